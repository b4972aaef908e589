/*
 * Dagger members injector for RESTClient that fills its package-visible retrofitManager field from
 * a Provider, either through injectMembers on an instance or through the static
 * injectRetrofitManager helper. Each injection calls Provider.get() once.
 */
package com.obrobex.obrobex.api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RESTClient_MembersInjector implements MembersInjector<RESTClient> {
  private final Provider<RetrofitManager> retrofitManagerProvider;

  public RESTClient_MembersInjector(Provider<RetrofitManager> retrofitManagerProvider) {  
    assert retrofitManagerProvider != null;
    this.retrofitManagerProvider = retrofitManagerProvider;
  }

  public static MembersInjector<RESTClient> create(Provider<RetrofitManager> retrofitManagerProvider) {  
      return new RESTClient_MembersInjector(retrofitManagerProvider);
  }

  @Override
  public void injectMembers(RESTClient instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofitManager = retrofitManagerProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does no null check, so a null instance fails on the field
   * write.
   */
  public static void injectRetrofitManager(RESTClient instance, Provider<RetrofitManager> retrofitManagerProvider) {  
    instance.retrofitManager = retrofitManagerProvider.get();
  }
}

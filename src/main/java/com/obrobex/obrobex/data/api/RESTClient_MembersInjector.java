/*
 * Lets Dagger fill the retrofitManager field of an already-built RESTClient. create wraps a
 * Provider, and injectMembers fetches a RetrofitManager from it and passes it to
 * injectRetrofitManager, which assigns the field directly.
 */
package com.obrobex.obrobex.data.api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RESTClient_MembersInjector implements MembersInjector<RESTClient> {
  private final Provider<RetrofitManager> retrofitManagerProvider;

  public RESTClient_MembersInjector(Provider<RetrofitManager> retrofitManagerProvider) {
    this.retrofitManagerProvider = retrofitManagerProvider;
  }

  public static MembersInjector<RESTClient> create(
      Provider<RetrofitManager> retrofitManagerProvider) {
    return new RESTClient_MembersInjector(retrofitManagerProvider);
  }

  @Override
  public void injectMembers(RESTClient instance) {
    // Provider.get runs on every injection, so the provider's scope decides whether each instance
    // gets a shared or a fresh manager.
    injectRetrofitManager(instance, retrofitManagerProvider.get());
  }

  public static void injectRetrofitManager(RESTClient instance, RetrofitManager retrofitManager) {
    instance.retrofitManager = retrofitManager;
  }
}

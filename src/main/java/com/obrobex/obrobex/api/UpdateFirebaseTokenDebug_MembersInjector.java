/*
 * Dagger members injector for UpdateFirebaseTokenDebug that sets its restClient field from a
 * Provider, either through injectMembers, which rejects a null instance with a
 * NullPointerException, or through the static injectRestClient helper, which does no null check.
 * Each injection calls Provider.get() once.
 */
package com.obrobex.obrobex.api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateFirebaseTokenDebug_MembersInjector implements MembersInjector<UpdateFirebaseTokenDebug> {
  private final Provider<RESTClient> restClientProvider;

  public UpdateFirebaseTokenDebug_MembersInjector(Provider<RESTClient> restClientProvider) {  
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
  }

  public static MembersInjector<UpdateFirebaseTokenDebug> create(Provider<RESTClient> restClientProvider) {  
      return new UpdateFirebaseTokenDebug_MembersInjector(restClientProvider);
  }

  @Override
  public void injectMembers(UpdateFirebaseTokenDebug instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.restClient = restClientProvider.get();
  }

  public static void injectRestClient(UpdateFirebaseTokenDebug instance, Provider<RESTClient> restClientProvider) {  
    instance.restClient = restClientProvider.get();
  }
}

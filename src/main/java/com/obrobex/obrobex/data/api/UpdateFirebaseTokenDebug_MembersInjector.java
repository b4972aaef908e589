/*
 * Lets Dagger fill the restClient field of an existing UpdateFirebaseTokenDebug. create wraps a
 * Provider of RESTClient, and injectMembers asks it for a client and hands that to
 * injectRestClient, which writes the field directly.
 */
package com.obrobex.obrobex.data.api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateFirebaseTokenDebug_MembersInjector
    implements MembersInjector<UpdateFirebaseTokenDebug> {
  private final Provider<RESTClient> restClientProvider;

  public UpdateFirebaseTokenDebug_MembersInjector(Provider<RESTClient> restClientProvider) {
    this.restClientProvider = restClientProvider;
  }

  public static MembersInjector<UpdateFirebaseTokenDebug> create(
      Provider<RESTClient> restClientProvider) {
    return new UpdateFirebaseTokenDebug_MembersInjector(restClientProvider);
  }

  @Override
  public void injectMembers(UpdateFirebaseTokenDebug instance) {
    injectRestClient(instance, restClientProvider.get());
  }

  /**
   * Static so it can also be called on its own, with a client supplied by the caller, without any
   * provider.
   */
  public static void injectRestClient(UpdateFirebaseTokenDebug instance, RESTClient restClient) {
    instance.restClient = restClient;
  }
}

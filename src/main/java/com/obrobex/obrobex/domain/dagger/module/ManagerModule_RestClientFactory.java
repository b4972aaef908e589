/*
 * Dagger provider for the RESTClient from ManagerModule.restClient(). Each get() calls the module
 * again. The static create and proxy methods let the generated component build this factory or
 * reach the module directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.data.api.RESTClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_RestClientFactory implements Factory<RESTClient> {
  private final ManagerModule module;

  public ManagerModule_RestClientFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public RESTClient get() {
    // A null from the module fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.restClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_RestClientFactory create(ManagerModule module) {
    return new ManagerModule_RestClientFactory(module);
  }

  public static RESTClient proxyRestClient(ManagerModule instance) {
    // Same check, through a module instance.
    return Preconditions.checkNotNull(
        instance.restClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Turns ManagerModule.restClient() into a Dagger Factory, so RESTClient instances can be created
 * on demand.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.api.RESTClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_RestClientFactory implements Factory<RESTClient> {
  private final ManagerModule module;

  public ManagerModule_RestClientFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Each call builds a fresh RESTClient from the module's Context. Nothing here caches, so sharing
   * one client depends on whoever holds this factory.
   */
  @Override
  public RESTClient get() {  
    return Preconditions.checkNotNull(
        module.restClient(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RESTClient> create(ManagerModule module) {  
    return new ManagerModule_RestClientFactory(module);
  }

  /** Proxies {@link ManagerModule#restClient()}. */
  public static RESTClient proxyRestClient(ManagerModule instance) {
    return instance.restClient();
  }
}

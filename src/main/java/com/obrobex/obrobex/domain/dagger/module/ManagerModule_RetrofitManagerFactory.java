/*
 * Dagger provider for the RetrofitManager from ManagerModule.retrofitManager(). Every get() asks
 * the module once more. The static create and proxy methods let the generated component construct
 * this factory or call the module directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.data.api.RetrofitManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_RetrofitManagerFactory implements Factory<RetrofitManager> {
  private final ManagerModule module;

  public ManagerModule_RetrofitManagerFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public RetrofitManager get() {
    // A null here throws a NullPointerException with this message before the value is handed on.
    return Preconditions.checkNotNull(
        module.retrofitManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_RetrofitManagerFactory create(ManagerModule module) {
    return new ManagerModule_RetrofitManagerFactory(module);
  }

  public static RetrofitManager proxyRetrofitManager(ManagerModule instance) {
    // Same null guard for direct calls.
    return Preconditions.checkNotNull(
        instance.retrofitManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

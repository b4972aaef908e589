/*
 * Dagger provider for the StorageHelper returned by ManagerModule.getStorageHelper(). get() asks
 * the module every time. The static create and proxy methods let the generated component make the
 * factory or call the module itself.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.util.StorageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_GetStorageHelperFactory implements Factory<StorageHelper> {
  private final ManagerModule module;

  public ManagerModule_GetStorageHelperFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public StorageHelper get() {
    // A null result throws a NullPointerException carrying this message immediately.
    return Preconditions.checkNotNull(
        module.getStorageHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_GetStorageHelperFactory create(ManagerModule module) {
    return new ManagerModule_GetStorageHelperFactory(module);
  }

  public static StorageHelper proxyGetStorageHelper(ManagerModule instance) {
    // The same null guard, for a direct module call.
    return Preconditions.checkNotNull(
        instance.getStorageHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

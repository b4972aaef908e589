/*
 * Dagger provider for the Storage from ManagerModule.storage(). Each get() calls the module again.
 * The static create and proxy methods let the generated component build the factory or call the
 * module directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.domain.controller.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_StorageFactory implements Factory<Storage> {
  private final ManagerModule module;

  public ManagerModule_StorageFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public Storage get() {
    // A null result fails at once with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.storage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_StorageFactory create(ManagerModule module) {
    return new ManagerModule_StorageFactory(module);
  }

  public static Storage proxyStorage(ManagerModule instance) {
    // The same null check, for a module instance.
    return Preconditions.checkNotNull(
        instance.storage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

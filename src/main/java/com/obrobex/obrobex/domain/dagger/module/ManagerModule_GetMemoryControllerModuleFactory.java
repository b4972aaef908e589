/*
 * Dagger provider for the MemoryController returned by ManagerModule.getMemoryControllerModule().
 * Every get() call asks the module. The static create and proxy methods let the generated
 * component obtain the factory or call the module directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.domain.controller.MemoryController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_GetMemoryControllerModuleFactory implements Factory<MemoryController> {
  private final ManagerModule module;

  public ManagerModule_GetMemoryControllerModuleFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public MemoryController get() {
    // The module must not return null; if it does, this throws a NullPointerException with this
    // message immediately.
    return Preconditions.checkNotNull(
        module.getMemoryControllerModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_GetMemoryControllerModuleFactory create(ManagerModule module) {
    return new ManagerModule_GetMemoryControllerModuleFactory(module);
  }

  public static MemoryController proxyGetMemoryControllerModule(ManagerModule instance) {
    // The same null guard, for callers that have only the module.
    return Preconditions.checkNotNull(
        instance.getMemoryControllerModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger provider for the PageApiModule returned by ManagerModule.getPageApiModule(). Every get()
 * goes back to the module. The static create and proxy methods let the generated component build
 * the factory or call the module without one.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.domain.controller.PageApiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_GetPageApiModuleFactory implements Factory<PageApiModule> {
  private final ManagerModule module;

  public ManagerModule_GetPageApiModuleFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public PageApiModule get() {
    // A null from the module raises a NullPointerException with this message right away.
    return Preconditions.checkNotNull(
        module.getPageApiModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_GetPageApiModuleFactory create(ManagerModule module) {
    return new ManagerModule_GetPageApiModuleFactory(module);
  }

  public static PageApiModule proxyGetPageApiModule(ManagerModule instance) {
    // The same guard for a direct module call.
    return Preconditions.checkNotNull(
        instance.getPageApiModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

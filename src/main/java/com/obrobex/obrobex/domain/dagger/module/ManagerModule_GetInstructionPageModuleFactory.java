/*
 * Dagger provider for the InstructionPageModule built by ManagerModule.getInstructionPageModule().
 * get() calls the module every time it is asked. The static create and proxy methods let the
 * generated component construct the factory or call the module directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.domain.controller.InstructionPageModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_GetInstructionPageModuleFactory implements Factory<InstructionPageModule> {
  private final ManagerModule module;

  public ManagerModule_GetInstructionPageModuleFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public InstructionPageModule get() {
    // Refuses a null from the module with a NullPointerException and this message, so it fails at
    // creation rather than at use.
    return Preconditions.checkNotNull(
        module.getInstructionPageModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_GetInstructionPageModuleFactory create(ManagerModule module) {
    return new ManagerModule_GetInstructionPageModuleFactory(module);
  }

  public static InstructionPageModule proxyGetInstructionPageModule(ManagerModule instance) {
    // Same guard, for a direct call on a module instance.
    return Preconditions.checkNotNull(
        instance.getInstructionPageModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger provider for the ProgressLoaderCounter returned by
 * ManagerModule.setProgressLoaderCounter(), a provider method despite its setter-style name. get()
 * calls it each time. The static create and proxy methods let the generated component build this
 * factory or call the module directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_SetProgressLoaderCounterFactory implements Factory<ProgressLoaderCounter> {
  private final ManagerModule module;

  public ManagerModule_SetProgressLoaderCounterFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public ProgressLoaderCounter get() {
    // A null from the module raises a NullPointerException with this message right here.
    return Preconditions.checkNotNull(
        module.setProgressLoaderCounter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_SetProgressLoaderCounterFactory create(ManagerModule module) {
    return new ManagerModule_SetProgressLoaderCounterFactory(module);
  }

  public static ProgressLoaderCounter proxySetProgressLoaderCounter(ManagerModule instance) {
    // Same check, via a module instance.
    return Preconditions.checkNotNull(
        instance.setProgressLoaderCounter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

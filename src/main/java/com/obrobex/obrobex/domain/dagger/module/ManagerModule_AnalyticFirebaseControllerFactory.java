/*
 * Dagger provider for the AnalyticHelper made by ManagerModule.analyticFirebaseController(). get()
 * asks the module on every call. The static create and proxy methods let the generated component
 * build this factory or reach the module directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.domain.controller.AnalyticHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_AnalyticFirebaseControllerFactory implements Factory<AnalyticHelper> {
  private final ManagerModule module;

  public ManagerModule_AnalyticFirebaseControllerFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public AnalyticHelper get() {
    // A null from the module fails here as a NullPointerException with this message, not later
    // where the value is used.
    return Preconditions.checkNotNull(
        module.analyticFirebaseController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_AnalyticFirebaseControllerFactory create(ManagerModule module) {
    return new ManagerModule_AnalyticFirebaseControllerFactory(module);
  }

  public static AnalyticHelper proxyAnalyticFirebaseController(ManagerModule instance) {
    // The same null check, for callers that hold a module but no factory.
    return Preconditions.checkNotNull(
        instance.analyticFirebaseController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a BillingController to the Dagger graph by calling ManagerModule.billingController() on
 * the module passed in at construction and rejecting a null result. Instances come from create(),
 * and proxyBillingController makes the same null-checked call on a given module without a factory
 * object.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.domain.controller.BillingController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_BillingControllerFactory implements Factory<BillingController> {
  private final ManagerModule module;

  public ManagerModule_BillingControllerFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public BillingController get() {
    // Each get() calls the module again, and a null return throws NullPointerException instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.billingController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_BillingControllerFactory create(ManagerModule module) {
    return new ManagerModule_BillingControllerFactory(module);
  }

  public static BillingController proxyBillingController(ManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.billingController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

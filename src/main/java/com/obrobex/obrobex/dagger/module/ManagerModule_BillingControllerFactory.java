/*
 * Wraps ManagerModule.billingController() as a Dagger Factory that holds the module instance and
 * delegates every get() to it.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.controller.BillingController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_BillingControllerFactory implements Factory<BillingController> {
  private final ManagerModule module;

  /**
   * The assert only runs when assertions are enabled, so otherwise a null module fails later, on
   * the first get().
   */
  public ManagerModule_BillingControllerFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * No caching here: each call reaches the module, which builds a new BillingController.
   */
  @Override
  public BillingController get() {  
    return Preconditions.checkNotNull(
        module.billingController(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BillingController> create(ManagerModule module) {  
    return new ManagerModule_BillingControllerFactory(module);
  }

  /** Proxies {@link ManagerModule#billingController()}. */
  public static BillingController proxyBillingController(ManagerModule instance) {
    return instance.billingController();
  }
}

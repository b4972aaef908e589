/*
 * Adapts ManagerModule.analyticFirebaseController() to Dagger's Factory interface, so a component
 * can obtain the controller through get(), or through the static proxy when it holds only the
 * module.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.controller.AnalyticFirebaseController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_AnalyticFirebaseControllerFactory implements Factory<AnalyticFirebaseController> {
  private final ManagerModule module;

  public ManagerModule_AnalyticFirebaseControllerFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module anew each time and caches nothing, so reusing one controller has to happen
   * outside this class. A null result throws NullPointerException with the message below.
   */
  @Override
  public AnalyticFirebaseController get() {  
    return Preconditions.checkNotNull(
        module.analyticFirebaseController(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticFirebaseController> create(ManagerModule module) {  
    return new ManagerModule_AnalyticFirebaseControllerFactory(module);
  }

  /** Proxies {@link ManagerModule#analyticFirebaseController()}. */
  public static AnalyticFirebaseController proxyAnalyticFirebaseController(ManagerModule instance) {
    return instance.analyticFirebaseController();
  }
}

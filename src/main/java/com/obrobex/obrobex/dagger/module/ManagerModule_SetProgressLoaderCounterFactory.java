/*
 * Forwards requests for a ProgressLoaderCounter to ManagerModule.setProgressLoaderCounter(), which
 * only constructs and returns a counter.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.controller.ProgressLoaderCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_SetProgressLoaderCounterFactory implements Factory<ProgressLoaderCounter> {
  private final ManagerModule module;

  public ManagerModule_SetProgressLoaderCounterFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Every call reaches the module and builds a new counter. A single shared counter therefore
   * relies on caching outside this class, and a null result throws NullPointerException.
   */
  @Override
  public ProgressLoaderCounter get() {  
    return Preconditions.checkNotNull(
        module.setProgressLoaderCounter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProgressLoaderCounter> create(ManagerModule module) {  
    return new ManagerModule_SetProgressLoaderCounterFactory(module);
  }

  /** Proxies {@link ManagerModule#setProgressLoaderCounter()}. */
  public static ProgressLoaderCounter proxySetProgressLoaderCounter(ManagerModule instance) {
    return instance.setProgressLoaderCounter();
  }
}

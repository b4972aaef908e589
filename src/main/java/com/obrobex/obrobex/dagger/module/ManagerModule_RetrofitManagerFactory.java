/*
 * Exposes ManagerModule.retrofitManager() as a Factory<RetrofitManager>, with a static proxy that
 * calls the same module method without a factory object.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.api.RetrofitManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_RetrofitManagerFactory implements Factory<RetrofitManager> {
  private final ManagerModule module;

  public ManagerModule_RetrofitManagerFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Returns the module's result after a null check; a null would throw NullPointerException with
   * the message below.
   */
  @Override
  public RetrofitManager get() {  
    return Preconditions.checkNotNull(
        module.retrofitManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitManager> create(ManagerModule module) {  
    return new ManagerModule_RetrofitManagerFactory(module);
  }

  /** Proxies {@link ManagerModule#retrofitManager()}. */
  public static RetrofitManager proxyRetrofitManager(ManagerModule instance) {
    return instance.retrofitManager();
  }
}

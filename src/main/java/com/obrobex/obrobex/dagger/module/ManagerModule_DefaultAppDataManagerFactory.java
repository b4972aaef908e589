/*
 * Lets Dagger obtain a DefaultAppDataManager by forwarding to
 * ManagerModule.defaultAppDataManager(), both through an instance Factory and through a static
 * proxy.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.controller.DefaultAppDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_DefaultAppDataManagerFactory implements Factory<DefaultAppDataManager> {
  private final ManagerModule module;

  public ManagerModule_DefaultAppDataManagerFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Rejects a null result with a NullPointerException carrying the message below, so a null never
   * reaches an injected field.
   */
  @Override
  public DefaultAppDataManager get() {  
    return Preconditions.checkNotNull(
        module.defaultAppDataManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static constructor that returns the interface type, so callers keep only a
   * Factory<DefaultAppDataManager>.
   */
  public static Factory<DefaultAppDataManager> create(ManagerModule module) {  
    return new ManagerModule_DefaultAppDataManagerFactory(module);
  }

  /** Proxies {@link ManagerModule#defaultAppDataManager()}. */
  public static DefaultAppDataManager proxyDefaultAppDataManager(ManagerModule instance) {
    return instance.defaultAppDataManager();
  }
}

/*
 * Wraps ManagerModule.storage() as a Factory<Storage>, so Dagger can create Storage objects
 * through get() or the static proxy.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.controller.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_StorageFactory implements Factory<Storage> {
  private final ManagerModule module;

  public ManagerModule_StorageFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Storage takes no Context, so each call builds a new Storage from the module method alone;
   * nothing here caches it, and a null result throws NullPointerException.
   */
  @Override
  public Storage get() {  
    return Preconditions.checkNotNull(
        module.storage(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Storage> create(ManagerModule module) {  
    return new ManagerModule_StorageFactory(module);
  }

  /** Proxies {@link ManagerModule#storage()}. */
  public static Storage proxyStorage(ManagerModule instance) {
    return instance.storage();
  }
}

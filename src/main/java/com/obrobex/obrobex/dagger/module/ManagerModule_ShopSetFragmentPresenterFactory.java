/*
 * Backs the ShopSetFragmentPresenter binding: the factory stores one ManagerModule and asks it for
 * a new presenter whenever get() is called.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.presenters.ShopSetFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ShopSetFragmentPresenterFactory implements Factory<ShopSetFragmentPresenter> {
  private final ManagerModule module;

  /**
   * The module must be non-null. With assertions off, a null slips through here and get() then
   * throws NullPointerException.
   */
  public ManagerModule_ShopSetFragmentPresenterFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * A null return from the module is turned into a NullPointerException with the message below.
   */
  @Override
  public ShopSetFragmentPresenter get() {  
    return Preconditions.checkNotNull(
        module.shopSetFragmentPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopSetFragmentPresenter> create(ManagerModule module) {  
    return new ManagerModule_ShopSetFragmentPresenterFactory(module);
  }

  /** Proxies {@link ManagerModule#shopSetFragmentPresenter()}. */
  public static ShopSetFragmentPresenter proxyShopSetFragmentPresenter(ManagerModule instance) {
    return instance.shopSetFragmentPresenter();
  }
}

/*
 * Delivers ShopFragmentPresenter instances to Dagger by calling
 * ManagerModule.shopFragmentPresenter(), either on each get() or once through the static proxy.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.presenters.ShopFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ShopFragmentPresenterFactory implements Factory<ShopFragmentPresenter> {
  private final ManagerModule module;

  public ManagerModule_ShopFragmentPresenterFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * The module method has no scope and constructs with new, so two get() calls return two distinct
   * presenters that share only the module's Context.
   */
  @Override
  public ShopFragmentPresenter get() {  
    return Preconditions.checkNotNull(
        module.shopFragmentPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopFragmentPresenter> create(ManagerModule module) {  
    return new ManagerModule_ShopFragmentPresenterFactory(module);
  }

  /** Proxies {@link ManagerModule#shopFragmentPresenter()}. */
  public static ShopFragmentPresenter proxyShopFragmentPresenter(ManagerModule instance) {
    return instance.shopFragmentPresenter();
  }
}

/*
 * Provides EditScreenFragmentPresenter instances by forwarding to
 * ManagerModule.mainScreenPresenter(). The factory takes its name from that method, not from the
 * presenter type.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.presenters.EditScreenFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_MainScreenPresenterFactory implements Factory<EditScreenFragmentPresenter> {
  private final ManagerModule module;

  public ManagerModule_MainScreenPresenterFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * The module method is unscoped and builds a new presenter with the module's Context, so each
   * get() yields a distinct instance; a null result throws NullPointerException.
   */
  @Override
  public EditScreenFragmentPresenter get() {  
    return Preconditions.checkNotNull(
        module.mainScreenPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditScreenFragmentPresenter> create(ManagerModule module) {  
    return new ManagerModule_MainScreenPresenterFactory(module);
  }

  /** Proxies {@link ManagerModule#mainScreenPresenter()}. */
  public static EditScreenFragmentPresenter proxyMainScreenPresenter(ManagerModule instance) {
    return instance.mainScreenPresenter();
  }
}

/*
 * Factory for StartScreenFragmentPresenter that forwards to ManagerModule.startScreenPresenter(),
 * offering both an instance get() and a static proxy.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.presenters.StartScreenFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_StartScreenPresenterFactory implements Factory<StartScreenFragmentPresenter> {
  private final ManagerModule module;

  /**
   * Stores the module as given; the assert guards against null only when assertions are enabled.
   */
  public ManagerModule_StartScreenPresenterFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Checks the module's result for null before returning it; a null causes NullPointerException
   * with the message below rather than a null presenter.
   */
  @Override
  public StartScreenFragmentPresenter get() {  
    return Preconditions.checkNotNull(
        module.startScreenPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StartScreenFragmentPresenter> create(ManagerModule module) {  
    return new ManagerModule_StartScreenPresenterFactory(module);
  }

  /** Proxies {@link ManagerModule#startScreenPresenter()}. */
  public static StartScreenFragmentPresenter proxyStartScreenPresenter(ManagerModule instance) {
    return instance.startScreenPresenter();
  }
}

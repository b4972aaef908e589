/*
 * Produces SplashActivityPresenter objects for Dagger by delegating to
 * ManagerModule.splashActivityPresenter(); the class has no state besides the module.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.presenters.SplashActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_SplashActivityPresenterFactory implements Factory<SplashActivityPresenter> {
  private final ManagerModule module;

  public ManagerModule_SplashActivityPresenterFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Each get() runs the module method again, so no two callers share a presenter through this
   * factory; a null result throws NullPointerException.
   */
  @Override
  public SplashActivityPresenter get() {  
    return Preconditions.checkNotNull(
        module.splashActivityPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory typed as Factory<SplashActivityPresenter>, which is all a caller needs to
   * request presenters later.
   */
  public static Factory<SplashActivityPresenter> create(ManagerModule module) {  
    return new ManagerModule_SplashActivityPresenterFactory(module);
  }

  /** Proxies {@link ManagerModule#splashActivityPresenter()}. */
  public static SplashActivityPresenter proxySplashActivityPresenter(ManagerModule instance) {
    return instance.splashActivityPresenter();
  }
}

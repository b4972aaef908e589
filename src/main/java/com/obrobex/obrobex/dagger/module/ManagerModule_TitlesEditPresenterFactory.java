/*
 * Hands Dagger new TitlesEditFragmentPresenter objects by forwarding to
 * ManagerModule.titlesEditPresenter(); the module is its only state.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.presenters.TitlesEditFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_TitlesEditPresenterFactory implements Factory<TitlesEditFragmentPresenter> {
  private final ManagerModule module;

  public ManagerModule_TitlesEditPresenterFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Unscoped, so every get() reaches the module and returns a distinct presenter built with the
   * module's Context; a null result throws NullPointerException.
   */
  @Override
  public TitlesEditFragmentPresenter get() {  
    return Preconditions.checkNotNull(
        module.titlesEditPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TitlesEditFragmentPresenter> create(ManagerModule module) {  
    return new ManagerModule_TitlesEditPresenterFactory(module);
  }

  /** Proxies {@link ManagerModule#titlesEditPresenter()}. */
  public static TitlesEditFragmentPresenter proxyTitlesEditPresenter(ManagerModule instance) {
    // Calls the module directly, without the null check that get() applies.
    return instance.titlesEditPresenter();
  }
}

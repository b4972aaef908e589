/*
 * Connects ManagerModule.sliderFragmentPresenter() to Dagger's Factory contract; the module is its
 * only state.
 */
package com.obrobex.obrobex.dagger.module;

import com.obrobex.obrobex.presenters.SliderFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_SliderFragmentPresenterFactory implements Factory<SliderFragmentPresenter> {
  private final ManagerModule module;

  public ManagerModule_SliderFragmentPresenterFactory(ManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Unscoped binding: each call gives a new SliderFragmentPresenter built with the module's
   * Context, and a null result throws NullPointerException.
   */
  @Override
  public SliderFragmentPresenter get() {  
    return Preconditions.checkNotNull(
        module.sliderFragmentPresenter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SliderFragmentPresenter> create(ManagerModule module) {  
    return new ManagerModule_SliderFragmentPresenterFactory(module);
  }

  /** Proxies {@link ManagerModule#sliderFragmentPresenter()}. */
  public static SliderFragmentPresenter proxySliderFragmentPresenter(ManagerModule instance) {
    // Skips the null check that get() applies and returns whatever the module method gives.
    return instance.sliderFragmentPresenter();
  }
}

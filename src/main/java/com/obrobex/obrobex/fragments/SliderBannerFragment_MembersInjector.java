/*
 * Fills the presenter field of a SliderBannerFragment from a Provider, either through an instance
 * made by create or through the static injectPresenter.
 */
package com.obrobex.obrobex.fragments;

import com.obrobex.obrobex.presenters.SliderFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SliderBannerFragment_MembersInjector implements MembersInjector<SliderBannerFragment> {
  private final Provider<SliderFragmentPresenter> presenterProvider;

  public SliderBannerFragment_MembersInjector(Provider<SliderFragmentPresenter> presenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SliderBannerFragment> create(Provider<SliderFragmentPresenter> presenterProvider) {
    return new SliderBannerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SliderBannerFragment instance) {
    // A null instance is rejected here; injectPresenter below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called anew on every injection; whether the result is a shared presenter depends on
    // the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(SliderBannerFragment instance, Provider<SliderFragmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

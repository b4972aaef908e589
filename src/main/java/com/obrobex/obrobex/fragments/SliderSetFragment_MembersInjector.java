/*
 * Supplies the presenter field of a SliderSetFragment from a Provider, either via an injector
 * built with create or via the static injectPresenter helper.
 */
package com.obrobex.obrobex.fragments;

import com.obrobex.obrobex.presenters.SliderFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SliderSetFragment_MembersInjector implements MembersInjector<SliderSetFragment> {
  private final Provider<SliderFragmentPresenter> presenterProvider;

  public SliderSetFragment_MembersInjector(Provider<SliderFragmentPresenter> presenterProvider) {
    // Checked only when the JVM runs with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SliderSetFragment> create(Provider<SliderFragmentPresenter> presenterProvider) {
    return new SliderSetFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SliderSetFragment instance) {
    // Null targets are refused with an exception here, while the static helper below skips this
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether fragments share a presenter is up to the
    // provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(SliderSetFragment instance, Provider<SliderFragmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Fills the loaderCounter and preferenceHelper fields of a MainActivityPresenter from two
 * providers. create and the constructor only store the providers. injectMembers resolves each one,
 * loader counter first, and passes the result to the static setter for that field.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.util.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityPresenter_MembersInjector implements MembersInjector<MainActivityPresenter> {
  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public MainActivityPresenter_MembersInjector(
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    this.loaderCounterProvider = loaderCounterProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  public static MembersInjector<MainActivityPresenter> create(
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    return new MainActivityPresenter_MembersInjector(
        loaderCounterProvider, preferenceHelperProvider);
  }

  /**
   * Each call resolves both providers again, so injecting the same presenter twice replaces both
   * fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(MainActivityPresenter instance) {
    injectLoaderCounter(instance, loaderCounterProvider.get());
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
  }

  /**
   * Writes straight to the field, which must stay visible to this class in the same package.
   */
  public static void injectLoaderCounter(
      MainActivityPresenter instance, ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }

  public static void injectPreferenceHelper(
      MainActivityPresenter instance, PreferenceHelper preferenceHelper) {
    instance.preferenceHelper = preferenceHelper;
  }
}

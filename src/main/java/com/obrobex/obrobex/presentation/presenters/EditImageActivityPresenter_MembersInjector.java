/*
 * Injects the progress-loader counter into an existing edit-image presenter. injectMembers reads
 * the stored provider on each call and assigns the result through the static setter.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditImageActivityPresenter_MembersInjector implements MembersInjector<EditImageActivityPresenter> {
  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  public EditImageActivityPresenter_MembersInjector(Provider<ProgressLoaderCounter> loaderCounterProvider) {
    this.loaderCounterProvider = loaderCounterProvider;
  }

  public static MembersInjector<EditImageActivityPresenter> create(Provider<ProgressLoaderCounter> loaderCounterProvider) {
    return new EditImageActivityPresenter_MembersInjector(
        loaderCounterProvider);
  }

  @Override
  public void injectMembers(EditImageActivityPresenter instance) {
    injectLoaderCounter(instance, loaderCounterProvider.get());
  }

  /**
   * Assigns loaderCounter directly and without checks, so the field must stay visible to this
   * package.
   */
  public static void injectLoaderCounter(EditImageActivityPresenter instance, ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }

}

/*
 * Injects the single progress-loader counter into an existing template-activity presenter. create
 * wraps the given provider, and injectMembers reads it once per call and passes the value to the
 * static setter that assigns loaderCounter.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseTemplateActivityPresenter_MembersInjector implements MembersInjector<ChooseTemplateActivityPresenter> {
  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  public ChooseTemplateActivityPresenter_MembersInjector(Provider<ProgressLoaderCounter> loaderCounterProvider) {
    this.loaderCounterProvider = loaderCounterProvider;
  }

  public static MembersInjector<ChooseTemplateActivityPresenter> create(Provider<ProgressLoaderCounter> loaderCounterProvider) {
    return new ChooseTemplateActivityPresenter_MembersInjector(
        loaderCounterProvider);
  }

  @Override
  public void injectMembers(ChooseTemplateActivityPresenter instance) {
    injectLoaderCounter(instance, loaderCounterProvider.get());
  }

  /**
   * Writes the field directly, so loaderCounter must stay visible to this package.
   */
  public static void injectLoaderCounter(ChooseTemplateActivityPresenter instance, ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }

}

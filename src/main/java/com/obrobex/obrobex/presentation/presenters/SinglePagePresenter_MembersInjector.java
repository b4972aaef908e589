/*
 * Sets the analytic helper and storage fields of a SinglePagePresenter from two Dagger providers.
 * injectMembers fetches the analytic helper first and then storage, and passes each value to a
 * static setter that assigns the field. The presenter must pass through injectMembers before
 * either field is used.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SinglePagePresenter_MembersInjector
    implements MembersInjector<SinglePagePresenter> {
  private final Provider<AnalyticHelper> analyticHelperProvider;

  private final Provider<Storage> storageProvider;

  public SinglePagePresenter_MembersInjector(
      Provider<AnalyticHelper> analyticHelperProvider, Provider<Storage> storageProvider) {
    this.analyticHelperProvider = analyticHelperProvider;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<SinglePagePresenter> create(
      Provider<AnalyticHelper> analyticHelperProvider, Provider<Storage> storageProvider) {
    return new SinglePagePresenter_MembersInjector(analyticHelperProvider, storageProvider);
  }

  /**
   * Both providers are queried again on every call, and each call replaces whatever values the
   * fields held before.
   */
  @Override
  public void injectMembers(SinglePagePresenter instance) {
    injectAnalyticHelper(instance, analyticHelperProvider.get());
    injectStorage(instance, storageProvider.get());
  }

  /**
   * The setter also works without an injector instance, for a caller that already has an
   * AnalyticHelper.
   */
  public static void injectAnalyticHelper(
      SinglePagePresenter instance, AnalyticHelper analyticHelper) {
    instance.analyticHelper = analyticHelper;
  }

  public static void injectStorage(SinglePagePresenter instance, Storage storage) {
    instance.storage = storage;
  }
}

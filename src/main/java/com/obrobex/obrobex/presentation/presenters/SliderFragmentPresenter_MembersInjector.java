/*
 * Populates a SliderFragmentPresenter's storage and analytic helper fields from Dagger providers
 * supplied at construction. injectMembers pulls one value from each provider and hands it to a
 * static setter that assigns the field directly, so both fields stay unset until injection runs.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SliderFragmentPresenter_MembersInjector
    implements MembersInjector<SliderFragmentPresenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<AnalyticHelper> analyticHelperProvider;

  public SliderFragmentPresenter_MembersInjector(
      Provider<Storage> storageProvider, Provider<AnalyticHelper> analyticHelperProvider) {
    this.storageProvider = storageProvider;
    this.analyticHelperProvider = analyticHelperProvider;
  }

  public static MembersInjector<SliderFragmentPresenter> create(
      Provider<Storage> storageProvider, Provider<AnalyticHelper> analyticHelperProvider) {
    return new SliderFragmentPresenter_MembersInjector(storageProvider, analyticHelperProvider);
  }

  /**
   * Storage is fetched before the analytic helper, the reverse of the constructor's other sibling
   * injectors. Only provider side effects would make the order matter. If the analytic provider
   * throws, storage is already assigned.
   */
  @Override
  public void injectMembers(SliderFragmentPresenter instance) {
    injectStorage(instance, storageProvider.get());
    injectAnalyticHelper(instance, analyticHelperProvider.get());
  }

  /**
   * A plain field write with no validation, so a null from the provider is stored unchanged.
   */
  public static void injectStorage(SliderFragmentPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectAnalyticHelper(
      SliderFragmentPresenter instance, AnalyticHelper analyticHelper) {
    instance.analyticHelper = analyticHelper;
  }
}

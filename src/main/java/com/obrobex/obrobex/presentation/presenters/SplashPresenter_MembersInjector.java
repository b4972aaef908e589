/*
 * Injects storage, the REST client, the preference helper and an analytic helper into a
 * SplashPresenter. The four Dagger providers are captured once, through create or the constructor,
 * and injectMembers reads them in declaration order, passing each result to a static setter that
 * assigns one presenter field. Until injectMembers has run, code in the presenter that touches
 * these fields sees whatever they held beforehand.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<RESTClient> restClientProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  /**
   * Unlike the other providers here, this one is named analyticProvider and feeds the presenter
   * field called analytic, not analyticHelper. Renaming either side means updating the setter name
   * as well.
   */
  private final Provider<AnalyticHelper> analyticProvider;

  public SplashPresenter_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<RESTClient> restClientProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<AnalyticHelper> analyticProvider) {
    this.storageProvider = storageProvider;
    this.restClientProvider = restClientProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.analyticProvider = analyticProvider;
  }

  public static MembersInjector<SplashPresenter> create(
      Provider<Storage> storageProvider,
      Provider<RESTClient> restClientProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<AnalyticHelper> analyticProvider) {
    return new SplashPresenter_MembersInjector(
        storageProvider, restClientProvider, preferenceHelperProvider, analyticProvider);
  }

  /**
   * Runs the four get calls in sequence. An exception from a later provider leaves the earlier
   * fields already replaced, and each call overwrites values set by a previous injection.
   */
  @Override
  public void injectMembers(SplashPresenter instance) {
    injectStorage(instance, storageProvider.get());
    injectRestClient(instance, restClientProvider.get());
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
    injectAnalytic(instance, analyticProvider.get());
  }

  public static void injectStorage(SplashPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectRestClient(SplashPresenter instance, RESTClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectPreferenceHelper(
      SplashPresenter instance, PreferenceHelper preferenceHelper) {
    instance.preferenceHelper = preferenceHelper;
  }

  /**
   * Writes the presenter's analytic field directly.
   */
  public static void injectAnalytic(SplashPresenter instance, AnalyticHelper analytic) {
    instance.analytic = analytic;
  }
}

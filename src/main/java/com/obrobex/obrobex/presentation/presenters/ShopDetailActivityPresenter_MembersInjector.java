/*
 * Fills three fields of a ShopDetailActivityPresenter (preference helper, loader counter and
 * storage) with values from Dagger providers. The constructor or create fixes the providers, and
 * injectMembers later calls get on each one and passes the result to a static setter that assigns
 * the field directly. A presenter obtained this way must go through injectMembers before code
 * reads those three fields, because nothing here sets them at construction time.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopDetailActivityPresenter_MembersInjector
    implements MembersInjector<ShopDetailActivityPresenter> {
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  private final Provider<Storage> storageProvider;

  public ShopDetailActivityPresenter_MembersInjector(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<Storage> storageProvider) {
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.loaderCounterProvider = loaderCounterProvider;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<ShopDetailActivityPresenter> create(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<Storage> storageProvider) {
    return new ShopDetailActivityPresenter_MembersInjector(
        preferenceHelperProvider, loaderCounterProvider, storageProvider);
  }

  /**
   * Each call asks the providers again and overwrites the fields, so injecting the same presenter
   * twice replaces the earlier values rather than keeping them.
   */
  @Override
  public void injectMembers(ShopDetailActivityPresenter instance) {
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
    injectLoaderCounter(instance, loaderCounterProvider.get());
    injectStorage(instance, storageProvider.get());
  }

  /**
   * The static setters can be called without an injector instance when a caller already holds the
   * value, and they assign the field with no null check.
   */
  public static void injectPreferenceHelper(
      ShopDetailActivityPresenter instance, PreferenceHelper preferenceHelper) {
    instance.preferenceHelper = preferenceHelper;
  }

  public static void injectLoaderCounter(
      ShopDetailActivityPresenter instance, ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }

  public static void injectStorage(ShopDetailActivityPresenter instance, Storage storage) {
    instance.storage = storage;
  }
}

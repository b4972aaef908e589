/*
 * Wires a PageDetailPresenter's storage, network utilities, page API module and analytic helper
 * from four providers. The constructor and create keep the providers untouched. injectMembers
 * resolves them one by one in that order and writes each result through its own static setter.
 * Because the setters assign the presenter's fields directly, those fields have to be accessible
 * from this class in the same package.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.PageApiModule;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.NetworkUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageDetailPresenter_MembersInjector implements MembersInjector<PageDetailPresenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<PageApiModule> pageApiModuleProvider;

  private final Provider<AnalyticHelper> analyticHelperProvider;

  public PageDetailPresenter_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PageApiModule> pageApiModuleProvider,
      Provider<AnalyticHelper> analyticHelperProvider) {
    this.storageProvider = storageProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.pageApiModuleProvider = pageApiModuleProvider;
    this.analyticHelperProvider = analyticHelperProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector through the
   * MembersInjector interface type.
   */
  public static MembersInjector<PageDetailPresenter> create(
      Provider<Storage> storageProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PageApiModule> pageApiModuleProvider,
      Provider<AnalyticHelper> analyticHelperProvider) {
    return new PageDetailPresenter_MembersInjector(
        storageProvider, networkUtilsProvider, pageApiModuleProvider, analyticHelperProvider);
  }

  /**
   * A provider that throws stops injection part way: fields already set stay set and later ones
   * are left unchanged.
   */
  @Override
  public void injectMembers(PageDetailPresenter instance) {
    injectStorage(instance, storageProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectPageApiModule(instance, pageApiModuleProvider.get());
    injectAnalyticHelper(instance, analyticHelperProvider.get());
  }

  public static void injectStorage(PageDetailPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectNetworkUtils(PageDetailPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  /**
   * Assigns without checking, so null is stored as given.
   */
  public static void injectPageApiModule(PageDetailPresenter instance,
      PageApiModule pageApiModule) {
    instance.pageApiModule = pageApiModule;
  }

  public static void injectAnalyticHelper(PageDetailPresenter instance,
      AnalyticHelper analyticHelper) {
    instance.analyticHelper = analyticHelper;
  }
}

/*
 * Dagger members injector that sets PageApiModule's restClient and measureHelper fields. The
 * providers are held from construction and queried only inside injectMembers, restClient first and
 * measureHelper second, with one get() each per injected instance.
 */
package com.obrobex.obrobex.domain.controller;

import com.obrobex.obrobex.data.api.RESTClient;
import com.obrobex.obrobex.util.MeasureHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageApiModule_MembersInjector implements MembersInjector<PageApiModule> {
  private final Provider<RESTClient> restClientProvider;

  private final Provider<MeasureHelper> measureHelperProvider;

  public PageApiModule_MembersInjector(
      Provider<RESTClient> restClientProvider, Provider<MeasureHelper> measureHelperProvider) {
    this.restClientProvider = restClientProvider;
    this.measureHelperProvider = measureHelperProvider;
  }

  public static MembersInjector<PageApiModule> create(
      Provider<RESTClient> restClientProvider, Provider<MeasureHelper> measureHelperProvider) {
    return new PageApiModule_MembersInjector(restClientProvider, measureHelperProvider);
  }

  @Override
  public void injectMembers(PageApiModule instance) {
    // If the REST client provider throws, measureHelper is never assigned on that instance.
    injectRestClient(instance, restClientProvider.get());
    injectMeasureHelper(instance, measureHelperProvider.get());
  }

  /**
   * Direct field writes, usable alone to set one dependency without the other.
   */
  public static void injectRestClient(PageApiModule instance, RESTClient restClient) {
    instance.restClient = restClient;
  }

  public static void injectMeasureHelper(PageApiModule instance, MeasureHelper measureHelper) {
    instance.measureHelper = measureHelper;
  }
}

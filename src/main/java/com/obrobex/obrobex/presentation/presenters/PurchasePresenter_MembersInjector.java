/*
 * Gives a PurchasePresenter its storage and analytic helper. The two providers are held from
 * construction. injectMembers resolves storage first, then the analytic helper, and writes each
 * through a static setter that assigns the field directly.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchasePresenter_MembersInjector implements MembersInjector<PurchasePresenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<AnalyticHelper> analyticProvider;

  public PurchasePresenter_MembersInjector(
      Provider<Storage> storageProvider, Provider<AnalyticHelper> analyticProvider) {
    this.storageProvider = storageProvider;
    this.analyticProvider = analyticProvider;
  }

  public static MembersInjector<PurchasePresenter> create(
      Provider<Storage> storageProvider, Provider<AnalyticHelper> analyticProvider) {
    return new PurchasePresenter_MembersInjector(storageProvider, analyticProvider);
  }

  /**
   * If the storage provider throws, the analytic field is never reached and keeps its previous
   * value.
   */
  @Override
  public void injectMembers(PurchasePresenter instance) {
    injectStorage(instance, storageProvider.get());
    injectAnalytic(instance, analyticProvider.get());
  }

  public static void injectStorage(PurchasePresenter instance, Storage storage) {
    instance.storage = storage;
  }

  /**
   * No null check; whatever is passed is stored.
   */
  public static void injectAnalytic(PurchasePresenter instance, AnalyticHelper analytic) {
    instance.analytic = analytic;
  }
}

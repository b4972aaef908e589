/*
 * Fills the three injectable fields of a TemplateContainerPresenter from Dagger providers. The
 * injector keeps one Provider per field, and injectMembers asks each provider for a value once per
 * call and passes it to a static setter that assigns the field directly, so the presenter's fields
 * must be visible from this package. The static setters can also be called on their own to set a
 * single field without any providers.
 */
package com.obrobex.obrobex.presentation.view.movableView.template_container;

import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.PreferenceHelper;
import com.obrobex.obrobex.util.StorageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateContainerPresenter_MembersInjector
    implements MembersInjector<TemplateContainerPresenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<StorageHelper> storageHelperProvider;

  private final Provider<PreferenceHelper> prefenceHelperProvider;

  public TemplateContainerPresenter_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<PreferenceHelper> prefenceHelperProvider) {
    this.storageProvider = storageProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.prefenceHelperProvider = prefenceHelperProvider;
  }

  /**
   * Static factory that does the same as the constructor, returned as the MembersInjector
   * interface so callers depend only on that type.
   */
  public static MembersInjector<TemplateContainerPresenter> create(
      Provider<Storage> storageProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<PreferenceHelper> prefenceHelperProvider) {
    return new TemplateContainerPresenter_MembersInjector(
        storageProvider, storageHelperProvider, prefenceHelperProvider);
  }

  @Override
  public void injectMembers(TemplateContainerPresenter instance) {
    // Fields are set in this order: storage, then storageHelper, then prefenceHelper; if a
    // provider's get() throws, the fields before it stay assigned and the ones after it keep their
    // previous values.
    injectStorage(instance, storageProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
    injectPrefenceHelper(instance, prefenceHelperProvider.get());
  }

  public static void injectStorage(TemplateContainerPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectStorageHelper(
      TemplateContainerPresenter instance, StorageHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  public static void injectPrefenceHelper(
      TemplateContainerPresenter instance, PreferenceHelper prefenceHelper) {
    instance.prefenceHelper = prefenceHelper;
  }
}

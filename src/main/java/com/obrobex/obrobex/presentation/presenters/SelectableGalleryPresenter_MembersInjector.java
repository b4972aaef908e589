/*
 * Injects a SelectableGalleryPresenter's storage helper, preferences helper and file store from
 * three providers. The providers are kept from construction and only resolved inside
 * injectMembers, which fetches them in that order and writes each value through a static setter.
 * The setters assign the presenter's fields directly, so those fields need package access from
 * this class.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.util.PreferenceHelper;
import com.obrobex.obrobex.util.StorageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectableGalleryPresenter_MembersInjector implements MembersInjector<SelectableGalleryPresenter> {
  private final Provider<StorageHelper> storageHelperProvider;

  private final Provider<PreferenceHelper> prefsProvider;

  private final Provider<FileStoreController> fileStoreProvider;

  public SelectableGalleryPresenter_MembersInjector(
      Provider<StorageHelper> storageHelperProvider,
      Provider<PreferenceHelper> prefsProvider,
      Provider<FileStoreController> fileStoreProvider) {
    this.storageHelperProvider = storageHelperProvider;
    this.prefsProvider = prefsProvider;
    this.fileStoreProvider = fileStoreProvider;
  }

  public static MembersInjector<SelectableGalleryPresenter> create(
      Provider<StorageHelper> storageHelperProvider,
      Provider<PreferenceHelper> prefsProvider,
      Provider<FileStoreController> fileStoreProvider) {
    return new SelectableGalleryPresenter_MembersInjector(
        storageHelperProvider, prefsProvider, fileStoreProvider);
  }

  /**
   * Each call resolves all three providers again. If one throws, fields already set stay set and
   * the rest keep their previous values.
   */
  @Override
  public void injectMembers(SelectableGalleryPresenter instance) {
    injectStorageHelper(instance, storageHelperProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectFileStore(instance, fileStoreProvider.get());
  }

  public static void injectStorageHelper(SelectableGalleryPresenter instance,
      StorageHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  /**
   * No null check; a null argument simply clears the field.
   */
  public static void injectPrefs(SelectableGalleryPresenter instance, PreferenceHelper prefs) {
    instance.prefs = prefs;
  }

  public static void injectFileStore(SelectableGalleryPresenter instance,
      FileStoreController fileStore) {
    instance.fileStore = fileStore;
  }
}

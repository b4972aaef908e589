/*
 * Injects a file-store controller and preferences into an existing photo-dialog presenter.
 * injectMembers takes one value from each stored provider and writes it into the fileStore and
 * prefs fields through static setters.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.util.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoosePhotoDialogPresenter_MembersInjector implements MembersInjector<ChoosePhotoDialogPresenter> {
  private final Provider<FileStoreController> fileStoreProvider;

  private final Provider<PreferenceHelper> prefsProvider;

  public ChoosePhotoDialogPresenter_MembersInjector(
          final Provider<FileStoreController> fileStoreProvider,
          final Provider<PreferenceHelper> prefsProvider) {
    this.fileStoreProvider = fileStoreProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ChoosePhotoDialogPresenter> create(
          final Provider<FileStoreController> fileStoreProvider,
          final Provider<PreferenceHelper> prefsProvider) {
    return new ChoosePhotoDialogPresenter_MembersInjector(
        fileStoreProvider,
        prefsProvider);
  }

  @Override
  public void injectMembers(final ChoosePhotoDialogPresenter instance) {
    // Providers are queried on each injection, so whether dialogs share these objects is decided
    // by the providers.
    injectFileStore(instance, fileStoreProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectFileStore(
          final ChoosePhotoDialogPresenter instance,
          final FileStoreController fileStore) {
    instance.fileStore = fileStore;
  }

    /**
     * Like injectFileStore, it can be called on its own to set one field; it does no null check.
     */
    public static void injectPrefs(
            final ChoosePhotoDialogPresenter instance,
            final PreferenceHelper prefs) {
        instance.prefs = prefs;
    }

}

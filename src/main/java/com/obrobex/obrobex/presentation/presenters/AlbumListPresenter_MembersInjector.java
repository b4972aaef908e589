/*
 * Fills two dependency fields of an already built album-list presenter as a Dagger
 * MembersInjector. The constructor or create stores a provider for the file-store controller and
 * one for preferences. injectMembers takes one value from each and hands it to the matching static
 * setter, which writes the presenter's field directly.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.util.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumListPresenter_MembersInjector implements MembersInjector<AlbumListPresenter> {
  private final Provider<FileStoreController> fileStoreControllerProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public AlbumListPresenter_MembersInjector(
      Provider<FileStoreController> fileStoreControllerProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    this.fileStoreControllerProvider = fileStoreControllerProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  public static MembersInjector<AlbumListPresenter> create(
          final Provider<FileStoreController> fileStoreControllerProvider,
          final Provider<PreferenceHelper> preferenceHelperProvider) {
    return new AlbumListPresenter_MembersInjector(
        fileStoreControllerProvider,
        preferenceHelperProvider);
  }

  @Override
  public void injectMembers(final AlbumListPresenter instance) {
    // Providers are asked again on every injectMembers call, so whether presenters share one
    // controller depends on the providers, not on this class.
    injectFileStoreController(instance, fileStoreControllerProvider.get());
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
  }

  public static void injectFileStoreController(
          final AlbumListPresenter instance,
          final FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }

    /**
     * Usable alone to set one field; it assigns without a null check, so the presenter's field
     * must be visible to this package.
     */
    public static void injectPreferenceHelper(
            final AlbumListPresenter instance,
            final PreferenceHelper preferenceHelper) {
        instance.preferenceHelper = preferenceHelper;
    }

}

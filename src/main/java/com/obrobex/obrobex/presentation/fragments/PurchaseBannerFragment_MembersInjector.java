/*
 * Assigns the FileStoreController field of a PurchaseBannerFragment for Dagger: create wraps the
 * provider, and injectMembers asks it for one value per fragment instance and passes it to the
 * static injectFileStoreController, which sets the field.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.domain.controller.FileStoreController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseBannerFragment_MembersInjector implements MembersInjector<PurchaseBannerFragment> {
  private final Provider<FileStoreController> fileStoreControllerProvider;

  public PurchaseBannerFragment_MembersInjector(
      Provider<FileStoreController> fileStoreControllerProvider) {
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  public static MembersInjector<PurchaseBannerFragment> create(
      Provider<FileStoreController> fileStoreControllerProvider) {
      return new PurchaseBannerFragment_MembersInjector(fileStoreControllerProvider);
  }

  @Override
  public void injectMembers(PurchaseBannerFragment instance) {
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  public static void injectFileStoreController(PurchaseBannerFragment instance, FileStoreController fileStoreController) {
    // Direct assignment requires fileStoreController to be non-private in the fragment; whether
    // repeated injections share one controller depends on the provider.
    instance.fileStoreController = fileStoreController;
  }
}

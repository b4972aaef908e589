/*
 * Sets the fileStoreController field of an already constructed StorageHelper from a Dagger
 * Provider. injectMembers asks the provider once per call and hands the value to the static
 * setter, which can also be called directly to assign the field without a provider.
 */
package com.obrobex.obrobex.util;

import com.obrobex.obrobex.domain.controller.FileStoreController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StorageHelper_MembersInjector implements MembersInjector<StorageHelper> {
  private final Provider<FileStoreController> fileStoreControllerProvider;

  public StorageHelper_MembersInjector(
      Provider<FileStoreController> fileStoreControllerProvider) {
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  public static MembersInjector<StorageHelper> create(
      Provider<FileStoreController> fileStoreControllerProvider) {
    return new StorageHelper_MembersInjector(fileStoreControllerProvider);
  }

  @Override
  public void injectMembers(StorageHelper instance) {
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  public static void injectFileStoreController(
      StorageHelper instance, FileStoreController fileStoreController) {
    // Plain field assignment with no null check, so a null passed here is stored as is.
    instance.fileStoreController = fileStoreController;
  }
}

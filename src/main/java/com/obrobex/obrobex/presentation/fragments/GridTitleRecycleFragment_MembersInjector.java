/*
 * Assigns a GridTitleRecycleFragment's Storage and FileStoreController fields from Dagger
 * providers. create wraps the two providers once. injectMembers then runs for each fragment
 * instance and takes one value from each provider in turn. The static inject methods do the bare
 * field assignments and can also be called directly with ready-made values.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GridTitleRecycleFragment_MembersInjector implements MembersInjector<GridTitleRecycleFragment> {
  private final Provider<Storage> storageProvider;

  private final Provider<FileStoreController> fileStoreControllerProvider;

  public GridTitleRecycleFragment_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    this.storageProvider = storageProvider;
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  public static MembersInjector<GridTitleRecycleFragment> create(
      Provider<Storage> storageProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
      return new GridTitleRecycleFragment_MembersInjector(storageProvider, fileStoreControllerProvider);
  }

  @Override
  public void injectMembers(GridTitleRecycleFragment instance) {
    injectStorage(instance, storageProvider.get());
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  public static void injectStorage(GridTitleRecycleFragment instance, Storage storage) {
    // Writes the field directly, so storage must stay non-private in GridTitleRecycleFragment.
    instance.storage = storage;
  }

  public static void injectFileStoreController(GridTitleRecycleFragment instance, FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }
}

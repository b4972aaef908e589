/*
 * Dagger members injector that gives SetDownloadManager its Storage, MemoryController and
 * FileStoreController. The three providers are kept from construction, and injectMembers asks each
 * for one value per injected instance, in that order, writing each straight into the matching
 * package-visible field. The static inject methods each set one field, so a dependency can be
 * supplied without a provider.
 */
package com.obrobex.obrobex.domain.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetDownloadManager_MembersInjector implements MembersInjector<SetDownloadManager> {
  private final Provider<Storage> storageProvider;

  private final Provider<MemoryController> memoryControllerProvider;

  private final Provider<FileStoreController> fileStoreControllerProvider;

  public SetDownloadManager_MembersInjector(Provider<Storage> storageProvider,
      Provider<MemoryController> memoryControllerProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    this.storageProvider = storageProvider;
    this.memoryControllerProvider = memoryControllerProvider;
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  public static MembersInjector<SetDownloadManager> create(Provider<Storage> storageProvider,
      Provider<MemoryController> memoryControllerProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    // Forwards the three providers unchanged.
    return new SetDownloadManager_MembersInjector(storageProvider, memoryControllerProvider, fileStoreControllerProvider);
  }

  @Override
  public void injectMembers(SetDownloadManager instance) {
    // The order matters only on failure: if an earlier provider throws, the later fields stay
    // unset.
    injectStorage(instance, storageProvider.get());
    injectMemoryController(instance, memoryControllerProvider.get());
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  public static void injectStorage(SetDownloadManager instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectMemoryController(SetDownloadManager instance,
      MemoryController memoryController) {
    instance.memoryController = memoryController;
  }

  public static void injectFileStoreController(SetDownloadManager instance,
      FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }
}

/*
 * Supplies a PrepareUserStickerPresenter with seven collaborators, each of a distinct type.
 * Construction through the constructor or create only records the providers, and nothing is
 * resolved until injectMembers runs. injectMembers then calls get on each provider in the order
 * the fields are declared and passes each value to the static setter named after that field. Each
 * setter is a bare field assignment, so the presenter's fields must not be private and must live
 * in this package.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.controller.MemoryController;
import com.obrobex.obrobex.domain.controller.MyStickersCounterHelper;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.MeasureHelper;
import com.obrobex.obrobex.util.StorageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrepareUserStickerPresenter_MembersInjector implements MembersInjector<PrepareUserStickerPresenter> {
  /**
   * Each provider field is final and set once in the constructor, so an injector always resolves
   * from the same seven providers for every presenter it is given.
   */
  private final Provider<MyStickersCounterHelper> stickersCounterHelperProvider;

  private final Provider<MeasureHelper> measureHelperProvider;

  private final Provider<StorageHelper> storageHelperProvider;

  private final Provider<MemoryController> memoryControllerProvider;

  private final Provider<AnalyticHelper> analyticProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<FileStoreController> fileStoreControllerProvider;

  public PrepareUserStickerPresenter_MembersInjector(
      Provider<MyStickersCounterHelper> stickersCounterHelperProvider,
      Provider<MeasureHelper> measureHelperProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<MemoryController> memoryControllerProvider,
      Provider<AnalyticHelper> analyticProvider,
      Provider<Storage> storageProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    this.stickersCounterHelperProvider = stickersCounterHelperProvider;
    this.measureHelperProvider = measureHelperProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.memoryControllerProvider = memoryControllerProvider;
    this.analyticProvider = analyticProvider;
    this.storageProvider = storageProvider;
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  public static MembersInjector<PrepareUserStickerPresenter> create(
      Provider<MyStickersCounterHelper> stickersCounterHelperProvider,
      Provider<MeasureHelper> measureHelperProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<MemoryController> memoryControllerProvider,
      Provider<AnalyticHelper> analyticProvider,
      Provider<Storage> storageProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    return new PrepareUserStickerPresenter_MembersInjector(
        stickersCounterHelperProvider,
        measureHelperProvider,
        storageHelperProvider,
        memoryControllerProvider,
        analyticProvider,
        storageProvider,
        fileStoreControllerProvider);
  }

  /**
   * Calling this twice on the same presenter resolves all seven providers again and overwrites
   * every field. One injector can be applied to any number of presenters.
   */
  @Override
  public void injectMembers(PrepareUserStickerPresenter instance) {
    // If this or any later get throws, fields assigned by earlier lines keep their new values
    // while the remaining ones are untouched.
    injectStickersCounterHelper(instance, stickersCounterHelperProvider.get());
    injectMeasureHelper(instance, measureHelperProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
    injectMemoryController(instance, memoryControllerProvider.get());
    injectAnalytic(instance, analyticProvider.get());
    injectStorage(instance, storageProvider.get());
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  /**
   * Static, so a single field can be set directly without building an injector or any provider.
   */
  public static void injectStickersCounterHelper(PrepareUserStickerPresenter instance,
      MyStickersCounterHelper stickersCounterHelper) {
    instance.stickersCounterHelper = stickersCounterHelper;
  }

  public static void injectMeasureHelper(PrepareUserStickerPresenter instance,
      MeasureHelper measureHelper) {
    instance.measureHelper = measureHelper;
  }

  public static void injectStorageHelper(PrepareUserStickerPresenter instance,
      StorageHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  public static void injectMemoryController(PrepareUserStickerPresenter instance,
      MemoryController memoryController) {
    instance.memoryController = memoryController;
  }

  public static void injectAnalytic(PrepareUserStickerPresenter instance, AnalyticHelper analytic) {
    instance.analytic = analytic;
  }

  public static void injectStorage(PrepareUserStickerPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  /**
   * Set last, so every one of the seven fields has been written once injectMembers returns
   * normally.
   */
  public static void injectFileStoreController(PrepareUserStickerPresenter instance,
      FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }
}

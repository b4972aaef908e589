/*
 * Injects nine collaborators into an existing edit-screen presenter: storage, preferences, storage
 * helper, measuring helper, instruction page module, memory controller, share utilities, analytics
 * and file-store controller. The constructor and create take their providers in one order, and
 * injectMembers calls each provider's get in that same order. Each result is assigned through a
 * matching static setter. The injector keeps no state besides the nine providers, so one instance
 * can fill any number of presenters.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.AnalyticHelper;
import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.controller.InstructionPageModule;
import com.obrobex.obrobex.domain.controller.MemoryController;
import com.obrobex.obrobex.domain.controller.Storage;
import com.obrobex.obrobex.util.MeasureHelper;
import com.obrobex.obrobex.util.PreferenceHelper;
import com.obrobex.obrobex.util.ShareUtils;
import com.obrobex.obrobex.util.StorageHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditScreenFragmentPresenter_MembersInjector implements MembersInjector<EditScreenFragmentPresenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  private final Provider<StorageHelper> storageHelperProvider;

  private final Provider<MeasureHelper> measureHelperProvider;

  private final Provider<InstructionPageModule> instructionPageModuleProvider;

  private final Provider<MemoryController> memoryControllerProvider;

  private final Provider<ShareUtils> shareUtilsProvider;

  private final Provider<AnalyticHelper> analyticHelperProvider;

  private final Provider<FileStoreController> fileStoreControllerProvider;

  /**
   * All nine parameters have distinct Provider types, so a misordered call fails at compile time;
   * no argument is null-checked, so a null provider only fails when injectMembers reaches it.
   */
  public EditScreenFragmentPresenter_MembersInjector(
      Provider<Storage> storageProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<MeasureHelper> measureHelperProvider,
      Provider<InstructionPageModule> instructionPageModuleProvider,
      Provider<MemoryController> memoryControllerProvider,
      Provider<ShareUtils> shareUtilsProvider,
      Provider<AnalyticHelper> analyticHelperProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    this.storageProvider = storageProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.measureHelperProvider = measureHelperProvider;
    this.instructionPageModuleProvider = instructionPageModuleProvider;
    this.memoryControllerProvider = memoryControllerProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.analyticHelperProvider = analyticHelperProvider;
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  public static MembersInjector<EditScreenFragmentPresenter> create(
      Provider<Storage> storageProvider,
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<MeasureHelper> measureHelperProvider,
      Provider<InstructionPageModule> instructionPageModuleProvider,
      Provider<MemoryController> memoryControllerProvider,
      Provider<ShareUtils> shareUtilsProvider,
      Provider<AnalyticHelper> analyticHelperProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    // Only forwards to the constructor, giving callers a result typed as a MembersInjector.
    return new EditScreenFragmentPresenter_MembersInjector(
            storageProvider,
            preferenceHelperProvider,
            storageHelperProvider,
            measureHelperProvider,
            instructionPageModuleProvider,
            memoryControllerProvider,
            shareUtilsProvider,
            analyticHelperProvider,
            fileStoreControllerProvider);
  }

  @Override
  public void injectMembers(EditScreenFragmentPresenter instance) {
    // Calls run top to bottom; if any get throws, fields already assigned above it stay set and
    // the rest are left untouched.
    injectStorage(instance, storageProvider.get());
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
    // Here the MeasureHelper comes from a provider, whereas CustomText builds its own from a
    // view's context.
    injectMeasureHelper(instance, measureHelperProvider.get());
    injectInstructionPageModule(instance, instructionPageModuleProvider.get());
    injectMemoryController(instance, memoryControllerProvider.get());
    injectShareUtils(instance, shareUtilsProvider.get());
    injectAnalyticHelper(instance, analyticHelperProvider.get());
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  /**
   * Each setter below is a single direct field write with no null check, and the presenter's field
   * must be reachable from this package for it to compile.
   */
  public static void injectStorage(EditScreenFragmentPresenter instance, Storage storage) {
    instance.storage = storage;
  }

  public static void injectPreferenceHelper(EditScreenFragmentPresenter instance, PreferenceHelper preferenceHelper) {
    instance.preferenceHelper = preferenceHelper;
  }

  public static void injectStorageHelper(EditScreenFragmentPresenter instance, StorageHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  public static void injectMeasureHelper(EditScreenFragmentPresenter instance, MeasureHelper measureHelper) {
    instance.measureHelper = measureHelper;
  }

  public static void injectInstructionPageModule(EditScreenFragmentPresenter instance, InstructionPageModule instructionPageModule) {
    instance.instructionPageModule = instructionPageModule;
  }

  public static void injectMemoryController(EditScreenFragmentPresenter instance, MemoryController memoryController) {
    instance.memoryController = memoryController;
  }

  public static void injectShareUtils(EditScreenFragmentPresenter instance, ShareUtils shareUtils) {
    instance.shareUtils = shareUtils;
  }

  public static void injectAnalyticHelper(EditScreenFragmentPresenter instance, AnalyticHelper analyticHelper) {
    instance.analyticHelper = analyticHelper;
  }

  /**
   * Last in injectMembers, so when it runs from there, the eight fields before it are already set.
   */
  public static void injectFileStoreController(EditScreenFragmentPresenter instance, FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }

}

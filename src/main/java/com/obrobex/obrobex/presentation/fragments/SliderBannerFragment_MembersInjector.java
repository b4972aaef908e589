/*
 * Dagger members injector that gives SliderBannerFragment its fileStoreController from a single
 * provider. create and the constructor only store the provider; nothing is fetched until
 * injectMembers runs, and each run calls get() once.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.domain.controller.FileStoreController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SliderBannerFragment_MembersInjector implements MembersInjector<SliderBannerFragment> {
  private final Provider<FileStoreController> fileStoreControllerProvider;

  public SliderBannerFragment_MembersInjector(Provider<FileStoreController> fileStoreControllerProvider) {
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  public static MembersInjector<SliderBannerFragment> create(Provider<FileStoreController> fileStoreControllerProvider) {
    return new SliderBannerFragment_MembersInjector(fileStoreControllerProvider);
  }

  @Override
  public void injectMembers(SliderBannerFragment instance) {
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  /**
   * Assigns the field directly, so fileStoreController cannot be private, and a null argument is
   * stored unchanged.
   */
  public static void injectFileStoreController(SliderBannerFragment instance,
      FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }
}

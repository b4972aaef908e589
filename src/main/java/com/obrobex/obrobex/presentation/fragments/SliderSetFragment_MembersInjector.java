/*
 * Dagger members injector that sets SliderSetFragment's fileStoreController field. The provider is
 * captured at construction and queried once per injectMembers call, so injecting the same fragment
 * twice overwrites the field with the provider's second result.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.domain.controller.FileStoreController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SliderSetFragment_MembersInjector implements MembersInjector<SliderSetFragment> {
  private final Provider<FileStoreController> fileStoreControllerProvider;

  public SliderSetFragment_MembersInjector(Provider<FileStoreController> fileStoreControllerProvider) {
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  public static MembersInjector<SliderSetFragment> create(Provider<FileStoreController> fileStoreControllerProvider) {
    return new SliderSetFragment_MembersInjector(fileStoreControllerProvider);
  }

  @Override
  public void injectMembers(SliderSetFragment instance) {
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  /**
   * Static, so a caller holding a FileStoreController can assign it without a provider.
   */
  public static void injectFileStoreController(SliderSetFragment instance,
      FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }
}

/*
 * Sets the fileStoreController field of a RemoveStickersPresenter from one provider. The provider
 * is stored at construction and resolved each time injectMembers runs.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.FileStoreController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveStickersPresenter_MembersInjector implements MembersInjector<RemoveStickersPresenter> {
  private final Provider<FileStoreController> fileStoreControllerProvider;

  public RemoveStickersPresenter_MembersInjector(
      Provider<FileStoreController> fileStoreControllerProvider) {
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  public static MembersInjector<RemoveStickersPresenter> create(
      Provider<FileStoreController> fileStoreControllerProvider) {
    return new RemoveStickersPresenter_MembersInjector(fileStoreControllerProvider);
  }

  @Override
  public void injectMembers(RemoveStickersPresenter instance) {
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  public static void injectFileStoreController(RemoveStickersPresenter instance,
      FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }
}

/*
 * Dagger members injector that fills SetDetailFragment's loaderCounter and fileStoreController
 * fields from two providers. injectMembers asks each provider for a value on every call,
 * loaderCounter first, and writes it straight into the fragment. The static inject methods let a
 * caller set one field with an instance it already holds.
 */
package com.obrobex.obrobex.presentation.fragments;

import com.obrobex.obrobex.domain.controller.FileStoreController;
import com.obrobex.obrobex.domain.controller.ProgressLoaderCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetDetailFragment_MembersInjector implements MembersInjector<SetDetailFragment> {
  private final Provider<ProgressLoaderCounter> loaderCounterProvider;

  private final Provider<FileStoreController> fileStoreControllerProvider;

  public SetDetailFragment_MembersInjector(Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    this.loaderCounterProvider = loaderCounterProvider;
    this.fileStoreControllerProvider = fileStoreControllerProvider;
  }

  public static MembersInjector<SetDetailFragment> create(
      Provider<ProgressLoaderCounter> loaderCounterProvider,
      Provider<FileStoreController> fileStoreControllerProvider) {
    return new SetDetailFragment_MembersInjector(loaderCounterProvider, fileStoreControllerProvider);
  }

  @Override
  public void injectMembers(SetDetailFragment instance) {
    // Each injectMembers call invokes get() anew, so whether the fragment receives a shared or a
    // fresh instance depends on the provider.
    injectLoaderCounter(instance, loaderCounterProvider.get());
    injectFileStoreController(instance, fileStoreControllerProvider.get());
  }

  public static void injectLoaderCounter(SetDetailFragment instance,
      ProgressLoaderCounter loaderCounter) {
    instance.loaderCounter = loaderCounter;
  }

  public static void injectFileStoreController(SetDetailFragment instance,
      FileStoreController fileStoreController) {
    instance.fileStoreController = fileStoreController;
  }
}

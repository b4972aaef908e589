/*
 * Dagger factory for FileStoreController. The provider is read lazily: no Context is requested
 * until get() runs, and each get() call returns a new controller built around that Context.
 */
package com.obrobex.obrobex.domain.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileStoreController_Factory implements Factory<FileStoreController> {
  private final Provider<Context> contextProvider;

  public FileStoreController_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileStoreController get() {
    return new FileStoreController(contextProvider.get());
  }

  public static FileStoreController_Factory create(Provider<Context> contextProvider) {
    return new FileStoreController_Factory(contextProvider);
  }
}

/*
 * Dagger provider for the FileStoreController returned by ManagerModule.getFileStoreController().
 * Each get() call goes back to the module. The static create and proxy methods let the generated
 * component make the factory or call the module itself.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.domain.controller.FileStoreController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_GetFileStoreControllerFactory implements Factory<FileStoreController> {
  private final ManagerModule module;

  public ManagerModule_GetFileStoreControllerFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public FileStoreController get() {
    // A null result is turned into an immediate NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.getFileStoreController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_GetFileStoreControllerFactory create(ManagerModule module) {
    return new ManagerModule_GetFileStoreControllerFactory(module);
  }

  public static FileStoreController proxyGetFileStoreController(ManagerModule instance) {
    // The same check, used when the component has the module instance but no factory.
    return Preconditions.checkNotNull(
        instance.getFileStoreController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

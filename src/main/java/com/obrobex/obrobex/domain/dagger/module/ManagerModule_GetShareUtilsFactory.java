/*
 * Dagger provider for the ShareUtils from ManagerModule.getShareUtils(). Each get() calls the
 * module anew. The static create and proxy methods let the generated component build this factory
 * or call the module directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.util.ShareUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_GetShareUtilsFactory implements Factory<ShareUtils> {
  private final ManagerModule module;

  public ManagerModule_GetShareUtilsFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public ShareUtils get() {
    // A null from the module fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.getShareUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_GetShareUtilsFactory create(ManagerModule module) {
    return new ManagerModule_GetShareUtilsFactory(module);
  }

  public static ShareUtils proxyGetShareUtils(ManagerModule instance) {
    // Same check when going through the module.
    return Preconditions.checkNotNull(
        instance.getShareUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

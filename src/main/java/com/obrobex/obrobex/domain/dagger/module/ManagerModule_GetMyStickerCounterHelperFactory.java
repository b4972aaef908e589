/*
 * Dagger provider for the MyStickersCounterHelper made by
 * ManagerModule.getMyStickerCounterHelper(). get() calls the module on each request. The static
 * create and proxy methods let the generated component build this factory or call the module
 * directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.domain.controller.MyStickersCounterHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_GetMyStickerCounterHelperFactory implements Factory<MyStickersCounterHelper> {
  private final ManagerModule module;

  public ManagerModule_GetMyStickerCounterHelperFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public MyStickersCounterHelper get() {
    // A null from the module is rejected here with a NullPointerException carrying this message,
    // before anything receives it.
    return Preconditions.checkNotNull(
        module.getMyStickerCounterHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_GetMyStickerCounterHelperFactory create(ManagerModule module) {
    return new ManagerModule_GetMyStickerCounterHelperFactory(module);
  }

  public static MyStickersCounterHelper proxyGetMyStickerCounterHelper(ManagerModule instance) {
    // Same rejection of null, for direct calls with a module instance.
    return Preconditions.checkNotNull(
        instance.getMyStickerCounterHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

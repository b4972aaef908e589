/*
 * Dagger provider for the NetworkUtils from ManagerModule.getNetworkUtils(). Each get() asks the
 * module again. The static create and proxy methods let the generated component make this factory
 * or call the module directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.util.NetworkUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_GetNetworkUtilsFactory implements Factory<NetworkUtils> {
  private final ManagerModule module;

  public ManagerModule_GetNetworkUtilsFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public NetworkUtils get() {
    // A null result fails here as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.getNetworkUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_GetNetworkUtilsFactory create(ManagerModule module) {
    return new ManagerModule_GetNetworkUtilsFactory(module);
  }

  public static NetworkUtils proxyGetNetworkUtils(ManagerModule instance) {
    // Same null check, through a module instance.
    return Preconditions.checkNotNull(
        instance.getNetworkUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger provider for the PreferenceHelper from ManagerModule.getPreferenceHelper(). get() calls
 * the module each time. The static create and proxy methods let the generated component construct
 * this factory or call the module directly.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.util.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_GetPreferenceHelperFactory implements Factory<PreferenceHelper> {
  private final ManagerModule module;

  public ManagerModule_GetPreferenceHelperFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public PreferenceHelper get() {
    // If the module returns null, this throws a NullPointerException with this message at once,
    // not where the value is used.
    return Preconditions.checkNotNull(
        module.getPreferenceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_GetPreferenceHelperFactory create(ManagerModule module) {
    return new ManagerModule_GetPreferenceHelperFactory(module);
  }

  public static PreferenceHelper proxyGetPreferenceHelper(ManagerModule instance) {
    // Same null check, with a module instance.
    return Preconditions.checkNotNull(
        instance.getPreferenceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

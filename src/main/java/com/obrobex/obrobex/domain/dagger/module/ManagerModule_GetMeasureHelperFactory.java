/*
 * Dagger provider for the MeasureHelper from ManagerModule.getMeasureHelper(). Each get() calls
 * the module again. The static create and proxy methods let the generated component build this
 * factory or skip it and call the module.
 */
package com.obrobex.obrobex.domain.dagger.module;

import com.obrobex.obrobex.util.MeasureHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_GetMeasureHelperFactory implements Factory<MeasureHelper> {
  private final ManagerModule module;

  public ManagerModule_GetMeasureHelperFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public MeasureHelper get() {
    // A null here throws a NullPointerException with this message at once.
    return Preconditions.checkNotNull(
        module.getMeasureHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_GetMeasureHelperFactory create(ManagerModule module) {
    return new ManagerModule_GetMeasureHelperFactory(module);
  }

  public static MeasureHelper proxyGetMeasureHelper(ManagerModule instance) {
    // Same check when calling through the module instance.
    return Preconditions.checkNotNull(
        instance.getMeasureHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

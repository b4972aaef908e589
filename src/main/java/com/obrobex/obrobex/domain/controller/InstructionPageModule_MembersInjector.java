/*
 * Dagger members injector for InstructionPageModule with a single dependency: injectMembers reads
 * one PreferenceHelper from its provider and writes it into the package-visible preferenceHelper
 * field. The static injectPreferenceHelper does the same assignment for a value supplied directly,
 * without touching the provider.
 */
package com.obrobex.obrobex.domain.controller;

import com.obrobex.obrobex.util.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstructionPageModule_MembersInjector
    implements MembersInjector<InstructionPageModule> {
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public InstructionPageModule_MembersInjector(Provider<PreferenceHelper> preferenceHelperProvider) {
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  public static MembersInjector<InstructionPageModule> create(
      Provider<PreferenceHelper> preferenceHelperProvider) {
    return new InstructionPageModule_MembersInjector(preferenceHelperProvider);
  }

  @Override
  public void injectMembers(InstructionPageModule instance) {
    injectPreferenceHelper(instance, preferenceHelperProvider.get());
  }

  public static void injectPreferenceHelper(
      InstructionPageModule instance, PreferenceHelper preferenceHelper) {
    instance.preferenceHelper = preferenceHelper;
  }
}

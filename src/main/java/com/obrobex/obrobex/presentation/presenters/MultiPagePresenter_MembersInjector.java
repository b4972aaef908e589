/*
 * Sets the single pageApiModule field of a MultiPagePresenter. The provider is stored at
 * construction and only resolved when injectMembers runs, which then delegates to the static
 * setter.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.PageApiModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiPagePresenter_MembersInjector implements MembersInjector<MultiPagePresenter> {
  private final Provider<PageApiModule> pageApiModuleProvider;

  public MultiPagePresenter_MembersInjector(Provider<PageApiModule> pageApiModuleProvider) {
    this.pageApiModuleProvider = pageApiModuleProvider;
  }

  public static MembersInjector<MultiPagePresenter> create(
      Provider<PageApiModule> pageApiModuleProvider) {
    return new MultiPagePresenter_MembersInjector(pageApiModuleProvider);
  }

  @Override
  public void injectMembers(MultiPagePresenter instance) {
    injectPageApiModule(instance, pageApiModuleProvider.get());
  }

  /**
   * Can be used on its own to set or replace the field without any provider, for example with a
   * test double.
   */
  public static void injectPageApiModule(
      MultiPagePresenter instance, PageApiModule pageApiModule) {
    instance.pageApiModule = pageApiModule;
  }
}

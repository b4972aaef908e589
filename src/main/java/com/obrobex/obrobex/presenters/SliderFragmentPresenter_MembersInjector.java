/*
 * Supplies SliderFragmentPresenter with its Storage field, taken either from the provider stored
 * at construction when injectMembers runs or from a caller-given provider through the static
 * injectStorage.
 */
package com.obrobex.obrobex.presenters;

import com.obrobex.obrobex.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SliderFragmentPresenter_MembersInjector
    implements MembersInjector<SliderFragmentPresenter> {
  private final Provider<Storage> storageProvider;

  public SliderFragmentPresenter_MembersInjector(Provider<Storage> storageProvider) {
    // Checked only when assertions are on; otherwise a null provider fails at its first get()
    // call.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<SliderFragmentPresenter> create(Provider<Storage> storageProvider) {
    return new SliderFragmentPresenter_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(SliderFragmentPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so injecting twice replaces the field with whatever the
    // provider returns then.
    instance.storage = storageProvider.get();
  }

  public static void injectStorage(
      SliderFragmentPresenter instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }
}

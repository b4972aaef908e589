/*
 * Gives a TitlesEditFragmentPresenter its storage field by calling get on the Dagger provider held
 * since construction and assigning the result through the static setter.
 */
package com.obrobex.obrobex.presentation.presenters;

import com.obrobex.obrobex.domain.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitlesEditFragmentPresenter_MembersInjector
    implements MembersInjector<TitlesEditFragmentPresenter> {
  private final Provider<Storage> storageProvider;

  public TitlesEditFragmentPresenter_MembersInjector(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<TitlesEditFragmentPresenter> create(
      Provider<Storage> storageProvider) {
    return new TitlesEditFragmentPresenter_MembersInjector(storageProvider);
  }

  /**
   * Each call fetches storage again and replaces the field, with no null check on the value.
   */
  @Override
  public void injectMembers(TitlesEditFragmentPresenter instance) {
    injectStorage(instance, storageProvider.get());
  }

  public static void injectStorage(TitlesEditFragmentPresenter instance, Storage storage) {
    instance.storage = storage;
  }
}

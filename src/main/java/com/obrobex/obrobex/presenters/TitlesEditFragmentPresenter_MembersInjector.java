/*
 * Fills the Storage field of TitlesEditFragmentPresenter, whose getItemWithId checks that Storage
 * before Realm, from a provider kept since create or from one passed to the static injectStorage.
 */
package com.obrobex.obrobex.presenters;

import com.obrobex.obrobex.controller.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitlesEditFragmentPresenter_MembersInjector
    implements MembersInjector<TitlesEditFragmentPresenter> {
  private final Provider<Storage> storageProvider;

  public TitlesEditFragmentPresenter_MembersInjector(Provider<Storage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<TitlesEditFragmentPresenter> create(
      Provider<Storage> storageProvider) {
    return new TitlesEditFragmentPresenter_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(TitlesEditFragmentPresenter instance) {
    // Null instances are refused here, whereas injectStorage would throw at the field write; each
    // call reads the provider again.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = storageProvider.get();
  }

  public static void injectStorage(
      TitlesEditFragmentPresenter instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }
}

/*
 * Fills the two injected fields of GridTitleRecycleFragment, the presenter and the storage, from
 * their providers. The fields are package-private, so this class, which sits in the same package,
 * can assign them directly. injectMembers sets both fields, taking a value from each provider on
 * every call. The static helpers set one field each.
 */
package com.obrobex.obrobex.fragments;

import com.obrobex.obrobex.controller.Storage;
import com.obrobex.obrobex.presenters.TitlesEditFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GridTitleRecycleFragment_MembersInjector
    implements MembersInjector<GridTitleRecycleFragment> {
  private final Provider<TitlesEditFragmentPresenter> titlesEditPresenterProvider;

  private final Provider<Storage> storageProvider;

  /**
   * The assert checks run only when assertions are enabled; otherwise a null provider is accepted
   * here and fails later in injectMembers.
   */
  public GridTitleRecycleFragment_MembersInjector(
      Provider<TitlesEditFragmentPresenter> titlesEditPresenterProvider,
      Provider<Storage> storageProvider) {
    assert titlesEditPresenterProvider != null;
    this.titlesEditPresenterProvider = titlesEditPresenterProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<GridTitleRecycleFragment> create(
      Provider<TitlesEditFragmentPresenter> titlesEditPresenterProvider,
      Provider<Storage> storageProvider) {
    return new GridTitleRecycleFragment_MembersInjector(
        titlesEditPresenterProvider, storageProvider);
  }

  @Override
  public void injectMembers(GridTitleRecycleFragment instance) {
    // A null target is rejected with an explicit message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.titlesEditPresenter = titlesEditPresenterProvider.get();
    instance.storage = storageProvider.get();
  }

  public static void injectTitlesEditPresenter(
      GridTitleRecycleFragment instance,
      Provider<TitlesEditFragmentPresenter> titlesEditPresenterProvider) {
    instance.titlesEditPresenter = titlesEditPresenterProvider.get();
  }

  public static void injectStorage(
      GridTitleRecycleFragment instance, Provider<Storage> storageProvider) {
    instance.storage = storageProvider.get();
  }
}

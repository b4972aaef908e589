/*
 * Dagger member injection for SetLoader: injectMembers asks the held Provider for a Storage and
 * assigns it directly to the instance's storage field, so that field must be visible within this
 * package.
 */
package com.obrobex.obrobex.domain.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetLoader_MembersInjector implements MembersInjector<SetLoader> {
  private final Provider<Storage> storageProvider;

  public SetLoader_MembersInjector(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<SetLoader> create(Provider<Storage> storageProvider) {
    return new SetLoader_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(SetLoader instance) {
    injectStorage(instance, storageProvider.get());
  }

  /**
   * Static, so a component can pass a Storage it already has without going through the Provider;
   * it sets only this one field.
   */
  public static void injectStorage(SetLoader instance, Storage storage) {
    instance.storage = storage;
  }
}

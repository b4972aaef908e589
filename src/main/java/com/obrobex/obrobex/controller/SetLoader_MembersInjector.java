/*
 * Dagger members injector that fills SetLoader's storage field from a Provider, either through an
 * injector instance or through the static injectStorage helper.
 */
package com.obrobex.obrobex.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetLoader_MembersInjector implements MembersInjector<SetLoader> {
    private final Provider<Storage> storageProvider;

    public SetLoader_MembersInjector(Provider<Storage> storageProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider shows up
        // later, when get is called.
        assert storageProvider != null;
        this.storageProvider = storageProvider;
    }

    @Override
    public void injectMembers(SetLoader instance) {
        // A null target fails with an explicit NullPointerException message instead of a bare one.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get on each injection; whether that returns the same Storage every time depends on
        // the provider's scope.
        instance.storage = storageProvider.get();
    }

    public static MembersInjector<SetLoader> create(Provider<Storage> storageProvider) {
        return new SetLoader_MembersInjector(storageProvider);
    }

    public static void injectStorage(SetLoader instance, Provider<Storage> storageProvider) {
        instance.storage = storageProvider.get();
    }
}

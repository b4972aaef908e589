/*
 * Dagger members injector that fills the networkUtils field of a NetworkChangeReceiver.
 * injectMembers pulls a fresh value from the provider each time it runs. The static
 * injectNetworkUtils lets the component assign a value it already holds.
 */
package com.obrobex.obrobex.domain.receiver;

import com.obrobex.obrobex.util.NetworkUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkChangeReceiver_MembersInjector implements MembersInjector<NetworkChangeReceiver> {
  private final Provider<NetworkUtils> networkUtilsProvider;

  public NetworkChangeReceiver_MembersInjector(Provider<NetworkUtils> networkUtilsProvider) {
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<NetworkChangeReceiver> create(Provider<NetworkUtils> networkUtilsProvider) {
    return new NetworkChangeReceiver_MembersInjector(networkUtilsProvider);
  }

  @Override
  public void injectMembers(NetworkChangeReceiver instance) {
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectNetworkUtils(NetworkChangeReceiver instance, NetworkUtils networkUtils) {
    // Writes the field directly, so it must be visible from this package and not private.
    instance.networkUtils = networkUtils;
  }
}

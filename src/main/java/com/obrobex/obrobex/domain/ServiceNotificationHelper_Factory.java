/*
 * Dagger factory that builds a ServiceNotificationHelper from a Context. Each get() call asks the
 * Context provider for its current value and constructs a new helper, while create() only wraps
 * the provider without building anything.
 */
package com.obrobex.obrobex.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceNotificationHelper_Factory implements Factory<ServiceNotificationHelper> {
  private final Provider<Context> contextProvider;

  public ServiceNotificationHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceNotificationHelper get() {
    return new ServiceNotificationHelper(contextProvider.get());
  }

  public static ServiceNotificationHelper_Factory create(Provider<Context> contextProvider) {
    return new ServiceNotificationHelper_Factory(contextProvider);
  }
}

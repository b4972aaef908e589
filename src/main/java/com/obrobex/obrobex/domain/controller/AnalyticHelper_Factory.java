/*
 * Dagger factory for AnalyticHelper: create() stores the Context provider, and every get() pulls a
 * Context from it and returns a newly constructed helper, so any sharing of instances depends on
 * the binding's scope.
 */
package com.obrobex.obrobex.domain.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticHelper_Factory implements Factory<AnalyticHelper> {
  private final Provider<Context> contextProvider;

  public AnalyticHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticHelper get() {
    return new AnalyticHelper(contextProvider.get());
  }

  public static AnalyticHelper_Factory create(Provider<Context> contextProvider) {
    return new AnalyticHelper_Factory(contextProvider);
  }
}

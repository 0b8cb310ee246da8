/*
 * Builds BaseModuleMigration objects through dagger's Factory interface. get() asks the context
 * provider for a Context on every call and returns a new instance, so nothing is cached here.
 * newInstance skips the provider, and create only wraps one.
 */
package com.velberia.migration;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseModuleMigration_Factory implements Factory<BaseModuleMigration> {
  private final Provider<Context> contextProvider;

  public BaseModuleMigration_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseModuleMigration get() {
    return newInstance(contextProvider.get());
  }

  public static BaseModuleMigration_Factory create(Provider<Context> contextProvider) {
    return new BaseModuleMigration_Factory(contextProvider);
  }

  public static BaseModuleMigration newInstance(Context context) {
    return new BaseModuleMigration(context);
  }
}

/*
 * Exposes MigrationModule's base migration binding as a Dagger Factory. get() fetches a Context
 * and delegates to the static method, which calls provideBaseMigration and throws on a null
 * result.
 */
package com.velberia.di;

import android.content.Context;

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MigrationModule_ProvideBaseMigrationFactory
    implements Factory<IBaseModuleMigrationTempCallback> {
  private final MigrationModule module;

  private final Provider<Context> contextProvider;

  public MigrationModule_ProvideBaseMigrationFactory(
      MigrationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IBaseModuleMigrationTempCallback get() {
    // Each call builds a new BaseModuleMigration; this factory holds no instance, so the single
    // @Singleton instance has to be kept by the component that uses it.
    return provideBaseMigration(module, contextProvider.get());
  }

  public static MigrationModule_ProvideBaseMigrationFactory create(
      MigrationModule module, Provider<Context> contextProvider) {
    return new MigrationModule_ProvideBaseMigrationFactory(module, contextProvider);
  }

  public static IBaseModuleMigrationTempCallback provideBaseMigration(
      MigrationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseMigration(context));
  }
}

/*
 * Supplies IGlossaryLocalData to dependency injection by asking AppModule for one, using a Context
 * taken from the context provider on each get call. The static helper runs the same creation
 * without a factory instance and throws if the module returns null.
 */
package com.velberia.di;

import android.content.Context;

import com.velberia.glossary.data.IGlossaryLocalData;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGlossaryLocalDataFactory implements Provider<IGlossaryLocalData> {

  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideGlossaryLocalDataFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IGlossaryLocalData get() {
    return provideGlossaryLocalData(module, contextProvider.get());
  }

  public static IGlossaryLocalData provideGlossaryLocalData(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGlossaryLocalData(context));
  }
}

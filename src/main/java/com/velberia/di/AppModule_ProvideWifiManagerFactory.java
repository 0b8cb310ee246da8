package com.velberia.di;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() looks up a fresh Context from contextProvider and asks AppModule again. Nothing is
 * cached in this class.
 */
public final class AppModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideWifiManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager(module, contextProvider.get());
  }

  public static AppModule_ProvideWifiManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideWifiManagerFactory(module, contextProvider);
  }

  public static WifiManager provideWifiManager(AppModule instance, Context context) {
    // A null from AppModule.provideWifiManager throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideWifiManager(context));
  }
}

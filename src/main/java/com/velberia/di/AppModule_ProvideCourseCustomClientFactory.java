/*
 * Exposes AppModule's OkHttpClient binding as a Dagger Factory. get() resolves the interceptor
 * first, then the static method builds the client through the module and rejects a null result.
 */
package com.velberia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class AppModule_ProvideCourseCustomClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Interceptor> interceptorProvider;

  public AppModule_ProvideCourseCustomClientFactory(
      AppModule module, Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached here, so each get() yields a new client.
    return provideCourseCustomClient(module, interceptorProvider.get());
  }

  public static AppModule_ProvideCourseCustomClientFactory create(
      AppModule module, Provider<Interceptor> interceptorProvider) {
    return new AppModule_ProvideCourseCustomClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient provideCourseCustomClient(
      AppModule instance, Interceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideCourseCustomClient(interceptor));
  }
}

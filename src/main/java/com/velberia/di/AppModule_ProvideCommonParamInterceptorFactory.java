/*
 * Wraps AppModule's @Named("common") interceptor binding as a Dagger Factory. get() takes a
 * Context from its provider and passes it, with the module, to the static
 * provideCommonParamInterceptor, which calls the module method.
 */
package com.velberia.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AppModule_ProvideCommonParamInterceptorFactory implements Factory<Interceptor> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideCommonParamInterceptorFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provideCommonParamInterceptor(module, contextProvider.get());
  }

  public static AppModule_ProvideCommonParamInterceptorFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideCommonParamInterceptorFactory(module, contextProvider);
  }

  public static Interceptor provideCommonParamInterceptor(AppModule instance, Context context) {
    // checkNotNullFromProvides throws if the module method returns null, because this binding is
    // not marked @Nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonParamInterceptor(context));
  }
}

/*
 * Exposes AppModule's unqualified Interceptor binding, the course parameter interceptor, as a
 * Dagger Factory. get() fetches a Context and hands it with the module to the static method, which
 * calls provideCourseParamInterceptor and rejects a null result.
 */
package com.velberia.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AppModule_ProvideCourseParamInterceptorFactory implements Factory<Interceptor> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvideCourseParamInterceptorFactory(
            AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Interceptor get() {
        // The provided Context may be any context; the module method switches to its application
        // context before building the interceptor.
        return provideCourseParamInterceptor(module, contextProvider.get());
    }

    public static AppModule_ProvideCourseParamInterceptorFactory create(
            AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideCourseParamInterceptorFactory(module, contextProvider);
    }

    public static Interceptor provideCourseParamInterceptor(AppModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideCourseParamInterceptor(context));
    }
}

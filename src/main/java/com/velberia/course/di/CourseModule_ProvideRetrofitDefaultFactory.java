/*
 * Builds the default Retrofit instance from an OkHttpClient: get() fetches the client from its
 * provider and passes it to provideRetrofitDefault, which delegates to CourseModule.INSTANCE and
 * rejects null.
 */
package com.velberia.course.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * dagger自动生成
 *
 * @see CourseModule#provideRetrofitDefault(OkHttpClient)
 */
public final class CourseModule_ProvideRetrofitDefaultFactory implements Factory<Retrofit> {
    private final Provider<OkHttpClient> okHttpClientProvider;

    public CourseModule_ProvideRetrofitDefaultFactory(Provider<OkHttpClient> okHttpClientProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        // The client is fetched again on each call; the factory itself keeps no Retrofit instance.
        return provideRetrofitDefault(okHttpClientProvider.get());
    }

    public static CourseModule_ProvideRetrofitDefaultFactory create(Provider<OkHttpClient> okHttpClientProvider) {
        return new CourseModule_ProvideRetrofitDefaultFactory(okHttpClientProvider);
    }

    public static Retrofit provideRetrofitDefault(OkHttpClient okHttp) {
        // A NullPointerException is thrown if the module yields no Retrofit.
        return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.provideRetrofitDefault(okHttp));
    }
}

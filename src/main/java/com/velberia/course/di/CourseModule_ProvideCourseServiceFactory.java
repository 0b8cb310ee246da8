/*
 * Turns a Retrofit instance into the course service API: get() takes Retrofit from its provider
 * and passes it to provideCourseService, which delegates to CourseModule.INSTANCE and rejects
 * null.
 */
package com.velberia.course.di;

import com.velberia.course.data.CourseServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * dagger自动生成
 *
 * @see CourseModule#provideCourseService(Retrofit)
 */
public final class CourseModule_ProvideCourseServiceFactory implements Factory<CourseServiceApi> {

    private final Provider<Retrofit> retrofitProvider;

    public CourseModule_ProvideCourseServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CourseServiceApi get() {
        // Retrofit is requested on every call, so each result is built from whatever instance the
        // provider returns at that moment.
        return provideCourseService(retrofitProvider.get());
    }

    public static CourseModule_ProvideCourseServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new CourseModule_ProvideCourseServiceFactory(retrofitProvider);
    }

    public static CourseServiceApi provideCourseService(Retrofit retrofit) {
        // A null service from the module is rejected with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.provideCourseService(retrofit));
    }
}

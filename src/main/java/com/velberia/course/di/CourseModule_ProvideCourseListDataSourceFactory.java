/*
 * Supplies the course list data source, which needs only the course service API: get() resolves
 * that API from its provider and passes it to the static provideCourseListDataSource, which
 * delegates to CourseModule.INSTANCE and rejects null.
 */
package com.velberia.course.di;

import com.velberia.course.data.CourseServiceApi;
import com.velberia.course.data.list.ICourseListDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * dagger自动生成
 * <p>课程列表数据源初始化
 * @see CourseModule#provideCourseListDataSource
 */
public final class CourseModule_ProvideCourseListDataSourceFactory implements Factory<ICourseListDataSource> {

    private final Provider<CourseServiceApi> apiServiceProvider;

    public CourseModule_ProvideCourseListDataSourceFactory(Provider<CourseServiceApi> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public ICourseListDataSource get() {
        // The module is called anew on each get(); this factory holds no cached data source.
        return provideCourseListDataSource(apiServiceProvider.get());
    }

    public static CourseModule_ProvideCourseListDataSourceFactory create(Provider<CourseServiceApi> apiServiceProvider) {
        return new CourseModule_ProvideCourseListDataSourceFactory(apiServiceProvider);
    }

    public static ICourseListDataSource provideCourseListDataSource(CourseServiceApi apiService) {
        // A null from the module becomes a NullPointerException here instead of reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.provideCourseListDataSource(apiService));
    }
}

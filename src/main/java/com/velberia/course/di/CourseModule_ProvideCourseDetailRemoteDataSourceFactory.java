/*
 * Builds the course detail data source from three collaborators: the course service API, the
 * teacher DAO and the statistics handler. get() resolves each provider and passes the three
 * objects to the static provideCourseDetailRemoteDataSource, which delegates to
 * CourseModule.INSTANCE and rejects a null result. The public constructor and create take the same
 * three providers in the same order.
 */
package com.velberia.course.di;

import com.velberia.course.StatisticsHandler;
import com.velberia.course.data.CourseServiceApi;
import com.velberia.course.data.detail.ICourseDetailDataSource;
import com.velberia.course.database.dao.TeacherDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * dagger自动生成
 * <p>课程详情数据源初始化
 * @see CourseModule#provideCourseDetailRemoteDataSource
 */
public final class CourseModule_ProvideCourseDetailRemoteDataSourceFactory implements Factory<ICourseDetailDataSource> {

    /**
     * The three providers are stored unresolved; nothing is fetched until get() runs, so
     * constructing this factory builds none of the collaborators.
     */
    private final Provider<CourseServiceApi> apiServiceProvider;
    private final Provider<TeacherDao> teacherDaoProvider;
    private final Provider<StatisticsHandler> statisticsHandlerProvider;

    public CourseModule_ProvideCourseDetailRemoteDataSourceFactory(
            Provider<CourseServiceApi> apiServiceProvider,
            Provider<TeacherDao> teacherDaoProvider,
            Provider<StatisticsHandler> statisticsHandlerProvider
    ) {
        this.apiServiceProvider = apiServiceProvider;
        this.teacherDaoProvider = teacherDaoProvider;
        this.statisticsHandlerProvider = statisticsHandlerProvider;
    }

    @Override
    public ICourseDetailDataSource get() {
        // Java evaluates the arguments left to right: the API first, then the DAO, then the
        // handler; if any provider throws, the module method is never called.
        return provideCourseDetailRemoteDataSource(apiServiceProvider.get(), teacherDaoProvider.get(), statisticsHandlerProvider.get());
    }

    public static CourseModule_ProvideCourseDetailRemoteDataSourceFactory create(
            Provider<CourseServiceApi> apiServiceProvider,
            Provider<TeacherDao> teacherDaoProvider,
            Provider<StatisticsHandler> statisticsHandlerProvider
    ) {
        return new CourseModule_ProvideCourseDetailRemoteDataSourceFactory(apiServiceProvider, teacherDaoProvider, statisticsHandlerProvider);
    }

    public static ICourseDetailDataSource provideCourseDetailRemoteDataSource(
            CourseServiceApi apiService, TeacherDao teacherDao, StatisticsHandler statisticsHandler) {
        // The static form lets a caller that already holds the three objects build the data source
        // without providers, with the same null check applied.
        return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.provideCourseDetailRemoteDataSource(apiService, teacherDao, statisticsHandler));
    }
}

/*
 * Builds CourseDetailRemoteDataSourceImpl objects for Dagger from three dependencies: the service
 * API, the teacher DAO and the statistics handler. Each is held as a provider, and get() resolves
 * all three at call time and passes them to newInstance, which calls the constructor.
 */
package com.velberia.course.data.detail.remote;

import com.velberia.course.StatisticsHandler;
import com.velberia.course.data.CourseServiceApi;
import com.velberia.course.database.dao.TeacherDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseDetailRemoteDataSourceImpl_Factory implements Factory<CourseDetailRemoteDataSourceImpl> {
  private final Provider<CourseServiceApi> apiServiceProvider;

  private final Provider<TeacherDao> teacherDaoProvider;

  private final Provider<StatisticsHandler> statisticsHandlerProvider;

  public CourseDetailRemoteDataSourceImpl_Factory(Provider<CourseServiceApi> apiServiceProvider,
      Provider<TeacherDao> teacherDaoProvider,
      Provider<StatisticsHandler> statisticsHandlerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.teacherDaoProvider = teacherDaoProvider;
    this.statisticsHandlerProvider = statisticsHandlerProvider;
  }

  @Override
  public CourseDetailRemoteDataSourceImpl get() {
    // The providers are queried in the constructor's parameter order, and they are resolved again
    // on every call, so each get() builds a new instance and this factory caches nothing.
    return newInstance(apiServiceProvider.get(), teacherDaoProvider.get(), statisticsHandlerProvider.get());
  }

  public static CourseDetailRemoteDataSourceImpl_Factory create(
      Provider<CourseServiceApi> apiServiceProvider, Provider<TeacherDao> teacherDaoProvider,
      Provider<StatisticsHandler> statisticsHandlerProvider) {
    return new CourseDetailRemoteDataSourceImpl_Factory(apiServiceProvider, teacherDaoProvider, statisticsHandlerProvider);
  }

  /**
   * Can be called without a factory instance when the three dependencies are already in hand.
   */
  public static CourseDetailRemoteDataSourceImpl newInstance(CourseServiceApi apiService,
      TeacherDao teacherDao, StatisticsHandler statisticsHandler) {
    return new CourseDetailRemoteDataSourceImpl(apiService, teacherDao, statisticsHandler);
  }
}

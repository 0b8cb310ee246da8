/*
 * Builds CourseListRemoteDataSourceIml objects for Dagger from a provider of the service API.
 * get() resolves the API and passes it to newInstance, which calls the constructor.
 */
package com.velberia.course.data.list;

import com.velberia.course.data.CourseServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseListRemoteDataSourceIml_Factory implements Factory<CourseListRemoteDataSourceIml> {
  private final Provider<CourseServiceApi> listServiceApiProvider;

  public CourseListRemoteDataSourceIml_Factory(
      Provider<CourseServiceApi> listServiceApiProvider) {
    this.listServiceApiProvider = listServiceApiProvider;
  }

  @Override
  public CourseListRemoteDataSourceIml get() {
    // A new data source is built on every call, and this factory caches nothing.
    return newInstance(listServiceApiProvider.get());
  }

  public static CourseListRemoteDataSourceIml_Factory create(
      Provider<CourseServiceApi> listServiceApiProvider) {
    return new CourseListRemoteDataSourceIml_Factory(listServiceApiProvider);
  }

  public static CourseListRemoteDataSourceIml newInstance(CourseServiceApi listServiceApi) {
    return new CourseListRemoteDataSourceIml(listServiceApi);
  }
}

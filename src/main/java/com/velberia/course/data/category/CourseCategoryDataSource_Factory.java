/*
 * Builds CourseCategoryDataSource objects for Dagger. The factory keeps a provider of the service
 * API, and each get() takes an API instance from it and passes that to newInstance, which calls
 * the constructor. create only wraps the provider.
 */
package com.velberia.course.data.category;

import com.velberia.course.data.CourseServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseCategoryDataSource_Factory implements Factory<CourseCategoryDataSource> {
  private final Provider<CourseServiceApi> serviceApiProvider;

  public CourseCategoryDataSource_Factory(Provider<CourseServiceApi> serviceApiProvider) {
    this.serviceApiProvider = serviceApiProvider;
  }

  @Override
  public CourseCategoryDataSource get() {
    // Nothing is cached here, so every get() yields a new data source.
    return newInstance(serviceApiProvider.get());
  }

  public static CourseCategoryDataSource_Factory create(
      Provider<CourseServiceApi> serviceApiProvider) {
    return new CourseCategoryDataSource_Factory(serviceApiProvider);
  }

  public static CourseCategoryDataSource newInstance(CourseServiceApi serviceApi) {
    return new CourseCategoryDataSource(serviceApi);
  }
}

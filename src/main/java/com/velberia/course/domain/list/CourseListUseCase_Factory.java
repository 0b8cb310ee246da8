/*
 * Dagger factory for CourseListUseCase: each get() asks the wrapped provider for a
 * CourseRepository and builds a new use case around it.
 */
package com.velberia.course.domain.list;

import com.velberia.course.data.CourseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseListUseCase_Factory implements Factory<CourseListUseCase> {
  private final Provider<CourseRepository> repositoryProvider;

  public CourseListUseCase_Factory(Provider<CourseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CourseListUseCase get() {
    // A new use case, and a fresh provider lookup, on every call; nothing is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static CourseListUseCase_Factory create(Provider<CourseRepository> repositoryProvider) {
    return new CourseListUseCase_Factory(repositoryProvider);
  }

  public static CourseListUseCase newInstance(CourseRepository repository) {
    return new CourseListUseCase(repository);
  }
}

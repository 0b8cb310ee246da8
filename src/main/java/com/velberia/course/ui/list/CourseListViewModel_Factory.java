/*
 * Creates a CourseListViewModel from a list use case provider. get() resolves the provider each
 * time, so every call builds a new view model, while newInstance takes the use case directly.
 */
package com.velberia.course.ui.list;

import com.velberia.course.domain.list.CourseListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CourseListViewModel_Factory implements Factory<CourseListViewModel> {
  private final Provider<CourseListUseCase> listUseCaseProvider;

  public CourseListViewModel_Factory(Provider<CourseListUseCase> listUseCaseProvider) {
    this.listUseCaseProvider = listUseCaseProvider;
  }

  @Override
  public CourseListViewModel get() {
    // The use case is fetched when a view model is requested, not when the factory is built.
    return newInstance(listUseCaseProvider.get());
  }

  public static CourseListViewModel_Factory create(
      Provider<CourseListUseCase> listUseCaseProvider) {
    return new CourseListViewModel_Factory(listUseCaseProvider);
  }

  public static CourseListViewModel newInstance(CourseListUseCase listUseCase) {
    return new CourseListViewModel(listUseCase);
  }
}

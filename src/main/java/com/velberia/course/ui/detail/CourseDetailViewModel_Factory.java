/*
 * Builds CourseDetailViewModel instances from a repository and a purchase use case that providers
 * supply. get() resolves both providers on every call and passes the results to newInstance, so
 * each call yields a new view model. newInstance can also be called directly with ready-made
 * dependencies.
 */
package com.velberia.course.ui.detail;

import com.velberia.course.data.CourseRepository;
import com.velberia.course.domain.detail.CourseBuyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CourseDetailViewModel_Factory implements Factory<CourseDetailViewModel> {
  private final Provider<CourseRepository> repositoryProvider;

  private final Provider<CourseBuyUseCase> courseBuyUseCaseProvider;

  public CourseDetailViewModel_Factory(Provider<CourseRepository> repositoryProvider,
      Provider<CourseBuyUseCase> courseBuyUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.courseBuyUseCaseProvider = courseBuyUseCaseProvider;
  }

  @Override
  public CourseDetailViewModel get() {
    // The repository is resolved before the use case, matching the constructor's argument order.
    return newInstance(repositoryProvider.get(), courseBuyUseCaseProvider.get());
  }

  public static CourseDetailViewModel_Factory create(Provider<CourseRepository> repositoryProvider,
      Provider<CourseBuyUseCase> courseBuyUseCaseProvider) {
    return new CourseDetailViewModel_Factory(repositoryProvider, courseBuyUseCaseProvider);
  }

  public static CourseDetailViewModel newInstance(CourseRepository repository,
      CourseBuyUseCase courseBuyUseCase) {
    return new CourseDetailViewModel(repository, courseBuyUseCase);
  }
}

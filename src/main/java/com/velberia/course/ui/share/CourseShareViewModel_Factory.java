package com.velberia.course.ui.share;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CourseShareViewModel with the application taken from the provider on each get call.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CourseShareViewModel_Factory implements Factory<CourseShareViewModel> {
  // Read on each get, so every get builds a new view model.
  private final Provider<Application> applicationProvider;

  public CourseShareViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CourseShareViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static CourseShareViewModel_Factory create(Provider<Application> applicationProvider) {
    return new CourseShareViewModel_Factory(applicationProvider);
  }

  // Lets callers build the view model with an application they already hold.
  public static CourseShareViewModel newInstance(Application application) {
    return new CourseShareViewModel(application);
  }
}

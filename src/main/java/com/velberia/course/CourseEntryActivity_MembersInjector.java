/*
 * Fills CourseEntryActivity's courseMigrationTempCallback field from a Dagger Provider. The
 * constructor, or create, keeps the provider. Each injectMembers call asks it for a value and
 * passes that value to the static setter, which writes the field. The static setter can also be
 * called alone with a ready value.
 */
package com.velberia.course;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CourseEntryActivity_MembersInjector implements MembersInjector<CourseEntryActivity> {
  private final Provider<ICourseModuleMigrationTempCallback> courseMigrationTempCallbackProvider;

  public CourseEntryActivity_MembersInjector(
      Provider<ICourseModuleMigrationTempCallback> courseMigrationTempCallbackProvider) {
    this.courseMigrationTempCallbackProvider = courseMigrationTempCallbackProvider;
  }

  public static MembersInjector<CourseEntryActivity> create(
      Provider<ICourseModuleMigrationTempCallback> courseMigrationTempCallbackProvider) {
    return new CourseEntryActivity_MembersInjector(courseMigrationTempCallbackProvider);
  }

  @Override
  public void injectMembers(CourseEntryActivity instance) {
    // A fresh get() happens on every injection, so whether activities share one callback depends
    // on how the provider is scoped.
    injectCourseMigrationTempCallback(instance, courseMigrationTempCallbackProvider.get());
  }

  @InjectedFieldSignature("com.velberia.course.CourseEntryActivity.courseMigrationTempCallback")
  public static void injectCourseMigrationTempCallback(CourseEntryActivity instance,
      ICourseModuleMigrationTempCallback courseMigrationTempCallback) {
    // Writes the field directly, so in CourseEntryActivity the field must not be private.
    instance.courseMigrationTempCallback = courseMigrationTempCallback;
  }
}

/*
 * Exposes MigrationModule's course migration binding as a Dagger Factory. get() fetches a Context
 * and delegates to the static method, which calls provideCourseMigration and throws on a null
 * result.
 */
package com.velberia.di;

import android.content.Context;

import com.velberia.course.ICourseModuleMigrationTempCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MigrationModule_ProvideCourseMigrationFactory
    implements Factory<ICourseModuleMigrationTempCallback> {
  private final MigrationModule module;

  private final Provider<Context> contextProvider;

  public MigrationModule_ProvideCourseMigrationFactory(
      MigrationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ICourseModuleMigrationTempCallback get() {
    // Each call builds a new CourseModuleMigrationImpl; this factory holds no instance, so the
    // single @Singleton instance has to be kept by the component that uses it.
    return provideCourseMigration(module, contextProvider.get());
  }

  public static MigrationModule_ProvideCourseMigrationFactory create(
      MigrationModule module, Provider<Context> contextProvider) {
    return new MigrationModule_ProvideCourseMigrationFactory(module, contextProvider);
  }

  public static ICourseModuleMigrationTempCallback provideCourseMigration(
      MigrationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCourseMigration(context));
  }
}

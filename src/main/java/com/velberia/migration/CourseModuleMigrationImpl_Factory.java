/*
 * Supplies CourseModuleMigrationImpl objects through dagger's Factory interface. Each get()
 * fetches a Context from the provider and builds a new instance, so every call yields a separate
 * object. create wraps a provider, and newInstance builds directly from a given Context.
 */
package com.velberia.migration;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseModuleMigrationImpl_Factory implements Factory<CourseModuleMigrationImpl> {
  private final Provider<Context> contextProvider;

  public CourseModuleMigrationImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CourseModuleMigrationImpl get() {
    return newInstance(contextProvider.get());
  }

  public static CourseModuleMigrationImpl_Factory create(Provider<Context> contextProvider) {
    return new CourseModuleMigrationImpl_Factory(contextProvider);
  }

  public static CourseModuleMigrationImpl newInstance(Context context) {
    return new CourseModuleMigrationImpl(context);
  }
}

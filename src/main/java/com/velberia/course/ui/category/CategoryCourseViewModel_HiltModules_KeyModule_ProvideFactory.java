/*
 * Supplies to Dagger the String key returned by
 * CategoryCourseViewModel_HiltModules.KeyModule.provide, and checkNotNullFromProvides throws if
 * that method returns null. create always returns the one shared instance, which InstanceHolder
 * creates on first use.
 */
package com.velberia.course.ui.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryCourseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CategoryCourseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CategoryCourseViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CategoryCourseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryCourseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

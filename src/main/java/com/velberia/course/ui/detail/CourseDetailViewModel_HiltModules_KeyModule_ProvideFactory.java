package com.velberia.course.ui.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the String key Hilt uses to register this view model in its map.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CourseDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  // Nothing is cached here; every call reads the constant key again.
  @Override
  public String get() {
    return provide();
  }

  // Stateless, so one lazily created holder instance is shared.
  public static CourseDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Static, so callers can get the key without a factory instance.
  public static String provide() {
    // Fails fast if the key module returns null, since a map key cannot be null.
    return Preconditions.checkNotNullFromProvides(CourseDetailViewModel_HiltModules.KeyModule.provide());
  }

  // INSTANCE is created the first time create() touches this class, and JVM class initialization
  // runs it only once.
  private static final class InstanceHolder {
    private static final CourseDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourseDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

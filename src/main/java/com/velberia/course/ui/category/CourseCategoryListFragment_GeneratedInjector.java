/*
 * Declares the method through which Dagger injects a CourseCategoryListFragment.
 */
package com.velberia.course.ui.category;

public interface CourseCategoryListFragment_GeneratedInjector {
  void injectCourseCategoryListFragment(CourseCategoryListFragment courseCategoryListFragment);
}

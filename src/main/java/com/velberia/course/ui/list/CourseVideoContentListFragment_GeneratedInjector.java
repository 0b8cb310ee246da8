/*
 * Declares the injection entry point for CourseVideoContentListFragment.
 */
package com.velberia.course.ui.list;

public interface CourseVideoContentListFragment_GeneratedInjector {
  void injectCourseVideoContentListFragment(
      CourseVideoContentListFragment courseVideoContentListFragment);
}

/*
 * Declares the one method a Dagger component implements to inject a CourseEntryActivity's members.
 */
package com.velberia.course;

public interface CourseEntryActivity_GeneratedInjector {
  void injectCourseEntryActivity(CourseEntryActivity courseEntryActivity);
}

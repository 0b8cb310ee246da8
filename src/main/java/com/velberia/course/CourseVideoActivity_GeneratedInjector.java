/*
 * Hilt entry point, installed in the activity component, through which the members of a
 * CourseVideoActivity are injected.
 */
package com.velberia.course;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CourseVideoActivity_GeneratedInjector {
  void injectCourseVideoActivity(CourseVideoActivity courseVideoActivity);
}

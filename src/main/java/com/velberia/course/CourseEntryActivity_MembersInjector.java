package com.velberia.course;

public final class CourseEntryActivity_MembersInjector {
    /**
     * Writes the field directly, so the field must stay non-private and the activity must not
     * replace it before injection runs.
     */
    public static void injectCourseMigrationTempCallback(CourseEntryActivity instance,
        ICourseModuleMigrationTempCallback courseMigrationTempCallback) {
        instance.courseMigrationTempCallback = courseMigrationTempCallback;
    }
}

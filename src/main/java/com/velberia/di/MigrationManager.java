/*
 * Holds a Context and the base and course migration callbacks. init() passes them to
 * ApplicationDelegate and then to CourseModuleAppDelegate, so the base module is set up before the
 * course module.
 */
package com.velberia.di;

import android.content.Context;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.ICourseModuleMigrationTempCallback;

public class MigrationManager {

    private final Context context;
    private final IBaseModuleMigrationTempCallback base;
    private final ICourseModuleMigrationTempCallback course;

    public MigrationManager(Context context, IBaseModuleMigrationTempCallback base, ICourseModuleMigrationTempCallback course) {
        this.context = context;
        this.base = base;
        this.course = course;
    }

    public void init() {
        ApplicationDelegate.init(context, base);
        CourseModuleAppDelegate.init(context, course);
    }
}

/*
 * Keeps the application context and the course-module callback in a process-wide singleton. init
 * must run before getInstance is used, since getInstance returns null until then. Only the first
 * init call stores its arguments; later calls are ignored.
 */
package com.velberia.course;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 单例模式，将使用模块所需的资源通过构造方法传入
 */
public final class CourseModuleAppDelegate {
    private static CourseModuleAppDelegate instance;
    private final Context context;
    private final ICourseModuleMigrationTempCallback courseModuleMigrationTempCallback;

    private CourseModuleAppDelegate(@NonNull Context context, @Nullable ICourseModuleMigrationTempCallback courseModuleMigrationTempCallback) {
        this.context = context;
        this.courseModuleMigrationTempCallback = courseModuleMigrationTempCallback;
    }

    public static CourseModuleAppDelegate getInstance() {
        return instance;
    }

    /**
     * @param context 全局Application
     */
    public static void init(@NonNull Context context, @Nullable ICourseModuleMigrationTempCallback courseModuleMigrationTempCallback) {
        // The lock makes concurrent first calls create a single instance; getInstance reads the
        // field without the lock.
        synchronized (CourseModuleAppDelegate.class) {
            if (instance == null) {
                instance = new CourseModuleAppDelegate(context, courseModuleMigrationTempCallback);
            }
        }
    }

    public ICourseModuleMigrationTempCallback getCourseModuleMigrationTempCallback() {
        // init accepts a null callback, but the failure then comes here, at first use.
        if (courseModuleMigrationTempCallback == null) {
            throw new NullPointerException("必须指定一个ICourseModuleMigrationTempCallback的实现类作为课程的边界");
        }
        return courseModuleMigrationTempCallback;
    }
}

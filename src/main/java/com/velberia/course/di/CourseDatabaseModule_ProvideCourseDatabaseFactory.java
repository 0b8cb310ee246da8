/*
 * Supplies a CourseRoomDatabase to the injection graph: get() pulls a Context from the held
 * provider and passes it to the static provideCourseDatabase, which delegates to
 * CourseDatabaseModule.INSTANCE and rejects a null result.
 */
package com.velberia.course.di;

import android.content.Context;

import com.velberia.course.database.CourseRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 *
 * @see CourseDatabaseModule#provideCourseDatabase(Context)
 */
public final class CourseDatabaseModule_ProvideCourseDatabaseFactory implements Factory<CourseRoomDatabase> {

    private final Provider<Context> contextProvider;

    public CourseDatabaseModule_ProvideCourseDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public CourseRoomDatabase get() {
        // Each call fetches the Context again and asks the module again, so this class keeps no
        // database instance of its own.
        return provideCourseDatabase(contextProvider.get());
    }

    public static CourseDatabaseModule_ProvideCourseDatabaseFactory create(Provider<Context> contextProvider) {
        return new CourseDatabaseModule_ProvideCourseDatabaseFactory(contextProvider);
    }

    public static CourseRoomDatabase provideCourseDatabase(Context appContext) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive a null database.
        return Preconditions.checkNotNullFromProvides(CourseDatabaseModule.INSTANCE.provideCourseDatabase(appContext));
    }
}

/*
 * Supplies the TeacherDao by chaining two steps: get() first obtains a CourseRoomDatabase from its
 * provider, then hands it to the static provideCourseTeacherDao, which asks
 * CourseDatabaseModule.INSTANCE for the DAO and rejects null. The database must be obtainable
 * before any DAO can be built.
 */
package com.velberia.course.di;

import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.dao.TeacherDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * dagger自动生成
 *
 * @see CourseDatabaseModule#provideCourseTeacherDao(CourseRoomDatabase)
 */
public final class CourseDatabaseModule_ProvideCourseTeacherDaoFactory implements Factory<TeacherDao> {

    private final Provider<CourseRoomDatabase> courseRoomDatabaseProvider;

    public CourseDatabaseModule_ProvideCourseTeacherDaoFactory(Provider<CourseRoomDatabase> courseRoomDatabaseProvider) {
        this.courseRoomDatabaseProvider = courseRoomDatabaseProvider;
    }

    @Override
    public TeacherDao get() {
        // The database is resolved on every call, so whether successive DAOs share one database
        // depends on how that provider is scoped.
        return provideCourseTeacherDao(courseRoomDatabaseProvider.get());
    }

    public static CourseDatabaseModule_ProvideCourseTeacherDaoFactory create(Provider<CourseRoomDatabase> courseRoomDatabaseProvider) {
        return new CourseDatabaseModule_ProvideCourseTeacherDaoFactory(courseRoomDatabaseProvider);
    }

    public static TeacherDao provideCourseTeacherDao(CourseRoomDatabase db) {
        // Throws a NullPointerException rather than returning a null DAO.
        return Preconditions.checkNotNullFromProvides(CourseDatabaseModule.INSTANCE.provideCourseTeacherDao(db));
    }
}

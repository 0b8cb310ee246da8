package com.velberia.course.di

import android.content.Context
import com.velberia.course.database.CourseRoomDatabase
import com.velberia.course.database.dao.TeacherDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The course Room database and its DAOs.
 */
@Module
@InstallIn(SingletonComponent::class)
object CourseDatabaseModule {

    /**
     * One database for the singleton component. getInstance receives the application context,
     * never an activity.
     */
    @Provides
    @Singleton
    fun provideCourseDatabase(@ApplicationContext appContext: Context): CourseRoomDatabase {
        return CourseRoomDatabase.getInstance(appContext)
    }

    /**
     * Unscoped: each injection asks the database for its DAO again.
     */
    @Provides
    fun provideCourseTeacherDao(db: CourseRoomDatabase): TeacherDao {
        return db.teacherDao()
    }
}

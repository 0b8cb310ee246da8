/*
 * Supplies the base and course migration callbacks and a MigrationManager built from them, all
 * marked @Singleton. Within one component, the manager therefore receives the same callback
 * instances as any other injection of those interfaces.
 */
package com.velberia.di;

import android.content.Context;

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.migration.BaseModuleMigration;
import com.velberia.migration.CourseModuleMigrationImpl;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class MigrationModule {
    @Provides
    @Singleton
    public IBaseModuleMigrationTempCallback provideBaseMigration(Context context){
        // The Context is used as given; unlike AppModule, no switch to the application context
        // happens here.
        return new BaseModuleMigration(context);
    }
    @Provides
    @Singleton
    public ICourseModuleMigrationTempCallback provideCourseMigration(Context context){
        return new CourseModuleMigrationImpl(context);
    }

    @Provides
    @Singleton
    public MigrationManager provideMigrationManager(Context context, IBaseModuleMigrationTempCallback base, ICourseModuleMigrationTempCallback course) {
        return new MigrationManager(context, base, course);
    }
}

/*
 * Creates CourseBuyUseCase objects through their constructor rather than through a module method.
 * get() resolves the base-module migration callback, the course-module migration callback and the
 * statistics handler, then passes them to newInstance, which calls the CourseBuyUseCase
 * constructor directly. Unlike the module-backed factories, no null check wraps the result, since
 * a constructor cannot return null.
 */
package com.velberia.course.domain.detail;

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.StatisticsHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * dagger自动生成
 *
 * @see CourseBuyUseCase
 */
public final class CourseBuyUseCase_Factory implements Factory<CourseBuyUseCase> {
    /**
     * Two migration callbacks of different interface types, one from the base module and one from
     * the course module, plus the statistics handler.
     */
    private final Provider<IBaseModuleMigrationTempCallback> baseMigrationProvider;
    private final Provider<ICourseModuleMigrationTempCallback> courseMigrationProvider;
    private final Provider<StatisticsHandler> statisticsHandlerProvider;

    public CourseBuyUseCase_Factory(Provider<IBaseModuleMigrationTempCallback> baseMigrationProvider,
                                    Provider<ICourseModuleMigrationTempCallback> courseMigrationProvider,
                                    Provider<StatisticsHandler> statisticsHandlerProvider) {
        this.baseMigrationProvider = baseMigrationProvider;
        this.courseMigrationProvider = courseMigrationProvider;
        this.statisticsHandlerProvider = statisticsHandlerProvider;
    }

    @Override
    public CourseBuyUseCase get() {
        // A new CourseBuyUseCase is built on every call; dependencies are resolved left to right
        // in constructor order, and a throwing provider stops construction.
        return newInstance(baseMigrationProvider.get(), courseMigrationProvider.get(), statisticsHandlerProvider.get());
    }

    public static CourseBuyUseCase_Factory create(Provider<IBaseModuleMigrationTempCallback> baseMigrationProvider,
                                                  Provider<ICourseModuleMigrationTempCallback> courseMigrationProvider,
                                                  Provider<StatisticsHandler> statisticsHandlerProvider) {
        return new CourseBuyUseCase_Factory(baseMigrationProvider, courseMigrationProvider, statisticsHandlerProvider);
    }

    public static CourseBuyUseCase newInstance(IBaseModuleMigrationTempCallback baseMigration,
                                               ICourseModuleMigrationTempCallback courseMigration,
                                               StatisticsHandler statisticsHandler) {
        // Argument order follows the constructor: base callback, course callback, statistics
        // handler.
        return new CourseBuyUseCase(baseMigration, courseMigration, statisticsHandler);
    }
}

/*
 * Supplies the default statistics handler, which needs no inputs: create() returns one shared
 * factory held in a nested holder class, and each get() asks CourseModule.INSTANCE for a handler
 * and rejects null.
 */
package com.velberia.course.di;

import com.velberia.course.StatisticsHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * dagger自动生成
 * <p>默认统计处理实现类初始化
 * @see CourseModule#provideDefaultStatisticsHandler()
 */
public final class CourseModule_ProvideDefaultStatisticsHandlerFactory implements Factory<StatisticsHandler> {

    @Override
    public StatisticsHandler get() {
        return provideDefaultStatisticsHandler();
    }

    public static CourseModule_ProvideDefaultStatisticsHandlerFactory create() {
        // With no providers to store, every caller can share one factory; the holder class
        // initializes INSTANCE on first access, so it is created once.
        return InstanceHolder.INSTANCE;
    }

    public static StatisticsHandler provideDefaultStatisticsHandler() {
        // A null handler from the module causes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.provideDefaultStatisticsHandler());
    }

    private static final class InstanceHolder {
        private static final CourseModule_ProvideDefaultStatisticsHandlerFactory INSTANCE = new CourseModule_ProvideDefaultStatisticsHandlerFactory();
    }
}

/*
 * Assembles the default course repository from the course detail source, the course list source
 * and a migration callback from the base module. get() resolves the three providers in that order
 * and passes them to the static provideDefaultCourseRepository, which delegates to
 * CourseModule.INSTANCE and rejects a null repository.
 */
package com.velberia.course.di;

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.course.data.CourseRepository;
import com.velberia.course.data.detail.ICourseDetailDataSource;
import com.velberia.course.data.list.ICourseListDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * dagger自动生成
 * <p>默认课程数据仓库初始化
 *
 * @see CourseModule#provideDefaultCourseRepository
 */
public final class CourseModule_ProvideDefaultCourseRepositoryFactory implements Factory<CourseRepository> {

    /**
     * Detail and list sources are held as separate providers, so each is resolved only when get()
     * runs and not when the factory is created.
     */
    private final Provider<ICourseDetailDataSource> detailDataSourceProvider;
    private final Provider<ICourseListDataSource> listDataSourceProvider;
    /**
     * The base-module migration callback is passed to the module method as is; this factory does
     * nothing else with it.
     */
    private final Provider<IBaseModuleMigrationTempCallback> migrationCallbackProvider;

    public CourseModule_ProvideDefaultCourseRepositoryFactory(Provider<ICourseDetailDataSource> detailDataSourceProvider,
                                                              Provider<ICourseListDataSource> listDataSourceProvider,
                                                              Provider<IBaseModuleMigrationTempCallback> migrationCallbackProvider) {
        this.detailDataSourceProvider = detailDataSourceProvider;
        this.listDataSourceProvider = listDataSourceProvider;
        this.migrationCallbackProvider = migrationCallbackProvider;
    }

    @Override
    public CourseRepository get() {
        // Arguments are evaluated left to right, so the detail source is resolved before the list
        // source and the callback; if any provider throws, no repository is built.
        return provideDefaultCourseRepository(detailDataSourceProvider.get(),
                listDataSourceProvider.get(), migrationCallbackProvider.get());
    }

    /**
     * Parameter order matches the constructor and get(): detail, list, callback. Swapping the two
     * data-source providers would not compile, since their types differ.
     */
    public static CourseModule_ProvideDefaultCourseRepositoryFactory create(Provider<ICourseDetailDataSource> detailDataSourceProvider,
                                                                            Provider<ICourseListDataSource> listDataSourceProvider,
                                                                            Provider<IBaseModuleMigrationTempCallback> migrationCallbackProvider) {
        return new CourseModule_ProvideDefaultCourseRepositoryFactory(detailDataSourceProvider, listDataSourceProvider, migrationCallbackProvider);
    }

    public static CourseRepository provideDefaultCourseRepository(ICourseDetailDataSource detailDataSource,
                                                                  ICourseListDataSource listDataSource,
                                                                  IBaseModuleMigrationTempCallback migrationCallback) {
        // checkNotNullFromProvides turns a null repository from the module into a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(CourseModule.INSTANCE.provideDefaultCourseRepository(detailDataSource,
                listDataSource, migrationCallback));
    }
}

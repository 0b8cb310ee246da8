package com.velberia.course.di

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.course.DefaultStatisticsHandler
import com.velberia.course.IVipLoader
import com.velberia.course.StatisticsHandler
import com.velberia.course.VipLoader
import com.velberia.course.data.CourseRepository
import com.velberia.course.data.CourseServiceApi
import com.velberia.course.data.DefaultCourseRepository
import com.velberia.course.data.detail.ICourseDetailDataSource
import com.velberia.course.data.detail.remote.CourseDetailRemoteDataSourceImpl
import com.velberia.course.data.list.CourseListRemoteDataSourceIml
import com.velberia.course.data.list.ICourseListDataSource
import com.velberia.course.database.dao.TeacherDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Course data layer: the Retrofit service on the course host, its data sources and the
 * repository built on them.
 */
@Module
@InstallIn(SingletonComponent::class)
object CourseModule {

    /**
     * Singleton: all course services share this Retrofit and the injected OkHttpClient.
     */
    @Provides
    @Singleton
    fun provideRetrofitDefault(okHttp: OkHttpClient): Retrofit {
        // Retrofit requires the base URL to end in "/". Replies are parsed from JSON with Gson.
        return Retrofit.Builder()
            .baseUrl(UrlConst.WPS_URL)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * create builds a new proxy on each call, so the scope keeps just one.
     */
    @Provides
    @Singleton
    fun provideCourseService(retrofit: Retrofit): CourseServiceApi {
        return retrofit.create(CourseServiceApi::class.java)
    }

    /**
     * Unscoped: each injection gets a new data source over the shared service.
     */
    @Provides
    fun provideCourseDetailRemoteDataSource(
        apiService: CourseServiceApi,
        teacherDao: TeacherDao,
        statisticsHandler: StatisticsHandler
    ): ICourseDetailDataSource {
        return CourseDetailRemoteDataSourceImpl(apiService, teacherDao, statisticsHandler)
    }

    @Provides
    fun provideCourseListDataSource(apiService: CourseServiceApi): ICourseListDataSource {
        return CourseListRemoteDataSourceIml(apiService)
    }

    /**
     * Unscoped: each consumer gets its own repository built on fresh data sources.
     */
    @Provides
    fun provideDefaultCourseRepository(
        detailDataSource: ICourseDetailDataSource,
        listDataSource: ICourseListDataSource,
        migrationCallback: IBaseModuleMigrationTempCallback
    ): CourseRepository {
        return DefaultCourseRepository(detailDataSource, listDataSource, migrationCallback)
    }

    /**
     * Each injection gets a new DefaultStatisticsHandler.
     */
    @Provides
    fun provideDefaultStatisticsHandler(): StatisticsHandler {
        return DefaultStatisticsHandler()
    }

    /**
     * Each injection gets a new VipLoader.
     */
    @Provides
    fun provideIsVip(): IVipLoader {
        return VipLoader()
    }
}

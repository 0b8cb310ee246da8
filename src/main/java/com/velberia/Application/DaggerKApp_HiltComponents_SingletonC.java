package com.velberia.Application;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.velberia.Main;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.course.CourseDetailActivity;
import com.velberia.course.CourseDetailActivity_MembersInjector;
import com.velberia.course.CourseEntryActivity;
import com.velberia.course.CourseEntryActivity_MembersInjector;
import com.velberia.course.CourseVideoActivity;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.LivePlayerActivity;
import com.velberia.course.StatisticsHandler;
import com.velberia.course.data.CourseRepository;
import com.velberia.course.data.CourseServiceApi;
import com.velberia.course.data.category.CourseCategoryDataSource_Factory;
import com.velberia.course.data.detail.ICourseDetailDataSource;
import com.velberia.course.data.list.ICourseListDataSource;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.dao.TeacherDao;
import com.velberia.course.di.CourseDatabaseModule_ProvideCourseDatabaseFactory;
import com.velberia.course.di.CourseDatabaseModule_ProvideCourseTeacherDaoFactory;
import com.velberia.course.di.CourseModule_ProvideCourseDetailRemoteDataSourceFactory;
import com.velberia.course.di.CourseModule_ProvideCourseListDataSourceFactory;
import com.velberia.course.di.CourseModule_ProvideCourseServiceFactory;
import com.velberia.course.di.CourseModule_ProvideDefaultCourseRepositoryFactory;
import com.velberia.course.di.CourseModule_ProvideDefaultStatisticsHandlerFactory;
import com.velberia.course.di.CourseModule_ProvideRetrofitDefaultFactory;
import com.velberia.course.domain.detail.CourseBuyUseCase_Factory;
import com.velberia.course.domain.list.CourseListUseCase_Factory;
import com.velberia.course.play.AbstractPlayFragment;
import com.velberia.course.ui.category.CategoryCourseViewModel_Factory;
import com.velberia.course.ui.category.CategoryCourseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velberia.course.ui.category.CourseCategoryListFragment;
import com.velberia.course.ui.detail.CourseDetailPurchaseFragment;
import com.velberia.course.ui.detail.CourseDetailPurchaseFragment_MembersInjector;
import com.velberia.course.ui.detail.CourseDetailViewModel_Factory;
import com.velberia.course.ui.detail.CourseDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velberia.course.ui.list.CourseListViewModel_Factory;
import com.velberia.course.ui.list.CourseListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velberia.course.ui.list.CourseVideoContentListFragment;
import com.velberia.course.ui.share.CourseShareViewModel_Factory;
import com.velberia.course.ui.share.CourseShareViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velberia.di.AppModule;
import com.velberia.di.AppModule_ProvideGlossaryLocalDataFactory;
import com.velberia.glossary.data.GlossaryShareDataSource_Factory;
import com.velberia.glossary.data.GlossaryShareRepository_Factory;
import com.velberia.glossary.viewmodel.GlossaryShareViewModel_Factory;
import com.velberia.glossary.viewmodel.GlossaryShareViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velberia.reciteword.ReciteBooksViewModel_Factory;
import com.velberia.reciteword.ReciteBooksViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velberia.reciteword.data.ReciteBooksDataSource_Factory;
import com.velberia.reciteword.data.ReciteBooksRepository_Factory;
import com.velberia.di.AppModule_ProvideCourseCustomClientFactory;
import com.velberia.di.AppModule_ProvideCourseParamInterceptorFactory;
import com.velberia.di.AppModule_ProvideWifiManagerFactory;
import com.velberia.di.MigrationManager;
import com.velberia.di.MigrationModule;
import com.velberia.di.MigrationModule_ProvideBaseMigrationFactory;
import com.velberia.di.MigrationModule_ProvideCourseMigrationFactory;
import com.velberia.di.MigrationModule_ProvideMigrationManagerFactory;
import com.velberia.glossary.GlossaryAcceptShareDialog;
import com.velberia.glossary.GlossaryShareDialog;
import com.velberia.reciteword.ReciteBooksActivity;
import com.velberia.reciteword.ReciteBooksFragment;
import com.velberia.reciteword.ReciteLocalBooksFragment;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerKApp_HiltComponents_SingletonC extends KApp_HiltComponents.SingletonC {
  private final ApplicationContextModule applicationContextModule;

  private final AppModule appModule;

  private final MigrationModule migrationModule;

  private final DaggerKApp_HiltComponents_SingletonC singletonC = this;

  private Provider<Context> provideContextProvider;

  private Provider<IBaseModuleMigrationTempCallback> provideBaseMigrationProvider;

  private Provider<ICourseModuleMigrationTempCallback> provideCourseMigrationProvider;

  private Provider<MigrationManager> provideMigrationManagerProvider;

  private Provider<Interceptor> provideCourseParamInterceptorProvider;

  private Provider<OkHttpClient> provideCourseCustomClientProvider;

  private Provider<Retrofit> provideRetrofitDefaultProvider;

  private Provider<CourseServiceApi> provideCourseServiceProvider;

  private Provider<CourseRoomDatabase> provideCourseDatabaseProvider;

  private Provider<TeacherDao> provideCourseTeacherDaoProvider;

  private Provider<StatisticsHandler> provideDefaultStatisticsHandlerProvider;

  private Provider<ICourseDetailDataSource> provideCourseDetailRemoteDataSourceProvider;

  private Provider<ICourseListDataSource> provideCourseListDataSourceProvider;

  private Provider<CourseRepository> provideDefaultCourseRepositoryProvider;

  private DaggerKApp_HiltComponents_SingletonC(AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam,
      MigrationModule migrationModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.appModule = appModuleParam;
    this.migrationModule = migrationModuleParam;
    initialize(appModuleParam, applicationContextModuleParam, migrationModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private WifiManager wifiManager() {
    return AppModule_ProvideWifiManagerFactory.provideWifiManager(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final ApplicationContextModule applicationContextModuleParam,
      final MigrationModule migrationModuleParam) {
    this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);
    this.provideBaseMigrationProvider = DoubleCheck.provider(MigrationModule_ProvideBaseMigrationFactory.create(migrationModuleParam, provideContextProvider));
    this.provideCourseMigrationProvider = DoubleCheck.provider(MigrationModule_ProvideCourseMigrationFactory.create(migrationModuleParam, provideContextProvider));
    this.provideMigrationManagerProvider = DoubleCheck.provider(MigrationModule_ProvideMigrationManagerFactory.create(migrationModuleParam, provideContextProvider, provideBaseMigrationProvider, provideCourseMigrationProvider));
    this.provideCourseParamInterceptorProvider = AppModule_ProvideCourseParamInterceptorFactory.create(appModuleParam, provideContextProvider);
    this.provideCourseCustomClientProvider = AppModule_ProvideCourseCustomClientFactory.create(appModuleParam, provideCourseParamInterceptorProvider);
    this.provideRetrofitDefaultProvider = DoubleCheck.provider(CourseModule_ProvideRetrofitDefaultFactory.create(provideCourseCustomClientProvider));
    this.provideCourseServiceProvider = DoubleCheck.provider(CourseModule_ProvideCourseServiceFactory.create(provideRetrofitDefaultProvider));
    this.provideCourseDatabaseProvider = DoubleCheck.provider(CourseDatabaseModule_ProvideCourseDatabaseFactory.create(provideContextProvider));
    this.provideCourseTeacherDaoProvider = CourseDatabaseModule_ProvideCourseTeacherDaoFactory.create(provideCourseDatabaseProvider);
    this.provideDefaultStatisticsHandlerProvider = CourseModule_ProvideDefaultStatisticsHandlerFactory.create();
    this.provideCourseDetailRemoteDataSourceProvider = CourseModule_ProvideCourseDetailRemoteDataSourceFactory.create(provideCourseServiceProvider, provideCourseTeacherDaoProvider, provideDefaultStatisticsHandlerProvider);
    this.provideCourseListDataSourceProvider = CourseModule_ProvideCourseListDataSourceFactory.create(provideCourseServiceProvider);
    this.provideDefaultCourseRepositoryProvider = CourseModule_ProvideDefaultCourseRepositoryFactory.create(provideCourseDetailRemoteDataSourceProvider, provideCourseListDataSourceProvider, provideBaseMigrationProvider);
  }

  @Override
  public void injectKApp(KApp app) {
    injectKApp2(app);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.<Boolean>emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  private KApp injectKApp2(KApp instance) {
    KApp_MembersInjector.injectMigrationManager(instance, provideMigrationManagerProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private MigrationModule migrationModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder migrationModule(MigrationModule migrationModule) {
      this.migrationModule = Preconditions.checkNotNull(migrationModule);
      return this;
    }

    public KApp_HiltComponents.SingletonC build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (migrationModule == null) {
        this.migrationModule = new MigrationModule();
      }
      return new DaggerKApp_HiltComponents_SingletonC(appModule, applicationContextModule, migrationModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements KApp_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerKApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public KApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  private static final class ActivityCBuilder implements KApp_HiltComponents.ActivityC.Builder {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerKApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public KApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements KApp_HiltComponents.FragmentC.Builder {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerKApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public KApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class ViewWithFragmentCBuilder implements KApp_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerKApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public KApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class ViewCBuilder implements KApp_HiltComponents.ViewC.Builder {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerKApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public KApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  private static final class ViewModelCBuilder implements KApp_HiltComponents.ViewModelC.Builder {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerKApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public KApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  private static final class ServiceCBuilder implements KApp_HiltComponents.ServiceC.Builder {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerKApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public KApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  private static final class ViewWithFragmentCImpl extends KApp_HiltComponents.ViewWithFragmentC {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerKApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  private static final class FragmentCImpl extends KApp_HiltComponents.FragmentC {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerKApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectAbstractPlayFragment(AbstractPlayFragment abstractPlayFragment) {
    }

    @Override
    public void injectCourseCategoryListFragment(
        CourseCategoryListFragment courseCategoryListFragment) {
    }

    @Override
    public void injectCourseDetailPurchaseFragment(
        CourseDetailPurchaseFragment courseDetailPurchaseFragment) {
      injectCourseDetailPurchaseFragment2(courseDetailPurchaseFragment);
    }

    @Override
    public void injectCourseVideoContentListFragment(
        CourseVideoContentListFragment courseVideoContentListFragment) {
    }

    @Override
    public void injectGlossaryAcceptShareDialog(
        GlossaryAcceptShareDialog glossaryAcceptShareDialog) {
    }

    @Override
    public void injectGlossaryShareDialog(GlossaryShareDialog glossaryShareDialog) {
    }

    @Override
    public void injectReciteBooksFragment(ReciteBooksFragment reciteBooksFragment) {
    }

    @Override
    public void injectReciteLocalBooksFragment(ReciteLocalBooksFragment reciteLocalBooksFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private CourseDetailPurchaseFragment injectCourseDetailPurchaseFragment2(
        CourseDetailPurchaseFragment instance) {
      CourseDetailPurchaseFragment_MembersInjector.injectStatisticsHandler(instance, CourseModule_ProvideDefaultStatisticsHandlerFactory.provideDefaultStatisticsHandler());
      CourseDetailPurchaseFragment_MembersInjector.injectBaseMigration(instance, singletonC.provideBaseMigrationProvider.get());
      return instance;
    }
  }

  private static final class ViewCImpl extends KApp_HiltComponents.ViewC {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerKApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  private static final class ActivityCImpl extends KApp_HiltComponents.ActivityC {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerKApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMain(Main main) {
    }

    @Override
    public void injectCourseDetailActivity(CourseDetailActivity courseDetailActivity) {
      injectCourseDetailActivity2(courseDetailActivity);
    }

    @Override
    public void injectCourseEntryActivity(CourseEntryActivity courseEntryActivity) {
      injectCourseEntryActivity2(courseEntryActivity);
    }

    @Override
    public void injectCourseVideoActivity(CourseVideoActivity courseVideoActivity) {
    }

    @Override
    public void injectLivePlayerActivity(LivePlayerActivity livePlayerActivity) {
    }

    @Override
    public void injectReciteBooksActivity(ReciteBooksActivity reciteBooksActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      return SetBuilder.<String>newSetBuilder(6).add(CategoryCourseViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CourseDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CourseListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CourseShareViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GlossaryShareViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ReciteBooksViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    private CourseDetailActivity injectCourseDetailActivity2(CourseDetailActivity instance) {
      CourseDetailActivity_MembersInjector.injectWifiManager(instance, singletonC.wifiManager());
      return instance;
    }

    private CourseEntryActivity injectCourseEntryActivity2(CourseEntryActivity instance) {
      CourseEntryActivity_MembersInjector.injectCourseMigrationTempCallback(instance, singletonC.provideCourseMigrationProvider.get());
      return instance;
    }
  }

  private static final class ViewModelCImpl extends KApp_HiltComponents.ViewModelC {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<ViewModel> categoryCourseViewModelProvider;

    private Provider<ViewModel> courseDetailViewModelProvider;

    private Provider<ViewModel> courseListViewModelProvider;

    private Provider<ViewModel> courseShareViewModelProvider;

    private Provider<ViewModel> glossaryShareViewModelProvider;

    private Provider<ViewModel> reciteBooksViewModelProvider;

    private ViewModelCImpl(DaggerKApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.categoryCourseViewModelProvider = (Provider) CategoryCourseViewModel_Factory.create(CourseCategoryDataSource_Factory.create(singletonC.provideCourseServiceProvider));
      this.courseDetailViewModelProvider = (Provider) CourseDetailViewModel_Factory.create(singletonC.provideDefaultCourseRepositoryProvider, CourseBuyUseCase_Factory.create(singletonC.provideBaseMigrationProvider, singletonC.provideCourseMigrationProvider, singletonC.provideDefaultStatisticsHandlerProvider));
      this.courseListViewModelProvider = (Provider) CourseListViewModel_Factory.create(CourseListUseCase_Factory.create(singletonC.provideDefaultCourseRepositoryProvider));
      this.courseShareViewModelProvider = (Provider) CourseShareViewModel_Factory.create(ApplicationContextModule_ProvideApplicationFactory.create(singletonC.applicationContextModule));
      this.glossaryShareViewModelProvider = (Provider) GlossaryShareViewModel_Factory.create(GlossaryShareRepository_Factory.create(GlossaryShareDataSource_Factory.create(), new AppModule_ProvideGlossaryLocalDataFactory(singletonC.appModule, singletonC.provideContextProvider)));
      this.reciteBooksViewModelProvider = (Provider) ReciteBooksViewModel_Factory.create(ReciteBooksRepository_Factory.create(ReciteBooksDataSource_Factory.create()));
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(6).put("com.velberia.course.ui.category.CategoryCourseViewModel", categoryCourseViewModelProvider).put("com.velberia.course.ui.detail.CourseDetailViewModel", courseDetailViewModelProvider).put("com.velberia.course.ui.list.CourseListViewModel", courseListViewModelProvider).put("com.velberia.course.ui.share.CourseShareViewModel", courseShareViewModelProvider).put("com.velberia.glossary.viewmodel.GlossaryShareViewModel", glossaryShareViewModelProvider).put("com.velberia.reciteword.ReciteBooksViewModel", reciteBooksViewModelProvider).build();
    }
  }

  private static final class ActivityRetainedCImpl extends KApp_HiltComponents.ActivityRetainedC {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(DaggerKApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider((Provider) ActivityRetainedComponentManager_Lifecycle_Factory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }
  }

  private static final class ServiceCImpl extends KApp_HiltComponents.ServiceC {
    private final DaggerKApp_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerKApp_HiltComponents_SingletonC singletonC, Service serviceParam) {
      this.singletonC = singletonC;


    }
  }
}

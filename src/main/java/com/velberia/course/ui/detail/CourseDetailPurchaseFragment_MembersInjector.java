/*
 * Fills the two dependency fields of a CourseDetailPurchaseFragment from javax.inject providers,
 * as a Dagger MembersInjector. The instance made by create holds one provider per field. On each
 * call, injectMembers asks each provider for a value and hands it to the matching static setter,
 * which writes straight into the fragment's field.
 */
package com.velberia.course.ui.detail;

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.course.StatisticsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CourseDetailPurchaseFragment_MembersInjector implements MembersInjector<CourseDetailPurchaseFragment> {
  private final Provider<StatisticsHandler> statisticsHandlerProvider;

  private final Provider<IBaseModuleMigrationTempCallback> baseMigrationProvider;

  public CourseDetailPurchaseFragment_MembersInjector(
      Provider<StatisticsHandler> statisticsHandlerProvider,
      Provider<IBaseModuleMigrationTempCallback> baseMigrationProvider) {
    this.statisticsHandlerProvider = statisticsHandlerProvider;
    this.baseMigrationProvider = baseMigrationProvider;
  }

  public static MembersInjector<CourseDetailPurchaseFragment> create(
      Provider<StatisticsHandler> statisticsHandlerProvider,
      Provider<IBaseModuleMigrationTempCallback> baseMigrationProvider) {
    return new CourseDetailPurchaseFragment_MembersInjector(statisticsHandlerProvider, baseMigrationProvider);
  }

  @Override
  public void injectMembers(CourseDetailPurchaseFragment instance) {
    // Providers are queried at injection time, not when the injector is built, so each injection
    // gets whatever the bindings supply at that moment. The statistics handler is set first, then
    // the migration callback.
    injectStatisticsHandler(instance, statisticsHandlerProvider.get());
    injectBaseMigration(instance, baseMigrationProvider.get());
  }

  // Static, so one field can be set with a ready value without going through a provider.
  public static void injectStatisticsHandler(CourseDetailPurchaseFragment instance,
      StatisticsHandler statisticsHandler) {
    instance.statisticsHandler = statisticsHandler;
  }

  public static void injectBaseMigration(CourseDetailPurchaseFragment instance,
      IBaseModuleMigrationTempCallback baseMigration) {
    instance.baseMigration = baseMigration;
  }
}

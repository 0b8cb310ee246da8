/*
 * Exposes MigrationModule's MigrationManager binding as a Dagger Factory. get() resolves a Context
 * and both migration callbacks from their providers, then passes them with the module to the
 * static provideMigrationManager, which calls the module method and throws if it returns null.
 */
package com.velberia.di;

import android.content.Context;

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.course.ICourseModuleMigrationTempCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MigrationModule_ProvideMigrationManagerFactory
    implements Factory<MigrationManager> {
  private final MigrationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Whether base and course resolve to shared instances depends on the providers passed in; this
   * factory only calls get() on them.
   */
  private final Provider<IBaseModuleMigrationTempCallback> baseProvider;

  private final Provider<ICourseModuleMigrationTempCallback> courseProvider;

  public MigrationModule_ProvideMigrationManagerFactory(
      MigrationModule module,
      Provider<Context> contextProvider,
      Provider<IBaseModuleMigrationTempCallback> baseProvider,
      Provider<ICourseModuleMigrationTempCallback> courseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.baseProvider = baseProvider;
    this.courseProvider = courseProvider;
  }

  @Override
  public MigrationManager get() {
    // Arguments are evaluated left to right, so the Context is fetched first, then the base
    // callback, then the course callback; each call builds a new manager.
    return provideMigrationManager(
        module, contextProvider.get(), baseProvider.get(), courseProvider.get());
  }

  public static MigrationModule_ProvideMigrationManagerFactory create(
      MigrationModule module,
      Provider<Context> contextProvider,
      Provider<IBaseModuleMigrationTempCallback> baseProvider,
      Provider<ICourseModuleMigrationTempCallback> courseProvider) {
    return new MigrationModule_ProvideMigrationManagerFactory(
        module, contextProvider, baseProvider, courseProvider);
  }

  public static MigrationManager provideMigrationManager(
      MigrationModule instance,
      Context context,
      IBaseModuleMigrationTempCallback base,
      ICourseModuleMigrationTempCallback course) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMigrationManager(context, base, course));
  }
}

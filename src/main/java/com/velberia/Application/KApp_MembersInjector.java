/*
 * Sets KApp's migrationManager field from a Provider each time injectMembers runs; the static
 * helper does the same assignment when a MigrationManager is already in hand.
 */
package com.velberia.Application;

import com.velberia.di.MigrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KApp_MembersInjector implements MembersInjector<KApp> {
  private final Provider<MigrationManager> migrationManagerProvider;

  public KApp_MembersInjector(Provider<MigrationManager> migrationManagerProvider) {
    this.migrationManagerProvider = migrationManagerProvider;
  }

  public static MembersInjector<KApp> create(
      Provider<MigrationManager> migrationManagerProvider) {
    return new KApp_MembersInjector(migrationManagerProvider);
  }

  @Override
  public void injectMembers(KApp instance) {
    // get() is called per injection, so the provider's scope decides whether instances are shared.
    injectMigrationManager(instance, migrationManagerProvider.get());
  }

  public static void injectMigrationManager(KApp instance,
      MigrationManager migrationManager) {
    instance.migrationManager = migrationManager;
  }
}

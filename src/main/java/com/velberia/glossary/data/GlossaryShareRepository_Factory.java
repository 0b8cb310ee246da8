package com.velberia.glossary.data;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a GlossaryShareRepository from the data source and the local glossary data the providers
 * give on each get call.
 */
public final class GlossaryShareRepository_Factory implements Factory<GlossaryShareRepository> {
  private final Provider<GlossaryShareDataSource> dataSourceProvider;

  private final Provider<IGlossaryLocalData> glossaryLocalDataProvider;

  public GlossaryShareRepository_Factory(Provider<GlossaryShareDataSource> dataSourceProvider,
      Provider<IGlossaryLocalData> glossaryLocalDataProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.glossaryLocalDataProvider = glossaryLocalDataProvider;
  }

  @Override
  public GlossaryShareRepository get() {
    return newInstance(dataSourceProvider.get(), glossaryLocalDataProvider.get());
  }

  public static GlossaryShareRepository_Factory create(
      Provider<GlossaryShareDataSource> dataSourceProvider,
      Provider<IGlossaryLocalData> glossaryLocalDataProvider) {
    return new GlossaryShareRepository_Factory(dataSourceProvider, glossaryLocalDataProvider);
  }

  public static GlossaryShareRepository newInstance(GlossaryShareDataSource dataSource,
      IGlossaryLocalData glossaryLocalData) {
    return new GlossaryShareRepository(dataSource, glossaryLocalData);
  }
}

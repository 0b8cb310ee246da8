package com.velberia.reciteword.data;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ReciteBooksRepository around the data source the provider gives on each get call.
 */
public final class ReciteBooksRepository_Factory implements Factory<ReciteBooksRepository> {
  /**
   * Queried on each get, so how long a data source lives follows that binding's scope.
   */
  private final Provider<ReciteBooksDataSource> dataSourceProvider;

  public ReciteBooksRepository_Factory(Provider<ReciteBooksDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ReciteBooksRepository get() {
    return newInstance(dataSourceProvider.get());
  }

  public static ReciteBooksRepository_Factory create(Provider<ReciteBooksDataSource> dataSourceProvider) {
    return new ReciteBooksRepository_Factory(dataSourceProvider);
  }

  /**
   * Builds directly from an existing data source, bypassing the provider.
   */
  public static ReciteBooksRepository newInstance(ReciteBooksDataSource dataSource) {
    return new ReciteBooksRepository(dataSource);
  }
}

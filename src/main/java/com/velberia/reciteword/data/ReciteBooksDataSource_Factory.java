package com.velberia.reciteword.data;

import dagger.internal.Factory;

/**
 * Builds a new ReciteBooksDataSource on each get call; the factory itself is one shared instance.
 */
public final class ReciteBooksDataSource_Factory implements Factory<ReciteBooksDataSource> {
  @Override
  public ReciteBooksDataSource get() {
    // A new data source is made on every get; nothing is cached here.
    return newInstance();
  }

  public static ReciteBooksDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReciteBooksDataSource newInstance() {
    return new ReciteBooksDataSource();
  }

  /**
   * The holder class loads on the first create call, giving one lazily built factory without
   * locking.
   */
  private static final class InstanceHolder {
    private static final ReciteBooksDataSource_Factory INSTANCE = new ReciteBooksDataSource_Factory();
  }
}

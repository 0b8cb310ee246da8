package com.velberia.glossary.data;

import dagger.internal.Factory;

/**
 * Builds a new GlossaryShareDataSource on each get call; the factory itself is one shared instance.
 */
public final class GlossaryShareDataSource_Factory implements Factory<GlossaryShareDataSource> {
  @Override
  public GlossaryShareDataSource get() {
    return newInstance();
  }

  public static GlossaryShareDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GlossaryShareDataSource newInstance() {
    return new GlossaryShareDataSource();
  }

  private static final class InstanceHolder {
    private static final GlossaryShareDataSource_Factory INSTANCE = new GlossaryShareDataSource_Factory();
  }
}

/*
 * Supplies an IVipLoader by calling provideIsVip on the CourseModule singleton, and fails at once
 * through Preconditions if that returns null.
 */
package com.velberia.course.di;

import com.velberia.course.IVipLoader;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseModule_ProvideIsVipFactory implements Provider<IVipLoader> {
  @Override
  public IVipLoader get() {
    return provideIsVip();
  }

  public static IVipLoader provideIsVip() {
    IVipLoader provideIsVip = CourseModule.INSTANCE.provideIsVip();
    Preconditions.checkNotNullFromProvides(provideIsVip);
    return provideIsVip;
  }
}

/*
 * Supplies KeyModule's string key. get delegates to the static provide, which rejects a null
 * return through checkNotNullFromProvides.
 */
package com.velberia.reciteword;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReciteBooksViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ReciteBooksViewModel_HiltModules.KeyModule.provide());
  }
}

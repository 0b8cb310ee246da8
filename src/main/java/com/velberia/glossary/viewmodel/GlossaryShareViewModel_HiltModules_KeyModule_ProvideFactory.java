/*
 * Exposes the String returned by GlossaryShareViewModel_HiltModules.KeyModule.provide as a
 * javax.inject Provider; get delegates to the static provide, which rejects a null value.
 */
package com.velberia.glossary.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlossaryShareViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so neither get nor
    // provide ever hands out a null key.
    return Preconditions.checkNotNullFromProvides(GlossaryShareViewModel_HiltModules.KeyModule.provide());
  }
}

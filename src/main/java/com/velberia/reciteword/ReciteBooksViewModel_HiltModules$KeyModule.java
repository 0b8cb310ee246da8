package com.velberia.reciteword;

/**
 * Returns the fully qualified ViewModel class name, which serves as its key in the map.
 */
public final class ReciteBooksViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.velberia.reciteword.ReciteBooksViewModel";
  }
}

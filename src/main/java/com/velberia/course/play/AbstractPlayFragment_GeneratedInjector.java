/*
 * Injection entry point Hilt uses to supply dependencies to an AbstractPlayFragment.
 */
package com.velberia.course.play;

public interface AbstractPlayFragment_GeneratedInjector {
  void injectAbstractPlayFragment(AbstractPlayFragment abstractPlayFragment);
}

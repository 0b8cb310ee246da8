package com.velberia.interfaces;

/**
 * Activity stop callback, forwarded to the page.
 */
public interface IOnStop {
  /**
   * When activity on stop
   */
  public void onStop();
}

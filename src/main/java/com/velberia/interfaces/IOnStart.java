package com.velberia.interfaces;

/**
 * Activity start callback, forwarded to the page.
 */
public interface IOnStart {
  /**
   * When activity on start
   */
  public void onStart();
}

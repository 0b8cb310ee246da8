package com.velberia.interfaces;

/**
 * Activity restart callback, forwarded to the page.
 */
public interface IOnRestart {
  /**
   * When activity on restart
   */
  public void onRestart();
}

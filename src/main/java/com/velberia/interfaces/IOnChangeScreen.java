package com.velberia.interfaces;

/**
 * Lets a page react when the screen changes.
 */
public interface IOnChangeScreen {
  /**
   * When the screen changes
   */
  public void onChangeScreen();
}

package com.velberia.interfaces;

import android.os.Bundle;

/**
 * Receives the saved bundle when the activity restores its state.
 */
public interface IOnRestoreInstanceState {
  /**
   * Activity on restore instance state
   * 
   * @param savedInstanceState
   */
  public void onRestoreInstanceState(Bundle savedInstanceState);
}

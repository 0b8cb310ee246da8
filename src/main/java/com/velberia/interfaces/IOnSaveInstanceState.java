package com.velberia.interfaces;

import android.os.Bundle;

/**
 * Lets the page write its state into the activity's outgoing bundle.
 */
public interface IOnSaveInstanceState {
  /**
   * Activity on save instance state
   * 
   * @param outState
   */
  public void onSaveInstanceState(Bundle outState);
}

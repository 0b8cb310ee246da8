package com.velberia.interfaces;

import android.content.res.Configuration;

/**
 * Receives the activity's configuration changes, such as orientation or locale.
 */
public interface IOnConfigurationChanged {
  /**
   * Activity on configuration changed
   * 
   * @param newConfig
   */
  public void onConfigurationChanged(Configuration newConfig);
}

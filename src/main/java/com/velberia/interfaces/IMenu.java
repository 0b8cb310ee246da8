/*
 * Options menu callbacks: preparing the menu and handling a chosen item.
 */
package com.velberia.interfaces;

import android.view.Menu;
import android.view.MenuItem;

public interface IMenu {
  /**
   * Init menu
   */
  public boolean onPrepareOptionsMenu(Menu menu);
  public boolean onOptionsItemSelected(MenuItem item);
}

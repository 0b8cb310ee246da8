/*
 * Gives one remote Uri per theme, for light and for dark mode.
 */
package com.velberia.ciba.base.utils;

import android.net.Uri;

public interface IDarkThemeRemoteUri {
    Uri lightThemeUri();

    Uri darkThemeUri();
}

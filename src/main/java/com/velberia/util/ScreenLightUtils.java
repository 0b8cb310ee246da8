package com.velberia.util;

/**
 * The app module's name for the base module's keep-screen-on helper.
 */
public class ScreenLightUtils extends com.velberia.ciba.base.utils.ScreenLightUtils {
}

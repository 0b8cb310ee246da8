package com.velberia.util;

/**
 * The app module's name for the base module's soft keyboard helper.
 */
public class ControlSoftInput extends com.velberia.ciba.base.utils.ControlSoftInput {
}

package com.velberia.util;

/**
 * The app module's name for the base module's MD5 helper.
 */
public class MD5Calculator extends com.velberia.ciba.base.utils.MD5Calculator {
}

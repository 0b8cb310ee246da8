package com.velberia.util;

/**
 * The app module's name for the base module's native crypto helper.
 */
public class Crypto extends com.velberia.ciba.base.utils.Crypto {
}

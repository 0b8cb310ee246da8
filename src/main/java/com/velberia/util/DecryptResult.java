package com.velberia.util;

/**
 * The app module's name for the base module's decrypt result.
 */
public class DecryptResult extends com.velberia.ciba.base.utils.DecryptResult {
}

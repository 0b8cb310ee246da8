/*
 * Holds one shared string constant, the key for the anchor parameter.
 */
package com.velberia.dynamicconfiger.utils;

public final class Constant {

    public static final String PARAM_ANCHOR = "anchor";
}

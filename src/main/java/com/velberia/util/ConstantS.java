package com.velberia.util;

/**
 * The app module's name for the base module's fixed tables.
 */
public class ConstantS extends com.velberia.ciba.base.utils.ConstantS {
}

package com.velberia.util;

/**
 * The app module's name for the base module's usage statistics.
 */
public class Statistic extends com.velberia.ciba.base.utils.Statistic {
}

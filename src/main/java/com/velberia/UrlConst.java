package com.velberia;

/**
 * The app module's name for the base module's server hosts.
 */
public class UrlConst extends com.velberia.ciba.base.utils.UrlConst {
}

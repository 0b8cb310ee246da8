package com.velberia.bean;

/**
 * The bean package's name for a dictionary group.
 */
public class DictGroupBean extends com.velberia.data.DictGroupBean {
}

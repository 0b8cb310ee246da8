/*
 * Base of every result-list entry; getType supplies its adapter view type.
 */
package com.velberia.wordreading.wordresultreading.bean;

public abstract class BaseBean {

    public abstract int getType();

}

/*
 * Abstract list entry whose subclasses report whether they are parents.
 */
package com.velberia.comui.expandablerecyclerview.bean;

public abstract class BaseItem {

	public abstract boolean isParent();
}

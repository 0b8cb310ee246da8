/*
 * Contract for a view that can switch its background when changeBg is called.
 */
package com.velberia.comui;

public interface KsView
{
	public void changeBg();
}

/*
 * Holds the currently selected type for a tab-switch block on the main page.
 */
package com.velberia.mainpagev10.bean;

public class MainContentTabSwitchBean extends MainContentBaseBean {
    public int currentType;
}

package com.velberia.interfaces;

/**
 * A fragment shown as a tab, with its tab title.
 */
public interface ITabFragment {
    /**
     * The returned text is shown as this fragment's tab title.
     */
    public String getTabTitle();
}

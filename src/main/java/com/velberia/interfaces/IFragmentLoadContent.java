package com.velberia.interfaces;

/**
 * Asked to load its content when its tab is shown.
 */
public interface IFragmentLoadContent {
    /**
     * Called when the tab is shown, so loading can wait until then.
     */
    void loadContent();
}

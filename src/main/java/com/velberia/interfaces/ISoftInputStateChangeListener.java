package com.velberia.interfaces;

/**
 * Told when the soft keyboard is shown or hidden (the scrollable layout's listener type).
 */
public interface ISoftInputStateChangeListener extends ru.noties.scrollable.ISoftInputStateChangeListener {
}

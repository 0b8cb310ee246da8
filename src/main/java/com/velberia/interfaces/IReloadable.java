package com.velberia.interfaces;

/**
 * Something that can load its content again.
 */
public interface IReloadable {
    /**
     * Loads the content again from its source.
     */
    void reload();
}

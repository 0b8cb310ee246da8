package com.velberia.interfaces;

/**
 * Something that releases what it holds when its owner is destroyed.
 */
public interface IDestoryable {
    /**
     * This may throw, so callers have to catch any exception from the release.
     */
    public void destroySomething() throws Exception;
}

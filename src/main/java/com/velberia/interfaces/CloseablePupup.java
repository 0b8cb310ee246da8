package com.velberia.interfaces;

/**
 * A popup that can be closed by its host.
 */
public interface CloseablePupup {
    /**
     * The implementation dismisses itself; the host decides when to call this.
     */
    void close();
}

package com.velberia.interfaces;

/**
 * The main screen as seen by its content: it can switch to the translate page.
 */
public interface IMainHost {
    /**
     * animate chooses whether the switch to the translate page is animated.
     */
    void switchToTranslate(boolean animate);
}

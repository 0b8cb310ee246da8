package com.velberia.support.stat.logic.control;

/**
 * Gives out the SDK's controller.
 */
public class StatControllerFactory {

    /**
     * Always the same StatController instance.
     */
    public static Controller getStatController() {
        return StatController.getInstance();
    }
}

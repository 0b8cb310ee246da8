package com.velberia.guide;

import com.velberia.comui.LockScreenView;

/**
 * The first-run guide over the start screen. Its lock-screen page registers a receiver
 * ({@link LockScreenView#receiver}) that the start screen unregisters when it finishes.
 */
public class Guide {
    /**
     * Null until assigned. The start screen reaches the receiver through this field.
     */
    public LockScreenView lockScreenView;
}

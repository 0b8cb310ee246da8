package com.velberia.interfaces;

/**
 * Told when the unread messages change.
 */
public interface IMessageListener {
    /**
     * Carries no data, so the listener reads the new message state itself.
     */
    void onMessageChanged();
}

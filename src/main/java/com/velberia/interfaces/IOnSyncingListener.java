package com.velberia.interfaces;

/**
 * Told when a glossary sync starts and ends.
 */
public interface IOnSyncingListener {
    /**
     * syncing is true when a sync starts and false when it ends.
     */
    void isSyncing(boolean syncing);
}

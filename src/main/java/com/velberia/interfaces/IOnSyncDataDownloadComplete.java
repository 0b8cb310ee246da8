package com.velberia.interfaces;

/**
 * Told when sync data has been downloaded; flag is the sync status, payload the server reply.
 * The returned number is the next page to ask for.
 */
public interface IOnSyncDataDownloadComplete {
    /**
     * The returned page number is where the next download request starts.
     */
    int onComplete(int flag, String payload);
}

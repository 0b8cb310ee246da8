package com.velberia.myNovel.interfaces;

/**
 * Called when loading the books from the network failed.
 */
public interface OnLoadBookDataError {
    /**
     * Only the network load takes this; the local load has no error callback.
     */
    void onError();
}

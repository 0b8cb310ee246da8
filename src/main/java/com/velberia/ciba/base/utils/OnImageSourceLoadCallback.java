/*
 * Receives a loaded image resource of type T, or the exception that stopped loading.
 */
package com.velberia.ciba.base.utils;

public interface OnImageSourceLoadCallback<T> {

    void onSourceLoadReady(T resource);

    void onSourceLoadFailed(Exception e);

}

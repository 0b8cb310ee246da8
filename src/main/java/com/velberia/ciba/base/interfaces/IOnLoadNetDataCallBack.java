/*
 * Callback that gets a version number and a data string when loading completes.
 */
package com.velberia.ciba.base.interfaces;

public interface IOnLoadNetDataCallBack {
    void onComplete(int version, String data);
}

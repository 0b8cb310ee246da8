/*
 * Lock-screen word download callbacks: progress, download click, and circle visibility with
 * network state.
 */
package com.velberia.interfaces;

public interface ILockScreenWordProgressOn {
    void changeCircleState(boolean show, boolean netWork);

    void onProgress();

    void onDownloadClick();
}

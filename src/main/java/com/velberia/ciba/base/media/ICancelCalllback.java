/*
 * Callback interface with one no-argument method and no return value.
 */
package com.velberia.ciba.base.media;

public interface ICancelCalllback {

    //退出
    void OnCancelListener();
}

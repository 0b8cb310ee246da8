/*
 * Callback set for showing a dictionary, clicks by index and module, clicks by name, and a
 * finished download.
 */
package com.velberia.glossary.interfaces;

public interface DownLoadInterface {
    void dictShow(int returnCode, int type);
    void dictClick(int which, int module);

    void onDownLoadSuccess();

    void dictClickStatic(String name);
}

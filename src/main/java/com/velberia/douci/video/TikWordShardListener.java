/*
 * Action callbacks that TikWordShareFrameLayout implements and passes to the share rows it builds.
 */
package com.velberia.douci.video;

public interface TikWordShardListener {

    void onDownload();

    void onDel();

    void onCopyLink();

    void onReport();

    void onUnlike();

}

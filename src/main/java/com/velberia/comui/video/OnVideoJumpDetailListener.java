package com.velberia.comui.video;

/**
 * Told when the jump button over a video is tapped (to open the video's detail page).
 */
public interface OnVideoJumpDetailListener {
    void onJumpClick(String first, String second);
}

/*
 * Callback that receives loaded IMultiBackAudioInformation data.
 */
package com.velberia.interfaces;

import com.evromex.media.core.audio.IMultiBackAudioInformation;

public interface OnDataLoadedCallback {
    void onDataLoaded(IMultiBackAudioInformation data);
}

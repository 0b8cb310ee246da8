/*
 * Reports playback progress of listening items to the server. The inherited AudioProgressUpdater
 * decides when realUploadProgress runs, and this subclass passes the item's id, listening type and
 * position to the shared ListeningProgressUploader. Media that is not a ListeningDetailData is
 * skipped, and what and isComplete are not used.
 */
package com.velberia.listening;

import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.google.android.exoplayer2.Player;
import com.velberia.ciba.base.media.AudioProgressUpdater;
import com.velberia.listening.model.ListeningDetailData;

/**
 * 听力实际播放进度更新
 */
public class ListeningProgressUpdater extends AudioProgressUpdater {

    public ListeningProgressUpdater(IMultiBackAudioInformation mediaInformation, Player player) {
        super(mediaInformation,player);
    }

    @Override
    protected void realUploadProgress(long position,int what,boolean isComplete) {
        if (mediaInformation== null)    return;
        if (mediaInformation instanceof ListeningDetailData){
            ListeningDetailData data = (ListeningDetailData) mediaInformation;
            ListeningProgressUploader.getInstance().upload(data.getId(),data.getListeningType(),position);
        }
    }
}

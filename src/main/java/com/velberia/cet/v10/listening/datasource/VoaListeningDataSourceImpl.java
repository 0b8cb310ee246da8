/*
 * Connects the player's data source contract to the listening loaders and reports play starts.
 * onLoadNext and onLoadPrev delegate to ListeningDataSource. onDataLoaded then stores the result
 * as current, which VoaAudioModule reads, attaches SimpleListener to the player and notifies the
 * single registered callback. SimpleListener reads current and uploadedSet, so each statistic
 * refers to the most recently loaded item.
 */
package com.velberia.cet.v10.listening.datasource;

import android.content.Context;

import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.evromex.media.core.audio.datasource.AudioSourceJavaWrapper;
import com.google.android.exoplayer2.Player;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.interfaces.OnDataLoadedCallback;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.HashSet;
import java.util.Set;

public class VoaListeningDataSourceImpl extends AudioSourceJavaWrapper {
    public final static String TAG = VoaListeningDataSourceImpl.class.getSimpleName();
    private ListeningDataSource dataSource;
    private IMultiBackAudioInformation current;
    private OnDataLoadedCallback dataLoadedCallback;
    /**
     * Holds the media ids already reported and lives as long as this instance, so an id counts
     * once even if it is played again later.
     */
    private Set<String> uploadedSet = new HashSet<>();
    private SimpleListener simpleListener = new SimpleListener();

    public VoaListeningDataSourceImpl(Context context) {
        dataSource = new ListeningDataSource(context);
    }

    @Override
    public IMultiBackAudioInformation onLoadNext(IMultiBackAudioInformation current) {
        return dataSource.loadDataNext(current);
    }

    @Override
    public IMultiBackAudioInformation onLoadPrev(IMultiBackAudioInformation current) {
        return dataSource.loadDataPrev(current);
    }

    @Override
    public void onDataLoaded(IMultiBackAudioInformation data, Player player) {
        current = data;
        // Removing before adding keeps repeated onDataLoaded calls, one per new item, from
        // registering the listener twice.
        player.removeListener(simpleListener);
        player.addListener(simpleListener);
        if(dataLoadedCallback != null){
            dataLoadedCallback.onDataLoaded(data);
        }
    }

    public IMultiBackAudioInformation getCurrent() {
        return current;
    }

    /**
     * Only one callback is held: a new registration replaces the previous one, and null turns it
     * off.
     */
    public void registerDataLoadedCallback(OnDataLoadedCallback callback){
        dataLoadedCallback = callback;
    }

    // Reports a play event once per media id when playback starts
    private class SimpleListener implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // This fires whenever playback is requested and the player is ready, which includes
            // resume after pause and the end of a seek. The id check keeps those cases from
            // reporting again.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                if (current != null &&
                        !uploadedSet.contains(current.mediaId())) {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("listening_button_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("title", current.mediaSubTitle().toString())
                            .eventParam("type", current.mediaTitle().toString())
                            .eventParam("viptype", Utils.getVipLevel(KApp.getApplication()))
                            .build());
                    uploadedSet.add(current.mediaId());
                }
            }
        }
    }
}

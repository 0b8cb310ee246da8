/*
 * Connects the column feature to an audio player framework through the IAudioModule contract. It
 * supplies a default configuration, a data source, a detail activity path and the extras bundle of
 * the current item. The nested data source never offers a neighbouring item and only keeps the
 * last information passed to onDataLoaded. prepareExtras reads that kept item, so it returns null
 * until onDataLoaded has run at least once.
 */
package com.velberia.zhuanlan.audio;

import android.os.Bundle;

import com.evromex.media.core.audio.DefaultAudioConfiguration;
import com.evromex.media.core.audio.IAudioConfiguration;
import com.evromex.media.core.audio.IAudioModule;
import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.evromex.media.core.audio.datasource.AudioDataSource;
import com.evromex.media.core.audio.datasource.AudioSourceJavaWrapper;
import com.google.android.exoplayer2.Player;
import com.velberia.zhuanlan.IZhuanlanModuleMigrationTempCallback;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;

public class ZhuanLanAudioModule implements IAudioModule {
    public static final String KEY = "zhuanlan_audio";
    private DefaultAudioConfiguration configuration = new DefaultAudioConfiguration();
    private DataSource dataSource = new DataSource();

    public String activityPath() {
        String str = "";
        IZhuanlanModuleMigrationTempCallback migrationTempCallback = ZhuanlanAppDelegate.getInstance().getMigrationTempCallback();
        if (migrationTempCallback != null) {
            // With no migration callback registered, the path falls back to an empty string rather
            // than null.
            return migrationTempCallback.getNewDetailActivityPath();
        }
        return str;
    }

    public IAudioConfiguration configuration() {
        return this.configuration;
    }

    public AudioDataSource dataSource() {
        return this.dataSource;
    }

    public Bundle prepareExtras() {
        IMultiBackAudioInformation current = this.dataSource.getCurrent();
        if (current != null) {
            return current.extraBundle();
        }
        return null;
    }

    public String uniqueKey() {
        return KEY;
    }

    private static class DataSource extends AudioSourceJavaWrapper {
        private IMultiBackAudioInformation mediaInformation;

        private DataSource() {
        }

        /**
         * Both neighbour lookups return null, so this source supplies no previous or next item
         * itself.
         */
        public IMultiBackAudioInformation onLoadPrev(IMultiBackAudioInformation information) {
            return null;
        }

        public IMultiBackAudioInformation onLoadNext(IMultiBackAudioInformation information) {
            return null;
        }

        public void onDataLoaded(IMultiBackAudioInformation mediaInformation, Player player) {
            this.mediaInformation = mediaInformation;
        }

        public IMultiBackAudioInformation getCurrent() {
            return this.mediaInformation;
        }
    }

}

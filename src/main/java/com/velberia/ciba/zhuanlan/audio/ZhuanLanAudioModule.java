/*
 * Plugs a fixed key, a default configuration and a one-item data source into the media library's
 * IAudioModule contract. The inner DataSource remembers the last item passed to onDataLoaded, and
 * prepareExtras reads that item's extra bundle, so extras exist only after data has loaded.
 * activityPath looks up the detail path from the app delegate's migration callback at call time.
 */
package com.velberia.ciba.zhuanlan.audio;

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

    private DefaultAudioConfiguration configuration = new DefaultAudioConfiguration();
    private DataSource dataSource = new DataSource();

    @Override
    public String activityPath() {
        IZhuanlanModuleMigrationTempCallback callback = ZhuanlanAppDelegate.getInstance().getMigrationTempCallback();
        // Without a registered migration callback the path is an empty string rather than null.
        if (callback != null) {
            return callback.getNewDetailActivityPath();
        } else {
            return "";
        }
    }

    @Override
    public String uniqueKey() {
        return "zhuanlan_audio";
    }

    @Override
    public IAudioConfiguration configuration() {
        return configuration;
    }

    @Override
    public AudioDataSource dataSource() {
        return dataSource;
    }

    @Override
    public Bundle prepareExtras() {
        // Null until onDataLoaded has run at least once.
        IMultiBackAudioInformation information = this.dataSource.getCurrent();
        if (information != null) {
            return information.extraBundle();
        }
        return null;
    }

    private static class DataSource extends AudioSourceJavaWrapper {

        private IMultiBackAudioInformation mediaInformation;

        @Override
        public void onDataLoaded(IMultiBackAudioInformation mediaInformation, Player player) {
            this.mediaInformation = mediaInformation;
        }

        public IMultiBackAudioInformation getCurrent() {
            return this.mediaInformation;
        }

        @Override
        public IMultiBackAudioInformation onLoadPrev(IMultiBackAudioInformation currentAudio) {
            // Both directions return null, so this source supplies no previous or next item of its
            // own.
            return null;
        }

        @Override
        public IMultiBackAudioInformation onLoadNext(IMultiBackAudioInformation currentAudio, boolean fromUser) {
            return null;
        }
    }
}

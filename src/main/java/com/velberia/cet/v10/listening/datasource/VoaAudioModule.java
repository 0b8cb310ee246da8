/*
 * Plugs the listening feature into the shared audio player as a module under the key voa_audio. It
 * names the listening entry activity as the screen to open, hands out a VoaListeningDataSourceImpl
 * for next and previous lookups, and supplies a default configuration. prepareExtras turns the
 * item that data source last loaded into extras for that screen.
 */
package com.velberia.cet.v10.listening.datasource;

import android.content.Context;
import android.os.Bundle;

import com.evromex.media.core.audio.DefaultAudioConfiguration;
import com.evromex.media.core.audio.IAudioConfiguration;
import com.evromex.media.core.audio.IAudioModule;
import com.evromex.media.core.audio.datasource.AudioDataSource;
import com.velberia.bean.VoalistItembean;
import com.velberia.listening.ListeningInfoEntryActivity;

public class VoaAudioModule implements IAudioModule {
    public static final String KEY = "voa_audio";
    private static final String PATH = ListeningInfoEntryActivity.class.getCanonicalName();
    private DefaultAudioConfiguration audioConfiguration;
    private VoaListeningDataSourceImpl dataSource;

    public VoaAudioModule(Context context) {
        audioConfiguration = new DefaultAudioConfiguration();
        dataSource = new VoaListeningDataSourceImpl(context);
    }


    @Override
    public String activityPath() {
        return PATH;
    }

    @Override
    public AudioDataSource dataSource() {
        return dataSource;
    }

    @Override
    public Bundle prepareExtras() {
        // Returns null until the data source has loaded an item. After that the bundle carries the
        // item's JSON, both source tags and a notification flag set to true.
        Bundle bundle = null;
        if(dataSource.getCurrent() != null){
            VoalistItembean bean = (VoalistItembean) dataSource.getCurrent();
            bundle = new Bundle();
            bundle.putString("bean", bean.jsonString);
            bundle.putString("fromType", bean.mFromTypeString);
            bundle.putString("fromTableType", bean.mFromTableType);
            bundle.putBoolean("notification", true);
        }

        return bundle;
    }

    @Override
    public IAudioConfiguration configuration() {
        return audioConfiguration;
    }

    @Override
    public String uniqueKey() {
        return KEY;
    }
}

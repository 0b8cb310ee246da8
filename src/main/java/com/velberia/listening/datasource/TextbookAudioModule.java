/*
 * Connects textbook and CET listening audio to the media framework through IAudioModule. It owns
 * one default configuration and one TextbookAudioDatasource, names ListeningDetailActivity by its
 * canonical class name as the screen to open, and identifies itself by the key textbook_audio.
 * prepareExtras turns the item that the data source last reported as loaded into id and type
 * extras for that screen.
 */
package com.velberia.listening.datasource;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evromex.media.core.audio.DefaultAudioConfiguration;
import com.evromex.media.core.audio.IAudioConfiguration;
import com.evromex.media.core.audio.IAudioModule;
import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.evromex.media.core.audio.datasource.AudioDataSource;
import com.velberia.listening.ListeningDetailActivity;
import com.velberia.listening.model.IListeningItemData;
import com.velberia.listening.model.ListeningDetailData;

public class TextbookAudioModule implements IAudioModule {

    private DefaultAudioConfiguration audioConfiguration;
    private TextbookAudioDatasource datasource;

    public static final String KEY = "textbook_audio";

    public TextbookAudioModule() {
        audioConfiguration = new DefaultAudioConfiguration();
        datasource = new TextbookAudioDatasource();
    }

    @NonNull
    @Override
    public String activityPath() {
        return  ListeningDetailActivity.class.getCanonicalName();
    }

    @Nullable
    @Override
    public IAudioConfiguration configuration() {
        return audioConfiguration;
    }

    @Nullable
    @Override
    public AudioDataSource dataSource() {
        return datasource;
    }

    @NonNull
    @Override
    public String uniqueKey() {
        return KEY;
    }

    @Nullable
    @Override
    public Bundle prepareExtras() {
        // Returns null until onDataLoaded has recorded a ListeningDetailData. A listening type
        // other than 0 or 1 yields a bundle that holds only the id.
        IMultiBackAudioInformation information = datasource.getCurrent();
        if (information != null && information instanceof ListeningDetailData) {
            ListeningDetailData detailData = (ListeningDetailData) information;
            Bundle extra = new Bundle();
            extra.putInt("id", detailData.getId());
            if (detailData.getListeningType() == 0) {
                extra.putSerializable("type", IListeningItemData.Type.CET);
            } else if (detailData.getListeningType() == 1) {
                extra.putSerializable("type", IListeningItemData.Type.TEXTBOOK);
            }
            return extra;
        }
        return null;
    }
}

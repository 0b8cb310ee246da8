/*
 * Base frame layout for recite screens that shows a word's phonetic symbol and plays its
 * pronunciation from an ExamDataModel. Subclasses supply the audio button and the symbol text
 * view. setReciteData stores the model and applyMediaEngine stores the player; updateSymbol then
 * stops any playback, shows or hides the audio button, writes the symbol and may auto-play. The
 * accent comes from the stored "VoiceFlag" setting, read anew on each call, and selects American
 * or British audio and symbol.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.reciteword.model.ExamDataModel;
import com.velberia.util.Utils;

public abstract class AbstractReciteLayout extends FrameLayout {

    protected ExamDataModel data;
    private MediaEngine mediaEngine;

    public AbstractReciteLayout(@NonNull Context context) {
        super(context);
    }

    public AbstractReciteLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractReciteLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyMediaEngine(MediaEngine mediaEngine) {
        this.mediaEngine = mediaEngine;
    }

    protected abstract View getAudioPlayView();

    protected abstract TextView getSymbolTextView();

    /**
     * Only stops when the engine reports it is playing; exceptions from the engine are printed and
     * swallowed so a view update is not aborted.
     */
    protected void stopPlay() {

        if (mediaEngine != null && mediaEngine.isEnginePlaying()) {
            try {
                mediaEngine.stopPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    protected void setReciteData(ExamDataModel data) {

        this.data = data;
    }

    private String getDefaultAnnounceType() {
        return Utils.getString(KApp.getApplication(), "VoiceFlag", "USA");
    }

    /**
     * Picks the audio source by accent: "USA" gives getAudioA and "UK" gives getAudioE. Any other
     * flag value, or a null model, gives an empty string, which hides the audio button.
     */
    protected String getCurrentAudioSrc() {

        if (data == null) {
            return "";
        }
        if (getDefaultAnnounceType().equals("USA")) {
            return this.data.getAudioA();
        } else if (getDefaultAnnounceType().equals("UK")) {
            return this.data.getAudioE();
        }
        return "";
    }

    /**
     * Same accent choice as for audio, returning getSymbolA or getSymbolE.
     */
    protected String getCurrentSymbol() {
        if (data == null) {
            return "";
        }
        if (getDefaultAnnounceType().equals("USA")) {
            return this.data.getSymbolA();
        } else if (getDefaultAnnounceType().equals("UK")) {
            return this.data.getSymbolE();
        }
        return "";
    }

    /**
     * Returns silently on an empty source; the engine receives the view and drawable id to animate
     * while playing.
     */
    protected void playWord(View animView, @DrawableRes int animResId) {
        try {

            String audioSrc = getCurrentAudioSrc();
            if (TextUtils.isEmpty(audioSrc)) {
                return;
            }
            if (mediaEngine != null) {
                mediaEngine.startPlaying(audioSrc, animView, animResId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSymbol(boolean disablePlay) {
        stopPlay();
        if (!TextUtils.isEmpty(getCurrentAudioSrc())) {
            getAudioPlayView().setVisibility(VISIBLE);
        } else {
            getAudioPlayView().setVisibility(GONE);
        }
        String symbol = getCurrentSymbol();
        // The literal text "null" is treated like an empty symbol, so it is not shown; only a real
        // symbol can lead to auto-play.
        if (symbol != null && !symbol.isEmpty() && !symbol.equals("null")) {
            getSymbolTextView().setText("/" + symbol + "/");
            if (disablePlay) {
                return;
            }
            // Auto-play defaults to on when the preference has never been stored; disablePlay
            // overrides it.
            boolean on = SharedPreferencesHelper.getBoolean(KApp.getApplication(), "recite_auto_play", true);
            if (on) {
                playWord(getAudioPlayView(), R.drawable.voice_play_frame_anim);
            }
        } else {
            getSymbolTextView().setText("");
        }
    }
}

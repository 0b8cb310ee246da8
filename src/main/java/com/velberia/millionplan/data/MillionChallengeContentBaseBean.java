/*
 * Abstract base for one card in a challenge list. It holds the shared state that subclasses read
 * when binding a view: status, star count, ids, position and tracking labels. Subclasses return a
 * view type from getType and fill a view in handleLayout. The two path helpers give each card its
 * own audio files, keyed by id and subId. playSendMessageVoice plays a bundled feedback clip
 * chosen by star count, using one player per card that is created on first use and then reused.
 */
package com.velberia.millionplan.data;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Const;
import com.velberia.millionplan.interfaces.IOnChallengeListener;
import com.velberia.millionplan.interfaces.IOnMicButtonClickListener;

public abstract class MillionChallengeContentBaseBean {
    private AssetManager mAssetManager;
    public int status = 0;

    public int star = 0;

    public boolean isWarning;
    public int id;
    public int subId;
    public String partTitle = "";
    public int activityAttemptTime;
    public int position = 0;
    public boolean needBottomLine = true;
    public String from;

    public String cardType = "";

    public int realPosition = 0;

    private KMediaPlayer mKMediaPlayer;

    /**
     * Joins the cache directory constant with id and subId, so id 12 and subId 3 end in
     * activityId12subId3.tm. The result path below differs only in its .wav suffix.
     */
    public String getAudioRecordPath() {
        return Const.DAILY_READING_RECORD_CACHE + "activityId" + id + "subId" + subId + ".tm";
    }

    public String getAudioResultPath() {
        return Const.DAILY_READING_RECORD_CACHE + "activityId" + id + "subId" + subId + ".wav";
    }

    public abstract int getType();

    public abstract void handleLayout(Context context, View view, IOnChallengeListener onChallengeListener,
                                      IOnMicButtonClickListener onMicButtonClickListener);

    /**
     * Uses the star parameter, not the field. Does nothing unless isWarning is set. The player is
     * created on the first call and reused after that; if a clip is still playing on a later call,
     * it is paused first.
     */
    protected void playSendMessageVoice(int star) {
        if (!isWarning) {
            return;
        }
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setOnPreparedListener(mediaPlayer -> MillionChallengeContentBaseBean.this.mKMediaPlayer.start());
        } else if (mKMediaPlayer.isPlaying()) {
            mKMediaPlayer.pauseMediaPlayer();
        }

        mKMediaPlayer.setMediaPlayerPauseInterface(
                mediaPlayer -> {
                    if (mKMediaPlayer.isPlaying()) {
                        mKMediaPlayer.pause();
                    }
                    mKMediaPlayer.reset();
                }
        );
        mKMediaPlayer.addCompletionListener(mediaPlayer -> {
            mKMediaPlayer.pauseMediaPlayer();
        });

        try {
            // Reset returns the reused player to its idle state so a new data source can be set
            // after an earlier clip.
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (mAssetManager == null) {
                mAssetManager = KApp.getApplication().getAssets();
            }
            AssetFileDescriptor assetItem;
            // 3, 4 and 5 each pick their own clip, and anything above 5 shares one. Anything below
            // 3, including zero or a negative count, falls to the retry clip; the callers in this
            // package pass only counts under 3.
            if (star == 3) {
                assetItem = mAssetManager.openFd("sound/good.mp3");
            } else if (star == 4) {
                assetItem = mAssetManager.openFd("sound/great.mp3");
            } else if (star == 5) {
                assetItem = mAssetManager.openFd("sound/excellent.mp3");
            } else if (star > 5) {
                assetItem = mAssetManager.openFd("sound/amazing.mp3");
            } else {
                assetItem = mAssetManager.openFd("sound/try_again.mp3");
            }
            mKMediaPlayer.setDataSource(assetItem.getFileDescriptor(),
                    assetItem.getStartOffset(), assetItem.getLength());
            mKMediaPlayer.prepare();
            mKMediaPlayer.start();
        } catch (Exception e) {
            Log.e("ffff", "play media failed", e);
        }
    }
}

/*
 * Drives one audio clip's play button, SeekBar and elapsed-time TextView through a KMediaPlayer.
 * init must run first: it creates the player and wires the SeekBar, completion, pause and click
 * listeners. A click either toggles pause and resume on the source already loaded, or loads the
 * clip through speakVoice, which picks the proxy URL or the raw one. While isUpdateProgress is
 * set, a Handler runnable redraws the time label and bar every 500 ms. Pausing, completion and
 * onDestory clear that flag, which ends the loop.
 */
package com.velberia.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.danikula.videocache.CacheListener;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.comui.KToast;

import java.io.File;
import java.io.IOException;

public class DailyTodayContentPlayUtils implements KMediaPlayer.IMediaPlayerInterface, MediaPlayer.OnCompletionListener, CacheListener {

    /**
     * Context used for the network check and for toasts; only init sets it.
     */
    private Context sContext;
    private Handler handler = new Handler();
    private KMediaPlayer kMediaPlayer;
    private ImageView playBt;
    private SeekBar seekBar;
    private TextView progressTv;
    /**
     * Set by onPinFailed. Once true, speakVoice hands the raw URL to the player instead of the
     * proxy URL, and nothing in this class sets it back to false.
     */
    private boolean pingFail = false;
    /**
     * URL that speakVoice last passed to setDataSource, either proxied or raw. isCurrentPlay
     * compares it with the player's data source, so while it is still empty it matches nothing.
     */
    private String mCurrentSpeakUrl = "";
    /**
     * Clip length in seconds, because the seek maths multiply it by 1000 to get milliseconds. A
     * value of zero turns off both seeking and progress updates.
     */
    private int lectureAudioLen;
    /**
     * Gates the progress loop. Clearing it stops the runnable from posting itself again, although
     * a run that is already queued still fires once and then ends.
     */
    private boolean isUpdateProgress = false;
    private boolean isDestroy = false;
    private String url;

    /**
     * Must be called once before any click. The click listener captures audioUrl and uses it for
     * every later load.
     */
    public void init(Context context, ImageView imageView,
                     TextView textView, int lectureAudioLen, String audioUrl, SeekBar sb) {
        sContext = context;
        playBt = imageView;
        progressTv = textView;
        this.lectureAudioLen = lectureAudioLen;
        kMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_VOICE);
        url = audioUrl;
        seekBar = sb;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                               @Override
                                               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                   // Only drags by the user seek, and only while the
                                                   // player is playing. Dragging on a paused or idle
                                                   // player moves the bar without seeking.
                                                   if (fromUser) {
                                                       if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
                                                           if (lectureAudioLen > 0) {
                                                               // Maps the 0 to 100 bar onto milliseconds. For
                                                               // example, a 300 s clip at progress 25 seeks to 300
                                                               // × 0.25 × 1000 = 75000 ms.
                                                               kMediaPlayer.seekTo((int) (lectureAudioLen * ((float) progress / (float) 100) * 1000));
                                                           }
                                                       }
                                                   }
                                               }

                                               @Override
                                               public void onStartTrackingTouch(SeekBar seekBar) {
                                               }

                                               @Override
                                               public void onStopTrackingTouch(SeekBar seekBar) {

                                               }
                                           }
        );
        kMediaPlayer.setOnCompletionListener((MediaPlayer player) -> {
            onCompletion(player);
        });

        // Routes the player's own pause callback to onPauseMedia, so the icon and the progress
        // loop follow pauses that the player reports.
        kMediaPlayer.setMediaPlayerInterface(() -> {
            onPauseMedia();
        });
        playBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is allowed when the network check passes or the proxy already holds the
                // clip in its cache; otherwise only a toast is shown.
                if (Utils.isNetConnectNoMsg(sContext) || KApp.getProxy(KApp.getApplication()).isCached(audioUrl)) {
                    // The same source is already loaded, so the click toggles between pause and
                    // resume.
                    if (isCurrentPlay(mCurrentSpeakUrl)) {
                        if (kMediaPlayer.isPlaying()) {
                            imageView.setImageResource(R.drawable.daily_today_contant_play_icon);
                            pauseMediaPlayer(); //暂停播放
                        } else {
                            imageView.setImageResource(R.drawable.daily_today_contant_pause_icon);
                            startMediaPlayer();
                        }
                    } else {
                        // No source has been loaded yet, so the clip is loaded from scratch.
                        if (TextUtils.isEmpty(kMediaPlayer.getDataSourceUrl())) {
                            speakVoice(audioUrl);
                        } else {
                            if (kMediaPlayer.isPlaying()) {
                                imageView.setImageResource(R.drawable.daily_today_contant_play_icon);
                                pauseMediaPlayer();
                            } else {
                                // A paused player resumes in place. Any other state, such as the
                                // reset that onCompletion leaves behind, loads the clip again
                                // through speakVoice.
                                if (kMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PAUSE) {
                                    imageView.setImageResource(R.drawable.daily_today_contant_pause_icon);
                                    startMediaPlayer();
                                } else {
                                    imageView.setImageResource(R.drawable.daily_today_contant_pause_icon);
                                    speakVoice(audioUrl);
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(sContext, R.string.voice_net_unconnection, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Ignores completions unless the player still holds the URL that this object loaded.
        if (isCurrentPlay(mCurrentSpeakUrl)) {
            if (null != playBt) {
                playBt.setImageResource(R.drawable.daily_today_contant_play_icon);
                stopProgressBar();
                // Pause, stop and reset leave the player idle. The label then goes back to 00:00
                // out of the full length, and the bar goes back to 0.
                kMediaPlayer.pause();
                kMediaPlayer.stop();
                kMediaPlayer.reset();
                String time = "时长 00:00/" + Utils.formatSeconds(lectureAudioLen, false);
                progressTv.setText(time);
                seekBar.setProgress(0);
            }
        }


    }


    @Override
    public void onPinFailed() {
        pingFail = true;
    }

    @Override
    public void onPauseMedia() {
        if (isCurrentPlay(mCurrentSpeakUrl)) {
            playBt.setImageResource(R.drawable.daily_today_contant_play_icon);
            kMediaPlayer.pause();
            stopProgressBar();
        }

    }


    private void speakVoice(String audioUrl) {
        String result;
        // Uses the caching proxy's URL unless a ping failure was reported; in that case the
        // original URL is played directly.
        if (!pingFail) {
            result = KApp.getProxy(KApp.getApplication()).getProxyUrl(audioUrl);
        } else {
            result = audioUrl;
        }
        // Stored before setDataSource so that, once the clip is loaded, isCurrentPlay recognises
        // this source.
        mCurrentSpeakUrl = result;
        kMediaPlayer.setOnCompletionListener((MediaPlayer player) -> {
            onCompletion(player);
        });
        //网络未连接且音频未缓存时，提示网络未连接
        if (!Utils.isNetConnectNoMsg(sContext) && !KApp.getProxy(KApp.getApplication()).isCached(audioUrl)) {
            Toast.makeText(sContext, R.string.voice_net_unconnection, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // A player that is playing is stopped first, then reset to idle so that setDataSource
            // is allowed.
            if (kMediaPlayer.isPlaying()) {
                kMediaPlayer.pause();
                kMediaPlayer.stop();
            }
            kMediaPlayer.reset();
            kMediaPlayer.setDataSource(result);
            // prepare() blocks until the source is ready. Any exception from reset through start
            // lands in the catch, which logs it and shows the retry toast.
            kMediaPlayer.prepare();
            playBt.setImageResource(R.drawable.daily_today_contant_pause_icon);
            startMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
            KToast.show(sContext, "播放失败，请重试");
        }
    }


    private void startMediaPlayer() {
        // A player that is not paused is rebuilt from its own data source before start(), so
        // start() is never called from the stopped or idle state. An IOException here shows the
        // retry toast and skips start().
        if (kMediaPlayer.getMediaPlayerCurrentState() != KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PAUSE) {
            try {
                kMediaPlayer.pause();
                kMediaPlayer.stop();
                kMediaPlayer.reset();
                kMediaPlayer.setDataSource(kMediaPlayer.getDataSourceUrl());
                kMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                playBt.setImageResource(R.drawable.daily_today_contant_play_icon);
                KToast.show(sContext, "播放失败，请重试");
                return;
            }
        }
        // Starting also sets isUpdateProgress and posts the first progress tick 500 ms later.
        kMediaPlayer.start();
        isUpdateProgress = true;
        updateProgressBar();
    }


    /**
     * Redraws the label and bar from the player's position, then posts itself again. For example,
     * at 90000 ms into a 300 s clip the bar goes to 90 / 300 × 100 = 30. The loop stops once
     * isUpdateProgress is false, lectureAudioLen is 0 or a view is null.
     */
    private Runnable updateProgressRunnable = new Runnable() {
        public void run() {
            if (null != progressTv && isUpdateProgress && 0 != lectureAudioLen && null != seekBar) {
                String time = "时长 " + Utils.formatSeconds(kMediaPlayer.getCurrentPosition() / 1000, false) + "/" + Utils.formatSeconds(lectureAudioLen, false);
                progressTv.setText(time);
                seekBar.setProgress((int) ((kMediaPlayer.getCurrentPosition() / (float) 1000) / lectureAudioLen * 100));
                updateProgressBar();
            }
        }
    };

    private void updateProgressBar() {
        if (isUpdateProgress) {
            // Posts one run 500 ms ahead; the runnable calls back here to keep the loop going.
            handler.postDelayed(updateProgressRunnable, 500);
        }
    }

    private void stopProgressBar() {
        isUpdateProgress = false;
    }


    /**
     * True only when the player exists, has a non-empty data source and that source equals speak.
     * A null player or an empty source gives false.
     */
    private boolean isCurrentPlay(String speak) {
        if (kMediaPlayer == null) {
            return false;
        }

        if (TextUtils.isEmpty(kMediaPlayer.getDataSourceUrl())) {
            return false;
        } else {
            if (speak.equals(kMediaPlayer.getDataSourceUrl())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Releases the player, then detaches its listeners so no further callback reaches this object.
     * It clears the application's saved player only if that player is this one.
     */
    public void onDestory() {
        isDestroy = true;
        stopProgressBar();
        if (kMediaPlayer != null) {
            kMediaPlayer.release();
            kMediaPlayer.setMediaPlayerInterface(null);
            kMediaPlayer.setOnCompletionListener(null);
            kMediaPlayer.setOnPreparedListener(null);
            kMediaPlayer.setOnErrorListener(null);
            if (KApp.getApplication().getMediaPlayer() == kMediaPlayer) {
                KApp.getApplication().saveKMediaPlayer(null);
            }
        }
    }

    /**
     * Pauses without touching the icon; the callers set the play icon themselves.
     */
    private void pauseMediaPlayer() {
        kMediaPlayer.pause();
        stopProgressBar();
    }



}

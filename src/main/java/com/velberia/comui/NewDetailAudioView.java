/*
 * Shows a compact audio player with a play/pause icon, a seek bar and elapsed/total time labels
 * for one remote clip. init wires the controls once. The first play click goes through speakVoice,
 * which prepares the clip asynchronously, and onPrepared then starts it, sets the bar's range in
 * milliseconds and starts a one-second refresh loop. Later clicks pause or resume the same player,
 * and the loop keeps running only while isUpdateProgress is true. The owner must call onDestroy to
 * release the player and its listeners.
 */
package com.velberia.comui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.danikula.videocache.CacheListener;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class NewDetailAudioView extends RelativeLayout implements KMediaPlayer.IMediaPlayerInterface,
        MediaPlayer.OnCompletionListener, CacheListener, MediaPlayer.OnPreparedListener {
    private Handler handler = new Handler();
    /**
     * Gates the refresh loop: setting it to false is the only way the loop stops, and it stops at
     * its next tick.
     */
    private boolean isUpdateProgress = false;
    private KMediaPlayer kMediaPlayer;
    /**
     * Set once any cache progress is reported; while it is false, speakVoice plays through the
     * cache proxy URL instead of the raw URL.
     */
    private boolean pingFail = false;
    private SeekBar seekBar;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private ImageView ivPlay;

    public NewDetailAudioView(Context context) {
        super(context);
        initView();
    }

    public NewDetailAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewDetailAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * Inflates the row layout into this view and keeps the four controls that the player callbacks
     * update.
     */
    private void initView() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.item_new_detail_audio, null));
        ivPlay = findViewById(R.id.img_play);
        tvCurrentTime = findViewById(R.id.current_time);
        tvTotalTime = findViewById(R.id.total_time);
        seekBar = findViewById(R.id.seekbar);
    }

    /**
     * Call once per view; later calls return early because the player already exists, so the URL
     * of the first call stays bound to the click listener. duration is in milliseconds and is
     * shown as whole seconds, so 95000 becomes "01:35".
     */
    public void init(final String audioUrl, int duration) {
        if (kMediaPlayer != null) return;

        kMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_VOICE);
        kMediaPlayer.setMediaPlayerInterface(() -> {
            ivPlay.setImageResource(R.drawable.library_icon_small_play);
            kMediaPlayer.pause();
            stopProgressBar();
        });

        tvCurrentTime.setText(formatTime(0));
        tvTotalTime.setText(formatTime(duration / 1000));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Bar progress is in milliseconds because onPrepared sets the maximum to the duration.
            // A paused clip resumes before seeking, and in any other non-playing state the bar
            // snaps back to 0.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (kMediaPlayer == null) {
                    return;
                }
                if (kMediaPlayer.isPlaying()) {
                    kMediaPlayer.seekTo(seekBar.getProgress());
                    tvCurrentTime.setText(formatTime(kMediaPlayer.getCurrentPosition() / 1000));
                } else {
                    if (kMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PAUSE) {
                        ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                        startMediaPlayer();
                        kMediaPlayer.seekTo(seekBar.getProgress());
                        tvCurrentTime.setText(formatTime(kMediaPlayer.getCurrentPosition() / 1000));
                    } else {
                        seekBar.setProgress(0);
                    }
                }
            }
        });

        // A blank data source means nothing was loaded yet, so the first click prepares the clip;
        // after that, clicks toggle between pause and resume.
        ivPlay.setOnClickListener(view -> {
            if (kMediaPlayer.isPlaying()) {
                ivPlay.setImageResource(R.drawable.library_icon_small_play);
                kMediaPlayer.pause();
                stopProgressBar();
            } else {
                if (TextUtils.isEmpty(kMediaPlayer.getDataSourceUrl())) {
                    speakVoice(audioUrl);
                } else {
                    ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                    startMediaPlayer();
                }
            }
        });
    }

    /**
     * Turns whole seconds into minutes and seconds of at least two digits each, so 125 gives
     * "02:05" and 6000 gives "100:00".
     */
    private String formatTime(int time) {
        int minute = time / 60;
        int second = time % 60;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(minute) + ":" + decimalFormat.format(second);
    }

    private void updateProgressView() {
        if (seekBar == null || tvCurrentTime == null || !isUpdateProgress) {
            return;
        }

        seekBar.setProgress(kMediaPlayer.getCurrentPosition());
        tvCurrentTime.setText(formatTime(kMediaPlayer.getCurrentPosition() / 1000));
    }


    /**
     * Checks connectivity only to block an uncached clip while offline. Otherwise it resets the
     * player, loads the URL and prepares it asynchronously, leaving the start to onPrepared; the
     * pause icon is set right away, before the clip is ready.
     */
    private void speakVoice(String audioUrl) {
        String playUrl = audioUrl;
        if (!pingFail) { // 未缓存
            playUrl = KApp.getProxy(KApp.getApplication()).getProxyUrl(audioUrl);
        }
        kMediaPlayer.setOnCompletionListener(this);
        if (!Utils.isNetConnectNoMsg(getContext())) {
            if (!KApp.getProxy(KApp.getApplication()).isCached(audioUrl)) {
                KToast.show(getContext(), R.string.voice_net_unconnection);
                return;
            }
        }
        try {
            if (kMediaPlayer.isPlaying()) {
                kMediaPlayer.pause();
                kMediaPlayer.stop();
            }
            kMediaPlayer.reset();
            kMediaPlayer.setDataSource(playUrl);
            kMediaPlayer.setOnPreparedListener(this);
            kMediaPlayer.prepareAsync();
            ivPlay.setImageResource(R.drawable.library_icon_small_pause);
            KToast.show(getContext(), "即将播放");
        } catch (Exception e) {
            e.printStackTrace();
            KToast.show(getContext(), "播放失败，请重试");
        }
    }

    /**
     * When the player reports the playing state, it is reset and prepared again from its own URL;
     * otherwise start resumes it. Either way the refresh flag is set and one update runs at once.
     */
    private void startMediaPlayer() {
        if (kMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PLAYING) {
            kMediaPlayer.pause();
            kMediaPlayer.stop();
            kMediaPlayer.reset();
            try {
                kMediaPlayer.setDataSource(kMediaPlayer.getDataSourceUrl());
                kMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            kMediaPlayer.start();
        }
        isUpdateProgress = true;
        updateProgressBar();
    }


    /**
     * Updates the views and schedules updateProgressRunnable one second later. The runnable calls
     * back here, so each tick schedules the next one for as long as the flag stays true.
     */
    private void updateProgressBar() {
        if (isUpdateProgress) {
            updateProgressView();
            handler.postDelayed(updateProgressRunnable, 1000);
        }
    }

    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (seekBar == null || tvCurrentTime == null || !isUpdateProgress) {
                return;
            }
            updateProgressView();
            updateProgressBar();
        }
    };

    private void stopProgressBar() {
        isUpdateProgress = false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ivPlay.setImageResource(R.drawable.library_icon_small_play);
        tvCurrentTime.setText(formatTime(0));
        seekBar.setProgress(0);
        stopProgressBar();
        kMediaPlayer.seekTo(0);
        kMediaPlayer.pause();
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        pingFail = true;
    }

    @Override
    public void onPauseMedia() {
        ivPlay.setImageResource(R.drawable.library_icon_small_play);
        kMediaPlayer.pause();
        stopProgressBar();
    }

    @Override
    public void onPinFailed() {

    }

    /**
     * Releases the player, detaches its listeners, and clears the application-wide player
     * reference only when that reference points to this player.
     */
    public void onDestroy() {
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

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        kMediaPlayer.start();
        seekBar.setMax(kMediaPlayer.getDuration());
        tvTotalTime.setText(formatTime(kMediaPlayer.getDuration() / 1000));
        // The guard keeps a second self-rescheduling chain from starting when the loop is already
        // running.
        if (!isUpdateProgress) {
            isUpdateProgress = true;
            updateProgressBar();
        }
    }
}

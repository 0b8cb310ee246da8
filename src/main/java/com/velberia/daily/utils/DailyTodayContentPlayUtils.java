/*
 * Plays the daily sentence audio through a KMediaPlayer and keeps a play/pause ImageView, a
 * SeekBar and a progress TextView in step with it. init wires the views and the player. A click
 * either toggles the clip that is already loaded or calls speakVoice, which picks the proxy or raw
 * URL, prepares the player and starts it through startMediaPlayer. While playing,
 * updateProgressRunnable reposts itself every 500 ms on the shared handler until isUpdateProgress
 * is cleared by a pause, completion or onDestory. init must run first, since most paths
 * dereference the player and the views it stores.
 */
package com.velberia.daily.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

/**
 * 每日一句音频播放控制器
 */
public class DailyTodayContentPlayUtils implements KMediaPlayer.IMediaPlayerInterface, MediaPlayer.OnCompletionListener, CacheListener {
    private TextView progressTv;
    private SeekBar seekBar;
    private Context context;
    //总音频播放时长
    private int lectureAudioLen;
    private KMediaPlayer kMediaPlayer;
    /**
     * 播放url
     */
    private String url;
    private ImageView playBt;
    /**
     * 是否ping失败
     */
    private boolean pingFail = false;
    /**
     * 更新播放进度Handler
     */
    private Handler handler = new Handler();
    /**
     * 当前播放url
     */
    private String mCurrentSpeakUrl = "";
    /**
     * 是否更新播放进度
     */
    private boolean isUpdateProgress = false;
    /**
     * 是否已经销毁
     */
    private boolean isDestroy = false;

    /**
     * 播放初始化
     *
     * @param context 初始化上下文
     * @param play    播放按钮
     */
    public void init(Context context, ImageView play, TextView progressTv, int lectureAudioLen, String speakUrl, SeekBar seekBar) {
        this.context = context;
        this.playBt = play;
        this.progressTv = progressTv;
        this.lectureAudioLen = lectureAudioLen;
        kMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_VOICE);
        url = speakUrl;
        this.seekBar = seekBar;
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only on user drags while playing, treating progress as a percentage: a 90
                // s clip dragged to 50 gives 90 × 0.5 × 1000 = 45000 ms.
                if (fromUser && kMediaPlayer != null && kMediaPlayer.isPlaying() && lectureAudioLen > 0) {
                    int target = (int) (lectureAudioLen * (progress * 1.0f / 100) * 1000);
                    kMediaPlayer.seekTo(target);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Completion and the player's pause callback both go to this object's own handlers, so the
        // icon and progress reset logic lives in one place.
        kMediaPlayer.setOnCompletionListener(mp -> {
            onCompletion(mp);
        });
        kMediaPlayer.setMediaPlayerInterface(() -> {
            onPauseMedia();
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline playback is refused unless the proxy reports the raw url as cached, so
                // cached clips still play without a network.
                if (!Utils.isNetConnectNoMsg(context) && !KApp.getProxy(KApp.getApplication()).isCached(url)) {
                    KToast.show(context, R.string.voice_net_unconnection);
                    return;
                }

                // The same clip is loaded, so the click only toggles pause and resume, and the
                // icon switches to show the next action.
                if (isCurrentPlay(DailyTodayContentPlayUtils.this.mCurrentSpeakUrl)) {
                    if (kMediaPlayer.isPlaying()) {
                        play.setImageResource(R.drawable.daily_today_contant_play_icon);
                        pauseMediaPlayer();
                    } else {
                        play.setImageResource(R.drawable.daily_today_contant_pause_icon);
                        startMediaPlayer();
                    }
                } else {
                    // No data source yet: the first play goes through speakVoice, which sets the
                    // pause icon itself once prepared.
                    if (TextUtils.isEmpty(kMediaPlayer.getDataSourceUrl())) {
                        speakVoice(speakUrl);
                    } else {
                        // Another source is loaded: it is paused if playing, resumed if paused,
                        // and otherwise this clip is loaded fresh.
                        if (kMediaPlayer.isPlaying()) {
                            play.setImageResource(R.drawable.daily_today_contant_play_icon);
                            pauseMediaPlayer();
                        } else if (kMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PAUSE) {
                            play.setImageResource(R.drawable.daily_today_contant_pause_icon);
                            startMediaPlayer();
                        } else {
                            play.setImageResource(R.drawable.daily_today_contant_pause_icon);
                            speakVoice(speakUrl);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Acts only when this clip is the current source; it stops and resets the player, shows
        // 00:00 against the full length and rewinds the bar to 0.
        if (isCurrentPlay(mCurrentSpeakUrl) && playBt != null) {
            playBt.setImageResource(R.drawable.daily_today_contant_play_icon);
            stopProgressBar();
            kMediaPlayer.pause();
            kMediaPlayer.stop();
            kMediaPlayer.reset();
            String currentPosStr = "时长 00:00/";
            String str = currentPosStr + Utils.formatSeconds(lectureAudioLen, false);
            progressTv.setText(str);
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onPinFailed() {
        pingFail = true;
    }

    @Override
    public void onPauseMedia() {
        // Runs through the player interface when playback is paused from outside; for this clip
        // only, it restores the play icon and halts progress ticks.
        if (isCurrentPlay(mCurrentSpeakUrl)) {
            playBt.setImageResource(R.drawable.daily_today_contant_play_icon);

            kMediaPlayer.pause();
            stopProgressBar();
        }
    }

    /**
     * 播放语音，ping未失败时通过代理地址播放
     *
     * @param url 网络/资源路径
     */
    private void speakVoice(String url) {
        String dataSource;
        if (pingFail) {
            dataSource = url;
        } else {
            //http 代理播放
            dataSource = KApp.getProxy(KApp.getApplication()).getProxyUrl(url);
        }
        // Stored before the network check, so even a refused attempt marks this URL as the current
        // one.
        mCurrentSpeakUrl = dataSource;
        kMediaPlayer.setOnCompletionListener(mp -> {
            onCompletion(mp);
        });

        if (!Utils.isNetConnectNoMsg(context) && !KApp.getProxy(KApp.getApplication()).isCached(url)) {
            KToast.show(context, R.string.voice_net_unconnection);
            return;
        }
        try {
            // A playing player is stopped before reset so that setDataSource and prepare run on a
            // fresh player; any exception there shows a retry toast and skips starting.
            if (kMediaPlayer.isPlaying()) {
                kMediaPlayer.pause();
                kMediaPlayer.stop();
            }
            kMediaPlayer.reset();
            kMediaPlayer.setDataSource(dataSource);
            kMediaPlayer.prepare();
            playBt.setImageResource(R.drawable.daily_today_contant_pause_icon);
            startMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
            KToast.show(context, "播放失败，请重试");
        }

    }

    private void startMediaPlayer() {
        // Coming from PAUSE, start is called directly and the position is kept; from any other
        // state the player is reset and prepared again with its own data source URL first.
        if (kMediaPlayer.getMediaPlayerCurrentState() != KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PAUSE) {
            try {
                kMediaPlayer.pause();
                kMediaPlayer.stop();
                kMediaPlayer.reset();
                kMediaPlayer.setDataSource(kMediaPlayer.getDataSourceUrl());
                kMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // On a prepare failure the play icon is restored and progress tracking is never
                // started.
                playBt.setImageResource(R.drawable.daily_today_contant_play_icon);
                KToast.show(context, "播放失败，请重试");
                return;
            }
        }
        kMediaPlayer.start();
        // The flag has to be set before updateProgressBar, which posts nothing while it is false.
        isUpdateProgress = true;
        updateProgressBar();
    }

    /**
     * 更新进度条
     */
    private void updateProgressBar() {
        // Posts a single tick 500 ms ahead; the runnable calls back into this method, which forms
        // the refresh loop.
        if (isUpdateProgress) {
            handler.postDelayed(updateProgressRunnable, 500);
        }
    }

    /**
     * 暂停进度更新
     */
    private void stopProgressBar() {

        // Only clears the flag: a tick that is already posted still runs, but it neither updates
        // nor reposts, because it checks the flag.
        isUpdateProgress = false;
    }

    /**
     * 是否当前播放
     *
     * @param url 音频播放链接
     * @return true - 是；false - 否
     */
    private boolean isCurrentPlay(String url) {
        // False when there is no player or no source; otherwise it is an exact string match, so a
        // proxy URL never matches the raw url.
        if (kMediaPlayer == null) {
            return false;
        }
        if (TextUtils.isEmpty(kMediaPlayer.getDataSourceUrl())) {
            return false;
        }

        if (url.equals(kMediaPlayer.getDataSourceUrl())) {
            return true;
        }
        return false;
    }


    /**
     * 页面销毁，回收资源
     */
    public void onDestory() {
        // The flags are cleared before release so that a pending tick does nothing.
        isDestroy = true;
        stopProgressBar();
        if (kMediaPlayer != null) {
            // 释放资源
            kMediaPlayer.release();
            kMediaPlayer.setMediaPlayerInterface(null);
            kMediaPlayer.setOnCompletionListener(null);
            kMediaPlayer.setOnPreparedListener(null);
            kMediaPlayer.setOnErrorListener(null);
            // Clears the application-wide player reference only if it still points to this
            // instance, leaving any other player in place.
            if (KApp.getApplication().getMediaPlayer() == kMediaPlayer) {
                KApp.getApplication().saveKMediaPlayer(null);
            }
        }
    }

    private void pauseMediaPlayer() {
        kMediaPlayer.pause();
        stopProgressBar();
    }

    /**
     * 更新播放进度，要在handler队列
     */
    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick needs the view, the flag and a non-zero length. For example, a position of
            // 45000 ms in a 90 s clip gives 45 s, 45 / 90 × 100 = 50 on the bar, and text with
            // both formatted times.
            if (progressTv != null && isUpdateProgress && lectureAudioLen != 0) {
                if (seekBar != null) {
                    String currentPosStr = "时长 " + Utils.formatSeconds(kMediaPlayer.getCurrentPosition() / 1000, false);
                    String str = currentPosStr + "/" + Utils.formatSeconds(lectureAudioLen, false);
                    progressTv.setText(str);
                    float current = kMediaPlayer.getCurrentPosition() / 1000f;
                    float progress = (current / lectureAudioLen) * 100;
                    seekBar.setProgress((int) progress);
                    updateProgressBar();
                }
            }
        }
    };

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }
}

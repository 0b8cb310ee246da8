/*
 * Handles taps on the daily sentence's speak button by logging statistics and then playing the
 * item's TTS audio from a local cache file named by the MD5 of the TTS URL. When that file is
 * missing, it is first downloaded on a worker thread. State is shared with DailyContentView
 * through its fields. isOnNet works as a busy flag: while it is set, taps return early, and it is
 * cleared by completion, error or a failure path. The static DailyFragment.playUrl remembers which
 * URL mPlayer currently holds. Button icon changes and the final start() are posted to the view's
 * handler rather than run on the player or download thread.
 */
package com.velberia.daily.view;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.fragment.DailyFragment;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.io.File;

class SpeakClickListener implements View.OnClickListener {
    final DailyContentView dailyContentView;

    SpeakClickListener(DailyContentView dailyContentView) {
        this.dailyContentView = dailyContentView;
    }

    @Override
    public void onClick(View v) {
        // Without a usable daily item there is nothing to play, so neither statistics nor playback
        // happen.
        if (dailyContentView.isDailyBeanInvalid()) {
            return;
        }
        // Each tap is counted under two event names before any network or cache check, so taps
        // that later fail are still logged.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("read_everydaysentence_interclick")
                .eventType(EventType.GENERAL)
                .eventParam("btn", "pronounce")
                .build());

        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("newdailysentence_newdailysentencepage_click")
                .eventType(EventType.GENERAL)
                .eventParam("btm", "shortpronouncebutton")
                .build());

        // The cache file name is the MD5 of the TTS URL, so one URL always maps to the same file;
        // the exception handler below recomputes the same path to delete it.
        String key = MD5Calculator.calculateMD5(dailyContentView.dailyBean.getTts());
        final File file = new File(Const.VOICE_DIRECTORY + key);
        // Playback needs either a network connection or an already cached file; with neither, the
        // user sees a no-network toast and no state changes.
        if (!Utils.isNetConnectNoMsg(dailyContentView.getContext()) && !file.exists()) {
            KToast.show(dailyContentView.getContext(), R.string.not_found_net);
            return;
        }

        // Busy guard: it is set before any work starts, and while it stays set every further tap
        // returns here.
        if (dailyContentView.isOnNet) return;
        dailyContentView.isOnNet = true;
        if (dailyContentView.dailyBean == null) {
            return;
        }
        if (dailyContentView.mPlayer != null && dailyContentView.mPlayer.isPlaying()) {
            dailyContentView.mPlayer.pause();
        }
        if (dailyContentView.mPlayer != null) {
            // Counts each tap that reaches the player under the "everyday-Pronounce" key.
            Utils.addIntegerTimes(dailyContentView.activityContext,
                    "everyday-Pronounce", 1);
            // On completion the icon returns to idle and playUrl is emptied, so the next tap loads
            // the file again through the first branch below; the busy flag is also released.
            dailyContentView.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    dailyContentView.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dailyContentView.btnSpeak.setImageResource(R.drawable.voice_click);
                        }
                    });
                    DailyFragment.playUrl = "";
                    dailyContentView.isOnNet = false;
                }
            });
            // Once prepared, the button shows the animated speaking drawable; the cast relies on
            // that resource being an AnimationDrawable.
            dailyContentView.mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    dailyContentView.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            dailyContentView.btnSpeak
                                    .setImageResource(R.drawable.speak_anim_blue_list_for_daily);
                            ((AnimationDrawable) dailyContentView.btnSpeak.getDrawable()).start();
                        }
                    });
                }
            });
            dailyContentView.mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    DailyFragment.playUrl = "";
                    dailyContentView.isOnNet = false;
                    // Returning false tells MediaPlayer the error was not handled, so it also
                    // calls the completion listener, which restores the idle icon.
                    return false;
                }
            });
            dailyContentView.mPlayer.setMediaPlayerInterface(dailyContentView.iMediaPlayerInterface);
            // An empty or different playUrl means mPlayer does not hold this item's audio, so it
            // is stopped, reset and loaded again; otherwise the already loaded audio is paused or
            // resumed.
            if (DailyFragment.playUrl.isEmpty()
                    || !DailyFragment.playUrl.equals(dailyContentView.dailyBean.getTts())) {
                DailyFragment.playUrl = dailyContentView.dailyBean.getTts();
                if (dailyContentView.mPlayer != null && dailyContentView.mPlayer.isPlaying()) {
                    dailyContentView.mPlayer.pause();
                    dailyContentView.mPlayer.stop();
                }
                dailyContentView.mPlayer.reset();
                // File IO, the download and prepare() block, so they run on a new thread, and only
                // UI work is posted back to the handler.
                new Thread(() -> {
                    try {
                        boolean isCacheOk = true;
                        // While downloading, a toast and the speaking animation show that audio is
                        // being fetched.
                        if (!file.exists()) {
                            dailyContentView.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    KToast.show(dailyContentView.getContext(),
                                            R.string.voice_net_connection);
                                    dailyContentView.btnSpeak
                                            .setImageResource(R.drawable.speak_anim_blue_list_for_daily);
                                    ((AnimationDrawable) dailyContentView.btnSpeak.getDrawable())
                                            .start();
                                }
                            });
                            // isCacheOk stays true when the file already exists, so only a failed
                            // download reaches the failure branch.
                            isCacheOk = Utils.saveNetFile2SDCard(dailyContentView.dailyBean.getTts(), Const.VOICE_DIRECTORY, key);
                        }
                        // On a failed download the icon is restored, playUrl is cleared and the
                        // busy flag is released on the handler's thread, and the thread then
                        // stops.
                        if (!isCacheOk) {
                            dailyContentView.handler.post(() -> {
                                KToast.show(dailyContentView.getContext(), R.string.play_fail_service);
                                dailyContentView.btnSpeak.setImageResource(R.drawable.voice_click);
                                DailyFragment.playUrl = "";
                                dailyContentView.isOnNet = false;
                            });
                            return;
                        }
                        File f = new File(Const.VOICE_DIRECTORY + key);
                        String md5 = Utils.getFileMD5(f);
                        if (md5 == null) md5 = "";
                        // The checksum is compared only when the item supplies a non-empty ttsMd5,
                        // so with no expected value any cached file is accepted. A mismatching
                        // file is deleted so that a later tap finds no cache and downloads it
                        // again.
                        if (!md5.equals(dailyContentView.dailyBean.getTtsMd5())
                                && !TextUtils.isEmpty(dailyContentView.dailyBean.getTtsMd5())) {
                            try {
                                if (f.exists()) f.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dailyContentView.mPlayer.setDataSource(Const.VOICE_DIRECTORY + key);
                        }
                        // prepare() runs synchronously on this worker thread and fires the
                        // prepared listener; start() is posted to the handler.
                        dailyContentView.mPlayer.prepare();
                        dailyContentView.handler.post(() -> dailyContentView.mPlayer.start());
                    } catch (Exception e) {
                        // Any exception while reading, preparing or starting ends here: the user
                        // gets a play-failure toast, the icon, playUrl and busy flag are reset,
                        // and the cached file for this URL is deleted so the next attempt
                        // downloads it again.
                        Log.w(DailyContentView.TAG, "Exception", e);
                        dailyContentView.handler.post(() -> {
                            KToast.show(dailyContentView.getContext(), R.string.play_fail);
                            dailyContentView.btnSpeak.setImageResource(R.drawable.voice_click);
                            DailyFragment.playUrl = "";
                            dailyContentView.isOnNet = false;
                        });
                        try {
                            String localKey = MD5Calculator.calculateMD5(dailyContentView.dailyBean.getTts());
                            File cacheFile = new File(Const.VOICE_DIRECTORY + localKey);
                            if (cacheFile.exists()) {
                                cacheFile.delete();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }).start();

            } else {
                // When the same URL is already loaded, a playing player is paused with the idle
                // icon; otherwise it is resumed with the index_voice_click icon.
                if (dailyContentView.mPlayer.isPlaying()) {
                    dailyContentView.mPlayer.pause();
                    dailyContentView.handler.post(() -> dailyContentView.btnSpeak.setImageResource(R.drawable.voice_click));
                } else {
                    dailyContentView.mPlayer.start();
                    dailyContentView.handler.post(() -> dailyContentView.btnSpeak.setImageResource(R.drawable.index_voice_click));
                }
            }
        }
    }
}

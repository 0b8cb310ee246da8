/*
 * Plays word and translation pronunciations through KMediaPlayer, caching each clip as a file in
 * Const.VOICE_DIRECTORY named by the MD5 of a key plus ".p". Each online speakWord variant first
 * sets completion and pause listeners (some also an error listener) that put the icon back and
 * reset or release the player. It then plays the cached file at once if there is one; if not, it
 * checks the SD card and network, downloads the clip on a new thread with
 * BaseUtils.saveNetFile2SDCard, and posts playback back through the given Handler. setSpeakAnim
 * and stopSpeakAnim swap the ImageView's drawable by the where code and set the search engine
 * boundary's listening type. The offline speakWord writes engine clip bytes to
 * Const.LOCAL_VOICE_PATH and sets the static isShowNoLocalVoice flag, which the online no-network
 * branches read to skip their toast once.
 */
package com.velberia.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velberia.SearchEngineDelegate;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.NetworkUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.voiceengine.VoiceData;
import com.velberia.xiaobai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Map;

public class SpeakUtils {

    /**
     * Set true only by the offline speakWord, after it has shown its own toast because the local
     * pack lacks the word and there is no network. The next online speakWord that finds no network
     * skips its own no-network toast and clears the flag, so the user sees one message instead of
     * two. The offline speakWord also clears it at the start of each call.
     */
    private static boolean isShowNoLocalVoice = false;

    /**
     * Same as the overload below, with no completion callback.
     */
    public static void speakWord(String word, final Handler hanlder,
                                 final Context context, final KMediaPlayer mediaPlayer, final int where, final ImageView imageButton) {
        speakWord(word, hanlder, context, mediaPlayer, where, imageButton, null);
    }

    /**
     * Plays the voice at the url word; onComplete, when given, runs after the clip has finished.
     */
    public static void speakWord(String word, final Handler hanlder,
                                 final Context context, final KMediaPlayer mediaPlayer, final int where, final ImageView imageButton,
                                 final Runnable onComplete) {
        // The cache key is the MD5 of the url text itself. The same url always maps to the same
        // file, so a second call plays from disk without a download.
        final String filename = MD5Calculator.calculateMD5(word) + ".p";
        final String path = Const.VOICE_DIRECTORY + filename;
        final File file = new File(path);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        // Pause hook: if the player is playing it is paused, stopped and released; otherwise it is
        // reset and released. Both branches end with release().
        mediaPlayer.setMediaPlayerInterface(new KMediaPlayer.IMediaPlayerInterface() {
            @Override
            public void onPauseMedia() {
                stopSpeakAnim(where, imageButton);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } else {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
            }
        });
        // On natural completion the icon is restored and the player is reset and released before
        // onComplete runs. The callback is not run on pause, error or download failure.
        mediaPlayer.setOnCompletionListener(mp -> {
            stopSpeakAnim(where, imageButton);
            mediaPlayer.reset();
            mediaPlayer.release();
            if (onComplete != null) {
                onComplete.run();
            }
        });

        // Cleans up through mp, the player the error came from, and returns false so the error is
        // not reported as handled.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stopSpeakAnim(where, imageButton);
            mp.reset();
            mp.release();
            return false;
        });

        // Cached path: prepare() is synchronous, so the clip plays from the caller's thread with
        // no download. On any exception the error is reported to CrashHandler, a toast is shown,
        // the icon is restored and the file is deleted, so the next call downloads it again
        // instead of replaying a broken cache.
        if (file.exists()) {
            try {
                setSpeakAnim(where, imageButton);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e1) {
                CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e1);
                tipVoiceSpeakFailed(context);
                stopSpeakAnim(where, imageButton);
                file.delete();
            }
            return;
        }

        // Downloaded clips are stored on the SD card, so without one nothing is fetched and only a
        // toast is shown.
        if (!BaseUtils.getSDCardStatus()) {
            KToast.show(context, context.getResources().getString(R.string.sdcard_miss_voice_fail));
            return;
        }

        // Network path: saveNetFile2SDCard, which fetches the url into the voice directory, runs
        // on a new thread. Every UI and player step after it is posted through hanlder, so the
        // handler must run on the thread that owns imageButton, normally the main looper.
        if (NetworkUtils.isNetConnectNoMsg(context)) {
            KToast.show(context, R.string.voice_net_connection);
            final String encodedWord = word;
            final StringBuffer sbuf = new StringBuffer();
            sbuf.append(encodedWord);
            // Only where code 10 shows a loading icon here; the animated icon comes later, in
            // setSpeakAnim once the file is ready.
            onPrepareAnim(where, imageButton);
            new Thread() {
                @Override
                public void run() {
                    final Long startDown = System.currentTimeMillis();
                    boolean isDownloadSuccess = BaseUtils.saveNetFile2SDCard(sbuf.toString(),
                            Const.VOICE_DIRECTORY, filename);
                    if (isDownloadSuccess) {
                        // Download succeeded: the new file is played on the handler thread with
                        // the same reset, setDataSource, prepare, start order as the cached path.
                        hanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.e("wzz_speak", "length = " + new File(path).length());
                                    setSpeakAnim(where, imageButton);
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(path);
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } catch (Exception e) {
                                    CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e);
                                    // Failure handling is posted again to the same handler, so it
                                    // runs as a later message and not inside this catch. It shows
                                    // a toast, restores the icon and deletes any partly written
                                    // file.
                                    hanlder.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tipVoiceSpeakFailed(context);
                                            stopSpeakAnim(where, imageButton);
                                            File voiceFile = new File(path);
                                            if (voiceFile.exists()) {
                                                voiceFile.delete();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // Download failed: only a toast and icon restore are needed, since this
                        // branch has no file to delete.
                        hanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                tipVoiceSpeakFailed(context);
                                stopSpeakAnim(where, imageButton);
                            }
                        });
                    }
                }
            }.start();

        } else {
            // No network: the icon is restored, and the toast is skipped once if the offline
            // speaker has already shown its own.
            stopSpeakAnim(where, imageButton);
            if (!isShowNoLocalVoice) {
                KToast.show(context, R.string.voice_net_unconnection);
            }
            isShowNoLocalVoice = false;
        }
    }

    /**
     * Stops the given player and puts the speak icon back.
     */
    public static void stopMediaPlay(KMediaPlayer mediaPlayer, int where, ImageView imageView) {
        // The icon is restored first, so it changes even when mediaPlayer is null.
        stopSpeakAnim(where, imageView);
        if (mediaPlayer == null) {
            return;
        }
        // Exceptions thrown by stop, reset or release, for example on a player whose state does
        // not allow them, are printed and swallowed.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The url of the online voice of a word; type is the voice type (2 British, 3 American).
     */
    public static String getSpeakWordUrl(String word, int type) {
        // The word is percent-encoded, authkey is the MD5 of the word plus a fixed suffix, and
        // type picks the voice. For example, word "ice cream" and type 3 give
        // "...?c=mp3&word=ice+cream&authkey=<md5>&type=3".
        return UrlConst.DICT_MOBILE_URL + "/date/2014-03-17/index.php"
                + "?c=mp3" + "&word=" + URLEncoder.encode(word)
                + "&authkey=" + MD5Calculator.calculateMD5(word + "YOUR_AUTHKEY_SALT")
                + "&type=" + type;
    }

    /**
     * encoded is false, so content is URL-encoded here.
     */
    public static String getSpeakTranslateUrl(String content, String ttsLan) {
        return getSpeakTranslateUrl(content, ttsLan, false);
    }

    /**
     * The text-to-speech url of content in the language ttsLan, signed as speakTranslate does;
     * encoded tells that content is already url-encoded.
     */
    public static String getSpeakTranslateUrl(String content, String ttsLan, boolean encoded) {
        Context context = ApplicationDelegate.getApplicationContext();
        // Seconds since the epoch. The same string goes into both the timestamp parameter and
        // getSign, so the signature matches the request; for example, 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return Const.SEARCH_NET_WORD_URL + "?c=word&m=translatetts"
                + "&word=" + (encoded ? content : URLEncoder.encode(content))
                + "&client=1"
                + "&timestamp=" + timestamp
                + "&sign=" + BaseUtils.getSign("word", "1", timestamp, "translatetts")
                + "&uuid=" + BaseUtils.getUUID(context)
                + "&sv=android" + Build.VERSION.RELEASE
                + "&v=" + BaseUtils.GetVersionName(context)
                + "&uid=" + BaseUtils.getUID(context)
                + "&tts_lan=" + ttsLan;
    }

    /**
     * The listening type is cleared even when the view is null. Codes 0 to 6, 9, 10 and 30 map to
     * still icons, with 6, 9 and 30 sharing one; any other code leaves the drawable as it is. The
     * view is re-enabled in every case where it is not null.
     */
    public static void stopSpeakAnim(int where, ImageView imageButton) {
        SearchEngineDelegate.getSearchEngineBoundary().setListeningFromType("");
        if (imageButton == null) return;
        switch (where) {
            case 0:
                imageButton.setImageResource(R.drawable.word_result_voice_white_selector);
                break;
            case 1:
                imageButton.setImageResource(R.drawable.word_result_voice_blue_selector);
                break;
            case 2:
                imageButton.setImageResource(R.drawable.word_result_voice_small_selector);
                break;
            case 3:
                imageButton.setImageResource(R.drawable.screen_card_voice_small_selector);
                break;
            case 4:
                imageButton.setImageResource(R.drawable.word_result_voice_small_selector);
                break;
            case 5:
                imageButton.setImageResource(R.drawable.icon_lock_bubble_speak3);
                break;
            case 6:
                imageButton.setImageResource(R.drawable.library_icon_30_volume_01);
                break;
            case 30:
                imageButton.setImageResource(R.drawable.library_icon_30_volume_01);
                break;
            case 9:
                imageButton.setImageResource(R.drawable.library_icon_30_volume_01);
                break;
            case 10:
                imageButton.setImageResource(R.drawable.ui_lib_word_result_voice_icon30_selector);
                break;
            default:
                break;
        }
        imageButton.setEnabled(true);
    }

    /**
     * Shows a waiting icon before the download starts. Only code 10 changes the image; 9 and all
     * other codes leave it as it is.
     */
    public static void onPrepareAnim(int where, ImageView imageButton) {
        if (imageButton == null) return;
        switch (where) {
            case 9:
                break;
            case 10:
                imageButton.setImageResource(R.drawable.library_icon_30_new_volume_02);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the speaking listening type, picks an animation by where, and falls back to the code 0
     * animation for unknown codes. It then disables the view so it can't be tapped again until
     * stopSpeakAnim re-enables it.
     */
    public static void setSpeakAnim(int where, ImageView imageButton) {
        SearchEngineDelegate.getSearchEngineBoundary().setListeningFromType("LISTENING_FROM_TYPE_SPEAK_WORD");
        if (imageButton == null) return;
        switch (where) {
            case 0:
                imageButton.setImageResource(R.drawable.speak_anim_list);
                break;
            case 1:
                imageButton.setImageResource(R.drawable.speak_anim_blue_list);
                break;
            case 2:
                imageButton.setImageResource(R.drawable.speak_anim_small_list);
                break;
            case 3:
                imageButton.setImageResource(R.drawable.speak_anim_lock_card_list);
                break;
            case 4:
                imageButton
                        .setImageResource(R.drawable.speak_anim_small_list_for_word_reading);
                break;
            case 5:
                imageButton
                        .setImageResource(R.drawable.speak_anim_small_list_for_new_lock);
                break;
            case 6:
                imageButton
                        .setImageResource(R.drawable.speak_anim_new_translate_xiaobai_2018);
                break;
            case 9:
                imageButton
                        .setImageResource(R.drawable.speak_anim_reading_word);
                break;
            case 30:
                imageButton.setImageResource(R.drawable.speak_anim_new_translate_xiaobai_2018);
                break;
            case 10:
                imageButton.setImageResource(R.drawable.speak_anim_new_rule);
                break;
            default:
                imageButton.setImageResource(R.drawable.speak_anim_list);
                break;
        }
        imageButton.setEnabled(false);
        // Each resource chosen above must be an animation list, or this cast throws
        // ClassCastException. start() begins the frame loop, which shows until stopSpeakAnim swaps
        // in a still icon.
        AnimationDrawable drawable = (AnimationDrawable) imageButton
                .getDrawable();
        if (drawable != null) {
            drawable.start();
        }
    }

    /**
     * Clears the listening type. If the SD card is missing it shows the SD-card message in place
     * of the generic failure toast, since that is the more likely cause.
     */
    public static void tipVoiceSpeakFailed(Context context) {
        SearchEngineDelegate.getSearchEngineBoundary().setListeningFromType("");
        if (!BaseUtils.getSDCardStatus()) {
            KToast.show(context, context.getResources().getString(R.string.sdcard_miss_voice_fail));
            return;
        }
        KToast.show(context, "获取发音失败!");
    }

    /**
     * word is appended as given, so the caller must pass it already URL-encoded. The url carries a
     * per-second timestamp and sign, so the delegate uses keyUrl plus ttsLan as the cache key
     * rather than the url, which would never match a cached file.
     */
    public static void speakTranslate(String word, final Context context, int ttsLan,
                                      Handler handler, String keyUrl, ImageView imageButton, KMediaPlayer mediaPlayer, int where) {
        String str = Const.SEARCH_NET_WORD_URL;
        String wordTTS = "?c=word&m=translatetts";
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        str += wordTTS;
        str += "&word=" + word;
        str += "&client=1";
        str += "&timestamp=" + timestamp;
        str += "&sign=" + BaseUtils.getSign("word", "1", timestamp, "translatetts");
        str += "&uuid=" + BaseUtils.getUUID(context);
        str += "&sv=android" + Build.VERSION.RELEASE;
        str += "&v=" + BaseUtils.GetVersionName(context);
        str += "&uid=" + BaseUtils.getUID(context);
        str += "&tts_lan=" + ttsLan;
        speakWord(str, handler, context.getApplicationContext(), mediaPlayer, keyUrl, imageButton, ttsLan, where);

    }

    /**
     * As speakTranslate, played at voiceSpeed times the normal speed.
     */
    public static void speakTranslate(String word, final Context context, int ttsLan,
                                      Handler handler, String keyUrl, ImageView imageButton, KMediaPlayer mediaPlayer, int where,
                                      float voiceSpeed) {
        // Passes true, so word is treated as already encoded, the same as the other overload.
        speakWord(getSpeakTranslateUrl(word, String.valueOf(ttsLan), true), handler, context.getApplicationContext(),
                mediaPlayer, keyUrl, imageButton, ttsLan, where, voiceSpeed);
    }

    /**
     * A speed of exactly 1 or any non-positive value is ignored, as is any device below API 23,
     * where setPlaybackParams is missing. For example, 1.5 plays at one and a half times normal
     * speed, while 0 or -1 leaves the speed unchanged. Both playback paths call it after start().
     */
    private static void applySpeed(KMediaPlayer mediaPlayer, float voiceSpeed) {
        if (voiceSpeed != 1f && voiceSpeed > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(voiceSpeed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Normal speed (1f), so applySpeed does nothing.
     */
    public static void speakWord(String url, final Handler hanlder,
                                 final Context context, final KMediaPlayer mediaPlayer, String keyUrl, final ImageView imageView, int ttsLan, final int where) {
        speakWord(url, hanlder, context, mediaPlayer, keyUrl, imageView, ttsLan, where, 1f);
    }

    /**
     * As above, played at voiceSpeed times the normal speed.
     */
    public static void speakWord(String url, final Handler hanlder,
                                 final Context context, final KMediaPlayer mediaPlayer, String keyUrl, final ImageView imageView, int ttsLan, final int where,
                                 final float voiceSpeed) {
        // The cache key is keyUrl followed by ttsLan. For example, keyUrl "abc" with ttsLan 3
        // hashes "abc3", so the same text in different languages gets separate files.
        final String filename = MD5Calculator.calculateMD5(keyUrl + ttsLan) + ".p";
        final String path = Const.VOICE_DIRECTORY + filename;
        final File file = new File(path);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        // Unlike the url-keyed overload, completion here only restores the icon and clears the
        // listening type; the player is not reset or released.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                stopSpeakAnim(where, imageView);
                SearchEngineDelegate.getSearchEngineBoundary().setListeningFromType("");

            }
        });
        // Pause hook: clears the listening type and the icon, then stops or resets the player and
        // releases it, the same way as the first overload.
        mediaPlayer.setMediaPlayerInterface(new KMediaPlayer.IMediaPlayerInterface() {
            @Override
            public void onPauseMedia() {
                SearchEngineDelegate.getSearchEngineBoundary().setListeningFromType("");
                stopSpeakAnim(where, imageView);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } else {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
            }
        });
        // Cached path: the speed is applied after start(). On failure the file is deleted so the
        // next call downloads it again.
        if (file.exists()) {
            try {
                setSpeakAnim(where, imageView);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
                applySpeed(mediaPlayer, voiceSpeed);
                // Sets the speaking type again once playback has started, after setSpeakAnim has
                // already set it.
                SearchEngineDelegate.getSearchEngineBoundary().setListeningFromType("LISTENING_FROM_TYPE_SPEAK_WORD");
            } catch (Exception e1) {
                CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e1);
                tipVoiceSpeakFailed(context);
                stopSpeakAnim(where, imageView);
                file.delete();
                SearchEngineDelegate.getSearchEngineBoundary().setListeningFromType("");
            }
            return;
        }

        if (!BaseUtils.getSDCardStatus()) {
            KToast.show(context, context.getResources().getString(R.string.sdcard_miss_voice_fail));
            return;
        }

        // Download path, as in the first overload, with applySpeed added after start().
        if (NetworkUtils.isNetConnectNoMsg(context)) {
            KToast.show(context, R.string.voice_net_connection);
            final String encodedWord = url;
            final StringBuffer sbuf = new StringBuffer();
            sbuf.append(encodedWord);
            onPrepareAnim(where, imageView);
            new Thread() {
                @Override
                public void run() {
                    final Long startDown = System.currentTimeMillis();
                    boolean isDownloadSuccess = BaseUtils.saveNetFile2SDCard(sbuf.toString(),
                            Const.VOICE_DIRECTORY, filename);
                    if (isDownloadSuccess) {
                        hanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    setSpeakAnim(where, imageView);
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(path);
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    applySpeed(mediaPlayer, voiceSpeed);
                                    SearchEngineDelegate.getSearchEngineBoundary().setListeningFromType("LISTENING_FROM_TYPE_SPEAK_WORD");
                                } catch (Exception e) {
                                    CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e);
                                    // Failure is posted again to the handler, where it shows a
                                    // toast, restores the icon and removes any partial file.
                                    hanlder.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tipVoiceSpeakFailed(context);
                                            stopSpeakAnim(where, imageView);
                                            File voiceFile = new File(path);
                                            if (voiceFile.exists()) {
                                                voiceFile.delete();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        hanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                tipVoiceSpeakFailed(context);
                                stopSpeakAnim(where, imageView);
                            }
                        });
                    }
                }
            }.start();

        } else {
            // No network: the icon is restored, and the toast is suppressed once if the offline
            // speaker has already shown its own.
            stopSpeakAnim(where, imageView);
            if (!isShowNoLocalVoice) {
                KToast.show(context, R.string.voice_net_unconnection);
            }
            isShowNoLocalVoice = false;
        }
    }

    public static void speakWord(int type, String word, final Handler hanlder,
                                 final Context context, final int where, final ImageView imageButton) {
        // The cache key is the word plus the voice type. For example, "hello" with type 2 hashes
        // "hello2", so British and American clips are stored apart.
        final String filename = MD5Calculator.calculateMD5(word + type) + ".p";
        final String path = Const.VOICE_DIRECTORY + filename;
        final File file = new File(path);
        MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        };
        // This overload creates its own player on each call, so the caller holds no reference that
        // it could pass to stopMediaPlay.
        final KMediaPlayer mediaPlayer = new KMediaPlayer();
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setMediaPlayerInterface(new KMediaPlayer.IMediaPlayerInterface() {
            @Override
            public void onPauseMedia() {
                stopSpeakAnim(where, imageButton);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } else {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
            }
        });
        // On completion the icon is restored and the player is reset and released.
        mediaPlayer.setOnCompletionListener(mp -> {
            stopSpeakAnim(where, imageButton);
            mp.reset();
            mp.release();
        });

        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stopSpeakAnim(where, imageButton);
            mp.reset();
            mp.release();
            return false;
        });

        if (file.exists()) {
            try {
                setSpeakAnim(where, imageButton);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e1) {
                // A broken cached file is reported and deleted, but no failure toast is shown
                // here, unlike the other overloads.
                CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e1);
                stopSpeakAnim(where, imageButton);
                file.delete();
            }
            return;
        }

        if (!BaseUtils.getSDCardStatus()) {
            KToast.show(context, context.getResources().getString(R.string.sdcard_miss_voice_fail));
            return;
        }

        if (NetworkUtils.isNetConnectNoMsg(context)) {
            KToast.show(context, R.string.voice_net_connection);
            // Builds the same url as getSpeakWordUrl, inline.
            String encodedWord = URLEncoder.encode((word));
            onPrepareAnim(where, imageButton);
            final StringBuffer sbuf = new StringBuffer();
            sbuf.append(UrlConst.DICT_MOBILE_URL + "/date/2014-03-17/index.php")
                    .append("?c=mp3").append("&word=").append(encodedWord)
                    .append("&authkey=")
                    .append(MD5Calculator.calculateMD5(word + "YOUR_AUTHKEY_SALT"))
                    .append("&type=" + type);
            new Thread() {
                @Override
                public void run() {
                    boolean isDownloadSuccess = BaseUtils.saveNetFile2SDCard(sbuf.toString(),
                            Const.VOICE_DIRECTORY, filename);
                    if (isDownloadSuccess) {
                        hanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    setSpeakAnim(where, imageButton);
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(path);
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } catch (Exception e) {
                                    // The failure is handled inline in the posted runnable rather
                                    // than posted again.
                                    tipVoiceSpeakFailed(context);
                                    stopSpeakAnim(where, imageButton);
                                    e.printStackTrace();
                                    File voiceFile = new File(path);
                                    if (voiceFile.exists()) {
                                        voiceFile.delete();
                                    }
                                }
                            }
                        });
                    } else {
                        // Download failure shows only the failure toast.
                        hanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                tipVoiceSpeakFailed(context);
                            }
                        });
                    }
                }
            }.start();

        } else {
            // No network: the toast is skipped once if the offline speaker has already shown its
            // own.
            if (!isShowNoLocalVoice) {
                KToast.show(context, R.string.voice_net_unconnection);
            }
            isShowNoLocalVoice = false;
        }

    }


    /**
     * 播放离线发音
     */
    public static boolean speakWord(int voiceId, String word, final Context context) {
        // Returns true only when the clip was written and playback started. It returns false when
        // the engine has no data for the word or when any step throws, so the caller can fall back
        // to an online overload.
        boolean speakFlag = false;

        isShowNoLocalVoice = false;

        // The engine lookup uses the lower-cased word, so "Apple" and "apple" find the same clip.
        word = word.toLowerCase();
        boolean isOffLine = checkOfflineVoiceFile(voiceId);
        VoiceData voiceData = SearchEngineDelegate.getSearchEngineBoundary().getKVoiceEngine().getVoiceData(voiceId, word);
        // The engine has no clip for this word. The toast is shown, and the flag set, only when
        // there is no network and the pack file for voiceId exists; the flag then stops the online
        // fallback from showing a second no-network toast.
        if (voiceData.nVoiceLen == 0) {
            if (!NetworkUtils.isNetConnectNoMsg(context)) {
                if (isOffLine) {
                    KToast.show(context, "本地语音包未包含");
                    isShowNoLocalVoice = true;
                }

            }
            return false;
        }
        try {
            KMediaPlayer player = new KMediaPlayer();
            // The completion listener resets and releases this player and clears the listening
            // type.
            player.setOnCompletionListener((mplayer) -> {
                mplayer.reset();
                mplayer.release();
                SearchEngineDelegate.getSearchEngineBoundary().setListeningFromType("");

            });
            // Each call rewrites the same fixed file, Const.LOCAL_VOICE_PATH, deleting and
            // recreating it before it is written again.
            File fVoiceDir = new File(Const.LOCAL_VOICE_PATH);
            if (new File(Const.LOCAL_VOICE_PATH).exists()) {
                fVoiceDir.delete();
            }
            fVoiceDir.createNewFile();
            FileOutputStream outStrem = new FileOutputStream(Const.LOCAL_VOICE_PATH);
            // Only the first nVoiceLen bytes of the engine buffer form the clip, so only those are
            // written.
            outStrem.write(voiceData.voiceData, 0, voiceData.nVoiceLen);
            outStrem.flush();
            outStrem.close();

            // prepare() is synchronous, so any decode error is thrown here and caught below, and
            // the method then returns false.
            player.reset();
            player.setDataSource(Const.LOCAL_VOICE_PATH);
            player.prepare();

            player.start();
            SearchEngineDelegate.getSearchEngineBoundary().setListeningFromType("LISTENING_FROM_TYPE_SPEAK_WORD");

            speakFlag = true;

        } catch (Exception e) {
            CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e);
        }

        return speakFlag;
    }


    /**
     * 检测本地语言包是否存在
     */
    private static boolean checkOfflineVoiceFile(int voiceId) {
        // Reads the voice engine's private VoiceDicList map by reflection; the map links a voiceId
        // to a pack file path. Returns true only if that file exists. A missing field, a failed
        // cast or a voiceId with no entry (where new File(null) throws NullPointerException) all
        // land in the catch and give false.
        boolean exit = false;
        try {
            // the voice engine keeps its dictionary paths in a private field
            Field field = SearchEngineDelegate.getSearchEngineBoundary().getKVoiceEngine().getClass().getDeclaredField("VoiceDicList");
            field.setAccessible(true);
            Map<Integer, String> map = (Map<Integer, String>) field.get(SearchEngineDelegate.getSearchEngineBoundary().getKVoiceEngine());
            String path = map.get(voiceId);
            exit = new File(path).exists();
            Log.e("wwwww", "voiceFile = " + exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exit;
    }
}

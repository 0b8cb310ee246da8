/*
 * Shows a clickable voice-reply bubble that plays a locally cached audio file, downloads it first
 * when it is missing, animates a speaker icon during playback and reports play and play-complete
 * events to a server. A click finds the local file by hashing the last path segment of the URL
 * with MD5, under a directory picked by mParentType; an existing file plays through a lazily built
 * KMediaPlayer, and a missing one is fetched by downloadVoice on a worker thread, then played on
 * the main thread through mHandler. The URL being played is stored on the application object, so a
 * view rebound to that URL through setVoiceUrl or regained window focus adopts the shared player
 * and resumes the animation. Callers supply the text and icon views through setVoiceText and
 * setVoicePlayView, and statistics are sent only when setCommentInfo has given non-empty IDs.
 */
package com.velberia.comui.voicereply;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.theme.StylableLinearLayoutVoice;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONObject;

public class KVoiceView extends LinearLayout {

    /**
     * Returned by both needSetDownloadingColor and isTopActivity, so both report true unless a
     * subclass overrides the first.
     */
    private static final boolean STATIC_STATE = true;
    private Context mContext;
    private TextView mVoiceText;
    private ImageView mVoicePlayView;
    /**
     * Remote source of the audio; when both this and mVoicePath are empty, a click only shows a
     * toast.
     */
    private String mVoiceUrl = null;
    private KMediaPlayer mKMediaPlayer;
    private Handler mHandler;
    /**
     * Length in milliseconds, stored by setVoiceLength only when the layout params are
     * RelativeLayout or LinearLayout params.
     */
    private long mVoiceLength = 0;
    /**
     * While true, clicks show a "play later" toast instead of playing; set before the download
     * thread starts and cleared when it finishes for the URL still bound.
     */
    private boolean mIsDownloading = false;
    private boolean mIsBigView = false;
    /**
     * Selects the cache directory: 0 is the daily directory and 1 the bilingual one; on a click,
     * any other value leaves mVoicePath as setVoicePath set it.
     */
    private int mParentType = 0;
    private boolean mIsNightThemeMode = false;
    /**
     * A value of -1 means no speed override; only positive values are applied, and only on API 23
     * and later.
     */
    private float mPlaySpeed = -1;
    protected String mCommentID;
    protected String mCommentUserID;
    /**
     * Static, so it is shared by every instance; holds "userID|commentID" keys added by
     * resetVoiceView during a download and removed by downloadVoice when that download ends.
     */
    private static List<String> mClearVoiceList = new ArrayList<String>();
    private OnVoicePlayListener mOnVoicePlayListener;
    private OnOutSizeUploadListener uploadListener;
    /**
     * Recomputed on each click from mVoiceUrl when mParentType is 0 or 1; otherwise it keeps the
     * value given to setVoicePath.
     */
    private String mVoicePath;
    /**
     * Attempts are numbered from 0 and a retry happens only while the index is below this, so one
     * event sends at most three requests.
     */
    private static final int NET_TRY_MAX_COUNT = 2;
    /**
     * Created on first use by getTime and reused afterwards, together with the static date below.
     */
    private static SimpleDateFormat simpleDateFormat;
    private static Date date;
    private static final String TAG = KVoiceView.class.getSimpleName();


    /**
     * Installs the click handler, which plays, stops or downloads depending on player state and
     * cache presence. mHandler is created on the constructing thread, so its posted runnables run
     * on the UI thread.
     */
    @SuppressWarnings("deprecation")
    public KVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mHandler = new Handler();
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A disabled view ignores the click entirely, including the upload listener.
                if(!isEnabled()){
                    return;
                }
                // The upload listener runs before any source check, so it fires even when nothing
                // can be played.
                if(uploadListener != null){
                    uploadListener.onUpload();
                }
                if (TextUtils.isEmpty(mVoiceUrl) && TextUtils.isEmpty(mVoicePath)) {
                    KToast.show(mContext, R.string.voice_url_is_null);
                    return;
                }
                if (mIsDownloading) {
                    KToast.show(mContext, R.string.downloading_play_later);
                    return;
                }
                // Example: for a URL ending in "/x/y.amr", cutVoiceUrl gives "y.amr" and its MD5
                // is appended to the daily directory. downloadVoice saves under the same name, so
                // the existence check below finds the downloaded file.
                if (mParentType == 0 && mVoiceUrl != null) {
                    mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY + MD5Calculator.calculateMD5(cutVoiceUrl(mVoiceUrl));
                } else if (mParentType == 1 && mVoiceUrl != null) {
                    mVoicePath = Const.VOICE_REPLY_BILINGUAL_DIRECTORY + MD5Calculator.calculateMD5(cutVoiceUrl(mVoiceUrl));
                }
                // A local copy, so the catch block deletes the same file that was tried.
                String voicePath = mVoicePath;

                if (voicePath != null && new File(voicePath).exists()) {
                    try {
                        // The first play builds the player and wires the listeners that stop the
                        // animation and report completion.
                        if (mKMediaPlayer == null) {
                            mKMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_VOICE);
                            mKMediaPlayer.setWakeMode(mContext.getApplicationContext(), 10);
                            mKMediaPlayer.setMediaSourceType(getMediaSourceType());
                            mKMediaPlayer.setCommentInfo(mCommentUserID, mCommentID);
                            mKMediaPlayer.setOnCompletionListener(onCompletionListener);
                            mKMediaPlayer.setMediaPlayerPauseInterface(iMediaPlayerPauseInterface);
                            mKMediaPlayer.setOnErrorListener(onErrorListener);
                        } else if (mKMediaPlayer.isPlaying()){
                            mKMediaPlayer.pause();
                            mKMediaPlayer.stop();
                            stopSpeakAnimation();
                            if(mOnVoicePlayListener != null) {
                                mOnVoicePlayListener.onPlayingStop(mKMediaPlayer.getCommentUserID(), mKMediaPlayer.getCommentID());
                            }
                            return;
                        }

                        // Reset returns a reused or stopped player to the idle state, which
                        // setDataSource needs.
                        mKMediaPlayer.reset();
                        mKMediaPlayer.setDataSource(voicePath);
                        mKMediaPlayer.prepare();
                        // Playback starts only when prepare left the player in the PREPARED state;
                        // otherwise a failure toast is shown.
                        if (mKMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PREPARED) {
                            // PlaybackParams exists from API 23 on, so older devices always play
                            // at normal speed.
                            if(mPlaySpeed > 0 && Build.VERSION.SDK_INT >= 23){
                                if(mKMediaPlayer != null) {
                                    PlaybackParams mPlaybackParams = mKMediaPlayer.getPlaybackParams();
                                    if (mPlaybackParams == null) {
                                        mPlaybackParams = new PlaybackParams();
                                    }
                                    mPlaybackParams.setSpeed(mPlaySpeed);
                                    mKMediaPlayer.setPlaybackParams(mPlaybackParams);
                                    mKMediaPlayer.start();
                                }
                            }else {
                                mKMediaPlayer.start();
                            }
                            // A successful start sends the first play report (attempt 0) and
                            // starts the icon animation.
                            if (mKMediaPlayer.isPlaying()) {
                                addAudioPlayTime(0, mKMediaPlayer);
                                startSpeakAnimation();
                            } else {
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        KToast.show(mContext, R.string.play_voice_file_failed);
                                    }

                                });

                            }
                        } else {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    KToast.show(mContext, R.string.play_voice_file_failed);
                                }

                            });
                        }

                    } catch (Exception e) {
                        // Any failure deletes the cached file, so the next click finds no file and
                        // downloads it again.
                        e.printStackTrace();
                        Log.e(TAG, "Play voice file failed", e);
                        if (voicePath != null) {
                            File file = new File(voicePath);
                            file.delete();
                        }
                        stopSpeakAnimation();

                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                KToast.show(mContext, R.string.play_voice_file_failed);
                            }

                        });
                    }
                } else if (Utils.isNetConnect(mContext)) {
                    // No cached file: the downloading flag is set before the thread starts, so a
                    // second click during the download gets the "play later" toast.
                    setDownLoadingState(true);
                    downloadVoice();
                    KToast.show(mContext, R.string.downloading_play_later);
                }
            }
        });
    }

    /**
     * Also updates an existing player, so reports for the next play carry the new IDs.
     */
    public void setCommentInfo(String commentUserID, String commentID) {
        mCommentUserID = commentUserID;
        mCommentID = commentID;
        if(mKMediaPlayer != null) {
            mKMediaPlayer.setCommentInfo(commentUserID, commentID);
        }
    }
    public void setUploadListener(OnOutSizeUploadListener listener){
        this.uploadListener = listener;
    }

    public void setParentType(int parentType) {
        mParentType = parentType;
    }

    /**
     * Rebinding a recycled view checks whether the shared player is already playing this URL and
     * clears any downloading colour.
     */
    public void setVoiceUrl(String voiceUrl) {
        mVoiceUrl = voiceUrl;
        checkVoicePlaying();
        setDownLoadingState(false);
    }

    /**
     * Updates only the text; the width and mVoiceLength are left unchanged.
     */
    protected void setVoiceSpecialLength(long length, boolean isNightTheme){
        updateVoiceText(length, false);
        if (isNightTheme){
            mIsNightThemeMode = true;
            this.setNightThemeForThisView();
        }else {
            mIsNightThemeMode = false;
        }
    }


    /**
     * Width grows in steps of the base dimension: 0 to 2 seconds gives 3 units, 3 to 4 seconds
     * gives 4, and anything longer gives 5. For example, 3500 ms truncates to 3 and gives 4 units.
     * A width of -1 means no cap, -2 keeps the current layout width, and any other value caps the
     * result.
     */
    protected void setVoiceLength(long length, boolean isNightTheme, int width) {
        int pxTime = mContext.getResources().getDimensionPixelSize(R.dimen.voice_view_base_width);
        int pxWidth = 0;
        switch ((int) (length / 1000L)) {
            case 0:
            case 1:
            case 2:
                pxWidth = pxTime * 3;
                break;
            case 3:
            case 4:
                pxWidth = pxTime * 4;
                break;
            default:
                pxWidth = pxTime * 5;
                break;
        }
        if(width != -1 && pxWidth > width){
            pxWidth = width;
        }
        // Only these two param types get the width, the text and mVoiceLength; with other params
        // or none, only the theme below is applied.
        if (this.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            if(width != -2){
                ((RelativeLayout.LayoutParams) this.getLayoutParams()).width = pxWidth;
            }

            this.requestLayout();
            updateVoiceText(length);
            mVoiceLength = length;
        } else if (this.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            if(width != -2){
                ((LinearLayout.LayoutParams) this.getLayoutParams()).width = pxWidth;
            }
            this.requestLayout();
            updateVoiceText(length);
            mVoiceLength = length;
        }
        if (isNightTheme){
            mIsNightThemeMode = true;
            this.setNightThemeForThisView();
        }else {
            mIsNightThemeMode = false;
        }
    }

    protected void setVoiceText(TextView voiceText) {
        mVoiceText = voiceText;
    }

    protected void setVoicePlayView(ImageView voicePlayView, boolean isBigView) {
        mVoicePlayView = voicePlayView;
        mIsBigView = isBigView;
    }

    /**
     * Formats milliseconds as minutes' seconds", for example 75000 becoming "01:15" and then "01'
     * 15\"". A length of 0 or less shows "00' 00\"". When mNotExceedTwo is true, 120 seconds or
     * more shows "02' 00\""; both callers pass false.
     */
    private void updateVoiceText(long length,boolean mNotExceedTwo) {
        if (mVoiceText != null) {
            String text;
            if (length <= 0) {
                text = "00:00";
            } else {
                int seconds = (int) (length / 1000);
                if (seconds >= 120) {
                    if(mNotExceedTwo){
                        text = "02:00";
                    }else {
                        // The mm:ss pattern wraps at one hour, so whole hours are added back as
                        // minutes. Example: 3725 s gives 1 in the variable minutes and
                        // getTime(125000) gives "02:05", so the text is "62:05".
                        if(seconds >= 60 * 60){
                            long minutes = seconds/3600;
                            String lastSeconds = getTime((seconds%3600) * 1000);
                            text = (60 * minutes + Integer.valueOf(lastSeconds.split(":")[0])) + ":" + lastSeconds.split(":")[1];
                        }else{
                            text = getTime(length);
                        }
                    }
                } else {
                    text = getTime(length);
                }
            }
            // Turns "mm:ss" into mm' ss" by replacing the colon and appending a double quote.
            text = text.replace(":", "' ") + "\"";
            mVoiceText.setText(text);
        }
    }
    private void updateVoiceText(long length) {
        updateVoiceText(length, false);
    }


    /**
     * Runs on a new thread. It copies the URL, type and IDs at the start, so rebinding the view
     * during the download doesn't change which file is saved or which comment is reported.
     */
    private void downloadVoice() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // When the free-space check fails, the downloading state is cleared and a toast is
                // shown instead of downloading.
                if (Utils.getFreeSpaceOfSDCard() > 1) {
                    int parentType = mParentType;
                    String voiceUrl = mVoiceUrl;
                    String mmCommentUserID = mCommentUserID;
                    String mmCommentID = mCommentID;
                    // Starts as the daily directory, so any mParentType other than 1 saves there.
                    String directry = Const.VOICE_REPLY_DAILY_DIRECTORY;
                    if (parentType == 0 && voiceUrl != null) {
                        directry = Const.VOICE_REPLY_DAILY_DIRECTORY;
                    } else if (parentType == 1 && voiceUrl != null) {
                        directry = Const.VOICE_REPLY_BILINGUAL_DIRECTORY;
                    }

                    // The file name matches the one the click handler computes, so later clicks
                    // play the cached copy.
                    boolean isSuccess = Utils.saveNetFile2SDCard(voiceUrl, directry, MD5Calculator.calculateMD5(cutVoiceUrl(voiceUrl)));
                    // The downloading flag is cleared only if the view still shows this URL, or if
                    // the URL was empty; a view rebound to another URL keeps the state setVoiceUrl
                    // gave it.
                    if (!TextUtils.isEmpty(voiceUrl) && voiceUrl.equals(mVoiceUrl)) {
                        setDownLoadingState(false);
                    } else if(TextUtils.isEmpty(voiceUrl)) {
                        setDownLoadingState(false);
                    }
                    // isTopActivity returns STATIC_STATE, so this check does not stop playback.
                    if (!isTopActivity()) {
                        return;
                    }
                    // If resetVoiceView marked this comment during the download, the mark is
                    // consumed; in the com.velberia.Main activity autoplay is skipped, elsewhere
                    // playback still follows. The cast needs mContext to be an Activity.
                    if (mClearVoiceList.contains(mmCommentUserID + "|" + mmCommentID)) {
                        mClearVoiceList.remove(mmCommentUserID + "|" + mmCommentID);
                        if (((Activity) mContext).getComponentName().getClassName().equals("com.velberia.Main")) {
                            return;
                        }
                    }
                    if (isSuccess) {
                        // Rebuilt from the copied URL and directory, so it names the file just
                        // saved.
                        final String tempPath = directry + MD5Calculator.calculateMD5(cutVoiceUrl(voiceUrl));
                        // Player work is posted to the UI thread, where the click handler also
                        // uses the player.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if (mKMediaPlayer == null) {
                                        mKMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_VOICE);
                                        mKMediaPlayer.setWakeMode(mContext.getApplicationContext(), 10);
                                        mKMediaPlayer.setMediaSourceType(getMediaSourceType());
                                        // Uses the IDs copied at download start, so reports go to
                                        // the comment that was downloaded.
                                        mKMediaPlayer.setCommentInfo(mmCommentUserID, mmCommentID);
                                        mKMediaPlayer.setMediaPlayerPauseInterface(iMediaPlayerPauseInterface);
                                        mKMediaPlayer.setOnCompletionListener(onCompletionListener);
                                        mKMediaPlayer.setOnErrorListener(onErrorListener);
                                    }

                                    mKMediaPlayer.reset();
                                    mKMediaPlayer.setDataSource(tempPath);
                                    mKMediaPlayer.prepare();
                                    if (mKMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PREPARED) {
                                        if(mPlaySpeed > 0 && Build.VERSION.SDK_INT >= 23){
                                            if(mKMediaPlayer != null) {
                                                PlaybackParams mPlaybackParams = mKMediaPlayer.getPlaybackParams();
                                                if (mPlaybackParams == null) {
                                                    mPlaybackParams = new PlaybackParams();
                                                }
                                                mPlaybackParams.setSpeed(mPlaySpeed);
                                                mKMediaPlayer.setPlaybackParams(mPlaybackParams);
                                                mKMediaPlayer.start();
                                            }
                                        }else {
                                            mKMediaPlayer.start();
                                        }
                                        if (mKMediaPlayer.isPlaying()) {
                                            addAudioPlayTime(0, mKMediaPlayer);
                                            // The play report is sent either way, but only a view
                                            // still bound to this URL starts animating.
                                            if (!TextUtils.isEmpty(voiceUrl) && voiceUrl.equals(mVoiceUrl)) {
                                                startSpeakAnimation();
                                            }
                                        } else {
                                            mHandler.post(new Runnable() {

                                                @Override
                                                public void run() {
                                                    KToast.show(mContext, R.string.play_voice_file_failed);
                                                }

                                            });

                                        }
                                    } else {
                                        mHandler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                KToast.show(mContext, R.string.play_voice_file_failed);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "Play voice file failed", e);
                                    // The animation is stopped only if the view still shows this
                                    // URL, so a recycled view's icon is left alone.
                                    if (!(TextUtils.isEmpty(voiceUrl)) && voiceUrl.equals(mVoiceUrl)) {
                                        stopSpeakAnimation();
                                    }

                                    mHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            KToast.show(mContext, R.string.play_voice_file_failed);
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // A failed save only shows a toast; the flag was already cleared above for
                        // the bound URL.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                KToast.show(mContext, R.string.voice_download_failed);
                            }
                        });
                    }

                } else {
                    setDownLoadingState(false);
                    KToast.show(mContext, R.string.sdcard_space_not_enough);
                }
            }
        }).start();
    }

    private String cutVoiceUrl(String url) {
        String tempReturnUrl = url;
        if (url != null && url.length() > 0) {
            String[] temp = url.split("/");
            tempReturnUrl = temp[temp.length - 1];
        }
        return tempReturnUrl;
    }

    /**
     * A subclass hook; returning false leaves the bubble colours untouched by setDownLoadingState.
     */
    protected boolean needSetDownloadingColor(){
        return STATIC_STATE;
    }

    /**
     * Recolours the container, duration text and icon only when those child views exist in this
     * layout.
     */
    private void setNightThemeForThisView(){
        if (this.findViewById(R.id.voice_view_main) != null && this.findViewById(R.id.voice_view_main) instanceof StylableLinearLayoutVoice) {
            StylableLinearLayoutVoice mView = (StylableLinearLayoutVoice) this.findViewById(R.id.voice_view_main);
            mView.setColorRes(R.color.darktheme_color_51);
            mView.setPressedColorID(R.color.darktheme_color_17);
            mView.setStrokeColorRes(R.color.darktheme_color_28);
        }
        if(this.findViewById(R.id.voice_current_length) != null){
            ((TextView) this.findViewById(R.id.voice_current_length)).setTextColor(getResources().getColor(R.color.darktheme_color_28));
        }
        if(this.findViewById(R.id.voice_view_voice) != null){
            ((ImageView) this.findViewById(R.id.voice_view_voice)).setColorFilter(getResources().getColor(R.color.darktheme_color_28), PorterDuff.Mode.SRC_ATOP);
        }
        this.postInvalidate();
    }

    /**
     * The flag is set at once on the calling thread, but the colours are applied in a posted
     * runnable that reads mIsDownloading when it runs, so the latest value wins. In the day theme
     * both states use the same colour.
     */
    private void setDownLoadingState(boolean isDownloading) {
        this.mIsDownloading = isDownloading;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!needSetDownloadingColor()) {
                    return;
                }
                if (findViewById(R.id.voice_view_main) != null && findViewById(R.id.voice_view_main) instanceof StylableLinearLayoutVoice) {
                    StylableLinearLayoutVoice mView = (StylableLinearLayoutVoice) findViewById(R.id.voice_view_main);
                    if (mIsDownloading) {
                        if (mIsNightThemeMode) {
                            mView.setColorRes(R.color.darktheme_color_53);
                            mView.setPressedColorID(R.color.darktheme_color_53);
                        } else {
                            mView.setColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                            mView.setPressedColorID(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                        }
                    } else {
                        if (mIsNightThemeMode) {
                            mView.setColorRes(R.color.darktheme_color_51);
                            mView.setPressedColorID(R.color.darktheme_color_53);
                        } else {
                            mView.setColorRes(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                            mView.setPressedColorID(ThemeUtil.getThemeResourceId(mContext, R.color.color_11));
                        }
                    }
                }
            }
        });

        postInvalidate();
    }

    private boolean isTopActivity() {
        return STATIC_STATE;
    }


    /**
     * Records the URL on the application object first, so other views bound to the same URL can
     * detect it in checkVoicePlaying. The cast needs the animation drawables to be
     * AnimationDrawable resources.
     */
    private void startSpeakAnimation() {
        KApp.getApplication().setVoicePlayingUrl(mVoiceUrl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVoicePlayView != null) {
                    if (mIsBigView) {
                        mVoicePlayView.setImageResource(R.drawable.voice_view_speak_big_anim);
                    } else {
                        mVoicePlayView.setImageResource(R.drawable.voice_view_speak_small_anim);
                    }
                    ((AnimationDrawable) mVoicePlayView.getDrawable()).start();
                }
            }
        });
    }

    private void stopSpeakAnimation() {
        stopSpeakAnimation(true);
    }
    /**
     * Passing false keeps the shared playing URL, so a view that only learns it is not the one
     * playing doesn't erase another view's record.
     */
    private  void stopSpeakAnimation(boolean clear) {
        if(clear) {
            KApp.getApplication().setVoicePlayingUrl(null);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVoicePlayView != null) {
                    if (mIsBigView) {
                        mVoicePlayView.setImageResource(R.drawable.library_icon_50_soundwave_01);
                    } else {
                        mVoicePlayView.setImageResource(R.drawable.voice_speak_small);
                    }
                }
            }
        });
    }

    /**
     * Shares one static SimpleDateFormat and Date across all instances. The date is formatted in
     * UTC, so the minute field does not depend on the device time zone.
     */
    protected String getTime(long length){
        // For example, 75000 ms formats as "01:15"; values of an hour or more wrap, which is why
        // updateVoiceText handles hours separately.
        if(simpleDateFormat == null){
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if(date == null) {
            date = new Date(length);
        }else {
            date.setTime(length);
        }
        return simpleDateFormat.format(date);
    }

    /**
     * 构建音频播放统计参数
     * @param userID
     * @param commentID
     * @param type  1 播放 2 播放完成
     */
    private Map<String, String> createParams(String userID, String commentID, int type) {
        // Builds the query for a play (1) or play-complete (2) report.
        Map<String, String> params = new HashMap<String, String>();
        params.put("client","1");//客户端类型
        // Seconds since the epoch; the same string goes into the signature so the two stay
        // consistent.
        String timeStamp = System.currentTimeMillis() / 1000 + "";
        params.put("timestamp", timeStamp);//时间戳
        params.put("sourceId","2");//签名类型
        params.put("uuid", Utils.getUUID(mContext));//统一用户ID
        params.put("v", Utils.getVersionName(mContext));//客户端版本号
        params.put("sv","android"+ Build.VERSION.RELEASE);
        // The signature is the MD5 of the key, the timestamp and a value from
        // Crypto.getKey05Secret, joined in that order.
        String signature = "APP_KEY_PLACEHOLDER" + timeStamp + Crypto.getKey05Secret();
        params.put("signature", MD5Calculator.calculateMD5(signature));
        params.put("key","APP_KEY_PLACEHOLDER");
        params.put("uid",""+Utils.getUID());//用户ID
        params.put("zid","19");
        params.put("wid","0");
        params.put("contentType","2");
        params.put("commentId",commentID);
        params.put("commentUserId",userID);
        params.put("type",type + "");
        return params;
    }

    public void setOnVoicePlayListener(OnVoicePlayListener listener){
        mOnVoicePlayListener = listener;
    }

    /**
     * The time argument is the attempt index. The listener's onPlay fires only at attempt 0, so
     * retries don't notify it twice. Offline, or without both IDs, no request is sent. An error,
     * or a response whose errno isn't "0", retries while the index is below NET_TRY_MAX_COUNT:
     * attempts 0, 1 and 2 failing end after three requests.
     */
    private void addAudioPlayTime(final int time, final KMediaPlayer mediaPlayer){
        if(time == 0 && mOnVoicePlayListener != null){
            mOnVoicePlayListener.onPlay(mediaPlayer.getCommentUserID(),mediaPlayer.getCommentID());
        }
        if(!Utils.isNetConnectNoMsg(mContext) || TextUtils.isEmpty(mediaPlayer.getCommentUserID()) || TextUtils.isEmpty(mediaPlayer.getCommentID())){
            return;
        }
        OkHttpUtils.get().params(createParams(mediaPlayer.getCommentUserID(),mediaPlayer.getCommentID(),1)).url(Const.CHIEF_VIDEO_AUDIO_PLAY_VIEW).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(time < NET_TRY_MAX_COUNT) {
                    addAudioPlayTime(time + 1, mediaPlayer);
                }
            }

            @Override
            public void onResponse(String response) {
                if(time < NET_TRY_MAX_COUNT){
                    if(!checkAddPlayStateResult(response)){
                        addAudioPlayTime(time + 1,mediaPlayer);
                    }
                }


            }
        });
    }

    /**
     * Mirrors addAudioPlayTime for the completion event: onPlayComplete fires once at attempt 0,
     * and the same three-request limit applies.
     */
    private void addAudioPlayCompletedTime(final int time, final KMediaPlayer mediaPlayer){
        if(time == 0 && mOnVoicePlayListener != null){
            mOnVoicePlayListener.onPlayComplete(mediaPlayer.getCommentUserID(),mediaPlayer.getCommentID());
        }
        if(!Utils.isNetConnectNoMsg(mContext) || TextUtils.isEmpty(mediaPlayer.getCommentUserID()) || TextUtils.isEmpty(mediaPlayer.getCommentID())){
            return;
        }
        OkHttpUtils.get().params(createParams(mediaPlayer.getCommentUserID(),mediaPlayer.getCommentID(),2)).url(Const.CHIEF_VIDEO_AUDIO_PLAY_COMPLETED_VIEW).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(time < NET_TRY_MAX_COUNT) {
                    addAudioPlayCompletedTime(time + 1, mediaPlayer);
                }
            }

            @Override
            public void onResponse(String response) {
                if(time < NET_TRY_MAX_COUNT){
                    if(!checkAddPlayStateResult(response)){
                        addAudioPlayCompletedTime(time + 1,mediaPlayer);
                    }
                }
            }
        });
    }

    /**
     * Succeeds only when the JSON field errno reads as the string "0"; optString also turns a
     * numeric 0 into "0". An empty body or unparsable JSON counts as failure and leads to a retry.
     */
    private boolean checkAddPlayStateResult(String result){
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jResult = new JSONObject(result);
                if ("0".equals(jResult.optString("errno"))) {
                    isSuccess = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Registered on the player through setMediaPlayerPauseInterface. A playing player is paused
     * and stopped, an idle one is reset, and the icon and shared URL are cleared in both cases.
     */
    private KMediaPlayer.IMediaPlayerPauseInterface iMediaPlayerPauseInterface = new KMediaPlayer.IMediaPlayerPauseInterface() {
        @Override
        public void onPauseMedia(KMediaPlayer mPlayer) {
            if(mPlayer != null) {
                if (mPlayer.isPlaying()){
                    mPlayer.pause();
                    mPlayer.stop();
                }else {
                    mPlayer.reset();
                }
            }
            stopSpeakAnimation();
        }
    };

    /**
     * Stops the player, resets the icon, clears the shared URL and sends the completion report.
     * The cast holds because this listener is registered only on KMediaPlayer instances.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if(mp != null) {
                mp.pause();
                mp.stop();
            }
            stopSpeakAnimation();
            addAudioPlayCompletedTime(0,(KMediaPlayer) mp);
        }
    };

    /**
     * Releases the player and resets the icon. Returning false tells MediaPlayer the error was not
     * handled, which leads it to call the completion listener.
     */
    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if(mp != null) {
                mp.release();
            }
            stopSpeakAnimation();
            return false;
        }
    };

    /**
     * A playing player is paused through KMediaPlayer. During a download, the comment is marked in
     * mClearVoiceList so downloadVoice can skip autoplay; without both IDs nothing is marked.
     */
    protected void resetVoiceView(){
        if(mKMediaPlayer != null && mKMediaPlayer.isPlaying()){
            mKMediaPlayer.pauseMediaPlayer();
        }else if(mIsDownloading) {
            //正在下载
            if(!TextUtils.isEmpty(mCommentID) && !TextUtils.isEmpty(mCommentUserID)){
                mClearVoiceList.add(mCommentUserID + "|" + mCommentID);
            }
        }
    }
    /**
     * A subclass hook passed to each player this view creates; the default is
     * MEDIA_SOURCE_DEFAULT.
     */
    protected KMediaPlayer.MediaSourceType getMediaSourceType(){
        return KMediaPlayer.MediaSourceType.MEDIA_SOURCE_DEFAULT;
    }

    public interface  OnOutSizeUploadListener{
        void onUpload();
    }

    /**
     * Used when there is no URL; a click with a URL and a parent type of 0 or 1 overwrites it.
     */
    public void setVoicePath(String voicePath) {
        this.mVoicePath = voicePath;
    }

    /**
     * Regaining focus re-checks the shared player, so the icon matches playback that changed while
     * another window was on top.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.e(TAG,"onWindowFocusChanged " + hasWindowFocus);
        if(hasWindowFocus){
            checkVoicePlaying();
        }
    }

    /**
     * Adopts the application-wide player only if it is playing this view's URL, then reattaches
     * the IDs and listeners so stop and completion reach this view. Otherwise it drops the
     * reference without stopping anything and resets the icon while keeping the shared URL.
     */
    private void checkVoicePlaying(){
       if(KApp.getApplication().getVoicePlayingUrl() != null && KApp.getApplication().getVoicePlayingUrl().equals(mVoiceUrl) && KApp.getApplication().getMediaPlayer() != null && KApp.getApplication().getMediaPlayer().isPlaying()){
            startSpeakAnimation();
           mKMediaPlayer = KApp.getApplication().getMediaPlayer();
           mKMediaPlayer.setCommentInfo(mCommentUserID,mCommentID);
           mKMediaPlayer.setMediaPlayerPauseInterface(iMediaPlayerPauseInterface);
           mKMediaPlayer.setOnCompletionListener(onCompletionListener);
           mKMediaPlayer.setOnErrorListener(onErrorListener);
        }else {
           mKMediaPlayer = null;
            stopSpeakAnimation(false);
        }
    }
    /**
     * The speed is stored for future plays; on API 23 and later it is applied at once, but only
     * while the player is playing.
     */
    public void setPlaySpeed(float speed){
        mPlaySpeed = speed;
        if(android.os.Build.VERSION.SDK_INT >= 23){
            if(mKMediaPlayer != null) {
                PlaybackParams mPlaybackParams = mKMediaPlayer.getPlaybackParams();
                if (mPlaybackParams == null) {
                    mPlaybackParams = new PlaybackParams();
                }
                mPlaybackParams.setSpeed(speed);
                if (mKMediaPlayer.isPlaying()) {
                    mKMediaPlayer.setPlaybackParams(mPlaybackParams);
                    mKMediaPlayer.start();
                }
            }
        }
    }
}

/*
 * Shows a panel that records a voice reply while a button is held, plays it back, and uploads it
 * as a multipart form. show picks the storage directory and upload URL from the parent type, then
 * slides the panel in from below. The record button's touch listener starts KSoundMeter on press
 * and stops it on release, while three Handler runnables poll elapsed time, amplitude and playback
 * position every 20 ms. Send runs uploadVoiceFile on a new thread, which takes a signed URL from
 * createUrl and form fields from getParam and reports to IUploadVoiceInterface. mRecordFileName,
 * mResultTime, mIsRecording and mIsUploading are shared by the listeners, runnables and upload
 * thread.
 */
package com.velberia.comui.voicereply;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.theme.StylableButtonVoice;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.util.DevHelpTool;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Inflates its own layout in the constructor. show replaces the default directory and upload URL
 * before each use, and the record, play and send handlers read them afterwards.
 */
public class KVoiceReplyView extends LinearLayout {
    private final static String TAG = KVoiceReplyView.class.getSimpleName();
    private View mView;
    private Context mContext;
    private ImageButton mRecord, mPlay;
    private Button mCancel, mSend;
    private TextView mPromoteText;
    private KMediaPlayer mKMediaPlayer;
    /**
     * Stays -1 until show. The values 0 to 3 select a directory and URL in
     * setVoiceReplyParentType. 0 also counts start and send events, and 3 selects the alternate
     * field set in getParam.
     */
    private int mParentType = -1;
    /**
     * The recording name is appended directly to this prefix, as mVoicePath + mStartTime + ".amr",
     * with no separator added.
     */
    private String mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY;
    private ObjectAnimator mObjectAnimator = null;
    private KSoundMeter mKSoundMeter;
    private boolean mIsRecording = false;
    /**
     * Polling period shared by the record-time, volume and play-progress runnables;
     * mRefreshPlayProgress also subtracts it from the player duration.
     */
    private static final int DELAY_TIME = 20; /*refresh duration，ms*/
    private Handler mHandler;
    private long mStartTime;
    private long mEndTime;
    /**
     * Recorded length in ms, set when recording stops. mRefreshPlayProgress overwrites it with
     * duration minus 20 during playback, and getParam sends it as voiceLength in ms or voiceTime
     * in seconds.
     */
    private long mResultTime;
    private KVolumeChangeView mKVolumeChangeViewLeft;
    private KVolumeChangeView mKVolumeChangeViewRight;
    /**
     * Reset to -1 on every press. When it is 1, the release handler only resets it, because
     * stopRecordForTooLongTime has already stopped the meter.
     */
    private int mIsTooLongTime = -1; // -1 not exceed, 0 warned, 1 exceed
    private KCircleProgressVoice mPlayProgress;
    private String mRecordFileName = ""; // record file name
    /**
     * Default matches the URL chosen for parent types 0 and 1.
     */
    private String mUploadUrl = Const.DAILY_REPLY_URL + "v2/post/voice";
    private IUploadVoiceInterface mIUploadVoiceInterface = null;
    /**
     * Never null after show, because initViewForShow substitutes an empty map. It supplies ids,
     * show_message and date; keys that are absent read as null.
     */
    private Map<String, String> mParentParam;
    /**
     * Written by the upload thread. While it is true, presses on the record button only show a
     * toast and cancel keeps the file on disk.
     */
    private boolean mIsUploading = false; // whether an upload is in progress
    /**
     * Makes the night theme apply only on the first show; the isNight argument of later calls is
     * ignored.
     */
    private boolean mIsNightModeInit = false; // night mode initial flag
    private VoiceReplyType mVoiceReplyType = VoiceReplyType.VOICE_REPLY_DEFAULT;

    /**
     * The type only picks the label passed to DevHelpTool after a successful upload, and is
     * captured when the upload starts.
     */
    public void setVoiceReplyType(VoiceReplyType voiceType) {
        this.mVoiceReplyType = voiceType;
    }

    /**
     * Called through KMediaPlayer when playback has to halt. A playing player is paused and
     * stopped, while an idle one is reset; the UI is then returned to the idle play icon and the
     * recorded duration.
     */
    private KMediaPlayer.IMediaPlayerInterface iMediaPlayerInterface = new KMediaPlayer.IMediaPlayerInterface() {
        @Override
        public void onPauseMedia() {
            if (mKMediaPlayer != null) {
                if (mKMediaPlayer.isPlaying()) {
                    mKMediaPlayer.pause();
                    mKMediaPlayer.stop();
                } else {
                    mKMediaPlayer.reset();
                }
            }
            // Posted to mHandler, which init creates on the constructor's thread, so the view
            // updates run there whatever thread invoked the callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    mHandler.removeCallbacks(mRefreshPlayProgress);
                    mPlayProgress.setVisibility(GONE);
                    setPromoteText(mResultTime);
                    mPlay.setImageResource(R.drawable.voice_reply_btn);
                }
            });
        }

    };
    /**
     * Affects only the label that getVoiceType builds for DevHelpTool.
     */
    public enum VoiceReplyType {
        VOICE_REPLY_DEFAULT,
        VOICE_REPLY_DAKA,
        VOICE_REPLY_DAILY,
        VOICE_REPLY_YUEDU,
        VOICE_REPLY_MY
    }

    public KVoiceReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.voice_reply, null);
        this.addView(mView);

        // to prevent trigger the touch event of bottom components
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // init creates mHandler and KSoundMeter, which every listener below relies on.
        init();
    }

    /**
     * set voice reply parent type
     * @param parentType
     */
    private void setVoiceReplyParentType(int parentType) {
        // Each known type first makes sure the root voice directory exists, then its own
        // subdirectory. A non-directory at either path is deleted so mkdirs can create the
        // directory. Types 0, 2 and 3 record into the daily directory and type 1 into the
        // bilingual one. Any other value leaves mVoicePath and mUploadUrl as a previous call set
        // them.
        mParentType = parentType;
        // A plain file with this name would block mkdirs, so it is deleted first.
        File mAudioFile = new File(Const.VOICE_REPLY_DIRECTORY);
        if (!mAudioFile.isDirectory()) {
            mAudioFile.delete();
        }
        if (!mAudioFile.exists()) {
            mAudioFile.mkdirs();
        }
        if (parentType == 0) { // daily reply
            mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY;
            File mVoiceFiile = new File(Const.VOICE_REPLY_DAILY_DIRECTORY);
            if (!mVoiceFiile.isDirectory()) {
                mVoiceFiile.delete();
            }
            if (!mVoiceFiile.exists()) {
                mVoiceFiile.mkdirs();
            }
            mUploadUrl = Const.DAILY_REPLY_URL + "v2/post/voice";
        } else if (parentType == 1) { // bilingual reply
            mVoicePath = Const.VOICE_REPLY_BILINGUAL_DIRECTORY;
            File mBilingualFile = new File(Const.VOICE_REPLY_BILINGUAL_DIRECTORY);
            if (!mBilingualFile.isDirectory()) {
                mBilingualFile.delete();
            }
            if (!mBilingualFile.exists()) {
                mBilingualFile.mkdirs();
            }
            mUploadUrl = Const.DAILY_REPLY_URL + "v2/post/voice";
        } else if (parentType == 2) { // comment reply
            mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY;
            File mVoiceFiile = new File(Const.VOICE_REPLY_DAILY_DIRECTORY);
            if (!mVoiceFiile.isDirectory()) {
                mVoiceFiile.delete();
            }
            if (!mVoiceFiile.exists()) {
                mVoiceFiile.mkdirs();
            }
            mUploadUrl = Const.COMMUNITY_REPLY_URL_POST + "voice";
        } else if (parentType == 3) { // listening voice reply
            mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY;
            File mVoiceFiile = new File(Const.VOICE_REPLY_DAILY_DIRECTORY);
            if (!mVoiceFiile.isDirectory()) {
                mVoiceFiile.delete();
            }
            if (!mVoiceFiile.exists()) {
                mVoiceFiile.mkdirs();
            }
            // Type 3 also gets its own field set and signature in getParam.
            mUploadUrl = Const.LISTENING_URL + "/dailysentence/audio/upload";
        }
    }

    /**
     * init all views in voice reply view
     */
    private void init() {
        // Cancel deletes the current recording unless an upload is reading it, stops the time and
        // volume polling and the meter, and slides the panel out. Playback is stopped later, when
        // the hide animation ends.
        mCancel = (Button) mView.findViewById(R.id.voice_reply_cancel_btn);
        mCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (new File(mRecordFileName).exists()) {
                    if (!mIsUploading) {
                        new File(mRecordFileName).delete();
                    }
                }
                mHandler.removeCallbacks(mRefreshRecordTime);
                mHandler.removeCallbacks(mRefreshVolumeView);
                if (mKSoundMeter != null) {
                    mKSoundMeter.stop();
                }
                hide();
            }
        });

        mRecord = (ImageButton) mView.findViewById(R.id.voice_reply_record_btn);
        // Hold-to-record. A press starts a new file and polling, and a release or cancel stops it.
        // The listener always returns false, so the button's own touch handling still runs.
        mRecord.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new recording during an upload would change mRecordFileName while the upload
                // thread is still using it, so presses are refused.
                if (mIsUploading) {
                    KToast.show(mContext, R.string.voice_uploading_record_later);
                    return false;
                }
                // A second press while recording is ignored, because of the !mIsRecording check.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !mIsRecording) {// start record
                    // Recording starts only when Utils.getFreeSpaceOfSDCard() returns more than 1;
                    // otherwise the press does nothing.
                    if (Utils.getFreeSpaceOfSDCard() <= 1) {
                    } else {
                        // Pauses the app-wide player so it is not playing while the microphone
                        // records; failures are only logged.
                        if (KApp.getApplication().getMediaPlayer() != null) {
                            try {
                                KApp.getApplication().getMediaPlayer().pauseMediaPlayer();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mStartTime = System.currentTimeMillis();
                        mIsRecording = true;
                        // A press at time 12345 gives the file mVoicePath + "12345.amr"; each
                        // recording gets a new name and the previous file is left as it is.
                        mRecordFileName = mVoicePath + mStartTime + ".amr";
                        mKSoundMeter.start(mRecordFileName);
                        setVolumeVisibility(View.VISIBLE);
                        mIsTooLongTime = -1;
                        // Both runnables reschedule themselves every 20 ms until removed with
                        // removeCallbacks.
                        mHandler.post(mRefreshVolumeView);
                        mHandler.post(mRefreshRecordTime);
                        if (mParentType == 0) {
                            Utils.addIntegerTimes(getContext(), "everyday_speak_start", 1);
                        }
                    }
                } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                        && mIsRecording) { // stop
                                           // record
                    if (mIsTooLongTime == 1) {
                        // Auto-stop at 120 s already handled this recording, so the finger lift
                        // only clears the flag.
                        mIsTooLongTime = -1;
                        return false;
                    }
                    mIsTooLongTime = -1;
                    mKSoundMeter.stop();
                    mIsRecording = false;
                    mEndTime = System.currentTimeMillis();
                    // Worked example: a press at 10000 and a release at 13500 give mResultTime
                    // 3500, shown as 00:03.
                    mResultTime = mEndTime - mStartTime;
                    // Recordings under one second are discarded. For example, 800 ms deletes the
                    // file and restores the touch-to-speak prompt, and Send stays disabled.
                    if (mResultTime < 1000) {
                        KToast.show(mContext, R.string.voice_too_short_record_again);
                        if (new File(mRecordFileName).exists()) {
                            new File(mRecordFileName).delete();
                        }
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                mPromoteText.setText(R.string.touch_to_speak);
                                setVolumeVisibility(View.GONE);
                            }
                        });
                    } else {
                        // Switches to play mode: the record button is hidden until the next show,
                        // and Send becomes enabled.
                        mPlay.setVisibility(View.VISIBLE);
                        mPlay.setImageResource(R.drawable.voice_reply_btn);
                        mRecord.setVisibility(View.GONE);
                        setSendBtnState(true);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                setPromoteText(mResultTime);
                            }
                        });
                        setVolumeVisibility(View.GONE);
                    }
                    // Polling is stopped on both the short and the accepted path.
                    mHandler.removeCallbacks(mRefreshVolumeView);
                    mHandler.removeCallbacks(mRefreshRecordTime);
                }
                return false;
            }
        });

        mPlay = (ImageButton) mView.findViewById(R.id.voice_reply_play_btn);
        // Toggles playback of the current recording. The player is created once, with a completion
        // listener; a second tap while playing stops it, and otherwise the file is loaded,
        // prepared synchronously and started, with progress polling.
        mPlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (new File(mRecordFileName).exists()) {
                    try {
                        if (mKMediaPlayer == null) {
                            mKMediaPlayer = new KMediaPlayer();
                            mKMediaPlayer.setMediaPlayerInterface(iMediaPlayerInterface);
                            mKMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mKMediaPlayer.pause();
                                    mKMediaPlayer.stop();
                                    mHandler.removeCallbacks(mRefreshPlayProgress);
                                    // 1000 is the full scale of the progress ring, matching the
                                    // position * 1000 / duration formula in mRefreshPlayProgress.
                                    mPlayProgress.setProgressNotInUiThread(1000);
                                    mPlayProgress.setVisibility(View.GONE);
                                    setPromoteText(mResultTime);
                                    mPlay.setImageResource(R.drawable.voice_reply_btn);
                                }
                            });
                        } else if (mKMediaPlayer.isPlaying()) {
                            mKMediaPlayer.pause();
                            mKMediaPlayer.stop();
                            mPlayProgress.setVisibility(View.GONE);
                            mPlay.setImageResource(R.drawable.voice_reply_btn);
                            mHandler.removeCallbacks(mRefreshPlayProgress);
                            setPromoteText(mResultTime);
                            return;
                        }
                        // Following MediaPlayer's state rules, reset returns the player to idle so
                        // a new data source can be set after a previous stop or completion.
                        mKMediaPlayer.reset();
                        mKMediaPlayer.setDataSource(mRecordFileName);
                        mKMediaPlayer.prepare();
                        mKMediaPlayer.start();
                        // Restarts the ring at 0 of 1000 before polling begins.
                        mPlayProgress.setProgressNotInUiThread(0);
                        mPlayProgress.setVisibility(View.VISIBLE);
                        mHandler.post(mRefreshPlayProgress);
                        mPlay.setImageResource(R.drawable.voice_reply_pause);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "Play record file failed", e);
                        mHandler.removeCallbacks(mRefreshPlayProgress);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                KToast.show(mContext, R.string.play_voice_file_failed);
                                mPlay.setImageResource(R.drawable.voice_reply_btn);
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
            }
        });

        mSend = (Button) mView.findViewById(R.id.voice_reply_send_btn);
        // Counts the send for type 0, checks the network, sends a user who is not logged in to
        // Login, and starts the upload only when the recording file exists.
        mSend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mParentType == 0) {
                    Utils.addIntegerTimes(getContext(), "everyday_speak_send", 1);
                }
                if (!Utils.isNetConnect(mContext)) {
                    return;
                }
                if (!BaseUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, Login.class);
                    mContext.startActivity(intent);
                    KToast.show(mContext, R.string.send_reply_pleasse_login);
                    return;
                }
                if (!Utils.isNetConnectNoMsg(mContext)) {
                    // A second network check that shows its own toast when there is no connection.
                    KToast.show(mContext, "没有网络连接, 请检查网络");
                    return;
                }
                if (new File(mRecordFileName).exists()) {
                    mSend.setEnabled(false); // set button uneanble at once when
                                             // clicked, prevent clicking of
                                             // several times
                    uploadVoiceFile();
                } else {
                    KToast.show(mContext, R.string.no_file_can_not_upload);
                }
            }
        });
        mPromoteText = (TextView) mView.findViewById(R.id.prompt_text);
        // mHandler belongs to the constructor's thread; the upload thread posts every UI change
        // through it.
        mKSoundMeter = new KSoundMeter(mContext);
        mHandler = new Handler();

        mKVolumeChangeViewLeft = (KVolumeChangeView) mView.findViewById(R.id.left_volume);
        mKVolumeChangeViewRight = (KVolumeChangeView) mView.findViewById(R.id.right_volume);
        // Progress ring for playback, driven from 0 to 1000.
        mPlayProgress = (KCircleProgressVoice) mView.findViewById(R.id.play_progress);
    }

    /**
     * @param parentType
     *            show voice reply view
     */
    public void show(int parentType, Map<String, String> params, IUploadVoiceInterface c) {
        // Same as the four-argument show, with the night theme off.
        show(parentType, params, c, false);
    }

    /**
     * Stores the upload callback, resets the views for parentType and params, and slides the panel
     * up from its own height to 0 in 200 ms. If the view has not been laid out, getHeight is 0 and
     * the panel appears without visible movement.
     */
    public void show(int parentType, Map<String, String> params, IUploadVoiceInterface c, boolean isNight) {
        mIUploadVoiceInterface = c;
        initViewForShow(parentType, params);
        mRecord.setVisibility(View.VISIBLE);
        setTranslationY(getHeight());
        // Cancelling a running hide also skips its end action, because the hide listener does
        // nothing on cancel; the panel therefore stays visible.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        mObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0);
        mObjectAnimator.setDuration(200);
        mObjectAnimator.start();
        if (!mIsNightModeInit) {
            mIsNightModeInit = true;
            if (isNight) {
                setNightThemeForThisView();
            }
        }

        // Notified when the slide starts, not when it ends.
        if (onShowHideListener != null) {
            onShowHideListener.onShowListener();
        }
    }

    /**
     * init all views to initial state when show view
     */
    private void initViewForShow(int parentType, Map<String, String> params) {
        // A null map becomes an empty map, so later lookups return null instead of throwing.
        if (params != null) {
            mParentParam = params;
        } else {
            mParentParam = new HashMap<String, String>();
        }
        setVisibility(View.VISIBLE);
        setVoiceReplyParentType(parentType);
        // The play button is hidden and Send disabled until a recording of at least one second is
        // accepted; the record button is shown by show.
        mPlay.setVisibility(View.GONE);
        setVolumeVisibility(View.GONE);
        mPromoteText.setText(R.string.touch_to_speak);
        setSendBtnState(false);
    }

    /**
     * hide voice reply view
     */
    public void hide() {
        // Slides the panel down by its height in 200 ms. Only a completed animation hides the view
        // and stops playback; a cancelled one leaves both as they are.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        mObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight());
        mObjectAnimator.setDuration(200);
        mObjectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                initViewForHide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        mObjectAnimator.start();
        // Like show, the listener is notified when the animation starts.
        if (onShowHideListener != null) {
            onShowHideListener.onHideListener();
        }
    }

    /**
     * set views to ready state when hide voice reply
     *         view
     */
    private void initViewForHide() {
        // Acts only on active playback; progress polling is removed together with the player stop.
        if (mKMediaPlayer != null && mKMediaPlayer.isPlaying()) {
            try {
                mKMediaPlayer.pause();
                mKMediaPlayer.stop();
                mPlayProgress.setVisibility(View.GONE);
                mHandler.removeCallbacks(mRefreshPlayProgress);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.e(TAG, "Stop media player failed", e);
            }
        }
    }

    /**
     * Builds the OkHttpUtils POST with a keep-alive header, a Content-Type header built from
     * strCType and BOUNDARY, and the user token under cbAuthorization. The caller adds the fields
     * and the file part.
     */
    private PostFormBuilder createPostConnection(String url, String BOUNDARY, String strCType) throws Exception {
        return OkHttpUtils
                .post()
                .url(url)
                .addHeader("connection", "keep-alive")
                .addHeader("Charsert", "UTF-8")
                .addHeader("Content-Type", strCType + ";boundary=" + BOUNDARY)
                .addHeader("cbAuthorization",
                        com.velberia.util.Utils.getUserToken());
    }

    /**
     * upload the recorded voice file
     */
    private void uploadVoiceFile() {
        // Runs the whole upload on a new thread. It checks the file, builds the URL and fields,
        // posts synchronously, then handles the response: errno "0" or status "1" count as success
        // and anything else as failure. The send button is re-enabled at the end in every case.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Set on this thread, so the record and cancel handlers can see that the file
                    // is in use.
                    mIsUploading = true;
                    File mVoiceFile = new File(mRecordFileName);
                    if (!mVoiceFile.exists()) {
                        Log.d(TAG, "file not exist " + mRecordFileName);
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                KToast.show(mContext, "语音录制失败!");
                            }
                        });
                        return;
                    }
                    // A new random boundary is made for each upload.
                    final String BOUNDARY = UUID.randomUUID().toString();
                    String url = createUrl();
                    StringBuilder sb = new StringBuilder();
                    Map<String, String> params = getParam();
                    // Taken at the start, so the success toast reports these values even if the
                    // fields change while the request runs.
                    final long sayTime = mResultTime;
                    final VoiceReplyType voiceType = mVoiceReplyType;
                    // The string built here is not passed to the request; the form is sent through
                    // the builder with the parameters and the file part.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        sb.append("--").append(BOUNDARY).append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\""
                                + entry.getKey() + "\"\r\n");
                        sb.append("Content-Type: text/plain; charset=UTF-8\r\n");
                        sb.append("Content-Transfer-Encoding: 8bit\r\n");
                        sb.append("\r\n");
                        sb.append(entry.getValue());
                        sb.append("\r\n");
                    }
                    // Fields missing from the parent map come back as null. For example, an absent
                    // zid is sent as an empty string rather than a null value.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (entry.getValue() == null) {
                            entry.setValue("");
                        }
                    }
                    // Executes synchronously on this background thread, sending the fields plus
                    // the recording as the "file" part.
                    Response httpResponse = createPostConnection(url, BOUNDARY,
                            "multipart/form-data").params(params).addFile("file", mVoiceFile.getName(), mVoiceFile).build().execute();
                    final int code = httpResponse.code();
                    Log.d(TAG, "post responseCode1:" + code);
                    // Only HTTP 200 is parsed; any other code becomes a toast showing the number,
                    // with no callback.
                    if (httpResponse.code() == HttpURLConnection.HTTP_OK) {
                        InputStream innet = httpResponse.body().byteStream();
                        StringBuffer strBody = new StringBuffer();
                        int c;
                        // Each byte of the body is appended as one char before the text is parsed
                        // as JSON.
                        while ((c = innet.read()) != -1) {
                            strBody.append((char) c);
                        }
                        try {
                            JSONObject result = new JSONObject(strBody.toString());
                            // errno "0" is the primary success form. The callback runs on this
                            // upload thread, then the local file is renamed after the uploaded
                            // name.
                            if (result.has("errno") && result.getString("errno").equals("0")) {
                                if (mIUploadVoiceInterface != null) {
                                    mIUploadVoiceInterface.onUploadFinished(true, "");
                                }
                                String url1 = result.getString("voiceUrl");
                                if (url1 != null && url1.length() > 0) {
                                    // Keeps the last path segment. For example, voiceUrl
                                    // "x/y/abc.amr" gives "abc.amr", and the file becomes
                                    // mVoicePath + MD5("abc.amr").
                                    String[] strs = url1.split("/");
                                    url1 = strs[strs.length - 1];
                                }
                                mVoiceFile.renameTo(new File(mVoicePath
                                        + MD5Calculator.calculateMD5(url1)));

                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // show_message from the caller's params, when present,
                                        // replaces the default success toast.
                                        if (TextUtils.isEmpty(mParentParam.get("show_message"))) {
                                            KToast.show(mContext, R.string.reply_succeed);
                                        } else {
                                            KToast.show(mContext, mParentParam.get("show_message"));
                                        }
                                        DevHelpTool.addListenAndSayShow(mContext, getVoiceType(voiceType) + " Say time: " + sayTime, sayTime, 0);
                                        hide();
                                    }
                                });
                            } else if (result.has("status") && result.getString("status").equals("1")) {
                                mHandler.post(() -> {
                                    if (mIUploadVoiceInterface != null) {
                                        mIUploadVoiceInterface.onUploadFinished(true, "");
                                    }
                                    hide();
                                });
                            } else {
                                // For example, errno 5 gives a toast of the failure text followed
                                // by " errno: 5"; the same suffix is passed to the callback.
                                String errno = "";
                                if (result.has("errno")) {
                                    errno = " errno: "
                                            + result.getString("errno");
                                }
                                final String finalErrno = errno;
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        KToast.show(
                                                mContext,
                                                mContext.getResources()
                                                        .getString(
                                                                R.string.voice_upload_failed)
                                                        + finalErrno);
                                    }
                                });
                                if (mIUploadVoiceInterface != null) {
                                    mIUploadVoiceInterface.onUploadFinished(false, errno);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "Create Json failed", e);
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    KToast.show(mContext,
                                            R.string.voice_upload_failed);
                                }
                            });
                        } finally {
                            // Closes the response whichever way parsing ended.
                            httpResponse.close();
                        }
                    } else {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                KToast.show(mContext, "Response code is " + code);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            KToast.show(mContext, R.string.voice_upload_failed);
                        }
                    });
                    Log.e(TAG, "Upload voice file failed", e);
                } finally {
                    // Runs after success and failure alike, so a new recording or another send is
                    // possible afterwards.
                    mIsUploading = false;
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            setSendBtnState(true); // set button enable at the
                                                   // end, no matter what upload
                                                   // result
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * @return
     *         create url and append params
     */
    private String createUrl() {
        // Builds the signed query. The timestamp is in seconds and the signature is MD5(key +
        // timestamp + secret); for example, time 1000000 ms gives timestamp "1000", and the
        // signature is MD5 of key, "1000" and the secret concatenated. The text parameter is left
        // empty.
        String key = "YOUR_APP_KEY";
        String secret = Const.secret;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String str = key + timestamp + secret;
        String signature = MD5Calculator.calculateMD5(str);
        String url = mUploadUrl + "?timestamp=" + timestamp
                + "&signature=" + signature + "&key=" + key + "&text=";
        return url;
    }

    /**
     * @return
     *         get params for uploading
     */
    private Map<String, String> getParam() {
        // Type 3 sends the common params plus a signature computed over those params and
        // mUploadUrl. date and voiceTime are added after signing, so they are not part of it.
        // Other types send fixed client, source and content-type values, device and user ids, and
        // the caller's ids.
        Map<String, String> params = new HashMap<String, String>();
        if (mParentType == 3) {
            // Add common params
            params.putAll(Utils.getCommonParams(getContext()));

            // Add signature
            String secret = Crypto.getOxfordDownloadSecret();
            String signature = Utils.getSignatureWithPath(params, mUploadUrl, secret);
            params.put("signature", signature);
            params.put("date", mParentParam.get("date"));
            // Whole seconds: 5300 ms gives "5". If the recording was played, this is the value
            // mRefreshPlayProgress left, the player duration minus 20 ms.
            params.put("voiceTime", String.valueOf(mResultTime / 1000));
        } else {
            params.put("client", String.valueOf(1));
            params.put("sourceId", "2");
            params.put("uuid", Utils.getUUID(mContext));
            params.put("v", Utils.getVersionName(mContext));
            params.put("sv", "android" + Build.VERSION.RELEASE);
            params.put("uid", Utils.getUID(mContext));
            params.put("zid", mParentParam.get("zid"));
            params.put("wid", mParentParam.get("wid"));
            params.put("fid", mParentParam.get("fid"));
            params.put("fname", mParentParam.get("fname"));
            params.put("retype", mParentParam.get("retype"));
            params.put("contentType", "2");
            // Milliseconds, unlike voiceTime above.
            params.put("voiceLength", String.valueOf(mResultTime));
            params.put("commentId", mParentParam.get("commentId"));
            params.put("commentUserId", mParentParam.get("commentUserId"));
        }
        return params;
    }

    /**
     * @param state
     *            set send btn in specified state
     */
    private void setSendBtnState(boolean state) {
        // A disabled Send is drawn at 40% opacity and an enabled one at full opacity.
        if (mSend != null) {
            mSend.setEnabled(state);
            if (state) {
                mSend.setAlpha(1);
            } else {
                mSend.setAlpha(0.4f);
            }
        }
    }

    /**
     * While recording, updates the elapsed time every 20 ms and enforces the 120 s limit. At 115 s
     * it warns once, moving state -1 to 0; at 120 s it moves 0 to 1, stops the recording and stops
     * rescheduling. Once mIsRecording is false it no longer reposts.
     */
    private Runnable mRefreshRecordTime = new Runnable() {

        @Override
        public void run() {
            if (mIsRecording) {
                long time = System.currentTimeMillis() - mStartTime;
                setPromoteText(time);
                int timeSeconds = (int) (time / 1000);
                // For example, 115000 ms gives 115 and triggers the warning once; later ticks skip
                // this branch because the state is no longer -1.
                if (timeSeconds >= 115 && mIsTooLongTime == -1) {
                    mIsTooLongTime = 0;
                    KToast.show(mContext, R.string.voice_reply_only_120_second); // tip of record time limit
                } else if (mIsTooLongTime == 0 && timeSeconds >= 120) {
                    mIsTooLongTime = 1;
                    stopRecordForTooLongTime();
                    return;
                }
                mHandler.postDelayed(mRefreshRecordTime, DELAY_TIME);
            }
        }
    };

    private void stopRecordForTooLongTime() {
        // Stops the recording as the finger-lift path does, while the finger is still down; the
        // later release then sees state 1 and does nothing more.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mKSoundMeter.stop();
                mIsRecording = false;
                mEndTime = System.currentTimeMillis();
                mResultTime = mEndTime - mStartTime;
                if (mResultTime < 1000) { // if shorter than 1s, process
                                                // exception
                    KToast.show(mContext, R.string.voice_too_short_record_again);
                    if (new File(mRecordFileName).exists()) {
                        new File(mRecordFileName).delete();
                    }
                    mPromoteText.setText(R.string.touch_to_speak);
                } else {
                    mPlay.setVisibility(View.VISIBLE);
                    mRecord.setVisibility(View.GONE);
                    setSendBtnState(true);
                    setPromoteText(mResultTime);
                }
                setVolumeVisibility(View.GONE);
                mHandler.removeCallbacks(mRefreshVolumeView);
                mHandler.removeCallbacks(mRefreshRecordTime);
            }
        });
    }

    /**
     * Maps the meter amplitude to a bar fill fraction. Below 1 it shows 1/6, below 2 it shows 0.2,
     * below 10 it shows amplitude/10 (4.5 gives 0.45), and above that it shows 1. Because
     * mKSoundMeter is set in init, it keeps rescheduling until removeCallbacks.
     */
    private Runnable mRefreshVolumeView = new Runnable() {

        @Override
        public void run() {
            if (mKSoundMeter != null) {
                double ratio = mKSoundMeter.getAmplitude();
                if (ratio < 1.0) {
                    mKVolumeChangeViewLeft.updateView((float) 1 / 6);
                    mKVolumeChangeViewRight.updateView((float) 1 / 6);
                } else if (ratio < 2.0) {
                    mKVolumeChangeViewLeft.updateView(0.2f);
                    mKVolumeChangeViewRight.updateView(0.2f);
                } else if (ratio < 10) {
                    mKVolumeChangeViewLeft.updateView((float) ratio / 10);
                    mKVolumeChangeViewRight.updateView((float) ratio / 10);
                } else {
                    mKVolumeChangeViewLeft.updateView(1.0f);
                    mKVolumeChangeViewRight.updateView(1.0f);
                }
                mHandler.postDelayed(mRefreshVolumeView, DELAY_TIME);
            }
        }
    };

    private Runnable mRefreshPlayProgress = new Runnable() {

        @Override
        public void run() {
            // Progress is position * 1000 / (duration - 20). For example, duration 5020 and
            // position 2500 give 2500 * 1000 / 5000 = 500, half of the ring. The text shows the
            // position.
            if (mKMediaPlayer != null && mKMediaPlayer.isPlaying()) {
                mResultTime = mKMediaPlayer.getDuration() - DELAY_TIME;
                if (mResultTime > 0) {
                    mPlayProgress.setProgressNotInUiThread((int) (mKMediaPlayer
                            .getCurrentPosition() * 1000 / mResultTime));
                } else {
                    mPlayProgress.setProgressNotInUiThread(0);
                }
                setPromoteText(mKMediaPlayer.getCurrentPosition());
            }
            // Reposts even when nothing is playing, so only removeCallbacks stops this loop.
            mHandler.postDelayed(mRefreshPlayProgress, DELAY_TIME);
        }
    };

    /**
     * Formats milliseconds as mm:ss, capped at 02:00, and shows anything under one second as
     * 00:01. Examples: 0 gives 00:01, 7400 gives 00:07, 45000 gives 00:45, 65000 gives 01:05,
     * 83000 gives 01:23, and 130000 gives 02:00.
     */
    private void setPromoteText(long time) { // time unit is ms
        int timeSeconds = (int) (time / 1000);
        if (timeSeconds >= 120) {
            mPromoteText.setText("02:00");
        } else {
            String millisString;
            if (timeSeconds < 10) {
                millisString = "00:0" + (timeSeconds == 0 ? 1 : timeSeconds);
            } else if (timeSeconds >= 60) {
                if (timeSeconds < 70) {
                    millisString = "01:0" + String.valueOf(timeSeconds - 60);
                } else {
                    millisString = "01:" + String.valueOf(timeSeconds - 60);
                }
            } else {
                millisString = "00:" + String.valueOf(timeSeconds);
            }
            mPromoteText.setText(millisString);
        }
    }

    /**
     * Each view is looked up by id and recoloured only if it has the expected type, so a
     * mismatched widget is skipped rather than causing an exception. postInvalidate then requests
     * a redraw.
     */
    private void setNightThemeForThisView() {
        if (findViewById(R.id.voice_reply_content) instanceof LinearLayout) {
            ((LinearLayout)findViewById(R.id.voice_reply_content)).setBackgroundColor(getResources().getColor(R.color.darktheme_color_3));
        }
        if (findViewById(R.id.prompt_text) instanceof TextView) {
            ((TextView)findViewById(R.id.prompt_text)).setTextColor(getResources().getColor(R.color.darktheme_color_7));
        }
        if (findViewById(R.id.left_volume) instanceof KVolumeChangeView && findViewById(R.id.right_volume) instanceof KVolumeChangeView) {
            ((KVolumeChangeView)findViewById(R.id.left_volume)).setViewColor(getResources().getColor(R.color.darktheme_color_17));
            ((KVolumeChangeView)findViewById(R.id.right_volume)).setViewColor(getResources().getColor(R.color.darktheme_color_17));
        }
        if (findViewById(R.id.voice_reply_cancel_btn) instanceof StylableButtonVoice && findViewById(R.id.voice_reply_send_btn) instanceof StylableButtonVoice) {
            ((StylableButtonVoice)findViewById(R.id.voice_reply_cancel_btn)).setTextColor(getResources().getColor(R.color.darktheme_color_5));
            ((StylableButtonVoice)findViewById(R.id.voice_reply_send_btn)).setTextColor(getResources().getColor(R.color.darktheme_color_5));
            ((StylableButtonVoice)findViewById(R.id.voice_reply_cancel_btn)).setColorRes(R.color.darktheme_color_8);
            ((StylableButtonVoice)findViewById(R.id.voice_reply_send_btn)).setColorRes(R.color.darktheme_color_8);
        }
        if (findViewById(R.id.voice_reply_record_btn) instanceof StylableImageButtonVoice && findViewById(R.id.voice_reply_play_btn) instanceof StylableImageButtonVoice) {
            ((StylableImageButtonVoice)findViewById(R.id.voice_reply_record_btn)).setColorRes(R.color.darktheme_color_13);
            ((StylableImageButtonVoice)findViewById(R.id.voice_reply_play_btn)).setColorRes(R.color.darktheme_color_13);
            ((StylableImageButtonVoice)findViewById(R.id.voice_reply_record_btn)).setColorFilter(getResources().getColor(R.color.darktheme_color_5), PorterDuff.Mode.SRC_ATOP);
            ((StylableImageButtonVoice)findViewById(R.id.voice_reply_play_btn)).setColorFilter(getResources().getColor(R.color.darktheme_color_5), PorterDuff.Mode.SRC_ATOP);
        }
        if (findViewById(R.id.play_progress) instanceof KCircleProgressVoice) {
            ((KCircleProgressVoice)findViewById(R.id.play_progress)).setProgressColor(getResources().getColor(R.color.darktheme_color_52));
        }
        if (findViewById(R.id.voice_reply_line) instanceof ImageView) {
            findViewById(R.id.voice_reply_line).setBackgroundColor(getResources().getColor(R.color.darktheme_color_45));
        }
        postInvalidate();
    }

    /**
     * @param visibility
     *            set left and right volume view in specified visible state
     */
    private void setVolumeVisibility(int visibility) {
        // Returns early when either volume view is null, so callers need no null check.
        if (mKVolumeChangeViewLeft == null || mKVolumeChangeViewRight == null) {
            return;
        }
        mKVolumeChangeViewLeft.setVisibility(visibility);
        mKVolumeChangeViewRight.setVisibility(visibility);
    }

    /**
     * @param type
     * @return display label of the voice reply type
     */
    private String getVoiceType(VoiceReplyType type) {
        // Produces the label used with DevHelpTool after a successful upload; each enum value has
        // its own label.
        String voiceType = "";
        switch (type) {
            case VOICE_REPLY_DEFAULT:
                voiceType = "默认";
                break;
            case VOICE_REPLY_DAILY:
                voiceType = "每日";
                break;
            case VOICE_REPLY_DAKA:
                voiceType = "专栏";
                break;
            case VOICE_REPLY_YUEDU:
                voiceType = "悦读";
                break;
            case VOICE_REPLY_MY:
                voiceType = "我的";
                break;
        }
        return voiceType;
    }

    /**
     * A single listener, replaced by each set call; null means no one is notified.
     */
    private OnShowHideListener onShowHideListener;

    public void setOnShowHideListener(OnShowHideListener listener) {
        onShowHideListener = listener;
    }

    /**
     * Both methods are called when the slide animations start, from show and hide.
     */
    public interface OnShowHideListener {

        public void onShowListener();

        public void onHideListener();
    }

    /**
     * uploadVoiceFile calls this on the upload thread for errno "0" success and for failure
     * replies, and on the handler's thread for status "1". Non-200 replies, parse errors and
     * exceptions do not call it.
     */
    public static interface IUploadVoiceInterface {

        /**
         * @param result
         *            whether upload successfully
         * @param message
         * @summary: result true successful, false failed
         */
        public void onUploadFinished(boolean result, String message);
    }
}

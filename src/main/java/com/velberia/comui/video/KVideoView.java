/*
 * Shows the inline BaseVideoView variant (type 0). It stores the ad-play, play and jump-detail
 * listeners, the jump title and a pause flag, and returns them through the getters the base class
 * overrides. Its lifecycle only pauses the player in onPause, and it adds helpers that start
 * playback by simulating a click on the surface layout.
 */
package com.velberia.comui.video;

import android.content.Context;
import android.util.AttributeSet;

import com.velberia.Application.KApp;
import com.velberia.util.Utils;

/**
 * 视频播放  SurfaceTexture + MediaPlayer
 */
public class KVideoView extends BaseVideoView {

    private static final String TAG = KVideoView.class.getSimpleName();

    private OnADVideoPlayListener mOnADVideoPlayListener;
    private OnVideoPlayListener mOnVideoPlayListener;
    private OnVideoJumpDetailListener mOnVideoJumpDetailListener;
    private String mJumpTitle;

    /**
     * Defaults to true and is returned by isNeedPauseWhenVisibilityChanged.
     */
    private boolean mNeedPauseState = true;

    public KVideoView(Context context) {
        this(context, null);
    }

    public KVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mVideoViewType = 0;

        init();
    }

    @Override
    public void onPause() {
        if (mKMediaPlayer != null) {
            mKMediaPlayer.pauseMediaPlayer();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void resetCurrentView() {
        // Resets only while this view's activity is on top; resetCurrentViewForNewDetailActivity
        // skips this check.
        boolean topActivity = isTopActivity();
        if (!topActivity) {
            showDebugLog("resetCurrentView failed is not top activity");
            return;
        }
        super.resetCurrentView();
    }

    public void startPlayVideo() {
        if (mSurfaceViewLayout != null) {
            mSurfaceViewLayout.performClick();
        }
    }

    /**
     * Does nothing if the application's shared player exists and is playing. Otherwise it starts
     * muted playback only when the network is connected and Wi-Fi is connected.
     */
    public void autoPlayAdVideo() {
        if (mSurfaceViewLayout != null) {
            if (KApp.getApplication().getMediaPlayer() != null && KApp.getApplication().getMediaPlayer().isPlaying()) {
                return;
            }
            if (Utils.isNetConnectNoMsg(mContext) && Utils.isWifiConnected(mContext)) {
                // Sets the mute flag before the click so playback starts muted.
                mVolumeMute = true;
                mSurfaceViewLayout.performClick();
            }
        }
    }

    public void resetCurrentViewForNewDetailActivity() {
        super.resetCurrentView();
    }

    public void setCommentInfo(String commentUserID, String commentID) {
        this.mCommentUserID = commentUserID;
        this.mCommentID = commentID;
    }

    public void setOnADVideoPlayListener(OnADVideoPlayListener listener) {
        this.mOnADVideoPlayListener = listener;
    }

    @Override
    protected OnADVideoPlayListener getADVideoPlayListener() {
        return mOnADVideoPlayListener;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener listener) {
        this.mOnVideoPlayListener = listener;
    }

    @Override
    protected OnVideoPlayListener getVideoPlayListener() {
        return mOnVideoPlayListener;
    }

    @Override
    protected boolean isNeedPauseWhenVisibilityChanged() {
        return mNeedPauseState;
    }

    public void setOnVideoJumpDetailListener(OnVideoJumpDetailListener listener) {
        // Chains down with a null title and a jump type of -1.
        setOnVideoJumpDetailInfo(listener, null);
    }

    public void setOnVideoJumpDetailInfo(OnVideoJumpDetailListener listener, String jumpTitle) {
        setOnVideoJumpDetailInfo(listener, jumpTitle, -1);
    }

    public void setOnVideoJumpDetailInfo(OnVideoJumpDetailListener listener, String jumpTitle, int jumpType) {
        mOnVideoJumpDetailListener = listener;
        mJumpTitle = jumpTitle;
        // Keeps the title for getVideoJumpTitle and also passes it with the type to the base
        // class.
        setPauseJumpInfo(jumpTitle, jumpType);
    }

    @Override
    protected OnVideoJumpDetailListener getVideoJumpDetailListener() {
        return mOnVideoJumpDetailListener;
    }

    @Override
    protected String getVideoJumpTitle() {
        return mJumpTitle;
    }

    public void setNeedPauseState(boolean state) {
        // A false value makes isNeedPauseWhenVisibilityChanged return false.
        mNeedPauseState = state;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }
}

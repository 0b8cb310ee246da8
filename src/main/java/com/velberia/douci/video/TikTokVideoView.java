/*
 * Shows one feed video as a cover image, a texture surface, a play icon and a progress bar, while
 * playback itself runs in the shared TikTokMediaHelper singleton. setData binds an item and starts
 * a background cache preload. Play attaches a new TextureView and registers this view under its
 * context's hash, so TikTokVideoViewManager can route player callbacks back to it. mVideoState
 * decides what onResumed does, and lifecycle destroy triggers release.
 */
package com.velberia.douci.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.tiktok.R;
import com.velberia.douci.TikAppDelegate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class TikTokVideoView extends FrameLayout implements Handler.Callback, LifecycleObserver {

    private static final String TAG = "TikTokVideoView";

    public interface OnViewStartedListener {
        void onViewStarted(TikTokVideoView tikTokVideoView);
    }

    protected ImageView mIvCover;
    protected AspectRatioFrameLayout mContainer;
    protected AspectRatioFrameLayout mCoverContainer;
    protected TikTokLoadingProgressView mProgressView;
    protected ImageView mPlayView;
    protected TikTokVideoData mVideoDataBean;
    protected boolean mIsPingFail = false;
    protected String mProxyUrl;
    /**
     * Set to RELEASE by setData and by TikTokVideoViewManager.setRelease, which makes the next
     * onResumed do a full play instead of a restart.
     */
    protected VideoState mVideoState;
    protected LifecycleOwner mLifecycleOwner;
    protected OnViewStartedListener mOnViewStartedListener;
    protected Handler mHandler = new Handler(this);
    protected static final int WHAT_UPDATE_PROGRESS = 1;
    /**
     * True once the player reports a repeat while playing. It makes doUploadProgress report the
     * full duration, and realPlay clears it.
     */
    protected boolean mIsRepeat = false;


    /**
     * Recomputes the progress from the helper's current position and duration each time the bar's
     * animation ends.
     */
    protected TikTokLoadingProgressView.OnProgressAnimationEndListener mOnProgressAnimationEndListener = () -> {
       mProgressView.setProgress(TikTokMediaHelper.getInstance().getCurrentPosition() / (TikTokMediaHelper.getInstance().getDuration() * 1.0f));
    };

    public TikTokVideoView(Context context) {
        this(context, null);
    }

    public TikTokVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates a fresh layout on every call after removing existing children, so after each
     * setData all view fields point at new views.
     */
    protected void init() {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tik_tok_video_view, this, true);
        mIvCover = view.findViewById(R.id.iv_cover);
        mCoverContainer = view.findViewById(R.id.fl_cover_container);
        mIvCover.setClickable(true);
        mContainer = view.findViewById(R.id.fl_video_container);
        mProgressView = view.findViewById(R.id.tp_progress);
        mPlayView = view.findViewById(R.id.iv_play);
    }

    public void setOnViewStartedListener(OnViewStartedListener onViewStartedListener) {
        mOnViewStartedListener = onViewStartedListener;
    }

    public void setState(VideoState videoState) {
        mVideoState = videoState;
    }

    public VideoState getVideoState() {
        return mVideoState;
    }

    public void setData(TikTokVideoData videoDataBean, LifecycleOwner lifecycleOwner) {
        init();
        mCoverContainer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // The cover ratio is width over height as floats, e.g. 720 by 1280 gives 0.5625, fitted
        // inside the container.
        mCoverContainer.setAspectRatio((videoDataBean.getBkImgWidth() * 1.0f) / videoDataBean.getBkImgHeight());
        mVideoState = VideoState.RELEASE;
        mLifecycleOwner = lifecycleOwner;
        // Registering as an observer lets the owner's destroy event call release.
        mLifecycleOwner.getLifecycle().addObserver(this);
        mVideoDataBean = videoDataBean;
        ImageLoaderUtils.loadImage(mIvCover, mVideoDataBean.getTikTokCoverUrl());
        mProxyUrl = mVideoDataBean.getTikTokVideoUrl();

        // Preload the beginning of the video into the cache
        new Thread(() -> {
         try {
             Log.e(TAG, "dopreload=" + mProxyUrl);
             // Writes bytes 0 to 511,999 (512 * 1000) of the video into the shared simple cache on
             // a background thread. Any failure is only logged, so playback goes ahead without the
             // preload.
             new CacheWriter(new CacheDataSource(ExoEngineImpl.simpleCache, ExoEngineImpl.defaultPreloadSource), new DataSpec(Uri.parse(mProxyUrl), 0, 512 * 1000L, null), null, null).cache();
         }catch (Exception e){
             Log.e(TAG, "preload error=" + e.getMessage());
             e.printStackTrace();
         }
        }).start();
    }

    public void doRestart() {
        mPlayView.setVisibility(View.GONE);
        TikTokMediaHelper.getInstance().start();
        setState(VideoState.PLAY);
    }

    public void doPause() {
        mPlayView.setVisibility(VISIBLE);
        TikTokMediaHelper.getInstance().pause();
        setState(VideoState.PAUSE);
    }

    /**
     * Progress is uploaded first, while the player still holds the position reached; after the
     * later seekTo(0) it would report zero. The view then returns to the cover, with its surface
     * freed by revert.
     */
    public void stop() {
        doUploadProgress();
        mPlayView.setVisibility(View.GONE);
        mIvCover.setVisibility(View.VISIBLE);
        mCoverContainer.setVisibility(View.VISIBLE);
        setState(VideoState.STOP);
        mProgressView.setProgress(0);
        stopProgress();
        TikTokMediaHelper.getInstance().pause();
        TikTokMediaHelper.getInstance().seekTo(0);
        mProgressView.release();
        revert();
    }

    public void play() {
        realPlay();
    }

    /**
     * Registers this view under the context hash so helper events reach it. It then sets the
     * source with looping and autoplay on at the global speed, and starts the loading animation.
     */
    public void realPlay() {
        mIsRepeat = false;
        TikTokVideoViewManager.setVideoView("" + getContext().hashCode(), this);
        TikTokMediaHelper.getInstance().setDataSource(mIsPingFail ? mVideoDataBean.getTikTokVideoUrl() : mProxyUrl, TikAppDelegate.getInstance().tikWordSpeed.get(), true, "" + getContext().hashCode(), true, null);
        // revert runs before addTextureView, so the previous surface and texture are released
        // before a new TextureView is attached.
        revert();
        addTextureView();
        mProgressView.startLoading();
    }

    protected void addTextureView() {
        removeTextureView();
        // Built on the application context. The helper singleton is its SurfaceTextureListener, so
        // the helper is told when the texture becomes available.
        TikTokMediaHelper.getInstance().mTextureView = new TextureView(getContext().getApplicationContext());
        TikTokMediaHelper.getInstance().mTextureView.setSurfaceTextureListener(TikTokMediaHelper.getInstance());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainer.addView(TikTokMediaHelper.getInstance().mTextureView, layoutParams);
    }

    protected void removeTextureView() {
        // Drops the saved texture reference and detaches the shared TextureView from whichever
        // container holds it.
        TikTokMediaHelper.getInstance().mSavedSurfaceTexture = null;
        if (TikTokMediaHelper.getInstance().mTextureView != null && TikTokMediaHelper.getInstance().mTextureView.getParent() != null) {
            ((ViewGroup) TikTokMediaHelper.getInstance().mTextureView.getParent()).removeView(TikTokMediaHelper.getInstance().mTextureView);
        }
    }

    /**
     * Runs when called directly or on the owner's ON_DESTROY, and passes this context's hash as
     * the key to the helper's release.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        setState(VideoState.RELEASE);
        stopProgress();
        mProgressView.release();
        TikTokMediaHelper.getInstance().release("" + getContext().hashCode());
    }

    /**
     * Resets the view to its cover and frees the shared Surface and SurfaceTexture. It nulls the
     * helper's references so neither is reused after release.
     */
    protected void revert() {
        mIvCover.setVisibility(View.VISIBLE);
        mCoverContainer.setVisibility(View.VISIBLE);
        mPlayView.setVisibility(View.GONE);
        mProgressView.setProgress(0);
        mContainer.removeView(TikTokMediaHelper.getInstance().mTextureView);
        if (TikTokMediaHelper.getInstance().mSurface != null)
            TikTokMediaHelper.getInstance().mSurface.release();
        if (TikTokMediaHelper.getInstance().mSavedSurfaceTexture != null)
            TikTokMediaHelper.getInstance().mSavedSurfaceTexture.release();
        TikTokMediaHelper.getInstance().mTextureView = null;
        TikTokMediaHelper.getInstance().mSavedSurfaceTexture = null;
    }

    public void onPrepared() {

    }

    public void onEnded() {

    }

    public void onPaused() {
        doPause();
    }

    /**
     * PAUSE resumes in place and RELEASE starts again from setting the source. PLAY, STOP or an
     * unset state are left as they are.
     */
    public void onResumed() {
        if (mVideoState == VideoState.PAUSE) {
            doRestart();
        } else if (mVideoState == VideoState.RELEASE) {
            play();
        }
    }

    public void onStarted() {
        // If playback starts while the owner is not resumed, the player is paused at once instead
        // of being shown.
        if (mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            setState(VideoState.PLAY);
            startProgress();
            mIvCover.setVisibility(View.GONE);
            mCoverContainer.setVisibility(View.GONE);
            if (mOnViewStartedListener != null) {
                mOnViewStartedListener.onViewStarted(this);
            }
        } else {
            doPause();
        }
    }

    protected void startProgress() {
        mProgressView.setOnProgressAnimationEndListener(mOnProgressAnimationEndListener);
        // Progress is position over duration, e.g. 3,000 of 12,000 gives 0.25.
        mProgressView.setProgress(TikTokMediaHelper.getInstance().getCurrentPosition() / (TikTokMediaHelper.getInstance().getDuration() * 1.0f));
    }


    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == WHAT_UPDATE_PROGRESS) {
            startProgress();
        }
        return true;
    }

    public void stopProgress() {
        mProgressView.release();
    }

    /**
     * The first argument is used as the AspectRatioFrameLayout resize mode. The manager passes 0,
     * which is RESIZE_MODE_FIT.
     */
    public void onVideoSizeChanged(int widthMeasureSpec, float widthHeightRatio) {
        mContainer.setResizeMode(widthMeasureSpec);
        mContainer.setAspectRatio(widthHeightRatio);
    }

    public void onRepeat() {
        if (mVideoState == VideoState.PLAY) {
            mIsRepeat = true;
        }
    }

    public void doUploadProgress() {
        LinkedHashMap<String,String> map = TikAppDelegate.getInstance().getCommonParams(getContext());
        map.put("videoId",mVideoDataBean.getId());
        map.put("key","1000001");
        // After a repeat the full duration is reported as watched, otherwise the current position,
        // both as decimal strings.
        map.put("watchSeconds",mIsRepeat ? (TikTokMediaHelper.getInstance().getDuration() + ""):(TikTokMediaHelper.getInstance().getCurrentPosition() + ""));
        map.put("videoSeconds",TikTokMediaHelper.getInstance().getDuration() + "");
        map.put("sourceSortType",mVideoDataBean.getSourceSortType() + "");
        String url = Const.TICK_WORD_WATCH_LOG_URL;
        // The signature is computed over the map after every other field is added, so a field put
        // in later would not be covered.
        map.put("signature", TikAppDelegate.getInstance().getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret()));
        // The post result is ignored: both callbacks are empty, so a failed upload is neither
        // retried nor reported.
        OkHttpUtils.post()
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
    }

    public void onRemove() {
        if (null != mIvCover) mIvCover.setImageResource(0);
        removeAllViews();
        mContainer.removeView(TikTokMediaHelper.getInstance().mTextureView);
    }

    public String getCurrentPlayTime() {
        return TikTokMediaHelper.getInstance().getCurrentPosition() + "";
    }
}

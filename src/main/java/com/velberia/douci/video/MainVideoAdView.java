/*
 * Plays one muted video ad through the shared TikTokMediaHelper player, with a cover image, play
 * or replay button, progress bar and a "view detail" button. setData has to come first: it
 * rebuilds the layout, resets the state to RELEASE, joins the owner's lifecycle and loads the
 * cover. It also starts a background prefetch of the first 512000 bytes of the video into
 * ExoEngineImpl.simpleCache. play and realPlay set the helper's data source and attach a fresh
 * TextureView, and the helper's callbacks (onPrepared, onStarted, onEnded) swap the button, the
 * playing animation and the detail button. Lifecycle events pause the video, resume it only on
 * Wi-Fi before it has ended, and release it; stop reports the watch time to the server and then
 * rewinds.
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

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.danikula.videocache.CacheListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.databinding.LayoutMainVideoAdViewBinding;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * <p>
 * 视频播放View，负责管理视频状态，及逻辑
 */
public class MainVideoAdView extends TikTokVideoView implements CacheListener, Handler.Callback, LifecycleObserver {

    private LayoutMainVideoAdViewBinding mBinding;

    private static final String TAG = "TikTokVideoView";

    /**
     * Lets the owner set the flag that onResumed checks; true keeps the video from resuming on its
     * own.
     */
    public void setEnd(boolean end) {
        this.mIsEnd = end;
    }

    /**
     * True from onEnded until setData or doRestart clears it; while it is true, onResumed does
     * nothing.
     */
    private boolean mIsEnd = false;


    public MainVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnViewDetailClickListener mOnViewDetailClickListener;

    public void setOnViewDetailClickListener(OnViewDetailClickListener onViewDetailClickListener) {
        mOnViewDetailClickListener = onViewDetailClickListener;
    }

    /**
     * 喂数据
     */
    @Override
    public void setData(TikTokVideoData videoData, LifecycleOwner lifecycleOwner) {
        // init runs first because it removes all children and re-inflates the layout, reassigning
        // mCoverContainer, mIvCover and the other views used below.
        init();
        mIsEnd = false;
        mCoverContainer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        mCoverContainer.setAspectRatio(1.781420765f);
        // Starting in RELEASE makes the first onResumed call play() rather than doRestart().
        mVideoState = VideoState.RELEASE;
        mLifecycleOwner = lifecycleOwner;
        // Registration makes the annotated onPaused, onResumed and release methods follow the
        // owner's lifecycle events.
        mLifecycleOwner.getLifecycle().addObserver(this);
        mVideoDataBean = videoData;
        ImageLoader.getInstances().displayImage(mVideoDataBean.getTikTokCoverUrl(), mIvCover, false, 0, 0);
        // 视频预加载
        mProxyUrl = mVideoDataBean.getTikTokVideoUrl();
        // The prefetch runs on its own thread because CacheWriter.cache() blocks on network I/O; a
        // failure is only logged, and playback can still stream the URL.
        new Thread(() -> {
            try {
                Log.e(TAG, "dopreload=" + mProxyUrl);
                // DataSpec position 0 with length 512000 limits the prefetch to the first 512000
                // bytes (500 × 1024) of the file.
                new CacheWriter(new CacheDataSource(ExoEngineImpl.simpleCache, ExoEngineImpl.defaultPreloadSource), new DataSpec(Uri.parse(mProxyUrl), 0, 512000, null), null, null).cache();
            } catch (Exception e) {
                Log.e(TAG, "preload error=" + e.getMessage());
                e.printStackTrace();
            }
        }).start();
    }


    public MainVideoAdView(Context context) {
        this(context, null);
    }


    @Override
    protected void init() {
        // Children are cleared before inflating with attachToRoot true; otherwise each setData
        // call would add another copy of the layout.
        removeAllViews();
        //DataBindingUtil.inflate中传的四个属性分别为layoutInflater,布局文件，父控件，是否需要添加到布局中
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_main_video_ad_view, this, true);
        View view = mBinding.getRoot();
        mIvCover = view.findViewById(R.id.iv_cover);
        mCoverContainer = view.findViewById(R.id.fl_cover_container);
        mIvCover.setClickable(true);

        mContainer = view.findViewById(R.id.fl_video_container);
        mProgressView = view.findViewById(R.id.tp_progress);
        mPlayView = view.findViewById(R.id.iv_play);
    }

    /**
     * 从头重新播放
     */
    @Override
    public void doRestart() {
        mIsEnd = false;
        // Rewinding the shared player to 0 before start means a restart always plays from the
        // beginning, including after a pause.
        TikTokMediaHelper.getInstance().seekTo(0);
        TikTokMediaHelper.getInstance().start();
        setState(VideoState.PLAY);
    }

    /**
     * 暂停
     */
    @Override
    public void doPause() {
        // In STOP or RELEASE the state is left unchanged and the play icon stays hidden, so
        // onResumed still treats the view as released or stopped.
        if (mVideoState == VideoState.STOP || mVideoState == VideoState.RELEASE) {
            return;
        }
        mPlayView.setVisibility(View.VISIBLE);
        TikTokMediaHelper.getInstance().pause();
        setState(VideoState.PAUSE);
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        // The upload must come before the seekTo(0) below, because it reads the player's current
        // position, which would be 0 after the rewind.
        doUploadProgress();
        mPlayView.setVisibility(View.GONE);
        mIvCover.setVisibility(View.VISIBLE);
        mCoverContainer.setVisibility(View.VISIBLE);
        setState(VideoState.STOP);
        mProgressView.setProgress(0);
        stopProgress();
        TikTokMediaHelper.getInstance().pause();
        //从头开始
        TikTokMediaHelper.getInstance().seekTo(0);
        mProgressView.release();
        // revert detaches the texture view and releases the helper's surfaces, leaving the cover
        // showing.
        revert();
    }

    @Override

    public void play() {
        realPlay();
    }

    @Override
    public void realPlay() {
        mIsRepeat = false;
        // The context's hash code is the key shared by the view manager, setDataSource and
        // release, so all three refer to this view's playback.
        TikTokVideoViewManager.setVideoView("" + getContext().hashCode(), this);
        // The speed comes from the application's tikWordSpeed; the flag passed after it is true
        // only when the network is connected and Wi-Fi is up.
        TikTokMediaHelper.getInstance().setDataSource(mIsPingFail ? mVideoDataBean.getTikTokVideoUrl() : mProxyUrl, KApp.getApplication().tikWordSpeed.get(), false, "" + getContext().hashCode(), Utils.isNetConnectNoMsg(KApp.getApplication()) && Utils.isWifiConnected(KApp.getApplication()), null);
        // Old surfaces are released before addTextureView creates a new TextureView, so the helper
        // does not keep a stale surface.
        revert();
        addTextureView();
    }

    /**
     * 添加TextureView
     */
    @Override
    protected void addTextureView() {
        removeTextureView();
        // The helper is the surface texture listener, so it receives the new surface once this
        // view is laid out.
        TikTokMediaHelper.getInstance().mTextureView = new TextureView(getContext().getApplicationContext());
        TikTokMediaHelper.getInstance().mTextureView.setSurfaceTextureListener(TikTokMediaHelper.getInstance());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainer.addView(TikTokMediaHelper.getInstance().mTextureView, layoutParams);
    }

    /**
     * 移除所有的TextureView
     */
    @Override
    protected void removeTextureView() {
        // The helper is shared, so its texture view may sit in another view's container; it is
        // removed from whatever parent currently holds it.
        TikTokMediaHelper.getInstance().mSavedSurfaceTexture = null;
        if (TikTokMediaHelper.getInstance().mTextureView != null) {
            if (TikTokMediaHelper.getInstance().mTextureView.getParent() != null) {
                ((ViewGroup) TikTokMediaHelper.getInstance().mTextureView.getParent()).removeView(TikTokMediaHelper.getInstance().mTextureView);
            }
        }
    }

    /**
     * 释放资源
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        setState(VideoState.RELEASE);
        stopProgress();
        mProgressView.release();
        TikTokMediaHelper.getInstance().release("" + getContext().hashCode());
    }

    @Override
    protected void revert() {
        mIvCover.setVisibility(View.VISIBLE);
        mCoverContainer.setVisibility(View.VISIBLE);
        mPlayView.setVisibility(View.GONE);
        mProgressView.setProgress(0);
        // Surface and texture are released before the references are cleared, so nothing keeps
        // them open after the helper's fields are nulled.
        mContainer.removeView(TikTokMediaHelper.getInstance().mTextureView);
        if (TikTokMediaHelper.getInstance().mSurface != null) {
            TikTokMediaHelper.getInstance().mSurface.release();
        }
        if (TikTokMediaHelper.getInstance().mSavedSurfaceTexture != null) {
            TikTokMediaHelper.getInstance().mSavedSurfaceTexture.release();
        }
        TikTokMediaHelper.getInstance().mTextureView = null;
        TikTokMediaHelper.getInstance().mSavedSurfaceTexture = null;
    }

    @Override
    public void onPrepared() {
        mPlayView.setVisibility(View.VISIBLE);
        // After preparation the play button restarts from position 0 through doRestart.
        mPlayView.setOnClickListener(v -> doRestart());
    }

    @Override
    public void onEnded() {
        mIsEnd = true;
        // Once the video ends, the button shows the replay icon and calls play(), which sets the
        // data source again instead of only seeking.
        mPlayView.setImageResource(R.drawable.library_icon_medium_video_ad_replay);
        mPlayView.setOnClickListener(v -> play());
        mPlayView.setVisibility(View.VISIBLE);
        mBinding.playAnim.setVisibility(View.GONE);
        mBinding.tvViewDetail.setVisibility(View.VISIBLE);
        mBinding.tvViewDetail.setOnClickListener(v->{
            if (mOnViewDetailClickListener != null) {
                mOnViewDetailClickListener.onViewDetailClick();
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPaused() {
        doPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResumed() {
        // The video resumes only on a connected Wi-Fi network. PAUSE resumes through doRestart,
        // which starts from 0. RELEASE starts through play(), and any other state is left alone.
        if (!Utils.isNetConnectNoMsg(KApp.getApplication()) || !Utils.isWifiConnected(KApp.getApplication())) {
            return;
        }
        if (!mIsEnd) {
            if (mVideoState == VideoState.PAUSE) {
                doRestart();
            } else if (mVideoState == VideoState.RELEASE) {
                play();
            }
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
        mPlayView.setImageResource(R.drawable.library_icon_medium_video_ad_play);
        mPlayView.setVisibility(View.GONE);
        mBinding.tvViewDetail.setVisibility(View.GONE);
        mBinding.playAnim.setVisibility(View.VISIBLE);
        // Volume is set to 0 on both channels at every start, so the ad always plays muted.
        TikTokMediaHelper.getInstance().setVolume(0, 0);
    }

    /**
     * 视频播放的进度缓存情况
     *
     * @param file              保存文件
     * @param url               播放地址
     * @param percentsAvailable 当前的缓冲百分比
     */
    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        Log.e(TAG, "onCacheAvailable-> url=" + url + "; percentsAvailable=" + percentsAvailable);
    }

    @Override
    public void onPinFailed() {
        mIsPingFail = true;
    }

    @Override
    protected void startProgress() {
        mProgressView.setOnProgressAnimationEndListener(mOnProgressAnimationEndListener);
        // Progress is the current position over the duration as a float; for example, 3000 of
        // 12000 gives 0.25, and a zero duration gives a non-finite float instead of an exception.
        mProgressView.setProgress(TikTokMediaHelper.getInstance().getCurrentPosition() / (TikTokMediaHelper.getInstance().getDuration() * 1f));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                startProgress();
                break;
            default:
                break;
        }
        // Messages with what 1 refresh the progress; every message, known or not, is reported as
        // handled.
        return true;
    }

    @Override
    public void stopProgress() {
        mProgressView.release();
    }

    /**
     * When the progress view reports that an animation has ended, the fraction is recomputed from
     * the helper's current position, in the same way as startProgress.
     */
    protected TikTokLoadingProgressView.OnProgressAnimationEndListener mOnProgressAnimationEndListener = new TikTokLoadingProgressView.OnProgressAnimationEndListener() {
        @Override
        public void onEnd() {
            mProgressView.setProgress(TikTokMediaHelper.getInstance().getCurrentPosition() / (TikTokMediaHelper.getInstance().getDuration() * 1f));
        }
    };

    @Override
    public void onVideoSizeChanged(int resizeMode, float fixAspectRatio) {
        mContainer.setResizeMode(resizeMode);
        mContainer.setAspectRatio(fixAspectRatio);
    }

    @Override
    public void onRepeat() {
        // The flag is set only while playing and cleared by realPlay; it makes the upload report
        // the full duration.
        if (mVideoState == VideoState.PLAY) {
            mIsRepeat = true;
        }
    }

    @Override
    public void doUploadProgress() {
        LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
        commonParams.put("videoId", mVideoDataBean.getId());
        commonParams.put("key", "1000001");
        // After a repeat, watchSeconds is the full duration, otherwise the current position; with
        // duration 15000 and position 4200 it sends 4200, or 15000 after a repeat.
        commonParams.put("watchSeconds", mIsRepeat ? "" + TikTokMediaHelper.getInstance().getDuration() : "" + TikTokMediaHelper.getInstance().getCurrentPosition());//看多少秒
        commonParams.put("videoSeconds", "" + TikTokMediaHelper.getInstance().getDuration());//总时间
        commonParams.put("sourceSortType", mVideoDataBean.getSourceSortType() + "");
        String url = Const.TICK_WORD_WATCH_LOG_URL;
        // The signature is computed over all the parameters above with the path and secret, so it
        // must be added after every other put.
        commonParams.put("signature", Utils.getSignatureWithPath(commonParams, url, Crypto.getOxfordDownloadSecret()));
        // The request is fire-and-forget: both callbacks are empty, so a failed upload is not
        // retried or reported.
        OkHttpUtils.post().url(url).params(commonParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    @Override
    public void onRemove() {
        if (mIvCover != null) {
            // Resource 0 clears the cover drawable.
            mIvCover.setImageResource(0);
        }
        removeAllViews();
        // mContainer still holds its reference after removeAllViews, so the shared texture view is
        // taken out of it explicitly.
        mContainer.removeView(TikTokMediaHelper.getInstance().mTextureView);
    }

    @Override
    public String getCurrentPlayTime() {
        // Returns the helper's current position as a string, in the same units as the value
        // reported to the server.
        return "" + TikTokMediaHelper.getInstance().getCurrentPosition();
    }

    public interface OnViewDetailClickListener {
        void onViewDetailClick();
    }
}

/*
 * Abstract frame layout shared by follow-reading list items. It receives evaluation results, and
 * taps on the original-audio, recorded-audio and recording buttons, from a
 * FollowReadRecordingLayout. It plays audio either through the shared MediaEngine or through its
 * own KMediaPlayer, and useMediaEngine decides which path each click takes. Subclasses pass their
 * recording layout to initialCommonRecordingLayout and provide the current item in mData through
 * setData. mediaEngine is never assigned in this class, so a subclass that returns true from
 * useMediaEngine must set it.
 */
package com.velberia.dailyfollow.followpractice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.iflytek.result.Result;
import com.velberia.R;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.dailyfollow.followpractice.listeners.OnEvaluationDoneCallback;
import com.velberia.dailyfollow.followpractice.model.FollowReadDataProvider;

import java.io.File;
import java.io.IOException;

/**
 * Describe: 跟读，听音选择中两个列表项元素的抽取
 * <p>
 */
public abstract class BaseFollowingPracticeLayout<T extends FollowReadDataProvider> extends FrameLayout implements
        OnEvaluationDoneCallback, FollowReadRecordingLayout.OnAudioSrcClickListener {

    /**
     * 音频播放组件
     */
    protected MediaEngine mediaEngine;

    /**
     * This is the current item, filled in by the subclass. All three audio handlers return early
     * while it is null.
     */
    protected T mData;


    /**
     * 播放控制器
     */
    private KMediaPlayer mediaPlayer;


    /**
     * 评测完成回调
     */
    public abstract void onEvaluateResult(String Eva, float result, int recorderSec, Result
            resultBean);

    public BaseFollowingPracticeLayout(Context context) {
        this(context, null);
    }

    public BaseFollowingPracticeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three abstract init methods run from the superclass constructor. They therefore execute
     * before the subclass's field initializers and constructor body, and must not rely on state
     * those set up.
     */
    public BaseFollowingPracticeLayout(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialExpandLayout();
        initialFoldLayout();
        initId();
    }

    /**
     * This registers the layout as both the evaluation listener and the audio-click listener. The
     * private player is created only when useMediaEngine is false, so playAudioWithoutMediaEngine
     * works only after this call.
     */
    public void initialCommonRecordingLayout(FollowReadRecordingLayout mRecordingLayout) {
        mRecordingLayout.setOnResultCallback(this);
        mRecordingLayout.setAudioSrcClickListener(this);
        if (!useMediaEngine()) {
            mediaPlayer = new KMediaPlayer();
        }
    }

    public abstract void initId();

    /**
     * 初始化展开布局
     */
    public abstract View initialExpandLayout();

    /**
     * 初始化折叠布局
     */
    public abstract View initialFoldLayout();

    /**
     * 将评测结果转交给 onEvaluateResult
     */
    @Override
    public void onResult(String Eva, float result, int recorderSec, Result resultBean) {
        onEvaluateResult(Eva, result, recorderSec, resultBean);
    }


    @Override
    public void onOriginSrcClick(View view) {
        if (mData == null) return;
        if (useMediaEngine()) {
            // A null or empty source means nothing to play; TextUtils.isEmpty alone already treats
            // null as empty.
            if (mData.getOriginalAudioSrc() == null || TextUtils.isEmpty(mData.getOriginalAudioSrc())) {
                return;
            }
            try {
                // Any clip the engine is playing is paused before the original clip starts, so
                // only one sound plays at a time. Exceptions are only printed.
                if (mediaEngine.isEnginePlaying()) {
                    mediaEngine.pause();
                }
                mediaEngine.startPlaying(mData.getOriginalAudioSrc(), view, R.drawable
                        .speak_anim_new_follow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The private path plays only local files; a path that is not an existing file is
            // ignored.
            this.playAudioWithoutMediaEngine(mData.getOriginalAudioSrc());
        }
    }

    @Override
    public void onRecordSrcClick(View view) {
        if (mData == null) return;
        if (useMediaEngine()) {
            if (mData.getRecordAudioSrc() == null || TextUtils.isEmpty(mData.getRecordAudioSrc())) {
                return;
            }
            // The recording must exist as a local file. A missing one, for example after a failed
            // playback deleted it, is skipped without feedback.
            File file = new File(mData.getRecordAudioSrc());
            if (!file.exists()) {
                return;
            }
            try {
                // Unlike the original-audio path, this path stops the engine rather than pausing
                // it, through a helper that also tolerates a null engine.
                stopMediaEngin();
                mediaEngine.startPlaying(mData.getRecordAudioSrc(), view, R.drawable
                        .speak_anim_new_follow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.playAudioWithoutMediaEngine(mData.getRecordAudioSrc());
        }
    }

    @Override
    public void onRecordingClick(View view) {
        // Tapping the record button stops any shared-engine playback.
        stopMediaEngin();
    }

    /**
     * 停止全局播放器
     */
    protected void stopMediaEngin() {
        try {
            // These checks make the call a no-op when the engine is not used, not set, or idle.
            // Any exception is printed rather than thrown.
            if (this.useMediaEngine() && mediaEngine != null
                    && mediaEngine.isEnginePlaying()) {
                mediaEngine.stopPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当没有MediaEngine的时候播放私有播放器
     */
    public void playAudioWithoutMediaEngine(String path) {
        File file = new File(path);
        if (file.exists()) {
            try {
                // reset returns the reused player to its idle state so a new data source can be
                // set after an earlier one.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                // Only a file the player cannot read (IOException) is deleted, as corrupt; the next
                // attempt then skips it because the file is gone. Other failures keep the file.
                CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e);
                if (e instanceof IOException) file.delete();
            }
        }
    }


    /**
     * 设置数据
     */
    public abstract void setData(T model);

    /**
     * 是否使用全局 MediaEngine,否则使用私有播放器
     */
    public abstract boolean useMediaEngine();
    /**
     * 折叠
     */
    public abstract void fold();

    /**
     * 展开
     */
    public abstract void expand();

}

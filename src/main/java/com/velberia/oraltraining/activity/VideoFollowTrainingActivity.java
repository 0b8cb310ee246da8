/*
 * Plays a lesson video above a list of its sentences, highlighting and scrolling to the sentence
 * whose time window holds the playback position. After playback ends, it offers a second pass in
 * which the learner records every sentence. The view model's observer fills mList, which the
 * adapter shares, and each row's recording goes to uploadRecord. The scoring response updates the
 * bean and calls checkAllPass, which unlocks the result fragment once every sentence passes.
 * Rotation runs through changeScreenOrientation, setOrCancelFullScreen and onConfigurationChanged,
 * and finish asks for confirmation until the result screen is shown.
 */
package com.velberia.oraltraining.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.v10.viewholder.BaseViewHolder;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.media.OnKMediaVideoPlayListener;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.databinding.ActivityVideoFollowTrainingBinding;
import com.velberia.databinding.ItemVideoFollowContentBindingImpl;
import com.velberia.oraltraining.bean.VideoFollowContentBean;
import com.velberia.oraltraining.fragments.OralPassageResultFragment;
import com.velberia.oraltraining.interfaces.OnOralSubjectQuitListener;
import com.velberia.oraltraining.view.OralSubjectQuitDialogForVideo;
import com.velberia.oraltraining.view.VideoRecordLinearLayout;
import com.velberia.oraltraining.viewmodel.VideoFollowTrainingViewModel;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:视频跟随口语
 */
public class VideoFollowTrainingActivity extends BaseActivity {
    private static final String TAG = VideoFollowTrainingActivity.class.getSimpleName();

    private ActivityVideoFollowTrainingBinding mBinding;
    private Context mContext;
    private VideoFollowTrainingViewModel mViewModel;
    private DataAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so it is always changed in place (clear/addAll or
     * field edits) and then followed by a notify call.
     */
    private List<VideoFollowContentBean> mList = new ArrayList<>();// 跟读内容集合
    private LinearLayoutManager mLayoutManager;
    /**
     * These defaults are overwritten in onCreate by the intent extras, which are null when the
     * caller did not supply them.
     */
    private String mPassageId = "1";
    private String mSectionId = "0";
    /**
     * Flipped only by changeScreenOrientation; onBackPressed reads it to decide whether back
     * leaves landscape or leaves the screen.
     */
    private boolean mScreenOrientationState = true; // 屏幕横竖屏方向 true 为竖屏 false 为横屏
    private WindowManager.LayoutParams mParams;
    private Window mWindow;
    /**
     * Added to the landscape width in onConfigurationChanged so the video covers the area freed
     * when the navigation bar is hidden.
     */
    private int mNavigationBarHeight = Utils.getVirtualBarHeigh(KApp.getApplication()); // 虚拟按键区域高度
    /**
     * Throttles the progress callback so the sentence list is re-evaluated at most once per
     * second.
     */
    private long mLastUpdateTime = 0L; // 上一次刷新的时间，相隔1秒刷新一次
    private PopupWindow mPopupWindow;
    /**
     * Preference keys that each gate a tip bubble to its first showing; clearAll removes all
     * three.
     */
    private static final String FIRST_SHOW_VOICE = "VIDEO_FIRST_SHOW_VOICE";
    private static final String FIRST_SHOW_WRONG = "VIDEO_FIRST_SHOW_WRONG";
    private static final String FIRST_SHOW_CONTINUE = "VIDEO_FIRST_SHOW_CONTINUE";
    private Dialog mLoadingDialog;
    /**
     * Cleared by a row's recording start and set again at its end; the RecyclerView touch listener
     * reads it.
     */
    private boolean mIsCanScroll = true;    //控制录音状态下RecyclerView是否可以滚动
    /**
     * Set only by the continue button after the first full playback; it makes the progress
     * callback pause at each sentence end and disables tap-to-seek.
     */
    private boolean mIsFollowModel = false; // 是否是一次性全部跟读
    /**
     * Cleared only when the result fragment replaces the screen, after which finish closes without
     * the dialog.
     */
    private boolean mIsNeedDoubleCheck = true; // 控制关闭和返回键时是否需要二次弹框提示
    private String mTitle;
    /**
     * Rows register their audio play view here so the single listener set on mediaEngine can
     * forward completion and error to every row.
     */
    private List<MediaEngine.OnMediaEngineListener> mOnMediaEngineListeners = new ArrayList<>();

    /**
     * The extra keys must match the ones read back in onCreate.
     */
    public static void startActivity(Context context, String passageId, String sectionId, String title) {
        Intent intent = new Intent(context, VideoFollowTrainingActivity.class);
        intent.putExtra("passageId", passageId);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // While the check is on, finish only shows the dialog. The activity closes only through
        // the quit callback, go just dismisses the dialog, and reset does nothing.
        if (mIsNeedDoubleCheck) {
            // 需要二次确认
            OralSubjectQuitDialogForVideo quitDialog = new OralSubjectQuitDialogForVideo();
            quitDialog.setQuitListener(new OnOralSubjectQuitListener() {

                @Override
                public void reset() {
                }

                @Override
                public void quit() {
                    // Calls the superclass directly so the dialog is not shown again in a loop.
                    VideoFollowTrainingActivity.super.finish();
                }

                @Override
                public void go() {
                    quitDialog.dismiss();
                }
            });
            quitDialog.show(getSupportFragmentManager(), "");
        } else {
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and flags are set before super.onCreate and setContentView, since a
        // window feature can't be requested after content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mContext = this;
        // 禁止滑动退出
        setSwipeBackEnable(false);
        // The engine takes a single listener, so this one fans each event out to every registered
        // row view and skips null entries.
        mediaEngine.setOnMediaEngineListener(new MediaEngine.OnMediaEngineListener() {
            @Override
            public void onComplete() {
                for (MediaEngine.OnMediaEngineListener listener : mOnMediaEngineListeners){
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }

            @Override
            public void onError() {
                for (MediaEngine.OnMediaEngineListener listener : mOnMediaEngineListeners){
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        });
        mWindow = getWindow();
        mParams = mWindow.getAttributes();
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mPassageId = getIntent().getStringExtra("passageId");
        mSectionId = getIntent().getStringExtra("sectionId");
        mTitle = getIntent().getStringExtra("title");
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_follow_training);
        // 设置VideoPlayer区域大小
        ViewGroup.LayoutParams params = mBinding.flVideoLayout.getLayoutParams();
        params.width = Utils.getScreenMetrics(this).widthPixels;
        // Keeps the video area at a 16:10 ratio; a 1080 px wide screen gives 1080 * 10 / 16 = 675
        // px of height.
        params.height = params.width * 10 / 16;
        mBinding.flVideoLayout.setLayoutParams(params);

        // Lets the player follow the activity lifecycle instead of being paused or released by
        // hand here.
        getLifecycle().addObserver(mBinding.videoPlayer);

        mViewModel = ViewModelProviders.of(this).get(VideoFollowTrainingViewModel.class);
        // Runs each time the view model publishes data. It hides the continue button and removes
        // its old click action, loads the video and cover, and then starts playback and swaps in
        // the sentence list.
        mViewModel.getVideoData().observe(this, videoFollowBean -> {
            if (videoFollowBean != null) {
                mBinding.setIsContinue(false);
                mBinding.tvContinue.setOnClickListener(null);
                // 加载视频
                mBinding.videoPlayer.setMediaInformation(1, videoFollowBean.videoUrl, 1);
                ImageLoaderUtils.loadImage(mBinding.ivVideoCoverView, videoFollowBean.videoImage, false, R.drawable.default_failed_image);
                // 延迟100ms再执行播放命令
                PowerThreadPool.mainThreadDelay(() -> {
                    // Clicks the player's own play button so playback starts through the same path
                    // as a user tap, 100 ms after the media information is set.
                    mBinding.videoPlayer.mPlayPauseButton.performClick();
                    mList.clear();
                    mList.addAll(videoFollowBean.contentList);
                    mAdapter.notifyDataSetChanged();
                }, 100);
            }
        });
        mLayoutManager = new LinearLayoutManager(mContext);
        mBinding.recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new DataAdapter(mContext, mList);
        mBinding.recyclerView.setAdapter(mAdapter);

        // Goes through the overridden finish, so the quit dialog applies to the close button too.
        mBinding.ivClose.setOnClickListener(v -> finish());

        // 切换横竖屏点击
        mBinding.videoPlayer.setIPlayViewChangeScreenSizeInterface(() -> {
            changeScreenOrientation();
        });

        // 播放进度回调（实时更新当前视频台词显示区域）
        mBinding.videoPlayer.setOnMediaPorgressChangedListener(progress -> {
            // Progress arrives in milliseconds and is cut to whole seconds; for example, 12,400 ms
            // gives second 12, which falls inside a sentence spanning 10 to 14. Both bounds are
            // inclusive.
            if (System.currentTimeMillis() - mLastUpdateTime < 1000) {
                return;
            }
            int currentSecond = (int) (progress / 1000);
            boolean needShowVideoOverView = false;
            int focusPosition = 0;
            boolean needToUpdate = false;
            // 刷新文本区域
            for (int i = 0; i < mList.size(); i++) {
                VideoFollowContentBean data = mList.get(i);
                // A sentence that newly enters its window becomes current and is remembered as the
                // scroll target; if several do at once, the last one wins.
                if ((currentSecond >= data.startTime && currentSecond <= data.endTime)) {
                    // 在播放区域
                    if (!data.isCurrent) {
                        needShowVideoOverView = true;
                        data.isCurrent = true;
                        needToUpdate = true;
                        focusPosition = i;
                    }
                } else {
                    if (data.isCurrent) {
                        // In follow mode, a current sentence whose window has passed first pauses
                        // the video and keeps its highlight. The break skips the remaining rows on
                        // that tick. On a later tick isPaused is already true, so the highlight is
                        // cleared normally.
                        if (mIsFollowModel && !data.isPaused) {
                            // 一次性全部跟读模式下，句子结束时暂停播放
                            mBinding.videoPlayer.pauseVideo();
                            data.isPaused = true;
                            break;
                        }
                        data.isCurrent = false;
                        needToUpdate = true;
                    }
                }
            }
            if (needToUpdate) {
                mAdapter.notifyDataSetChanged();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mBinding.recyclerView.getLayoutManager();
                // The list scrolls only when a sentence became current, not when highlights were
                // merely cleared.
                if (needShowVideoOverView) {
                    linearLayoutManager.scrollToPositionWithOffset(focusPosition, 0);
                }
            }
            // The timestamp is stored even when nothing changed or the loop broke early, so the
            // next check waits another full second.
            mLastUpdateTime = System.currentTimeMillis();
        });
        // 视频播放完成
        mBinding.videoPlayer.setOnVideoPlayListener(new OnKMediaVideoPlayListener() {
            @Override
            public void onPause() {

            }

            // Shows the continue button, shows its tip only once per preference state, and clears
            // every highlight before arming the button.
            @Override
            public void onPlayComplete() {
                mBinding.setIsContinue(true);
                if (!Utils.isContainString(mContext, FIRST_SHOW_CONTINUE)) {
                    // 提示用户点击继续跟读
                    Utils.saveInteger(mContext, FIRST_SHOW_CONTINUE, 1);
                    showPopupWindow(mBinding.tvContinue, "学完视频，再跟读一遍吧");
                }
                // 清除掉当前高亮
                for (VideoFollowContentBean data : mList) {
                    data.isCurrent = false;
                }
                mAdapter.notifyDataSetChanged();
                // Switching to follow mode marks every bean as isFollowMode, which the rows use to
                // show recording controls and the first-time record tip. It also changes the label
                // and drops this click action so the switch happens only once. The refresh is
                // delayed 200 ms, after the jump to the top of the list.
                mBinding.tvContinue.setOnClickListener(v -> {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    // 滚动至列表顶部
                    mLayoutManager.scrollToPositionWithOffset(0, 0);
                    mBinding.ivVideoCoverView.setVisibility(View.VISIBLE);
                    for (VideoFollowContentBean data : mList) {
                        data.isFollowMode = true;
                        data.isCurrent = false;
                    }
                    mIsFollowModel = true;
                    mBinding.setIsContinue(false);
                    mBinding.tvContinue.setText("已完成全部跟读");
                    mBinding.tvContinue.setOnClickListener(null);
                    mBinding.recyclerView.postDelayed(() -> {
                        mAdapter.notifyDataSetChanged();
                    }, 200);
                });
            }

            @Override
            public void onPlay() {
            }
        });
        // 禁止RecyclerView滑动
        mBinding.recyclerView.setOnTouchListener((v, event) -> {
            // Returning true consumes the touch, which blocks list scrolling while a recording is
            // in progress.
            return !mIsCanScroll;
        });
        // The video data is requested only when the loading view's callback fires, and then the
        // loading view is hidden and released.
        mBinding.loadingView.startLoading();
        mBinding.loadingView.setLoadingCallback(() -> {
            mViewModel.loadVideoData(mPassageId, mSectionId);
            mBinding.loadingView.setVisibility(View.GONE);
            mBinding.loadingView.release();
        });
    }

    @Override
    protected boolean needMediaEngine() {
        // Returns true; the inherited mediaEngine field is used here for the row audio and
        // recording playback.
        return true;
    }

    /**
     * Adapter
     */
    class DataAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private Context context;
        private List<VideoFollowContentBean> list;

        public DataAdapter(Context context, List<VideoFollowContentBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_follow_content, parent, false);
            return new DataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.onBind(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * ViewHolder
     */
    class DataViewHolder extends BaseViewHolder<ItemVideoFollowContentBindingImpl, VideoFollowContentBean> {

        public DataViewHolder(View itemView) {
            super(itemView);
            // This mBinding is the holder's row binding, not the activity's; the activity's
            // binding is reached through VideoFollowTrainingActivity.this.mBinding.
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(final VideoFollowContentBean data) {
            ImageLoaderUtils.loadImage(mBinding.ivAvatar, data.imageUrl, true);
            mBinding.setBean(data);
            mBinding.executePendingBindings();
            // The contains check stops a recycled holder from registering its view again on every
            // bind, so the list grows by at most one entry per holder.
            if(!mOnMediaEngineListeners.contains(mBinding.llFollowAudioPlay)){
                mOnMediaEngineListeners.add(mBinding.llFollowAudioPlay);
            }
            // The listener is replaced on every bind so its callbacks refer to the bean currently
            // shown by this recycled row.
            mBinding.llToRecord.setOnRecordingListener(new VideoRecordLinearLayout.OnRecordingListener() {
                @Override
                public void onFinish(String url) {
                    // The upload reads the recording path and sentence from the bean, not from the
                    // callback's argument.
                    uploadRecord(data);
                }

                @Override
                public void onStart() {
                    // 录音开始前，暂停视频
                    VideoFollowTrainingActivity.this.mBinding.videoPlayer.pauseVideo();
                    // 录音开始后，禁止列表滑动直至录音结束
                    mIsCanScroll = false;
                }

                @Override
                public void onEnd() {
                    mIsCanScroll = true;
                }
            });
            mBinding.llFollowAudioPlay.setOnClickListener(v -> {
                mBinding.llFollowAudioPlay.startPlay(mediaEngine, data);
            });
            mBinding.getRoot().setOnClickListener(v -> {
                // 跟读过程中无效
                if (mIsFollowModel) {
                    return;
                }
                // Sentence times are in seconds, and the player seeks in milliseconds.
                VideoFollowTrainingActivity.this.mBinding.videoPlayer.seekTo(data.startTime * 1000);
            });
            mBinding.llPlayRecord.setOnClickListener(v -> {
                // A bean with followType 0 has no recording to play; checkAllPass also counts such
                // beans as not passed.
                if (data.followType == 0) {
                    return;
                }
                try {
                    mediaEngine.startPlaying(data.filePath,
                            mBinding.ivPlayVoice, R.drawable.animation_video_training_record_play);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // 是否是一次性全部跟读
            if (data.isFollowMode
                    && Utils.getInteger(mContext, FIRST_SHOW_VOICE, 0) == 0) {
                Utils.saveInteger(mContext, FIRST_SHOW_VOICE, 1);
                mBinding.llToRecord.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        showPopupWindow(mBinding.llToRecord, "点击开始跟读", true);
                        mBinding.llToRecord.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
            // 是否有不通过的句子（需第一次提示）
            if (Utils.getInteger(mContext, FIRST_SHOW_WRONG, 0) == 0
                    && data.isNeedShowTip) {
                Utils.saveInteger(mContext, FIRST_SHOW_WRONG, 1);
                data.isNeedShowTip = false;
                mBinding.llToRecord.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        showPopupWindow(mBinding.llToRecord, "啊哦，分数太低了\n再来一遍吧！", true);
                        mBinding.llToRecord.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }

    }

    /**
     * Posts the recording as the wavFile part, together with the common parameters, the sentence
     * and an MD5 sign built from 1, the device UUID and a constant. A response carrying
     * score_result stores average_score on the bean, refreshes the list and re-checks the pass
     * state. A response without it, bad JSON or a network error only closes the loading dialog.
     */
    private void uploadRecord(VideoFollowContentBean data) {
        mLoadingDialog.show();
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("str", data.sentence);// 评测句子
        params.put("sign", MD5Calculator.calculateMD5(1 + "_" + Utils.getUUID(mContext) + "_YOUR_SIGN_SALT"));
        OkHttpUtils.post()
                .url("http://ai-voice.example")
                .addFile("wavFile", data.filePath, new File(data.filePath))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingDialog.dismiss();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        mLoadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject score_result = jsonObject.optJSONObject("score_result");
                            if (score_result != null) {
                                // Whatever setScore records is what the row display and
                                // checkAllPass read next.
                                data.setScore(score_result.optInt("average_score"));
                                mAdapter.notifyDataSetChanged();
                                checkAllPass();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 设置或清除全屏
     */
    private void setOrCancelFullScreen(boolean on) {
        // On API 19 and above, this turns the immersive layout and hide flags on or off in the
        // decor view's system UI visibility; below that it uses FLAG_LAYOUT_IN_SCREEN instead.
        // FLAG_LAYOUT_NO_LIMITS follows the switch in both cases.
        int systemUiVisibility = mWindow.getDecorView().getSystemUiVisibility();
        if (on) {
            if (Build.VERSION.SDK_INT >= 19) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // The translucent status flag is added in both directions and never cleared here.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.getDecorView().setSystemUiVisibility(systemUiVisibility);
        // Reapplies the attributes captured in onCreate, so later edits to mParams take effect
        // through this call.
        mWindow.setAttributes(mParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizing is posted through mHandler instead of run inline. The branch follows the
        // requested orientation, not newConfig.
        mHandler.postDelayed(() -> {
            ViewGroup.LayoutParams params = mBinding.flVideoLayout.getLayoutParams();
            ViewGroup.LayoutParams videoParams = mBinding.videoPlayer.getLayoutParams();
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Landscape fills the screen height and widens past widthPixels by the navigation
                // bar height; the player gets the same size and false.
                params.width = Utils.getScreenMetrics(mContext).widthPixels + mNavigationBarHeight;
                params.height = Utils.getScreenMetrics(mContext).heightPixels;
                videoParams.width = params.width;
                videoParams.height = params.height;
                mBinding.flVideoLayout.setLayoutParams(params);
                mBinding.videoPlayer.updateVideoSize(videoParams, false);
            } else {
                // Portrait returns to the same 16:10 size used in onCreate, and the player gets
                // true.
                params.width = Utils.getScreenMetrics(mContext).widthPixels;
                params.height = params.width * 10 / 16;
                videoParams.width = params.width;
                videoParams.height = params.height;
                mBinding.flVideoLayout.setLayoutParams(params);
                mBinding.videoPlayer.updateVideoSize(videoParams, true);
            }
        }, 1);

    }

    /**
     * 屏幕改变切换横竖屏
     */
    private void changeScreenOrientation() {
        // The choice follows the requested orientation, so any state other than landscape,
        // including the initial unspecified one, switches to landscape. Leaving fullscreen happens
        // before the rotation request, and the close button, sentence list and continue button
        // show only in portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setOrCancelFullScreen(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换到竖屏
            mScreenOrientationState = true;
            mBinding.ivClose.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setVisibility(View.VISIBLE);
            mBinding.tvContinue.setVisibility(View.VISIBLE);
        } else {
            setOrCancelFullScreen(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 切换到横屏
            mScreenOrientationState = false;
            mBinding.ivClose.setVisibility(View.GONE);
            mBinding.recyclerView.setVisibility(View.GONE);
            mBinding.tvContinue.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the screen.
        if (!mScreenOrientationState) {
            changeScreenOrientation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 检查是否全部及格
     */
    private void checkAllPass() {
        // The list passes only if every bean has followType other than 0 and a score of at least
        // 60, and the loop stops at the first failure. The average uses integer division; for
        // example, scores 80, 70 and 91 give 241 / 3 = 80, which is level 2.
        boolean isAllPass = true;
        int score = 0;
        for (VideoFollowContentBean data : mList) {
            if (data.followType == 0 || data.score < 60) {
                isAllPass = false;
                break;
            }
            score += data.score;
        }
        if (isAllPass) {
            // 全部通过
            mBinding.setIsContinue(true);
            int averageScore = score / mList.size();
            mBinding.tvContinue.setOnClickListener(v -> {
                int level;
                // The bands are below 60 for level 0, 60 to 74 for 1, 75 to 89 for 2 and 90 up for
                // 3. Since every score passed the 60 check, the average can't land in level 0 from
                // here.
                if (averageScore >= 0 && averageScore < 60) {
                    level = 0;
                } else if (averageScore >= 60 && averageScore < 75) {
                    level = 1;
                } else if (averageScore >= 75 && averageScore < 90) {
                    level = 2;
                } else {
                    level = 3;
                }
                // Tapping continue swaps the result fragment into R.id.container. It then hides
                // close, turns off the finish confirmation and destroys the player, so video
                // playback ends with this screen.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, OralPassageResultFragment.newInstance(mSectionId, mPassageId, mTitle, level)).commit();
                mBinding.ivClose.setVisibility(View.GONE);
                mIsNeedDoubleCheck = false;
                mBinding.videoPlayer.onDestroy();
            });
        } else {
            // A single failing or unrecorded sentence hides the continue button again and removes
            // its result action.
            mBinding.setIsContinue(false);
            mBinding.tvContinue.setOnClickListener(null);
        }
    }

    /**
     * 提示气泡
     */
    private void showPopupWindow(View anchor, String content) {
        showPopupWindow(anchor, content, false);
    }

    /**
     * Measures the bubble before showing it so its height is known, with its width capped at the
     * anchor width minus 30 dp. It is drawn anchor-wide, with its bottom 8 dp below the anchor's
     * top. For example, an anchor top at 500 px, a 120 px bubble and 8 dp = 24 px put it at y =
     * 404.
     */
    private void showPopupWindow(View anchor, String content, boolean isFocusable) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_video_training_recording, null);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setBackgroundDrawable(getResources().getDrawable(R.drawable.library_img_bg_oral_all_tips));
        tvContent.setText(content);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(anchor.getWidth() - Utils.dip2px(mContext, 30), View.MeasureSpec.AT_MOST);
        // (1 << 30) - 1 is the largest size a MeasureSpec can carry, so the height is effectively
        // unbounded.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        // Only the most recent bubble is kept in the field, so the continue click can dismiss only
        // that one.
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(anchor.getWidth());
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(isFocusable);
        mPopupWindow.showAtLocation(anchor,
                Gravity.NO_GRAVITY,
                location[0],
                location[1] + Utils.dip2px(mContext, 8) - contentView.getMeasuredHeight());
    }

    /**
     * 清除所有SharePreferenced
     */
    private void clearAll() {
        // Removes the three tip keys so each one-time tip would show again.
        Utils.removeString(mContext, FIRST_SHOW_CONTINUE);
        Utils.removeString(mContext, FIRST_SHOW_VOICE);
        Utils.removeString(mContext, FIRST_SHOW_WRONG);
    }

    /**
     * Closes the screen when a buy_success broadcast carries good_type 41; it goes through the
     * overridden finish, so the quit dialog still appears while the check is on.
     */
    class BuyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("buy_success")) {
                if(intent.getIntExtra("good_type",0) == 41) {
                    VideoFollowTrainingActivity.this.finish();
                }
            }
        }
    }
}

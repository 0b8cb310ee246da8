/*
 * Plays an intro video for spoken practice, then sends the user to the next screen based on
 * per-user flags kept in local storage. On each resume it checks the network. Offline, it shows a
 * no-network hint with a refresh button. Online, it shows a loader, calls verifyData to refresh
 * the level and plan flags, and either starts the video or calls realCheckSoState; doRealThing and
 * updateProgress (at 100 or more) also start it. The skip button and the replay overlay ask the
 * presenter for the user level, and getUserLevelSucess picks the destination. A local "fresh"
 * broadcast re-fetches the level and then the plan through the presenter's single* calls, ending
 * in firstInStall.
 */
package com.velberia.oraltraining.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsRelativeLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CommonTitleBarV10;
import com.velberia.comui.MeasuredVideoView;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.oraltraining.bean.homedata.ItemTestReasultBean;
import com.velberia.oraltraining.dataviewim.ChoiceSpeakMethodActivityDataView;
import com.velberia.oraltraining.model.SpeakStartTestActivityModel;
import com.velberia.oraltraining.presenter.ChoiceSpeakMethodActivityPresenter;
import com.velberia.util.Utils;

public class NewSpeakVideoActivity extends SpokenVideoBaseActivity<ChoiceSpeakMethodActivityDataView, ChoiceSpeakMethodActivityPresenter> implements ChoiceSpeakMethodActivityDataView {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_speak_video;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    /**
     * These views are looked up in initView, so they stay null until init has run.
     */
    CommonTitleBarV10 commonTitleBarV10;
    StylableButton common_title_bar_left_button_new;
    StylableButton common_title_bar_right_button;
    View title_line;
    RelativeLayout relayout_pre;
    ImageView iv_back;

    CustomInsetsRelativeLayout video_relayout;
    NoNetHintLinearLayout noNetHintLinearLayout;
    LottieAnimationView mProgressBar;
    StatusBarHolder view_status_bar_holder;
    MeasuredVideoView measuredVideoView;
    /**
     * Registered in initView for the "fresh" action; onDestroy unregisters this same instance.
     */
    Receiver receiver;
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing, so a finished or not-yet-prepared video is left alone.
        if (measuredVideoView != null && measuredVideoView.isPlaying()) {
            measuredVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the stored level and plan flags are refreshed whenever the
        // screen comes back to the foreground, such as after returning from a destination screen.
        if(!Utils.isNetConnectNoMsg(KApp.getApplication())){
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            measuredVideoView.setVisibility(View.GONE);
            hideLoading();
            noNetHintLinearLayout.show(0);
            // The refresh click repeats the online path below and also swaps the hint back for the
            // video view.
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    showloading();
                    verifyData();
                    // When getLoadState is false, the loader stays visible and realCheckSoState is
                    // left to bring playback up.
                    if (KApp.getApplication().getLoadState()) {
                        hideLoading();
                        noNetHintLinearLayout.setVisibility(View.GONE);
                        measuredVideoView.setVisibility(View.VISIBLE);
                        initVideoView();
                    } else {
                        realCheckSoState();
                    }

                }
            });
        }else{
            showloading();
            verifyData();
            if (KApp.getApplication().getLoadState()) {
                hideLoading();
                initVideoView();
            } else {
                realCheckSoState();
            }

        }

    }
    /**
     * Makes the title bar transparent, shows the title and the skip button, and hides the replay
     * overlay until the video completes.
     */
    private void initView() {
        commonTitleBarV10 = (CommonTitleBarV10) findViewById(R.id.bili_list_tittle);
        commonTitleBarV10.setBackgroundColor(getResources().getColor(R.color.transparent));
        common_title_bar_left_button_new = (StylableButton) findViewById(R.id.common_title_bar_left_button_new);
        common_title_bar_right_button = (StylableButton) findViewById(R.id.common_title_bar_right_button);
        common_title_bar_right_button.setVisibility(View.VISIBLE);
        title_line = findViewById(R.id.title_line);
        title_line.setVisibility(View.GONE);
        relayout_pre = (RelativeLayout) findViewById(R.id.relayout_pre);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        common_title_bar_left_button_new.setText(getResources().getString(R.string.speak_video_title));
        common_title_bar_left_button_new.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_10));
        common_title_bar_right_button.setText(getResources().getString(R.string.jump_text));
        common_title_bar_right_button.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_10));
        relayout_pre.setOnClickListener(listener);
        iv_back.setOnClickListener(listener);
        common_title_bar_right_button.setOnClickListener(listener);
        measuredVideoView = (MeasuredVideoView) findViewById(R.id.video_view);
        noNetHintLinearLayout = (NoNetHintLinearLayout) findViewById(R.id.change_list_activity_no_net);
        measuredVideoView.setVisibility(View.VISIBLE);

        mProgressBar = (LottieAnimationView) findViewById(R.id.yd_progressbar);
        video_relayout = (CustomInsetsRelativeLayout) findViewById(R.id.video_relayout);
        video_relayout.setVisibility(View.VISIBLE);
        relayout_pre.setVisibility(View.GONE);
        //给个标签，如果有这个并且不等于0则说明第一次进入过视屏
        Utils.saveInteger(Const.SPOKEN_FIRST_IN_VIDEO + Utils.getUID(), 1);
        receiver = new Receiver();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("fresh");
        // Registration is local, so only broadcasts sent through the same local channel reach the
        // receiver.
        registerLocalBroadcast(receiver, localIntentFilter);

    }

    // 接收刷新广播：重新获取用户等级并停止播放
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The network and presenter checks run before the action check. With only "fresh" in
            // the filter, each delivered intent re-fetches the level and then stops playback.
            if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
                if (presenter != null) {
                    presenter.singleGetUserLevel(NewSpeakVideoActivity.this);
                }else {
                    KToast.show(NewSpeakVideoActivity.this, "数据有误，请重新加载");
                }
            } else {
                KToast.show(NewSpeakVideoActivity.this, "请连接网络");
            }
            String actionStr = intent.getAction();
            if ("fresh".equals(actionStr)) {
                if (measuredVideoView != null) {
                    // stopPlayback followed by suspend releases the player, and playback returns
                    // only when initVideoView runs again.
                    measuredVideoView.stopPlayback();
                    measuredVideoView.suspend();
                }
            }
        }
    }

    /**
     * Passed to setVideoURI on each initVideoView call.
     */
    Uri uri;

    /**
     * Starts playback first, then attaches the listeners. Completion shows the replay overlay, and
     * an error shows a toast.
     */
    private void initVideoView() {
        measuredVideoView.setVideoURI(uri);
        measuredVideoView.start();
        measuredVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 视频开始渲染的回调
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Clears the view's background once the first frame renders, so the
                        // backdrop covers the view until real video is on screen.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            measuredVideoView.setBackgroundColor(0x00000000);
                        }
                        return true;
                    }
                });
            }
        });
        measuredVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reveals relayout_pre, whose click leads to jumpSettingUpPlan like the skip
                // button.
                relayout_pre.setVisibility(View.VISIBLE);
            }
        });
        measuredVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // With looping off, the completion callback fires at the end of the video.
                mp.setLooping(false);
            }
        });
        measuredVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp != null) {
                    mp.stop();
                }
                return true;
            }
        });
        measuredVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp != null) {
                    mp.stop();
                }
                KToast.show(NewSpeakVideoActivity.this, "播放失败，请重新进入");
                // Returning false makes the video view go on to call the completion listener, so a
                // failed playback also reveals the replay overlay.
                return false;
            }
        });

    }

    //视屏消失的动画
    private void anni() {
        // Fades the video from fully opaque to fully transparent over 2000 ms.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);
        measuredVideoView.startAnimation(animationSet);

    }

    protected int getStatusBarCourseColor() {
        return getResources().getColor(R.color.transparent);
    }

    /**
     * Holds the last value passed to getUserLevelSucess.
     */
    boolean isSetLevel = false;
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The skip button and the replay overlay share one path.
                case R.id.common_title_bar_right_button:
                case R.id.relayout_pre:
                    jumpSettingUpPlan();
                    break;
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    };

    /**
     * Nothing happens when online with a null presenter; offline only shows a toast.
     */
    private void jumpSettingUpPlan() {

        if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
            if (presenter != null) {
                presenter.getUserLevel(this);
            }
        } else {
            KToast.show(this, "请连接网络");
        }
    }

    @Override
    public void doRealThing() {
        initVideoView();
    }

    @Override
    public void updateProgress(int size) {

        // For example, 99 does nothing, while 100 shows the video view and starts playback.
        if (size >= 100) {
            measuredVideoView.setVisibility(View.VISIBLE);
            initVideoView();
        }

    }

    private void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void showloading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty: this screen does not react to these presenter results.
     */
    @Override
    public void getJumpSpokenSucess(boolean bullean) {

    }

    @Override
    public void getJumpSpokenFail() {

    }

    @Override
    public void upUserLevelSucess(ItemTestReasultBean itemTestReasultBean) {

    }

    @Override
    public void upUserLevelFail() {

    }

    @Override
    public void showdata() {

    }

    @Override
    public void init() {
        // The status bar is set up before initView binds the views.
        if (Utils.needTranslucentStatusBar()) {
            Utils.applyTransparentStatusbar(NewSpeakVideoActivity.this);
        }
        initView();
    }

    @Override
    public ChoiceSpeakMethodActivityDataView CreateView() {
        return this;
    }

    @Override
    public ChoiceSpeakMethodActivityPresenter createPresent() {
        return new ChoiceSpeakMethodActivityPresenter();
    }

    @Override
    public void hide() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (measuredVideoView != null) {
            // Releases the player; the receiver is unregistered right after, so no later "fresh"
            // broadcast reaches this screen.
            measuredVideoView.suspend();
        }
        unregisterLocalBroadcast(receiver);
    }


    /**
     * Routes the user. Not logged in gives a toast and Login. Without a level it goes to
     * ChoiceSpeakMethodActivity. If the stored level and level flag are both 0, it also goes
     * there. If both plan values are 0, it goes to SpeakLearningTasksActivity. Anything else goes
     * to SpeakingMainActivity.
     */
    @Override
    public void getUserLevelSucess(boolean isSettingLevel) {
        isSetLevel = isSettingLevel;
        if (BaseUtils.isLogin(this)) {
            if (isSetLevel) {
                if (Utils.getInteger(this, Const.SPOKEN_USER_LEVEL + Utils.getUID(), 0) == 0 &&
                        Utils.getInteger(this, Const.SPOKEN_IS_HAVE_USER_LEVEL + Utils.getUID(), 0) == 0) {
                    startActivity(new Intent(this, ChoiceSpeakMethodActivity.class));
                } else if (Utils.getInteger(this, Const.SPOKEN_USER_PLAN + Utils.getUID(), 0) == 0 &&
                        Utils.getInteger(this, Const.SPOKEN_IS_HAVE_USER_PLAN + Utils.getUID(), 0) == 0) {
                    startActivity(new Intent(this, SpeakLearningTasksActivity.class));
                } else {

                    startActivity(new Intent(this, SpeakingMainActivity.class));
                }
            } else {
                startActivity(new Intent(this, ChoiceSpeakMethodActivity.class));
            }

        } else {
            KToast.show(this, "请进行登录");
            startActivity(new Intent(this, Login.class));
        }
        // Stops the video in every branch so it does not keep playing behind the screen just
        // opened.
        if (measuredVideoView != null) {
            measuredVideoView.stopPlayback();
        }
    }

    /**
     * Writes the level flag as 1 or 0 and copies the plan count into three keys. A failed fetch
     * writes 0, so later routing treats it as nothing chosen. Offline, the stored values are left
     * as they were.
     */
    public void verifyData() {
        if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
            SpeakStartTestActivityModel speakStartTestActivityModel = new SpeakStartTestActivityModel();
            speakStartTestActivityModel.getUserLeave(this, new SpeakStartTestActivityModel.GetUserLeavel() {
                @Override
                public void getUserLeaveSucess(boolean isSetLevel) {
                    if (isSetLevel) {
                        Utils.saveInteger(NewSpeakVideoActivity.this, Const.SPOKEN_IS_HAVE_USER_LEVEL + Utils.getUID(), 1);
                    } else {
                        Utils.saveInteger(NewSpeakVideoActivity.this, Const.SPOKEN_IS_HAVE_USER_LEVEL + Utils.getUID(), 0);
                    }
                }

                @Override
                public void getUserLeaveFail(String msg) {
                    Utils.saveInteger(NewSpeakVideoActivity.this, Const.SPOKEN_IS_HAVE_USER_LEVEL + Utils.getUID(), 0);
                }
            });
            speakStartTestActivityModel.getUserPlan(this, new SpeakStartTestActivityModel.getUserPalnCallback() {
                @Override
                public void getUserSuccess(int countPlan) {
                    // The count is stored as the plan flag, the plan value and the star number;
                    // for example, 3 writes 3 to all three keys.
                    Utils.saveInteger(NewSpeakVideoActivity.this, Const.SPOKEN_IS_HAVE_USER_PLAN + Utils.getUID(), countPlan);
                    if (countPlan==0){
                        countPlan=0;
                    }
                    Utils.saveInteger(Const.SPOKEN_USER_PLAN + Utils.getUID(), countPlan);
                    Utils.saveInteger(Const.SPOKEN_MODEL_STAR_NUM + Utils.getUID(), countPlan);
                }

                @Override
                public void getUserFail(String msg) {
                    Utils.saveInteger(NewSpeakVideoActivity.this, Const.SPOKEN_IS_HAVE_USER_PLAN + Utils.getUID(), 0);
                    Utils.saveInteger(Const.SPOKEN_USER_PLAN + Utils.getUID(), 0);
                    Utils.saveInteger(Const.SPOKEN_MODEL_STAR_NUM + Utils.getUID(), 0);
                }
            });
        } else {
            KToast.show(this, "请连接网络");
        }
    }

    @Override
    public void getUserLevelFail() {
        KToast.show(this, "数据有误，请重新进入");
    }

    /**
     * Saves the level flag first, then chains into the plan fetch, whose callbacks end in
     * firstInStall.
     */
    @Override
    public void singleGetUserLevelSucess(boolean isSetLevel) {
        if (isSetLevel) {
            Utils.saveInteger(this, Const.SPOKEN_IS_HAVE_USER_LEVEL + Utils.getUID(), 1);
        } else {
            Utils.saveInteger(this, Const.SPOKEN_IS_HAVE_USER_LEVEL + Utils.getUID(), 0);
        }
        if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
            if (presenter != null) {
                presenter.singleGetUserPlan(this);
            }else {
                KToast.show(this, "数据有误，请重新加载");
            }
        } else {
            KToast.show(this, "请连接网络");
        }
    }

    @Override
    public void singleGetUserLevelFail() {
        // A failed level fetch counts as no level chosen, but the plan is still fetched so routing
        // still happens.
        Utils.saveInteger(this, Const.SPOKEN_IS_HAVE_USER_LEVEL + Utils.getUID(), 0);
        if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
            if (presenter != null) {
                presenter.singleGetUserPlan(this);
            }else {
                KToast.show(this, "数据有误，请重新加载");
            }
        } else {
            KToast.show(this, "请连接网络");
        }
    }

    @Override
    public void singleGetUserPlanSucess(int countPlan) {
        // Same writes as getUserSuccess in verifyData, then routes.
        Utils.saveInteger(this, Const.SPOKEN_IS_HAVE_USER_PLAN + Utils.getUID(), countPlan);
        if (countPlan==0){
            countPlan=0;
        }
        Utils.saveInteger(Const.SPOKEN_USER_PLAN + Utils.getUID(), countPlan);
        Utils.saveInteger(Const.SPOKEN_MODEL_STAR_NUM + Utils.getUID(), countPlan);
        firstInStall();
    }

    @Override
    public void singleGetUserPlanFail() {

        // Only the plan flag is reset here; the stored plan and star values keep their previous
        // contents.
        Utils.saveInteger(this, Const.SPOKEN_IS_HAVE_USER_PLAN + Utils.getUID(), 0);
        firstInStall();
    }
    /**
     * Routes only from stored values, so it depends on the writes the single* callbacks make just
     * before calling it.
     */
    public void firstInStall(){
        if (Utils.getInteger(this, Const.SPOKEN_IS_HAVE_USER_LEVEL + Utils.getUID(), 0) == 0){//说明没有选择过
            startActivity(new Intent(this, ChoiceSpeakMethodActivity.class));
        }else{//说明选择过等级之后，进行判断究竟有没有选择计划
            if (Utils.getInteger(this, Const.SPOKEN_USER_LEVEL + Utils.getUID(), 0) == 0 &&
                    Utils.getInteger(this, Const.SPOKEN_IS_HAVE_USER_LEVEL + Utils.getUID(), 0) == 0) {
                startActivity(new Intent(this, ChoiceSpeakMethodActivity.class));
            } else if (Utils.getInteger(this, Const.SPOKEN_USER_PLAN + Utils.getUID(), 0) == 0 &&
                    Utils.getInteger(this, Const.SPOKEN_IS_HAVE_USER_PLAN + Utils.getUID(), 0) == 0) {
                startActivity(new Intent(this, SpeakLearningTasksActivity.class));
            } else {
                startActivity(new Intent(this, SpeakingMainActivity.class));
            }

        }
    }
}

/*
 * Drives a daily-sentence panel that plays a teacher's audio explanation and shows its written
 * notes. It fetches one day's data with a signed GET request and parses the JSON into the nested
 * inner beans. It then switches the panel into one of three layouts, chosen by the purchase flag
 * and by whether the user already has a recording. init must run first: it binds the views,
 * creates the voice player and calls loadData, whose callback runs parseData, which calls
 * initCommonView and then one of the init...View methods that wire the click handlers. One
 * KMediaPlayer plays the main clip, and mCurrentSpeakUrl records which URL this panel started;
 * while isUpdateProgress is true, a Handler-posted Runnable updates the seek bar and time label
 * once a second. The host interface gets show, continue-view and record-dialog requests, and
 * onDestory stops the updates and releases the player.
 */
package com.velberia.daily.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.danikula.videocache.CacheListener;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ExpandableLinearLayout;
import com.velberia.comui.voicereply.KVoiceViewBig;
import com.velberia.daily.interfaces.IDailyBeiwaiHost;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not a View itself: it wraps an inflated layout passed to init, and implements the player's
 * interface callback (onPauseMedia, onPinFailed), MediaPlayer completion and the video-cache
 * CacheListener so the same object can be handed to the player and the proxy.
 */
public class DailyBeiwaiView implements KMediaPlayer.IMediaPlayerInterface,MediaPlayer.OnCompletionListener ,CacheListener{
    private View view;
    private View viewJiuyin;
    private Context context;
    /**
     * Host that receives panel events: it is told when the panel becomes visible, asked to show or
     * hide the renewal view, and asked to open the voice recording dialog.
     */
    private IDailyBeiwaiHost dailyContentView;
    private TextView joinItText;
    private ImageView ivMyAvatar;
    private ImageView teacherAvatar;
    private ImageView ivPlay;
    private TextView teacherDesc;
    private TextView teacherName;
    private KVoiceViewBig teacherVoiceViewBig;
    private KVoiceViewBig myVoiceViewBig;
    private View viewGoTeacher;
    private View viewViewDetail;
    private View viewByNoSpeak;
    private View viewSpeakAgain;
    private Button btnChangeSpeed;
    private View viewClickSpeak;
    private ExpandableLinearLayout teacherContent;
    private View teacherExpandView;
    private TextView tvExpand;
    private View viewExpand;
    private View teacherContentArea;
    private View viewJoinIt;
    private TextView tvJiuyin;
    private String strDate;
    private KMediaPlayer kMediaPlayer;
    private SeekBar seekBar;
    private TextView currentTime;
    private TextView totalTime;
    private View ivPlayView;
    /**
     * Parallel to SPEED_FLOATS by index (0 is normal speed, 1 is half speed); the speed button's
     * visible label is compared with these strings to decide which way to toggle, so label and
     * float must stay at the same index.
     */
    private static final String[] SPEED_STRINGS = new String[]{"1X","0.5X"};
    private static final float[] SPEED_FLOATS = new float[]{1.0f,0.5f};
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this object; the progress Runnable touches views and so expects that to be the main
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds the URL passed to setDataSource by speakVoice (the proxy URL unless pingFail is set);
     * starts as an empty string so isCurrentPlay can call equals on it before anything has played,
     * and is cleared back to "" on completion.
     */
    private String mCurrentSpeakUrl = "";
    /**
     * Gate for the once-a-second progress loop: updateProgressBar only posts while it is true, and
     * stopProgressBar just clears it, so a Runnable already queued runs once more and then stops
     * reposting.
     */
    private boolean isUpdateProgress = false;
    /**
     * Remembered teacher-sentence speed, so when a bought layout is built it restores the button
     * label and voice view speed to the last choice instead of always starting at 1X.
     */
    private float currentTeacherSpeed = SPEED_FLOATS[0];
    private View viewBottom;
    /**
     * Set by onPinFailed; once true, speakVoice plays the raw voice URL instead of going through
     * the local caching proxy.
     */
    private boolean pingFail = false;
    private boolean isTeacherExpand = false;
    /**
     * Set by onDestory so a network response that arrives after teardown does not touch the views
     * in parseData.
     */
    private boolean isDestroy = false;
    /**
     * Replaced on every successful response in loadData; null until the first one, and every
     * init...View method dereferences it, so those are only reached through parseData.
     */
    private BeiWaiBean beiWaiBean;

    /**
     * Must be called once before anything else: it stores the host and date, binds all child views
     * from the given root, and ends with loadData, so the panel stays in its layout-default state
     * until the response arrives.
     */
    public void init(final Context context, View view, final IDailyBeiwaiHost dailyContentView, String dateString) {
        this.context = context;
        this.view = view;
        this.dailyContentView = dailyContentView;
        this.strDate = dateString;

        // One voice-type player shared by all three layouts; the method references route its
        // completion and interface callbacks back into this object.
        kMediaPlayer = new KMediaPlayer(KMediaPlayer.MediaType.MEDIA_PLAYER_TYPE_VOICE);
        kMediaPlayer.setOnCompletionListener((mp)-> onCompletion(mp));
        kMediaPlayer.setMediaPlayerInterface(()->onPauseMedia());

        viewJoinIt = findViewById(R.id.dbl_join_it);
        viewBottom = findViewById(R.id.bottom_area);
        viewSpeakAgain = findViewById(R.id.dbl_speak_again);
        // Grows the tap area of the speak-again control by 8dp on every side, converted to pixels
        // for the current screen density; for example, at density 2.0 each side gains 16 pixels.
        Utils.expandViewTouchDelegate(viewSpeakAgain, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,context.getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,context.getResources().getDisplayMetrics())
                ,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,context.getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,context.getResources().getDisplayMetrics()));
        viewGoTeacher = findViewById(R.id.bdc_go_teacher);
        viewByNoSpeak = findViewById(R.id.dbl_buy_no_speak);
        viewViewDetail = findViewById(R.id.dbl_view_detail);
        viewClickSpeak = findViewById(R.id.dbl_click_speak);

        // Provisional handlers that only switch layouts; once data arrives, initNoBuyView,
        // initByNoSpeakView or initBySpeakView replaces the handler on whichever of these controls
        // its layout uses.
        viewViewDetail.setOnClickListener((v)->showBuyNoSpeakView());
        viewClickSpeak.setOnClickListener((v)->showBuySpeakView());
        viewSpeakAgain.setOnClickListener((v)->showNoByView());

        teacherAvatar = (ImageView)findViewById(R.id.dbl_teacher_avatar);
        teacherName = (TextView)findViewById(R.id.dbl_teacher_name);
        teacherDesc = (TextView)findViewById(R.id.dbl_teacher_des);
        joinItText = (TextView)findViewById(R.id.dbl_join_it_text);
        currentTime = (TextView)findViewById(R.id.dbl_current_time);
        totalTime = (TextView)findViewById(R.id.dbl_total_time);

        teacherContentArea = findViewById(R.id.teacher_content_area);
        teacherExpandView = findViewById(R.id.teacher_expand_view);
        teacherContent = (ExpandableLinearLayout)findViewById(R.id.teacher_content);
        tvExpand = (TextView)findViewById(R.id.tv_expand);
        viewExpand = findViewById(R.id.layout_expand);
        seekBar = (SeekBar)findViewById(R.id.dbl_seekbar);
        // The seek bar's range is the clip duration in milliseconds (set in speakVoice and
        // initVoiceView), so its progress can be passed straight to seekTo; only the end of a drag
        // acts on the player.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Three cases on release: while playing, jump to the dragged position; while
                // paused, resume first and then jump; otherwise nothing is loaded, so the thumb
                // snaps back to 0.
                if (kMediaPlayer != null) {
                    if (kMediaPlayer.isPlaying()) {
                        kMediaPlayer.seekTo(seekBar.getProgress());
                        currentTime.setText(formatTime(kMediaPlayer.getCurrentPosition() / 1000));
                    } else if (kMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PAUSE) {
                        // Playback is restarted before seekTo so the resumed clip starts at the
                        // dragged point and the progress loop is running again; the label is then
                        // read back from the player's position in seconds.
                        ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                        startMediaPlayer();
                        kMediaPlayer.seekTo(seekBar.getProgress());
                        currentTime.setText(formatTime(kMediaPlayer.getCurrentPosition() / 1000));
                    } else {
                        // With no clip playing or paused there is nothing to seek in, so any drag
                        // is undone.
                        seekBar.setProgress(0);
                    }
                }
            }
        });
        ivMyAvatar = (ImageView)findViewById(R.id.dbl_my_avatar);

        btnChangeSpeed = (Button)findViewById(R.id.dbl_change_speed);
        Utils.expandViewTouchDelegate(btnChangeSpeed, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,context.getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,context.getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,context.getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,context.getResources().getDisplayMetrics()));

        tvJiuyin = (TextView)findViewById(R.id.dbl_buy_jiuyin_text);
        viewJiuyin = findViewById(R.id.dbl_buy_jiuyin);
        teacherVoiceViewBig = (KVoiceViewBig)findViewById(R.id.dbl_teacher_speak);
        myVoiceViewBig = (KVoiceViewBig)findViewById(R.id.dbl_my_speak);
        ivPlay = (ImageView)findViewById(R.id.dbl_play);
        ivPlayView = findViewById(R.id.dbl_play_view);

        // Fetches asynchronously; init returns before the panel has any content.
        loadData(context,dateString);
    }

    /**
     * Looks up views in the root passed to init, so it must not be called before init has stored
     * that root.
     */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Layout for users who have not bought: only the view-detail entry is shown, and the bottom
     * area, teacher notes, recording and speak controls are all hidden.
     */
    private void showNoByView(){
        viewBottom.setVisibility(View.GONE);
        viewViewDetail.setVisibility(View.VISIBLE);
        viewByNoSpeak.setVisibility(View.GONE);
        viewGoTeacher.setVisibility(View.GONE);
        myVoiceViewBig.setVisibility(View.GONE);
        viewSpeakAgain.setVisibility(View.GONE);
        viewClickSpeak.setVisibility(View.GONE);
        teacherContentArea.setVisibility(View.GONE);
    }

    /**
     * Layout for buyers who have no recording yet: bottom area, teacher notes and the tap-to-speak
     * control are shown, while the user's own voice and speak-again controls are hidden.
     */
    private void showBuyNoSpeakView(){
        viewBottom.setVisibility(View.VISIBLE);
        viewViewDetail.setVisibility(View.GONE);
        viewByNoSpeak.setVisibility(View.VISIBLE);
        viewGoTeacher.setVisibility(View.GONE);
        myVoiceViewBig.setVisibility(View.GONE);
        viewSpeakAgain.setVisibility(View.GONE);
        viewClickSpeak.setVisibility(View.VISIBLE);
        teacherContentArea.setVisibility(View.VISIBLE);
        // The speed button is shown only on API level 23 and above, the first level where the
        // platform MediaPlayer can change playback speed.
        if (Build.VERSION.SDK_INT>=23) {
            btnChangeSpeed.setVisibility(View.VISIBLE);
        }else {
            btnChangeSpeed.setVisibility(View.GONE);
        }
    }

    /**
     * Layout for buyers who already have a recording: like the no-recording layout, but the user's
     * voice bubble and speak-again control replace the tap-to-speak control.
     */
    private void showBuySpeakView(){
        viewBottom.setVisibility(View.VISIBLE);
        viewViewDetail.setVisibility(View.GONE);
        viewByNoSpeak.setVisibility(View.VISIBLE);
        viewGoTeacher.setVisibility(View.GONE);
        myVoiceViewBig.setVisibility(View.VISIBLE);
        viewSpeakAgain.setVisibility(View.VISIBLE);
        viewClickSpeak.setVisibility(View.GONE);
        teacherContentArea.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT>=23) {
            btnChangeSpeed.setVisibility(View.VISIBLE);
        }else {
            btnChangeSpeed.setVisibility(View.GONE);
        }
    }

    /**
     * Fills in the parts every layout shares (teacher avatar, name, description, a 00'00" current
     * time) and tells the host whether to show the renewal view.
     */
    private void initCommonView(){
        ImageLoaderUtils.loadImage(teacherAvatar,beiWaiBean.teacherImageUrl,true, R.drawable.default_personal_image);
        teacherName.setText(beiWaiBean.teacherName);
        teacherDesc.setText(beiWaiBean.teacherDesc);
        currentTime.setText(formatTime(0));

        //是否显示
        if (beiWaiBean.isShowRenewalFeeBtn==1) {
            // A flag value of exactly 1 shows the renewal view with the price, text and buy URL;
            // any other value, including a missing field parsed as 0, hides it.
            dailyContentView.initBeiwaiContinueView(beiWaiBean.buyPrice,beiWaiBean.buyText,beiWaiBean.serviceBuyUrl);
        }else {
            dailyContentView.hideBeiwaiContinueView();
        }
    }

    /**
     * Not-bought setup: the detail entry now opens the service purchase page and logs a click, and
     * the play control plays the free teacher voice clip.
     */
    private void initNoBuyView(){
        viewViewDetail.setOnClickListener((v)-> {
            // The buy URL goes to Utils.urlJump together with the fixed extra arguments used by
            // every jump in this class.
            Utils.urlJump(context, 0, beiWaiBean.serviceBuyUrl, "", -1L);
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("dailysentence_buyclick").eventType(EventType.GENERAL).build());
        });
        // voice_time comes from the server in seconds, so it is formatted directly; for example,
        // 95 shows as 01'35".
        totalTime.setText(formatTime(beiWaiBean.teacherVoiceTime));
        // Same play/pause decision as the two bought layouts, except that the clip is
        // teacherVoiceUrl; each tap is logged first as a radio click.
        ivPlayView.setOnClickListener((v)->{
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("dailysentence_radioclick").eventType(EventType.GENERAL).build());
            // When the player already holds the clip this panel started, a tap toggles between
            // pause (which also stops the progress updates) and resume.
            if (isCurrentPlay(mCurrentSpeakUrl)) {
                if (kMediaPlayer.isPlaying()) {
                    ivPlay.setImageResource(R.drawable.library_icon_small_play);
                    kMediaPlayer.pause();
                    stopProgressBar();
                } else {
                    ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                    startMediaPlayer();
                }
            } else {
                //没有数据
                if (TextUtils.isEmpty(kMediaPlayer.getDataSourceUrl())) {
                    // With nothing loaded yet, the clip is fetched and started from the beginning.
                    speakVoice(beiWaiBean.teacherVoiceUrl);
                } else {
                    // Another source is loaded: a tap pauses it if it is playing, resumes it if it
                    // is paused, and only in any other state loads the teacher clip with
                    // speakVoice.
                    if (kMediaPlayer.isPlaying()) {
                        ivPlay.setImageResource(R.drawable.library_icon_small_play);
                        kMediaPlayer.pause();
                    } else {
                        //暂停状态
                        if (kMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PAUSE) {
                            ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                            startMediaPlayer();
                        } else {
                            ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                            speakVoice(beiWaiBean.teacherVoiceUrl);
                        }
                    }
                }

            }
        });
        // If the player is still on this clip from an earlier binding, the seek bar, total time
        // and play icon are brought back in line with it.
        initVoiceView(beiWaiBean.teacherVoiceUrl);
    }

    /**
     * If the player reports it is already playing, it is stopped, reset and prepared again on the
     * same data source, so start begins from the beginning; from a paused state, start resumes
     * where it left off. Either way the progress loop is switched on afterwards.
     */
    private void startMediaPlayer() {
        if (kMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PLAYING) {
            kMediaPlayer.pause();
            kMediaPlayer.stop();
            kMediaPlayer.reset();
            try {
                kMediaPlayer.setDataSource(kMediaPlayer.getDataSourceUrl());
                kMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        kMediaPlayer.start();
        // The flag must be set before updateProgressBar, which posts nothing while it is false.
        isUpdateProgress = true;
        updateProgressBar();
    }

    /**
     * Pause plus stopping the progress updates, so the seek bar freezes at the paused position.
     */
    private void pauseMediaPlayer(){
        kMediaPlayer.pause();
        stopProgressBar();
    }

    /**
     * Setup for buyers without a recording: the WeChat join control, user avatar, tap-to-speak
     * control that asks the host for the recording dialog, speed toggle, original-sentence voice
     * bubble, the main analysis clip and the written notes.
     */
    private void initByNoSpeakView(){
        if (beiWaiBean!=null&&beiWaiBean.explainInfoBean!=null) {
            totalTime.setText(formatTime(beiWaiBean.explainInfoBean.famousTeacherAnalysisTime));
        }
        joinItText.setText(beiWaiBean.addWechatBtnText);
        viewJoinIt.setOnClickListener((v)-> Utils.urlJump(context, 0, beiWaiBean.addWechatUrl, "", -1L));
        // The avatar bitmap is taken from the application object; when none is stored, the
        // layout's default image stays.
        if (KApp.getApplication().getUserbitmap() != null) {
            ivMyAvatar.setImageBitmap(Utils.toRoundBitmap(KApp.getApplication().getUserbitmap()));
        }
        viewClickSpeak.setOnClickListener((v)->{
            dailyContentView.showBeiwaiSendVoiceDialog();
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("dailysentence_gendu").eventType(EventType.GENERAL).build());
        });
        // Toggles between the two speeds by reading the current label: "1X" switches to 0.5X, any
        // other label switches back to 1X, and the choice is kept in currentTeacherSpeed for later
        // rebuilds.
        btnChangeSpeed.setOnClickListener((v)->{
            if (btnChangeSpeed.getText().toString().equals(SPEED_STRINGS[0])) {
                btnChangeSpeed.setText(SPEED_STRINGS[1]);
                teacherVoiceViewBig.setPlaySpeed(SPEED_FLOATS[1]);
                currentTeacherSpeed = SPEED_FLOATS[1];
            } else {
                btnChangeSpeed.setText(SPEED_STRINGS[0]);
                teacherVoiceViewBig.setPlaySpeed(SPEED_FLOATS[0]);
                currentTeacherSpeed = SPEED_FLOATS[0];
            }
        });
        // original_sentence_time is parsed in seconds and multiplied by 1000 here, since the voice
        // view takes its length in milliseconds; for example, 4 becomes 4000.
        teacherVoiceViewBig.setVoiceLength(beiWaiBean.explainInfoBean.originalSentenceTime*1000,-2);
        teacherVoiceViewBig.setVoiceUrl(beiWaiBean.explainInfoBean.originalSentenceUrl);

        // Restores the remembered speed; the float comparison is exact, which works because
        // currentTeacherSpeed is only ever assigned one of the two SPEED_FLOATS constants.
        if (currentTeacherSpeed==SPEED_FLOATS[0]) {
            btnChangeSpeed.setText(SPEED_STRINGS[0]);
            teacherVoiceViewBig.setPlaySpeed(SPEED_FLOATS[0]);
        } else {
            btnChangeSpeed.setText(SPEED_STRINGS[1]);
            teacherVoiceViewBig.setPlaySpeed(SPEED_FLOATS[1]);
        }
        // Same tap logic as in initNoBuyView, but for the bought analysis clip and using
        // pauseMediaPlayer, which also stops the progress updates.
        ivPlayView.setOnClickListener((v)->{
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("dailysentence_radioclick").eventType(EventType.GENERAL).build());
            if (isCurrentPlay(mCurrentSpeakUrl)) {
                if (kMediaPlayer.isPlaying()) {
                    ivPlay.setImageResource(R.drawable.library_icon_small_play);
                    pauseMediaPlayer();
                } else {
                    ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                    startMediaPlayer();
                }
            } else {
                //没有数据
                if (TextUtils.isEmpty(kMediaPlayer.getDataSourceUrl())) {
                    speakVoice(beiWaiBean.explainInfoBean.famousTeacherAnalysisUrl);
                } else {
                    if (kMediaPlayer.isPlaying()) {
                        ivPlay.setImageResource(R.drawable.library_icon_small_play);
                        pauseMediaPlayer();
                    } else {
                        //暂停状态
                        if (kMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PAUSE) {
                            ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                            startMediaPlayer();
                        } else {
                            ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                            speakVoice(beiWaiBean.explainInfoBean.famousTeacherAnalysisUrl);
                        }
                    }
                }

            }
        });
        // Re-syncs the controls when the player is already on the analysis clip, for example when
        // the panel is rebuilt during playback.
        initVoiceView(beiWaiBean.explainInfoBean.famousTeacherAnalysisUrl);

        // The written notes depend on explainInfoBean.contentBeans, which parseData only reaches
        // for the bought flags.
        initTeacherView();
    }

    private void initTeacherView(){
        //老师讲解
        teacherContent.defaultItemCount = 2;
        // Builds the notes as a flat list of rows in teacherContent: a title row per section, then
        // one row per item of each of its content lists. The layout starts out showing two rows.
        List<ContentBean> list = beiWaiBean.explainInfoBean.contentBeans;
        for (int i=0;i<list.size();i++) {
            ContentBean contentBean = list.get(i);
            // Rows are inflated without a parent, so they take whatever layout params they get
            // when added.
            View titleView = LayoutInflater.from(context).inflate(R.layout.beiwai_teacher_title_layout, null);
            TextView titleText = (TextView)titleView.findViewById(R.id.title);
            titleText.setText(contentBean.title);
            teacherContent.addItem(titleView);

            //如果大于0，设置间距
            if (i>0) {
                // Read after addItem, because a view inflated with a null parent carries no layout
                // params until it is added; the cast expects LinearLayout params. Every title
                // after the first gets a 4dp top margin to separate sections.
                ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams)titleView.getLayoutParams();
                params.setMargins(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,context.getResources().getDisplayMetrics()),0,0);
            }


            // j numbers the content lists within a section and k indexes the items within one
            // list; every item becomes its own row.
            for (int j=0;j<contentBean.contentListBeans.size();j++) {
                ContentListBean contentListBean = contentBean.contentListBeans.get(j);
                for (int k=0;k<contentListBean.itemBeans.size();k++) {
                    ItemBean itemBean = contentListBean.itemBeans.get(k);
                    View contentView = LayoutInflater.from(context).inflate(R.layout.beiwai_teacher_content_layout, null);
                    TextView contentNum = (TextView)contentView.findViewById(R.id.num);
                    // The number is the list's 1-based position followed by an enumeration comma,
                    // so all items of the second list get "2、" as their number text.
                    contentNum.setText((j+1)+"、");
                    TextView contentText = (TextView)contentView.findViewById(R.id.content);
                    contentText.setText(itemBean.content);
                    teacherContent.addItem(contentView);

                    //如果多余一个显示数字
                    if (contentBean.contentListBeans.size()>1 && k==0) {
                        // With more than one list, only each list's first item shows its number,
                        // and later items keep the number INVISIBLE so their text stays aligned;
                        // with a single list the number is GONE. For example, lists [a, b] and [c]
                        // show "1、a", "   b", "2、c".
                        contentNum.setVisibility(View.VISIBLE);
                    } else if (contentBean.contentListBeans.size()>1 ) {
                        contentNum.setVisibility(View.INVISIBLE);
                    }else {
                        contentNum.setVisibility(View.GONE);
                    }
                }

            }

        }

        // Since two rows show by default, the expand toggle is offered only when there are more
        // than two rows; otherwise everything is already visible.
        if (teacherContent.getChildCount()>2) {
            teacherExpandView.setVisibility(View.VISIBLE);
            // The toggle flips isTeacherExpand, switches the label between collapse and expand
            // explanation, and rotates the arrow to 270 degrees when open and 90 when closed.
            teacherExpandView.setOnClickListener((v)-> {
                if (!isTeacherExpand) {
                    teacherContent.expand();
                    tvExpand.setText("收起讲解");
                    viewExpand.setRotation(270);
                    isTeacherExpand = true;
                } else {
                    teacherContent.hide();
                    tvExpand.setText("展开讲解");
                    viewExpand.setRotation(90);
                    isTeacherExpand = false;
                }
            });
        }else {
            teacherExpandView.setVisibility(View.GONE);
        }
    }

    /**
     * Setup for buyers who already recorded: like initByNoSpeakView, plus the pronunciation-check
     * purchase control and the user's own recording bubble; the speak-again control now opens the
     * recording dialog instead of switching layout.
     */
    private void initBySpeakView(){
        totalTime.setText(formatTime(beiWaiBean.explainInfoBean.famousTeacherAnalysisTime));
        joinItText.setText(beiWaiBean.addWechatBtnText);
        viewJoinIt.setOnClickListener((v)-> Utils.urlJump(context, 0, beiWaiBean.addWechatUrl, "", -1L));
        if (KApp.getApplication().getUserbitmap() != null) {
            ivMyAvatar.setImageBitmap(Utils.toRoundBitmap(KApp.getApplication().getUserbitmap()));
        }
        viewSpeakAgain.setOnClickListener((v)->{
            dailyContentView.showBeiwaiSendVoiceDialog();
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("dailysentence_gendu").eventType(EventType.GENERAL).build());
        });
        // The check button's text and target come from the correction fields of the response, and
        // a tap is logged as a check click.
        tvJiuyin.setText(beiWaiBean.correctionBtnText);
        viewJiuyin.setOnClickListener((v)->{
           Utils.urlJump(context, 0, beiWaiBean.correctionServiceBuyUrl, "", -1L);
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("dailysentence_checkclick").eventType(EventType.GENERAL).build());
        });
        teacherVoiceViewBig.setVoiceLength(beiWaiBean.explainInfoBean.originalSentenceTime*1000,-2);
        teacherVoiceViewBig.setVoiceUrl(beiWaiBean.explainInfoBean.originalSentenceUrl);
        if (currentTeacherSpeed==SPEED_FLOATS[0]) {
            btnChangeSpeed.setText(SPEED_STRINGS[0]);
            teacherVoiceViewBig.setPlaySpeed(SPEED_FLOATS[0]);
        } else {
            btnChangeSpeed.setText(SPEED_STRINGS[1]);
            teacherVoiceViewBig.setPlaySpeed(SPEED_FLOATS[1]);
        }
        // user_read_time is in seconds and becomes milliseconds for the voice view, as with the
        // teacher sentence.
        myVoiceViewBig.setVoiceLength(beiWaiBean.explainInfoBean.userReadTime*1000,-2);
        myVoiceViewBig.setVoiceUrl(beiWaiBean.explainInfoBean.userReadUrl);
        // The user's own recording always plays at normal speed; the speed button only ever
        // changes the teacher bubble.
        myVoiceViewBig.setPlaySpeed(SPEED_FLOATS[0]);
        btnChangeSpeed.setOnClickListener((v)->{
            if (btnChangeSpeed.getText().toString().equals(SPEED_STRINGS[0])) {
                btnChangeSpeed.setText(SPEED_STRINGS[1]);
                teacherVoiceViewBig.setPlaySpeed(SPEED_FLOATS[1]);
                currentTeacherSpeed = SPEED_FLOATS[1];
            } else {
                btnChangeSpeed.setText(SPEED_STRINGS[0]);
                teacherVoiceViewBig.setPlaySpeed(SPEED_FLOATS[0]);
                currentTeacherSpeed = SPEED_FLOATS[0];
            }
        });
        // Identical to the play handler in initByNoSpeakView: toggle the current clip, otherwise
        // load or resume the analysis clip.
        ivPlayView.setOnClickListener((v)->{
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("dailysentence_radioclick").eventType(EventType.GENERAL).build());
            if (isCurrentPlay(mCurrentSpeakUrl)) {
                if (kMediaPlayer.isPlaying()) {
                    ivPlay.setImageResource(R.drawable.library_icon_small_play);
                    pauseMediaPlayer();
                } else {
                    ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                    startMediaPlayer();
                }
            } else {
                //没有数据
                if (TextUtils.isEmpty(kMediaPlayer.getDataSourceUrl())) {
                    speakVoice(beiWaiBean.explainInfoBean.famousTeacherAnalysisUrl);
                } else {
                    if (kMediaPlayer.isPlaying()) {
                        ivPlay.setImageResource(R.drawable.library_icon_small_play);
                        pauseMediaPlayer();
                    } else {
                        //暂停状态
                        if (kMediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_PAUSE) {
                            ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                            startMediaPlayer();
                        } else {
                            ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                            speakVoice(beiWaiBean.explainInfoBean.famousTeacherAnalysisUrl);
                        }
                    }
                }

            }
        });
        // Re-syncs the controls with the player when it is already on the analysis clip, then
        // builds the written notes.
        initVoiceView(beiWaiBean.explainInfoBean.famousTeacherAnalysisUrl);
        initTeacherView();
    }

    /**
     * Does nothing unless the player already holds url; otherwise it adopts url as the current
     * clip and copies duration, position and play state into the seek bar, labels and icon,
     * restarting the progress loop if audio is still playing.
     */
    private void initVoiceView(String url){
        if (isCurrentPlay(url)) {
            mCurrentSpeakUrl = url;
            // Durations are in milliseconds: the seek bar uses them raw, and the label divides by
            // 1000 to get seconds for formatTime.
            seekBar.setMax(kMediaPlayer.getDuration());
            totalTime.setText(formatTime(kMediaPlayer.getDuration() / 1000));
            if (kMediaPlayer.isPlaying()) {
                ivPlay.setImageResource(R.drawable.library_icon_small_pause);
                isUpdateProgress = true;
                updateProgressBar();
            } else {
                ivPlay.setImageResource(R.drawable.library_icon_small_play);
                seekBar.setProgress(kMediaPlayer.getCurrentPosition());
                currentTime.setText(formatTime(kMediaPlayer.getCurrentPosition() / 1000));
            }
        }
    }

    /**
     * True only when a player exists, has a non-empty data source URL and that URL equals url
     * exactly; url itself must not be null.
     */
    private boolean isCurrentPlay(String url){
        if (kMediaPlayer==null){
            return false;
        }
        if (TextUtils.isEmpty(kMediaPlayer.getDataSourceUrl())){
            return false;
        }
        if (url.equals(kMediaPlayer.getDataSourceUrl())){
            return true;
        }
        return false;
    }

    /**
     * Requests one day's teacher analysis and, on a usable response, fills beiWaiBean and calls
     * parseData; error responses and failed requests are only logged, and the panel stays as it
     * was.
     */
    public void loadData(Context context, String dateString) {
        // The timestamp is in whole seconds and is sent both as a parameter and as an input to the
        // signature.
        final String timestamp = System.currentTimeMillis() / 1000 + "";
        LinkedHashMap<String, String> hashMap = Utils.getCommonParams(context);
        hashMap.put("type",1+"");
        hashMap.put("timestamp", timestamp);
        hashMap.put("c", "sentence");
        hashMap.put("m", "getFamousTeacherAnalysis");
        hashMap.put("date", dateString);
        // The signature is computed from four of the parameters, c, client, timestamp and m, in
        // that order; client is expected to be among the common parameters, and changing any of
        // these four after this line would break the signature.
        String sign = Utils.getSign(hashMap.get("c"), hashMap.get("client"), hashMap.get("timestamp"), hashMap.get("m"));
        hashMap.put("sign", sign);
        OkHttpUtils.get().url(UrlConst.DICT_MOBILE_URL + "/interface/index.php")
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObjectMain = new JSONObject(response);
                            // A status of 0 (also what optInt returns when the field is missing)
                            // and a missing message object both end processing without touching
                            // the current bean.
                            int status = jsonObjectMain.optInt("status");
                            if (status == 0) {
                                return;
                            }
                            JSONObject jsonObjectMessage = jsonObjectMain.optJSONObject("message");
                            if (jsonObjectMessage == null) {
                                return;
                            }
                            // A fresh bean replaces the old one before the optional fields are
                            // read; the opt getters give 0 or an empty string for any missing
                            // field.
                            beiWaiBean = new BeiWaiBean();
                            beiWaiBean.buyFlag = jsonObjectMessage.optInt("buy_flag");
                            beiWaiBean.buyPrice = jsonObjectMessage.optString("buy_price");
                            beiWaiBean.buyText = jsonObjectMessage.optString("buy_text");
                            beiWaiBean.isShowRenewalFeeBtn = jsonObjectMessage.optInt("is_show_renewal_fee_btn");
                            beiWaiBean.serviceBuyUrl = jsonObjectMessage.optString("service_buy_url");
                            beiWaiBean.correctionServiceBuyUrl = jsonObjectMessage.optString("correction_service_buy_url");
                            beiWaiBean.addWechatUrl = jsonObjectMessage.optString("add_wechat_url");
                            beiWaiBean.addWechatBtnText = jsonObjectMessage.optString("add_wechat_btn_text");
                            beiWaiBean.correctionBtnText = jsonObjectMessage.optString("correction_btn_text");

                            JSONObject teacherObject = jsonObjectMessage.optJSONObject("teacher");
                            if (teacherObject!=null) {
                                beiWaiBean.teacherName = teacherObject.optString("teacher_name");
                                beiWaiBean.teacherImageUrl = teacherObject.optString("image_url");
                                beiWaiBean.teacherDesc = teacherObject.optString("teacher_desc");
                                beiWaiBean.teacherVoiceUrl = teacherObject.optString("voice_url");
                                beiWaiBean.teacherVoiceTime = teacherObject.optInt("voice_time");
                            }

                            //如果购买
                            if (beiWaiBean.buyFlag==1||beiWaiBean.buyFlag==2) {
                                // Explanation data is read only for buy flags 1 and 2, the same
                                // flags parseData sends to the bought layouts.
                                JSONObject explainInfo = jsonObjectMessage.optJSONObject("explainInfo");
                                if (explainInfo!=null) {
                                    beiWaiBean.explainInfoBean = new ExplainInfoBean();
                                    beiWaiBean.explainInfoBean.originalSentenceUrl = explainInfo.optString("original_sentence_url");
                                    beiWaiBean.explainInfoBean.famousTeacherAnalysisUrl = explainInfo.optString("famous_teacher_analysis_url");
                                    beiWaiBean.explainInfoBean.originalSentenceTime = explainInfo.optInt("original_sentence_time");
                                    beiWaiBean.explainInfoBean.famousTeacherAnalysisTime = explainInfo.optInt("famous_teacher_analysis_time");
                                    beiWaiBean.explainInfoBean.userReadUrl = explainInfo.optString("user_read_url");
                                    beiWaiBean.explainInfoBean.userReadTime = explainInfo.optInt("user_read_time");

                                    // getJSONArray and getString throw JSONException when a key is
                                    // missing, so a missing content, contentList, item, title,
                                    // content or type key skips the rest of parsing and parseData.
                                    JSONArray content = explainInfo.getJSONArray("content");
                                    if (content!=null) {
                                        for (int i=0;i<content.length();i++) {
                                            JSONObject contentObject = content.getJSONObject(i);
                                            ContentBean contentBean = new ContentBean();
                                            contentBean.title = contentObject.getString("title");
                                            JSONArray contentListArray = contentObject.getJSONArray("contentList");
                                            if (contentListArray!=null) {
                                                for (int j=0;j<contentListArray.length();j++) {
                                                    ContentListBean contentListBean = new ContentListBean();
                                                    JSONObject contentListObject = contentListArray.getJSONObject(j);
                                                    JSONArray itemArray = contentListObject.getJSONArray("item");
                                                    if (itemArray!=null) {
                                                        for (int k=0;k<itemArray.length();k++) {
                                                            JSONObject itemObject = itemArray.getJSONObject(k);
                                                            ItemBean itemBean = new ItemBean();
                                                            itemBean.content = itemObject.getString("content");
                                                            itemBean.type = itemObject.getString("type");
                                                            contentListBean.itemBeans.add(itemBean);
                                                        }
                                                    }
                                                    contentBean.contentListBeans.add(contentListBean);
                                                }
                                            }
                                            beiWaiBean.explainInfoBean.contentBeans.add(contentBean);
                                        }
                                    }

                                }
                            }

                            // Runs only after the whole response parsed without a JSONException.
                            parseData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the panel and picks the layout: flag 0 gives the not-bought layout, flags 1 and 2 give
     * a bought layout when explanation data exists, and any other flag shows only the shared
     * parts.
     */
    private void parseData(){
        // The response can arrive after onDestory, so nothing is shown or wired once the panel is
        // torn down.
        if (isDestroy) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (dailyContentView!=null) {
            dailyContentView.onBeiwaiViewShow();
        }
        initCommonView();
        switch (beiWaiBean.buyFlag) {
            case 0:
                showNoByView();
                initNoBuyView();
                break;
            case 1:
            case 2:
                // For bought flags without an explainInfo object, the panel stays with just the
                // shared parts, since both bought layouts read explainInfoBean.
                if (beiWaiBean.explainInfoBean == null) {
                    break;
                }
                // An empty user_read_url (or a missing one, which optString turns into "") means
                // the user has not recorded yet.
                if (TextUtils.isEmpty(beiWaiBean.explainInfoBean.userReadUrl)) {
                    showBuyNoSpeakView();
                    initByNoSpeakView();
                } else {
                    showBuySpeakView();
                    initBySpeakView();
                }
                break;
        }
    }

    /**
     * Registered in init as the player's interface callback; it acts only when the player still
     * holds this panel's clip, switching the icon to play, pausing and stopping the progress
     * updates.
     */
    @Override
    public void onPauseMedia() {
        if (isCurrentPlay(mCurrentSpeakUrl)) {
            ivPlay.setImageResource(R.drawable.library_icon_small_play);
            kMediaPlayer.pause();
            stopProgressBar();
        }
    }

    /**
     * Registered in init and again in speakVoice; for this panel's clip it returns the controls to
     * their starting state and resets the player.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (isCurrentPlay(mCurrentSpeakUrl)) {
            if (ivPlay != null) {
                ivPlay.setImageResource(R.drawable.library_icon_small_play);
                currentTime.setText(formatTime(0));
                seekBar.setProgress(0);
                stopProgressBar();
                // Stop and reset put the player back to idle, so a later tap goes through
                // speakVoice's reset, setDataSource and prepare sequence again.
                kMediaPlayer.pause();
                kMediaPlayer.stop();
                kMediaPlayer.reset();
                // Clearing the current URL means isCurrentPlay(mCurrentSpeakUrl) no longer
                // matches, so the next tap takes the not-current branch of the play handler.
                mCurrentSpeakUrl = "";
            }
        }
    }

    /**
     * Part of the player interface; after it fires, speakVoice stops using the caching proxy for
     * this panel.
     */
    @Override
    public void onPinFailed(){
        pingFail = true;
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }

    /**
     * Formats whole seconds as two-digit minutes and seconds; for example, 125 gives 2 minutes and
     * 5 seconds, shown as 02'05". Minutes past 99 simply take more digits, since the "00" pattern
     * sets a minimum width.
     */
    private String formatTime(int second) {
        StringBuilder builder = new StringBuilder();
        int minute = second / 60;
        second %= 60;
        DecimalFormat df = new DecimalFormat("00");
        builder.append(df.format(minute)).append("'").append(df.format(second)).append("\"");
        return builder.toString();
    }


    /**
     * Loads voiceUrl into the player and starts it; on any failure it shows a toast and puts the
     * failure text in the time label.
     */
    private void speakVoice(String voiceUrl) {
        String proxyUrl = "";
        // Normally the URL is rewritten to the local caching proxy's address for voiceUrl, and the
        // raw URL is used only after a ping failure.
        if (!pingFail) {
            proxyUrl = KApp.getProxy(KApp.getApplication()).getProxyUrl(voiceUrl);
        }else {
            proxyUrl = voiceUrl;
        }
        // The stored URL is the one passed to setDataSource, so that isCurrentPlay compares like
        // with like.
        mCurrentSpeakUrl = proxyUrl;

        kMediaPlayer.setOnCompletionListener((mp)->onCompletion(mp));
        // Offline playback is allowed only when the proxy reports voiceUrl as already cached;
        // otherwise a no-network toast is shown and nothing is loaded.
        if (!Utils.isNetConnectNoMsg(context)&&!KApp.getProxy(KApp.getApplication()).isCached(voiceUrl)) {
            KToast.show(context, R.string.voice_net_unconnection);
            return;
        }
        // The loading text stays in the time label until the progress loop or a failure overwrites
        // it.
        currentTime.setText(R.string.word_loading);
        try {
            if (kMediaPlayer.isPlaying()) {
                kMediaPlayer.pause();
                kMediaPlayer.stop();
            }
            kMediaPlayer.reset();
            // Setting the data source needs an idle player, hence the stop and reset just above;
            // prepare must finish before the duration below can be read.
            kMediaPlayer.setDataSource(proxyUrl);
            kMediaPlayer.prepare();
            startMediaPlayer();

            // Duration is read after prepare, in milliseconds, for the seek bar range and the
            // total-time label.
            seekBar.setMax(kMediaPlayer.getDuration());
            totalTime.setText(formatTime(kMediaPlayer.getDuration() / 1000));
            ivPlay.setImageResource(R.drawable.library_icon_small_pause);
        } catch (Exception e) {
            e.printStackTrace();
            KToast.show(context, "播放失败，请重试");
            currentTime.setText("播放失败，请重试");
        }
    }

    /**
     * One tick of the progress loop: it copies the player position into the seek bar
     * (milliseconds) and the current-time label (seconds) and schedules the next tick.
     */
    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against running before init has bound these views.
            if (seekBar == null || currentTime == null) {
                return;
            }
            // The flag is checked again here because stopProgressBar does not remove the
            // already-posted Runnable; a pending tick whose flag is now false ends the loop.
            if (isUpdateProgress) {
                seekBar.setProgress(kMediaPlayer.getCurrentPosition());
                currentTime.setText(formatTime(kMediaPlayer.getCurrentPosition() / 1000));
                updateProgressBar();
            }
        }
    };

    /**
     * Schedules one tick a second later; the Runnable reposts itself through this method, which
     * keeps the loop going.
     */
    private void updateProgressBar() {
        if (isUpdateProgress) {
            handler.postDelayed(updateProgressRunnable, 1000);
        }
    }

    /**
     * Only clears the flag, so a tick already queued will find it false and end the loop.
     */
    private void stopProgressBar() {
        isUpdateProgress = false;
    }

    /**
     * Visible only after parseData has run for a response; before init it is false because there
     * is no root view.
     */
    public boolean isShow() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Stops the progress loop, makes any late response a no-op, and releases the player before
     * clearing its listeners.
     */
    public void onDestory(){
        isDestroy = true;
        stopProgressBar();
        if (kMediaPlayer!=null) {
            kMediaPlayer.release();
            kMediaPlayer.setMediaPlayerInterface(null);
            kMediaPlayer.setOnCompletionListener(null);
            kMediaPlayer.setOnPreparedListener(null);
            kMediaPlayer.setOnErrorListener(null);
            // The application object may hold this same player as its current one; that reference
            // is cleared so a released player is not handed out later.
            if (KApp.getApplication().getMediaPlayer()==kMediaPlayer){
                KApp.getApplication().saveKMediaPlayer(null);
            }
        }
    }

    /**
     * Paid-content data parsed from explainInfo: the sentence and analysis clips with their
     * lengths in seconds, the user's recording, and the note sections.
     */
    class ExplainInfoBean{
        public String originalSentenceUrl;
        public String famousTeacherAnalysisUrl;
        public int originalSentenceTime;
        public int famousTeacherAnalysisTime;
        public String userReadUrl;
        public int userReadTime;

        /**
         * Created empty in the constructor so the parser can add to it directly and the notes loop
         * sees an empty list when the response has no sections.
         */
        public List<ContentBean> contentBeans;
        public ExplainInfoBean(){
            contentBeans = new ArrayList<>();
        }
    }

    /**
     * One notes section: a title plus its numbered content lists, the list starting empty.
     */
    class ContentBean{
        String title;
        List<ContentListBean> contentListBeans;
        public ContentBean(){
            contentListBeans = new ArrayList<>();
        }
    }

    /**
     * One numbered entry in a section, which may span several item rows; the list starts empty.
     */
    class ContentListBean{
        List<ItemBean> itemBeans;
        public ContentListBean(){
            itemBeans = new ArrayList<>();
        }
    }

    /**
     * A single note row; type is parsed from the response, but the notes loop only reads content.
     */
    class ItemBean{
        String content;
        String type;
    }

    /**
     * Everything parseData and the init...View methods read from one response; fields missing from
     * the response keep their opt defaults of 0 or "".
     */
    class BeiWaiBean{
        /**
         * Chooses the layout in parseData: 0 is not bought, 1 or 2 is bought, and anything else
         * gets only the shared parts.
         */
        public int buyFlag;
        public String buyPrice;
        public String buyText;
        public int isShowRenewalFeeBtn;
        public String serviceBuyUrl;
        public String correctionServiceBuyUrl;
        public String addWechatUrl;
        public String addWechatBtnText;
        public String correctionBtnText;
        public String teacherName;
        public String teacherImageUrl;
        public String teacherDesc;
        public String teacherVoiceUrl;
        public int teacherVoiceTime;
        /**
         * Set only for buy flags 1 or 2 with an explainInfo object in the response; null in every
         * other case.
         */
        public ExplainInfoBean explainInfoBean;

    }
}

/*
 * Runs the screen that gives the user a role in a two-person dialogue, downloads that dialogue's
 * content and media, and then hands over to a talking fragment with a transition animation.
 * Without a partner in the intent, it first requests both identities and their candidate partners,
 * picks a role and a partner, and then plays the head-expand animation. With a partner, it goes
 * straight to that animation. The animation's end starts the native library check (download, MD5
 * check, init), then the content request, then one-by-one downloads of the background and voice
 * files into a cache named by URL MD5, and finally startTalking. Network steps get three attempts
 * before handleError shows a retry view that restarts the failed stage.
 */
package com.velberia.situationaldialogues;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iflytek.result.Iflytek;
import com.velberia.Application.KApp;
import com.velberia.FullScreenActivity;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The loading bar is shared by two downloads. The library download fills the first 100 -
 * mContentPercent points and the content files fill the rest, so both must use the same
 * mContentPercent value.
 */
public class SituationalDialoguesTalkingActivity extends FullScreenActivity {
    private static final String TAG = SituationalDialoguesTalkingActivity.class.getSimpleName();

    /**
     * Minimum time in ms that the identity spinner stays up. onLoadResult waits out whatever part
     * of it the identity request did not use.
     */
    private static final int SMALLEST_NAME_TIME = 750;

    /**
     * Minimum time in ms from mStartTime, the end of the head-expand animation, to the move into
     * the talking fragment. startTalking delays by the shortfall.
     */
    private static final int SMALLEST_TIME = 4000;

    /**
     * Set when the head-expand animation ends. startTalking measures against it.
     */
    private long mStartTime = 0;

    /**
     * Set when the identity spinner starts in initCard. onLoadResult measures against it.
     */
    private long mNameLoadingStartTime = 0;

    /**
     * Filled from identity "0".statusName in loadData. onLoadResult shows it when the user gets
     * the first role.
     */
    private String mFirstStatusName = "";

    private String mSecondStatusName = "";

    private String mFirstStatusContent = "";

    private String mSecondStatusContent = "";

    /**
     * Read from the bg_url extra and loaded into mIvBg before any request runs.
     */
    private String mBackgroundUrl = "";

    private ImageView mIvLogo;
    private ImageView mIvBg;
    private ImageView mIvLogoPartner;
    private RelativeLayout titleView;

    private Context mContext;

    /**
     * Taken from the response's appoint field. 0 gives the user the first identity and 1 the
     * second. Only -1, the initial value or a -1 sent by the server, makes onLoadResult pick at
     * random. optInt yields 0 when the field is missing, so a missing field means the first
     * identity.
     */
    private int mAppoint = -1;

    private int mDialoguesID = 0;

    /**
     * Partner uid sent as partnerUid in the content request. Comes from the intent extra or from
     * the chosen PartnerUserInfo.
     */
    private int mPartnerUID = 0;

    /**
     * Sent as dialogueStatus and compared with each sentence's status. 1 is set when the user
     * takes the first identity, 0 for the second. setIdentityName reads it, so it must be assigned
     * before that call.
     */
    private int mPartnerType = 0;

    private int mPartnerAttemptTime = 0;

    /**
     * Adds from=rank to the content request. It is true on the hasPartner path; otherwise
     * readyForDownload copies it from the fromRank extra.
     */
    private boolean mFromRank = false;

    /**
     * Reused across retries: getContentInfo resets and refills it instead of making a new one each
     * time.
     */
    public SituationalDialoguesTalkContent mSituationalDialoguesTalkContent;

    /**
     * URLs still to download: the background first, then the user's own voice files. Each entry is
     * removed once its file is in the cache, and onDestroy cancels requests tagged with the
     * entries still left.
     */
    private ArrayList<String> mDownloadUrlArray;

    /**
     * Final name of the verified library in the private libs dir. The download is written under
     * this name plus ".tmp" until its MD5 matches.
     */
    private String mDownloadSoFilePath = "libmsc_kingsoft.so";
    private String mDownloadSoFileUrl;
    /**
     * Queue size captured before any removal. It is the progress denominator and is never 0,
     * because downloads only start on a non-empty queue.
     */
    private int mDownloadFileNumber = 0;
    /**
     * Points of the bar given to content files. It stays 100 unless a library download was
     * verified in this session; then it is 80, so the library shows 0–20 and the content 20–100.
     */
    private int mContentPercent = 100;
    private LinearLayout ll_role_hint;
    private View head_info_me;
    private View head_info_partner;
    private TextView tv_role_me,
            tv_role_partner,
            tv_first_talk_hint;
    private  View mPartnerArea;
    private ArrayList<SelectPartnerView.PartnerUserInfo> mFirstPartnerArrayList;
    private ArrayList<SelectPartnerView.PartnerUserInfo> mSecondPartnerArrayList;
    private ImageView mIdentityLoading;
    private TextView mReadingNumber;
    private TextView mTvIdentity;
    private TextView mPartnerName;
    private TextView mLoadingProgress;
    private SituationalDialoguesTalkingFragment mFragment;
    private View mDismissParent;
    View mScaleParent;
    private View mLastDismissParent;
    private View mContainer;
    private View mErrorView;

    /**
     * Creates the cache folders before init, because the download chain started from init writes
     * into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.clearActivityAnimation(this);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.situational_dialogues_talking_activity);
        createSituationalDialoguesCatchPath();//创建缓存文件夹
        init();
        Utils.addIntegerTimesAsync(this, "DialogueFlow_Show", 1);
    }


    /**
     * Set first thing in onDestroy. Delayed runnables and download callbacks check it so they stop
     * updating views once the activity is torn down.
     */
    private boolean mDestroy = false;

    /**
     * True once the fragment has been placed. showFinishConfirmDialog uses it to count exits from
     * the role screen only.
     */
    private boolean mIsFragmentLoaded = false;

    /**
     * Swaps the talking fragment into R.id.container and schedules a start-of-talk statistic.
     */
    private void loadFragment() {
        mIsFragmentLoaded = true;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mFragment = new SituationalDialoguesTalkingFragment();
        transaction.replace(R.id.container, mFragment);
        transaction.commitAllowingStateLoss();
        // Runs the transaction at once, so the fragment is attached before startTalking's fade and
        // scale animations on the container begin.
        fm.executePendingTransactions();
        // The statistic goes out 500 ms later and is skipped if the activity was destroyed in the
        // meantime.
        mHandler.postDelayed(() -> {
            if (mDestroy){
                return;
            }
            // Tag X when the partner came in the intent. Otherwise A when the user speaks first
            // (mPartnerType 1) and B when second (0).
            if(getIntent().getStringExtra("type").equals("hasPartner")){
                NewSituationalDialoguesStatistics.sendRealTimeEventForDialogues("new_start_talking", mDialoguesID + "", "X");
                Utils.addIntegerTimesAsync(mContext, "talking_X_begin", 1);
            } else {
                if(mPartnerType == 1){
                    //如果为1先说
                    NewSituationalDialoguesStatistics.sendRealTimeEventForDialogues("new_start_talking", mDialoguesID + "", "A");
                    Utils.addIntegerTimesAsync(mContext, "talking_A_begin", 1);
                } else if (mPartnerType == 0){
                    NewSituationalDialoguesStatistics.sendRealTimeEventForDialogues("new_start_talking", mDialoguesID + "", "B");
                    Utils.addIntegerTimesAsync(mContext, "talking_B_begin", 1);
                }
            }
        }, 500);
    }

    /**
     * Reads the dialogue id and background URL first, because initCard uses both right away.
     */
    private void init() {
        titleView = (RelativeLayout) findViewById(R.id.titleView);
        mReadingNumber = (TextView) findViewById(R.id.reading_number);
        mDialoguesID = getIntent().getIntExtra("dialogueId", 0);
        mBackgroundUrl = getIntent().getStringExtra("bg_url");
        // On notched screens, pushes the title bar down by the notch height (second entry of
        // getNotchSize) added to its existing top margin.
        if (Utils.hasNotchInScreen(KApp.getApplication())) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin + (Utils.getNotchSize(KApp.getApplication()))[1], params.rightMargin, params.bottomMargin);
            titleView.requestLayout();
        }
        initParent();
        initCard();
    }

    /**
     * Binds the role-card views and then takes one of two paths: a partner given in the intent, or
     * the identity request.
     */
    private void initCard(){
        Utils.addIntegerTimesAsync(mContext, "new_select_role_show", 1);
        mIdentityLoading = (ImageView)findViewById(R.id.loading_image);
        mTvIdentity = (TextView)findViewById(R.id.identity);
        mIvLogo = (ImageView)findViewById(R.id.iv_logo);
        mIvLogoPartner = (ImageView)findViewById(R.id.iv_logo_partner);
        mPartnerName = (TextView)findViewById(R.id.partner_name);
        mPartnerArea = findViewById(R.id.partner_area);
        mLoadingProgress = (TextView)findViewById(R.id.loading_progress);
        mLoadingProgress.setAlpha(0.8f);

        tv_role_me = (TextView)findViewById(R.id.tv_role_me);
        tv_role_partner = (TextView)findViewById(R.id.tv_role_partner);
        tv_first_talk_hint = (TextView)findViewById(R.id.tv_first_talk_hint);
        head_info_me = findViewById(R.id.ll_head_info_me);
        head_info_partner = findViewById(R.id.ll_head_info_partner);
        ll_role_hint = (LinearLayout) findViewById(R.id.ll_role_hint);

        mDismissParent = findViewById(R.id.dismiss_parent);
        mScaleParent = findViewById(R.id.scale_parent);
        mContainer = findViewById(R.id.container);
        mLastDismissParent = findViewById(R.id.last_dismiss_parent);
        mErrorView = findViewById(R.id.re_try_view);

        mIvBg = (ImageView)findViewById(R.id.real_bg);
        ImageLoader.getInstances().displayImage(mBackgroundUrl, mIvBg);

        // The user's own bitmap is shown rounded when the application holds one; otherwise the
        // layout's default image stays.
        Bitmap bitmap = KApp.getApplication().getUserbitmap();
        if (bitmap != null) {
            mIvLogo.setImageBitmap(Utils.toRoundBitmap(bitmap));
        }
        if (BaseUtils.isLogin(this)){
            tv_role_me.setText(Utils.getUserName(this));
        } else {
            tv_role_me.setText("游客");
        }
        // Partner supplied by the caller: no identity request is made and the role comes straight
        // from the extras.
        if(getIntent().getStringExtra("type").equals("hasPartner")){
            NewSituationalDialoguesStatistics.sendRealTimeEventForDialogues("allocate_role", mDialoguesID + "", "X");
            // partnerUID arrives as a string and is parsed. attemptTime defaults to 1.
            mPartnerUID = Integer.valueOf(getIntent().getStringExtra("partnerUID"));
            mPartnerAttemptTime = getIntent().getIntExtra("attemptTime", 1);
            // firstTalker true gives the user the first identity and mPartnerType 1. The type is
            // assigned before setIdentityName, which reads it to pick the hint text.
            if(getIntent().getBooleanExtra("firstTalker", false)){
                mPartnerType = 1;
                setIdentityName(getIntent().getStringExtra("firstStatusName"));
            } else{
                mPartnerType = 0;
                setIdentityName(getIntent().getStringExtra("secondStatusName"));
            }
            mPartnerName.setText(getIntent().getStringExtra("partnerUserName"));
            mFromRank = true;
            setPartnerInfo(getIntent().getStringExtra("partnerUserName"), getIntent().getStringExtra("partnerHeadUrl"));
            // After 300 ms the head-expand animation runs, and its end starts the library check
            // and the downloads.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHeadImageExpandAnimation();
                }
            }, 300);

        } else {
            // Starts the spinner drawable and records its start time, so onLoadResult can keep it
            // visible for at least SMALLEST_NAME_TIME.
            mIdentityLoading.setVisibility(View.VISIBLE);
            ((Animatable) mIdentityLoading.getDrawable()).start();
            mNameLoadingStartTime = System.currentTimeMillis();
            loadData(0);
        }
    }

    /**
     * Copies the chosen partner into the fields that getContentRequestMap sends.
     */
    private void readyForDownload(SelectPartnerView.PartnerUserInfo userInfo) {
        mPartnerUID = userInfo.partnerUID;
        mPartnerAttemptTime = userInfo.attemptTime;
        mFromRank = getIntent().getBooleanExtra("fromRank", false);
    }

    /**
     * Endpoint for the dialogue detail; also passed to the signature helper as the path.
     */
    private String createContentUrl() {
        String url = "";
        url = UrlConst.LISTEN_URL + "/listening/dialogue/get/detail";
        return url;
    }

    /**
     * Builds the content request parameters from the role and partner fields.
     */
    private Map<String, String> getContentRequestMap() {
        LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
        map.put("key", "1000001");
        map.put("dialogueId", "" + mDialoguesID);
        map.put("dialogueStatus", "" + mPartnerType);
        map.put("partnerUid", "" + mPartnerUID);
        map.put("attemptTime", "" + mPartnerAttemptTime);
        if (mFromRank) {
            map.put("from", "rank");
        }
        if (!BaseUtils.isLogin(mContext)){
            // Guests are sent with uid 0.
            map.put("uid", "0");
        }
        // The signature helper receives the map as it stands here, so any new parameter must be
        // put above this line to be included in the signature.
        String signature = Utils.getSignatureWithPath(map, createContentUrl(), Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);
        return map;
    }

    /**
     * Fetches the sentences for the chosen role, fills mSituationalDialoguesTalkContent and the
     * download queue, then starts the file downloads.
     */
    private void getContentInfo(final int repeatNumber) {
        OkHttpUtils.get().url(createContentUrl()).params(getContentRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // repeatNumber runs 0, 1, 2, which gives three attempts in all before the error
                // view.
                if (repeatNumber < 2) {
                    getContentInfo(repeatNumber + 1);
                } else {
                    handleError(1);
                }
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject  = new JSONObject(s);
                    String status = jsonObject.optString("status");
                    // Only status "1" proceeds. Any other status, or a missing message or detail,
                    // goes to handleError without a retry; parse exceptions are retried.
                    if ("1".equals(status)) {
                        JSONObject messageObject = jsonObject.optJSONObject("message");
                        if (messageObject != null) {
                            JSONArray jsonArray = messageObject.optJSONArray("detail");
                            if (jsonArray != null) {
                                //获取所有的数据
                                if (mSituationalDialoguesTalkContent == null) {
                                    mSituationalDialoguesTalkContent = new SituationalDialoguesTalkContent();
                                }
                                // Clears what the previous attempt stored before refilling it.
                                mSituationalDialoguesTalkContent.resetCurrentContent();//清空上一次的数据记忆
                                mSituationalDialoguesTalkContent.mDialoguesID = mDialoguesID;
                                if (mSituationalDialoguesTalkContent.mSentenceArray == null) {
                                    mSituationalDialoguesTalkContent.mSentenceArray = new ArrayList<SituationalDialoguesTalkSentence>();
                                }
                                mSituationalDialoguesTalkContent.mPartnerType = mPartnerType;
                                mSituationalDialoguesTalkContent.mPartnerUid = mPartnerUID;
                                mSituationalDialoguesTalkContent.mPartnerAttemptTime = mPartnerAttemptTime;
                                mSituationalDialoguesTalkContent.mSentenceArray.clear();
                                mSituationalDialoguesTalkContent.mFullScreenBgUrl = messageObject.optString("fullScreen");
                                mSituationalDialoguesTalkContent.mPartnerName = messageObject.optString("partnerName");
                                mSituationalDialoguesTalkContent.mPartnerHeadUrl = messageObject.optString("partnerAvator");
                                mSituationalDialoguesTalkContent.mMyAttemptTime = messageObject.optInt("attemptTime");
                                if (mDownloadUrlArray == null) {
                                    mDownloadUrlArray = new ArrayList<String>();
                                }
                                mDownloadUrlArray.clear();
                                // The background is queued first, so it is downloaded before any
                                // voice file.
                                mDownloadUrlArray.add(mSituationalDialoguesTalkContent.mFullScreenBgUrl);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempObject = jsonArray.getJSONObject(i);
                                    SituationalDialoguesTalkSentence situationalDialoguesTalkSentence = new SituationalDialoguesTalkSentence();
                                    situationalDialoguesTalkSentence.mVoiceUrl = tempObject.optString("voiceUrl");
                                    situationalDialoguesTalkSentence.mStatusType = tempObject.optInt("status");
                                    situationalDialoguesTalkSentence.mContentChinese = tempObject.optString("contentChinese");
                                    situationalDialoguesTalkSentence.mContentTip = tempObject.optString("contentTip");
                                    situationalDialoguesTalkSentence.mContent = tempObject.optString("content");
                                    situationalDialoguesTalkSentence.mContentId = tempObject.optString("contentId");
                                    situationalDialoguesTalkSentence.mContentOrder = tempObject.optString("contentOrder");
                                    situationalDialoguesTalkSentence.voiceLength = tempObject.optLong("voiceLength", 0);
                                    // Only sentences of the user's own role have their voice
                                    // queued. Each sentence of the other role marks itself as end
                                    // and clears the flag on all earlier sentences, so only the
                                    // last other-role sentence keeps mIsEnd true. For statuses
                                    // 0,1,0,1 with mPartnerType 0, voices 0 and 2 are queued and
                                    // only sentence 3 ends up with mIsEnd.
                                    if(situationalDialoguesTalkSentence.mStatusType == mPartnerType){
                                        mDownloadUrlArray.add(situationalDialoguesTalkSentence.mVoiceUrl);
                                    } else{
                                        situationalDialoguesTalkSentence.mIsEnd = true;
                                        for(SituationalDialoguesTalkSentence sentence : mSituationalDialoguesTalkContent.mSentenceArray){
                                            sentence.mIsEnd = false;
                                        }
                                    }
                                    mSituationalDialoguesTalkContent.mSentenceArray.add(situationalDialoguesTalkSentence);
                                }
                                // At least two sentences are needed; fewer falls through to the
                                // error view.
                                if (mSituationalDialoguesTalkContent.mSentenceArray.size() > 1) {
                                    realStartDownLoadContentFiles();
                                    return;
                                }
                            }
                        }
                        handleError(1);
                    } else {
                        handleError(1);
                    }
                } catch (Exception e) {
                    // JSON failures, for example getJSONObject on a bad element, are retried like
                    // network errors.
                    e.printStackTrace();
                    if (repeatNumber < 2) {
                        getContentInfo(repeatNumber + 1);
                    } else {
                        handleError(1);
                    }
                }
            }
        });
    }

    /**
     * Waits until SMALLEST_TIME has passed since mStartTime, then loads the fragment and animates
     * from the loading card into it.
     */
    private void startTalking() {
        // Elapsed time since the heads finished expanding. For example, 1500 ms elapsed gives a
        // delay of 4000 - 1500 = 2500 ms, and 5000 ms elapsed gives no delay.
        int time = (int)(System.currentTimeMillis() - mStartTime);
        mHandler.postDelayed(() -> {
            // Skips everything if the user already left during the delay.
            if (isFinishing()){
                return;
            }

            loadFragment();


            // Scale factors stretch the card to the screen. A card 900 px wide on a 1080 px screen
            // scales to 1080/900 = 1.2.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mScaleParent, "scaleX", 1.0f, (float)Utils.getScreenMetrics(mContext).widthPixels / mScaleParent.getWidth()).setDuration(300);
            scaleXAnimator.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mScaleParent, "scaleY", 1.0f, (float)Utils.getScreenMetrics(mContext).heightPixels / mScaleParent.getHeight()).setDuration(300);
            scaleYAnimator.setInterpolator(new AccelerateInterpolator());


            ObjectAnimator dismissParentAnimator = ObjectAnimator.ofFloat(mDismissParent, "alpha", 1.0f, 0.0f).setDuration(200);
            dismissParentAnimator.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator dismissLastParentAnimator = ObjectAnimator.ofFloat(mLastDismissParent, "alpha", 1.0f, 0.0f).setDuration(600);
            dismissLastParentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mContainer, "alpha", 0.0f, 1.0f).setDuration(600);
            alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());


            ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(mContainer, "scaleX", 1.2f, 1.0f).setDuration(600);
            scaleXAnimator1.setInterpolator(new DecelerateInterpolator());

            ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(mContainer, "scaleY", 1.2f, 1.0f).setDuration(600);
            scaleYAnimator1.setInterpolator(new DecelerateInterpolator());

            // The animated value is the alpha going from 1 to 0, so the card's top margin shrinks
            // from 7 dp to 0 as the outer parent fades.
            dismissParentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScaleParent.getLayoutParams();
                    params.setMargins(0, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) * fraction), 0, 0);
                    mScaleParent.setLayoutParams(params);
                }
            });

            // First stage: the card grows to full screen while the dismiss parent fades.
            AnimatorSet scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, dismissParentAnimator);
            scaleAnimatorSet.start();

            scaleAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Second stage, 300 ms after the first ends: the last layer fades out while
                    // the fragment container fades in and shrinks from 1.2 to 1.
                    if (isFinishing()){
                        return;
                    }
                    AnimatorSet showAnimatorSet = new AnimatorSet();
                    showAnimatorSet.playTogether(dismissLastParentAnimator, alphaAnimator,scaleXAnimator1,scaleYAnimator1);
                    mHandler.postDelayed(showAnimatorSet::start, 300);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }, time >= SMALLEST_TIME ? 0 : SMALLEST_TIME - time);
    }

    /**
     * Shows the combined library and content percentage.
     */
    private void updateProgress(int percent) {
        mLoadingProgress.setText("正在载入" + percent + "%...");
    }

    /**
     * Starts the one-by-one download chain, or shows the error view if nothing is queued.
     */
    private void realStartDownLoadContentFiles() {
        //先下载背景图
        if (mDownloadUrlArray != null && mDownloadUrlArray.size() > 0) {
            // The total is captured once so later progress can count finished files as total minus
            // remaining.
            mDownloadFileNumber = mDownloadUrlArray.size();
            startDownloadContentFile(mDownloadUrlArray.get(0), 0);
        } else {
            handleError(1);
        }
    }

    /**
     * Downloads one queued URL into the cache, or skips it if already cached, then moves to the
     * next head of the queue. startTalking runs once the queue is empty.
     */
    private void startDownloadContentFile(final String url, final int repeatNumber) {
        // Cache name is the MD5 of the URL. A file under that name counts as complete, because
        // downloads only get that name by rename after success.
        File mp3 = new File(Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(url));
        if (mp3.exists()) {
            mDownloadUrlArray.remove(url);
            if (mDownloadUrlArray.size() > 0) {
                // Finished files' share of the bar. With mContentPercent 80, 5 files and 2 left:
                // 100 - 80 + 80 * 3 / 5 = 20 + 48 = 68 (integer division).
                int percent = 100 - mContentPercent + (mContentPercent * (mDownloadFileNumber - mDownloadUrlArray.size()) / mDownloadFileNumber);
                updateProgress(percent);
                startDownloadContentFile(mDownloadUrlArray.get(0), 0);
            } else {
                updateProgress(100);
                startTalking();
            }
            return;
        } else {
            // A leftover partial ".tm" file from an earlier attempt is deleted before a new
            // download starts.
            File tempFile = new File(Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(url) + ".tm");
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }

        // Tagged with the URL so onDestroy can cancel it while it is still queued.
        OkHttpUtils.get().url(url).tag(url).build().execute(new FileCallBack(Const.SITUATIONAL_DIALOGUES_CACHE , MD5Calculator.calculateMD5(url) + ".tm") {
            @Override
            public void inProgress(float progress, long total) {
                if (mDestroy) {
                    return;
                }
                // Adds the in-flight file's share to the finished files' share. With
                // mContentPercent 100, 4 files, 3 left and progress 0.5: 0 + 25 + 12.5 = 37.5,
                // shown as 37.
                updateProgress((int) (100 - mContentPercent + (mContentPercent * (mDownloadFileNumber - mDownloadUrlArray.size()) / mDownloadFileNumber) + (mContentPercent * progress / mDownloadFileNumber)));
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (mDestroy) {
                    return;
                }
                // Each file gets three attempts before the error view; the retry count restarts at
                // 0 for the next file.
                if (repeatNumber < 2) {
                    startDownloadContentFile(url, repeatNumber + 1);
                } else {
                    handleError(1);
                }
            }

            @Override
            public void onResponse(File response) {
                // Renames the finished ".tm" file to its final cache name. remove(url) drops the
                // first matching entry, so a URL queued twice is found already cached on its
                // second turn.
                if (response != null) {
                    File mp3 = new File(Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(url));
                    response.renameTo(mp3);
                    mDownloadUrlArray.remove(url);
                    if (mDownloadUrlArray.size() > 0) {
                        updateProgress(100 - mContentPercent + (mContentPercent * (mDownloadFileNumber - mDownloadUrlArray.size()) / mDownloadFileNumber));
                        startDownloadContentFile(mDownloadUrlArray.get(0), 0);
                    } else {
                        updateProgress(100);
                        startTalking();
                    }
                } else {
                    // A null file counts as a failure and takes the same retry path as onError.
                    if (repeatNumber < 2) {
                        startDownloadContentFile(url, repeatNumber + 1);
                    } else {
                        handleError(1);
                    }
                }
            }
        });
    }

    /**
     * Reveals the role after the spinner's minimum time and picks a partner from the list for the
     * opposite identity.
     */
    private void onLoadResult() {
        int time = (int)(System.currentTimeMillis() - mNameLoadingStartTime);
        // Delay is the remainder of SMALLEST_NAME_TIME. For example, a 300 ms response waits 450
        // ms more. The spinner drawable started in initCard is stopped first.
        mHandler.postDelayed(() -> {
            ((AnimationDrawable) (mIdentityLoading.getDrawable())).stop();
            SelectPartnerView.PartnerUserInfo partnerUserInfo = null;
            int appoint = mAppoint;
            if(appoint == -1){
                appoint = new Random().nextInt(2);
            }
            SelectPartnerView.PartnerUserInfo userInfo;
            // Any appoint value other than 0 or 1 leaves no partner and no role assigned.
            switch (appoint) {
                case 0:
                    // Case 0: the user takes the first identity and speaks first, so the partner
                    // is a random entry of the second list. loadData only calls here when both
                    // lists are non-empty.
                    userInfo = mSecondPartnerArrayList.get(new Random().nextInt(mSecondPartnerArrayList.size()));
                    mPartnerType = 1;
                    setIdentityName(mFirstStatusName);
                    NewSituationalDialoguesStatistics.sendRealTimeEventForDialogues("allocate_role", mDialoguesID + "", "A");
                    partnerUserInfo = userInfo;
                    break;
                case 1:
                    // Case 1: the user takes the second identity, so the partner is drawn from the
                    // first list.
                    userInfo = mFirstPartnerArrayList.get(new Random().nextInt(mFirstPartnerArrayList.size()));
                    mPartnerType = 0;
                    setIdentityName(mSecondStatusName);
                    NewSituationalDialoguesStatistics.sendRealTimeEventForDialogues("allocate_role", mDialoguesID + "", "B");
                    partnerUserInfo = userInfo;
                    break;
            }
            SelectPartnerView.PartnerUserInfo finalPartnerUserInfo = partnerUserInfo;
            if(finalPartnerUserInfo != null){
                mPartnerName.setText(partnerUserInfo.partnerName);
                setPartnerInfo(partnerUserInfo.partnerName, partnerUserInfo.headIconUrl);
            }
            // Stores the chosen partner's uid and attempt count for the content request.
            readyForDownload(finalPartnerUserInfo);
            // 150 ms after the reveal, hides the spinner and expands the heads; the expansion's
            // end starts the library check.
            mHandler.postDelayed(() -> {
                mIdentityLoading.setVisibility(View.GONE);
                startAnimationAndDownloadContent();
                startHeadImageExpandAnimation();
            }, 150);
        }, time >= SMALLEST_NAME_TIME ?  0 : SMALLEST_NAME_TIME - time);
    }

    private void startAnimationAndDownloadContent() {

    }

    /**
     * Sets the identity label and the speak-first or speak-second hint from mPartnerType, which
     * callers must set beforehand.
     */
    private void setIdentityName(String identityName) {
        mTvIdentity.setText(identityName);
        if (mPartnerType == 1){//1则我先，partner后
            tv_first_talk_hint.setText("（先说）");
        } else {
            tv_first_talk_hint.setText("（后说）");
        }
    }

    /**
     * Shows the partner's name under the partner head and loads the avatar into mIvLogoPartner.
     */
    private void setPartnerInfo(String partnerName, String partnerHeadUrl){
        tv_role_partner.setText(partnerName);
        ImageLoader.getInstances().displayImage(partnerHeadUrl, mIvLogoPartner, true);
    }

    /**
     * Moves the two heads 50 dp apart and fades in the role hint over 400 ms. The end records
     * mStartTime, shows the progress text and starts the library check, and through it the content
     * download.
     */
    private void startHeadImageExpandAnimation(){
        float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        ObjectAnimator objectAnimator_me = ObjectAnimator.ofFloat(head_info_me, "translationX", 0, -offset);
        ObjectAnimator objectAnimator_partner = ObjectAnimator.ofFloat(head_info_partner, "translationX", 0, offset);
        ObjectAnimator textAlphaAnimator = ObjectAnimator.ofFloat(ll_role_hint, "alpha", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator_me, objectAnimator_partner, textAlphaAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mStartTime = System.currentTimeMillis();
                mLoadingProgress.setVisibility(View.VISIBLE);
                realCheckSoState();
            }
        });
    }

    /**
     * Fades view1 in and slides view2 from offset to its place, both over time ms.
     */
    private AnimatorSet createAnimatorSet(View view1, View view2, float offset, int time){
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view1, "alpha", 0.0f, 1.0f).setDuration(time);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view2, "translationY", offset, 0.0f).setDuration(time);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, translateAnimator);
        return animatorSet;
    }

    /**
     * Exit counters are recorded only while the role screen is still showing, that is, before the
     * fragment is loaded.
     */
    @Override
    public void showFinishConfirmDialog() {
        if (!mIsFragmentLoaded){
            Utils.addIntegerTimesAsync(mContext, "new_select_role_back_show", 1);
        }
        // Confirming finishes the activity and then tells the fragment; cancelling or dismissing
        // turns swipe-back on again.
        KCommonDialog.showDialog(mContext, null, mContext.getResources().getString(R.string.situational_dialogues_exit_message), () -> {
            if (!mIsFragmentLoaded){
                Utils.addIntegerTimesAsync(mContext, "new_select_role_back_success", 1);
            }
            finish();
            if (mFragment != null){
                mFragment.onActivityFinish();
            }
        }, () -> setSwipeBackEnable(true), "确认退出", "继续对话", true, true, false, true, true, true, () -> setSwipeBackEnable(true));
    }

    /**
     * A null or empty number hides the counter instead of showing blank text.
     */
    public void updateReadingNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            mReadingNumber.setVisibility(View.GONE);
        } else {
            mReadingNumber.setVisibility(View.VISIBLE);
            mReadingNumber.setText(number);
        }
    }

    /**
     * 创建情景对话相关缓存文件夹
     */
    private void createSituationalDialoguesCatchPath() {
        // Makes sure both cache paths are folders.
        File f = new File(Const.SITUATIONAL_DIALOGUES_CACHE);
        File f2 = new File(Const.SITUATIONAL_DIALOGUES_RECORD_CACHE);
        // A plain file sitting at the path is deleted so mkdirs can create the folder. On a path
        // that does not exist, delete does nothing.
        if (!f.isDirectory()) {
            f.delete();
        }
        if (!f.exists()) {
            f.mkdirs();
        }
        if (!f2.isDirectory()) {
            f2.delete();
        }
        if (!f2.exists()) {
            f2.mkdirs();
        } else {
            // An existing record cache is emptied on a background thread so onCreate does not wait
            // on file deletion.
            new Thread(()-> Utils.clearCache(Const.SITUATIONAL_DIALOGUES_RECORD_CACHE)).start();
        }
    }

    /**
     * Endpoint for identities and partner lists. Also used as the request tag that onDestroy
     * cancels.
     */
    private String createUrl() {
        String url = "";
        url = UrlConst.LISTEN_URL + "/listening/dialogue/identity";
        return url;
    }

    /**
     * Parameters for the identity request, signed last like the content request.
     */
    private Map<String, String> getRequestMap() {
        LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
        map.put("dialogueId", mDialoguesID + "");
        if (!BaseUtils.isLogin(mContext)){
            map.put("uid", "0");
        }
        map.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(map, createUrl(), Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);
        return map;
    }


    /**
     * 获取内容出错
     * @param type 0 获取搭档信息出错，1 内容信息获取出错
     */
    private void handleError(int type) {
        // Shows the retry view in place of the card. type chooses which stage the retry button
        // restarts.
        Utils.addIntegerTimesAsync(mContext, "talking_downloadfail", 1);

        mDismissParent.setVisibility(View.GONE);

        mErrorView.setVisibility(View.VISIBLE);
        View tryAgain = mErrorView.findViewById(R.id.re_try_upload);
        // The click listener is replaced on each call, so it always retries the most recent
        // failure. Type 1 reruns realCheckSoState rather than getContentInfo, so the library state
        // is checked again before content is fetched.
        tryAgain.setOnClickListener((view)-> {
            mErrorView.setVisibility(View.GONE);
            mDismissParent.setVisibility(View.VISIBLE);
            switch (type){
                case 0:
                    loadData(0);
                    break;

                case 1:
                    realCheckSoState();
                    break;
            }
        });
    }

    /**
     * Fetches both identities and the candidate partners for each, then hands off to onLoadResult.
     */
    private void loadData(final int repeatNumber) {
        OkHttpUtils.get().tag(createUrl()).url(createUrl()).params(getRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (repeatNumber < 2) {
                    loadData(repeatNumber + 1);
                } else {
                    handleError(0);
                }
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // Unlike the content request, a status other than "1" is retried here before
                    // the error view.
                    if ("1".equals(status)) {
                        JSONObject messageObject = jsonObject.optJSONObject("message");
                        if (messageObject != null) {
                            // Arrays "0" and "1" are the candidate partners for the first and
                            // second identities; object identity holds each identity's name and
                            // text.
                            JSONArray firstIdenity = messageObject.optJSONArray("0");
                            JSONArray secondIdentity = messageObject.optJSONArray("1");
                            JSONObject identity = messageObject.optJSONObject("identity");
                            mAppoint = messageObject.optInt("appoint");
                            if (firstIdenity != null && secondIdentity != null && identity != null) {
                                JSONObject firstStatus = identity.optJSONObject("0");
                                JSONObject secondStatus = identity.optJSONObject("1");
                                if (firstStatus != null && secondStatus != null) {
                                    mFirstStatusName = firstStatus.optString("statusName");
                                    mFirstStatusContent = firstStatus.optString("content");
                                    mSecondStatusName = secondStatus.optString("statusName");
                                    mSecondStatusContent = secondStatus.optString("content");
                                    if (mFirstPartnerArrayList == null) {
                                        mFirstPartnerArrayList = new ArrayList<SelectPartnerView.PartnerUserInfo>();
                                    }
                                    mFirstPartnerArrayList.clear();
                                    for (int i = 0; i < firstIdenity.length(); i++) {
                                        JSONObject tempObject = firstIdenity.getJSONObject(i);
                                        SelectPartnerView.PartnerUserInfo partnerUserInfo = new SelectPartnerView.PartnerUserInfo();
                                        partnerUserInfo.partnerStatus = mFirstStatusName;
                                        // getString and getInt throw on missing fields, which
                                        // lands in the catch block and causes a retry.
                                        partnerUserInfo.partnerUID = Integer.valueOf(tempObject.getString("uid"));
                                        partnerUserInfo.partnerName = tempObject.getString("userName");
                                        partnerUserInfo.headIconUrl = tempObject.getString("avator");
                                        partnerUserInfo.attemptTime = tempObject.getInt("attemptTime");
                                        mFirstPartnerArrayList.add(partnerUserInfo);
                                    }
                                    if (mSecondPartnerArrayList == null) {
                                        mSecondPartnerArrayList = new ArrayList<SelectPartnerView.PartnerUserInfo>();
                                    }
                                    mSecondPartnerArrayList.clear();
                                    for (int i = 0; i < secondIdentity.length(); i++) {
                                        JSONObject tempObject = secondIdentity.getJSONObject(i);
                                        SelectPartnerView.PartnerUserInfo partnerUserInfo = new SelectPartnerView.PartnerUserInfo();
                                        partnerUserInfo.partnerStatus = mSecondStatusName;
                                        partnerUserInfo.partnerUID = Integer.valueOf(tempObject.getString("uid"));
                                        partnerUserInfo.partnerName = tempObject.getString("userName");
                                        partnerUserInfo.headIconUrl = tempObject.getString("avator");
                                        partnerUserInfo.attemptTime = tempObject.getInt("attemptTime");
                                        mSecondPartnerArrayList.add(partnerUserInfo);
                                    }
                                    // Both lists must be non-empty, because onLoadResult draws
                                    // from either one depending on the role.
                                    if(mFirstPartnerArrayList.size() > 0 && mSecondPartnerArrayList.size() > 0){
                                        onLoadResult();
                                        return;
                                    }
                                }
                            }
                        }
                        handleError(0);
                    } else {
                        if (repeatNumber < 2) {
                            loadData(repeatNumber + 1);
                        } else {
                            handleError(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (repeatNumber < 2) {
                        loadData(repeatNumber + 1);
                    } else {
                        handleError(0);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before the cancels below, so callbacks that still arrive see it and stop.
        mDestroy = true;
        // Cancels the identity request, the content downloads still queued, and the library MD5
        // requests that share the base-URL tag.
        OkHttpUtils.getInstance().cancelTag(createUrl());
        if (mDownloadUrlArray != null) {
            for (String url : mDownloadUrlArray) {
                OkHttpUtils.getInstance().cancelTag(url);
            }
        }
        OkHttpUtils.getInstance().cancelTag(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL);
        super.onDestroy();
    }

    /**
     * Content is always fetched from the start of its retry count.
     */
    private void startDownloadContent() {
        getContentInfo(0);
    }

    /**
     * Compares the server's MD5 text with the stored one and sets libmsc_update to 1 on a
     * mismatch. The flag only takes effect the next time realCheckSoState runs. Errors are
     * ignored.
     */
    private void checkIflytekSoVersion(final Context context) {
        String filePath = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        String md5FileUrl = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + filePath + File.separator + "md5.txt";
        OkHttpUtils.get().url(md5FileUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s) {
                // The default is a single space, which can never equal a trimmed non-empty
                // response, so with no stored hash any non-empty reply sets the flag.
                String cacheMD5 = Utils.getString(context, "libmsc_md5", " ");
                if (!TextUtils.isEmpty(s) && !s.trim().equals(cacheMD5)) {
                    Utils.saveInteger("libmsc_update", 1);
                }
            }
        });
    }

    /**
     * After a verified download, stores the server hash and clears the update flag, with up to
     * three attempts.
     */
    private void updateIflytekSoVersion(final int repeatTime) {
        String filePath = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        String md5FileUrl = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + filePath + File.separator + "md5.txt";
        OkHttpUtils.get().url(md5FileUrl).tag(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (repeatTime < 2) {
                    updateIflytekSoVersion(repeatTime + 1);
                }
            }

            @Override
            public void onResponse(String s) {
                if (!TextUtils.isEmpty(s)) {
                    Utils.saveString("libmsc_md5", s.trim());
                    Utils.saveInteger("libmsc_update", 0);
                }
            }
        });
    }

    /**
     * Gets the speech library ready before fetching content. If it is already loaded, content
     * starts at once. If it is in the private libs dir, it is inited, or downloaded again when
     * flagged for update. If it is missing, it is downloaded, or the activity closes when that is
     * impossible.
     */
    private void realCheckSoState() {
        if (KApp.getApplication().getLoadState()) {
            //库已加载
            startDownloadContent();
        } else {
            File dir = mContext.getDir("libs", MODE_PRIVATE);
            File soFile = new File(dir, "libmsc_kingsoft.so");
            if (soFile.exists()) {
                if(Utils.isNetConnectNoMsg(mContext)){
                    // libmsc_update is 1 when an earlier version check found a different server
                    // hash.
                    int isChangeSo = Utils.getInteger(mContext, "libmsc_update", 0);
                    //从缓存中获取
                    if (isChangeSo == 1) {
                        //需要重新下载
                        String cpuPlatFormType = Utils.getCpuPlatformType();
                        // Without a platform type the download URL cannot be built, so the
                        // existing file is kept and content still loads.
                        if (TextUtils.isEmpty(cpuPlatFormType)) {
                            //获取平台类型异常
                            KToast.show(mContext, "平台类型获取异常，功能无法使用");
                            startDownloadContent();
                        } else {
                            //更新
                            if (Utils.isNetConnect(mContext)) {
                                startDownloadLibFile();
                            } else {
                                startDownloadContent();
                            }
                        }
                    } else {
                        //无需更新
                        checkIflytekSoVersion(mContext);
                        // The version check runs in parallel and does not delay init or content.
                        Iflytek.init(mContext);
                        startDownloadContent();
                    }
                } else {
                    // Offline with a file present: it is used as is, without any version check.
                    Iflytek.init(mContext);
                    startDownloadContent();
                }

            } else {
                //没有能用的库,重新下载
                String cpuPlatFormType = Utils.getCpuPlatformType();
                // Missing file and no platform type: nothing can be loaded, so the activity
                // closes.
                if (TextUtils.isEmpty(cpuPlatFormType)) {
                    //获取平台类型异常
                    KToast.show(mContext, "平台类型获取异常，功能无法使用");
                    finish();
                } else {
                    //更新
                    if (Utils.isNetConnect(mContext)) {
                        startDownloadLibFile();
                    } else {
                        KToast.show(mContext, "初始化异常,请联系词霸客服");
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Continues with whatever library file is now in place. A failed update with an old file still
     * present falls back to that file, and only a missing file closes the activity.
     */
    private void downloadSoResult(int resultCode) {
        File dir = mContext.getDir("libs", MODE_PRIVATE);
        File soFile = new File(dir, "libmsc_kingsoft.so");
        if (soFile.exists()) {
            Iflytek.init(mContext);
            startDownloadContent();
            // resultCode 0 comes only from a verified download; it stores the new hash so the
            // update flag clears.
            if (resultCode == 0) {
                updateIflytekSoVersion(0);
            }
        } else {
            KToast.show(mContext, "初始化异常,请联系词霸客服");
            finish();
        }
    }

    /**
     * Downloads the library for this CPU platform into a ".tmp" file in the private libs dir, then
     * verifies it.
     */
    private void startDownloadLibFile() {
        mDownloadSoFileUrl = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + Utils.getCpuPlatformType() + File.separator + "libmsc.so";
        final File dir = mContext.getDir("libs", MODE_PRIVATE);
        // A stale ".tmp" from an earlier attempt is deleted so the download starts fresh.
        File file = new File(dir, mDownloadSoFilePath + ".tmp");
        if (file.exists()) {
            file.delete();
        }
        OkHttpUtils.get().url(mDownloadSoFileUrl).tag(mDownloadSoFileUrl).build().execute(new FileCallBack(dir.getAbsolutePath(), mDownloadSoFilePath + ".tmp") {
            @Override
            public void inProgress(float progress, long total) {
                if (!mDestroy) {
                    // Maps the download fraction onto 0–20 of the bar, for example 0.5 becomes 10,
                    // leaving 20–100 for content once mContentPercent becomes 80.
                    updateProgress((int) (progress * 100 / 5));
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Any download failure is reported as -1 to downloadSoResult, which falls back to
                // an existing file or closes.
                if (!mDestroy) {
                    downloadSoResult(-1);
                }
            }

            @Override
            public void onResponse(File response) {
                if (response != null) {
                    verifyDownloadedLibFile(response, dir, 0);
                } else {
                    if (!mDestroy) {
                        downloadSoResult(-1);
                    }
                }
            }
        });
    }

    /**
     * Fetches the server's MD5 file and keeps the downloaded library only when the hashes match.
     * repeatTime gives three attempts at the MD5 request.
     */
    private void verifyDownloadedLibFile(final File downloaded, final File dir, final int repeatTime) {
        String md5FileUrl = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + Utils.getCpuPlatformType() + File.separator + "md5.txt";
        OkHttpUtils.get().url(md5FileUrl).tag(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (repeatTime < 2) {
                    verifyDownloadedLibFile(downloaded, dir, repeatTime + 1);
                } else {
                    // After three failed MD5 requests the unverified download is discarded.
                    downloaded.delete();
                    if (!mDestroy) {
                        downloadSoResult(-1);
                    }
                }
            }

            @Override
            public void onResponse(String s) {
                // Takes the first whitespace-separated token, so a line of a hash followed by a
                // file name yields just the hash.
                String expected = TextUtils.isEmpty(s) ? "" : s.trim().split("\\s+")[0];
                String actual = calculateFileMD5(downloaded);
                // An empty expected or local hash never passes. The match ignores case because the
                // local hash is lowercase hex.
                if (!TextUtils.isEmpty(expected) && expected.equalsIgnoreCase(actual)) {
                    downloaded.renameTo(new File(dir, mDownloadSoFilePath));
                    // A verified library took the first 20 points of the bar, so content gets the
                    // remaining 80.
                    mContentPercent = 80;
                    if (!mDestroy) {
                        downloadSoResult(0);
                    }
                } else {
                    downloaded.delete();
                    if (!mDestroy) {
                        downloadSoResult(-1);
                    }
                }
            }
        });
    }

    /**
     * Returns the file's MD5 as lowercase hex, reading 8 KB at a time.
     */
    private static String calculateFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two hex digits, with negatives shown unsigned (-1 gives "ff"),
                // so 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Shows the score page after a speaking exercise in one of two modes, chosen by the fllowReadType
 * extra: 0 for follow-reading results, which requestDataOnlyOne fetches and praseJsonSingle parses
 * into mdailyFollowResultBeanSingle, and 1 for dialogue results, which requestData fetches and
 * parseJson parses into dailyFollowResultBean. onCreate reads the extras and binds views, then
 * init either fetches at once or first waits for an upload tool to report success. Network replies
 * are posted onto mHandler, whose handleMessage either shows the retry panel or fills the page
 * through addData, addItem and the automatic share popup. Share buttons ask the server for a share
 * image and pass the saved bitmap to ShareUtils, while two local receivers react to word-read,
 * refresh and share events.
 */
package com.velberia.situationaldialogues;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.BaseWebActivity;
import com.velberia.Login;
import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.adapter.GridDailyFollowWordsAdapter;
import com.velberia.bean.DailyFollowResultBean;
import com.velberia.bean.DailyFollowResultItemBean;
import com.velberia.bean.DailyFollowResultWordBean;
import com.velberia.bean.ShareImageBean;
import com.velberia.bean.SituationalDialoguesResultBean;
import com.velberia.bean.SituationalDialoguesResultGainTipBean;
import com.velberia.bean.SituationalDialoguesResultGainTipListBean;
import com.velberia.bean.SituationalDialoguesResultGainTipsBean;
import com.velberia.bean.StudyPopup;
import com.velberia.bean.WebBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ExpandableLinearLayout;
import com.velberia.comui.dialog.ChangeResultDialog;
import com.velberia.comui.dialog.StartFollowReadDialog;
import com.velberia.comui.theme.PressableTextView;
import com.velberia.comui.weiget.GradientView;
import com.velberia.dailyfollow.DailyFollowRank;
import com.velberia.util.VoiceUploadTool;
import com.velberia.dailyfollow.followpractice.GlobalFollowReadTopicListActivity;
import com.velberia.dailyfollow.followpractice.GlobalFollowingPracticeListActivity;
import com.velberia.dailyfollow.followpractice.model.Challenger;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.mainnavigation.SpeakDetailActivity;
import com.velberia.sharecard.bean.PickPointBean;
import com.velberia.sharecard.bean.PickPointShareBean;
import com.velberia.sharecard.dialog.PickPointSuccessDialog;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.AppVersionInfo;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that mHandler, which is built with this activity as its callback,
 * sends the getDataOk and getDataFail messages to handleMessage. Implements View.OnClickListener
 * so that most of the views bound in initView share the single onClick switch.
 */
public class NewSituationalDialoguesResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private Context context;
    private ExpandableLinearLayout expandLL;
    private LinearLayout showAllLL;
    private TextView zanNum;
    RoundImageViewV10 big_image;
    TextView banner_title;
    TextView detailed_report;
    private TextView beatNumTv;
    private TextView scoreView;
    private TextView subTitleTexView;
    private TextView itemTipsTitle;
    private GradientView mGradientView;
    private TextView goReadingTextView;
    /**
     * Created during field initialisation, so it is bound to the Looper of the thread that builds
     * the activity, which is the main thread. Every network callback in this class goes through
     * it, so parsing and view updates run on that thread rather than on the OkHttp or worker
     * thread.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Message code for handleMessage that shows the retry panel. It is sent on request errors, on
     * a non-1 status, and on any exception thrown while parsing.
     */
    private final int getDataFail = 1;
    /**
     * Message code for handleMessage that reveals the content and renders the bean. It is sent
     * only as the last step of a parse that finished without throwing.
     */
    private final int getDataOk = 2;
    private ScrollView contentScrollView;
    private RelativeLayout netLayout;
    private TextView itemTitle;
    private LinearLayout contentView;
    private boolean isShow = true;

    private ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
    private LottieAnimationView bookSortProgressbar;
    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private StylableRelativeLayoutWithLine goChangeTextView;
    private PressableTextView ranktV;
    RelativeLayout opponent;
    private TextView partnerName;
    private TextView partnerLayoutTitle;
    private ImageView zanImage;
    private ImageView caiImage;
    private TextView wordTitle;
    /**
     * Result of follow-read mode (fllowReadType 0). It is replaced with a fresh object on each
     * successful praseJsonSingle, so a refresh never appends to the lists of an earlier load.
     */
    private DailyFollowResultBean mdailyFollowResultBeanSingle;
    /**
     * Result of dialogue mode (fllowReadType 1), rebuilt from scratch by parseJson. Most click
     * handlers test for null before they use it, because it stays null until the first fetch has
     * succeeded.
     */
    private SituationalDialoguesResultBean dailyFollowResultBean;
    String bannnerImageUrl;
    private RecyclerView wordGradView;
    private GridDailyFollowWordsAdapter mGridDailyFollowWordsAdapter;
    private ArrayList<String> words = new ArrayList<String>();
    private TextView wordTipsTitle;
    private TextView tipsTitle;
    private ImageView partnerImageView;
    private LinearLayout tipsLayout;
    private LinearLayout wordLayout;
    /**
     * Attempt number taken from the intent, defaulting to 1. The requests read the extra again
     * with a default of 0 rather than using this field.
     */
    private int attemptTime;
    private int studyAttemptTime;
    /**
     * Challenge partner id. A value that is non-empty and not "0" selects the challenge branches
     * in onCreate, showShareDialog and onClick, while requestDataOnlyOne sends it whenever it is
     * non-empty. parseJson also overwrites it with the dialogue partner's composeId as text.
     */
    private String studyUid;
    private ImageView moreImageView1;
    private boolean hasMesure = false;
    private int lines;
    private LinearLayout rankLayout;
    /**
     * Sync flag sent as the "syn" query parameter by requestData only. refreshData sets it to true
     * before refetching, and handleMessage sets it back to false after any successful load, so
     * only the request made just after a refresh carries "true".
     */
    private boolean syn = false;
    /**
     * Records which login prompt sent the user away: 0 for none, 1 for the back prompt and 2 for
     * the detail prompt. While it is non-zero, onResume does not retry on its own; the "fresh"
     * broadcast counts the login success and then resets it to 0.
     */
    private int goLoginStyle = 0;
    /**
     * Upload state that decides what a retry does. 2, the default, means the upload has not been
     * confirmed, so retries re-upload. 1 means the upload succeeded or the page came from history,
     * so retries only refetch the result.
     */
    private int resultState = 2;
    protected final String EVENT_TYPE = "real_finish_situational_talking";
    /**
     * Allows initUpload to call reUpload exactly once after an upload error of -1. It is cleared
     * after the first callback of any kind, so a second -1 shows the failure panel.
     */
    private boolean isFirst = true;

    private int mUploadState = 2;

    private double worditemWidth;
    /**
     * Banner fields jumpUrl, id, jumpType and title are filled from the "banner" JSON by either
     * parser. The big_image click and addData read them, and a response without a banner leaves
     * the earlier values in place.
     */
    String jumpUrl;
    int id;
    int jumpType;
    String title;
    /**
     * Star user id copied from the latest result by either parser and sent as "starUid" with every
     * share-image request.
     */
    int starUid;
    // 分享弹窗

    StartFollowReadDialog mStartFollowReadDialog;
    /**
     * Both popups are kept in fields so that the share callbacks, including the failure paths, can
     * dismiss whichever one is showing.
     */
    ChangeResultDialog mChangeResultDialog;
    int dialogType = 0;
    private ImageView mShowDialog;

    int fllowReadType = 0;//0:跟读 1:情景对话
    /**
     * A single instance shared by both parsers. It is filled in place and then attached to the
     * bean, so both beans can point at the same object, and showShareDialog compares its score
     * with the user's own score.
     */
    StudyPopup studyPopup = new StudyPopup();
    private ScoreBrocast mScoreBrocast;
    boolean isFromhistory = false;

    /**
     * Reading id copied from the follow-read result. It feeds the rank intent, the share QR query,
     * the practice-list launch and the statistics fallback in the showAllLL click.
     */
    private int readingIdData;
    private String mBase64Str = "";
    /**
     * Collects the share data across several steps: score, QR prefix and names come from the
     * parsers, and the share type and win state come from showShareDialog. requestShareImage reads
     * all of it.
     */
    ShareImageBean shareImageBean = new ShareImageBean();
    /**
     * Once-only guard for the automatic share popup. The showDialog button clears it so that the
     * user can open the popup again by hand.
     */
    private boolean isShowTwo = false;
    /**
     * Dialogue sub-mode: 1 for the daily dialogue. Only the dialogue history launcher puts 1 into
     * the intent; otherwise onCreate reads 0 and the cooperation counters and share types are
     * used.
     */
    private int normal_situational = 0;
    /**
     * Selects the statistics counters for the recommendation clicks and is passed to
     * SituationalResultDetailActivity. onCreate replaces the initial 7 with 4, 5, 6 or 8,
     * depending on the mode and on studyUid.
     */
    private int mWordAdpterFlag = 7;
    private boolean isPickPoint = true;


    /**
     * Opens follow-read mode without a "state" extra, so init falls back to 2 and goes through
     * initUpload. The "uploading" extra makes initUpload wait for the VoiceUploadTool callback
     * instead of fetching at once.
     */
    public static void startNormalFollowResult(
            Context currentContext, String readingId,
            int attemptTime, boolean isFromhistory) {
        Intent intent = new Intent(currentContext, NewSituationalDialoguesResultActivity.class);
        intent.putExtra("readingId", readingId);
        intent.putExtra("attemptTime", attemptTime);
        intent.putExtra("fllowReadType", 0);
        intent.putExtra("isFromhistory", isFromhistory);
        intent.putExtra("uploading", "1");
        currentContext.startActivity(intent);
    }

    /**
     * Same as the normal follow-read launcher, plus studyUid and studyAttemptTime. A studyUid
     * other than empty or "0" switches the page into its challenge counters and the
     * score-comparison popup.
     */
    public static void startPKFollowResult(
            Context currentContext, String readingId,
            int attemptTime, String uid, int studyAttemptTime) {
        Intent intent = new Intent(currentContext, NewSituationalDialoguesResultActivity.class);
        intent.putExtra("readingId", readingId);
        intent.putExtra("attemptTime", attemptTime);
        intent.putExtra("fllowReadType", 0);
        intent.putExtra("isFromhistory", false);
        intent.putExtra("studyUid", uid);
        intent.putExtra("studyAttemptTime", studyAttemptTime);
        intent.putExtra("uploading", "1");

        currentContext.startActivity(intent);
    }

    /**
     * Follow-read launcher for history entries. "state" 1 makes init fetch the result straight
     * away, and isFromhistory hides the share button and blocks the automatic share popup.
     */
    public static void starResultActivityFromHistory(Context currentContext, String readingId, int attemptTime) {
        Intent intent = new Intent(currentContext, NewSituationalDialoguesResultActivity.class);
        intent.putExtra("readingId", readingId);
        intent.putExtra("attemptTime", attemptTime);
        intent.putExtra("fllowReadType", 0);
        intent.putExtra("state", 1);
        intent.putExtra("isFromhistory", true);
        currentContext.startActivity(intent);
    }

    /**
     * Dialogue launcher that passes the caller's dialogue id, partner, status and state through.
     * Unless state is 1, init still registers with SituationalDialoguesUploadTool and starts its
     * end-file upload before fetching.
     */
    public static void starResultActivityFromHistory(Context context
            , int dialogueId, int attemptTime, int dialogueStatus, int composeId, boolean fromRank, int state) {
        Intent intent = new Intent();
        intent.setClass(context, NewSituationalDialoguesResultActivity.class);
        intent.putExtra("dialogueId", dialogueId);
        intent.putExtra("attemptTime", attemptTime);
        intent.putExtra("dialogueStatus", dialogueStatus);
        intent.putExtra("composeId", composeId);
        intent.putExtra("fromRank", fromRank);
        intent.putExtra("state", state);
        intent.putExtra("fllowReadType", 1);
        intent.putExtra("isFromhistory", true);
        intent.putExtra("normal_situational", 1);
        context.startActivity(intent);
    }

    /**
     * Reads the launch extras, picks the statistics flag, binds views and starts the fetch or
     * upload flow. It then registers the share receiver, which stays registered until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_situational_dialogues_result_layout);
        if (normal_situational == 1) {
            Utils.addIntegerTimes(context, "DialogueResult_Show", 1);
        }
        if (normal_situational != 1) {
            Utils.addIntegerTimes(context, "CooperationResult_Show", 1);
        }

        // The mode-specific counters below pass context to Utils.addIntegerTimes, so it is
        // assigned before the mode switch.
        context = NewSituationalDialoguesResultActivity.this;

        isFirst = true;
        // These fields must be read before initView and init, because initView hides the share
        // button for history entries and init branches on fllowReadType.
        fllowReadType = getIntent().getIntExtra("fllowReadType", 0);
        normal_situational = getIntent().getIntExtra("normal_situational", 0);
        studyUid = getIntent().getStringExtra("studyUid");

        isFromhistory = getIntent().getBooleanExtra("isFromhistory", false);
        studyAttemptTime = getIntent().getIntExtra("studyAttemptTime", 1);
        attemptTime = getIntent().getIntExtra("attemptTime", 1);

        if (fllowReadType == 1) {
            setTitle("");
        } else if (fllowReadType == 0) {
            setTitle("");
        }

        // Example: dialogue mode with normal_situational 1 gives 5, and with 0 gives 4. In
        // follow-read mode, studyUid "123" gives 6, while a null, empty or "0" studyUid gives 8.
        if(fllowReadType == 1){
            if(normal_situational == 1){//日常对话
                mWordAdpterFlag = 5;
                Utils.addIntegerTimes(context, "DialogueResult_Show", 1);
            }else{//合作对话
                mWordAdpterFlag = 4;
                Utils.addIntegerTimes(context, "CooperationResult_Show", 1);
            }
        }else{
            if(!TextUtils.isEmpty(studyUid) && !"0".equals(studyUid)){//学霸PK
                mWordAdpterFlag = 6;
                Utils.addIntegerTimes(context, "ChallengeResult_Show", 1);
            }else{//普通跟做
                mWordAdpterFlag = 8;
                Utils.addIntegerTimes(NewSituationalDialoguesResultActivity.this, "ListenAndRepeatResult_Show", 1);
            }
        }

        // initView runs first because init's callbacks can reach showViewForGetConentFailed and
        // handleMessage, and both touch the views that initView looks up.
        initView();
        init();

        Utils.addIntegerTimesAsync(getApplicationContext(), "new_talking_result_show", 1);
        // 埋点
        if (BaseUtils.isLogin(KApp.getApplication())) {
            Utils.addIntegerTimesAsync(getApplicationContext(), "talking_result_log_show", 1);
        } else {
            Utils.addIntegerTimesAsync(getApplicationContext(), "talking_result_nolog_show", 1);
        }
        // The filter must exist before registerReceiver, which passes intentFilter when it
        // registers the Receiver.
        initIntentFilter();
        registerReceiver();
    }

    /**
     * Called by the Receiver when a "share_pick_point" broadcast arrives. It builds the pick-point
     * success dialog from the bean carried by the broadcast and shows it.
     */
    public void showPickPointSuccessDialog(PickPointBean pickPointBean, int source){
        PickPointSuccessDialog.Builder builder = new PickPointSuccessDialog.Builder(NewSituationalDialoguesResultActivity.this, source);
        builder.setPickPoint(pickPointBean);
        builder.create().show();
    }


    /**
     * Retries automatically when the user comes back with a connection and no login detour is
     * pending (goLoginStyle 0). It acts only if the retry panel is showing, and it follows the
     * same branches as the retry button in onClick.
     */
    @Override
    public void onResume() {

        if (Utils.isNetConnectNoMsg(getApplicationContext()) && goLoginStyle == 0) {
            if (yd_alert_network.getVisibility() == View.VISIBLE) {
                yd_alert_network.setVisibility(View.GONE);
                bookSortProgressbar.setVisibility(View.VISIBLE);
                // Example: if a dialogue upload failed, resultState is still 2 and the upload is
                // sent again; if the upload worked but the result fetch failed, resultState is 1
                // and only the result is requested.
                if (resultState == 2) { //上传文件失败
                    if (fllowReadType == 1) {
                        SituationalDialoguesUploadTool.getInstance().reUpload();
                    } else if (fllowReadType == 0) {
                        initUpload();
                    }

                } else {
                    if (fllowReadType == 1) {
                        requestData();
                    } else if (fllowReadType == 0) {
                        requestDataOnlyOne();

                    }
                }
            }
        }
        super.onResume();
    }

    /**
     * Picks and shows one of the result popups: a score-comparison popup for challenges that carry
     * studyPopup data, and otherwise a StartFollowReadDialog whose voice, star avatar and share
     * type depend on the mode and on isStar. Every path sets shareImageBean's type before the
     * share button can call requestShareImage.
     */
    public void showShareDialog() {
        if (isFromhistory) {//点开历史记录不会弹出分享弹窗
            return;
        }

        if (isShowTwo) {
            return;
        }

        isShowTwo = true;

        // Follow-read mode does nothing until praseJsonSingle has produced a bean. Inside it, the
        // studyUid test separates challenges from ordinary follow-reads.
        if (fllowReadType == 0) {
            if (mdailyFollowResultBeanSingle != null) {

                if (!TextUtils.isEmpty(studyUid) && !"0".equals(studyUid)) {

                    // Only a challenge response that included "studyPopup" gets the comparison
                    // popup; otherwise the branch below builds an ordinary follow-read popup.
                    if (mdailyFollowResultBeanSingle.studyPopup != null) {
                        // 1: my win, 0: draw, -1: student win
                        final int isWin = Integer.compare(mdailyFollowResultBeanSingle.score,
                                mdailyFollowResultBeanSingle.studyPopup.score);

                        // Example: own score 85 against 80 gives 1, which reveals the reopen
                        // button; 80 against 80 gives 0 and 72 against 90 gives -1, which both
                        // hide it.
                        if (isWin == 1) {
                            mShowDialog.setVisibility(View.VISIBLE);
                            Utils.addIntegerTimes(context, "ChallengeFinishPopupWin_Show", 1);
                        } else {
                            mShowDialog.setVisibility(View.GONE);
                        }

                        // Type 4 is the one share type for which requestShareImage also sends
                        // studyName and isEqual, so the win state set here travels with the
                        // request.
                        if(shareImageBean != null){
                            shareImageBean.setType(4);
                            shareImageBean.setIsEqual(isWin);
                        }

                        // The negative button differs by outcome: after a win it requests the
                        // share image, and after a draw or a loss it opens the practice list for
                        // this reading and closes the page.
                        ChangeResultDialog.Builder builder = new ChangeResultDialog.Builder(this, mediaEngine);
                        builder.setTitle(getResources().getString(R.string.change_result_dilog_title_draw))
                                .setImageOther(mdailyFollowResultBeanSingle.studyPopup.avator)
                                .setImageSelf(mdailyFollowResultBeanSingle.studyPopup.myAvator)
                                .setIswin(isWin)
                                .setStudentName(mdailyFollowResultBeanSingle.studyPopup.userName)
                                .setyourName(mdailyFollowResultBeanSingle.studyPopup.myName)
                                .setVioceUrl(mdailyFollowResultBeanSingle.voice)
                                .setShareText(getResources().getString(R.string.show_youself))
                                .setReadText(getResources().getString(R.string.replay_follow_read))
                                .setScoreYourSelf(mdailyFollowResultBeanSingle.score + "")
                                .setScoreStudent(mdailyFollowResultBeanSingle.studyPopup.score + "")
                                .setNegativeButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (isWin == 1) {
                                            Utils.addIntegerTimes(context, "ChallengeFinishPopupWin_Share_Press", 1);

                                            KsoStatic.onEvent(EventParcel.newBuilder()
                                                    .eventName("sharing_click")
                                                    .eventType(EventType.GENERAL)
                                                    .eventParam("role", Utils.getV10IdentityString())
                                                    .eventParam("where", "xuebaread")
                                                    .eventParam("channel", "wechat")
                                                    .build());

                                            if(shareImageBean != null){
                                                requestShareImage(shareImageBean, true, false);
                                            }else {
                                                KToast.show(getApplicationContext(), "获取分享图片失败，请重试");
                                            }
                                        } else {
                                            //准备挑战
                                            goGlobalFollowingPracticeListActivity("" + readingIdData);
                                            // finish sends the "exam_fresh_action" broadcast.
                                            // goGlobalFollowingPracticeListActivity starts nothing
                                            // unless studyPopup is set, which holds on this path.
                                            finish();
                                        }
                                    }
                                })
                                .setShareImageBean(shareImageBean);
                        mChangeResultDialog = builder.create();
                        mChangeResultDialog.show();
                        Utils.addIntegerTimes(context, "ChallengeResult_Show", 1);
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("sharing_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("where", "xuebaread")
                                .eventParam("role", Utils.getV10IdentityString())
                                .build());

                    } else {
                        // A challenge id without "studyPopup" data falls back to the follow-read
                        // popup. Here a star result plays the star's voice, shows the star avatar
                        // and uses share type 3; other results play the user's own voice with type
                        // 1.
                        boolean isStar = false;
                        if (mdailyFollowResultBeanSingle.isStar == 1) {
                            isStar = true;
                        } else {
                            isStar = false;
                        }
                        String starUrl = "";

                        String url = "";

                        if (isStar) {
                            url = mdailyFollowResultBeanSingle.starVoice;
                            starUrl = mdailyFollowResultBeanSingle.starAvator;
                            if(shareImageBean != null){
                                shareImageBean.setType(3);
                            }
                        } else {
                            url = mdailyFollowResultBeanSingle.voice;
                            if(shareImageBean != null){
                                shareImageBean.setType(1);
                            }
                        }

                        StartFollowReadDialog.Builder builder = new StartFollowReadDialog.Builder(this, mediaEngine);
                        builder.setTitle(mdailyFollowResultBeanSingle.popupTitle)
                                .setEvoContent(mdailyFollowResultBeanSingle.popupContent)
                                .setEvoTitle(mdailyFollowResultBeanSingle.popupTitle)
                                .setStar(isStar)
                                .setVoice(url)
                                .setStarImageViewUrl(starUrl)
                                .setImageViewBackGroundUrl(mdailyFollowResultBeanSingle.popupImage)
                                .setShareText(getResources().getString(R.string.share_to_read))
                                .setReadText(getResources().getString(R.string.paly_follow_read_dilog))
                                .setPickPointBean(pickPointShareBean)
                                .setNegativeButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Utils.addIntegerTimes(context, "ListenAndRepeatFinishPopup_Share_Press", 1);

                                        KsoStatic.onEvent(EventParcel.newBuilder()
                                                .eventName("sharing_click")
                                                .eventType(EventType.GENERAL)
                                                .eventParam("role", Utils.getV10IdentityString())
                                                .eventParam("where", "ordinaryread")
                                                .eventParam("channel", "wechat")
                                                .build());

                                        if(shareImageBean != null){
                                            requestShareImage(shareImageBean, false, true);
                                        }else {
                                            KToast.show(getApplicationContext(), "获取分享图片失败，请重试");
                                        }

                                    }
                                })
                                .setShareImageBean(shareImageBean);
                        mStartFollowReadDialog = builder.create();
                        mStartFollowReadDialog.show();

                        Utils.addIntegerTimes(context, "ListenAndRepeatFinishPopup_Show", 1);
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("sharing_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("where", "ordinaryread")
                                .eventParam("role", Utils.getV10IdentityString())
                                .build());
                    }
                } else {

                    // Plain follow-read. Unlike the branch above, a star result still plays the
                    // user's own voice and only the avatar changes; the share and replay labels
                    // also differ.
                    boolean isStar = false;
                    if (mdailyFollowResultBeanSingle.isStar == 1) {
                        isStar = true;
                    } else {
                        isStar = false;
                    }
                    String starUrl = "";

                    String url = "";

                    if (isStar) {
                        url = mdailyFollowResultBeanSingle.voice;
                        starUrl = mdailyFollowResultBeanSingle.starAvator;
                        if(shareImageBean != null){
                            shareImageBean.setType(3);
                        }
                    } else {
                        url = mdailyFollowResultBeanSingle.voice;
                        if(shareImageBean != null){
                            shareImageBean.setType(1);
                        }
                    }

                    StartFollowReadDialog.Builder builder = new StartFollowReadDialog.Builder(this, mediaEngine);
                    builder.setTitle(mdailyFollowResultBeanSingle.popupTitle)
                            .setEvoContent(mdailyFollowResultBeanSingle.popupContent)
                            .setEvoTitle(mdailyFollowResultBeanSingle.popupTitle)
                            .setStar(isStar)
                            .setVoice(url)
                            .setStarImageViewUrl(starUrl)
                            .setImageViewBackGroundUrl(mdailyFollowResultBeanSingle.popupImage)
                            .setShareText(getResources().getString(R.string.show_youself))
                            .setReadText(getResources().getString(R.string.replay_follow_read))
                            .setPickPointBean(pickPointShareBean)
                            .setNegativeButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    KsoStatic.onEvent(EventParcel.newBuilder()
                                            .eventName("sharing_click")
                                            .eventType(EventType.GENERAL)
                                            .eventParam("role", Utils.getV10IdentityString())
                                            .eventParam("where", "ordinaryread")
                                            .eventParam("channel", "wechat")
                                            .build());

                                    // Passes iswin false and isListening true to mark a
                                    // follow-read share. Both flags are stored on the request
                                    // callback but not sent to the server.
                                    requestShareImage(shareImageBean, false, true);

                                    Utils.addIntegerTimes(context, "ListenAndRepeatFinishPopup_Share_Press", 1);
                                }
                            }).setShareImageBean(shareImageBean);
                    mStartFollowReadDialog = builder.create();
                    mStartFollowReadDialog.show();
                    Utils.addIntegerTimes(context, "ListenAndRepeatFinishPopup_Show", 1);

                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_show")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "ordinaryread")
                            .eventParam("role", Utils.getV10IdentityString())
                            .build());

                }
            }
        } else {
            // Dialogue mode. Example: a non-star result with normal_situational 1 uses share type
            // 2, with normal_situational 0 the type is first set to 2 and then overwritten with 5,
            // and a star result uses type 3 with the star's voice.
            if (dailyFollowResultBean != null) {

                boolean isStar = false;
                if (dailyFollowResultBean.isStar == 1) {
                    isStar = true;
                } else {
                    isStar = false;
                }
                String starUrl = "";
                String url = "";

                if (isStar) {
                    url = dailyFollowResultBean.starVoice;
                    starUrl = dailyFollowResultBean.starAvator;
                    if(shareImageBean != null){
                        shareImageBean.setType(3);
                    }
                } else {
                    url = dailyFollowResultBean.voice;
                    if(shareImageBean != null){
                        shareImageBean.setType(2);
                    }
                    if(normal_situational != 1){
                        shareImageBean.setType(5);
                    }
                }

                StartFollowReadDialog.Builder builder = new StartFollowReadDialog.Builder(this, mediaEngine);
                builder.setTitle(dailyFollowResultBean.popupTitle)
                        .setEvoContent(dailyFollowResultBean.popupContent)
                        .setEvoTitle(dailyFollowResultBean.popupTitle)
                        .setStar(isStar)
                        .setInnomal(normal_situational)
                        .setVoice(url)
                        .setStarImageViewUrl(starUrl)
                        .setImageViewBackGroundUrl(dailyFollowResultBean.popupImage)
                        .setShareText(getResources().getString(R.string.show_youself))
                        .setReadText(getResources().getString(R.string.replay_tosay))
                        .setPickPointBean(pickPointShareBean)
                        .setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The share click is counted under the cooperation or the
                                // daily-dialogue counter and event, selected by
                                // normal_situational, before the image request.
                                if (normal_situational != 1) {
                                    Utils.addIntegerTimes(context, "CooperationFinishPopup_Share_Press", 1);

                                    KsoStatic.onEvent(EventParcel.newBuilder()
                                            .eventName("sharing_click")
                                            .eventType(EventType.GENERAL)
                                            .eventParam("role", Utils.getV10IdentityString())
                                            .eventParam("where", "cooperconv")
                                            .eventParam("channel", "wechat")
                                            .build());
                                }
                                if (normal_situational == 1) {
                                    Utils.addIntegerTimes(context, "DialogueFinishPopup_Share_Press", 1);

                                    KsoStatic.onEvent(EventParcel.newBuilder()
                                            .eventName("sharing_click")
                                            .eventType(EventType.GENERAL)
                                            .eventParam("role", Utils.getV10IdentityString())
                                            .eventParam("where", "ordinaryconv")
                                            .eventParam("channel", "wechat")
                                            .build());
                                }

                                // Both flags are false for dialogue shares; the difference that
                                // reaches the server is the type already stored in shareImageBean.
                                requestShareImage(shareImageBean, false, false);
                            }
                        }).setShareImageBean(shareImageBean);
                mStartFollowReadDialog = builder.create();
                mStartFollowReadDialog.show();

                // Counts the popup view under the same daily-dialogue or cooperation split that
                // the share click above uses.
                if (normal_situational != 1) {
                    Utils.addIntegerTimes(context, "CooperationFinishPopup_Show", 1);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_show")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "cooperconv")
                            .eventParam("role", Utils.getV10IdentityString())
                            .build());
                }
                if (normal_situational == 1) {
                    Utils.addIntegerTimes(context, "DialogueFinishPopup_Show", 1);

                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_show")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "ordinaryconv")
                            .eventParam("role", Utils.getV10IdentityString())
                            .build());
                }
            }
        }
    }

    /**
     * Shows a simpler popup without share or pick-point data. With isDaily true it acts only in
     * follow-read mode, and with false only in dialogue mode. It returns without showing anything
     * when the matching bean is null or its popup text is empty.
     */
    public void dialogShowFollwRead(boolean isDaily) {
        if (isDaily) {
            if (fllowReadType == 0) {
                if (mdailyFollowResultBeanSingle == null ||
                        TextUtils.isEmpty(mdailyFollowResultBeanSingle.popupContent)) {
                    return;
                }
                StartFollowReadDialog.Builder builder = new StartFollowReadDialog.Builder(NewSituationalDialoguesResultActivity.this, mediaEngine);
                builder.setTitle(mdailyFollowResultBeanSingle.popupTitle)
                        .setEvoContent(mdailyFollowResultBeanSingle.popupContent)
                        .setEvoTitle(mdailyFollowResultBeanSingle.popupTitle)
                        .setStarImageViewUrl(
                                mdailyFollowResultBeanSingle.popupImage
                        )
                        .setVoice(mdailyFollowResultBeanSingle.voice)
                        .setImageViewBackGroundUrl(mdailyFollowResultBeanSingle.popupUrl);
                mStartFollowReadDialog = builder.create();
                mStartFollowReadDialog.show();
            }
        } else {
            // The dialogue version also needs a non-empty popupTitle, and it adds a fixed top
            // image and a message body.
            if (fllowReadType == 1) {
                if (dailyFollowResultBean == null ||
                        TextUtils.isEmpty(dailyFollowResultBean.popupTitle) ||
                        TextUtils.isEmpty(dailyFollowResultBean.popupContent)) {
                    return;
                }

                StartFollowReadDialog.Builder builder = new StartFollowReadDialog.Builder(NewSituationalDialoguesResultActivity.this, mediaEngine);
                builder.setTitle(dailyFollowResultBean.popupTitle)
                        .setTopImage(R.drawable.lin_zhi_ling_imag)
                        .setMessage(dailyFollowResultBean.popupContent)
                        .setEvoContent(dailyFollowResultBean.popupContent)
                        .setEvoTitle(dailyFollowResultBean.popupTitle)
                        .setStarImageViewUrl(
                                dailyFollowResultBean.popupImage
                        )
                        .setVoice(dailyFollowResultBean.voice)
                        .setImageViewBackGroundUrl(dailyFollowResultBean.popupUrl);
                mStartFollowReadDialog = builder.create();
                mStartFollowReadDialog.show();
            }
        }
    }

    /**
     * Decides how follow-read mode reaches its first fetch. This method starts no upload itself;
     * it either fetches directly or registers to hear how the VoiceUploadTool upload ended.
     */
    private void initUpload() {
        // When Utils.isNull2 reports no "uploading" extra, as with the history launcher, the
        // result is requested directly.
        if (Utils.isNull2(getIntent().getStringExtra("uploading"))) {
            mUploadState = 3;
            requestDataOnlyOne();
        } else {
            // Example: callbacks of -1 and then 0 lead to one reUpload followed by a fetch, while
            // -1 twice shows the failure panel. Any other code only clears isFirst.
            VoiceUploadTool.getInstance().setUploadEndInterface(new VoiceUploadTool.DailyFollowReadingUploadEnd() {
                @Override
                public void onResult(int errorcode) {
                    if (errorcode == 0) {
                        mUploadState = 3;
                        resultState = 1;
                        requestDataOnlyOne();
                    } else if (errorcode == -1) {
                        if (isFirst) {
                            VoiceUploadTool.getInstance().reUpload();
                        } else {
                            mUploadState = 2;
                            showViewForGetConentFailed();
                        }

                    }
                    isFirst = false;
                }
            });
        }
    }

    /**
     * State 1 means the result is already stored on the server, so it is fetched at once. Any
     * other value, including the default 2, goes through the upload of the current mode first.
     */
    private void init() {
        if (getIntent().getIntExtra("state", 2) == 1) {
            resultState = 1;
            if (fllowReadType == 1) {
                requestData();
            } else if (fllowReadType == 0) {
                requestDataOnlyOne();
            }
        } else {
            // 上传成功了继续
            if (fllowReadType == 1) {
                // The listener is registered before startUploadingEndFile below, so the outcome of
                // that upload always has a receiver.
                SituationalDialoguesUploadTool.getInstance().setUploadEndInterface(new SituationalDialoguesUploadTool.UploadEndInterface() {

                    @Override
                    public void onResult(int errorcode) {
                        // On success the finish event is labelled X when the intent came from the
                        // rank page, A when dialogueStatus is 0, and B otherwise. It is then
                        // reported in real time before requestData runs.
                        if (errorcode == 0) {//上传成功
                            resultState = 1;
                            if (getIntent().getBooleanExtra("fromRank", false)) {//从学霸来的
                                SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE, getIntent().getIntExtra("dialogueId", 0) + "", "X");
                                Utils.addIntegerTimesAsync(getApplicationContext(), "talking_X_finish", 1);
                            } else if (getIntent().getIntExtra("dialogueStatus", 0) == 0) {
                                SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE, getIntent().getIntExtra("dialogueId", 0) + "", "A");
                                Utils.addIntegerTimesAsync(getApplicationContext(), "talking_A_finish", 1);
                            } else {
                                SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE, getIntent().getIntExtra("dialogueId", 0) + "", "B");
                                Utils.addIntegerTimesAsync(getApplicationContext(), "talking_B_finish", 1);
                            }
                            // Real-time statistics take a raw TreeMap of string pairs; "times" is
                            // sent as text.
                            TreeMap treeMap = new TreeMap();
                            treeMap.put("type", "new_situational_dialogues");
                            treeMap.put("item_type", "talking_result_nologin_submit_success");
                            treeMap.put("dialogueId", getIntent().getIntExtra("dialogueId", 0) + "");
                            treeMap.put("times", 1 + "");

                            RealTimeStatistics.sendData(KApp.getApplication(), treeMap);
                            requestData();
                        } else if (errorcode == 1) {//上传失败
                            resultState = 2;
                            Utils.addIntegerTimes(getApplicationContext(), "talking_uploadfail", 1);
                            showViewForGetConentFailed();
                        } else {
                            resultState = 2;
                            Utils.addIntegerTimes(getApplicationContext(), "talking_uploadfail", 1);
                            showViewForGetConentFailed();
                        }
                    }

                    @Override
                    public void onUploadPercent(int percent) {

                    }
                });
                // Starts the dialogue end-file upload. The result fetch waits for the listener
                // above to report code 0.
                SituationalDialoguesUploadTool.getInstance().startUploadingEndFile();
            }
            if (fllowReadType == 0) {
                initUpload();
            }
        }
    }

    /**
     * Looks up every view, wires the clicks and registers ScoreBrocast for "wordIsRead" and
     * "fresh". The result itself is not rendered here; addData does that once a fetch succeeds.
     */
    private void initView() {

        yd_alert_network = (RelativeLayout) findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button) findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
        bookSortProgressbar = (LottieAnimationView) findViewById(R.id.book_sort_progressbar);
        contentView = (LinearLayout) findViewById(R.id.contentView);
        contentScrollView = (ScrollView) findViewById(R.id.contentScrollView);
        itemTitle = (TextView) findViewById(R.id.itemTitle);
        netLayout = (RelativeLayout) findViewById(R.id.netLayout);
        findViewById(R.id.common_title_bar_right_button).setOnClickListener(this);

        goChangeTextView = (StylableRelativeLayoutWithLine) findViewById(R.id.goChangeTextView);
        rankLayout = (LinearLayout) findViewById(R.id.rankLayout);
        // Hidden from the start. It remains hidden in the code shown here, although addData can
        // attach a listener to it in dialogue mode.
        rankLayout.setVisibility(View.GONE);
        ranktV = (PressableTextView) findViewById(R.id.ranktV);
        goChangeTextView.setOnClickListener(this);
        opponent = (RelativeLayout) findViewById(R.id.opponent);

        partnerLayoutTitle = (TextView) findViewById(R.id.partnerLayoutTitle);
        partnerImageView = (ImageView) findViewById(R.id.partnerImageView);
        partnerName = (TextView) findViewById(R.id.partnerName);

        zanImage = (ImageView) findViewById(R.id.zanImage);
        caiImage = (ImageView) findViewById(R.id.caiImage);
        tipsLayout = (LinearLayout) findViewById(R.id.tipsLayout);
        tipsTitle = (TextView) findViewById(R.id.tipsTitle);
        caiImage.setOnClickListener(this);
        zanImage.setOnClickListener(this);
        zanNum = (TextView) findViewById(R.id.zanNum);


        wordLayout = (LinearLayout) findViewById(R.id.wordLayout);
        wordTitle = (TextView) findViewById(R.id.wordTitle);
        wordGradView = (RecyclerView) findViewById(R.id.wordGradView);

        expandLL = (ExpandableLinearLayout) findViewById(R.id.expandLL);
        beatNumTv = (TextView) findViewById(R.id.beatNum);
        scoreView = (TextView) findViewById(R.id.score);
        subTitleTexView = (TextView) findViewById(R.id.subTitle);
        mGradientView = (GradientView) findViewById(R.id.exchange_cover_view);
        showAllLL = (LinearLayout) findViewById(R.id.showAllLL);
        showAllLL.setOnClickListener(this);
        wordTipsTitle = (TextView) findViewById(R.id.wordTipsTitle);
        goReadingTextView = (TextView) findViewById(R.id.goReadingTextView);
        goReadingTextView.setOnClickListener(this);
        itemTipsTitle = (TextView) findViewById(R.id.itemTipsTitle);

        // Registered through the base activity's local broadcast helper and unregistered in
        // onDestroy. ScoreBrocast ignores events until the bean of the current mode exists.
        mScoreBrocast = new ScoreBrocast();
        IntentFilter mIntentFilter = new IntentFilter("wordIsRead");
        mIntentFilter.addAction("fresh");
        registerLocalBroadcast(mScoreBrocast, mIntentFilter);
        moreImageView1 = (ImageView) findViewById(R.id.moreImageView1);

        // The rank text opens a ranking only when the loaded result has isShow set. Dialogue mode
        // opens NewDialoguesRank for the intent's dialogueId; follow-read mode opens
        // DailyFollowRank for readingIdData.
        beatNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fllowReadType == 1 && dailyFollowResultBean != null && dailyFollowResultBean.isShow) {
                    if (normal_situational != 1) {
                        Utils.addIntegerTimes(context, "CooperationResult_Ranking_Press", 1);
                    }
                    if (normal_situational == 1) {
                        Utils.addIntegerTimes(context, "DialogueResult_Ranking_Press", 1);
                    }
                    //去排行榜
                    {
                        Intent intent = new Intent(NewSituationalDialoguesResultActivity.this, NewDialoguesRank.class);
                        intent.putExtra("dialogueId", getIntent().getIntExtra("dialogueId", 0));
                        startActivity(intent);
                    }
                } else if (fllowReadType == 0 && mdailyFollowResultBeanSingle != null && mdailyFollowResultBeanSingle.isShow) {

                    // Ranking presses are counted under the challenge or the ordinary follow-read
                    // counter, using the same studyUid test as onCreate.
                    if (!TextUtils.isEmpty(studyUid) && !"0".equals(studyUid)) {//学霸PK
                        Utils.addIntegerTimes(NewSituationalDialoguesResultActivity.this, "ChallengeResult_Ranking_Press", 1);
                    } else {//普通跟做
                        Utils.addIntegerTimes(NewSituationalDialoguesResultActivity.this, "ListenAndRepeatResult_Ranking_Press", 1);
                    }
                    Intent intent = new Intent(NewSituationalDialoguesResultActivity.this, DailyFollowRank.class);
                    intent.putExtra("readingId", readingIdData);
                    startActivity(intent);
                }
            }
        });
        // Re-opens the share popup on demand. Entries opened from history never show it, which
        // matches showShareDialog refusing to run for them.
        mShowDialog = (ImageView) findViewById(R.id.showDialog);
        if (isFromhistory) {
            mShowDialog.setVisibility(View.GONE);
        }
        mShowDialog.setOnClickListener(this);

        // While the user is logged out, the first edge touch turns swipe-back off and asks about
        // logging in instead. showTipsDialog shows a prompt only in dialogue mode.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                if (!BaseUtils.isLogin(KApp.getApplication())) {
                    setSwipeBackEnable(false);
                    showTipsDialog(1);
                }

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
        // The title back button behaves like onBackPressed: it closes the page when logged in and
        // prompts for login otherwise.
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtils.isLogin(KApp.getApplication())) {
                    finish();
                } else {
                    showTipsDialog(1);
                }
            }
        });

        // The banner jumps through Utils.urlJump with the banner's jumpType, jumpUrl and id. If
        // the response had no banner jump URL, a data-error toast is shown instead.
        big_image = (RoundImageViewV10) findViewById(R.id.big_image);
        big_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(jumpUrl)) {
                    Utils.urlJump(NewSituationalDialoguesResultActivity.this, jumpType, jumpUrl, "", id);
                } else {
                    KToast.show(NewSituationalDialoguesResultActivity.this, "数据有误，请重试");
                }
            }
        });
        banner_title = (TextView) findViewById(R.id.banner_title);
        detailed_report = (TextView) findViewById(R.id.detailed_report);
        // Sets the underline flag on the text's Paint so the detail link looks like a link.
        detailed_report.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Passes the mode, the statistics flag, the last recommendation image and the whole bean
        // of the current mode to SituationalResultDetailActivity.
        detailed_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSituationalDialoguesResultActivity.this, SituationalResultDetailActivity.class);
                intent.putExtra("mWordAdpterFlag", mWordAdpterFlag);
                intent.putExtra("fllowReadType", fllowReadType);
                intent.putExtra("normal_situational", normal_situational);
                intent.putExtra("mItmejumpImage", mItmejumpImage);
                // Follow-read mode starts the detail page only when the bean has at least one
                // recommendation item or one result word; otherwise it shows a retry toast.
                if (fllowReadType == 0) {
                    intent.putExtra("dailyFollowResultBeanSingle", mdailyFollowResultBeanSingle);
                    if (mdailyFollowResultBeanSingle != null && mdailyFollowResultBeanSingle.items != null
                            && mdailyFollowResultBeanSingle.items.size() > 0 || (mdailyFollowResultBeanSingle != null && mdailyFollowResultBeanSingle.resultWords != null
                            && mdailyFollowResultBeanSingle.resultWords.size() > 0)) {
                        startActivity(intent);
                    } else {
                        KToast.show(NewSituationalDialoguesResultActivity.this, "数据未获取成功，请重试");
                    }
                } else {
                    // Dialogue mode passes its bean under the same extra key with no content
                    // check.
                    intent.putExtra("dailyFollowResultBeanSingle", dailyFollowResultBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shared click handler for the views wired in initView. The retry button chooses between
     * retrying and opening settings by comparing its current label text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing isShowTwo first lets a manual tap get past the once-only guard that blocks
            // automatic repeats.
            case R.id.showDialog:
                if (!isFinishing()) {
                    isShowTwo = false;
                    showShareDialog();
                }
                break;
            case R.id.alert_network_btn:
                // showViewForGetConentFailed sets the refreshing label when a connection exists,
                // so a button showing that label retries the load, and any other label means no
                // network and opens the system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(
                        R.string.alert_network_refreshing_btn_text_1))) {
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        bookSortProgressbar.setVisibility(View.VISIBLE);
                        if (resultState == 2) { //上传文件失败
                            if (fllowReadType == 1) {
                                SituationalDialoguesUploadTool.getInstance().reUpload();
                            } else if (fllowReadType == 0) {
                                initUpload();
                            }

                        } else {
                            if (fllowReadType == 1) {
                                requestData();
                            } else if (fllowReadType == 0) {
                                requestDataOnlyOne();
                            }
                        }
                    }
                } else {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(getApplicationContext());
                        }
                    };
                    r.run();
                }
                break;

            // Opens the full replay of the attempt. In dialogue mode this requires login and a
            // resultUrl; in follow-read mode it requires a loaded bean.
            case R.id.goChangeTextView: {
                if (normal_situational != 1) {
                    Utils.addIntegerTimes(context, "CooperationResult_Ranking_Press", 1);
                }
                if (normal_situational == 1) {
                    Utils.addIntegerTimes(context, "DialogueResult_Ranking_Press", 1);
                }
                if (fllowReadType == 1) {
                    if (BaseUtils.isLogin(KApp.getApplication())) {
                        // An empty resultUrl, as judged by Utils.isNull2, ends the click with no
                        // feedback.
                        if (Utils.isNull2(dailyFollowResultBean.resultUrl))
                            return;
                        Intent intent = new Intent(this, BaseWebActivity.class);
                        WebBean webBean = new WebBean();
                        webBean.type = 1;
                        if (normal_situational == 1) {
                            // Example: a resultUrl ending in "?id=3" becomes
                            // "?id=3&comefrom=dialogue". Appending with "&" assumes the server URL
                            // already carries a query string.
                            webBean.url = dailyFollowResultBean.resultUrl + "&comefrom=dialogue";
                            Utils.addIntegerTimes(context, "DialogueResult_Replay_Press", 1);
                        } else {
                            webBean.url = dailyFollowResultBean.resultUrl + "&comefrom=cooperation";
                            Utils.addIntegerTimes(context, "CooperationResult_Replay_Press", 1);
                        }

                        webBean.shareTitle = dailyFollowResultBean.shareTitle;
                        webBean.shareURL = dailyFollowResultBean.shareUrl;
                        webBean.shareImage = dailyFollowResultBean.shareImage;
                        webBean.shareContent = dailyFollowResultBean.shareContent;
                        intent.putExtra("web_bean", webBean);
                        intent.putExtra("other_title", "播放完整对话");
                        startActivity(intent);
                    } else {
                        showTipsDialog(2);
                    }
                } else if (fllowReadType == 0) {
                    // Only flags 8 and 6 have replay counters, so in follow-read mode only these
                    // two are counted.
                    if (mWordAdpterFlag == 8) {
                        Utils.addIntegerTimes(context, "ListenAndRepeatResult_Replay_Press", 1);
                    } else if (mWordAdpterFlag == 6) {
                        Utils.addIntegerTimes(context, "ChallengeResult_Replay_Press", 1);
                    }
                    if (mdailyFollowResultBeanSingle != null) {
                        Intent intent = new Intent(this, MessageDetailActivity.class);
                        // The comefrom value uses the same studyUid rule as onCreate: challenge
                        // for a real partner id, listen otherwise.
                        if (!TextUtils.isEmpty(studyUid) && !"0".equals(studyUid)) {//学霸PK
                            intent.putExtra("url", mdailyFollowResultBeanSingle.resultUrl + "&comefrom=challenge");
                        } else {//普通跟做
                            intent.putExtra("url", mdailyFollowResultBeanSingle.resultUrl + "&comefrom=listen");
                        }
                        intent.putExtra("other_title", "播放完整跟读");
                        startActivity(intent);
                    }

                }
            }
            break;

            case R.id.zanImage:
                praisePartner(true);
                break;
            case R.id.caiImage:
                praisePartner(false);
                break;
            // Expands the tips block for good and removes the "show all" button and its fade
            // overlay. The statistics content id is the dialogue id when a dialogue result exists
            // and readingIdData otherwise.
            case R.id.showAllLL:
                expandLL.expand();
                showAllLL.setVisibility(View.GONE);
                mGradientView.setVisibility(View.GONE);
                TreeMap treeMap = new TreeMap();
                treeMap.put("type", "new_situational_dialogues");
                treeMap.put("item_type", "new_situational_dialogues_result_tips_click_more");
                treeMap.put("content_id", (dailyFollowResultBean != null ? dailyFollowResultBean.dialogueId : readingIdData) + "");
                treeMap.put("times", 1 + "");
                RealTimeStatistics.sendData(KApp.getApplication(), treeMap);

                Utils.addIntegerTimes(getApplicationContext(), "new_talking_result_tips_all_click", 1);
                break;
            // Opens the word-reading page for the words list, with the dialogue id and attempt
            // from the bean in dialogue mode or the readingId and attemptTime extras in
            // follow-read mode.
            case R.id.goReadingTextView:
                if (fllowReadType == 1) {
                    WordReadingTool.startWordReadingActivity(2, this, words, 0, dailyFollowResultBean.dialogueId + "", dailyFollowResultBean.attemptTime + "");
                    TreeMap treeMap1 = new TreeMap();
                    treeMap1.put("type", "new_situational_dialogues");
                    treeMap1.put("item_type", "new_speak_talkingresult_word_click");
                    treeMap1.put("content_id", dailyFollowResultBean.dialogueId + "");
                    treeMap1.put("times", 1 + "");
                    RealTimeStatistics.sendData(KApp.getApplication(), treeMap1);

                    Utils.addIntegerTimes(getApplicationContext(), "form_new_talking_result_speak_click", 1);
                } else if (fllowReadType == 0) {
                    // Uses getIntent().getExtras() with defaults of "" and 0 for the id and
                    // attempt of the follow-read.
                    WordReadingTool.startWordReadingActivity(2, this, words, 0,
                            getIntent().getExtras().getString("readingId", "") + "", getIntent().getExtras().getInt("attemptTime", 0) + "");
                }


                break;
        }
    }

    /**
     * Fetches the dialogue result on a new thread. It builds the common parameters, signs them,
     * sends a GET through OkHttpUtils, and posts the response to parseJson on mHandler's thread,
     * or sends getDataFail on any error.
     */
    private void requestData() {
        new Thread() {
            public void run() {
                try {
                    // The timestamp is sent in whole seconds, for example 1700000000123 ms becomes
                    // "1700000000".
                    String time = String.valueOf(System.currentTimeMillis() / 1000L);
                    String url = UrlConst.LISTEN_URL + "/listening/dialogue/get/result/info";

                    Map params = Utils.getCommonParams(getApplicationContext());
                    params.put("client", "1");
                    params.put("timestamp", time);
                    params.put("uid", Utils.getUID());
                    params.put("uuid", Utils.getUUID(getApplication()));
                    params.put("v", AppVersionInfo.getVersionName(getApplication()));
                    params.put("sv", AppVersionInfo.getCurrentapiVersion());
                    params.put("key", "1000001");
                    // Every dialogue parameter is read from the launch extras with a default of 0,
                    // so a missing extra is sent as "0" rather than being left out.
                    params.put("dialogueId", getIntent().getExtras().getInt("dialogueId", 0) + "");
                    params.put("attemptTime", getIntent().getExtras().getInt("attemptTime", 0) + "");
                    params.put("dialogueStatus", getIntent().getExtras().getInt("dialogueStatus", 0) + "");
                    params.put("composeId", getIntent().getExtras().getInt("composeId", 0) + "");
                    // The server receives the sync flag as the text "true" or "false".
                    params.put("syn", syn ? "true" : "false");

                    params.put("username", Utils.getUserName(NewSituationalDialoguesResultActivity.this));

                    // The ad parameters are added before signing, so they are covered by the
                    // signature like the rest.
                    params.putAll(Utils.getAllThirdAdParams());

                    // The signature is computed over the full map and the URL path, then added as
                    // its own entry. Any parameter added after this line would not be covered by
                    // it.
                    String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
                    params.put("signature", signature);

                    OkHttpUtils
                            .get()
                            .url(url)
                            .params(params)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    mHandler.sendEmptyMessage(getDataFail);
                                }

                                @Override
                                public void onResponse(final String response) {
                                    // The raw body is posted to mHandler so that parseJson, and
                                    // the views it leads to, run on the main thread.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            parseJson(response);
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    // A failure while building or sending the request still reaches the retry
                    // panel, because getDataFail is sent from this catch.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(getDataFail);
                }
            }
        }.start();
    }

    /**
     * Image of the most recent "item" recommendation parsed by either parser. It is passed to
     * SituationalResultDetailActivity and to startTalkWithoutPartner.
     */
    private String mItmejumpImage;

    /**
     * Parses the dialogue result into a new SituationalDialoguesResultBean and copies side data
     * into activity fields: pick-point share data, banner fields, studyUid, starUid, share details
     * and readingless link data. It ends by sending getDataOk, or getDataFail on any failure.
     */
    private void parseJson(String string) {
        try {
            JSONObject resultOut = new JSONObject(string);

            // Only a status of 1 counts as success; any other status, and any exception while
            // reading the JSON, sends getDataFail.
            if (resultOut.optInt("status") == 1) {

                JSONObject message = resultOut.optJSONObject("message");
                // A new bean is built on every successful response, so a refresh replaces the
                // earlier recommendations and words instead of adding to them.
                dailyFollowResultBean = new SituationalDialoguesResultBean();

                dailyFollowResultBean.hint = message.optString("hint");
                dailyFollowResultBean.hintTitle = message.optString("hintTitle");
                dailyFollowResultBean.moreRecommend = message.optInt("moreRecommend");

                // pickPointShareBean is replaced only when "punch" is present; otherwise it keeps
                // its earlier value, which may be null.
                if (message != null && message.optJSONObject("punch") != null) {
                    JSONObject punch = message.optJSONObject("punch");
                    pickPointShareBean = new PickPointShareBean();
                    pickPointShareBean.setAlready(punch.optInt("already"));
                    pickPointShareBean.setCondition(punch.optInt("condition"));
                    pickPointShareBean.setContent1(punch.optString("content1"));
                    pickPointShareBean.setContent2(punch.optString("content2"));
                    pickPointShareBean.setContinuousPunchNum(punch.optString("continuousPunchNum"));
                    pickPointShareBean.setDescription(punch.optString("description"));
                    pickPointShareBean.setIsTodayPunch(punch.optInt("isTodayPunch"));
                    pickPointShareBean.setSource(punch.optInt("source"));
                    pickPointShareBean.setTitle(punch.optString("title"));
                }

                // Banner values go into activity fields rather than the bean, because addData and
                // the big_image click read them from there.
                JSONObject banner = message.optJSONObject("banner");
                if (banner != null) {
                    bannnerImageUrl = banner.optString("image");
                    title = banner.optString("title");
                    jumpUrl = banner.optString("jumpUrl");
                    jumpType = banner.optInt("jumpType");
                    id = banner.optInt("id");
                }
                // Without a "result" object the bean keeps its default score and ids, but
                // recommendations and words are still parsed and getDataOk is still sent.
                if (message.has("result")) {
                    JSONObject result = message.optJSONObject("result");
                    dailyFollowResultBean.score = result.optInt("score");
                    if(shareImageBean != null){
                        shareImageBean.setScore(dailyFollowResultBean.score);
                    }
                    dailyFollowResultBean.composeId = result.optInt("composeId");
                    // studyUid takes the partner's composeId as text, for example 42 becomes "42".
                    // starGlobalFollowReadTopicListActivity later uses this value as the
                    // challenger id.
                    studyUid = dailyFollowResultBean.composeId + "";
                    dailyFollowResultBean.rankInfo = result.optString("rankInfo");
                    dailyFollowResultBean.resultUrl = result.optString("resultUrl");
                    dailyFollowResultBean.dialogueId = result.optInt("dialogueId");
                    dailyFollowResultBean.date = result.optLong("date");
                    dailyFollowResultBean.shareTitle = result.optString("shareTitle");
                    dailyFollowResultBean.shareContent = result.optString("shareContent");
                    dailyFollowResultBean.shareImage = result.optString("shareImage");
                    dailyFollowResultBean.shareUrl = result.optString("shareUrl");
                    dailyFollowResultBean.attemptTime = result.optInt("attemptTime");
                    // Any non-zero isShow counts as true, and a missing key reads as 0, which is
                    // false.
                    dailyFollowResultBean.isShow = result.optInt("isShow") == 0 ? false : true;
                    dailyFollowResultBean.privityResult = result.optString("privityResult");
                    dailyFollowResultBean.proficientResult = result.optString("proficientResult");
                    // The server text contains a literal backslash followed by n; this turns each
                    // such pair into a real line break, for example "Hi\\nthere" becomes two
                    // lines.
                    dailyFollowResultBean.dialogueTips = result.optString("dialogueTips").replace("\\n", "\n");
                    dailyFollowResultBean.praiseTips = result.optString("praiseTips");
                    dailyFollowResultBean.composeAvator = result.optString("composeAvator");
                    dailyFollowResultBean.composeName = result.optString("composeName");
                    dailyFollowResultBean.identity = result.optString("identity");
                    dailyFollowResultBean.privity = result.optString("privity");
                    dailyFollowResultBean.proficient = result.optString("proficient");
                    dailyFollowResultBean.dialogueTip = result.optString("dialogueTipTitle");
                    dailyFollowResultBean.prasie = result.optBoolean("prasie");
                    dailyFollowResultBean.disagree = result.optBoolean("disagree");
                    // This second read of composeId replaces the first one, so a response without
                    // the key ends with -1 here, while studyUid above already holds "0".
                    dailyFollowResultBean.composeId = result.optInt("composeId", -1);
                    dailyFollowResultBean.zanNum = result.optInt("praiseCount", 0);
                    dailyFollowResultBean.labelId = result.optInt("labelId");
                    dailyFollowResultBean.composeAttemptTime = result.optInt("composeAttemptTime");
                    // Only the value 1 marks a default partner. startSituationalUserListActivity
                    // returns early for such a partner.
                    dailyFollowResultBean.isDefaultCompose = result.optInt("isDefaultCompose") == 1 ? true : false;
                    dailyFollowResultBean.popupContent = result.optString("popupContent");
                    dailyFollowResultBean.popupImage = result.optString("popupImage");
                    dailyFollowResultBean.popupUrl = result.optString("popupUrl");
                    dailyFollowResultBean.voice = result.optString("voice");
                    dailyFollowResultBean.isStar = result.optInt("isStar");
                    dailyFollowResultBean.starAvator = result.optString("starAvator");
                    dailyFollowResultBean.starVoice = result.optString("starVoice");
                    dailyFollowResultBean.starUid = result.optInt("starUid");
                    starUid = dailyFollowResultBean.starUid;
                    dailyFollowResultBean.popupTitle = result.optString("popupTitle");
                    dailyFollowResultBean.qrCodePrefix = result.optString("qrcodePrefix");
                    // Only the QR prefix is stored here; requestShareImage appends the dialogue
                    // id, uid, attempt and comefrom query when sharing.
                    shareImageBean.setQrcode(dailyFollowResultBean.qrCodePrefix);


                    // Fills the shared studyPopup in place and copies the names and the
                    // URL-encoded own avatar into shareImageBean, so that a challenge share can
                    // show both players.
                    if (result.has("studyPopup")) {
                        JSONObject studyPopup_json = result.optJSONObject("studyPopup");
                        if (studyPopup != null && studyPopup_json != null) {
                            studyPopup.setScore(studyPopup_json.optInt("score"));
                            studyPopup.setAvator(studyPopup_json.optString("avator"));
                            studyPopup.setMyName(studyPopup_json.optString("myName"));
                            studyPopup.setUserName(studyPopup_json.optString("userName"));
                            studyPopup.setMyAvator(studyPopup_json.optString("myAvator"));
                            studyPopup.setAverageScore(studyPopup_json.optInt("averageScore"));
                            studyPopup.setExercisesCount(studyPopup_json.optInt("exercisesCount"));
                            if(shareImageBean != null){
                                shareImageBean.setMyName(studyPopup_json.optString("myName"));
                                shareImageBean.setMyAvatar(Utils.toURLEncoded(studyPopup.getMyAvator()));
                                shareImageBean.setStudyName(studyPopup_json.optString("userName"));
                            }

                            dailyFollowResultBean.studyPopup = studyPopup;
                        }
                    }
                    // gainTips.tips is an array of arrays. Each inner array becomes one list bean
                    // whose entries are type 1 for a "normal" key or type 2 for a "blank" key; an
                    // entry with neither key is still added with its default type.
                    if (result.has("gainTips")) {
                        JSONObject tips_json = result.optJSONObject("gainTips");
                        SituationalDialoguesResultGainTipsBean situationalDialoguesResultGainTipsBean = new SituationalDialoguesResultGainTipsBean();
                        situationalDialoguesResultGainTipsBean.title = tips_json.optString("title");
                        situationalDialoguesResultGainTipsBean.subTitle = tips_json.optString("subTitle");
                        // Example: [[{"normal":"I "},{"blank":"am"}]] gives one list containing
                        // two tip beans of types 1 and 2.
                        JSONArray tips_json_array_parent = tips_json.optJSONArray("tips");
                        if (tips_json_array_parent != null && tips_json_array_parent.length() > 0) {
                            for (int i = 0; i < tips_json_array_parent.length(); i++) {
                                JSONArray tips_json_array = tips_json_array_parent.optJSONArray(i);
                                SituationalDialoguesResultGainTipListBean situationalDialoguesResultGainTipListBean = new SituationalDialoguesResultGainTipListBean();
                                if (tips_json_array != null && tips_json_array.length() > 0) {
                                    for(int j = 0; j< tips_json_array.length(); j++){
                                        JSONObject json = tips_json_array.optJSONObject(j);
                                        SituationalDialoguesResultGainTipBean situationalDialoguesResultGainTipBean = new SituationalDialoguesResultGainTipBean();
                                        if(json.has("normal")){
                                            situationalDialoguesResultGainTipBean.type = 1;
                                            situationalDialoguesResultGainTipBean.contant = json.optString("normal");
                                        }else if(json.has("blank")){
                                            situationalDialoguesResultGainTipBean.type = 2;
                                            situationalDialoguesResultGainTipBean.contant = json.optString("blank");
                                        }
                                        situationalDialoguesResultGainTipListBean.mSituationalDialoguesResultGainTipBeen.add(situationalDialoguesResultGainTipBean);
                                    }
                                }
                                situationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen.add(situationalDialoguesResultGainTipListBean);
                            }
                        }
                        dailyFollowResultBean.mSituationalDialoguesResultGainTipsBean = situationalDialoguesResultGainTipsBean;
                    }
                }
                // Each recommendation becomes an item bean: an "item" object becomes a card of
                // itemType 1, and an "ad" entry becomes itemType 0 holding the raw ad JSON text.
                // An entry with neither key is added with the bean's default type.
                JSONArray recommend = message.optJSONArray("recommend");
                if (recommend != null && recommend.length() > 0) {
                    for (int i = 0; i < recommend.length(); i++) {
                        JSONObject item = recommend.optJSONObject(i);
                        DailyFollowResultItemBean itemBean = new DailyFollowResultItemBean();
                        if (item.has("item")) {
                            JSONObject item1 = item.optJSONObject("item");
                            itemBean.itemType = 1;
                            itemBean.itemImage = item1.optString("listImage");
                            // Overwritten for each card, so the image of the last card in the
                            // array wins.
                            mItmejumpImage = itemBean.itemImage;
                            itemBean.itemTitle = item1.optString("title");
                            itemBean.description = item1.optString("description");
                            itemBean.jumpUrl = item1.optString("jumpUrl");
                            itemBean.jumpType = item1.optInt("jumpType");
                            itemBean.id = item1.optInt("id");

                            itemBean.level = item1.optInt("level");
                            itemBean.levelString = item1.optString("levelString");
                            itemBean.count = item1.optInt("count");
                            itemBean.contentId = item1.optInt("contentId");
                        } else if (item.has("ad")) {
                            // The ad stays as a JSON string; addItem parses it into an ADStream
                            // only when it renders the row.
                            itemBean.itemType = 0;

                            itemBean.adString = item.optString("ad");
                        }

                        dailyFollowResultBean.items.add(itemBean);
                    }
                }

                // In dialogue mode each word's "read" flag is kept, so ScoreBrocast can later mark
                // the words read one by one.
                JSONObject word = message.optJSONObject("word");
                if (word != null) {
                    dailyFollowResultBean.isGood = word.optInt("isGood");
                    dailyFollowResultBean.tipTitle = word.optString("tipTitle");
                    dailyFollowResultBean.wordTitle = word.optString("title");
                    JSONArray words = word.optJSONArray("words");
                    if (words != null && words.length() > 0) {
                        for (int j = 0; j < words.length(); j++) {
                            JSONObject temp = words.optJSONObject(j);
                            DailyFollowResultWordBean wordBean = new DailyFollowResultWordBean();
                            wordBean.phonetic = temp.optString("phonetic");
                            wordBean.voiceUrl = temp.optString("voiceUrl");
                            wordBean.word = temp.optString("word");
                            wordBean.isRead = temp.optBoolean("read");
                            dailyFollowResultBean.resultWords.add(wordBean);
                        }
                    }
                }
                // Sent only after every section has been parsed, so handleMessage never renders a
                // half-filled bean.
                mHandler.sendEmptyMessage(getDataOk);
            } else {
                mHandler.sendEmptyMessage(getDataFail);
            }

        } catch (Exception e) {
            mHandler.sendEmptyMessage(getDataFail);
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for both message codes. The ok path hides the loading views, renders
     * the data and sends a "fresh_action" broadcast with the id and score. It returns false, which
     * lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == getDataFail) {
            showViewForGetConentFailed();

        } else if (msg.what == getDataOk) {
            // A null spinner means the views were never bound, so nothing is rendered.
            if (bookSortProgressbar == null) {
                return false;
            }
            netLayout.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
            addData(fllowReadType);
            if (fllowReadType == 1) {
                // Both modes put the id into "fresh_action" as a String: the dialogue id from the
                // bean, or the intent's readingId. finish sends "exam_fresh_action" with int ids
                // instead.
                sendBroadcast(new Intent("fresh_action").putExtra("id", dailyFollowResultBean.dialogueId + "").putExtra("score", dailyFollowResultBean.score));
            } else {
                sendBroadcast(new Intent("fresh_action").putExtra("id", getIntent().getExtras().getString("readingId", "") + "").putExtra("score", mdailyFollowResultBeanSingle.score));
            }
            // Reset after any successful load, so only the request made right after refreshData
            // carries syn=true.
            syn = false;

        }
        return false;
    }

    /**
     * Shows the string in the view, or hides the view when Utils.isNull2 rejects it. It never
     * makes a hidden view visible again.
     */
    private void addTtext(TextView textView, String string) {
        if (Utils.isNull2(string)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(string);
        }
    }

    /**
     * Renders a loaded result: the banner, the rank line and its ranking link, the score
     * animation, the recommendation list and, unless the activity is finishing, the automatic
     * share popup. readType is always the current fllowReadType.
     */
    private void addData(final int readType) {

        // An empty image URL or title hides that banner part instead of leaving a blank space.
        if (!TextUtils.isEmpty(bannnerImageUrl)) {
            ImageLoader.getInstances().displayImage(bannnerImageUrl, big_image);
        } else {
            big_image.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            banner_title.setText(title);
        } else {
            banner_title.setVisibility(View.GONE);
        }


        // In dialogue mode isShow decides whether the rank text gets the ranking suffix, the arrow
        // and a click; without it the text is shown plainly and cannot be clicked.
        if (readType == 1) {
            if (!Utils.isNull2(dailyFollowResultBean.rankInfo)) {
                if (!dailyFollowResultBean.isShow) {
                    beatNumTv.setText(dailyFollowResultBean.rankInfo);
                    moreImageView1.setVisibility(View.GONE);
                    beatNumTv.setClickable(false);
                } else {
                    beatNumTv.setText(dailyFollowResultBean.rankInfo + ",查看排行榜");
                    moreImageView1.setVisibility(View.VISIBLE);
                    beatNumTv.setClickable(true);
                }
            } else if (dailyFollowResultBean.isShow) {
                String rankInfo = dailyFollowResultBean.rankInfo;
            }
            // The rank row click exists only in dialogue mode. Its title is the result date
            // formatted by Utils.getStrDateFromTime with a month-and-day pattern, followed by a
            // ranking label.
            if (dailyFollowResultBean.isShow) {
                moreImageView1.setVisibility(View.VISIBLE);
                rankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (readType == 1) {
                            // Opens the dialogue ranking through SituationalDialoguesTool for this
                            // dialogue id, then sends the real-time click statistics.
                            SituationalDialoguesTool.
                                    startRankActivity(NewSituationalDialoguesResultActivity.this,
                                            Utils.getStrDateFromTime(dailyFollowResultBean.date,
                                                    "MM月dd日") + " 学霸榜",
                                            dailyFollowResultBean.dialogueId, readType);
                            TreeMap treeMap = new TreeMap();
                            treeMap.put("type", "new_situational_dialogues");
                            treeMap.put("item_type", "new_situational_dialogues_result_rank_click");
                            treeMap.put("content_id", getIntent().getExtras().getInt("dialogueId", 0) + "");
                            treeMap.put("times", 1 + "");
                            RealTimeStatistics.sendData(KApp.getApplication(), treeMap);
                            Utils.addIntegerTimesAsync(getApplicationContext(), "new_talking_result_ranklist_click", 1);
                        }

                    }
                });
            }
        }
        // Both modes animate the score from 0 up to the value in the bean; see startAnima.
        if (readType == 1) {
            startAnima(dailyFollowResultBean.score);
        } else {
            // Follow-read mode uses the same isShow rule for the rank line, with the data from
            // mdailyFollowResultBeanSingle.
            if (!Utils.isNull2(mdailyFollowResultBeanSingle.rankInfo)) {
                if (!mdailyFollowResultBeanSingle.isShow) {
                    beatNumTv.setText(mdailyFollowResultBeanSingle.rankInfo);
                    moreImageView1.setVisibility(View.GONE);
                    beatNumTv.setClickable(false);
                } else {
                    beatNumTv.setText(mdailyFollowResultBeanSingle.rankInfo + ",查看排行榜");
                    moreImageView1.setVisibility(View.VISIBLE);
                    beatNumTv.setClickable(true);
                }


            } else if (mdailyFollowResultBeanSingle.isShow) {
                // With isShow set but rankInfo rejected by Utils.isNull2, the text is still built
                // as long as rankInfo is not null, so the rank line can consist of the suffix
                // alone.
                if (mdailyFollowResultBeanSingle.rankInfo != null) {
                    beatNumTv.setText(mdailyFollowResultBeanSingle.rankInfo + ",查看排行榜");
                    moreImageView1.setVisibility(View.VISIBLE);
                    beatNumTv.setClickable(true);
                }

            }
            // The score animation starts before the list is built and the popup appears, so it
            // runs behind the popup.
            startAnima(mdailyFollowResultBeanSingle.score);

            if (mdailyFollowResultBeanSingle.isShow) {
                moreImageView1.setVisibility(View.VISIBLE);
            }
        }

        // The list is built before the popup, so it is already in place when the popup is closed.
        addItem();

        // A popup shown on a finishing activity would fail to attach, so the call is skipped then.
        if (!isFinishing()) {//页面是否销毁
            showShareDialog();
        }
    }


    /**
     * Rebuilds the recommendation list of the current mode from scratch. Each item is wrapped in a
     * vertical LinearLayout: ads are rendered through ADStream and cards link on to more practice.
     * Ad callbacks remove their bean and call this method again, which is why it starts by
     * clearing contentView.
     */
    private void addItem() {
        if (fllowReadType == 1) {
            // Clearing first makes this method safe to call again, for example after an ad removes
            // itself, without duplicating rows.
            contentView.removeAllViews();
            if (dailyFollowResultBean.items != null && dailyFollowResultBean.items.size() > 0) {
                itemTitle.setText(dailyFollowResultBean.hintTitle);
                itemTipsTitle.setText(dailyFollowResultBean.hint);

                for (int i = 0; i < dailyFollowResultBean.items.size(); i++) {
                    final DailyFollowResultItemBean dailyFollowResultItemBean = dailyFollowResultBean.items.get(i);
                    LinearLayout m = new LinearLayout(this);
                    m.setOrientation(LinearLayout.VERTICAL);
                    // itemType 0 is an ad row, built from the stored ad JSON.
                    if (dailyFollowResultItemBean.itemType == 0) {


                        // A malformed ad string, or any failure inside, is logged, and the wrapper
                        // is still added to the list empty.
                        try {
                            View view = View.inflate(this, R.layout.situational_result_ad_layout, null);
                            LinearLayout l = (LinearLayout) view.findViewById(R.id.bili_fav_item_main);
                            m.addView(view);
                            JSONObject j = new JSONObject(dailyFollowResultItemBean.adString);
                            ADStream adStream = Utils.createAdStreamObject(j);

                            if (adStream != null) {

                                // The position is the item's current index in the list, so after
                                // an earlier row has been removed the same ad reports a smaller
                                // position.
                                KsoStatic.onEvent(
                                        EventParcel.newBuilder().eventName("ad_show")
                                                .eventType(EventType.GENERAL)
                                                .eventParam("where", "banner speakflow")
                                                .eventParam("id", adStream.mBean.id)
                                                .eventParam("position", dailyFollowResultBean.items.indexOf(dailyFollowResultItemBean))
                                                .eventParam("role", "your-value")
                                                .build());

                                // Ad clicks are only logged here; any navigation is up to
                                // ADStream.
                                adStream.setOnAdItemClickListener(() -> {

                                    KsoStatic.onEvent(
                                            EventParcel.newBuilder().eventName("ad_click")
                                                    .eventType(EventType.GENERAL)
                                                    .eventParam("where", "banner speakflow")
                                                    .eventParam("id", adStream.mBean.id)
                                                    .eventParam("position", dailyFollowResultBean.items.indexOf(dailyFollowResultItemBean))
                                                    .eventParam("role", "your-value")
                                                    .build());
                                });
                                // Example: with three items, when the ad at index 1 reports a
                                // finished download it is removed and the rebuilt list shows two
                                // rows.
                                adStream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {

                                    @Override
                                    public void onComplete() {
                                        dailyFollowResultBean.items.remove(dailyFollowResultItemBean);
                                        addItem();
                                    }
                                });
                                // The callback given to getView removes the ad in the same way, so
                                // a dismissed ad also disappears after the rebuild.
                                adStream.getView(this, l, () -> {
                                    dailyFollowResultBean.items.remove(dailyFollowResultItemBean);

                                    addItem();
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (dailyFollowResultItemBean.itemType == 1) {
                        // itemType 1 is a card. Its second line joins levelString, the count and a
                        // fixed suffix with spaces, for example "A2", 120 and the suffix.
                        View view = View.inflate(this, R.layout.situational_result_item_layout, null);
                        ImageLoader.getInstances().displayImage(dailyFollowResultItemBean.itemImage, (ImageView) view.findViewById(R.id.iv_bl_iv));
                        ((TextView) view.findViewById(R.id.tv_bl_listitem_head)).setText(dailyFollowResultItemBean.itemTitle);
                        ((TextView) view.findViewById(R.id.tv_bl_listitem_context)).setText(dailyFollowResultItemBean.levelString + " " + dailyFollowResultItemBean.count + " " + getResources().getString(R.string.penson_in));
                        // Each card click counts the press under the current mWordAdpterFlag and
                        // then opens the next practice for the card's contentId.
                        m.addView(view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (normal_situational == 1) {
                                    Utils.addIntegerTimes(context, "DialogueResult_Exercise_AllPress", 1);//日常对话点击更多
                                }
                                if(mWordAdpterFlag == 6){
                                    Utils.addIntegerTimes(context, "ChallengeResult_Exercise_AllPress", 1);//挑战学霸
                                }else if(mWordAdpterFlag == 5){
                                    Utils.addIntegerTimes(context, "DialogueResult_Exercise_AllPress", 1);//日常对话点击更多
                                }else if(mWordAdpterFlag == 4){
                                    Utils.addIntegerTimes(context, "CooperationResult_Exercise_AllPress", 1);//合作对话点击更多
                                }else if(mWordAdpterFlag == 8){
                                    Utils.addIntegerTimes(context, "ListenAndRepeatResult_Exercise_AllPress", 1);
                                }
                                // In dialogue mode the card starts a solo dialogue with its
                                // contentId and the last card image; in follow-read mode it opens
                                // the practice list for that reading id.
                                if (fllowReadType == 1) {
                                    if (dailyFollowResultBean != null && dailyFollowResultItemBean != null) {
                                        SituationalDialoguesTool.startTalkWithoutPartner(
                                                NewSituationalDialoguesResultActivity.this
                                                , dailyFollowResultItemBean.contentId + "", mItmejumpImage);
                                    }
                                } else if (fllowReadType == 0) {
                                    if (mdailyFollowResultBeanSingle != null && dailyFollowResultItemBean != null) {
                                        Intent intent = new Intent(NewSituationalDialoguesResultActivity.this, GlobalFollowingPracticeListActivity.class);
                                        intent.putExtra("reading_id", dailyFollowResultItemBean.contentId + "");
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row fills the width and
                    // takes the height of its content.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    contentView.addView(m, params);

                }

                // Footer that opens SpeakDetailActivity for the result's labelId. It is inflated
                // on every rebuild but added only under the moreRecommend test below.
                View view = View.inflate(this, R.layout.botm_view_layout, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mWordAdpterFlag == 6){
                            Utils.addIntegerTimes(context, "ChallengeResult_Exercise_AllPress", 1);//挑战学霸
                        }else if(mWordAdpterFlag == 5){
                            Utils.addIntegerTimes(context, "DialogueResult_Exercise_AllPress", 1);//日常对话点击更多
                        }else if(mWordAdpterFlag == 4){
                            Utils.addIntegerTimes(context, "CooperationResult_Exercise_AllPress", 1);//合作对话点击更多
                        }else if(mWordAdpterFlag == 8){
                            Utils.addIntegerTimes(context, "ListenAndRepeatResult_Exercise_AllPress", 1);
                        }
                        {
                            Intent intent = new Intent(NewSituationalDialoguesResultActivity.this, SpeakDetailActivity.class);
                            if(fllowReadType == 1 && dailyFollowResultBean != null){
                                intent.putExtra("id", dailyFollowResultBean.labelId);
                            }else if(fllowReadType == 0 && mdailyFollowResultBeanSingle != null){
                                intent.putExtra("id", mdailyFollowResultBeanSingle.labelId);
                            }
                            startActivity(intent);
                        }

                    }
                });

                // The footer appears only when moreRecommend is at least 1, and the bottom split
                // line is hidden so the two do not stack.
                if (fllowReadType == 1 && dailyFollowResultBean != null && dailyFollowResultBean.moreRecommend >= 1) {
                    contentView.addView(view);
                    findViewById(R.id.spitLineButtom).setVisibility(View.GONE);
                }

            } else {
                // With no recommendations the whole section is hidden, and it is not made visible
                // again in this method.
                findViewById(R.id.itemsLl).setVisibility(View.GONE);
            }
        } else if (fllowReadType == 0) {
            // The follow-read branch repeats the dialogue branch line by line, but reads
            // mdailyFollowResultBeanSingle.
            contentView.removeAllViews();
            // Any change to the rows must be made in both branches, because they are kept as
            // separate copies.
            if (mdailyFollowResultBeanSingle.items != null && mdailyFollowResultBeanSingle.items.size() > 0) {
                itemTitle.setText(mdailyFollowResultBeanSingle.hintTitle);
                itemTipsTitle.setText(mdailyFollowResultBeanSingle.hint);
                for (int i = 0; i < mdailyFollowResultBeanSingle.items.size(); i++) {
                    final DailyFollowResultItemBean dailyFollowResultItemBean = mdailyFollowResultBeanSingle.items.get(i);
                    LinearLayout m = new LinearLayout(this);
                    m.setOrientation(LinearLayout.VERTICAL);
                    // Same ad handling as in the dialogue branch; removal and the rebuild act on
                    // mdailyFollowResultBeanSingle.items.
                    if (dailyFollowResultItemBean.itemType == 0) {

                        try {
                            View view = View.inflate(this, R.layout.situational_result_ad_layout, null);
                            LinearLayout l = (LinearLayout) view.findViewById(R.id.bili_fav_item_main);
                            m.addView(view);
                            JSONObject j = new JSONObject(dailyFollowResultItemBean.adString);
                            ADStream adStream = Utils.createAdStreamObject(j);
                            if (adStream != null) {

                                KsoStatic.onEvent(
                                        EventParcel.newBuilder().eventName("ad_show")
                                                .eventType(EventType.GENERAL)
                                                .eventParam("id", adStream.mBean.id)
                                                .eventParam("where", "banner speakflow")
                                                .eventParam("position", mdailyFollowResultBeanSingle.items.indexOf(dailyFollowResultItemBean))
                                                .eventParam("role", "your-value")
                                                .build());

                                adStream.setOnAdItemClickListener(() -> {

                                    KsoStatic.onEvent(
                                            EventParcel.newBuilder().eventName("ad_click")
                                                    .eventType(EventType.GENERAL)
                                                    .eventParam("id", adStream.mBean.id)
                                                    .eventParam("where", "banner speakflow")
                                                    .eventParam("position", mdailyFollowResultBeanSingle.items.indexOf(dailyFollowResultItemBean))
                                                    .eventParam("role", "your-value")
                                                    .build());
                                });

                                adStream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {

                                    @Override
                                    public void onComplete() {
                                        mdailyFollowResultBeanSingle.items.remove(dailyFollowResultItemBean);
                                        addItem();
                                    }
                                });
                                adStream.getView(this, l, () -> {
                                    mdailyFollowResultBeanSingle.items.remove(dailyFollowResultItemBean);

                                    addItem();
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (dailyFollowResultItemBean.itemType == 1) {
                        View view = View.inflate(NewSituationalDialoguesResultActivity.this, R.layout.situational_result_item_layout, null);
                        ImageLoader.getInstances().displayImage(dailyFollowResultItemBean.itemImage, (ImageView) view.findViewById(R.id.iv_bl_iv));
                        ((TextView) view.findViewById(R.id.tv_bl_listitem_head)).setText(dailyFollowResultItemBean.itemTitle);
                        ((TextView) view.findViewById(R.id.tv_bl_listitem_context)).setText(dailyFollowResultItemBean.levelString + " " + dailyFollowResultItemBean.count + " " + getResources().getString(R.string.penson_in));
                        m.addView(view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mWordAdpterFlag == 6){
                                    Utils.addIntegerTimes(context, "ChallengeResult_Exercise_AllPress", 1);//挑战学霸
                                }else if(mWordAdpterFlag == 5){
                                    Utils.addIntegerTimes(context, "DialogueResult_Exercise_AllPress", 1);//日常对话点击更多
                                }else if(mWordAdpterFlag == 4){
                                    Utils.addIntegerTimes(context, "CooperationResult_Exercise_AllPress", 1);//合作对话点击更多
                                }else if(mWordAdpterFlag == 8){
                                    Utils.addIntegerTimes(context, "ListenAndRepeatResult_Exercise_AllPress", 1);
                                }
                                if (fllowReadType == 1) {
                                    if (dailyFollowResultBean != null && dailyFollowResultItemBean != null) {
                                        SituationalDialoguesTool.startTalkWithoutPartner(
                                                NewSituationalDialoguesResultActivity.this
                                                , dailyFollowResultItemBean.contentId + "", mItmejumpImage);
                                    }
                                } else if (fllowReadType == 0) {
                                    if (mdailyFollowResultBeanSingle != null && dailyFollowResultItemBean != null) {
                                        Intent intent = new Intent(NewSituationalDialoguesResultActivity.this, GlobalFollowingPracticeListActivity.class);
                                        intent.putExtra("reading_id", dailyFollowResultItemBean.contentId + "");
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    contentView.addView(m, params);

                }

                View view = View.inflate(this, R.layout.botm_view_layout, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mWordAdpterFlag == 6){
                            Utils.addIntegerTimes(context, "ChallengeResult_Exercise_AllPress", 1);//挑战学霸
                        }else if(mWordAdpterFlag == 5){
                            Utils.addIntegerTimes(context, "DialogueResult_Exercise_AllPress", 1);//日常对话点击更多
                        }else if(mWordAdpterFlag == 4){
                            Utils.addIntegerTimes(context, "CooperationResult_Exercise_AllPress", 1);//合作对话点击更多
                        }else if(mWordAdpterFlag == 8){
                            Utils.addIntegerTimes(context, "ListenAndRepeatResult_Exercise_AllPress", 1);
                        }
                        {
                            Intent intent = new Intent(NewSituationalDialoguesResultActivity.this, SpeakDetailActivity.class);
                            if(fllowReadType == 1 && dailyFollowResultBean != null){
                                intent.putExtra("id", dailyFollowResultBean.labelId);
                            }else if(fllowReadType == 0 && mdailyFollowResultBeanSingle != null){
                                intent.putExtra("id", mdailyFollowResultBeanSingle.labelId);
                            }
                            startActivity(intent);
                        }

                    }
                });

                // The footer rule is the same as in the dialogue branch: moreRecommend must be at
                // least 1.
                if (fllowReadType == 0 && mdailyFollowResultBeanSingle != null && mdailyFollowResultBeanSingle.moreRecommend >= 1) {
                    contentView.addView(view);
                    findViewById(R.id.spitLineButtom).setVisibility(View.GONE);
                }

            } else {
                // Hides the whole recommendation section when the follow-read result has no items.
                findViewById(R.id.itemsLl).setVisibility(View.GONE);
            }

        }
    }


    /**
     * Fetches the follow-read result in the same way as requestData, with a different endpoint and
     * parameters. The response is posted to praseJsonSingle through mHandler, and errors send
     * getDataFail. The syn flag is not sent here.
     */
    private void requestDataOnlyOne() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String time = String.valueOf(System.currentTimeMillis() / 1000L);

                    String url = UrlConst.HTTP_HEADER + "listen.api.example/listening/read/get/resultInfo/V2";

                    Map params = Utils.getCommonParams(getApplicationContext());
                    params.put("client", "1");
                    params.put("timestamp", time);
                    params.put("uid", Utils.getUID(getApplication()));
                    params.put("uuid", Utils.getUUID(getApplication()));
                    params.put("v", AppVersionInfo.getVersionName(getApplication()));
                    params.put("sv", AppVersionInfo.getCurrentapiVersion());
                    params.put("key", "1000001");

                    // Any non-empty studyUid, including "0", adds the challenge parameters, with
                    // the partner attempt taken from the intent and defaulting to 1.
                    if (!TextUtils.isEmpty(studyUid)) {
                        params.put("studyUid", studyUid);
                        params.put("studyAttempTime", getIntent().getIntExtra("studyAttemptTime", 1) + "");
                    }
                    // The reading id and attempt come from the launch extras, not from an earlier
                    // result.
                    params.put("readingId", getIntent().getExtras().getString("readingId", "") + "");
                    params.put("attemptTime", getIntent().getExtras().getInt("attemptTime", 0) + "");
                    params.putAll(Utils.getAllThirdAdParams());
                    String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
                    params.put("signature", signature);

                    OkHttpUtils
                            .get()
                            .url(url)
                            .params(params)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    mHandler.sendEmptyMessage(getDataFail);

                                }

                                @Override
                                public void onResponse(final String response) {
                                    // Parsing is posted to the main thread, just as in
                                    // requestData.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            praseJsonSingle(response);
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();

                    mHandler.sendEmptyMessage(getDataFail);
                }
            }

        }.start();
    }

    //普通跟读结果页解析
    private void praseJsonSingle(String jsonString) {
        // Parses the follow-read result into a new DailyFollowResultBean and copies readingIdData,
        // starUid, the pick-point data, the banner fields and the share details into the activity.
        // Unlike parseJson, it does not read the per-word "read" flag.
        try {
            JSONObject resultObject = new JSONObject(jsonString);
            if (resultObject.optInt("status") == 1) {
                JSONObject msgJson = resultObject.optJSONObject("message");
                // As in parseJson, a new bean on each success keeps a refresh from appending to
                // the old lists.
                mdailyFollowResultBeanSingle = new DailyFollowResultBean();

                mdailyFollowResultBeanSingle.hint = msgJson.optString("hint");
                mdailyFollowResultBeanSingle.hintTitle = msgJson.optString("hintTitle");
                mdailyFollowResultBeanSingle.moreRecommend = msgJson.optInt("moreRecommend");

                // Pick-point data is replaced only when "punch" is present.
                if (msgJson != null && msgJson.optJSONObject("punch") != null) {
                    JSONObject punch = msgJson.optJSONObject("punch");
                    pickPointShareBean = new PickPointShareBean();
                    pickPointShareBean.setAlready(punch.optInt("already"));
                    pickPointShareBean.setCondition(punch.optInt("condition"));
                    pickPointShareBean.setContent1(punch.optString("content1"));
                    pickPointShareBean.setContent2(punch.optString("content2"));
                    pickPointShareBean.setContinuousPunchNum(punch.optString("continuousPunchNum"));
                    pickPointShareBean.setDescription(punch.optString("description"));
                    pickPointShareBean.setIsTodayPunch(punch.optInt("isTodayPunch"));
                    pickPointShareBean.setSource(punch.optInt("source"));
                    pickPointShareBean.setTitle(punch.optString("title"));
                }

                JSONObject banner = msgJson.optJSONObject("banner");
                if (banner != null) {
                    bannnerImageUrl = banner.optString("image");
                    title = banner.optString("title");
                    jumpUrl = banner.optString("jumpUrl");
                    jumpType = banner.optInt("jumpType");
                    id = banner.optInt("id");
                }

                // Without "result" the score and ids stay at their defaults, while the list and
                // words are still parsed.
                if (msgJson.has("result")) {
                    JSONObject result_json = msgJson.optJSONObject("result");
                    mdailyFollowResultBeanSingle.score = result_json.optInt("score");
                    if(shareImageBean != null){
                        shareImageBean.setScore(mdailyFollowResultBeanSingle.score);
                    }
                    mdailyFollowResultBeanSingle.rank = result_json.optString("rank");
                    mdailyFollowResultBeanSingle.avatar = result_json.optString("avatar");
                    mdailyFollowResultBeanSingle.resultUrl = result_json.optString("resultUrl");
                    mdailyFollowResultBeanSingle.readingId = result_json.optInt("readingId");
                    // Copied out because the rank click, the share QR query and the practice-list
                    // launch use the field rather than the bean.
                    readingIdData = mdailyFollowResultBeanSingle.readingId;

                    mdailyFollowResultBeanSingle.date = result_json.optLong("date");
                    mdailyFollowResultBeanSingle.labelId = result_json.optInt("labelId");
                    mdailyFollowResultBeanSingle.date = result_json.optLong("date");
                    mdailyFollowResultBeanSingle.wordResultTitle = result_json.optString("wordTitle");
                    mdailyFollowResultBeanSingle.wordResult = result_json.optString("wordResult");
                    mdailyFollowResultBeanSingle.sentenceResult = result_json.optString("sentenceResult");
                    mdailyFollowResultBeanSingle.sentenceTitle = result_json.optString("sentenceTitle");
                    mdailyFollowResultBeanSingle.attemptTime = result_json.optInt("attemptTime");
                    mdailyFollowResultBeanSingle.rankInfo = result_json.optString("rankInfo");
                    mdailyFollowResultBeanSingle.qrCodePrefix = result_json.optString("qrcodePrefix");
                    // Only the QR prefix is stored; requestShareImage adds the reading query.
                    shareImageBean.setQrcode(mdailyFollowResultBeanSingle.qrCodePrefix);

                    mdailyFollowResultBeanSingle.isShow = result_json.optInt("isShow") == 0 ? false : true;
                    // Turns literal backslash-n pairs into line breaks, as for the dialogue tips.
                    mdailyFollowResultBeanSingle.tip = result_json.optString("tip").replace("\\n", "\n");
                    mdailyFollowResultBeanSingle.tipTitle = result_json.optString("tipTitle");
                    mdailyFollowResultBeanSingle.popupTitle = result_json.optString("popupTitle");
                    if (result_json.has("gainTips")) {
                        JSONObject tips_json = result_json.optJSONObject("gainTips");
                        SituationalDialoguesResultGainTipsBean situationalDialoguesResultGainTipsBean = new SituationalDialoguesResultGainTipsBean();
                        situationalDialoguesResultGainTipsBean.title = tips_json.optString("title");
                        situationalDialoguesResultGainTipsBean.subTitle = tips_json.optString("subTitle");
                        JSONArray tips_json_array_parent = tips_json.optJSONArray("tips");
                        if (tips_json_array_parent != null && tips_json_array_parent.length() > 0) {
                            for (int i = 0; i < tips_json_array_parent.length(); i++) {
                                JSONArray tips_json_array = tips_json_array_parent.optJSONArray(i);
                                SituationalDialoguesResultGainTipListBean situationalDialoguesResultGainTipListBean = new SituationalDialoguesResultGainTipListBean();
                                if (tips_json_array != null && tips_json_array.length() > 0) {
                                    for(int j = 0; j< tips_json_array.length(); j++){
                                        JSONObject json = tips_json_array.optJSONObject(j);
                                        SituationalDialoguesResultGainTipBean situationalDialoguesResultGainTipBean = new SituationalDialoguesResultGainTipBean();
                                        if(json.has("normal")){
                                            situationalDialoguesResultGainTipBean.type = 1;
                                            situationalDialoguesResultGainTipBean.contant = json.optString("normal");
                                        }else if(json.has("blank")){
                                            situationalDialoguesResultGainTipBean.type = 2;
                                            situationalDialoguesResultGainTipBean.contant = json.optString("blank");
                                        }
                                        situationalDialoguesResultGainTipListBean.mSituationalDialoguesResultGainTipBeen.add(situationalDialoguesResultGainTipBean);
                                    }
                                }
                                situationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen.add(situationalDialoguesResultGainTipListBean);
                            }
                        }
                        mdailyFollowResultBeanSingle.mSituationalDialoguesResultGainTipsBean = situationalDialoguesResultGainTipsBean;
                    }


                    mdailyFollowResultBeanSingle.popupContent = result_json.optString("popupContent");
                    mdailyFollowResultBeanSingle.popupImage = result_json.optString("popupImage");
                    mdailyFollowResultBeanSingle.popupUrl = result_json.optString("popupUrl");
                    mdailyFollowResultBeanSingle.voice = result_json.optString("voice");
                    mdailyFollowResultBeanSingle.isStar = result_json.optInt("isStar");
                    mdailyFollowResultBeanSingle.starAvator = result_json.optString("starAvator");
                    mdailyFollowResultBeanSingle.starVoice = result_json.optString("starVoice");
                    mdailyFollowResultBeanSingle.starUid = result_json.optInt("starUid");
                    starUid = mdailyFollowResultBeanSingle.starUid;
                    mdailyFollowResultBeanSingle.nickname = result_json.optString("nickname");

                    mdailyFollowResultBeanSingle.popupTitle = result_json.optString("popupTitle");

                    // The user's nickname and URL-encoded avatar are stored first, and a
                    // "studyPopup" block below can then override them. The avatar is overridden
                    // only when the popup's own avatar is non-empty.
                    if(shareImageBean != null){
                        shareImageBean.setMyName(mdailyFollowResultBeanSingle.nickname);
                        shareImageBean.setMyAvatar(Utils.toURLEncoded(mdailyFollowResultBeanSingle.avatar));
                    }

                    // Fills the shared studyPopup object, which showShareDialog compares against
                    // the user's score.
                    if (result_json.has("studyPopup")) {
                        JSONObject studyPopup_json = result_json.optJSONObject("studyPopup");
                        if (studyPopup != null) {
                            studyPopup.setScore(studyPopup_json.optInt("score"));
                            studyPopup.setAvator(studyPopup_json.optString("avator"));
                            studyPopup.setMyName(studyPopup_json.optString("myName"));
                            studyPopup.setUserName(studyPopup_json.optString("userName"));
                            studyPopup.setMyAvator(studyPopup_json.optString("myAvator"));

                            if(shareImageBean != null){
                                shareImageBean.setMyName(studyPopup_json.optString("myName"));
                                // Keeps the result avatar set above when the popup carries no
                                // avatar of its own.
                                if(!TextUtils.isEmpty(studyPopup.getMyAvator())){
                                    shareImageBean.setMyAvatar(Utils.toURLEncoded(studyPopup.getMyAvator()));
                                }

                                shareImageBean.setStudyName(studyPopup_json.optString("userName"));
                            }

                            mdailyFollowResultBeanSingle.studyPopup = studyPopup;
                        }

                    }

                }
                // Recommendations are parsed exactly as in parseJson.
                JSONArray recommend = msgJson.optJSONArray("recommend");
                if (recommend != null && recommend.length() > 0) {
                    for (int i = 0; i < recommend.length(); i++) {
                        JSONObject item = recommend.optJSONObject(i);
                        DailyFollowResultItemBean itemBean = new DailyFollowResultItemBean();
                        if (item.has("item")) {
                            JSONObject item1 = item.optJSONObject("item");
                            itemBean.itemType = 1;
                            itemBean.itemImage = item1.optString("listImage");
                            mItmejumpImage = itemBean.itemImage;
                            itemBean.itemTitle = item1.optString("title");
                            itemBean.description = item1.optString("description");
                            itemBean.jumpUrl = item1.optString("jumpUrl");
                            itemBean.jumpType = item1.optInt("jumpType");
                            itemBean.id = item1.optInt("id");

                            itemBean.level = item1.optInt("level");
                            itemBean.levelString = item1.optString("levelString");
                            itemBean.count = item1.optInt("count");
                            itemBean.contentId = item1.optInt("contentId");
                        } else if (item.has("ad")) {
                            itemBean.itemType = 0;

                            itemBean.adString = item.optString("ad");
                        }

                        mdailyFollowResultBeanSingle.items.add(itemBean);
                    }
                }

                // Word beans get phonetic, voice and text only; their read state stays at the bean
                // default until a "wordIsRead" broadcast marks them.
                JSONObject word = msgJson.optJSONObject("word");
                if (word != null) {
                    mdailyFollowResultBeanSingle.isGood = word.optInt("isGood");
                    mdailyFollowResultBeanSingle.wordInfo = word.optString("info");
                    mdailyFollowResultBeanSingle.wordTitle = word.optString("title");
                    mdailyFollowResultBeanSingle.tipTitle1 = word.optString("tipTitle");
                    JSONArray words = word.optJSONArray("words");
                    if (words != null && words.length() > 0) {
                        for (int j = 0; j < words.length(); j++) {
                            JSONObject temp = words.optJSONObject(j);
                            DailyFollowResultWordBean wordBean = new DailyFollowResultWordBean();
                            wordBean.phonetic = temp.optString("phonetic");
                            wordBean.voiceUrl = temp.optString("voiceUrl");
                            wordBean.word = temp.optString("word");
                            mdailyFollowResultBeanSingle.resultWords.add(wordBean);
                        }
                    }
                }
                // Sent only after the whole follow-read response has been parsed.
                mHandler.sendEmptyMessage(getDataOk);
            } else {
                mHandler.sendEmptyMessage(getDataFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(getDataFail);

            e.printStackTrace();
        }

    }

    /**
     * Shows the retry panel and hides the content and the spinner. The message, image and button
     * text depend on connectivity, and the button text is what onClick later compares to choose
     * between retrying and opening settings.
     */
    private void showViewForGetConentFailed() {
        if (yd_alert_network != null)
            yd_alert_network.setVisibility(View.VISIBLE);
        contentScrollView.setVisibility(View.GONE);
        if (bookSortProgressbar != null)
            bookSortProgressbar.setVisibility(View.GONE);
        // Example: with a connection the panel says the result could not be fetched and offers a
        // refresh; without one it asks the user to check the network settings.
        boolean netIsToast = Utils.isNetConnectNoMsg(getApplicationContext());
        if (netIsToast) {
            String str = "评测结果获取失败，请点击按钮重新获取";
            mNoNetTextView.setText(str);

            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text_1);

            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.drawable.img_no_result),
                    null,
                    null);

        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
            mNoNetTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.drawable.img_no_net),
                    null,
                    null);
        }
    }


    /**
     * Sends a like (praiseType 1) or dislike (praiseType 2) for the dialogue partner. It needs a
     * loaded dailyFollowResultBean, because the parameters are read from it. A progress dialog is
     * shown first and dismissed on every outcome below.
     */
    private void praisePartner(final boolean isPraise) {
        final String str;
        if (isPraise) {
            str = "点赞失败";
        } else {
            str = "点踩失败";
        }
        try {
            // The progress dialog is dismissed by onError, by the finally block of the response
            // handler, or by the outer catch.
            showProgressDialog();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
            String url = UrlConst.LISTEN_URL + "/listening/dialogue/praise";
            Map params = Utils.getCommonParams(getApplicationContext());
            params.put("client", "1");
            params.put("timestamp", timestamp);
            params.put("uid", Utils.getUID());
            params.put("uuid", Utils.getUUID(getApplication()));
            params.put("v", AppVersionInfo.getVersionName(getApplication()));
            params.put("sv", AppVersionInfo.getCurrentapiVersion());
            params.put("key", "1000001");
            params.put("userName", Utils.getUserName(this));
            // The dialogue, partner and attempt ids all come from the loaded bean.
            params.put("dialogueId", dailyFollowResultBean.dialogueId + "");
            params.put("composeId", dailyFollowResultBean.composeId + "");
            params.put("attemptTime", dailyFollowResultBean.attemptTime + "");
            params.put("composeAttemptTime", dailyFollowResultBean.composeAttemptTime + "");
            if (dailyFollowResultBean.studyPopup != null) {
                params.put("composeName", dailyFollowResultBean.studyPopup.getUserName() + "");
            }
            // 1 means like and 2 means dislike; the server keeps the choice.
            params.put("praiseType", isPraise ? "1" : "2");


            // The parameters are signed in the same way as the result requests.
            String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);

            OkHttpUtils
                    .get()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {


                        @Override
                        public void onError(Call call, Exception e, int id) {

                            dismissProgressDialog();

                            KToast.show(NewSituationalDialoguesResultActivity.this, str);

                        }

                        @Override
                        public void onResponse(final String response) {

                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        // Only status 1 with the message "success" changes the UI.
                                        // Any other reply just dismisses the progress dialog
                                        // without a toast.
                                        if (json.optInt("status") == 1) {
                                            if ("success".equals(json.optString("message"))) {
                                                // A like shows the pressed like icon and disables
                                                // it, enables dislike, and adds 1 to zanNum, for
                                                // example 5 becomes 6.
                                                if (isPraise) {
                                                    zanImage.setImageResource(R.drawable.touch_zan_right);
                                                    caiImage.setImageResource(R.drawable.untouch_zan);

                                                    zanImage.setClickable(false);
                                                    caiImage.setClickable(true);
                                                    if (dailyFollowResultBean != null) {
                                                        dailyFollowResultBean.zanNum = dailyFollowResultBean.zanNum + 1;
                                                    }

                                                    dailyFollowResultBean.prasie = true;
                                                    dailyFollowResultBean.disagree = false;

                                                    TreeMap treeMap = new TreeMap();
                                                    treeMap.put("type", "new_situational_dialogues");
                                                    treeMap.put("item_type", "new_situational_dialogues_result_zan_click");
                                                    treeMap.put("content_id", dailyFollowResultBean.dialogueId + "");
                                                    treeMap.put("compose_id", dailyFollowResultBean.composeId + "");

                                                    treeMap.put("times", 1 + "");
                                                    RealTimeStatistics.sendData(KApp.getApplication(), treeMap);
                                                    Utils.addIntegerTimes(getApplicationContext(), "new_talking_result_partner_good_click", 1);

                                                } else {
                                                    // A dislike enables like again and subtracts 1 only
                                                    // if the partner was liked before. Example: 6 after
                                                    // a like becomes 5; a dislike without an earlier
                                                    // like leaves the count unchanged.
                                                    zanImage.setImageResource(R.drawable.untouch_zan_right);
                                                    caiImage.setImageResource(R.drawable.touch_zan);
                                                    zanImage.setClickable(true);
                                                    caiImage.setClickable(false);

                                                    if (dailyFollowResultBean != null && dailyFollowResultBean.prasie) {
                                                        dailyFollowResultBean.zanNum = dailyFollowResultBean.zanNum - 1;
                                                    }

                                                    dailyFollowResultBean.prasie = false;
                                                    dailyFollowResultBean.disagree = true;

                                                    TreeMap treeMap = new TreeMap();
                                                    treeMap.put("type", "new_situational_dialogues");
                                                    treeMap.put("item_type", "new_situational_dialogues_result_cai_click");
                                                    treeMap.put("content_id", dailyFollowResultBean.dialogueId + "");
                                                    treeMap.put("compose_id", dailyFollowResultBean.composeId + "");
                                                    treeMap.put("times", 1 + "");
                                                    RealTimeStatistics.sendData(KApp.getApplication(), treeMap);

                                                    Utils.addIntegerTimes(getApplicationContext(), "new_talking_result_partner_bad_click", 1);
                                                }

                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        KToast.show(NewSituationalDialoguesResultActivity.this, str);
                                    } finally {
                                        // The finally block dismisses the progress dialog even
                                        // when the reply cannot be parsed.
                                        dismissProgressDialog();
                                    }
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // Covers failures while building the request, for example when dailyFollowResultBean
            // is still null.
            dismissProgressDialog();

            e.printStackTrace();
            KToast.show(this, str);
        }
    }

    /**
     * Counts the score text up from 0 over one second.
     */
    private void startAnima(final int score) {
        // The animator runs from 0 to 1, and each frame scales the final score by that ratio.
        ValueAnimator va = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float ratio = (float) valueAnimator.getAnimatedValue();
                // Example: for a score of 87, a ratio of 0.5 shows 43 after truncation and a ratio
                // of 1.0 shows 87.
                int currentScore = (int) (score * ratio);
                scoreView.setText(currentScore + "");

            }
        });
        va.start();

    }

    /**
     * Unregisters both local receivers and cancels the dialogue uploads before the base class
     * tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (mScoreBrocast != null) {
            unregisterLocalBroadcast(mScoreBrocast);
        }
        if (broadcastReceiver != null) {
            unregisterLocalBroadcast(broadcastReceiver);
        }
        // Cancels the SituationalDialoguesUploadTool work on every destroy, whatever the mode.
        SituationalDialoguesUploadTool.getInstance().cancelAll();
        super.onDestroy();
    }

    /**
     * Asks a logged-out user to log in before leaving (fromLeft 1) or before viewing the full
     * replay (fromLeft 2). Only dialogue mode shows the prompt; follow-read mode returns without
     * any dialog.
     */
    private void showTipsDialog(final int fromLeft) {//1为返回键顶部 2为下边详情部分

        // In follow-read mode nothing is shown, so a logged-out back press does not close the
        // page.
        if (fllowReadType == 1) {

            if (fromLeft == 1) {
                Utils.addIntegerTimes(KApp.getApplication(), "talking_result_back_nolog_show", 1);
            } else {
                Utils.addIntegerTimes(KApp.getApplication(), "talking_result_all_nolog_show", 1);
            }
            // The cancel action closes the page only for the back prompt, and the login action
            // opens login and records the prompt in goLoginStyle.
            KCommonDialog.showDialog(this,
                    "温馨提示",
                    fromLeft == 1 ? "未登录将不保存您本次的对话结果，是否需要登录？" : "登录后即可查看完整对话。",
                    () -> {
                        if (fromLeft == 1) {
                            finish();
                        }
                    },
                    () -> {
                        //去登录
                        Utils.toLogin(NewSituationalDialoguesResultActivity.this);
                        // Storing the prompt makes onResume skip its automatic retry until the
                        // "fresh" broadcast resets the value to 0.
                        goLoginStyle = fromLeft;
                        if (fromLeft == 1) {
                            Utils.addIntegerTimes(KApp.getApplication(), "talking_result_back_nolog_click", 1);
                        } else {
                            Utils.addIntegerTimes(KApp.getApplication(), "talking_result_all_nolog_click", 1);
                        }
                    }, "取消", "登录", true
                    , true, false, true, true, true);

        }
    }

    /**
     * Logged-in users leave at once; others get the login prompt, which only dialogue mode shows.
     */
    @Override
    public void onBackPressed() {
        if (BaseUtils.isLogin(KApp.getApplication())) {
            finish();
        } else {
            showTipsDialog(1);
        }
    }

    /**
     * Every exit passes through here, including the challenge popup and the login prompt. It sends
     * "exam_fresh_action" with the id as an int and the score so the previous screen can update.
     */
    @Override
    public void finish() {

        if (fllowReadType == 1) {
            if (dailyFollowResultBean != null)
                sendBroadcast(new Intent("exam_fresh_action").putExtra("id", dailyFollowResultBean.dialogueId).putExtra("score", dailyFollowResultBean.score));
        } else if (fllowReadType == 0) {
            // Follow-read mode cancels the VoiceUploadTool work on finish, while dialogue uploads
            // are cancelled in onDestroy.
            VoiceUploadTool.getInstance().cancelAll();
            if (mdailyFollowResultBeanSingle != null)
                sendBroadcast(new Intent("exam_fresh_action").putExtra("id", mdailyFollowResultBeanSingle.readingId).putExtra("score", mdailyFollowResultBeanSingle.score));
        }

        // The broadcast is sent before super.finish so it goes out while the activity is still
        // running.
        super.finish();
    }

    /**
     * Reloads after a "fresh" broadcast: it shows the loading state, re-uploads when resultState
     * is still 2, and otherwise refetches with syn set to true.
     */
    private void refreshData() {
        yd_alert_network.setVisibility(View.GONE);
        bookSortProgressbar.setVisibility(View.VISIBLE);
        netLayout.setVisibility(View.VISIBLE);
        // INVISIBLE, rather than GONE, keeps the scroll view's space while the spinner shows.
        contentScrollView.setVisibility(View.INVISIBLE);

        if (fllowReadType == 1) {
            if (resultState == 2) { //上传文件失败

                SituationalDialoguesUploadTool.getInstance().reUpload();
            } else {
                // The sync flag rides along with this single refetch and is cleared again in
                // handleMessage.
                syn = true;
                requestData();
            }
        } else if (fllowReadType == 0) {
            if (resultState == 2) {
                initUpload();
            } else {
                syn = true;
                requestDataOnlyOne();
            }
        }
    }

    /**
     * Returns true. The popup builders in this class take the inherited mediaEngine field.
     */
    @Override
    protected boolean needMediaEngine() {
        return true;
    }

    /**
     * Reacts to the "wordIsRead" and "fresh" local broadcasts for the current mode. Nothing
     * happens until the bean of that mode has been loaded.
     */
    class ScoreBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The two halves are identical except for the bean they read.
            if (fllowReadType == 1 && dailyFollowResultBean != null) {
                if (intent.getAction().equals("wordIsRead")) {
                    String word = intent.getStringExtra("word");
                    // Marks only the first word whose text matches and then stops, so duplicate
                    // words after it stay unread.
                    for (DailyFollowResultWordBean fwb : dailyFollowResultBean.resultWords) {
                        if (word.equals(fwb.word)) {
                            // The adapter is refreshed only when a word actually changes state.
                            if (!fwb.isRead) {
                                fwb.isRead = true;
                                if (mGridDailyFollowWordsAdapter != null) {
                                    mGridDailyFollowWordsAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                } else if ("fresh".equals(intent.getAction())) {
                    // "fresh" reloads the page and, if a login prompt started the detour, counts
                    // that login as a success.
                    refreshData();
                    if (goLoginStyle == 1) {
                        Utils.addIntegerTimes(KApp.getApplication(), "talking_result_back_nolog_log_success", 1);
                    } else if (goLoginStyle == 2) {
                        Utils.addIntegerTimes(KApp.getApplication(), "talking_result_all_nolog_log_success", 1);
                    }
                    // Cleared so that onResume may retry on its own again.
                    goLoginStyle = 0;
                }
            } else if (fllowReadType == 0 && mdailyFollowResultBeanSingle != null) {
                // Follow-read copy of the word and refresh handling above.
                if (intent.getAction().equals("wordIsRead")) {
                    String word = intent.getStringExtra("word");
                    for (DailyFollowResultWordBean fwb : mdailyFollowResultBeanSingle.resultWords) {
                        if (word.equals(fwb.word)) {
                            if (!fwb.isRead) {
                                fwb.isRead = true;
                                if (mGridDailyFollowWordsAdapter != null) {
                                    mGridDailyFollowWordsAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                } else if ("fresh".equals(intent.getAction())) {
                    refreshData();
                    if (goLoginStyle == 1) {
                        Utils.addIntegerTimes(KApp.getApplication(), "talking_result_back_nolog_log_success", 1);
                    } else if (goLoginStyle == 2) {
                        Utils.addIntegerTimes(KApp.getApplication(), "talking_result_all_nolog_log_success", 1);
                    }
                    goLoginStyle = 0;
                }
            }

        }

    }


    /**
     * Pick-point data for the share popups. It is null until a "punch" block has been parsed, and
     * the Receiver sets it back to null after a "share_pick_point" broadcast.
     */
    PickPointShareBean pickPointShareBean = null;

    /**
     * Builds a share-image request from shareImageBean1: type, own name and avatar, score,
     * starUid, challenge extras for type 4, and a QR link pointing back at this result. The reply
     * goes to shareImageWeixin on mHandler's thread; any failure shows a retry toast and closes
     * the popups.
     */
    public void requestShareImage(final ShareImageBean shareImageBean1, final boolean iswin, final boolean isListening) {
        // A logged-out user is sent to Login and the popups are closed; no request is made.
        if (!BaseUtils.isLogin(this)) {
            startActivity(new Intent(this, Login.class));
            if (mStartFollowReadDialog != null) {
                mStartFollowReadDialog.dismiss();
            }
            if (mChangeResultDialog != null) {
                mChangeResultDialog.dismiss();
            }

            return;
        }

        if (bookSortProgressbar != null) {
            bookSortProgressbar.isShown();
        }

        try {
            String myName = "";
            String myAvatar = "";



            // Names and avatar are copied only for a logged-in user; the check above has already
            // returned for everyone else.
            if (BaseUtils.isLogin(this)) {
                myName = shareImageBean1.getMyName();
                myAvatar = shareImageBean1.getMyAvatar();
            }

            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            String url = UrlConst.HTTP_HEADER + "listen.api.example/listening/share/reading/wechat";
            Map params = Utils.getCommonParams(KApp.getApplication());
            // The type chosen in showShareDialog, 1 through 5, goes to the server as text.
            params.put("type", "" + shareImageBean1.getType());
            params.put("myName", myName);
            params.put("myAvatar", myAvatar);
            params.put("score", shareImageBean1.getScore() + "");
            params.put("starUid", starUid + "");

            // Only challenge shares (type 4) carry the partner's name and the comparison result.
            if (shareImageBean1.getType() == 4) {
                params.put("studyName", shareImageBean1.getStudyName());
                params.put("isEqual", shareImageBean1.getIsEqual() + "");
            }
            String qrcode = "";

            // Example: prefix P, readingIdData 12, uid U, attempt 2 and an empty studyUid give
            // "P?readingId=12&uid=U&attemptTime=2&comefrom=listen".
            qrcode = shareImageBean1.getQrcode();
            // In follow-read mode the comefrom value tests only for an empty studyUid, so a
            // studyUid of "0" is labelled challenge here.
            if (fllowReadType == 0) {
                qrcode += "?readingId=" + readingIdData;
                qrcode += "&uid=" + Utils.getUID();
                qrcode += "&attemptTime=" + mdailyFollowResultBeanSingle.attemptTime;
                qrcode += "&comefrom=" + (TextUtils.isEmpty(studyUid) ? "listen" : "challenge");
            } else {
                // In dialogue mode the query is added only when the bean exists; otherwise the
                // bare prefix is sent.
                if (dailyFollowResultBean != null) {
                    qrcode += "?dialogueId=" + dailyFollowResultBean.dialogueId;
                    qrcode += "&uid=" + Utils.getUID();
                    qrcode += "&attemptTime=" + dailyFollowResultBean.attemptTime;
                    qrcode += "&comefrom=" + (normal_situational == 1 ? "dialogue" : "cooperation");
                }
            }

            // The whole QR link is URL-encoded as UTF-8, so its "?" and "&" travel as one
            // parameter value.
            params.put("qrcode", URLEncoder.encode(qrcode, "utf8"));

            OkHttpUtils
                    .get()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        // Posted to mHandler so the toast and the dismissals run on the main
                        // thread.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    KToast.show(NewSituationalDialoguesResultActivity.this, "分享失败,请重试");
                                    if (mStartFollowReadDialog != null) {
                                        mStartFollowReadDialog.dismiss();
                                    }
                                    if (mChangeResultDialog != null) {
                                        mChangeResultDialog.dismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResponse(final String response) {
                            // The reply is processed on the main thread because shareImageWeixin
                            // changes views and popups.
                            mHandler.post(new Runnable() {
                                public void run() {
                                    shareImageWeixin(response);
                                }

                            });
                        }
                    });
        } catch (Exception e) {
            // Covers failures while building the request, for example an encoding error or a null
            // bean.
            e.printStackTrace();
            mHandler.post(new Runnable() {
                public void run() {
                    KToast.show(NewSituationalDialoguesResultActivity.this, "分享失败,请重试");
                    if (mStartFollowReadDialog != null) {
                        mStartFollowReadDialog.dismiss();
                    }
                    if (mChangeResultDialog != null) {
                        mChangeResultDialog.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Handles the share result and pick-point broadcasts. "fresh" is also in its filter, but this
     * receiver takes no action on it.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intentData) {
            String action = intentData.getAction();
            // A successful share is logged with a "where" value that matches the screen: daily or
            // cooperation dialogue, or ordinary or challenge follow-read.
            if (action.equals("share_succeefull")) {
                {
                    if (fllowReadType == 1) {
                        if (normal_situational == 1) {
                            KsoStatic.onEvent(
                                    EventParcel.newBuilder().eventName("sharing_result")
                                            .eventType(EventType.GENERAL)
                                            .eventParam("role", Utils.getV10IdentityString())
                                            .eventParam("type", "success")
                                            .eventParam("where", "ordinaryconv")
                                            .build());
                        }

                        // Only normal_situational values 0 and 1 are logged; any other value sends
                        // no event.
                        if (normal_situational == 0) {
                            KsoStatic.onEvent(
                                    EventParcel.newBuilder().eventName("sharing_result")
                                            .eventType(EventType.GENERAL)
                                            .eventParam("role", Utils.getV10IdentityString())
                                            .eventParam("type", "success")
                                            .eventParam("where", "cooperconv")
                                            .build());
                        }
                    }

                    if (fllowReadType == 0) {
                        // This test checks only for an empty studyUid, unlike onCreate, which also
                        // treats "0" as no partner.
                        if(TextUtils.isEmpty(studyUid)){
                            KsoStatic.onEvent(
                                    EventParcel.newBuilder().eventName("sharing_result")
                                            .eventType(EventType.GENERAL)
                                            .eventParam("role", Utils.getV10IdentityString())
                                            .eventParam("type", "success")
                                            .eventParam("where", "ordinaryread")
                                            .build());
                        }else{
                            KsoStatic.onEvent(
                                    EventParcel.newBuilder().eventName("sharing_result")
                                            .eventType(EventType.GENERAL)
                                            .eventParam("role", Utils.getV10IdentityString())
                                            .eventParam("type", "success")
                                            .eventParam("where", "xuebaread")
                                            .build());
                        }
                    }
                }
            }

            // A pick-point result clears the stored share data and shows the success dialog with
            // source 0.
            if(action.equals("share_pick_point")){
                pickPointShareBean = null;
                // Reads the serialized PickPointBean from the broadcast and passes it to the
                // dialog as it is.
                PickPointBean pickPointBean = (PickPointBean) intentData.getSerializableExtra("pickPointBean");

                showPickPointSuccessDialog(pickPointBean, 0);

            }

        }
    }

    /**
     * Built by initIntentFilter and used once by registerReceiver.
     */
    private IntentFilter intentFilter;
    Receiver broadcastReceiver;

    /**
     * Collects the three actions the Receiver listens for. It must run before registerReceiver.
     */
    private void initIntentFilter() {
        intentFilter = new IntentFilter("fresh");
        intentFilter.addAction("share_succeefull");
        intentFilter.addAction("share_pick_point");
    }

    /**
     * Creates the Receiver lazily and registers it through the base class's local broadcast
     * helper; onDestroy unregisters it.
     */
    private void registerReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new Receiver();
        }
        registerLocalBroadcast(broadcastReceiver, intentFilter);
    }

    /**
     * Decodes the server's share image, saves it and hands the saved path to ShareUtils. Any
     * failure before the save shows a retry toast and closes the popups.
     */
    private void shareImageWeixin(String response) {
        try {

            JSONObject json = new JSONObject(response);
            // Both "status" and "data" keys must be present; "data" is treated as a Base64 image.
            if (json.has("status") && json.has("data")) {
                int status = json.optInt("status");
                String base64 = json.optString("data");
                if (base64 != null) {
                    // Utils.stringtoBitmap turns the Base64 text into a Bitmap; a null result is
                    // treated as a failed share.
                    Bitmap thumbitmap = Utils.stringtoBitmap(base64);
                    if (thumbitmap != null) {
                        // The bitmap is saved through the application context, and only a
                        // non-empty path goes on to sharing.
                        String path = Utils.saveBitmap(KApp.getApplication(), thumbitmap);
                        if (!TextUtils.isEmpty(path)) {
                            if (bookSortProgressbar != null) {
                                bookSortProgressbar.setVisibility(View.GONE);
                            }

                            // The popups are closed before the share screen opens, so the user
                            // does not come back to them.
                            if (mStartFollowReadDialog != null) {
                                mStartFollowReadDialog.dismiss();
                            }
                            if (mChangeResultDialog != null) {
                                mChangeResultDialog.dismiss();
                            }
                            // Shares the saved image file through ShareUtils, using the
                            // application context.
                            ShareUtils.shareImageToWeixin(KApp.getApplication(), true, path);

                        }
                    } else {
                        KToast.show(this, "分享失败,请重试");
                        if (mStartFollowReadDialog != null) {
                            mStartFollowReadDialog.dismiss();
                        }
                        if (mChangeResultDialog != null) {
                            mChangeResultDialog.dismiss();
                        }
                    }

                } else {
                    KToast.show(this, "分享失败,请重试");
                    if (mStartFollowReadDialog != null) {
                        mStartFollowReadDialog.dismiss();
                    }
                    if (mChangeResultDialog != null) {
                        mChangeResultDialog.dismiss();
                    }
                }
            } else {

                KToast.show(this, "分享失败,请重试");
                if (mStartFollowReadDialog != null) {
                    mStartFollowReadDialog.dismiss();
                }
                if (mChangeResultDialog != null) {
                    mChangeResultDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the topic list for the current dialogue partner with entry_type 4. A default partner
     * opens nothing.
     */
    public void startSituationalUserListActivity() {
        // Reads isDefaultCompose directly, so a result must be loaded before this is called.
        if(dailyFollowResultBean.isDefaultCompose){
            return;
        }else {
            // The challenger's fields come from the dialogue bean and the shared studyPopup; in
            // any other mode it is sent empty.
            Intent intent = new Intent(NewSituationalDialoguesResultActivity.this, GlobalFollowReadTopicListActivity.class);
            intent.putExtra("entry_type", 4);
            Challenger challenger = new Challenger();
            if (dailyFollowResultBean != null && fllowReadType == 1) {
                challenger.average_score = dailyFollowResultBean.studyPopup.getAverageScore();
                challenger.head_img_url = dailyFollowResultBean.composeAvator;
                challenger.nick_name = dailyFollowResultBean.studyPopup.userName;
                challenger.practice_count = dailyFollowResultBean.studyPopup.getExercisesCount();
                challenger.raise_num = dailyFollowResultBean.zanNum;
                challenger.id = dailyFollowResultBean.composeId + "";
            }
            intent.putExtra("topic_challenger", challenger);
            intent.putExtra("is_from_result", true);
            intent.putExtra("topic_real_title", "全部练习");
            startActivity(intent);
        }
    }

    /**
     * Opens the topic list with entry_type 2 and a challenger built from the result of the current
     * mode.
     */
    public void starGlobalFollowReadTopicListActivity() {
        Intent intent = new Intent(NewSituationalDialoguesResultActivity.this, GlobalFollowReadTopicListActivity.class);
        intent.putExtra("entry_type", 2);

        Challenger challenger = new Challenger();
        // Dialogue mode also sends the avatar and like count, while follow-read mode sends only
        // the score, name and practice count.
        if (dailyFollowResultBean != null && fllowReadType == 1) {
            challenger.average_score = dailyFollowResultBean.studyPopup.getAverageScore();
            challenger.head_img_url = dailyFollowResultBean.composeAvator;
            challenger.nick_name = dailyFollowResultBean.studyPopup.userName;
            challenger.practice_count = dailyFollowResultBean.studyPopup.getExercisesCount();
            challenger.raise_num = dailyFollowResultBean.zanNum;
        } else if (mdailyFollowResultBeanSingle != null && fllowReadType == 0) {
            challenger.average_score = mdailyFollowResultBeanSingle.studyPopup.getAverageScore();
            challenger.nick_name = mdailyFollowResultBeanSingle.studyPopup.userName;
            challenger.practice_count = mdailyFollowResultBeanSingle.studyPopup.getExercisesCount();
        }
        // The id is always studyUid, which in dialogue mode holds the composeId text set by
        // parseJson.
        challenger.id = studyUid;
        // This overwrites any practice count set above, so the challenger always carries
        // studyAttemptTime.
        challenger.practice_count = studyAttemptTime;


        intent.putExtra("topic_challenger", challenger);
        intent.putExtra("is_from_result", true);
        intent.putExtra("reading_id", readingIdData);
        startActivity(intent);
    }

    /**
     * Opens the practice list for a reading with the challenge partner's avatar, name, id and
     * attempt.
     */
    public void goGlobalFollowingPracticeListActivity(String reading_id){
        Intent intent = new Intent(NewSituationalDialoguesResultActivity.this, GlobalFollowingPracticeListActivity.class);
        intent.putExtra("reading_id", reading_id);
        intent.putExtra("entry_type", 2);
        Challenger challenger  = new Challenger();
        // Without studyPopup data nothing is started, and the caller still finishes the page.
        if(mdailyFollowResultBeanSingle != null && mdailyFollowResultBeanSingle.studyPopup != null){
            challenger.head_img_url = mdailyFollowResultBeanSingle.studyPopup.getAvator();
            challenger.nick_name = mdailyFollowResultBeanSingle.studyPopup.getUserName();
            challenger.id = studyUid;

            intent.putExtra("topic_challenger", challenger);
            intent.putExtra("attempt_time", studyAttemptTime);
            startActivity(intent);
        }
    }
}

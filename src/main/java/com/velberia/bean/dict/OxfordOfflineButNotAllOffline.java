/*
 * Looks up one word and renders its dictionary entry into a host LinearLayout, or a login, error
 * or no-network screen when it can't. startLoadOxford first tries a local encrypted database;
 * otherwise initStat runs a background request whose result returns through handleMessage, then
 * checkCacheAndDownloadData and netResult, ending in initAllNetData. Either way the JSON becomes
 * word, part, block and cell beans, and each block bean appends rows to mAllGroupRowBeans and
 * mAllChildListMap, which the inner expandable-list adapter reads. Counters such as mChildIndent,
 * oldSID, mScenarioId and mContents carry state between block calls, so blocks of one part must be
 * turned into rows in order.
 */
package com.velberia.bean.dict;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.BindingTelephoneActivity;
import com.velberia.DiscriminateActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.OxfordExperienceInfoBean;
import com.velberia.bean.OxfordTipBean;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.StoragePathManager;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AnimatedExpandableListView;
import com.velberia.comui.ListeningScrollView;
import com.velberia.comui.OxfordHeaderPartCycleImageView;
import com.velberia.comui.OxfordHeaderWordTextView;
import com.velberia.comui.OxfordHyperLinkTextView;
import com.velberia.comui.OxfordMeunItemTextView;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.interfaces.IOnPause;
import com.velberia.interfaces.IOnReceive;
import com.velberia.interfaces.IOnResume;
import com.velberia.net.INetResult;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.sqlite.DBManage;
import com.velberia.sqlite.OxfordOfflineDBManager;
import com.velberia.sqlite.OxfordOfflinePatchDBManager;
import com.velberia.util.KCommand;
import com.velberia.util.NetCatch;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OxfordOfflineButNotAllOffline implements IOnReceive, IOnResume, IOnPause, Handler.Callback, INetResult {

    private static final String TAG = "Oxford";
    /**
     * Local encrypted database. Its presence on disk, together with a logged-in user, is what lets
     * startLoadOxford try the offline path at all.
     */
    public static final String OXFORDDB_PATH = StoragePathManager.getDictLoaction() + "oxford.db";
    /**
     * Patch database. Only when this file exists does startLoadOxford try the verb-phrase lookup
     * for a word the main database lacks.
     */
    public static final String OXFORDDB_PATCH_PATH = StoragePathManager.getDictLoaction() + "oxford_type";
    private Context mContext;
    /**
     * Host container. Every screen (result, login prompt, no-result, network alert) is shown by
     * removing all its children and adding one root view, so only one of them is visible at a
     * time.
     */
    private LinearLayout mGrandparentView;
    private View mOxfordMainView;
    private AnimatedExpandableListView mResultListView = null;
    private ImageView mFakeList;
    /**
     * Snapshot of the previous list drawn into mFakeList while a part switch cross-fades. It is
     * recycled and nulled when the fade ends or is skipped.
     */
    private Bitmap mFakeListBitmap;
    /**
     * Created in startLoadOxford with this object as callback. Background threads post UI work and
     * message codes through it, so it must exist before initStat, checkCacheAndDownloadData,
     * startLoad or stopLoad run.
     */
    private Handler mHandler;
    private TextView mHeaderHintTextView;
    private View mHeaderMenuButton;
    private LinearLayout mHeaderMenu;
    private OxfordTrialHintRelativeLayout mTrialHintRelativeLayout;
    private ListeningScrollView mListeningScrollView;
    /**
     * Parse result for the current lookup. Null means parsing failed, and every caller of the
     * parse methods checks for that before showing content.
     */
    private ArrayList<OxfordWordBean> mOxfordWordBeans;
    /**
     * Cleared by checkLogin when it shows the login prompt, so the download that would follow in
     * the same call is skipped.
     */
    private boolean mIsShowResult = true;
    private IOnOfflineListener mOnOfflineListener;
    private IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    /**
     * Id passed to NetManage when netResult unregisters this object.
     */
    private final int REGISTER_ID = 765;
    /**
     * Set when the user cancels the loading dialog; netResult then drops any response that arrives
     * afterwards instead of rendering it.
     */
    private boolean isDialogCancel = false;
    private String mOxfordWord;
    private ProgressDialog loaddialog;
    /**
     * Text gathered from consecutive cells in setChildRow until a row is closed. It is reset to ""
     * each time a row or tip is emitted, and at the start of loadPartsContent.
     */
    private String mContents = "";

    /**
     * Count of numbered-sense cells met so far in the current block; checkIndent copies it into a
     * row's indent2 so the number is shown once.
     */
    private int mChildIndent;
    /**
     * Last mChildIndent value handed to a row, so only the first row after each new number gets
     * the visible number and later rows get -1.
     */
    private int oldSID;
    /**
     * Group rows in display order. Each one must also get an entry in mAllChildListMap, because
     * the adapter calls size() on the mapped list for every group.
     */
    private ArrayList<OxfordRowBean> mAllGroupRowBeans;
    /**
     * Children of each group row. Row beans define no equals or hashCode, so keys match by
     * identity and two identical divider rows still get separate entries.
     */
    private Map<OxfordRowBean, ArrayList<OxfordRowBean>> mAllChildListMap;

    /**
     * Jump-menu items, indexed like mMarks; null where a section is absent.
     */
    private TextView[] mMarkTextViews = new TextView[5];
    /**
     * Group position where each section starts: 0 scenario or normal, 1 idiom, 2 verb phrase, 3
     * derivative, 4 word family; -1 when the current part has no such section.
     */
    private int[] mMarks = new int[]{-1, -1, -1, -1, -1};
    /**
     * Section at the top of the list, updated in onScroll; the jump menu leaves this section out.
     */
    private int mCurrentMarkIndex;
    private TextView mTvSynHint;
    /**
     * Set when the offline license looks expired and "oxford_overdue" is not yet stored;
     * checkLogin then shows hint mode 4 once and stores that key.
     */
    private boolean mIsOverDue = false;
    /**
     * True when the offline database lists synonym data for the word; decides which way the
     * synonym hint opens DiscriminateActivity.
     */
    private boolean mHasOfflineSyn;
    /**
     * 1 shows the synonym hint in setListAdapter. Set from the offline database or from the
     * "oxford_syn" field of the initStat response.
     */
    private int mOxfordSyn;
    /**
     * Set from headBean.phrase inside the setHeaderWord loop, so after it the flag reflects the
     * last word; it switches section titles to the phrase label.
     */
    private boolean mIsPhrase = false;
    /**
     * Days left in the trial, worked out in handleMessage code 3 and passed to the trial hint when
     * the list is shown.
     */
    private int mTrialHintDay;
    private boolean mIsOnPause;
    /**
     * Text of all idiom-usage blocks in the current part, shown from the tip icon on the idiom
     * section divider.
     */
    private String mIdiomTip = "";
    /**
     * The "message" object of the last online response, read by initAllNetData.
     */
    private JSONObject mShiyiObject;
    /**
     * Request URL kept by createPostRequest for the entry download and sent with error feedback.
     */
    private String mFeedbackUrl = "";
    private JSONObject mStatisticsObj;
    private View mActivationView;
    private EditText mEditText;
    /**
     * Base form found when the typed form is missing from the database; the synonym screen opens
     * with it when it is set.
     */
    private String mSourceSynWord = "";
    /**
     * When true, only one block is shown: the first block under key mWhichBlock whose first cell
     * equals mExtractWord.
     */
    private boolean mIsExtractMode = false;
    private String mExtractWord = "";
    private String mWhichBlock = "";
    /**
     * Read from each parsed head, so with several words the last one decides the header layout in
     * setHeaderOthers.
     */
    private boolean mIsNewPhonogram = false;
    private boolean mIsSearch = false;
    /**
     * Part-of-speech tabs of the selected word, rebuilt by setHeaderOthers; onResume and
     * startChangeAnim walk it.
     */
    ArrayList<OxfordHeaderPartCycleImageView> mPartsImageViewList;
    /**
     * Filled by initStat from a background thread with postValue, before message 3 is sent.
     */
    private MutableLiveData<OxfordExperienceInfoBean> mExperienceLiveData = new MutableLiveData<>();
    /**
     * True from the moment the jump menu opens until its close animation ends.
     */
    private boolean mIsMenuShow;

    private static class ViewFaceType {
        public static final int TYPE_TITLE = 0;
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_DIVIDER = 2;
        public static final int TYPE_SENTENCE = 3;
        public static final int TYPE_BLACK_TITLE = 4;
        public static final int TYPE_BLACK_TITLE_NO_LINE = 5;
    }

    public void setTrialHintRelativeLayout(OxfordTrialHintRelativeLayout trialHintRelativeLayout) {
        this.mTrialHintRelativeLayout = trialHintRelativeLayout;
    }

    public void setListeningScrollView(ListeningScrollView listeningScrollView) {
        this.mListeningScrollView = listeningScrollView;
    }

    /**
     * Must be set before startLoadOxford, which reads it to choose the parse path and may also
     * turn it on by itself for verb phrases.
     */
    public void setExtractMode(boolean extractMode) {
        mIsExtractMode = extractMode;
    }

    public void setExtractWord(String extractWord) {
        mExtractWord = extractWord;
    }

    public void setWhichBlock(String whichBlock) {
        mWhichBlock = whichBlock;
    }

    public void setSearch(boolean search) {
        mIsSearch = search;
    }

    /**
     * Told true after content is shown from the local database, false whenever startLoadOxford
     * falls back to the online or no-result path.
     */
    public interface IOnOfflineListener {
        void isOffline(boolean isOffline);
    }

    public void setOnOfflineListener(IOnOfflineListener listener) {
        mOnOfflineListener = listener;
    }

    public void setOnNoResultButtonClickListener(IOnNoResultButtonClickListener listener) {
        mOnNoResultButtonClickListener = listener;
    }

    public interface IOnNoResultButtonClickListener {
        void onClick();
    }

    /**
     * Observers receive the experience info parsed in initStat; it is posted just before message
     * 3, so it arrives around the time the trial check runs.
     */
    public MutableLiveData<OxfordExperienceInfoBean> getExperienceLiveData() {
        return mExperienceLiveData;
    }

    /**
     * Runs on the thread that owns mHandler and routes results from background work by msg.what.
     * It returns false in every branch.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            // Sent by initStat when the request fails, returns a non-200 code, reports a status
            // other than 1 or throws; shows the network-error screen and closes the spinner.
            case -2: {
                setNoResult(mContext, 1, true);
                stopLoad();
                break;
            }
            case -1: {
                KToast.show(mContext, mContext.getString(R.string.oxford_toast_net_error));
                Log.e("wzz activation info", "异常错误！");
                break;
            }
            // With arg1 1 the message only fills mEditText. Otherwise it stores permission value
            // 2, hides the keyboard and restarts the cached-or-download path for the current word.
            case 0: {
                if (msg.arg1 == 1) {
                    mEditText.setText(msg.obj.toString());
                } else {
                    Log.e("wzz activation info", " 激活成功！");
                    Utils.saveInteger(mContext, "oxford_permission", 2);
                    ControlSoftInput.hideSoftInput(mContext, mEditText);
                    checkCacheAndDownloadData(mContext, mOxfordWord);
                }
                break;
            }
            case 1: {
                KToast.show(mContext, msg.obj + "");
                Log.e("wzz activation info", " 错误!！" + msg.obj);
                break;
            }
            // Sent by initStat when "oxford_stat" or its "statistics" are missing: shows the
            // empty-result screen and sends error feedback in the background.
            case 2: {
                setNoResult(mContext, 0, true);
                startFeedback(createErrorFeedbackRequest("2002 tell me no result!!!"));
                stopLoad();
                break;
            }
            // Trial check. The hint is hidden first and switched on again only when the trial is
            // valid and the daily gate below lets it through.
            case 3: {
                if (mTrialHintRelativeLayout != null) {
                    mTrialHintRelativeLayout.mIsNeedShow = false;
                }
                int trialHintdDfFlag = 0;
                if (msg.obj != null) {
                    JSONObject trialObj = (JSONObject) msg.obj;
                    try {
                        if (trialObj.getInt("is_valid") == 1) {
                            Utils.saveString(mContext, "oxford_trial_hint", "1");
                            int startTime = trialObj.getInt("now_time");
                            int endTime = trialObj.getInt("end_time");
                            // Seconds left rounded up to whole days, at least 1. Example: end_time
                            // minus now_time of 90000 gives 90000 / 86400 = 1.04, which rounds up
                            // to 2; zero or a negative gap gives 1.
                            mTrialHintDay = (int) Math.ceil((endTime - startTime) / 86400f);
                            if (mTrialHintDay <= 0) {
                                mTrialHintDay = 1;
                            }
                            Log.e("wzz trial", "trial day = " + mTrialHintDay);
                            // Stored as "yyMMdd->true" or "yyMMdd->false". Fixed-width digit
                            // strings compare in the same order as the dates they stand for, so
                            // compareTo can decide if today is later.
                            String trialDate = Utils.getString(mContext, "oxford_trial", "");
                            String toadyDate = new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date());
                            if (!trialDate.isEmpty()) {
                                String[] datas = trialDate.split("->");
                                // The hint shows at most once a day. A later day shows it, the
                                // same day shows it only while the stored flag is "false", and
                                // each time it shows, today is saved with "true".
                                if (toadyDate.compareTo(datas[0]) > 0) {
                                    trialHintdDfFlag = 1;
                                    Utils.saveString(mContext, "oxford_trial", toadyDate + "->true");
                                    Log.e("wzz trial", "normal state");
                                }
                                if (toadyDate.compareTo(datas[0]) == 0) {
                                    if (datas[1].equals("false")) {
                                        trialHintdDfFlag = 1;
                                        Utils.saveString(mContext, "oxford_trial", toadyDate + "->true");
                                        Log.e("wzz trial", "false state");
                                    }
                                }
                            } else {
                                trialHintdDfFlag = 1;
                                Utils.saveString(mContext, "oxford_trial", toadyDate + "->true");
                                Log.e("wzz trial", "trialDate is empty");
                            }
                            // Mode 0 is chosen only for a user who is not logged in; a logged-in
                            // user keeps whatever mode the layout already has.
                            if (trialHintdDfFlag != 0 && mTrialHintRelativeLayout != null) {
                                mTrialHintRelativeLayout.mIsNeedShow = true;
                                if (!BaseUtils.isLogin(mContext)) {
                                    mTrialHintRelativeLayout.mMode = 0;
                                }
                            }
                            // A valid trial goes straight to the cached-or-download path without
                            // the login check; returning here skips the fallback below.
                            checkCacheAndDownloadData(mContext, mOxfordWord);
                            return false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An invalid, missing or unparsable trial object records "0" and goes through
                // checkLogin, which prompts for login or downloads.
                Utils.saveString(mContext, "oxford_trial_hint", "0");
                checkLogin(mContext);
                break;
            }
        }
        return false;
    }

    private void scaleView(float scale){
        Log.d(TAG,"scaleView..."+"scale:"+scale);
        if(mGrandparentView == null || mGrandparentView.getChildCount() == 0){
            //空，未开始显示，不需要处理。
            return;
        }
        View top = mGrandparentView.getChildAt(0);
        if(top == null || !(top instanceof ViewGroup)){
            return;
        }
        ViewGroup layout = (ViewGroup) top;
        Log.d(TAG,"layout:"+layout);
        if(layout == null){
            return;
        }
        Object tag = layout.getTag();
        if(tag == null || !(tag instanceof String)){
            return;
        }
        Log.d(TAG,"layout.tag:"+tag);
        if("oxford_login_hint_layout".equals(tag)){
            //登录提示页。
            //标题图片与上面的文字之间的距离变为原来distance的scale倍
            scaleMarginTop(layout,"title_image",scale);
            //提示文字与按键之间的距离
            scaleMarginTop(layout,"oxford_login_text_view",scale);
            //按键与上面之间的距离
            scaleMarginTop(layout,"oxford_login_button",scale);

            //前面调整了“登录提示页”的距离，但是前面操作并不会更新父layout，所以需要手动更新。
            mGrandparentView.requestLayout();
        }
    }

    private void scaleMarginTop(View parent, String tag, float scale) {
        if(parent == null){
            return;
        }
        View view = parent.findViewWithTag(tag);
        if(view == null){
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, (int)(params.topMargin*scale), params.rightMargin, params.bottomMargin);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("fresh".equals(intent.getAction())) {
            checkLogin(context);
        }
    }

    @Override
    public void onResume() {
        if (mIsOnPause) {
            if (mPartsImageViewList != null) {
                for (OxfordHeaderPartCycleImageView mPartsImageView : mPartsImageViewList) {
                    if (mPartsImageView.mIsSelected) {
                        int index = (int) mPartsImageView.getTag();
                        mPartsImageView.setPartSelected(index, "");
                    } else {
                        mPartsImageView.setPartSelected(Integer.MAX_VALUE, "");
                    }
                }
            }
            mIsOnPause = false;
        }
    }

    @Override
    public void onPause() {
        mIsOnPause = true;
    }

    public String getTag() {
        return "oxford";
    }

    /**
     * Makes a title row from the first cell's text and appends it to mAllGroupRowBeans only. The
     * caller must follow with setChildRow, which puts the map entry the adapter relies on. indent1
     * carries the scenario number (0 for the others), and every name except the scenario label
     * gets the black title style.
     */
    private OxfordRowBean setGroupRow(ArrayList<OxfordCellBean> cellBeanList,
                                      int indent, String name, boolean isNeedHide) {
        OxfordRowBean row = new OxfordRowBean();
        row.indent1 = indent;
        row.content = cellBeanList.get(0).content;
        row.name = name;
        row.isTitle = true;
        if (!name.equals(mContext.getString(R.string.oxford_header_hint_scenario))) {
            row.isBlackTitle = true;
        }
        row.isNeedHide = isNeedHide;
        mAllGroupRowBeans.add(row);
        return row;
    }

    /**
     * Turns cells from position index onward into child rows of groupRow. Example cells title,
     * "1.", "def", an exam_sent 2 line and an exam_sent 1 line with index 1: "1." only bumps
     * mChildIndent to 1; "def" closes a row because the next cell is a sentence; the two sentence
     * cells fill content and content2 of one row, which closes with isLastSentence.
     */
    private void setChildRow(ArrayList<OxfordCellBean> cellBeanList,
                             boolean isOK, int index, OxfordRowBean groupRow) {
        ArrayList<OxfordRowBean> childList = new ArrayList<>();
        OxfordRowBean row = null;
        for (int i = index; i < cellBeanList.size(); i++) {
            OxfordCellBean cellBean = cellBeanList.get(i);
            OxfordStyleBean styleBean = cellBean.styleBean;
            // Numbered-sense cells produce no row of their own; they only raise the number that
            // the next new row will show.
            if (checkNumbers(styleBean, cellBean.content)) {
                mChildIndent++;
                continue;
            }
            // Reuses the open row or starts a new one; row is null whenever the previous cell
            // closed a row.
            row = checkIndent(isOK, groupRow, row);
            // The exam_sent 2 line fills content and leaves the row open for its exam_sent 1
            // partner.
            if (styleBean.exampleSentence == 2) {
                row.content = cellBean.content;
            } else if (styleBean.exampleSentence == 1) {
                row.content2 = cellBean.content;
                // isLastSentence marks the end of the cells; isLastSentenceSmall marks a row
                // followed by a new number. getRealChildView gives both extra bottom padding.
                if (i == cellBeanList.size() - 1) {
                    row.isLastSentence = true;
                } else {
                    int i_lju = i + 1;
                    if (checkNumbers(cellBeanList.get(i_lju).styleBean, cellBeanList.get(i_lju).content)) {
                        row.isLastSentence = true;
                        row.isLastSentenceSmall = true;
                    }
                }
                childList.add(row);
                row = null;
            } else {
                if (styleBean.syn != 0) {
                    row.syn = styleBean.syn;
                }
                // Highlighted text outside notices is wrapped in a font tag with the theme
                // color_3. For an opaque color toHexString gives eight digits with the alpha
                // first, and substring(2) drops the alpha, e.g. "ff333333" becomes "333333".
                if (styleBean.language == 1
                        || styleBean.black == 1) {
                    if (styleBean.notice == 0) {
                        cellBean.content = "<font color=\"#"
                                + Integer.toHexString(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_3))).substring(2)
                                + "\">" + cellBean.content + "</font>";
                    }
                }
                mContents = mContents + cellBean.content;
                // Notice cells become tips on one row. The first tip is made empty up front and
                // filled when the notice text ends.
                if (styleBean.notice != 0) {
                    row.isNotice = true;
                    if (row.tipBeans == null) {
                        row.tipBeans = new ArrayList<OxfordTipBean>();
                        // 默认第一个为空
                        OxfordTipBean tipBean = new OxfordTipBean();
                        row.tipBeans.add(tipBean);
                    }
                    // Text keeps gathering while the next cell is also a notice and this cell has
                    // no line break; otherwise the gathered text becomes the current tip's
                    // content.
                    if (!(i < cellBeanList.size() - 1
                            && cellBeanList.get(i + 1).styleBean.notice != 0
                            && styleBean.lineBreak == 0)) {
                        (row.tipBeans.get(row.tipBeans.size() - 1)).tipContent = mContents;
                        if (i == cellBeanList.size() - 1) {
                            row.isLastSentence = true;
                        } else {
                            int i_lju = i + 1;
                            if (checkNumbers(cellBeanList.get(i_lju).styleBean, cellBeanList.get(i_lju).content)) {
                                row.isLastSentence = true;
                                row.isLastSentenceSmall = true;
                            }
                        }
                        // A following notice cell on another line starts a new empty tip on the
                        // same row; anything else closes the row.
                        if (i < cellBeanList.size() - 1
                                && cellBeanList.get(i + 1).styleBean.notice != 0) {
                            OxfordTipBean tipBean = new OxfordTipBean();
                            row.tipBeans.add(tipBean);
                            mContents = "";
                        } else {
                            childList.add(row);
                            mContents = "";
                            row = null;
                        }
                    } else {
                        // While still gathering, text that equals one of the two bracketed labels
                        // becomes the tip's title and is not repeated in its content.
                        if (mContents.equals("[帮助]") || mContents.equals("[语源]")) {
                            row.tipBeans.get(row.tipBeans.size() - 1).title = mContents;
                            mContents = "";
                        }
                    }
                } else {
                    // Pronunciation cells hold a JSON array of {is_us, phon, file}; each entry
                    // becomes a symbol bean, and a usage counter goes up when any exist. A parse
                    // error is only logged.
                    if (styleBean.phonogram == 1) {
                        try {
                            JSONArray array = new JSONArray(mContents);
                            row.symbolBeans = new ArrayList<>();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject obj = array.optJSONObject(j);
                                OxfordSymbolBean symbolBean = new OxfordSymbolBean();
                                symbolBean.isUs = obj.optInt("is_us");
                                symbolBean.phon = obj.optString("phon");
                                symbolBean.file = obj.optString("file");
                                row.symbolBeans.add(symbolBean);
                            }

                            if (row.symbolBeans.size() > 0) {
                                Utils.addIntegerTimesAsync(mContext, "oxford_audio_show", 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        row.isSymbol = true;
                    }
                    // Text keeps gathering across cells while there is no line break, the cell is
                    // not the last, and the next cell is not an example sentence.
                    if (styleBean.lineBreak != 1
                            && i != cellBeanList.size() - 1
                            && cellBeanList.get(i + 1).styleBean.exampleSentence == 0) {
                        // 不换行、不是最后一个且下一个不是例句时，继续拼接内容
                    } else {
                        row.content = mContents;
                        if (i == cellBeanList.size() - 1) {
                            row.isLastSentence = true;
                        } else {
                            int i_lju = i + 1;
                            // A row followed by a new number or by a notice is marked as a small
                            // last sentence for padding.
                            if (checkNumbers(cellBeanList.get(i_lju).styleBean, cellBeanList.get(i_lju).content)
                                    || cellBeanList.get(i_lju).styleBean.notice != 0) {
                                row.isLastSentence = true;
                                row.isLastSentenceSmall = true;
                            }
                        }
                        childList.add(row);
                        mContents = "";
                        row = null;
                    }
                }
            }
        }

        // Always stored, even when empty, so every group row has a child list.
        mAllChildListMap.put(groupRow, childList);
    }

    /**
     * True for a non-sentence cell of at least two characters whose characters, all but the last,
     * are digits. Examples: "12." and "3\n" pass; "1" fails on length; "a." fails. The last
     * character is never checked, so it may be a dot or a line break.
     */
    private boolean checkNumbers(OxfordStyleBean styleBean, String string) {
        if (string.length() < 2) {
            return false;
        }
        boolean isContainNumber = true;
        for (int i = 0; i < string.length() - 1; i++) {
            if (!Character.isDigit(string.charAt(i))) {
                isContainNumber = false;
            }
        }
        // 序号 exampleSentence == 0 && content != \n 是数字
        return styleBean.exampleSentence == 0 && !TextUtils.isEmpty(string) && isContainNumber;
    }

    /**
     * Only makes a row when row is null. indent1 -1 keeps the letter column invisible but present;
     * 0 removes it for blocks whose group indent is 0. indent2: 0 before any number, the number on
     * the first row after a new one, -1 after that. Example: after "1." with oldSID 0 the row gets
     * 1 and oldSID becomes 1; the next row gets -1; after "2." the row gets 2.
     */
    private OxfordRowBean checkIndent(boolean isOK, OxfordRowBean groupRow, OxfordRowBean row) {
        int finalChildIndent = 0;
        if (row == null) {
            row = new OxfordRowBean();
            row.name = groupRow.name;
            if (isOK) {
                row.indent1 = -1;
            } else if (groupRow.indent1 == 0) {
                row.indent1 = 0;
            } else {
                row.indent1 = -1;
            }
            if (mChildIndent == finalChildIndent) {
                row.indent2 = 0;
            } else if (oldSID != mChildIndent) {
                row.indent2 = mChildIndent;
                oldSID = mChildIndent;
            } else {
                row.indent2 = -1;
            }
        }
        return row;
    }

    public int getId() {
        return 17;
    }

    /**
     * Same value the entry download sends as its list parameter in createPostRequest.
     */
    public String getNetDictId() {
        return "2001";
    }

    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_oxford);
    }

    /**
     * Entry point for one lookup. Returns true when content was shown from the local database or
     * the online flow was started; false when the main view is missing, or when the local path
     * fails and isExtract is false, in which case the empty-result screen is shown.
     */
    public boolean startLoadOxford(Context context, String keyword, LinearLayout parentView, ViewPager viewPager, boolean isExtract) {
        // Per-lookup state is reset here because the same instance serves successive words.
        mSourceSynWord = "";
        mIsOverDue = false;
        mContext = context;
        mGrandparentView = parentView;
        // The main view is looked up inside the host; showOxfordContent later adds it back as the
        // host's only child.
        mOxfordMainView = mGrandparentView.findViewById(R.id.oxford_main);
        if (mOxfordMainView == null) {
            KToast.show(mContext, mContext.getString(R.string.toast_oxford_main_view_null_point));
            return false;
        }
        mHeaderHintTextView = mOxfordMainView.findViewById(R.id.oxford_header_hint);
        mFakeList = mOxfordMainView.findViewById(R.id.oxford_fake_result_list);
        mResultListView = mOxfordMainView.findViewById(R.id.oxford_result_list_view);

        if (mIsExtractMode) {
            mResultListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        } else {
            mResultListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        mHeaderMenuButton = mOxfordMainView.findViewById(R.id.oxford_header_menu_button);
        mHeaderMenu = mOxfordMainView.findViewById(R.id.oxford_header_menu);
        // Touching the list closes the trial hint; returning false lets the list still handle the
        // touch and scroll.
        mResultListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mTrialHintRelativeLayout != null && mTrialHintRelativeLayout.isShow()) {
                    mTrialHintRelativeLayout.close();
                }
                return false;
            }
        });
        // Any change of scroll state closes an open jump menu. onScroll reads the section name
        // stored on the first visible row by the adapter and maps it to mCurrentMarkIndex, so the
        // menu and header follow the section at the top.
        mResultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private static final int HINT_VIEW_CHANGED_DELAY = 100;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mIsMenuShow) {
                    closeMenu();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mResultListView.getChildAt(0) == null || mResultListView.getChildAt(0).getTag(R.string.oxford_header_hint_scenario) == null) {
                    return;
                }
                String groupViewText = mResultListView.getChildAt(0).getTag(R.string.oxford_header_hint_scenario).toString();
                if (groupViewText.equals(mContext.getString(R.string.oxford_header_hint_scenario))) {
                    mCurrentMarkIndex = 0;
                }
                if (groupViewText.equals(mContext.getString(R.string.oxford_header_hint_idiom))) {
                    mCurrentMarkIndex = 1;
                }
                if (groupViewText.equals(mContext.getString(R.string.oxford_header_hint_vp))) {
                    mCurrentMarkIndex = 2;
                }
                if (groupViewText.equals(mContext.getString(R.string.oxford_header_hint_dr))) {
                    mCurrentMarkIndex = 3;
                }
                if (groupViewText.equals(mContext.getString(R.string.oxford_header_hint_wf))) {
                    mCurrentMarkIndex = 4;
                }
                // The header text is set 100 ms later; when several updates are posted in quick
                // succession, the last one to run wins.
                if (!groupViewText.equals(mHeaderHintTextView.getText().toString())
                        || mHeaderHintTextView.getText().toString().equals("")) {
                    // 防切换太快
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHeaderHintTextView.setText(groupViewText);
                        }
                    }, HINT_VIEW_CHANGED_DELAY);
                }
            }
        });
        // The handler belongs to the calling thread; the listeners above only run later, by which
        // time it exists.
        mHandler = new Handler(this);

        mOxfordWord = keyword;

        KApp app = KApp.getApplication();
        // The local path needs a logged-in user and the database file; without either the code
        // goes to the online fallback below.
        if (BaseUtils.isLogin(mContext) && Utils.isFileExist(OXFORDDB_PATH)) {
            DecryptResult result = new DecryptResult();
            String nowWord = mOxfordWord;
            // For a word missing from the database, the form table maps it to a base word first;
            // failing that, the patch database can map it to a verb phrase, which switches to
            // extract mode and shows only the matching vphrase_block.
            if (!OxfordOfflineDBManager.getInstance(mContext).checkOxfordHasWord(mOxfordWord) && OxfordOfflineDBManager.getInstance(mContext).checkDeformationTableExist()) {
                String sourceWord = OxfordOfflineDBManager.getInstance(mContext).getSourceWord(mOxfordWord);
                if (!TextUtils.isEmpty(sourceWord)) {
                    nowWord = sourceWord;
                    mSourceSynWord = nowWord;
                } else {
                    if (Utils.isFileExist(OXFORDDB_PATCH_PATH)) {
                        sourceWord = OxfordOfflinePatchDBManager.getInstance().getVerbPhrase(mOxfordWord);
                        if (!TextUtils.isEmpty(sourceWord)) {
                            nowWord = sourceWord;
                            mSourceSynWord = nowWord;
                            mIsExtractMode = true;
                            mExtractWord = mOxfordWord;
                            mWhichBlock = "vphrase_block";
                        }
                    }
                }
            }
            // Encrypted entry text for the word actually found; decrypted below only when a
            // license key is stored and the dictionary is paid and not expired.
            String encrypt = OxfordOfflineDBManager.getInstance(mContext).getMean(nowWord);

            String key = Utils.getString(mContext, "OXFORD_OFFLINEDICT_LICENSE", "");
            // No key or no purchase skips decryption and falls through to the online path.
            if (TextUtils.isEmpty(key) || !app.isOxfordPaid()) {
                result.retCode = 0;
            } else if (app.isOxfordExpired()) {
                if (!Utils.isContainString(mContext, "oxford_overdue")) {
                    mIsOverDue = true;
                }
            } else {
                // retCode 0 means the text decrypted; 109 only sets the overdue flag; any other
                // code leaves the online path below to run.
                String results = Crypto.decryptDictText(2, encrypt, key, result);
                if (result.retCode == 0) {
                    Log.d(TAG, "xxx v1:" + Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1));
                    Log.d(TAG, "xxx v2:" + Utils.getInteger(mContext, "OXFORDV_FLAG", 1));
                    // Shows trial hint mode 5 once per database version. Example: version 3 with
                    // flag 1 shows it and stores flag 4; later lookups compare 3 with 4 and skip
                    // it until the version grows.
                    if (mTrialHintRelativeLayout != null
                            && Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1)
                            >= Utils.getInteger(mContext, "OXFORDV_FLAG", 1)) {
                        mTrialHintRelativeLayout.mIsNeedShow = true;
                        mTrialHintRelativeLayout.mMode = 5;
                        Utils.saveInteger(mContext, "OXFORDV_FLAG", Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1)+1);
                    }
                    try {
                        if (OxfordOfflineDBManager.getInstance(mContext).hasSyn(nowWord)) {
                            mOxfordSyn = 1;
                            mHasOfflineSyn = true;
                        } else {
                            mOxfordSyn = 0;
                            mHasOfflineSyn = false;
                        }
                        // Extract mode pulls out one block first; both branches leave the result
                        // in mOxfordWordBeans.
                        if (mIsExtractMode) {
                            JSONArray array = new JSONArray(results);
                            startExtractAndParseOxfordDict(array);
                        } else {
                            JSONArray array = new JSONArray(results);
                            startLoadContent(array);
                        }
                        // A null result is turned into an exception so the catch below sends the
                        // lookup to the online path.
                        if (mOxfordWordBeans == null) {
                            throw new JSONException("oxford parse error");
                        }
                        showOxfordContent();
                        Log.e(TAG, "oxford offline");
                        // Offline success stores trial hint "0", reports offline to the listener
                        // and, for searches, records the word and checks the search count.
                        Utils.saveString(mContext, "oxford_trial_hint", "0");
                        if (mOnOfflineListener != null) {
                            mOnOfflineListener.isOffline(true);
                        }
                        if (mIsSearch) {
                            DBManage.getInstance(mContext).saveSearchData(0, mOxfordWord);
                            Utils.checkSearchCount(context, mOxfordMainView, "牛津");
                        }
                        return true;
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                } else if (result.retCode == 109) {
                    if (!Utils.isContainString(mContext, "oxford_overdue")) {
                        mIsOverDue = true;
                    }
                }
            }
        }

        if (mOnOfflineListener != null) {
            mOnOfflineListener.isOffline(false);
        }

        // Only callers passing isExtract true get the online fallback; others see the empty-result
        // screen.
        if (!isExtract) {
            setNoResult(context, 0, isExtract);
            return false;
        }

        // With a network the spinner starts and initStat checks trial and statistics; without one,
        // checkLogin tries the cache.
        if (Utils.isNetConnectNoMsg(context)) {
            startLoad("");
            initStat();
        } else {
            checkLogin(context);
        }

        return true;
    }

    /**
     * Runs on a new thread. A cached copy under the word plus "_oxford" is split by
     * CACHE_SPLIT_STRING and its second part is fed to netResult. With no cache and no network it
     * shows the settings alert through mHandler. Otherwise it downloads synchronously, and a
     * non-200 code or an IOException passes "" to netResult, which shows the error screen.
     */
    private void checkCacheAndDownloadData(final Context context, final String word) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = null;
                try {
                    // The key is built from mOxfordWord, not from the word parameter; the download
                    // below uses the parameter.
                    content = NetCatch.getNetContent(mOxfordWord + "_oxford");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(content)) {
                    String[] keys = content.split(Const.CACHE_SPLIT_STRING);
                    if (keys.length > 1) {
                        netResult(null, keys[1]);
                    }
                } else {
                    if (!Utils.isNetConnectNoMsg(context)) {
                        stopLoad();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                View root = LayoutInflater.from(context)
                                        .inflate(R.layout.oxford_no_net, mGrandparentView, false);
                                showAlertForNetwork(R.string.alert_network_checksetting_text, R.string.alert_network_checksetting_btn_text,
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Utils.startSettings(context);
                                            }
                                        }, context, root);
                            }
                        });
                    } else {
                        try {
                            Response response = createPostRequest(word, 2001).execute();
                            if (response.code() == 200) {
                                String result = response.body().string();
                                netResult(null, result);
                            } else {
                                netResult(null, "");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            netResult(null, "");
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void netResult(RequestEntry entry, Object result) {
        String shiyiString = (String) result;
        if (isDialogCancel) {
            stopLoad();
            return;
        }
        if (TextUtils.isEmpty(shiyiString)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setNoResult(mContext, 1, true);
                }
            });
            stopLoad();
            return;
        }
        try {
            JSONObject firObj = new JSONObject(shiyiString);
            mShiyiObject = firObj.getJSONObject("message");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    initAllNetData(mContext, mOxfordWord);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setNoResult(mContext, 1, true);
                }
            });
        } finally {
            stopLoad();
            NetManage.getInstence().unRegisterNet(REGISTER_ID, this);
        }
        stopLoad();
    }

    /**
     * Renders the stored response. auth_flag 0 or 3 counts as paid; any other value, or an
     * exception before auth_flag is read (errorCode stays -1), shows the network-error screen.
     * When paid, a missing or empty decrypted array shows the empty-result screen and sends
     * feedback. Example: auth_flag 3 with a dict that fails to decrypt leaves dicArray null and
     * sends "dict is null!!".
     */
    public void initAllNetData(Context context, String keyword) {
        int errorCode = -1;
        if (mShiyiObject == null) {
            if (!Utils.isNetConnectNoMsg(context)) {
                orderToConnectNet(context);
            } else {
                setNoResult(context, 1, true);
            }
            return;
        }
        JSONArray dicArray = null;
        try{
            JSONObject oxfordObj = mShiyiObject.getJSONObject("oxford");
            String dict = oxfordObj.getString("dict");
            errorCode = oxfordObj.getInt("auth_flag");
            DecryptResult decryptResult = new DecryptResult();
            String dictStr = Crypto.decryptOxfordOnline(dict, decryptResult);
            dicArray = new JSONArray(dictStr);
        } catch (Exception e){
            e.printStackTrace();
        }
        boolean oxfordIsPayed = false;
        if (errorCode == 0 || errorCode == 3) {
            oxfordIsPayed = true;
        } else {
            oxfordIsPayed = false;
        }

        if (oxfordIsPayed) {
            if (dicArray == null) {
                setNoResult(context, 0, true);
                startFeedback(createErrorFeedbackRequest("dict is null!!"));
            } else if (dicArray.length() == 0) {
                setNoResult(context, 0, true);
                startFeedback(createErrorFeedbackRequest("dict is not null, but length is 0!!"));
            } else {
                if (mIsExtractMode) {
                    startExtractAndParseOxfordDict(dicArray);
                } else {
                    startLoadContent(dicArray);
                }
                if (mOxfordWordBeans == null) {
                    setNoResult(context, 0, true);
                    return;
                }
                showOxfordContent();
                if (mIsSearch) {
                    DBManage.getInstance(mContext).saveNetSearchData(0, keyword);
                    Utils.checkSearchCount(context, mOxfordMainView, "牛津");
                }
            }
        } else {
            setNoResult(context, 1, true);
        }
    }

    /**
     * Online: a user who is not logged in sees the login prompt and nothing is downloaded; a
     * logged-in user may first get the overdue hint (mode 4) or the device-limit hint (mode 6),
     * each once since a key is stored, then the download. Offline: permission "0" shows the
     * network alert; otherwise the cache is tried, then an offline-dictionary check decides
     * between the empty-result screen and the alert.
     */
    private void checkLogin(Context context) {
        mIsShowResult = true;
        if (Utils.isNetConnectNoMsg(context)) {
            if (!BaseUtils.isLogin(context)) { // 无论有无缓存，都需要登录
                startLogin(0, context);
                mIsShowResult = false;
                stopLoad(); //登录框弹出后，结束从本地读缓存时显示的菊花
            }
            if (mIsShowResult) {
                if (mIsOverDue && mTrialHintRelativeLayout != null) {
                    mTrialHintRelativeLayout.mIsNeedShow = true;
                    mTrialHintRelativeLayout.mMode = 4;
                    Utils.saveString(mContext, "oxford_overdue", "1");
                }
                if (KApp.getApplication().isOxfordExceedDeviceLimit()
                        && !Utils.isContainString(mContext, "oxford_hint_devices_limit")) {
                    if (mTrialHintRelativeLayout != null) {
                        mTrialHintRelativeLayout.mIsNeedShow = true;
                        mTrialHintRelativeLayout.mMode = 6;
                        Utils.saveString(mContext, "oxford_hint_devices_limit", "1");
                    }
                }
                checkCacheAndDownloadData(context, mOxfordWord);
            }
        } else {
            if (Utils.getString(context, "oxford_permission", "0").equals("0")) {
                orderToConnectNet(context);
            } else {
                //尝试从缓存读
                String content = null;
                try {
                    content = NetCatch.getNetContent(mOxfordWord + "_oxford");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(content)) {
                    String[] keys = content.split(Const.CACHE_SPLIT_STRING);
                    if (keys.length > 1) {
                        netResult(null, keys[1]);
                    }
                } else {
                    if (Utils.canUseOfflineDictionary("牛津")) {
                        setNoResult(context, 0, false);
                    } else {
                        orderToConnectNet(context);
                    }
                }
            }
        }
    }

    /**
     * Replaces the host's content with the no-network layout; its button opens system settings
     * through mHandler.
     */
    private void orderToConnectNet(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.oxford_no_net, mGrandparentView, false);
        showAlertForNetwork(R.string.alert_network_checksetting_text, R.string.alert_network_checksetting_btn_text, new Runnable() {
            @Override
            public void run() {
                Utils.startSettings(mContext);
            }
        }, context, root);
    }

    /**
     * The field is nulled before parsing so a failure leaves null rather than the previous word's
     * beans; callers check for null.
     */
    private void startLoadContent(JSONArray oxfordArray) {
        mOxfordWordBeans = null;
        try {
            mOxfordWordBeans = parseOxfordDict(oxfordArray);
        } catch (Exception e) {
            Log.e("wzz OxfordParseError", "Oxford json parse has error!!!!!!!");
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the row lists for one word and part. For the first block of each section it stores
     * the start in mMarks; the idiom, verb-phrase, derivative and word-family sections also get a
     * big divider row first, with the mark just after it. Example blocks normal, normal, idiom:
     * marks[0]=0, groups 0 and 1; the divider takes 2, marks[1]=3, the idiom title is 3 and its
     * small divider 4.
     */
    private void getAllRowBeans(int wordIndex, int partIndex) {
        // A word with no parts gets empty lists; marks and menu items are not reset on this path.
        if (mOxfordWordBeans.get(wordIndex).partBeans == null) {
            mAllGroupRowBeans = new ArrayList<>();
            mAllChildListMap = new HashMap<>();
            return;
        }
        ArrayList<OxfordBlockBean> blockBeanList = mOxfordWordBeans.get(wordIndex).partBeans.get(partIndex).blockBeanList;
        clearEverything();
        mAllGroupRowBeans = new ArrayList<>();
        mAllChildListMap = new HashMap<>();
        for (OxfordBlockBean blockBean : blockBeanList) {
            if ((blockBean instanceof ScenarioBlockBean
                    || blockBean instanceof NormalBlockBean)
                    && mMarks[0] == -1) {
                mMarks[0] = mAllGroupRowBeans.size();
            } else if (blockBean instanceof IdiomBlockBean
                    && mMarks[1] == -1) {
                OxfordRowBean bigDivider = new OxfordRowBean();
                if (mIsPhrase) {
                    bigDivider.bigDivider = mContext.getString(R.string.oxford_header_hint_about_phrase);
                } else {
                    bigDivider.bigDivider = mContext.getString(R.string.oxford_header_hint_idiom);
                }
                mAllGroupRowBeans.add(bigDivider);
                mAllChildListMap.put(bigDivider, new ArrayList<OxfordRowBean>());
                mMarks[1] = mAllGroupRowBeans.size();
            } else if (blockBean instanceof VerbPhraseBean
                    && mMarks[2] == -1) {
                OxfordRowBean bigDivider = new OxfordRowBean();
                if (mIsPhrase) {
                    bigDivider.bigDivider = mContext.getString(R.string.oxford_header_hint_about_phrase);
                } else {
                    bigDivider.bigDivider = mContext.getString(R.string.oxford_header_hint_vp);
                }
                mAllGroupRowBeans.add(bigDivider);
                mAllChildListMap.put(bigDivider, new ArrayList<OxfordRowBean>());
                mMarks[2] = mAllGroupRowBeans.size();
            } else if (blockBean instanceof DerivativeBlockBean
                    && mMarks[3] == -1) {
                OxfordRowBean bigDivider = new OxfordRowBean();
                bigDivider.bigDivider = mContext.getString(R.string.oxford_header_hint_dr);
                mAllGroupRowBeans.add(bigDivider);
                mAllChildListMap.put(bigDivider, new ArrayList<OxfordRowBean>());
                mMarks[3] = mAllGroupRowBeans.size();
            } else if (blockBean instanceof WordFamilyBlockBean
                    && mMarks[4] == -1) {
                OxfordRowBean bigDivider = new OxfordRowBean();
                bigDivider.bigDivider = mContext.getString(R.string.oxford_header_hint_wf);
                mAllGroupRowBeans.add(bigDivider);
                mAllChildListMap.put(bigDivider, new ArrayList<OxfordRowBean>());
                mMarks[4] = mAllGroupRowBeans.size();
            }
            // The block's return value is ignored; each block writes straight into the shared
            // lists.
            blockBean.createRowList(blockBean.cellBeanList);
        }

        // Counts the sections this part lacks.
        int markCount = 0;
        if (mMarks[0] == -1) {
            markCount++;
        }
        if (mMarks[1] == -1) {
            markCount++;
        }
        if (mMarks[2] == -1) {
            markCount++;
        }
        if (mMarks[3] == -1) {
            markCount++;
        }
        if (mMarks[4] == -1) {
            markCount++;
        }

        if (markCount > 3) {
            mHeaderMenuButton.setVisibility(View.GONE);
        } else {
            mHeaderMenuButton.setVisibility(View.GONE);

            // Builds one menu item per section that has a start position; the item's index is
            // later used to look up mMarks for the jump.
            for (int i = 0; i < mMarks.length; i++) {
                if (mMarks[i] != -1) {
                    switch (i) {
                        case 0:
                            mMarkTextViews[0] = createTvMark(mContext.getString(R.string.oxford_header_hint_scenario_short), 0);
                            break;
                        case 1:
                            if (mIsPhrase) {
                                mMarkTextViews[1] = createTvMark(mContext.getString(R.string.oxford_header_hint_about_phrase), 1);
                            } else {
                                mMarkTextViews[1] = createTvMark(mContext.getString(R.string.oxford_header_hint_idiom_short), 1);
                            }
                            break;
                        case 2:
                            if (mIsPhrase) {
                                mMarkTextViews[1] = createTvMark(mContext.getString(R.string.oxford_header_hint_about_phrase), 1);
                            } else {
                                mMarkTextViews[2] = createTvMark(mContext.getString(R.string.oxford_header_hint_vp_short), 2);
                            }
                            break;
                        case 3:
                            mMarkTextViews[3] = createTvMark(mContext.getString(R.string.oxford_header_hint_dr), 3);
                            break;
                        case 4:
                            mMarkTextViews[4] = createTvMark(mContext.getString(R.string.oxford_header_hint_wf), 4);
                            break;
                    }
                }
            }
            // Tapping the header hint toggles the jump menu. Items are added on each open and
            // removed when the close animation ends, so no item is added while it still has a
            // parent. The menu is measured with unspecified specs to get the width to slide in
            // from.
            mHeaderHintTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsMenuShow) {
                        closeMenu();
                    } else {
                        for (int i = 0; i < mMarkTextViews.length; i++) {
                            if (mMarkTextViews[i] != null) {
                                if (i != mCurrentMarkIndex) {
                                    mHeaderMenu.addView(mMarkTextViews[i]);
                                }
                            }
                        }
                        // 看下宽度
                        mHeaderMenu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        createMenuOpenAnimation(mHeaderMenu.getMeasuredWidth());
                        mIsMenuShow = true;
                    }
                }
            });
        }
    }

    /**
     * Also used as the jump delay in createTvMark, so the list moves only once the menu has
     * finished closing.
     */
    private final static int MENU_ANIMATOR_DURATION = 200;

    /**
     * Slides the menu in from -width to 0 while fading it from 0 to 1, both decelerating over 200
     * ms.
     */
    private void createMenuOpenAnimation(int width) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationAnimator = new ObjectAnimator();
        translationAnimator.setProperty(View.TRANSLATION_X);
        translationAnimator.setInterpolator(new DecelerateInterpolator());
        translationAnimator.setTarget(mHeaderMenu);
        translationAnimator.setFloatValues(-width, 0);
        ObjectAnimator alphaAnimator = new ObjectAnimator();
        alphaAnimator.setProperty(View.ALPHA);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.setTarget(mHeaderMenu);
        alphaAnimator.setFloatValues(0f, 1f);
        animatorSet.setDuration(MENU_ANIMATOR_DURATION);
        animatorSet.playTogether(translationAnimator, alphaAnimator);
        animatorSet.start();
    }

    /**
     * Reverse of the open animation. closeMenu disables the menu first; the end callback removes
     * the items, clears mIsMenuShow and enables the menu again.
     */
    private void createMenuCloseAnimation(int width) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationAnimator = new ObjectAnimator();
        translationAnimator.setProperty(View.TRANSLATION_X);
        translationAnimator.setInterpolator(new DecelerateInterpolator());
        translationAnimator.setTarget(mHeaderMenu);
        translationAnimator.setFloatValues(0, -width);
        ObjectAnimator alphaAnimator = new ObjectAnimator();
        alphaAnimator.setProperty(View.ALPHA);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.setTarget(mHeaderMenu);
        alphaAnimator.setFloatValues(1f, 0f);
        animatorSet.setDuration(MENU_ANIMATOR_DURATION);
        animatorSet.playTogether(translationAnimator, alphaAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mHeaderMenu.removeAllViews();
                mIsMenuShow = false;
                mHeaderMenu.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Resets per-part state before rows are rebuilt: the child number, scenario numbering, all
     * five marks and menu items, an open menu and the idiom tip.
     */
    private void clearEverything() {
        mChildIndent = 0;
        mScenarioId = 0;
        mMarks[0] = -1;
        mMarks[1] = -1;
        mMarks[2] = -1;
        mMarks[3] = -1;
        mMarks[4] = -1;
        mMarkTextViews[0] = null;
        mMarkTextViews[1] = null;
        mMarkTextViews[2] = null;
        mMarkTextViews[3] = null;
        mMarkTextViews[4] = null;
        if (mIsMenuShow) {
            mHeaderMenu.removeAllViews();
            mIsMenuShow = false;
        }
        mIdiomTip = "";
    }

    private void closeMenu() {
        mHeaderMenu.setEnabled(false);
        createMenuCloseAnimation(mHeaderMenu.getWidth());
    }

    /**
     * Clicking an item closes the menu and, after the close duration, selects the group where its
     * section starts. An index outside 0..4 would select group 0.
     */
    private TextView createTvMark(String groupViewText, final int markIndex) {
        TextView tvMarkItem = new OxfordMeunItemTextView(mContext, groupViewText);
        tvMarkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                // 等菜单关闭动画结束后再跳转
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = 0;
                        switch (markIndex) {
                            case 0:
                                index = mMarks[0];
                                break;
                            case 1:
                                index = mMarks[1];
                                break;
                            case 2:
                                index = mMarks[2];
                                break;
                            case 3:
                                index = mMarks[3];
                                break;
                            case 4:
                                index = mMarks[4];
                                break;
                            default:
                                break;
                        }
                        mResultListView.setSelectedGroup(index);
                    }
                }, MENU_ANIMATOR_DURATION);
            }
        });
        return tvMarkItem;
    }

    /**
     * One header text view per word bean, numbered 1..n when there are several and 0 when there is
     * one. Clicking a word that is not selected makes it current and rebuilds its parts; the first
     * word starts selected and its parts load at the end.
     */
    private void setHeaderWord() {
        LinearLayout headerWord = mOxfordMainView.findViewById(R.id.oxford_header_word);
        headerWord.removeAllViews();
        mWordIndex = 0;
        for (int i = 0; i < mOxfordWordBeans.size(); i++) {
            OxfordWordBean bean = mOxfordWordBeans.get(i);
            mIsPhrase = bean.headBean.phrase != 0;

            final OxfordHeaderWordTextView tv;
            if (mOxfordWordBeans.size() > 1) {
                tv = new OxfordHeaderWordTextView(mContext, bean.headBean.oxfordWord, i + 1);
            } else {
                tv = new OxfordHeaderWordTextView(mContext, bean.headBean.oxfordWord, 0);
            }
            tv.setTag(i);

            mWordsTextViewList.add(tv);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((OxfordHeaderWordTextView) v).isSelected) {
                        return;
                    }
                    mWordIndex = (int) v.getTag();
                    checkWordSelected(mWordIndex);
                    setHeaderOthers(mOxfordWordBeans.get(mWordIndex).headBean);
                }
            });
            headerWord.addView(tv);

            //有注释时添加提示图标
            if (bean.headBean.noticeBeans != null) {
                final ArrayList<View> tipViewList = new ArrayList<>();
                StringBuilder strbuilder = new StringBuilder();
                for (OxfordCellBean oxfordCellBean : bean.headBean.noticeBeans) {
                    strbuilder.append(oxfordCellBean.content).append("\n");
                }
                final StringBuilder tipBuilder = strbuilder;
                final View root = LayoutInflater.from(mContext).inflate(R.layout.oxford_notice_base_layout, null);
                final ImageView iv = root.findViewById(R.id.oxford_tip_icon);
                headerWord.addView(root);
                tipViewList.add(root);
                root.setVisibility(View.GONE);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The root's tag tracks the window: null opens a NoticeWindow at the
                        // root's window position and sets the tag, and the next click only clears
                        // it so the following click opens again.
                        if (v.getTag() == null) {
                            NoticeWindow window = new NoticeWindow();
                            int[] location = new int[2];
                            root.getLocationInWindow(location);
                            window.initWindow(location[0], location[1], mContext, tipBuilder.toString(), root, iv, null);
                            v.setTag("true");
                        } else {
                            v.setTag(null);
                        }
                    }
                });
                tv.setTag(R.id.oxford_header_word, tipViewList);
            }

            if (i == 0) {
                tv.setPartSelected(0);
            }
        }
        setHeaderOthers(mOxfordWordBeans.get(mWordIndex).headBean);
    }

    /**
     * Sets header spacing, builds the part tabs and loads part 0. Margins given in dp are turned
     * into pixels; at density 3, 20 dp is 60 px. New-style headers and phrases without a phonogram
     * get 20 dp above and 8 dp below and hide the phonogram line; others get 8.5 dp above and show
     * it.
     */
    private void setHeaderOthers(OxfordHeadBean headBean) {
        TextView tvPhonogram = mOxfordMainView.findViewById(R.id.oxford_header_phonogram);
        LinearLayout phoneticParts = mOxfordMainView.findViewById(R.id.oxford_header_parts);
        LinearLayout headerWord = mOxfordMainView.findViewById(R.id.oxford_header_word);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) headerWord.getLayoutParams();
        //兼容新字典 音标间距 20，单词行间距 8
        if (mIsNewPhonogram) {
            linearParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics()), 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics()));
            tvPhonogram.setVisibility(View.GONE);
        } else {
            //音标和单词行间距 默认 8.5
            if (TextUtils.isEmpty(headBean.phonogram) && mIsPhrase) {
                linearParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics()), 0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics()));
                tvPhonogram.setVisibility(View.GONE);
            } else {
                linearParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.5f, mContext.getResources().getDisplayMetrics()), 0, 0);
                tvPhonogram.setText(headBean.phonogram);
                tvPhonogram.setVisibility(View.VISIBLE);
            }
        }

        phoneticParts.removeAllViews();
        mPartsImageViewList = new ArrayList<>();
        if (headBean.partList != null) {
            // Each tab stores its position as the plain tag and its name under the scenario string
            // id, which checkPartSelected reads back.
            for (int i = 0; i < headBean.partList.size(); i++) {
                OxfordHeaderPartCycleImageView headerPartTv = new OxfordHeaderPartCycleImageView(mContext);
                String groupViewText = headBean.partList.get(i);
                headerPartTv.setText(groupViewText);
                headerPartTv.setTag(i);
                headerPartTv.setTag(R.string.oxford_header_hint_scenario, groupViewText);
                mPartsImageViewList.add(headerPartTv);
                headerPartTv.setPartSelected(0, groupViewText);
                headerPartTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((OxfordHeaderPartCycleImageView) v).mIsSelected) {
                            return;
                        }
                        int index = (int) v.getTag();
                        checkPartSelected(index);
                        loadPartsContent(index);
                    }
                });
                phoneticParts.addView(headerPartTv);
            }
        }
        loadPartsContent(0);
    }

    /**
     * Takes a snapshot of the current list into mFakeList and hides the real list, rebuilds the
     * rows, then sets the adapter 120 ms later. With no cached bitmap or when memory runs out, the
     * new list is shown without the cross-fade.
     */
    private void loadPartsContent(int partIndex) {
        // An array so the delayed runnable can read a flag that is changed after the runnable's
        // value is captured.
        final boolean[] finalAnim = {true};
        mContents = "";
        //没数据时有时获取不到Bitmap
        mResultListView.setDrawingCacheEnabled(true);
        Bitmap bitmap = mResultListView.getDrawingCache();
        if (bitmap == null) {
            finalAnim[0] = false;
        } else {
            if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                mFakeListBitmap.recycle();
            }
            mFakeListBitmap = null;
            try {
                mFakeListBitmap = Bitmap.createBitmap(bitmap);
                bitmap.recycle();
                mFakeList.setImageBitmap(mFakeListBitmap);
                mFakeList.setAlpha(1f);
                mFakeList.setVisibility(View.VISIBLE);
                mResultListView.setAlpha(0f);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                finalAnim[0] = false;
            }
        }
        mResultListView.setDrawingCacheEnabled(false);
        // The adapter is detached before getAllRowBeans replaces the lists it reads.
        mResultListView.setAdapter((AnimatedExpandableListView.AnimatedExpandableListAdapter)null);
        getAllRowBeans(mWordIndex, partIndex);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setListAdapter(finalAnim[0]);
            }
        }, 120);
    }

    private void checkPartSelected(int index) {
        for (OxfordHeaderPartCycleImageView pcv : mPartsImageViewList) {
            String groupViewText = (String) pcv.getTag(R.string.oxford_header_hint_scenario);
            pcv.setPartSelected(index, groupViewText);
        }
    }

    /**
     * Index of the selected word bean, shared by the header, part tabs and row building.
     */
    private int mWordIndex = 0;
    private ArrayList<OxfordHeaderWordTextView> mWordsTextViewList = new ArrayList<>();
    /**
     * Numbers scenario blocks within a part from 1; the number becomes the title's letter in
     * getGroupView.
     */
    private int mScenarioId = 0;

    private void checkWordSelected(int index) {
        for (OxfordHeaderWordTextView o : mWordsTextViewList) {
            o.setPartSelected(index);
        }
    }

    /**
     * Finds the first mWhichBlock block whose first cell equals mExtractWord, searching words,
     * then parts, then blocks, and wraps its cells in a one-word JSON whose only part holds one
     * scenario_block, so it renders like a scenario. With no match the empty string fails to parse
     * as a JSON array, and mOxfordWordBeans stays null.
     */
    private void startExtractAndParseOxfordDict(JSONArray oxfordArray) {
        mOxfordWordBeans = null;
        try {
            String scenarioArray = "";
            int length = oxfordArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject wordObj = oxfordArray.getJSONObject(i);
                scenarioArray = extractOxfordWord(wordObj);
                if (!scenarioArray.isEmpty()) {
                    break;
                }
            }
            JSONArray oxfordWordArray = new JSONArray();
            JSONObject wordObj = new JSONObject();

            // The synthetic head shows the extracted word, has no phonogram or part tabs, and is
            // flagged as a phrase.
            JSONObject headBean = new JSONObject();

            headBean.put("word", mExtractWord);
            headBean.put("phonogram", "");
            headBean.put("speech", new JSONArray());
            headBean.put("phrase", 1);

            JSONArray partBeanList = new JSONArray();
            JSONArray partBean = new JSONArray();

            JSONObject scenarioBlock = new JSONObject();
            JSONArray scenarioBlockArray = new JSONArray(scenarioArray);
            scenarioBlock.put("scenario_block", scenarioBlockArray);
            partBean.put(scenarioBlock);

            partBeanList.put(partBean);

            wordObj.put("head", headBean);
            wordObj.put("body", partBeanList);

            oxfordWordArray.put(wordObj);

            startLoadContent(oxfordWordArray);
        } catch (Exception e) {
            Log.e("oxford error", "oxford extract error");
            e.printStackTrace();
        }
    }

    private String extractOxfordWord(JSONObject wordObj) throws Exception {
        JSONArray oxfordPartArray = wordObj.getJSONArray("body");
        return extractOxfordParts(oxfordPartArray);
    }

    /**
     * Each extract helper returns "" for no match, so the first non-empty result wins and stops
     * the search.
     */
    private String extractOxfordParts(JSONArray oxfordPartArray) throws Exception {
        if (oxfordPartArray.length() == 0) {
            return "";
        }
        int length = oxfordPartArray.length();
        for (int i = 0; i < length; i++) {
            JSONArray eachPartArray = oxfordPartArray.getJSONArray(i);
            String array = extractEachOxfordPart(eachPartArray);
            if (!array.isEmpty()) {
                return array;
            }
        }
        return "";
    }

    private String extractEachOxfordPart(JSONArray eachPartArray) throws Exception {
        return extractOxfordBlocks(eachPartArray);
    }

    private String extractOxfordBlocks(JSONArray blockArray) throws Exception {
        int length = blockArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject blockObj = blockArray.getJSONObject(i);
            String block = extractOxfordEachBlock(blockObj);
            if (!block.isEmpty()) {
                return block;
            }
        }
        return "";
    }

    /**
     * A block without the key gives "" at once; one with it counts only if its first cell matches.
     */
    private String extractOxfordEachBlock(JSONObject blockObj) throws Exception {
        if (!blockObj.isNull(mWhichBlock)) {
            JSONArray cellArray = blockObj.getJSONArray(mWhichBlock);
            if (extractEachJson(cellArray)) {
                cellArray = blockObj.getJSONArray(mWhichBlock);
                return cellArray.toString();
            }
        }
        return "";
    }

    /**
     * An empty cell array gives a null object here; the resulting exception is caught in
     * startExtractAndParseOxfordDict.
     */
    private boolean extractEachJson(JSONArray cellArray) throws Exception {
        JSONObject cellObj = cellArray.optJSONObject(0);
        String content = cellObj.getString("content");
        return content.equals(mExtractWord);
    }

    /**
     * Expected shape: an array of words, each {head, body}; body is an array of parts; each part
     * is an array of block objects keyed by block type; each block is an array of cells {content,
     * style}. A missing required key throws up to startLoadContent.
     */
    private ArrayList<OxfordWordBean> parseOxfordDict(JSONArray oxfordArray) throws Exception {
        ArrayList<OxfordWordBean> wordBeanList = new ArrayList<>();
        int length = oxfordArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject wordObj = oxfordArray.getJSONObject(i);
            OxfordWordBean wordBean = parseOxfordWord(wordObj);
            wordBeanList.add(wordBean);
        }
        return wordBeanList;
    }

    private OxfordWordBean parseOxfordWord(JSONObject wordObj) throws Exception {
        OxfordWordBean bean = new OxfordWordBean();
        JSONObject headObj = wordObj.getJSONObject("head");
        bean.headBean = parseOxfordHead(headObj);

        JSONArray bodyArray = wordObj.getJSONArray("body");
        bean.partBeans = parseOxfordParts(bodyArray);

        return bean;
    }

    /**
     * An empty body gives null parts, which getAllRowBeans turns into empty row lists.
     */
    private ArrayList<OxfordPartBean> parseOxfordParts(JSONArray oxfordPartArray) throws Exception {
        if (oxfordPartArray.length() == 0) {
            return null;
        }
        ArrayList<OxfordPartBean> partBeanList = new ArrayList<>();
        int length = oxfordPartArray.length();
        for (int i = 0; i < length; i++) {
            JSONArray eachPartArray = oxfordPartArray.getJSONArray(i);
            OxfordPartBean bean = parseEachOxfordPart(eachPartArray);
            partBeanList.add(bean);
        }
        return partBeanList;
    }

    private OxfordPartBean parseEachOxfordPart(JSONArray eachPartArray) throws Exception {
        OxfordPartBean bean = new OxfordPartBean();
        bean.blockBeanList = parseOxfordBlocks(eachPartArray);
        return bean;
    }

    private ArrayList<OxfordBlockBean> parseOxfordBlocks(JSONArray blockArray) throws Exception {
        ArrayList<OxfordBlockBean> blockBeanList = new ArrayList<>();
        int length = blockArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject blockObj = blockArray.getJSONObject(i);
            OxfordBlockBean blockBean = parseOxfordEachBlock(blockObj);
            blockBeanList.add(blockBean);
        }
        return blockBeanList;
    }

    /**
     * The first key present, in this order, decides the block type; an object with none of them
     * gives null.
     */
    private OxfordBlockBean parseOxfordEachBlock(JSONObject blockObj) throws Exception {
        OxfordBlockBean blockBean = null;
        if (!blockObj.isNull("normal_block")) {
            blockBean = new NormalBlockBean();
            JSONArray cellArray = blockObj.getJSONArray("normal_block");
            blockBean.cellBeanList = parseOxfordCells(cellArray);
        } else if (!blockObj.isNull("scenario_block")) {
            blockBean = new ScenarioBlockBean();
            JSONArray cellArray = blockObj.getJSONArray("scenario_block");
            blockBean.cellBeanList = parseOxfordCells(cellArray);
        } else if (!blockObj.isNull("idiom_block")) {
            blockBean = new IdiomBlockBean();
            JSONArray cellArray = blockObj.getJSONArray("idiom_block");
            blockBean.cellBeanList = parseOxfordCells(cellArray);
        } else if (!blockObj.isNull("vphrase_block")) {
            blockBean = new VerbPhraseBean();
            JSONArray cellArray = blockObj.getJSONArray("vphrase_block");
            blockBean.cellBeanList = parseOxfordCells(cellArray);
        } else if (!blockObj.isNull("idiom_usage_block")) {
            blockBean = new IdiomUsageBlockBean();
            JSONArray cellArray = blockObj.getJSONArray("idiom_usage_block");
            blockBean.cellBeanList = parseOxfordCells(cellArray);
        } else if (!blockObj.isNull("derivative_block")) {
            blockBean = new DerivativeBlockBean();
            JSONArray cellArray = blockObj.getJSONArray("derivative_block");
            blockBean.cellBeanList = parseOxfordCells(cellArray);
        } else if (!blockObj.isNull("wordfamily_block")) {
            blockBean = new WordFamilyBlockBean();
            JSONArray cellArray = blockObj.getJSONArray("wordfamily_block");
            blockBean.cellBeanList = parseOxfordCells(cellArray);
        }

        return blockBean;
    }

    private ArrayList<OxfordCellBean> parseOxfordCells(JSONArray cellArray) throws Exception {
        ArrayList<OxfordCellBean> cellBeanList = new ArrayList<>();
        int length = cellArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject cellObj = cellArray.getJSONObject(i);
            OxfordCellBean cellBean = parseOxfordEachCell(cellObj);
            cellBeanList.add(cellBean);
        }
        return cellBeanList;
    }

    private OxfordCellBean parseOxfordEachCell(JSONObject cellObj) throws Exception {
        OxfordCellBean bean = new OxfordCellBean();
        bean.content = cellObj.getString("content");

        JSONObject styleObj = cellObj.getJSONObject("style");
        bean.styleBean = parseOxfordStyle(styleObj);

        return bean;
    }

    /**
     * Missing style fields stay 0; phonogram uses optInt, which also yields 0 when absent.
     */
    private OxfordStyleBean parseOxfordStyle(JSONObject styleObj) throws Exception {
        OxfordStyleBean bean = new OxfordStyleBean();
        if (!styleObj.isNull("linebreak")) {
            bean.lineBreak = styleObj.getInt("linebreak");
        }
        if (!styleObj.isNull("language")) {
            bean.language = styleObj.getInt("language");
        }
        if (!styleObj.isNull("exam_sent")) {
            bean.exampleSentence = styleObj.getInt("exam_sent");
        }
        if (!styleObj.isNull("syn")) {
            bean.syn = styleObj.getInt("syn");
        }
        if (!styleObj.isNull("notice")) {
            bean.notice = styleObj.getInt("notice");
        }
        if (!styleObj.isNull("black")) {
            bean.black = styleObj.getInt("black");
        }
        bean.phonogram = styleObj.optInt("phonogram");

        return bean;
    }


    /**
     * Only "word" is required. is_new_phonogram writes a shared field, so with several words the
     * last parsed head decides it.
     */
    private OxfordHeadBean parseOxfordHead(JSONObject headObj) throws Exception {
        OxfordHeadBean bean = new OxfordHeadBean();
        bean.oxfordWord = headObj.getString("word");

        if (!headObj.isNull("phrase")) {
            bean.phrase = headObj.getInt("phrase");
        }

        if (!headObj.isNull("phonogram")) {
            bean.phonogram = headObj.getString("phonogram");
        }

        mIsNewPhonogram = headObj.optInt("is_new_phonogram", 0) == 1 ? true : false;

        if (!headObj.isNull("speech")) {
            ArrayList<String> partList = new ArrayList<>();
            JSONArray speechArray = headObj.getJSONArray("speech");
            int length = speechArray.length();
            for (int i = 0; i < length; i++) {
                partList.add(speechArray.getString(i));
            }
            bean.partList = partList;
        }

        if (!headObj.isNull("notice")) {
            JSONArray noticeArray = headObj.getJSONArray("notice");
            bean.noticeBeans = parseOxfordCells(noticeArray);
        }

        return bean;
    }

    /**
     * Type 0 prompts for login and type 1 for phone binding, each opening the matching activity.
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
     */
    private void startLogin(final int type, final Context context) {
        clearViews();
        View root = LayoutInflater.from(context).inflate(R.layout.oxford_login_hint_layout, mGrandparentView, false);
        Button button = root.findViewById(R.id.oxford_login_button);
        TextView tvHint = root.findViewById(R.id.oxford_login_text_view);
        if (type == 0) {
            tvHint.setText(R.string.oxford_login_hint_text);
            button.setText(R.string.login);
        } else if (type == 1) {
            tvHint.setText(R.string.oxford_bind_hint_text);
            button.setText(R.string.btn_binding_text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    Intent intent = new Intent(context, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent(context, BindingTelephoneActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        mGrandparentView.addView(root);
    }

    /**
     * Reports a failure for the current word with the last download URL and a message, as a form
     * post to the error endpoint.
     */
    private RequestCall createErrorFeedbackRequest(String msg) {
        String url = UrlConst.SEVERE_URL + "?";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("word", mOxfordWord);
        params.put("url", mFeedbackUrl);
        params.put("msg", msg);
        return OkHttpUtils.post().url(url + "type=oxford_error").params(params).build();
    }

    /**
     * Fire-and-forget on a new thread; failures are only printed.
     */
    private void startFeedback(final RequestCall call) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    call.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Type 0 is the empty-result screen (hint and button hidden, counted for searches); type 1
     * shows the network-error text. Both hide the logo and stop the outer scroll view.
     */
    private void setNoResult(Context context, int type, boolean isOnline) {
        clearViews();
        View root = LayoutInflater.from(context).inflate(R.layout.oxford_login_hint_layout, mGrandparentView, false);
        Button button = root.findViewById(R.id.oxford_login_button);
        TextView tvHint = root.findViewById(R.id.oxford_login_text_view);
        View logo = root.findViewById(R.id.oxford_login_logo);
        TextView tvNoResult = root.findViewById(R.id.no_my_course_hint);
        logo.setVisibility(View.INVISIBLE);
        if (mListeningScrollView != null) {
            mListeningScrollView.setScrollEnable(false);
        }
        if (type == 0) {
            if (mIsSearch) {
                Utils.addIntegerTimesAsync(mContext, "oxford-search-none", 1);
            }
            tvHint.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            tvHint.setText(R.string.tab_oxford_net_error);
            button.setVisibility(View.GONE);
        }
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeAllViews();
        }
        mGrandparentView.addView(root);
        // 删除该词的网络缓存
        String cachePath = Const.NET_DIRECTORY + MD5Calculator.calculateMD5(mOxfordWord + "_oxford");
        File cacheFile = new File(cachePath);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    /**
     * One headword of the entry; partBeans is null when its body is empty.
     */
    public class OxfordWordBean {
        public OxfordHeadBean headBean;
        public ArrayList<OxfordPartBean> partBeans;
    }

    /**
     * partList holds the part-of-speech names used for the tabs; noticeBeans, when present, feed
     * the header tip.
     */
    public class OxfordHeadBean {
        public String oxfordWord = "";
        public String phonogram = "";
        public ArrayList<String> partList;
        public ArrayList<OxfordCellBean> noticeBeans;
        public int phrase = 0;
    }

    public class OxfordPartBean {
        public ArrayList<OxfordBlockBean> blockBeanList;
    }

    /**
     * createRowList adds this block's rows to the shared row lists; getAllRowBeans ignores what it
     * returns.
     */
    public abstract class OxfordBlockBean {
        public ArrayList<OxfordCellBean> cellBeanList;

        public abstract ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList);
    }

    /**
     * The scenario number becomes the title's indent1, shown as a letter. Children start after the
     * title cell. Unlike the other blocks this one does not reset mChildIndent or oldSID, so sense
     * numbering carries across scenarios of one part.
     */
    public class ScenarioBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            mScenarioId++;
            ArrayList<OxfordRowBean> mRowBeans = new ArrayList<>();
            int index = 0;
            int mParentListTag = mScenarioId;
            OxfordRowBean row = setGroupRow(cellBeanList, mParentListTag,
                    mContext.getString(R.string.oxford_header_hint_scenario), false);

            setChildRow(cellBeanList, true, index + 1, row);
            return mRowBeans;
        }
    }

    /**
     * The title row is hidden and children start at cell 0, so the title cell's text also appears
     * as the first child.
     */
    public class NormalBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean row = setGroupRow(cellBeanList, 0,
                    mContext.getString(R.string.oxford_header_hint_scenario), true);
            setChildRow(cellBeanList, false, 0, row);
            return null;
        }
    }

    /**
     * Title from cell 0, children from cell 1. The group is not expanded by setListAdapter, so it
     * opens on tap; a small divider group follows.
     */
    public class IdiomBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean row;
            if (mIsPhrase) {
                row = setGroupRow(cellBeanList, 0,
                        mContext.getString(R.string.oxford_header_hint_about_phrase), false);
            } else {
                row = setGroupRow(cellBeanList, 0,
                        mContext.getString(R.string.oxford_header_hint_idiom), false);
            }
            setChildRow(cellBeanList, true, 1, row);

            OxfordRowBean divider = new OxfordRowBean();
            divider.isSmallDivider = true;
            mAllGroupRowBeans.add(divider);
            mAllChildListMap.put(divider, new ArrayList<OxfordRowBean>());
            return null;
        }
    }

    /**
     * Built like an idiom block, with the verb-phrase label unless the entry is a phrase.
     */
    public class VerbPhraseBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean row;
            if (mIsPhrase) {
                row = setGroupRow(cellBeanList, 0,
                        mContext.getString(R.string.oxford_header_hint_about_phrase), false);
            } else {
                row = setGroupRow(cellBeanList, 0,
                        mContext.getString(R.string.oxford_header_hint_vp), false);
            }
            setChildRow(cellBeanList, true, 1, row);

            OxfordRowBean divider = new OxfordRowBean();
            divider.isSmallDivider = true;
            mAllGroupRowBeans.add(divider);
            mAllChildListMap.put(divider, new ArrayList<OxfordRowBean>());
            return null;
        }
    }

    /**
     * Hidden title, children from cell 1; setListAdapter expands it and blocks collapsing.
     */
    public class DerivativeBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean row = setGroupRow(cellBeanList, 0,
                    mContext.getString(R.string.oxford_header_hint_dr), true);
            setChildRow(cellBeanList, false, 1, row);
            return null;
        }
    }

    /**
     * Same layout as the derivative block under the word-family label.
     */
    public class WordFamilyBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean row = setGroupRow(cellBeanList, 0,
                    mContext.getString(R.string.oxford_header_hint_wf), true);
            setChildRow(cellBeanList, false, 1, row);
            return null;
        }
    }

    /**
     * Adds no rows; its cell text is appended to mIdiomTip for the idiom divider's tip icon.
     */
    public class IdiomUsageBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            mChildIndent = 0;
            oldSID = 0;
            for (OxfordCellBean cellBean : cellBeanList) {
                mIdiomTip += cellBean.content;
            }
            return null;
        }
    }

    public class OxfordCellBean {
        public String content;
        public OxfordStyleBean styleBean;

        public OxfordCellBean() {
            content = "";
        }
    }

    /**
     * All fields default to 0, meaning the style flag was absent.
     */
    public class OxfordStyleBean {
        public int lineBreak;
        public int notice;
        public int language;
        public int exampleSentence;
        public int syn;
        public int black;
        public int phonogram;

        public OxfordStyleBean() {
            lineBreak = 0;
            notice = 0;
            language = 0;
            exampleSentence = 0;
            syn = 0;
            black = 0;
            phonogram = 0;
        }
    }

    /**
     * One list row. indent1 and indent2 hold visibility codes or the letter and number; content2
     * is the second line of an example; syn 1 shows the synonym title and other values the antonym
     * title; bigDivider and isSmallDivider mark separator rows; windows toggles the notice window;
     * isExpand keeps the arrow state between rebinds.
     */
    public class OxfordRowBean {
        private int indent1;
        private int indent2;
        private View indent3;
        private String content;
        private String content2;
        private int childCount;
        private int origin;
        private String name;
        private boolean isTitle;
        private boolean isLastSentence;
        private boolean isLastSentenceSmall;
        private int syn;
        private boolean isSmallDivider;
        private String bigDivider;
        private boolean isBlackTitle;
        private boolean isNotice;
        private boolean isNeedHide;
        private boolean windows;
        private ArrayList<OxfordTipBean> tipBeans;
        private boolean isExpand;
        private List<OxfordSymbolBean> symbolBeans;
        private boolean isSymbol;

        public OxfordRowBean() {
            indent1 = 0;
            indent2 = 0;
            indent3 = null;
            content = "";
            content2 = "";
            childCount = 0;
            origin = 0;
            name = "";
            isTitle = false;
            isLastSentence = false;
            isLastSentenceSmall = false;
            syn = 0;
            bigDivider = "";
            isSmallDivider = false;
            isBlackTitle = false;
            isNotice = false;
            isNeedHide = false;
            windows = false;
            isExpand = false;
            isSymbol = false;
        }
    }

    /**
     * isUs 1 labels the pronunciation with the US string, any other value with the UK one.
     */
    public class OxfordSymbolBean {
        public int isUs;
        public String phon;
        public String file;
        public OxfordSymbolBean() {
            isUs = 0;
            phon = "";
            file = "";
        }
    }

    /**
     * Reads mAllGroupRowBeans and mAllChildListMap directly on every call, so those lists must not
     * be replaced while it is attached.
     */
    private class OxfordExpandableListView extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        int oldId = 0;
        int oldChildId = 0;
        int standardPaddingLeft;
        int standardLineSpacing;
        int standardPaddingTop;

        private OxfordExpandableListView() {
            standardPaddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_2);
            standardLineSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_line_sp);
            standardPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp);
        }

        @Override
        public int getGroupCount() {
            return mAllGroupRowBeans.size();
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            return mAllChildListMap.get(mAllGroupRowBeans.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mAllGroupRowBeans.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mAllChildListMap.get(mAllGroupRowBeans.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Binds a group row as one of three kinds: small divider, big section divider or title.
         * The container is cleared on each bind because convert views are reused. Groups named
         * verb phrase, idiom or phrase get the arrow, with the padding shift that onGroupClick
         * applies.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.oxford_list_view_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.indent1 = convertView.findViewById(R.id.oxford_list_view_item_indent1);
                holder.indent2 = convertView.findViewById(R.id.oxford_list_view_item_indent2);
                holder.ll = convertView.findViewById(R.id.oxford_list_view_item_indent3);
                holder.iv = convertView.findViewById(R.id.oxford_list_view_arrow);
                convertView.setTag(holder);
            }
            OxfordRowBean row = (OxfordRowBean) getGroup(groupPosition);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.ll.setVisibility(View.VISIBLE);
            holder.ll.removeAllViews();
            // The first group gets the special top padding; the rest have none.
            if (groupPosition == 0) {
                convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
            } else {
                convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }
            if (row.name.equals(mContext.getString(R.string.oxford_header_hint_vp))
                    || row.name.equals(mContext.getString(R.string.oxford_header_hint_idiom))
                    || row.name.equals(mContext.getString(R.string.oxford_header_hint_about_phrase))) {
                holder.iv.setVisibility(View.VISIBLE);
                if (row.isExpand) {
                    holder.iv.setImageResource(R.drawable.oxford_other_expand_arrow_black);
                    holder.iv.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_left), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_top) + mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_right) - mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), 0);
                } else {
                    holder.iv.setImageResource(R.drawable.oxford_other_expand_arrow);
                    holder.iv.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_left), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_top), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_right), 0);
                }
            } else {
                holder.iv.setVisibility(View.GONE);
            }
            setIndentWidth(holder.indent1, row.indent1);
            setIndentWidth(holder.indent2, row.indent2);
            // onScroll reads this tag to know which section is at the top; nameless rows clear it.
            if (!row.name.isEmpty()) {
                convertView.setTag(R.string.oxford_header_hint_scenario, row.name);
            } else {
                convertView.setTag(R.string.oxford_header_hint_scenario, null);
            }
            if (row.isSmallDivider) {
                View divider = LayoutInflater.from(mContext).inflate(R.layout.oxford_big_divider_layout, holder.ll, false);
                TextView title = divider.findViewById(R.id.oxford_big_divider_title);
                ImageView tip = divider.findViewById(R.id.oxford_tip_icon);
                tip.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                holder.ll.addView(divider);
                convertView.setPadding(standardPaddingLeft, 0, 0, 0);
            } else if (!row.bigDivider.isEmpty()) {
                View divider = LayoutInflater.from(mContext).inflate(R.layout.oxford_big_divider_layout, holder.ll, false);
                TextView title = divider.findViewById(R.id.oxford_big_divider_title);
                ImageView tip = divider.findViewById(R.id.oxford_tip_icon);
                tip.setVisibility(View.GONE);
                title.setText(row.bigDivider);
                holder.ll.addView(divider);
                int finalTopPadding = convertView.getPaddingTop();
                // Extra top spacing only when the divider is not the first group; the idiom
                // divider may also get a tip icon when idiom-usage text exists.
                if (groupPosition != 0) {
                    // The long labels are compared here, as bigDivider is set from the long
                    // labels.
                    if (row.bigDivider.equals(mContext.getString(R.string.oxford_header_hint_vp))) {
                        finalTopPadding += mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_big);
                        tip.setVisibility(View.GONE);
                    } else if (row.bigDivider.equals(mContext.getString(R.string.oxford_header_hint_idiom))) {
                        finalTopPadding += mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_big_xiyu);
                        if (!TextUtils.isEmpty(mIdiomTip)) {
                            final OxfordTipBean tipBean = new OxfordTipBean();
                            tipBean.title = mContext.getString(R.string.oxford_idiom_usage_tip);
                            tipBean.tipContent = mIdiomTip;
                            tip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The row's windows flag toggles between opening a
                                    // NoticeWindow and only resetting, so every other tap opens
                                    // it.
                                    if (!row.windows) {
                                        NoticeWindow window = new NoticeWindow();
                                        int[] location = new int[2];
                                        tip.getLocationInWindow(location);
                                        window.initWindow(location[0], location[1], mContext, row.content, tip, tip, tipBean);
                                        row.windows = true;
                                    } else {
                                        row.windows = false;
                                    }
                                }
                            });
                            tip.setVisibility(View.VISIBLE);
                        } else {
                            tip.setVisibility(View.GONE);
                        }
                    }
                }
                convertView.setPadding(0, finalTopPadding, 0, 0);
            } else {
                // Letters follow indent1: 64 + 1 gives 'A' and 64 + 3 gives 'C'. Values above 26
                // show a fixed placeholder; 0 and -1 are hidden by setIndentWidth.
                char indent = (char) (64 + row.indent1);
                if (row.indent1 > 26) {
                    holder.indent1.setText("□.");
                } else {
                    holder.indent1.setText(indent + ".");
                }
                View groupView = LayoutInflater.from(mContext).inflate(R.layout.oxford_group_layout, holder.ll, false);
                TextView tv = groupView.findViewById(R.id.oxford_group_title);
                tv.setText(row.content);
                if (row.isBlackTitle) {
                    int sys = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_black_title_small_sp);
                    tv.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_3)));
                    convertView.setPadding(standardPaddingLeft, sys, standardPaddingLeft, sys);
                } else {
                    tv.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_11)));
                }
                tv.setLineSpacing(standardLineSpacing, 1);
                holder.ll.addView(groupView);
                // A hidden title keeps its group, for expansion and marks, but shows nothing and
                // takes no padding.
                if (row.isNeedHide) {
                    holder.ll.setVisibility(View.GONE);
                    convertView.setPadding(0, 0, 0, 0);
                } else {
                    holder.ll.setVisibility(View.VISIBLE);
                }
            }
            int saveLeft = convertView.getPaddingLeft();
            int saveTop = convertView.getPaddingTop();
            int saveRight = convertView.getPaddingRight();
            // The last group, when it is a small divider and not also the first group, gets four
            // times the basic bottom spacing.
            if (groupPosition == mAllGroupRowBeans.size() - 1
                    && groupPosition != 0) {
                if (row.isSmallDivider) {
                    convertView.setPadding(saveLeft, saveTop, saveRight, 4 * mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5));
                }
            }

            return convertView;
        }

        /**
         * Builds a child row as notice tips, a two-line example, a synonym line, pronunciations or
         * plain hyperlink text. A convert view is reused only when its tag is a ViewHolder.
         */
        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View convertView2;
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView2 = LayoutInflater.from(mContext).inflate(R.layout.oxford_list_view_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.indent1 = convertView2.findViewById(R.id.oxford_list_view_item_indent1);
                holder.indent2 = convertView2.findViewById(R.id.oxford_list_view_item_indent2);
                holder.ll = convertView2.findViewById(R.id.oxford_list_view_item_indent3);
                holder.iv = convertView2.findViewById(R.id.oxford_list_view_arrow);
                convertView2.setTag(holder);
            } else {
                convertView2 = convertView;
            }
            OxfordRowBean row = (OxfordRowBean) getChild(groupPosition, childPosition);
            // When the first group's title is hidden, its first child takes the first-row top
            // padding instead.
            if (groupPosition == 0
                    && ((OxfordRowBean) getGroup(groupPosition)).isNeedHide
                    && childPosition == 0) {
                convertView2.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
            } else {
                convertView2.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }

            ViewHolder holder = (ViewHolder) convertView2.getTag();
            holder.ll.removeAllViews();
            setIndentWidth(holder.indent1, row.indent1);
            setIndentWidth(holder.indent2, row.indent2);
            // Shows the sense number; setIndentWidth decides whether it is visible.
            holder.indent2.setText(String.valueOf(row.indent2));
            if (!row.name.isEmpty()) {
                convertView2.setTag(R.string.oxford_header_hint_scenario, row.name);
            } else {
                convertView2.setTag(R.string.oxford_header_hint_scenario, null);
            }
            if (row.isNotice) {
                // One tip icon per tip bean; each opens a NoticeWindow with that bean, toggled by
                // the row's windows flag.
                for (final OxfordTipBean tipBean : row.tipBeans) {
                    final View root = LayoutInflater.from(mContext).inflate(R.layout.oxford_notice_base_layout, holder.ll, false);
                    final ImageView iv = root.findViewById(R.id.oxford_tip_icon);
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!row.windows) {
                                NoticeWindow window = new NoticeWindow();
                                int[] location = new int[2];
                                root.getLocationInWindow(location);
                                window.initWindow(location[0], location[1], mContext, row.content,
                                        root, iv, tipBean);
                                row.windows = true;
                            } else {
                                row.windows = false;
                            }
                        }
                    });
                    holder.ll.addView(root);
                }
            } else if (!row.content2.isEmpty()) {
                View sentence = LayoutInflater.from(mContext).inflate(R.layout.oxford_sentence_layout, holder.ll, false);
                TextView en = sentence.findViewById(R.id.oxford_liju_en);
                en.setText(row.content, TextView.BufferType.SPANNABLE);
                TextView cn = sentence.findViewById(R.id.oxford_liju_cn);
                cn.setText(row.content2, TextView.BufferType.SPANNABLE);
                holder.ll.addView(sentence);
            } else if (row.syn != 0) {
                View synEn = LayoutInflater.from(mContext).inflate(R.layout.oxford_syn_layout, holder.ll, false);
                TextView tvTitle = synEn.findViewById(R.id.oxford_syn_title);
                if (row.syn == 1) {
                    tvTitle.setText(R.string.dic_tyc);
                } else {
                    tvTitle.setText(R.string.dic_fyc);
                }
                TextView tvWord = synEn.findViewById(R.id.oxford_syn_name);
                tvWord.setText(row.content, TextView.BufferType.SPANNABLE);
                holder.ll.addView(synEn);
            } else if (row.isSymbol) {
                // Up to two pronunciations sit in one row, which turns vertical if wider than the
                // screen minus 32 dp. Example: two 180 px items on a 1080 px screen at density 3
                // give 360 against 984, so the row stays horizontal. More than two are split into
                // UK and US rows, each turning vertical when too wide.
                int wrapContent = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int freeHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                if (row.symbolBeans.size() <= 2) {
                    for (OxfordSymbolBean symbolBean : row.symbolBeans) {
                        View symbol = Utils.initOxfordSymbolView(mContext, "[" + symbolBean.phon + "]", true, symbolBean.isUs == 1 ? R.string.us : R.string.uk,
                                        symbolBean.file);
                        symbol.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                20, mContext.getResources().getDisplayMetrics()), 0);
                        holder.ll.addView(symbol);
                    }
                    holder.ll.measure(wrapContent, freeHeight);
                    if (holder.ll.getMeasuredWidth() > (Utils.getScreenMetrics(mContext).widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            32, mContext.getResources().getDisplayMetrics()))) {
                        holder.ll.setOrientation(LinearLayout.VERTICAL);
                        holder.ll.getChildAt(0).setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                5, mContext.getResources().getDisplayMetrics()));
                    }
                } else {
                    holder.ll.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout llUk = null;
                    LinearLayout llUs = null;
                    for (OxfordSymbolBean symbolBean : row.symbolBeans) {
                        View symbol = Utils.initOxfordSymbolView(mContext, "[" + symbolBean.phon + "]", true, symbolBean.isUs == 1 ? R.string.us : R.string.uk,
                                symbolBean.file);
                        symbol.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                20, mContext.getResources().getDisplayMetrics()), 0);
                        if (symbolBean.isUs != 1) {
                            if (llUk == null) {
                                llUk = new LinearLayout(mContext);
                                holder.ll.addView(llUk);
                            }
                            llUk.addView(symbol);
                        } else {
                            if (llUs == null) {
                                llUs = new LinearLayout(mContext);
                                holder.ll.addView(llUs);
                            }
                            llUs.addView(symbol);
                        }
                    }
                    // The UK row gets 10 dp below only when a US row follows.
                    if (llUs != null && llUk != null) {
                        llUk.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                10, mContext.getResources().getDisplayMetrics()));
                    }
                    if (llUk != null) {
                        llUk.measure(wrapContent, freeHeight);
                        if (llUk.getMeasuredWidth() > (Utils.getScreenMetrics(mContext).widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                32, mContext.getResources().getDisplayMetrics()))) {
                            llUk.setOrientation(LinearLayout.VERTICAL);
                            // -1是因为下面有额外的10
                            for (int j = 0; j < llUk.getChildCount() - 1; j++) {
                                llUk.getChildAt(j).setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                        5, mContext.getResources().getDisplayMetrics()));
                            }
                        }
                    }
                    if (llUs != null) {
                        llUs.measure(wrapContent, freeHeight);
                        if (llUs.getMeasuredWidth() > (Utils.getScreenMetrics(mContext).widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                32, mContext.getResources().getDisplayMetrics()))) {
                            llUs.setOrientation(LinearLayout.VERTICAL);
                            for (int j = 0; j < llUs.getChildCount() - 1; j++) {
                                llUs.getChildAt(j).setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                        5, mContext.getResources().getDisplayMetrics()));
                            }
                        }
                    }
                }
            } else {
                TextView tv = new OxfordHyperLinkTextView(mContext);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(llp);
                holder.ll.addView(tv);
                tv.setText(row.content, TextView.BufferType.SPANNABLE);
                tv.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_5)));
                tv.setLineSpacing(standardLineSpacing, 1);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            int saveLeft = convertView2.getPaddingLeft();
            int saveTop = convertView2.getPaddingTop();
            int saveRight = convertView2.getPaddingRight();
            // A small last sentence gets the small bottom gap; the last child of a group then
            // overrides it with the basic gap, and in search mode the last child of the last group
            // gets four times that.
            if (row.isLastSentenceSmall) {
                convertView2.setPadding(saveLeft, saveTop, saveRight, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_small));
            }
            if (childPosition == mAllChildListMap.get(mAllGroupRowBeans.get(groupPosition)).size() - 1) {
                convertView2.setPadding(saveLeft, saveTop, saveRight, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5));
                if (mIsSearch
                        && groupPosition == mAllGroupRowBeans.size() - 1) {
                    convertView2.setPadding(saveLeft, row.isNotice ? saveTop + standardPaddingTop : saveTop, saveRight, 4 * mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5));
                }
            }

            return convertView2;
        }

        private class ViewHolder {
            TextView indent1;
            TextView indent2;
            LinearLayout ll;
            ImageView iv;
        }

        /**
         * 0 removes the view, any positive value shows it, and -1 hides it while keeping its space
         * so text stays aligned. Other negative values leave visibility as it was.
         */
        private void setIndentWidth(TextView tv, int width) {
            if (width == 0) {
                tv.setVisibility(View.GONE);
            }
            if (width >= 1) {
                tv.setVisibility(View.VISIBLE);
            }
            if (width == -1) {
                tv.setVisibility(View.INVISIBLE);
            }
        }

        private void setTextViewType(View convertView, int type) {
            if (type == 0) {
                ((TextView) convertView).setTextColor(mContext.getResources().getColor((R.color.oxford_dark_blue)));
            }
            if (type == 1) {
                ((TextView) convertView).setTextColor(mContext.getResources().getColor((R.color.oxford_dark_gray)));
            }
            if (type == 4) {
                ((TextView) convertView).setTextColor(mContext.getResources().getColor((R.color.oxford_black)));
                convertView.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp));
            }
            if (type == 5) {
                ((TextView) convertView).setTextColor(mContext.getResources().getColor((R.color.oxford_black)));
                convertView.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp));
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    /**
     * Runs on a new thread and requests trial and statistics data (list 2002 with 2003 and
     * trial=1). Failures send -2; a missing "oxford_stat" or "statistics" sends 2; otherwise the
     * experience info is posted and message 3 carries the "trial" object, or null when there is
     * none.
     */
    private void initStat() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    response = createPostRequest(mOxfordWord, 2002).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-2);
                }
                if (response == null) {
                    mHandler.sendEmptyMessage(-2);
                } else if (response.code() == 200) {
                    try {
                        String str = response.body().string();
                        JSONObject obj = new JSONObject(str);
                        int status, phrase = 0;
                        status = obj.getInt("status");
                        if (status != 1) {
                            mHandler.sendEmptyMessage(-2);
                        } else {
                            JSONObject message = obj.getJSONObject("message");
                            Gson gson = new Gson();
                            final OxfordExperienceInfoBean experienceInfoBean = gson.fromJson(message.optString("oxford_experience_info")
                                    , OxfordExperienceInfoBean.class);
                            if (message.isNull("oxford_stat")) {
                                mHandler.sendEmptyMessage(2);
                            } else {
                                JSONObject statObj = message.getJSONObject("oxford_stat");
                                mOxfordSyn = 0;
                                if (!message.isNull("oxford_syn")) {
                                    mOxfordSyn = message.getInt("oxford_syn");
                                }
                                if (!statObj.isNull("phrase")) {
                                    phrase = statObj.getInt("phrase");
                                }
                                // Phrase entries skip the statistics check and go straight to the
                                // trial message.
                                if (phrase == 1) {
                                    Message msg2 = new Message();
                                    msg2.what = 3;
                                    if (!statObj.isNull("trial")) {
                                        JSONObject obj1 = statObj.getJSONObject("trial");
                                        msg2.obj = obj1;
                                    }
                                    mExperienceLiveData.postValue(experienceInfoBean);
                                    mHandler.sendMessage(msg2);
                                    return;
                                }
                                if (statObj.isNull("statistics")) {
                                    mHandler.sendEmptyMessage(2);
                                } else {
                                    mStatisticsObj = statObj.getJSONObject("statistics");
                                    Message msg2 = new Message();
                                    msg2.what = 3;
                                    if (!statObj.isNull("trial")) {
                                        JSONObject obj1 = statObj.getJSONObject("trial");
                                        msg2.obj = obj1;
                                    }
                                    mExperienceLiveData.postValue(experienceInfoBean);
                                    mHandler.sendMessage(msg2);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(-2);
                    }
                } else {
                    mHandler.sendEmptyMessage(-2);
                }
            }
        }).start();
    }

    private void clearViews() {
        mGrandparentView.removeAllViews();

    }

    /**
     * The click action is stored as the button's tag, and a click posts it to mHandler. The host
     * is cleared before the alert is added.
     */
    private void showAlertForNetwork(int msgResId, int buttonResId, Runnable onClickRunnable, Context context, View root) {
        String msgText = context.getString(msgResId);
        String buttonText = context.getString(buttonResId);
        Log.d(TAG, "msgText:" + msgText + ",buttonText:" + buttonText);
        TextView msg = root.findViewById(R.id.alert_network_tv);
        msg.setText(msgText);
        Button button = root.findViewById(R.id.alert_network_btn);
        button.setText(buttonText);
        button.setTag(onClickRunnable);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlertForNetworkButtonClicked(v);
            }
        });
        clearViews();
        mGrandparentView.addView(root);
    }

    private void onAlertForNetworkButtonClicked(View v) {
        Log.d(TAG, "button clicked, v:" + v + ", tag:" + v.getTag());
        if (v.getTag() != null && v.getTag() instanceof Runnable) {
            Runnable runnable = (Runnable) v.getTag();
            mHandler.post(runnable);
        }
    }

    /**
     * Builds the header, which loads part 0 and schedules the adapter, then makes the main view
     * the host's only child. The main view may sit deeper than a direct child, so its own parent
     * is emptied as well.
     */
    private void showOxfordContent() {
        clearViews();
        setHeaderWord();
        if (mOxfordMainView.getParent() != null) {
            ((ViewGroup) mOxfordMainView.getParent()).removeAllViews();
        }
        mOxfordMainView.setAlpha(1);
        mGrandparentView.removeAllViews();
        mGrandparentView.addView(mOxfordMainView);
    }

    /**
     * Attaches a new adapter for the rebuilt rows. The header hint takes the first group's divider
     * title, or the scenario label when there is none. Scenario, derivative and word-family groups
     * are expanded and their clicks are consumed so they cannot collapse; other groups toggle with
     * animation.
     */
    private void setListAdapter(boolean finalAnim) {
        if (mAllGroupRowBeans != null && mAllGroupRowBeans.size() > 0) {
            String title = mAllGroupRowBeans.get(0).bigDivider;
            if (title.isEmpty()) {
                mHeaderHintTextView.setText(R.string.oxford_header_hint_scenario);
            } else {
                mHeaderHintTextView.setText(title);
            }
        }
        mResultListView.setAdapter(new OxfordExpandableListView());
        mTvSynHint = mOxfordMainView.findViewById(R.id.oxford_syn_hint_tv);
        // The synonym hint is hidden in extract mode. A tap opens the offline synonym screen with
        // the base word when there is one; without offline data it needs a network.
        if (mOxfordSyn == 1 && !mIsExtractMode) {
            mTvSynHint.setVisibility(View.VISIBLE);
        } else {
            mTvSynHint.setVisibility(View.GONE);
        }
        mTvSynHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHasOfflineSyn) {
                    Intent intent = new Intent(mContext, DiscriminateActivity.class);
                    intent.putExtra("word", (TextUtils.isEmpty(mSourceSynWord)) ? mOxfordWord : mSourceSynWord);
                    intent.putExtra("hasOffline", mHasOfflineSyn);
                    mContext.startActivity(intent);
                } else {
                    if (!Utils.isNetConnect(mContext)) {
                        return;
                    }
                    Intent intent = new Intent(mContext, DiscriminateActivity.class);
                    intent.putExtra("word", mOxfordWord);
                    mContext.startActivity(intent);
                }
            }
        });
        if (mTrialHintRelativeLayout != null) {
            mTrialHintRelativeLayout.show(mTrialHintDay);
        }
        for (int i = 0; i < mAllGroupRowBeans.size(); i++) {
            String groupViewText = mAllGroupRowBeans.get(i).name;
            if (groupViewText.equals(mContext.getString(R.string.oxford_header_hint_scenario))
                    || groupViewText.equals(mContext.getString(R.string.oxford_header_hint_dr))
                    || groupViewText.equals(mContext.getString(R.string.oxford_header_hint_wf))) {
                mResultListView.expandGroup(i);
            }
        }
        mResultListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                String groupViewText = mAllGroupRowBeans.get(groupPosition).name;
                if (groupViewText.equals(mContext.getString(R.string.oxford_header_hint_scenario))
                        || groupViewText.equals(mContext.getString(R.string.oxford_header_hint_dr))
                        || groupViewText.equals(mContext.getString(R.string.oxford_header_hint_wf))) {
                    return true;
                }
                ImageView ivArrow = v.findViewById(R.id.oxford_list_view_arrow);
                int savePaddingTop = ivArrow.getPaddingTop();
                int savePaddingBottom = ivArrow.getPaddingBottom();
                int savePaddingLeft = ivArrow.getPaddingLeft();
                int savePaddingRight = ivArrow.getPaddingRight();
                // The arrow image, the stored isExpand and the padding shift by
                // oxford_arrow_black_move change together, matching what getGroupView draws on
                // rebind.
                if (mResultListView.isGroupExpanded(groupPosition)) {
                    //防止过度滑动，导致错位。
                    mResultListView.collapseGroupWithAnimation(groupPosition);
                    ivArrow.setImageResource(R.drawable.oxford_other_expand_arrow);
                    mAllGroupRowBeans.get(groupPosition).isExpand = false;
                    ivArrow.setPadding(savePaddingLeft, savePaddingTop- mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), savePaddingRight+ mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), savePaddingBottom);
                } else {
                    //防止过度滑动，导致错位。
                    mResultListView.setGroupViewTop(v.getTop());
                    mResultListView.setGroupViewHeight(v.getHeight());
                    mResultListView.expandGroupWithAnimation(groupPosition);
                    ivArrow.setImageResource(R.drawable.oxford_other_expand_arrow_black);
                    mAllGroupRowBeans.get(groupPosition).isExpand = true;
                    ivArrow.setPadding(savePaddingLeft, savePaddingTop+ mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), savePaddingRight- mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), savePaddingBottom);
                }
                return true;
            }
        });
        // Without a snapshot the fake list is hidden and its bitmap recycled at once instead of
        // fading.
        if (finalAnim) {
            startChangeAnim();
        } else {
            mResultListView.setAlpha(1f);
            mFakeList.setAlpha(0f);
            mFakeList.setVisibility(View.GONE);
            mFakeList.setImageResource(0);
            if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                mFakeListBitmap.recycle();
            }
            mFakeListBitmap = null;
        }
    }

    /**
     * Cross-fades the snapshot out and the new list in over 600 ms. Part tabs are disabled while
     * it runs, so no other part switch starts during the fade; end and cancel both release the
     * snapshot bitmap.
     */
    private void startChangeAnim() {
        ObjectAnimator animatorFakeList = new ObjectAnimator();
        animatorFakeList.setTarget(mFakeList);
        animatorFakeList.setProperty(View.ALPHA);
        animatorFakeList.setFloatValues(1f, 0);

        ObjectAnimator animatorResultList = new ObjectAnimator();
        animatorResultList.setTarget(mResultListView);
        animatorResultList.setProperty(View.ALPHA);
        animatorResultList.setFloatValues(0, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorFakeList, animatorResultList);
        animatorSet.setDuration(600);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (TextView tv : mPartsImageViewList) {
                    tv.setEnabled(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFakeList.setAlpha(0f);
                mFakeList.setVisibility(View.GONE);
                mFakeList.setImageResource(0);
                mResultListView.setAlpha(1f);
                for (TextView tv : mPartsImageViewList) {
                    tv.setEnabled(true);
                }
                if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                    mFakeListBitmap.recycle();
                }
                mFakeListBitmap = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mFakeList.setImageResource(0);
                if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                    mFakeListBitmap.recycle();
                }
                mFakeListBitmap = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Builds a signed form post to SEARCH_NET_WORD_NEW_URL. The query-string URL is built only to
     * be kept for error feedback on list 2001. list 2002 is sent as "2002,2003" together with
     * trial=1.
     */
    private RequestCall createPostRequest(String word, int list) {
        // 这里的word也可能为中文，所以也是需要转(utf8)
        String recodeWord = URLEncoder.encode(word);
        StringBuffer fakeUrl = new StringBuffer();
        fakeUrl.append(Const.SEARCH_NET_WORD_URL);
        fakeUrl.append("?c=word");
        fakeUrl.append("&list=");
        if (list == 2002) {
            fakeUrl.append(list).append(",2003");
        } else {
            fakeUrl.append(list);
        }
        fakeUrl.append("&client=").append(1);
        // Unix seconds; the same timestamp goes into the sign, so both must come from this value.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        fakeUrl.append("&timestamp=").append(timestamp);
        fakeUrl.append("&sign=").append(Utils.getSign("word", "1", timestamp));
        fakeUrl.append("&uuid=").append(Utils.getUUID(mContext));
        fakeUrl.append("&sv=").append("android" + Build.VERSION.RELEASE);
        fakeUrl.append("&v=").append(KCommand.GetVersionName(mContext));
        fakeUrl.append("&uid=").append(Utils.getUID(mContext));
        fakeUrl.append("&setup_time=").append(Utils.getInstallTime());
        if (list == 2002) {
            fakeUrl.append("&trial=1");
        }
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        if (list == 2002) {
            params.put("list", list + ",2003");
        } else {
            params.put("list", list + "");
        }
        if (list == 2002) {
            params.put("trial", "1");
        }

        PostFormBuilder builder = OkHttpUtils.post().url(Const.SEARCH_NET_WORD_NEW_URL);
        builder.addHeader("cbAuthorization", Utils.getUserToken());
        if (list == 2001) {
            mFeedbackUrl = fakeUrl.toString();
        }

        if (!TextUtils.isEmpty(Utils.getUserToken())) {
            builder.addHeader("cbAuthorization", Utils.getUserToken());
        }
        params.put("word", recodeWord);
        params.put("key", "1000001");
        // "identity" is removed before signing, so it is neither sent nor covered by the
        // signature.
        params.remove("identity");
        // The signature is added last so it covers every other parameter.
        params.put("signature", Utils.getSignatureWithPath(params, Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret()));
        builder.params(params);
        return builder.build();
    }

    /**
     * Runs on the handler thread and replaces any dialog already shown. Cancelling sets
     * isDialogCancel so netResult drops late results; the flag is cleared again after show.
     */
    private void startLoad(final String con) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loaddialog != null) {
                    loaddialog.dismiss();
                    loaddialog = null;
                }
                try {
                    loaddialog = new ProgressDialog(mContext, R.style.loading_dialog);
                    loaddialog.setCanceledOnTouchOutside(false);
                    loaddialog.setIndeterminate(true);
                    loaddialog.show();
                    loaddialog.setCancelable(true);
                    loaddialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            isDialogCancel = true;
                        }
                    });
                    loaddialog.setContentView(R.layout.loading_dialog);
                    TextView tv = loaddialog.findViewById(R.id.tipTextView);
                    tv.setText(con + "");
                    isDialogCancel = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only posts the dismissal, so background threads can call it; calling it when no dialog is
     * open does nothing.
     */
    private void stopLoad() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loaddialog != null && loaddialog.isShowing()) {
                        loaddialog.dismiss();
                        loaddialog = null;
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Exception", e);
                }
            }
        });
    }
}

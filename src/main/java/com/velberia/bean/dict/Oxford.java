/*
 * Looks up one word in a dictionary and draws the result into a host LinearLayout as a header
 * (words, phonogram, part selectors) above an expandable list. startLoadOxford first tries an
 * encrypted local database when the user is logged in and a license is stored, decrypting and
 * parsing the entry on the spot. Otherwise a background request for statistics and trial data
 * reports back through mHandler to handleMessage, which then reads a disk cache or downloads the
 * entry; netResult and initAllNetData decrypt that reply. Parsed JSON becomes word, part, block
 * and cell beans, which getAllRowBeans and each block's createRowList flatten into group rows and
 * child rows that the inner adapter renders. Parsing shares mutable fields (mContents,
 * mChildIndent, oldSID, mMarks, mIdiomTip), so every rebuild has to begin with clearEverything,
 * and every failure path swaps the host's content for a no-result, login or no-network layout.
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

import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.BindingTelephoneActivity;
import com.velberia.DiscriminateActivity;
import com.velberia.Login;
import com.velberia.R;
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

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler.Callback lets worker threads report through mHandler, so handleMessage runs on the
 * thread that created the handler in startLoadOxford. IOnReceive, IOnResume and IOnPause let the
 * host forward a refresh broadcast and its own lifecycle events into this object.
 */
public class Oxford implements Handler.Callback,
        INetResult,
        IOnReceive,
        IOnResume,
        IOnPause {

    private static final String TAG = "Oxford";

    /**
     * Both paths are built once, when the class loads. startLoadOxford takes the offline route
     * only when the first file exists, and it checks the second file before looking up a verb
     * phrase for a word that is not in the main database.
     */
    public static final String OXFORDDB_PATH = StoragePathManager.getDictLoaction() + "oxford.db";
    public static final String OXFORDDB_PATCH_PATH = StoragePathManager.getDictLoaction() + "oxford_type";

    /**
     * Duration in milliseconds for both header menu animations. createTvMark also waits this long
     * before it jumps the list, so the jump only starts once the close animation has finished.
     */
    private static int MENU_ANIMATOR_DURATION = 200;

    /**
     * Style codes that only the adapter's setTextViewType reads. In that method, codes 2 and 3
     * have no branch, so they change nothing.
     */
    private static class ViewFaceType {
        /**
         * 普通的行文字，标准形式,xx.xxxx
         */
        public static final int TYPE_TITLE = 0;

        /**
         * 有下划线的行内容，作为小标题
         */
        public static final int TYPE_NORMAL = 1;

        /**
         * 大分割标题
         */
        public static final int TYPE_DIVIDER = 2;

        /**
         * 句子
         */
        public static final int TYPE_SENTENCE = 3;

        /**
         * 比group略小
         */
        public static final int TYPE_BLACK_TITLE = 4;

        /**
         * 同上，没有黑线
         */
        public static final int TYPE_BLACK_TITLE_NO_LINE = 5;
    }

    /**
     * Child rows of each group, keyed by the group bean object. OxfordRowBean has no equals or
     * hashCode of its own, so lookups go by identity. Every bean added to mAllGroupRowBeans also
     * needs an entry here, because the adapter calls size() on the list it looks up.
     */
    private Map<OxfordRowBean, ArrayList<OxfordRowBean>> mAllChildListMap;

    /**
     * Group rows for the shown word and part, in display order. Their indices are the list's group
     * positions, and mMarks stores positions into this list.
     */
    private ArrayList<OxfordRowBean> mAllGroupRowBeans;

    private AnimatedExpandableListView mResultListView = null;

    private LinearLayout mGrandparentView;

    private Context mContext;

    private String mOxfordWord;

    /**
     * checkLogin clears this when the user is not logged in, so the rest of that method skips the
     * tab update and the download.
     */
    private boolean mIsShowResult = true;

    /**
     * Id used to unregister from NetManage once a network result has been handled.
     */
    private final int REGISTER_ID = 765;

    private Handler mHandler;

    /**
     * Set when the user cancels the loading dialog; netResult then throws away any result that
     * arrives afterwards. startLoad clears it each time a new dialog is shown.
     */
    private boolean isDialogCancel = false;

    private ProgressDialog loaddialog;

    /**
     * 1 when synonym/antonym discrimination is available. The offline path sets it from the local
     * database, and initStat sets it from the server's oxford_syn field. setListAdapter reads it
     * to decide whether to show the hint.
     */
    private int mOxfordSyn;

    /**
     * True only when the discrimination data came from the local database. It decides which word
     * and which extras the hint passes to DiscriminateActivity.
     */
    private boolean mHasOfflineSyn;

    /**
     * Buffer that setChildRow fills across cells: cells that do not end a line are appended here
     * until a row or tip is finished, and then it is reset to empty. loadPartsContent also clears
     * it, so text left from the previous part never leaks into the next one.
     */
    private String mContents = "";

    /**
     * Running second-level number inside the current block. setChildRow adds one for every numeric
     * cell such as "2.", and checkIndent copies the value into the next new row.
     */
    private int mChildIndent;

    private LinearLayout mHeaderMenu;

    /**
     * Menu entries for the five section kinds, indexed like mMarks; an entry is null when its
     * section is absent.
     */
    private TextView[] mMarkTextViews = new TextView[5];

    /**
     * Group position where each section starts: 0 scenario or normal, 1 idiom, 2 verb phrase, 3
     * derivative, 4 word family. -1 means the section is absent from the current part.
     */
    private int[] mMarks = new int[] {
            -1, -1, -1, -1, -1
    };

    /**
     * Root of the dictionary content. startLoadOxford looks it up inside the host layout, and
     * showOxfordContent puts it back into the host after other layouts replaced it.
     */
    private View mOxfordMainView;

    /**
     * Index into mMarks of the section now at the top of the list, updated while scrolling. When
     * the menu opens, this entry is left out.
     */
    private int mCurrentMarkIndex;

    private TextView mHeaderHintTextView;

    private View mActivationView;

    // 在线词典数据
    private JSONObject mShiyiObject;

    /**
     * True while the header menu shows its entries; the close animation's end callback sets it
     * back to false.
     */
    private boolean mIsMenuShow;

    private JSONObject mStatisticsObj;

    /**
     * Set when the local license has expired and the overdue hint has not been recorded yet.
     * checkLogin then shows the trial hint in mode 4 and records the "oxford_overdue" key, so the
     * hint appears only once.
     */
    private boolean mIsOverDue = false;

    /**
     * True when the head of the word being built has a non-zero phrase flag. While it is true,
     * idiom and verb-phrase sections take the phrase title instead of their own.
     */
    private boolean mIsPhrase = false;

    /**
     * Remaining trial days, never below 1. handleMessage computes it and setListAdapter passes it
     * to the trial hint.
     */
    private int mTrialHintDay;

    /**
     * Text of all idiom usage cells joined together. When it is non-empty, the idiom divider shows
     * a tip icon that opens this text. clearEverything empties it.
     */
    private String mIdiomTip = "";

    /**
     * Set by onPause so that onResume knows to redraw the part selectors.
     */
    private boolean mIsOnPause;

    /**
     * Query URL of the last download request. Error reports send it along.
     */
    private String mFeedbackUrl = "";

    private TextView mTvSynHint;

    /**
     * Base form or verb phrase found offline for a word that is not in the database. The
     * discrimination screen uses it instead of the typed word.
     */
    private String mSourceSynWord = "";

    /**
     * When true, the entry is cut down to the single block named by mWhichBlock whose first cell
     * equals mExtractWord, and that block is shown as a standalone phrase entry.
     */
    private boolean mIsExtractMode = false;

    private String mExtractWord = "";

    private String mWhichBlock = "";

    private View mHeaderMenuButton;

    /**
     * Copy of the head field is_new_phonogram from the last parsed word. When it is true,
     * setHeaderOthers hides the phonogram line and applies the wider header margins.
     */
    private boolean mIsNewPhonogram = false;

    /**
     * Tab label switched between the trial text and the normal text as the trial state changes.
     */
    public TextView mTvOxfordText;

    /**
     * Hint view shared with the host. Its mIsNeedShow and mMode are set during loading, and
     * setListAdapter calls show on it.
     */
    private OxfordTrialHintRelativeLayout mTrialHintRelativeLayout;

    public void setTrialHintRelativeLayout(OxfordTrialHintRelativeLayout trialHintRelativeLayout) {
        mTrialHintRelativeLayout = trialHintRelativeLayout;
    }

    /**
     * startLoadOxford resets this field and the two below at its start, so only values set during
     * that call (the verb-phrase branch) reach the parser.
     */
    public void setExtractMode(boolean isExtractMode) {
        mIsExtractMode = isExtractMode;
    }

    public void setExtractWord(String extractWord) {
        mExtractWord = extractWord;
    }

    public void setWhichBlock(String whichBlock) {
        mWhichBlock = whichBlock;
    }

    /**
     * Told true when the result came from the local database and false when the network path is
     * taken.
     */
    public interface IOnOfflineListener {
        void isOffline(boolean isOffline);
    }

    private IOnOfflineListener mOnOfflineListener;

    public void setOnOfflineListener(IOnOfflineListener onOfflineListener) {
        mOnOfflineListener = onOfflineListener;
    }

    /**
     * Called when the user taps the button on the no-result layout shown by setNoResult type 0.
     */
    public interface IOnNoResultButtonClickListener {
        void onClick();
    }

    private IOnNoResultButtonClickListener mOnNoResultButtonClickListener;

    public void setOnNoResultButtonClickListener(IOnNoResultButtonClickListener listener) {
        mOnNoResultButtonClickListener = listener;
    }

    /**
     * Dispatches on msg.what. -1 and 1 show toasts, 0 handles an activation result,
     * MSG_NET_RESULT_NO_RESULT and MSG_NET_RESULT_IO_ERROR show no-result layouts and close the
     * dialog, and MSG_NET_RESULT_TRIAL handles initStat's trial data before loading. Every path
     * returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                KToast.show(mContext, mContext.getString(R.string.oxford_toast_net_error));
                Log.e("dev activation info", "异常错误！");
                break;
            case 1:
                KToast.show(mContext, "" + msg.obj);
                Log.e("dev activation info", " 错误!！" + msg.obj);
                break;
            case 0:
                // With arg1 == 1 the message only fills mEditText with its text. Any other value
                // records permission 2 (which checkLogin reads when offline), hides the keyboard
                // and loads the entry.
                if (msg.arg1 == 1) {
                    mEditText.setText(msg.obj.toString());
                } else {
                    Log.e("dev activation info", " 激活成功！");
                    Utils.saveInteger(mContext, "oxford_permission", 2);
                    ControlSoftInput.hideSoftInput(mContext, mEditText);
                    checkCacheAndDownloadData(mContext, mOxfordWord);
                }
                break;
            case MSG_NET_RESULT_NO_RESULT:
                // The server has no statistics for this word: show the no-result button and send a
                // report to the error endpoint.
                setNoResult(mContext, 0, true);
                startFeedback(createErrorFeedbackRequest("2002 tell me no result!!!"));
                stopLoad();
                break;
            case MSG_NET_RESULT_IO_ERROR:
                setNoResult(mContext, 1, true);
                stopLoad();
                break;
            // Trial reply. The hint is first switched off and only switched back on below, when
            // the trial is valid and the tip has not yet been shown for the current date.
            case MSG_NET_RESULT_TRIAL:
                mTrialHintRelativeLayout.mIsNeedShow = false;
                if (msg.obj != null) {
                    JSONObject json = (JSONObject) msg.obj;
                    try {
                        if (json.getInt("is_valid") == 1) {
                            if (mTvOxfordText != null) {
                                mTvOxfordText.setText(R.string.tab_oxford_trial_text);
                            }
                            Utils.saveString(mContext, "oxford_trial_hint", "1");
                            int nowTime = json.getInt("now_time");
                            // Days left, rounded up. For example, end_time minus now_time of 90000
                            // seconds gives 90000 / 86400 ≈ 1.04, which rounds up to 2. A result
                            // of 0 or less is lifted to 1 just below.
                            mTrialHintDay = Double.valueOf(Math.ceil((json.getInt("end_time") -
                                    nowTime) / (24.0f * 3600))).intValue();
                            if (mTrialHintDay <= 0) {
                                mTrialHintDay = 1;
                            }
                            Log.e("dev trial", "trial day = " + mTrialHintDay);
                            // The stored record has the form "date->flag". The tip shows once per
                            // new date string, and once more on the same date if the record's flag
                            // is "false".
                            String trialInfo = Utils.getString(mContext, "oxford_trial", "");
                            String formatCurDate = new SimpleDateFormat("yyMMDD", Locale.getDefault()).format(new Date());
                            boolean showTrialTip = false;
                            if (!trialInfo.isEmpty()) {
                                String[] trials = trialInfo.split("->");
                                if (formatCurDate.compareTo(trials[0]) > 0) {
                                    Utils.saveString(mContext, "oxford_trial", formatCurDate
                                            + "->true");// 正常情况下，只要日期不同且是往后的，就存新日期->true
                                    showTrialTip = true;
                                    Log.e("dev trial", "normal state");
                                } else if (formatCurDate.compareTo(trials[0]) == 0 && trials[1].equals("false")) {
                                    Utils.saveString(mContext, "oxford_trial", formatCurDate
                                            + "->true"); // 同一天且记录为false时，补救一次
                                    showTrialTip = true;
                                    Log.e("dev trial", "false state");
                                }
                            } else {
                                Utils.saveString(mContext, "oxford_trial", formatCurDate
                                        + "->true");//首次存入的
                                showTrialTip = true;
                                Log.e("dev trial", "trialDate is empty");
                            }

                            // A visitor who is not logged in gets hint mode 0. Logged-in users
                            // keep whatever mode was set earlier.
                            if (showTrialTip) {
                                mTrialHintRelativeLayout.mIsNeedShow = true;
                                if (!BaseUtils.isLogin(mContext)) {
                                    mTrialHintRelativeLayout.mMode = 0;
                                }
                            }

                            // A valid trial skips the login check and loads straight away, and
                            // returning here also skips the non-trial handling below.
                            checkCacheAndDownloadData(mContext, mOxfordWord);
                            return false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when there is no trial object, the trial is not valid, or its JSON could
                // not be read. The state is marked as non-trial, and checkLogin decides between
                // login prompt, cache and download.
                Utils.saveString(mContext, "oxford_trial_hint", "0");//0为非试用期，1位试用期
                if (mTvOxfordText != null) {
                    mTvOxfordText.setText(R.string.tab_oxford_text);
                }
                checkLogin(mContext);
                break;
        }
        return false;
    }

    /**
     * Scales the top margins of three tagged views in the login-hint layout, and only when that
     * layout is the host's first child. Any other content is left alone.
     */
    private void scaleView(float ratio) {
        Log.d(TAG, "scaleView...scale:" + ratio);
        if (mGrandparentView == null || mGrandparentView.getChildCount() == 0) {
            return;
        }
        View child = mGrandparentView.getChildAt(0);
        if (child == null || !(child instanceof ViewGroup)) {
            return;
        }
        ViewGroup layout = (ViewGroup) child;
        Log.d(TAG, "layout:" + layout);
        if (layout == null) {
            return;
        }
        Object tag = layout.getTag();
        if (tag == null || !(tag instanceof String)) {
            return;
        }
        Log.d(TAG, "layout.tag:" + tag);
        if ("oxford_login_hint_layout".equals(tag)) {
            scaleMarginTop(layout, "title_image", ratio);
            scaleMarginTop(layout, "oxford_login_text_view", ratio);
            scaleMarginTop(layout, "oxford_login_button", ratio);
            mGrandparentView.requestLayout();
        }
    }

    /**
     * Scales only the top margin: 40px with scale 0.5 becomes 20px. The layout params are cast, so
     * the tagged view must sit inside a LinearLayout.
     */
    private void scaleMarginTop(View root, String tag, float scale) {
        if (root == null) {
            return;
        }
        View textView = root.findViewWithTag(tag);
        if (textView == null) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        lp.setMargins(lp.leftMargin, (int) (lp.topMargin * scale), lp.rightMargin, lp.bottomMargin);
    }

    /**
     * A "fresh" broadcast runs checkLogin again, so a change in login state takes effect without a
     * new lookup.
     */
    @Override
    public void onReceive(Context applicationContext, Intent intent) {
        if ("fresh".equals(intent.getAction())) {
            checkLogin(applicationContext);
        }
    }

    /**
     * After a pause, re-applies each part selector's state. A selected view receives its own index
     * from its tag; the others receive Integer.MAX_VALUE, which matches no index.
     */
    @Override
    public void onResume() {
        if (mIsOnPause) {
            if (mPartsImageViewList != null) {
                for (OxfordHeaderPartCycleImageView iv : mPartsImageViewList) {
                    if (iv.mIsSelected) {
                        iv.setPartSelected((int) iv.getTag(), "");
                    } else {
                        iv.setPartSelected(Integer.MAX_VALUE, "");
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

    /**
     * 确定一级标题
     *
     * @param cellBeanList 解析的数据
     * @param indent1 序号
     * @param title 标题
     * @return 标题对象
     */
    private OxfordRowBean setGroupRow(ArrayList<OxfordCellBean> cellBeanList, int indent1,
                                      String title, boolean isNeedHide) {
        // Uses the block's first cell as the group title, so cellBeanList must not be empty. Every
        // title except the scenario title gets the black style. The bean is appended to
        // mAllGroupRowBeans, and the caller's setChildRow then adds its child list to
        // mAllChildListMap.
        OxfordRowBean groupBean = new OxfordRowBean();
        groupBean.indent1 = indent1;
        groupBean.content = cellBeanList.get(0).content; // 获得content内容
        groupBean.name = title; // 保存数据标签名字
        groupBean.isTitle = true; // 标题标记
        if (!title.equals(mContext.getString(R.string.oxford_header_hint_scenario))) {
            groupBean.isBlackTitle = true;
        }
        groupBean.isNeedHide = isNeedHide;
        mAllGroupRowBeans.add(groupBean);
        return groupBean;
    }

    /**
     * Turns the cells from index onward into child rows of groupBean. A numeric cell such as "3."
     * only raises mChildIndent. Other cells merge into one row until a line break, a sentence half
     * or a notice boundary. A cell with exampleSentence 2 fills content, and the following cell
     * with 1 fills content2 and ends the row. isLastSentence marks the end of the list, and
     * isLastSentenceSmall marks a row followed by a new number; the adapter uses both for bottom
     * spacing.
     */
    private void setChildRow(ArrayList<OxfordCellBean> cellBeanList, boolean checkSmallNumber,
                             int index, OxfordRowBean groupBean) {
        ArrayList<OxfordRowBean> rowBeans = new ArrayList<>();
        // The row being built. It goes back to null after each finished row, so checkIndent
        // creates a fresh one. While cells are still merging it keeps its value across iterations.
        OxfordRowBean rowBean = null;
        for (int i = index; i < cellBeanList.size(); i++) {
            OxfordCellBean cellBean = cellBeanList.get(i);
            OxfordStyleBean styleBean = cellBean.styleBean;
            String content = cellBean.content;
            if (checkNumbers(styleBean, content)) {// 阿拉伯数字
                mChildIndent++;
            } else {
                // Creates a row only if none is in progress; otherwise the current row keeps
                // collecting text.
                rowBean = checkIndent(checkSmallNumber, groupBean, rowBean);
                if (styleBean.exampleSentence == 2) {
                    // 句子的内容都保存，最后分段
                    rowBean.content = content; // 保存英文内容
                } else {
                    // Second half of a sentence: the row is complete once content2 is set, whether
                    // or not the first half came before it.
                    if (styleBean.exampleSentence == 1) {
                        rowBean.content2 = content; // 保存中文内容
                        if (i == cellBeanList.size() - 1) {// 最后一个
                            rowBean.isLastSentence = true;
                        } else if (checkNumbers(cellBeanList.get(i + 1).styleBean,
                                cellBeanList.get(i + 1).content)) {
                            rowBean.isLastSentence = true;
                            rowBean.isLastSentenceSmall = true;
                        }
                        rowBeans.add(rowBean);
                    } else {
                        if (styleBean.syn != 0) {
                            rowBean.syn = styleBean.syn; // 保存近反义词类型
                        }
                        // 英文单词（返回中的language为1，对应black为1）处理
                        if ((styleBean.language == 1 || styleBean.black == 1)
                                && styleBean.notice == 0) {
                            String color = mContext.getResources().getColor(
                                    ThemeUtil.getThemeResourceId(mContext, R.color.color_3)) + "";
                            // The color int goes out as a decimal string and back. For an opaque
                            // color such as 0xFF333333, toHexString gives "ff333333", and
                            // substring(2) removes the alpha byte to leave "#333333".
                            color = Integer.toHexString(Integer.valueOf(color));
                            String colorHead = "<font color=\"#" + color.substring(2) + "\">";
                            cellBean.content = colorHead + content + "</font>";
                        }

                        mContents += cellBean.content;
                        // Notice cells turn into tips on the row. When a notice run ends, its text
                        // becomes the last tip's content. If the next cell is also a notice, a new
                        // empty tip starts and the row stays open, so several tips end up on one
                        // row.
                        if (styleBean.notice != 0) { // 注释
                            rowBean.isNotice = true;
                            if (rowBean.tipBeans == null) {
                                rowBean.tipBeans = new ArrayList<>();
                                OxfordTipBean tipBean = new OxfordTipBean();
                                rowBean.tipBeans.add(tipBean);
                            }
                            // The run continues while the next cell is a notice and this cell has
                            // no line break. Only a buffer that equals one of the two bracket
                            // labels is moved into the tip's title; anything else keeps growing.
                            if (i < cellBeanList.size() - 1
                                    && cellBeanList.get(i + 1).styleBean.notice != 0
                                    && styleBean.lineBreak == 0) {
                                // 连续的注释继续拼接，内容为[帮助]或[语源]时作为标题
                                if (!mContents.equals("[帮助]") && !mContents.equals("[语源]")) {
                                    continue;
                                }
                                rowBean.tipBeans.get(rowBean.tipBeans.size() - 1).title = mContents;
                                mContents = "";
                                continue;
                            }
                            // The finished notice text goes into the most recent tip; at least one
                            // tip exists because the list is created with one.
                            rowBean.tipBeans.get(rowBean.tipBeans.size() - 1).tipContent = mContents;
                            if (i == cellBeanList.size() - 1) {// 最后一个
                                rowBean.isLastSentence = true;
                            } else if (checkNumbers(cellBeanList.get(i + 1).styleBean,
                                    cellBeanList.get(i + 1).content)) {
                                rowBean.isLastSentence = true;
                                rowBean.isLastSentenceSmall = true;
                            }
                            // The next cell is another notice that starts after a line break:
                            // begin a new tip and keep the same row.
                            if (i < cellBeanList.size() - 1
                                    && cellBeanList.get(i + 1).styleBean.notice != 0) {
                                OxfordTipBean tipBean = new OxfordTipBean();
                                rowBean.tipBeans.add(tipBean);
                                mContents = "";
                                continue;
                            }
                            rowBeans.add(rowBean);
                            mContents = "";
                        } else {
                            // A phonogram cell's buffered text is read as a JSON array of objects
                            // with is_us, phon and file. A parse error is only logged, and the row
                            // is still flagged as a symbol row.
                            if (styleBean.phonogram == 1) { // 音标
                                try {
                                    JSONArray symbol = new JSONArray(mContents);
                                    rowBean.symbolBeans = new ArrayList<>();
                                    for (int s = 0; s < symbol.length(); s++) {
                                        JSONObject json = symbol.optJSONObject(s);
                                        OxfordSymbolBean symbolBean = new OxfordSymbolBean();
                                        symbolBean.isUs = json.optInt("is_us");
                                        symbolBean.phon = json.optString("phon");
                                        symbolBean.file = json.optString("file");
                                        rowBean.symbolBeans.add(symbolBean);
                                    }
                                    if (rowBean.symbolBeans.size() > 0) {
                                        // Usage counter, raised whenever a row has at least one
                                        // pronunciation.
                                        Utils.addIntegerTimesAsync(mContext, "oxford_audio_show", 1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                rowBean.isSymbol = true;
                            }
                            // 未换行时继续拼接
                            if (styleBean.lineBreak != 1
                                    && i != cellBeanList.size() - 1
                                    && cellBeanList.get(i + 1).styleBean.exampleSentence == 0) {
                                continue;
                            }

                            rowBean.content = mContents;
                            if (i == cellBeanList.size() - 1) {// 最后一个
                                rowBean.isLastSentence = true;
                            } else if (checkNumbers(cellBeanList.get(i + 1).styleBean,
                                    cellBeanList.get(i + 1).content)
                                    || cellBeanList.get(i + 1).styleBean.notice != 0) {
                                rowBean.isLastSentence = true;
                                rowBean.isLastSentenceSmall = true;
                            }
                            rowBeans.add(rowBean);
                            mContents = "";
                        }
                    }
                    // Reached only after a row was finished. The continue statements above skip
                    // this line, so a row that is still merging keeps its value.
                    rowBean = null;
                }
            }
        }
        // Stored even when empty, so every group made by setGroupRow has a child list for the
        // adapter.
        mAllChildListMap.put(groupBean, rowBeans); // 存入数据
    }

    /**
     * True for a non-sentence cell of at least two characters whose characters are all digits
     * except the last. "12." and "3)" pass; "3", "a." and "1a." do not.
     */
    private boolean checkNumbers(OxfordStyleBean styleBean, String content) {
        int TEXT_COUNT = 2;
        if (content.length() < TEXT_COUNT) {
            return false;
        }
        // 除最后一个字符外都是数字，例如 "12."
        for (int i = 0; i < content.length() - 1; i++) {
            if (!Character.isDigit(content.charAt(i))) {
                return false;
            }
        }
        return styleBean.exampleSentence == 0 && !TextUtils.isEmpty(content);
    }

    /**
     * 检测是否需要显示序号，以及样式
     *
     * @param checkSmallNumber 为true时不显示一级序号
     * @param groupBean 一级标题
     * @param rowBean     二级标题
     * @return 返回二级标题
     */
    private OxfordRowBean checkIndent(boolean checkSmallNumber, OxfordRowBean groupBean, OxfordRowBean rowBean) {
        // Only a new row gets indents. The values mean 0 hidden, -1 invisible placeholder, and 1
        // or more a shown number (see setIndentWidth). indent2 shows a number only on the first
        // row after it changes: with mChildIndent 2 and oldSID 1 the row gets 2 and oldSID becomes
        // 2, and later rows under the same number get -1, so their text lines up.
        if (rowBean == null) {
            rowBean = new OxfordRowBean();
            rowBean.name = groupBean.name;
            if (checkSmallNumber) {
                rowBean.indent1 = -1;
            } else if (groupBean.indent1 == 0) {
                rowBean.indent1 = 0;
            } else {
                rowBean.indent1 = -1;
            }

            if (mChildIndent == 0) {
                rowBean.indent2 = 0;
            } else if (oldSID != mChildIndent) {
                rowBean.indent2 = mChildIndent;
                oldSID = mChildIndent;
            } else {
                rowBean.indent2 = -1;
            }
        }
        return rowBean;
    }

    /**
     * Target of the text carried by an activation message in handleMessage.
     */
    private EditText mEditText;

    /**
     * Parsed words of the current entry, replaced by startLoadContent and indexed by mWordIndex.
     */
    private ArrayList<OxfordWordBean> mOxfordWordBeans;

    /**
     * Appended to the word to form the cache key read through NetCatch and hashed into the file
     * name that setNoResult deletes.
     */
    private static final String OXFORD_SUFFIX = "_oxford";

    /**
     * Letter counter for scenario blocks: the nth scenario block in a part gets indent1 n, which
     * the group view shows as A, B and so on. clearEverything resets it for each part.
     */
    private int mScenarioId = 0;// 包括0

    private ViewPager mViewPager;

    /**
     * Every block kind except scenario resets it to 0, so numbering is only carried over between
     * scenario blocks.
     */
    private int oldSID = 0;// 上一个indent2的id

    /**
     * Word chosen in the header. getAllRowBeans reads it, so it has to be set before
     * loadPartsContent runs.
     */
    private int mWordIndex = 0;

    /**
     * Image laid over the list that shows a snapshot of the old rows while the new rows fade in.
     */
    private ImageView mFakeList;

    private Bitmap mFakeListBitmap;

    /**
     * Word labels created by setHeaderWord; checkWordSelected walks this list to update the
     * selection on every label.
     */
    private ArrayList<OxfordHeaderWordTextView> mWordsTextViewList = new ArrayList<>();

    /**
     * Part selectors of the current word, created anew by setHeaderOthers. onResume and
     * startChangeAnim iterate over them.
     */
    ArrayList<OxfordHeaderPartCycleImageView> mPartsImageViewList;

    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_oxford);
    }

    /**
     * Entry point for one lookup; it must run on a thread with a Looper, because it creates
     * mHandler there. It returns false when the main view is missing or when the offline attempt
     * failed and the network is not wanted; otherwise it returns true, whether the content was
     * shown offline, a download was started, or checkLogin took over.
     */
    public boolean startLoadOxford(Context context, String name, LinearLayout layout, ViewPager viewPager,
                                   boolean isNeedNetWork) {
        // Clears extraction state from the previous lookup; the offline verb-phrase branch below
        // may switch it on again.
        mIsExtractMode = false;
        mExtractWord = "";
        mWhichBlock = "";
        mSourceSynWord = "";
        mIsOverDue = false;
        mContext = context;
        mViewPager = viewPager;
        mGrandparentView = layout;
        mOxfordMainView = layout.findViewById(R.id.oxford_main);
        if (mOxfordMainView == null) {
            KToast.show(mContext, mContext.getString(R.string.toast_oxford_main_view_null_point));
            return false;
        }

        mHeaderHintTextView = (TextView) mOxfordMainView.findViewById(R.id.oxford_header_hint);
        mFakeList = (ImageView) mOxfordMainView.findViewById(R.id.oxford_fake_result_list);
        mResultListView = (AnimatedExpandableListView) mOxfordMainView
                .findViewById(R.id.oxford_result_list_view);
        mHeaderMenuButton = mOxfordMainView.findViewById(R.id.oxford_header_menu_button);
        mHeaderMenu = (LinearLayout) mOxfordMainView.findViewById(R.id.oxford_header_menu);
        // Touching the list closes an open trial hint. Returning false lets the list handle the
        // touch as usual.
        mResultListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击时隐藏试用期提示
                if (mTrialHintRelativeLayout != null && mTrialHintRelativeLayout.isShow()) {
                    mTrialHintRelativeLayout.close();
                }
                return false;
            }
        });
        // Scrolling closes the header menu and keeps the header hint in step with the section at
        // the top of the list.
        mResultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private static final int HINT_VIEW_CHANGED_DELAY = 100;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mIsMenuShow) {
                    closeMenu();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Reads the section name that the adapter tags on each row view. Rows without a
                // name carry a null tag and are skipped.
                if (mResultListView.getChildAt(0) != null
                        && mResultListView.getChildAt(0).getTag(
                        R.string.oxford_header_hint_scenario) != null) {
                    final String hint = mResultListView.getChildAt(0).getTag(
                            R.string.oxford_header_hint_scenario).toString();
                    if (hint.equals(mContext.getString(R.string.oxford_header_hint_scenario))) {
                        mCurrentMarkIndex = 0;
                    }
                    if (hint.equals(mContext.getString(R.string.oxford_header_hint_idiom))) {
                        mCurrentMarkIndex = 1;
                    }
                    if (hint.equals(mContext.getString(R.string.oxford_header_hint_vp))) {
                        mCurrentMarkIndex = 2;
                    }
                    if (hint.equals(mContext.getString(R.string.oxford_header_hint_dr))) {
                        mCurrentMarkIndex = 3;
                    }
                    if (hint.equals(mContext.getString(R.string.oxford_header_hint_wf))) {
                        mCurrentMarkIndex = 4;
                    }
                    // The text change is posted with a short delay, and only when the hint differs
                    // or is blank.
                    if (!hint.equals(mHeaderHintTextView.getText().toString())
                            || mHeaderHintTextView.getText().toString().equals("")) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHeaderHintTextView.setText(hint);
                            }
                        }, HINT_VIEW_CHANGED_DELAY);
                    }
                }
            }
        });
        // Created here, so every message and runnable posted in this class runs on the calling
        // thread.
        mHandler = new Handler(this);
        mOxfordWord = name;
        // Only logged-in users with the database file on disk take the offline route.
        if (BaseUtils.isLogin(mContext) && Utils.isFileExist(OXFORDDB_PATH)) {
            DecryptResult tag = new DecryptResult();
            String word = mOxfordWord;
            // When the word is missing and the inflection table exists, try its base form first.
            // Failing that, and if the patch database exists, look for a verb phrase; a match
            // switches to extraction of the vphrase_block that contains the typed word.
            if (!OxfordOfflineDBManager.getInstance(mContext).checkOxfordHasWord(mOxfordWord)
                    && OxfordOfflineDBManager.getInstance(mContext).checkDeformationTableExist()) {
                // 判断是否为变形词
                String baseWord = OxfordOfflineDBManager.getInstance(mContext)
                        .getSourceWord(mOxfordWord);
                if (!TextUtils.isEmpty(baseWord)) {
                    mSourceSynWord = baseWord;
                    word = baseWord;
                } else if (Utils.isFileExist(OXFORDDB_PATCH_PATH)) {
                    // 动词短语提取模式
                    String verbPhrase = OxfordOfflinePatchDBManager.getInstance().
                            getVerbPhrase(mOxfordWord);
                    if (!TextUtils.isEmpty(verbPhrase)) {
                        mSourceSynWord = verbPhrase;
                        word = verbPhrase;
                        mIsExtractMode = true;
                        mExtractWord = mOxfordWord;
                        mWhichBlock = "vphrase_block";
                    }
                }
            }
            String dbMeant = OxfordOfflineDBManager.getInstance(mContext).getMean(word);
            String cipher = Utils.getString(mContext, "OXFORD_OFFLINEDICT_LICENSE", "");
            // Without a stored license cipher or a paid state, retCode stays 0 and nothing is
            // decrypted, so the method falls through to the network path. An expired license only
            // raises the one-time overdue flag and falls through in the same way.
            if (TextUtils.isEmpty(cipher) || !KApp.getApplication().isOxfordPaid()) {
                tag.retCode = 0;//无钥匙
            } else if (KApp.getApplication().isOxfordExpired()) {
                if (!Utils.isContainString(mContext, "oxford_overdue")) {
                    mIsOverDue = true;
                }
            } else {
                // Decrypts the stored text with the license. retCode 0 means success; 109 raises
                // the overdue flag unless it was recorded earlier.
                String strKeyValue = Crypto.decryptDictText(2, dbMeant, cipher, tag);
                if (tag.retCode != 0) {
                    if (tag.retCode == 109) {
                        if (!Utils.isContainString(mContext, "oxford_overdue")) {
                            mIsOverDue = true;
                        }
                    }
                } else {
                    //自动弹出
                    Log.d(TAG, "xxx v1:" + Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1));
                    Log.d(TAG, "xxx v2:" + Utils.getInteger(mContext, "OXFORDV_FLAG", 1));
                    // The version hint (mode 5) shows once per version: after showing,
                    // OXFORDV_FLAG becomes one more than LASTEST_OXFORD_VERSION. With latest 3 and
                    // flag 3 it shows and the flag becomes 4; next time 3 >= 4 fails.
                    if (mTrialHintRelativeLayout != null && Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1)
                            >= Utils.getInteger(mContext, "OXFORDV_FLAG", 1)) {
                        mTrialHintRelativeLayout.mIsNeedShow = true;
                        mTrialHintRelativeLayout.mMode = 5;
                        Utils.saveInteger(mContext, "OXFORDV_FLAG",
                                Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1) + 1);
                    }
                    // Any error while parsing or showing the offline entry is only logged, and the
                    // code continues into the network path.
                    try {
                        if (OxfordOfflineDBManager.getInstance(mContext).hasSyn(word)) {
                            mOxfordSyn = 1;
                            mHasOfflineSyn = true;
                        } else {
                            mOxfordSyn = 0;
                            mHasOfflineSyn = false;
                        }
                        if (mIsExtractMode) {
                            startExtractAndParseOxfordDict(new JSONArray(strKeyValue));
                        } else {
                            startLoadContent(new JSONArray(strKeyValue));
                        }
                        showOxfordContent();
                        Log.e(TAG, "oxford offline");
                        Utils.saveString(mContext, "oxford_trial_hint", "0"); // 0为非试用期，1位试用期
                        if (mOnOfflineListener != null) {
                            mOnOfflineListener.isOffline(true);
                        }
                        DBManage.getInstance(mContext).saveSearchData(0, mOxfordWord);
                        Utils.checkSearchCount(context, mOxfordMainView, "牛津");
                        // Success offline: the search is saved, the search counter is checked, and
                        // no network request is made.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Every path from here is treated as online.
        if (mOnOfflineListener != null) {
            mOnOfflineListener.isOffline(false);
        }

        // The caller does not want a network request: show the plain no-result layout, which has
        // no button.
        if (!isNeedNetWork) {
            setNoResult(context, 0, isNeedNetWork);
            return false;
        }

        // With a connection, show the loading dialog and request statistics and trial data;
        // handleMessage continues from the reply. Without one, checkLogin falls back to the cache
        // or a prompt to connect.
        if (Utils.isNetConnectNoMsg(mContext)) { // 有网络-正常流程
            startLoad("");
            initStat();
        } else { // 无网络
            checkLogin(context);
        }
        return true;
    }

    /**
     * Runs on a new thread and tries the disk cache first, then a POST download when online. Each
     * outcome ends either in netResult, which posts its UI work, or in the no-network view posted
     * to mHandler. A cache entry that splits into fewer than two parts ends the thread without any
     * further action.
     */
    private void checkCacheAndDownloadData(final Context context, final String word) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = null;
                try {
                    content = NetCatch.getNetContent(mOxfordWord + OXFORD_SUFFIX);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 缓存的数据
                if (!TextUtils.isEmpty(content)) {
                    // Const.CACHE_SPLIT_STRING separates the parts of the cached text; the
                    // dictionary JSON is the second part.
                    String[] parts = content.split(Const.CACHE_SPLIT_STRING);
                    if (parts.length > 1) {
                        netResult(null, parts[1]);
                    }
                } else if (!Utils.isNetConnectNoMsg(context)) {// 无网络
                    stopLoad();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            View inflate = LayoutInflater.from(context).inflate(R.layout.oxford_no_net, mGrandparentView, false);
                            showAlertForNetwork(R.string.alert_network_checksetting_text, R.string.alert_network_checksetting_btn_text, new Runnable() {
                                @Override
                                public void run() {
                                    Utils.startSettings(context);
                                }
                            }, context, inflate);
                        }
                    });
                } else {// 没有缓存，也需要联网，则走网络下载接口
                    try {
                        // A non-200 status or any exception passes an empty string, which
                        // netResult turns into the network-error layout.
                        Response response = createPostRequest(word, MSG_NET_DOWNLOAD).execute();
                        if (response.code() == 200) {
                            String strRet = response.body().string();
                            netResult(null, strRet);
                        } else {
                            netResult(null, "");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        netResult(null, "");
                    }
                }
            }
        }).start();
    }

    /**
     * May be called from a worker thread, so all view changes are posted to mHandler. Empty input
     * shows the network-error layout. Otherwise the "message" object is stored in mShiyiObject
     * before initAllNetData is posted. stopLoad can be posted several times; it only dismisses a
     * dialog that is still showing.
     */
    @Override
    public void netResult(RequestEntry request, Object json) {
        String strJson = (String) json;
        // A cancelled dialog means the user gave up, so the result is dropped.
        if (isDialogCancel) {
            stopLoad();
            return;
        }

        if (TextUtils.isEmpty(strJson)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setNoResult(mContext, 1, true);
                }
            });
            stopLoad();
            return;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                mShiyiObject = jsonObject.getJSONObject("message");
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
                // Unregisters after any parse outcome, including a JSON error.
                NetManage.getInstence().unRegisterNet(REGISTER_ID, this);
            }
        }
        stopLoad();
    }

    /**
     * Decrypts the "dict" field and checks auth_flag. Any value other than 0 or 3, including -1
     * when the fields could not be read, shows the network-error layout. A null or empty
     * dictionary shows no-result and sends an error report. Otherwise the entry is parsed, shown,
     * and saved as a network search.
     */
    public void initAllNetData(Context context, String name) {
        if (mShiyiObject == null) { // 在线数据为空时
            if (!Utils.isNetConnectNoMsg(context)) {
                orderToConnectNet(context);
            } else {
                setNoResult(context, 1, true);
            }
            return;
        }

        JSONArray shiyiDictArray = null;
        int authFlag = -1;
        try {
            JSONObject oxfordObject = mShiyiObject.getJSONObject("oxford");
            String encryptedContent = oxfordObject.getString("dict");
            authFlag = oxfordObject.getInt("auth_flag");
            String dictContent = Crypto.decryptOxfordOnline(encryptedContent, new DecryptResult());
            shiyiDictArray = new JSONArray(dictContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (authFlag != 0 && authFlag != 3) { // 没权限
            setNoResult(context, 1, true);
        } else if (shiyiDictArray == null) {
            setNoResult(context, 0, true);
            startFeedback(createErrorFeedbackRequest("dict is null!!"));
        } else if (shiyiDictArray.length() == 0) {
            setNoResult(context, 0, true);
            startFeedback(createErrorFeedbackRequest("dict is not null, but length is 0!!"));
        } else {
            startLoadContent(shiyiDictArray);
            showOxfordContent();
            DBManage.getInstance(mContext).saveNetSearchData(0, name);
            Utils.checkSearchCount(context, mOxfordMainView, "牛津");
        }
    }

    /**
     * Online and logged in: update the tab label, queue the overdue or device-limit hints, then
     * load. Online and not logged in: show the login prompt. Offline without recorded permission:
     * ask for a connection. Offline with permission: try the cache, then the offline no-result
     * layout if offline dictionaries are usable, else ask for a connection.
     */
    private void checkLogin(Context context) {
        mIsShowResult = true;
        if (Utils.isNetConnectNoMsg(context)) {
            if (!BaseUtils.isLogin(context)) {
                startLogin(0, context);
                mIsShowResult = false;
                stopLoad();
            }

            // Loading is skipped when there is no pager or the pager is not visible.
            if (mIsShowResult
                    && mViewPager != null && mViewPager.getVisibility() == View.VISIBLE) {
                // 在线查牛津词典以及体验的时候显示更改后的词典名
                if (mTvOxfordText != null && !(mTvOxfordText.getText().toString().equals(mContext.getString(R.string.tab_oxford_text)))) {
                    Utils.saveString(mContext, "oxford_trial_hint", "0");//0为非试用期，1位试用期
                    mTvOxfordText.setText(R.string.tab_oxford_text);
                }
                if (mIsOverDue) {
                    mTrialHintRelativeLayout.mIsNeedShow = true;
                    mTrialHintRelativeLayout.mMode = 4;
                    Utils.saveString(mContext, "oxford_overdue", "1");
                }
                // The device-limit hint (mode 6) overrides any mode set just above, and its stored
                // key keeps it from showing again.
                if (KApp.getApplication().isOxfordExceedDeviceLimit() &&
                        !Utils.isContainString(mContext, "oxford_hint_devices_limit")) {
                    mTrialHintRelativeLayout.mIsNeedShow = true;
                    mTrialHintRelativeLayout.mMode = 6;
                    Utils.saveString(mContext, "oxford_hint_devices_limit", "1");
                }
                checkCacheAndDownloadData(context, mOxfordWord);
            }
        } else {// 没网络就加载本地，或弹提示
            // "0" is the default when no permission has been stored.
            if (Utils.getString(context, "oxford_permission", "0").equals("0")) {
                orderToConnectNet(context);
            } else {
                String content = null;
                try {
                    content = NetCatch.getNetContent(mOxfordWord + OXFORD_SUFFIX);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(content)) {
                    String[] parts = content.split(Const.CACHE_SPLIT_STRING);
                    if (parts.length > 1) {
                        netResult(null, parts[1]);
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
     * Replaces the host's content with the no-network view; its button opens the system settings.
     */
    private void orderToConnectNet(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.oxford_no_net, mGrandparentView, false);
        showAlertForNetwork(R.string.alert_network_checksetting_text, R.string.alert_network_checksetting_btn_text, new Runnable() {
            @Override
            public void run() {
                Utils.startSettings(mContext);
            }
        }, context, inflate);
    }

    /**
     * A parse error is only logged. mOxfordWordBeans then keeps its previous value, because the
     * assignment never happens.
     */
    private void startLoadContent(JSONArray jsonArray) {
        try {
            mOxfordWordBeans = parseOxfordDict(jsonArray);
        } catch (Exception e) {
            Log.e("dev OxfordParseError", "Oxford json parse has error!!!!!!!");
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds group and child rows for one part of one word. The first block of each section kind
     * records its start in mMarks. For the idiom, verb-phrase, derivative and word-family kinds, a
     * divider group with no children is added first, so the mark points just past the divider.
     * Each block then appends its own rows through createRowList. Example: blocks [scenario,
     * scenario, idiom] give mMarks[0]=0, scenario groups at 0 and 1, the idiom divider at 2, and
     * mMarks[1]=3.
     */
    private void getAllRowBeans(int wordIndex, int partIndex) {
        // A word whose body was empty has null partBeans; the method then returns before clearing,
        // so the old rows stay.
        if (mOxfordWordBeans.get(wordIndex).partBeans == null) {
            return;
        }
        ArrayList<OxfordBlockBean> blockBeans;
        blockBeans = mOxfordWordBeans.get(wordIndex).partBeans.get(partIndex).blockBeanList;

        // Must come before the loop, because the block beans read and advance the counters it
        // resets.
        clearEverything();
        mAllGroupRowBeans = new ArrayList<>();
        mAllChildListMap = new HashMap<>();

        for (OxfordBlockBean bean : blockBeans) {
            if (bean instanceof ScenarioBlockBean || bean instanceof NormalBlockBean) {
                if (mMarks[0] == -1) {
                    mMarks[0] = mAllGroupRowBeans.size();
                }
            } else if (bean instanceof IdiomBlockBean) {
                if (mMarks[1] == -1) {
                    OxfordRowBean rowBean = new OxfordRowBean();
                    if (mIsPhrase) {
                        rowBean.bigDivider = mContext
                                .getString(R.string.oxford_header_hint_about_phrase);
                    } else {
                        rowBean.bigDivider = mContext.getString(R.string.oxford_header_hint_idiom);
                    }
                    mAllGroupRowBeans.add(rowBean);
                    mAllChildListMap.put(rowBean, new ArrayList<OxfordRowBean>());
                    mMarks[1] = mAllGroupRowBeans.size();
                }
            } else if (bean instanceof VerbPhraseBean) {
                if (mMarks[2] == -1) {
                    OxfordRowBean rowBean = new OxfordRowBean();
                    if (mIsPhrase) {
                        rowBean.bigDivider = mContext
                                .getString(R.string.oxford_header_hint_about_phrase);
                    } else {
                        rowBean.bigDivider = mContext.getString(R.string.oxford_header_hint_vp);
                    }
                    mAllGroupRowBeans.add(rowBean);
                    mAllChildListMap.put(rowBean, new ArrayList<OxfordRowBean>());
                    mMarks[2] = mAllGroupRowBeans.size();
                }
            } else if (bean instanceof DerivativeBlockBean) {
                if (mMarks[3] == -1) {
                    OxfordRowBean rowBean = new OxfordRowBean();
                    rowBean.bigDivider = mContext.getString(R.string.oxford_header_hint_dr);
                    mAllGroupRowBeans.add(rowBean);
                    mAllChildListMap.put(rowBean, new ArrayList<OxfordRowBean>());
                    mMarks[3] = mAllGroupRowBeans.size();
                }
            } else if (bean instanceof WordFamilyBlockBean) {
                if (mMarks[4] == -1) {
                    OxfordRowBean rowBean = new OxfordRowBean();
                    rowBean.bigDivider = mContext.getString(R.string.oxford_header_hint_wf);
                    mAllGroupRowBeans.add(rowBean);
                    mAllChildListMap.put(rowBean, new ArrayList<OxfordRowBean>());
                    mMarks[4] = mAllGroupRowBeans.size();
                }
            }
            // Called for every kind, including idiom usage, which adds no rows and only fills
            // mIdiomTip.
            bean.createRowList(bean.cellBeanList);
        }

        // Counts the absent sections; out of five, a count of three or less means at least two
        // sections are present.
        int markNum = 0;
        if (mMarks[0] == -1) {
            ++markNum;
        }
        if (mMarks[1] == -1) {
            ++markNum;
        }
        if (mMarks[2] == -1) {
            ++markNum;
        }
        if (mMarks[3] == -1) {
            ++markNum;
        }
        if (mMarks[4] == -1) {
            ++markNum;
        }

        // The menu entries and the header click handler are set up only when at least two sections
        // exist. The menu button stays hidden on both branches.
        if (markNum <= 3) {
            mHeaderMenuButton.setVisibility(View.GONE);
            // 设置上面menu的选项数据
            for (int i = 0; i < mMarks.length; i++) {
                if (mMarks[i] != -1) {
                    switch (i) {
                        case 0:
                            mMarkTextViews[0] = createTvMark(
                                    mContext.getString(R.string.oxford_header_hint_scenario_short),
                                    0);
                            break;
                        case 1:
                            if (mIsPhrase) {
                                mMarkTextViews[1] = createTvMark(mContext
                                        .getString(R.string.oxford_header_hint_about_phrase), 1);
                            } else {
                                mMarkTextViews[1] = createTvMark(
                                        mContext.getString(
                                                R.string.oxford_header_hint_idiom_short), 1);
                            }
                            break;
                        case 2:
                            if (mIsPhrase) {
                                mMarkTextViews[1] = createTvMark(mContext
                                        .getString(R.string.oxford_header_hint_about_phrase), 1);
                            } else {
                                mMarkTextViews[2] = createTvMark(mContext
                                        .getString(R.string.oxford_header_hint_vp_short), 2);
                            }
                            break;
                        case 3:
                            mMarkTextViews[3] = createTvMark(mContext
                                    .getString(R.string.oxford_header_hint_dr), 3);
                            break;
                        case 4:
                            mMarkTextViews[4] = createTvMark(mContext
                                    .getString(R.string.oxford_header_hint_wf), 4);
                            break;
                    }
                }
            }

            // Toggles the menu. Opening adds every present entry except the section at the top,
            // measures the menu unconstrained, and slides it in from its own width to the left.
            mHeaderHintTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsMenuShow) {
                        closeMenu();
                    } else {
                        for (int i = 0; i < mMarkTextViews.length; i++) {
                            // 除掉当前的mark
                            if (mMarkTextViews[i] != null && i != mCurrentMarkIndex) {
                                mHeaderMenu.addView(mMarkTextViews[i]);
                            }
                        }
                        mHeaderMenu.measure(0, 0);
                        createMenuOpenAnimation(mHeaderMenu.getMeasuredWidth());

                        mIsMenuShow = true;
                    }
                }
            });
        } else {
            mHeaderMenuButton.setVisibility(View.GONE);
        }
    }

    /**
     * 加Menu项的打开动画
     */
    private void createMenuOpenAnimation(int startValue) {
        // Moves the menu on X from -startValue to 0 while fading it from 0 to 1, both with
        // deceleration, over MENU_ANIMATOR_DURATION.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationX = new ObjectAnimator();
        translationX.setProperty(View.TRANSLATION_X);
        translationX.setInterpolator(new DecelerateInterpolator());
        translationX.setTarget(mHeaderMenu);
        translationX.setFloatValues(-startValue, 0);

        ObjectAnimator alpha = new ObjectAnimator();
        alpha.setProperty(View.ALPHA);
        alpha.setInterpolator(new DecelerateInterpolator());
        alpha.setTarget(mHeaderMenu);
        alpha.setFloatValues(0, 1);

        animatorSet.setDuration(MENU_ANIMATOR_DURATION);
        animatorSet.playTogether(translationX, alpha);
        animatorSet.start();
    }

    /**
     * 加Menu项的收起动画
     */
    private void createMenuCloseAnimation(int endValue) {
        // Reverse of the open animation. Entries are removed, mIsMenuShow is cleared and the menu
        // is enabled again only when it ends, so a second close cannot start halfway through.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationX = new ObjectAnimator();
        translationX.setProperty(View.TRANSLATION_X);
        translationX.setInterpolator(new DecelerateInterpolator());
        translationX.setTarget(mHeaderMenu);
        translationX.setFloatValues(0, -endValue);

        ObjectAnimator alpha = new ObjectAnimator();
        alpha.setProperty(View.ALPHA);
        alpha.setInterpolator(new DecelerateInterpolator());
        alpha.setTarget(mHeaderMenu);
        alpha.setFloatValues(1, 0);

        animatorSet.setDuration(MENU_ANIMATOR_DURATION);
        animatorSet.playTogether(translationX, alpha);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mHeaderMenu.removeAllViews();
                mIsMenuShow = false;
                mHeaderMenu.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * Resets per-part state before rows are rebuilt. An open menu is emptied at once, without the
     * close animation.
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
        // 设置menu不可点击，避免动画未结束之前就点击回调了
        mHeaderMenu.setEnabled(false);
        createMenuCloseAnimation(mHeaderMenu.getWidth());
    }

    /**
     * Tapping an entry closes the menu and, after the animation's duration, selects the group
     * position that mMarks holds for markIndex.
     */
    private TextView createTvMark(String title, final int markIndex) {
        TextView textView = new OxfordMeunItemTextView(mContext, title);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先关闭menu，然后再移动到指定位置
                closeMenu();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int position = 0;
                        switch (markIndex) {
                            case 0:
                                position = mMarks[0];
                                break;
                            case 1:
                                position = mMarks[1];
                                break;
                            case 2:
                                position = mMarks[2];
                                break;
                            case 3:
                                position = mMarks[3];
                                break;
                            case 4:
                                position = mMarks[4];
                                break;
                        }
                        mResultListView.setSelectedGroup(position);
                    }
                }, MENU_ANIMATOR_DURATION);
            }
        });
        return textView;
    }

    /**
     * Request list codes sent to the server: 2001 downloads the entry, and 2002 together with 2003
     * fetches statistics.
     */
    private static final int MSG_NET_DOWNLOAD = 2001;

    private static final int MSG_NET_INIT_STAT = 2002;

    private static final int MSG_ANALYSIS_STAT = 2003;

    /**
     * Handler codes. handleMessage also uses -1, 0 and 1 in the same switch, so new codes must not
     * reuse those values.
     */
    private static final int MSG_NET_RESULT_TRIAL = 3;

    private static final int MSG_NET_RESULT_IO_ERROR = -2;

    private static final int MSG_NET_RESULT_NO_RESULT = 2;

    /**
     * Creates one header label per word, numbered from 1 when there are several and 0 when there
     * is one, with an optional notice icon whose text joins the head's notice cells with newlines.
     * Tapping an unselected label makes it current and rebuilds its parts and content. mIsPhrase
     * is set per word, so after the loop it holds the last word's value.
     */
    private void setHeaderWord() {
        LinearLayout oxfordHeaderWord = (LinearLayout) mOxfordMainView
                .findViewById(R.id.oxford_header_word);
        oxfordHeaderWord.removeAllViews();
        // 设置word header
        for (int i = 0; i < mOxfordWordBeans.size(); i++) {
            final int position = i;
            final OxfordWordBean wordBean = mOxfordWordBeans.get(i);
            mIsPhrase = (wordBean.headBean.phrase != 0);
            OxfordHeaderWordTextView textView;
            if (mOxfordWordBeans.size() > 1) {
                textView = new OxfordHeaderWordTextView(
                        mContext, wordBean.headBean.oxfordWord, position + 1);
            } else {
                textView = new OxfordHeaderWordTextView(
                        mContext, wordBean.headBean.oxfordWord, 0);
            }
            textView.setTag(position);
            mWordsTextViewList.add(textView);
            textView.setOnClickListener(new View.OnClickListener() {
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
            oxfordHeaderWord.addView(textView);

            if (wordBean.headBean.noticeBeans != null) {
                final ArrayList<View> views = new ArrayList<>();//气泡
                final StringBuilder content = new StringBuilder();
                for (OxfordCellBean cellBean : wordBean.headBean.noticeBeans) {
                    content.append(cellBean.content).append("\n");
                }

                LayoutInflater inflater = LayoutInflater.from(mContext);
                // The icon view is added hidden, and the list holding it is stored on the word
                // label under the oxford_header_word key.
                final View view = inflater.inflate(R.layout.oxford_notice_base_layout, null);
                final ImageView iv = (ImageView) view.findViewById(R.id.oxford_tip_icon);
                oxfordHeaderWord.addView(view);
                views.add(view);
                view.setVisibility(View.GONE);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's tag records whether a popup was opened: null opens one and
                        // sets "true"; otherwise the tag is cleared, so the next tap opens a popup
                        // again.
                        Object tag = v.getTag();
                        if (tag == null) {
                            NoticeWindow window = new NoticeWindow();
                            int[] mTopLocation = new int[2];
                            view.getLocationInWindow(mTopLocation);
                            int mScreenX = mTopLocation[0];
                            int mScreenY = mTopLocation[1];
                            window.initWindow(mScreenX, mScreenY, mContext,
                                    content.toString(), view, iv, null);
                            v.setTag("true");
                        } else {
                            v.setTag(null);
                        }
                    }
                });
                textView.setTag(R.id.oxford_header_word, views);
            }
            if (i == 0) {
                // The first label starts selected, to match the first word that is shown.
                textView.setPartSelected(0);
            }
        }

        // A new search starts from the first word, which is the one shown as selected above.
        mWordIndex = 0;
        setHeaderOthers(mOxfordWordBeans.get(mWordIndex).headBean);
    }

    /**
     * Sets the phonogram line and the header margins, creates a selector for each speech part of
     * the word, and loads part 0.
     */
    private void setHeaderOthers(final OxfordHeadBean headBean) {
        TextView stone = (TextView) mOxfordMainView.findViewById(R.id.oxford_header_phonogram);

        LinearLayout oxfordHeaderParts = (LinearLayout) mOxfordMainView
                .findViewById(R.id.oxford_header_parts);

        // 修改词性和词典词典的距离
        LinearLayout oxfordHeaderWord = (LinearLayout) mOxfordMainView
                .findViewById(R.id.oxford_header_word);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oxfordHeaderWord.getLayoutParams();

        // New-style phonograms, or a phrase without one, hide the phonogram line and use 20dp top
        // and 8dp bottom margins. Any other case uses an 8.5dp top margin and shows the phonogram.
        if (mIsNewPhonogram) {
            layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20, mContext.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    mContext.getResources().getDisplayMetrics()));
            stone.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(headBean.phonogram) && mIsPhrase) { // 短语并且没有音标时
            layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20, mContext.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    mContext.getResources().getDisplayMetrics()));
            stone.setVisibility(View.GONE);
        } else {
            layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8.5f, mContext.getResources().getDisplayMetrics()), 0, 0);
            stone.setText(headBean.phonogram);
            stone.setVisibility(View.VISIBLE);
        }

        // 配置词性和解释
        oxfordHeaderParts.removeAllViews();
        mPartsImageViewList = new ArrayList<OxfordHeaderPartCycleImageView>();
        if (headBean.partList != null) {
            if (headBean.partList.size() >= 2) {
                Utils.addIntegerTimesAsync(mContext, "oxford-2+charact-show", 1);
            }
            for (int i = 0; i < headBean.partList.size(); i++) {
                final OxfordHeaderPartCycleImageView pcimAnim = new OxfordHeaderPartCycleImageView(
                        mContext);
                String content = headBean.partList.get(i);
                pcimAnim.setText(content);
                // The plain tag holds the part index for the click handler; the keyed tag holds
                // the part text for checkPartSelected and onResume.
                pcimAnim.setTag(i);// 记录分组位置
                pcimAnim.setTag(R.string.oxford_header_hint_scenario, content);
                mPartsImageViewList.add(pcimAnim);
                pcimAnim.setPartSelected(0, content);
                pcimAnim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((OxfordHeaderPartCycleImageView) v).mIsSelected) {
                            return;
                        }
                        if (headBean.partList.size() >= 2) {
                            Utils.addIntegerTimesAsync(mContext, "oxford-2+charact-click", 1);
                        }
                        // The selector's index is also the index into partBeans that
                        // getAllRowBeans reads.
                        int index = (int) v.getTag();
                        checkPartSelected(index);
                        loadPartsContent(index);
                    }
                });
                oxfordHeaderParts.addView(pcimAnim);
            }
        }

        // 默认第一个
        loadPartsContent(0);
    }

    /**
     * Switches the list to another part with a cross-fade. A copy of the list's drawing cache is
     * shown in mFakeList while the list is made transparent, the adapter is cleared, the rows are
     * rebuilt, and 120ms later setListAdapter installs the new adapter. Without a cache, or if
     * copying runs out of memory, the switch happens without animation.
     */
    private void loadPartsContent(int partIndex) {
        mContents = "";

        Bitmap bitmap = null;
        boolean isAnim = true;

        mResultListView.setDrawingCacheEnabled(true);
        bitmap = mResultListView.getDrawingCache();
        if (bitmap != null) {
            if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                mFakeListBitmap.recycle();
            }
            mFakeListBitmap = null;
            try {
                mFakeListBitmap = Bitmap.createBitmap(bitmap);
                // The original cache bitmap is recycled; only the copy is kept for the overlay.
                bitmap.recycle();
                mFakeList.setImageBitmap(mFakeListBitmap);
                mFakeList.setAlpha(1);
                mFakeList.setVisibility(View.VISIBLE);
                mResultListView.setAlpha(0);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                isAnim = false;
            }
        } else {
            isAnim = false;
        }
        mResultListView.setDrawingCacheEnabled(false);

        // The cast picks the AnimatedExpandableListAdapter overload of setAdapter for the null
        // value.
        mResultListView.setAdapter((AnimatedExpandableListView.AnimatedExpandableListAdapter) null);

        getAllRowBeans(mWordIndex, partIndex);

        final boolean finalIsAnim = isAnim;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setListAdapter(finalIsAnim);
            }
        }, 120);
    }

    /**
     * Each selector receives the chosen index together with its own text.
     */
    private void checkPartSelected(int position) {
        for (OxfordHeaderPartCycleImageView iv : mPartsImageViewList) {
            String content = (String) iv.getTag(R.string.oxford_header_hint_scenario);
            iv.setPartSelected(position, content);
        }
    }

    private void checkWordSelected(int position) {
        for (OxfordHeaderWordTextView tv : mWordsTextViewList) {
            tv.setPartSelected(position);
        }
    }

    /**
     * Finds the first block named mWhichBlock whose first cell equals mExtractWord and wraps that
     * block as a one-word entry. The head holds mExtractWord, an empty phonogram and speech list,
     * and phrase 1; the body is one part that contains the block as a scenario_block. If no block
     * matches, building the array fails and the error is only logged.
     */
    private void startExtractAndParseOxfordDict(final JSONArray jsonArray) {
        try {
            String innerStr = "";
            for (int i = 0, size = jsonArray.length(); i < size; ++i) {
                innerStr = extractOxfordWord(jsonArray.getJSONObject(i));
                if (!innerStr.isEmpty()) {
                    break;
                }
            }
            JSONArray dictArray = new JSONArray();
            JSONObject wordObject = new JSONObject();
            JSONObject headObject = new JSONObject();
            headObject.put("word", mExtractWord);
            headObject.put("phonogram", "");
            headObject.put("speech", new JSONArray());
            headObject.put("phrase", 1);

            JSONArray bodyArray = new JSONArray();
            JSONObject blockObject = new JSONObject();
            JSONArray partArray = new JSONArray();
            blockObject.put("scenario_block", new JSONArray(innerStr));
            partArray.put(blockObject);
            bodyArray.put(partArray);

            wordObject.put("head", headObject);
            wordObject.put("body", bodyArray);

            dictArray.put(wordObject);

            startLoadContent(dictArray);
        } catch (Exception e) {
            Log.e("oxford error", "oxford extract error");
            e.printStackTrace();
        }
    }

    /**
     * 提取body的显示parts
     */
    private String extractOxfordWord(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.getJSONArray("body");
        return extractOxfordParts(jsonArray);
    }

    /**
     * 获取body的异同parts
     */
    private String extractOxfordParts(JSONArray jsonArray) throws Exception {
        // Returns the first non-empty match across all parts of a word's body.
        if (jsonArray.length() == 0) {
            return "";
        } else {
            String inner = "";
            for (int i = 0, size = jsonArray.length(); i < size; ++i) {
                inner = extractEachOxfordPart(jsonArray.getJSONArray(i));
                if (!inner.isEmpty()) {
                    break;
                }
            }

            return inner;
        }
    }

    /**
     * 获取part内的blocks
     */
    private String extractEachOxfordPart(JSONArray jsonArray) throws Exception {
        return extractOxfordBlocks(jsonArray);
    }

    /**
     * 获取part内的所有content
     */
    private String extractOxfordBlocks(JSONArray jsonArray) throws Exception {
        String inner = "";
        for (int i = 0, size = jsonArray.length(); i < size; ++i) {
            inner = extractOxfordEachBlock(jsonArray.getJSONObject(i));
            if (!inner.isEmpty()) {
                break;
            }
        }
        return inner;
    }

    /**
     * 获取part的某个block的数据
     */
    private String extractOxfordEachBlock(JSONObject jsonObject) throws Exception {
        // isNull is true for a missing key as well as for a JSON null.
        if (jsonObject.isNull(mWhichBlock)) {
            return "";
        }

        if (extractEachJson(jsonObject.getJSONArray(mWhichBlock))) {
            return jsonObject.getJSONArray(mWhichBlock).toString();
        } else {
            return "";
        }
    }

    private boolean extractEachJson(JSONArray jsonArray) throws Exception {
        // Matches on the block's first cell only.
        return jsonArray.optJSONObject(0).getString("content").equals(mExtractWord);
    }

    /**
     * 获取词典数据
     */
    private ArrayList<OxfordWordBean> parseOxfordDict(JSONArray jsonArray) throws Exception {
        // Expected structure: an array of words, each with "head" and "body". A body is an array
        // of parts, a part is an array of block objects, each block object has one key naming its
        // kind over an array of cells, and each cell has "content" and "style". A missing required
        // key throws and aborts the whole parse.
        ArrayList<OxfordWordBean> wordBeans = new ArrayList<OxfordWordBean>();
        for (int i = 0, size = jsonArray.length(); i < size; ++i) {
            wordBeans.add(parseOxfordWord(jsonArray.getJSONObject(i)));
        }
        return wordBeans;
    }

    /**
     * 详细解析
     */
    private OxfordWordBean parseOxfordWord(JSONObject jsonObject) throws Exception {
        OxfordWordBean wordBean = new OxfordWordBean();
        wordBean.headBean = parseOxfordHead(jsonObject.getJSONObject("head"));
        wordBean.partBeans = parseOxfordParts(jsonObject.getJSONArray("body"));
        return wordBean;
    }

    /**
     * 获取body的异同parts
     */
    private ArrayList<OxfordPartBean> parseOxfordParts(JSONArray jsonArray) throws Exception {
        // An empty body gives null partBeans, which getAllRowBeans treats as nothing to show.
        if (jsonArray.length() == 0) {
            return null;
        } else {
            ArrayList<OxfordPartBean> beans = new ArrayList<OxfordPartBean>();
            for (int i = 0, size = jsonArray.length(); i < size; ++i) {
                beans.add(parseEachOxfordPart(jsonArray.getJSONArray(i)));
            }
            return beans;
        }
    }

    /**
     * 获取part内的blocks
     */
    private OxfordPartBean parseEachOxfordPart(JSONArray jsonArray) throws Exception {
        OxfordPartBean bean = new OxfordPartBean();
        bean.blockBeanList = parseOxfordBlocks(jsonArray);
        return bean;
    }

    /**
     * 获取part内的所有content
     */
    private ArrayList<OxfordBlockBean> parseOxfordBlocks(JSONArray jsonArray) throws Exception {
        ArrayList<OxfordBlockBean> blockBeans = new ArrayList<OxfordBlockBean>();
        for (int i = 0, size = jsonArray.length(); i < size; ++i) {
            blockBeans.add(parseOxfordEachBlock(jsonArray.getJSONObject(i)));
        }
        return blockBeans;
    }

    /**
     * 获取part的某个block的数据
     */
    private OxfordBlockBean parseOxfordEachBlock(JSONObject jsonObject) throws Exception {
        // The first non-null key, checked in this order, decides the block kind. An object with
        // none of these keys leaves null in the block list.
        OxfordBlockBean blockBean = null;
        if (!jsonObject.isNull("normal_block")) {
            blockBean = new NormalBlockBean();
            blockBean.cellBeanList = parseOxfordCells(jsonObject.getJSONArray("normal_block"));
        } else if (!jsonObject.isNull("scenario_block")) {
            blockBean = new ScenarioBlockBean();
            blockBean.cellBeanList = parseOxfordCells(jsonObject.getJSONArray("scenario_block"));
        } else if (!jsonObject.isNull("idiom_block")) {
            blockBean = new IdiomBlockBean();
            blockBean.cellBeanList = parseOxfordCells(jsonObject.getJSONArray("idiom_block"));
        } else if (!jsonObject.isNull("vphrase_block")) {
            blockBean = new VerbPhraseBean();
            blockBean.cellBeanList = parseOxfordCells(jsonObject.getJSONArray("vphrase_block"));
        } else if (!jsonObject.isNull("idiom_usage_block")) {
            blockBean = new IdiomUsageBlockBean();
            blockBean.cellBeanList = parseOxfordCells(jsonObject.getJSONArray("idiom_usage_block"));
        } else if (!jsonObject.isNull("derivative_block")) {
            blockBean = new DerivativeBlockBean();
            blockBean.cellBeanList = parseOxfordCells(
                    jsonObject.getJSONArray("derivative_block"));
        } else if (!jsonObject.isNull("wordfamily_block")) {
            blockBean = new WordFamilyBlockBean();
            blockBean.cellBeanList = parseOxfordCells(
                    jsonObject.getJSONArray("wordfamily_block"));
        }
        return blockBean;
    }

    /**
     * 获取content类
     */
    private ArrayList<OxfordCellBean> parseOxfordCells(JSONArray jsonArray) throws Exception {
        ArrayList<OxfordCellBean> cellBeans = new ArrayList<OxfordCellBean>();
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            cellBeans.add(parseOxfordEachCell(jsonArray.getJSONObject(i)));
        }
        return cellBeans;
    }

    /**
     * 获取每一行
     */
    private OxfordCellBean parseOxfordEachCell(JSONObject jsonObject) throws Exception {
        OxfordCellBean cellBean = new OxfordCellBean();
        cellBean.content = jsonObject.getString("content");
        cellBean.styleBean = parseOxfordStyle(jsonObject.getJSONObject("style"));
        return cellBean;
    }

    /**
     * 解析每一行的格式字段
     */
    private OxfordStyleBean parseOxfordStyle(JSONObject jsonObject) throws Exception {
        // Style fields that are absent or null stay 0. phonogram uses optInt, which also gives 0
        // for a value that is not a number.
        OxfordStyleBean bean = new OxfordStyleBean();
        if (!jsonObject.isNull("linebreak")) {
            bean.lineBreak = jsonObject.getInt("linebreak");
        }
        if (!jsonObject.isNull("language")) {
            bean.language = jsonObject.getInt("language");
        }
        if (!jsonObject.isNull("exam_sent")) {
            bean.exampleSentence = jsonObject.getInt("exam_sent");
        }
        if (!jsonObject.isNull("syn")) {
            bean.syn = jsonObject.getInt("syn");
        }
        if (!jsonObject.isNull("notice")) {
            bean.notice = jsonObject.getInt("notice");
        }
        if (!jsonObject.isNull("black")) {
            bean.black = jsonObject.getInt("black");
        }

        //音标显示
        bean.phonogram = jsonObject.optInt("phonogram");
        return bean;
    }

    /**
     * 获取头数据
     */
    private OxfordHeadBean parseOxfordHead(JSONObject jsonObject) throws Exception {
        // Also sets the shared mIsNewPhonogram; when an entry has several words, the last head
        // parsed decides its value.
        OxfordHeadBean headBean = new OxfordHeadBean();
        headBean.oxfordWord = jsonObject.getString("word");

        if (!jsonObject.isNull("phrase")) {
            headBean.phrase = jsonObject.getInt("phrase");
        }
        if (!jsonObject.isNull("phonogram")) {
            headBean.phonogram = jsonObject.getString("phonogram");
        }

        mIsNewPhonogram = jsonObject.optInt("is_new_phonogram", 0) == 1;

        if (!jsonObject.isNull("speech")) {
            ArrayList<String> strings = new ArrayList<String>();
            JSONArray jsonArray = jsonObject.getJSONArray("speech");
            for (int i = 0, size = jsonArray.length(); i < size; ++i) {
                strings.add(jsonArray.getString(i));
            }
            headBean.partList = strings;
        }
        if (!jsonObject.isNull("notice")) {
            headBean.noticeBeans = parseOxfordCells(jsonObject.getJSONArray("notice"));
        }
        return headBean;
    }

    /**
     * 登陆界面 binding界面
     *
     * @param type 0:登陆 1:binding
     * @param context context
     */
    private void startLogin(final int type, final Context context) {
        // Replaces the host's content with the login-hint layout. Type 0 leads to the login screen
        // and type 1 to phone binding. FLAG_ACTIVITY_NEW_TASK is added because the context may not
        // be an Activity.
        clearViews();
        View view = LayoutInflater.from(context).inflate(R.layout.oxford_login_hint_layout, mGrandparentView, false);
        Button btnLoginHint = (Button) view.findViewById(R.id.oxford_login_button);
        TextView tvLoginHint = (TextView) view.findViewById(R.id.oxford_login_text_view);
        if (type == 0) {
            tvLoginHint.setText(R.string.oxford_login_hint_text);
            btnLoginHint.setText(R.string.login);
        } else if (type == 1) {
            tvLoginHint.setText(R.string.oxford_bind_hint_text);
            btnLoginHint.setText(R.string.btn_binding_text);
        }
        btnLoginHint.setOnClickListener(new View.OnClickListener() {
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

        mGrandparentView.addView(view);
    }

    /**
     * Builds a POST to the error-report URL, with type=oxford_error in the query and the word, the
     * last download URL and the message as form fields.
     */
    private RequestCall createErrorFeedbackRequest(String msg) {
        String url = UrlConst.SEVERE_URL + "?";

        Map<String, String> params = new LinkedHashMap<>();
        params.put("word", mOxfordWord);
        params.put("url", mFeedbackUrl);
        params.put("msg", msg);
        url += "type=oxford_error";
        return OkHttpUtils.post()
                .url(url)
                .params(params)
                .build();
    }

    /**
     * Runs the call on a new thread; failures only print a stack trace, and the response is not
     * read.
     */
    private void startFeedback(final RequestCall call) {
        new Thread(() -> {
            try {
                call.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Type 0 (no entry): with isNeedNetWork, a no-result button that calls the registered
     * listener; without it, only the no-course hint. Type 1: the network-error text without a
     * button. In both cases the file at NET_DIRECTORY plus the MD5 of the word's cache key is
     * deleted.
     */
    private void setNoResult(Context context, int type, boolean isNeedNetWork) {
        clearViews();
        View view = LayoutInflater.from(context).inflate(R.layout.oxford_login_hint_layout, mGrandparentView, false);
        Button btnLoginHint = (Button) view.findViewById(R.id.oxford_login_button);
        TextView tvLoginHint = (TextView) view.findViewById(R.id.oxford_login_text_view);
        View iconView = view.findViewById(R.id.oxford_login_logo);
        TextView mTvNoCourseHint = (TextView) view.findViewById(R.id.no_my_course_hint);
        // The logo starts out invisible, so it still takes space; type 0 with network switches it
        // to GONE.
        iconView.setVisibility(View.INVISIBLE);
        View inactivityLayout = view.findViewById(R.id.inactivity_layout);
        if (type == 0) {// 底库无结果
            if (isNeedNetWork) {
                iconView.setVisibility(View.GONE);
                tvLoginHint.setVisibility(View.GONE);
                btnLoginHint.setText(R.string.tab_oxford_no_result);
                btnLoginHint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnNoResultButtonClickListener != null) {
                            mOnNoResultButtonClickListener.onClick();
                        }
                    }
                });
                inactivityLayout.setVisibility(View.VISIBLE);
            } else {
                tvLoginHint.setVisibility(View.GONE);
                btnLoginHint.setVisibility(View.GONE);
                mTvNoCourseHint.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {// 无网络
            tvLoginHint.setText(R.string.tab_oxford_net_error);
            btnLoginHint.setVisibility(View.GONE);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
        mGrandparentView.addView(view);

        String path = Const.NET_DIRECTORY + MD5Calculator.calculateMD5(mOxfordWord + OXFORD_SUFFIX);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 在线查词请求
     */
    private void initStat() {
        // Background request for statistics, sending list 2002,2003 and trial=1. A transport
        // failure, a non-200 status, a status other than 1 or a parse error sends
        // MSG_NET_RESULT_IO_ERROR. A missing oxford_stat, or a non-phrase without statistics,
        // sends MSG_NET_RESULT_NO_RESULT. Otherwise MSG_NET_RESULT_TRIAL goes out, carrying the
        // trial object or null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    HttpClient client = new DefaultHttpClient();
                    client.getParams().setParameter("http.connection.timeout", 5000);
                    response = createPostRequest(mOxfordWord, MSG_NET_INIT_STAT).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_NET_RESULT_IO_ERROR);
                }
                if (response == null) {
                    mHandler.sendEmptyMessage(MSG_NET_RESULT_IO_ERROR);
                } else if (response.code() == 200) {
                    try {
                        String strRet = response.body().string();
                        JSONObject jsonObject = new JSONObject(strRet);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            JSONObject messageObject = jsonObject.getJSONObject("message");
                            if (messageObject.isNull("oxford_stat")) {
                                mHandler.sendEmptyMessage(MSG_NET_RESULT_NO_RESULT);
                            } else {
                                JSONObject statObject = messageObject.getJSONObject("oxford_stat");
                                // Written on this worker thread and read later by setListAdapter
                                // on the handler's thread.
                                mOxfordSyn = 0;
                                if (!messageObject.isNull("oxford_syn")) {
                                    mOxfordSyn = messageObject.getInt("oxford_syn");
                                }
                                int phrase = 0;
                                if (!statObject.isNull("phrase")) {
                                    phrase = statObject.getInt("phrase");
                                }
                                // A phrase skips the statistics check and goes straight to trial
                                // handling.
                                if (phrase == 1) {
                                    Message message = new Message();
                                    message.what = MSG_NET_RESULT_TRIAL;
                                    if (!statObject.isNull("trial")) {
                                        message.obj = statObject.getJSONObject("trial");
                                    }
                                    mHandler.sendMessage(message);
                                } else if (statObject.isNull("statistics")) {
                                    mHandler.sendEmptyMessage(MSG_NET_RESULT_NO_RESULT);
                                } else {
                                    mStatisticsObj = statObject.getJSONObject("statistics");
                                    Message message = new Message();
                                    message.what = MSG_NET_RESULT_TRIAL;
                                    if (!statObject.isNull("trial")) {
                                        message.obj = statObject.getJSONObject("trial");
                                    }
                                    mHandler.sendMessage(message);
                                }
                            }
                        } else {
                            //network error
                            mHandler.sendEmptyMessage(MSG_NET_RESULT_IO_ERROR);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(MSG_NET_RESULT_IO_ERROR);
                    }
                } else {
                    mHandler.sendEmptyMessage(MSG_NET_RESULT_IO_ERROR);
                }
            }
        }).start();
    }

    private void clearViews() {
        mGrandparentView.removeAllViews();
    }

    /**
     * 展示无网络信息
     *
     * @param msgResId 信息
     * @param btnTextResId 按钮
     * @param task 按钮任务
     */
    private void showAlertForNetwork(int msgResId, int btnTextResId, Runnable task, Context context,
            View view) {
        String msgText = context.getString(msgResId);
        String buttonText = context.getString(btnTextResId);
        Log.d(TAG, "msgText:" + msgText + ",buttonText:" + buttonText);
        TextView msgView = (TextView) view.findViewById(R.id.alert_network_tv);
        msgView.setText(msgText);
        Button btn = (Button) view.findViewById(R.id.alert_network_btn);
        btn.setText(buttonText);
        btn.setTag(task);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlertForNetworkButtonClicked(v);
            }
        });
        clearViews();
        mGrandparentView.addView(view);
    }

    private void onAlertForNetworkButtonClicked(View v) {
        Log.d(TAG, "button clicked, v:" + v + ", tag:" + v.getTag());
        // Only a Runnable tag is run; any other tag makes the click do nothing.
        if (v.getTag() != null && v.getTag() instanceof Runnable) {
            Runnable task = (Runnable) v.getTag();
            this.mHandler.post(task);
        }
    }

    /**
     * Builds the header, which also loads the first part's rows, and then puts the main view back
     * into the host. It needs at least one parsed word, because setHeaderWord reads index 0. Any
     * previous parent of the main view is cleared first.
     */
    private void showOxfordContent() {
        clearViews();
        setHeaderWord();
        if (mOxfordMainView.getParent() != null) {
            ((ViewGroup) (mOxfordMainView.getParent())).removeAllViews();
        }
        mOxfordMainView.setAlpha(1);
        mGrandparentView.removeAllViews();
        mGrandparentView.addView(mOxfordMainView);
    }

    /**
     * Installs a new adapter over the rebuilt rows and sets the header hint to the first group's
     * divider title, or to the scenario title when that is empty. It also shows the discrimination
     * and trial hints, expands and pins the scenario, derivative and word-family groups, and
     * finishes the fade.
     */
    private void setListAdapter(boolean isAnim) {
        if (mAllGroupRowBeans != null && mAllGroupRowBeans.size() > 0) {
            String hint = mAllGroupRowBeans.get(0).bigDivider;
            if (hint.isEmpty()) {
                mHeaderHintTextView.setText(R.string.oxford_header_hint_scenario);
            } else {
                mHeaderHintTextView.setText(hint);
            }
        }

        mResultListView.setAdapter(new OxfordExpandableListView());

        // 是否需要显示近反义词过滤
        mTvSynHint = (TextView) mOxfordMainView.findViewById(R.id.oxford_syn_hint_tv);
        if (mOxfordSyn == 1) {
            mTvSynHint.setVisibility(View.VISIBLE);
        } else {
            mTvSynHint.setVisibility(View.GONE);
        }

        mTvSynHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With offline data, the screen gets the base word when one was found; without it,
                // a connection is required and the typed word is sent.
                if (mHasOfflineSyn) {
                    Intent intent = new Intent(mContext, DiscriminateActivity.class);
                    intent.putExtra("word", TextUtils.isEmpty(mSourceSynWord) ? mOxfordWord : mSourceSynWord);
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
        // 默认展开
        for (int i = 0; i < mAllGroupRowBeans.size(); i++) {
            String groupName = mAllGroupRowBeans.get(i).name;
            if (groupName.equals(mContext.getString(R.string.oxford_header_hint_scenario))){
                mResultListView.expandGroup(i);
            } else if (groupName.equals(mContext.getString(R.string.oxford_header_hint_dr))){
                mResultListView.expandGroup(i);
            } else if (groupName.equals(mContext.getString(R.string.oxford_header_hint_wf))){
                mResultListView.expandGroup(i);
            }
        }

        // Returning true consumes the click, so the list's default toggle never runs and pinned
        // groups cannot collapse. The arrow's top and right padding move by
        // oxford_arrow_black_move in opposite directions to line up the two arrow images.
        mResultListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                String groupName = mAllGroupRowBeans.get(groupPosition).name;
                if (groupName.equals(mContext.getString(R.string.oxford_header_hint_scenario))){
                    return true;
                } else if (groupName.equals(mContext.getString(R.string.oxford_header_hint_dr))){
                    return true;
                } else if (groupName.equals(mContext.getString(R.string.oxford_header_hint_wf))){
                    return true;
                }

                ImageView iv = (ImageView) v.findViewById(R.id.oxford_list_view_arrow);
                int paddingTop = iv.getPaddingTop();
                int paddingBottom = iv.getPaddingBottom();
                int paddingLeft = iv.getPaddingLeft();
                int paddingRight = iv.getPaddingRight();
                if (mResultListView.isGroupExpanded(groupPosition)) {   // 判断该项是否已经展开，如果展开，则折叠
                    mResultListView.collapseGroupWithAnimation(groupPosition);
                    // 收起
                    iv.setImageResource(R.drawable.oxford_other_expand_arrow);
                    mAllGroupRowBeans.get(groupPosition).isExpand = false;
                    iv.setPadding(paddingLeft, paddingTop - mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), paddingRight +
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), paddingBottom);
                } else {
                    // The list needs the group view's top and height before its expand animation.
                    mResultListView.setGroupViewTop(v.getTop());
                    mResultListView.setGroupViewHeight(v.getHeight());
                    mResultListView.expandGroupWithAnimation(groupPosition);
                    iv.setImageResource(R.drawable.oxford_other_expand_arrow_black);

                    mAllGroupRowBeans.get(groupPosition).isExpand = true;
                    iv.setPadding(paddingLeft, paddingTop + mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), paddingRight -
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), paddingBottom);
                }
                return true;
            }
        });
        if (isAnim) {
            startChangeAnim();
        } else {
            mResultListView.setAlpha(1);
            mFakeList.setAlpha(0);
            mFakeList.setVisibility(View.GONE);
            mFakeList.setImageResource(0);
            if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                mFakeListBitmap.recycle();
            }
            mFakeListBitmap = null;
        }
    }

    /**
     * Cross-fades the snapshot out and the list in over 600ms. Part selectors are disabled during
     * the fade so a new switch cannot start in the middle of it, and the snapshot bitmap is
     * recycled on end or cancel.
     */
    private void startChangeAnim() {
        ObjectAnimator fakeHideAnimator = new ObjectAnimator();
        fakeHideAnimator.setTarget(mFakeList);
        fakeHideAnimator.setProperty(View.ALPHA);
        fakeHideAnimator.setFloatValues(1, 0);

        ObjectAnimator showListAnimator = new ObjectAnimator();
        showListAnimator.setTarget(mResultListView);
        showListAnimator.setProperty(View.ALPHA);
        showListAnimator.setFloatValues(0, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fakeHideAnimator, showListAnimator);
        animatorSet.setDuration(600);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                for (TextView v : mPartsImageViewList) {
                    v.setEnabled(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mFakeList.setAlpha(0);
                mFakeList.setVisibility(View.GONE);
                mFakeList.setImageResource(0);
                mResultListView.setAlpha(1);
                for (TextView v : mPartsImageViewList) {
                    v.setEnabled(true);
                }
                if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                    mFakeListBitmap.recycle();
                }
                mFakeListBitmap = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mFakeList.setImageResource(0);
                if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                    mFakeListBitmap.recycle();
                }
                mFakeListBitmap = null;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * Builds two things. The legacy query string (client, timestamp, sign, uuid, OS and app
     * version, uid) is kept only as mFeedbackUrl for downloads. The actual POST goes to
     * SEARCH_NET_WORD_NEW_URL with the common params plus list, an optional trial flag, the
     * URL-encoded word and the key, without identity, and a signature over those params. The
     * signature is added after it has been computed.
     */
    private RequestCall createPostRequest(String name, int msgType) {
        // The one-argument URLEncoder.encode uses the platform's default charset.
        String word = URLEncoder.encode(name);
        StringBuffer sb = new StringBuffer();
        sb.append(Const.SEARCH_NET_WORD_URL).append("?c=word");

        sb.append("&list=");
        // For statistics the list is "2002,2003"; for a download it is "2001".
        if (msgType == MSG_NET_INIT_STAT) {
            sb.append(msgType).append(",").append(MSG_ANALYSIS_STAT);
        } else {
            sb.append(msgType);
        }

        sb.append("&client=");
        sb.append(1);
        // Seconds since the epoch; the same value goes into the legacy sign.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        sb.append("&timestamp=");
        sb.append(timestamp);
        String sign = Utils.getSign("word", "1", timestamp);
        sb.append("&sign=");
        sb.append(sign);
        sb.append("&uuid=");
        sb.append(Utils.getUUID(mContext));
        sb.append("&sv=");
        sb.append("android" + Build.VERSION.RELEASE);
        sb.append("&v=");
        String versionName = KCommand.GetVersionName(mContext);
        sb.append(versionName);
        sb.append("&uid=");
        sb.append(Utils.getUID(mContext));

        if (msgType == MSG_NET_INIT_STAT) {
            sb.append("&trial=1");
        }

        if (msgType == MSG_NET_DOWNLOAD) {
            mFeedbackUrl = sb.toString();
        }

        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        if (msgType == MSG_NET_INIT_STAT) {
            params.put("list", msgType + "," + MSG_ANALYSIS_STAT);
        } else {
            params.put("list", String.valueOf(msgType));
        }
        if (msgType == MSG_NET_INIT_STAT) {
            params.put("trial", "1");
        }

        PostFormBuilder builder = OkHttpUtils.post().url(Const.SEARCH_NET_WORD_NEW_URL);
        // The user token travels in the cbAuthorization header, not among the signed params.
        builder.addHeader("cbAuthorization", Utils.getUserToken());
        params.put("word", word);
        params.put("key", "APP_KEY_PLACEHOLDER");
        params.remove("identity");
        String signature = Utils.getSignatureWithPath(params, Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        builder.params(params);
        return builder.build();
    }

    /**
     * Posted to the handler's thread: dismisses any existing dialog, then shows a new cancellable
     * loading dialog with the given text and clears isDialogCancel. Errors while showing are only
     * logged.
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
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            isDialogCancel = true;
                        }
                    });

                    loaddialog.setContentView(R.layout.loading_dialog);
                    TextView tipTextView = (TextView) loaddialog
                            .findViewById(R.id.tipTextView);// 提示文字
                    tipTextView.setText("" + con);
                    isDialogCancel = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Also posted, so worker threads can call it. It dismisses only a dialog that is still
     * showing, which makes repeated calls harmless.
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

    public String getTag() {
        return "oxford";
    }

    /**
     * Same value as MSG_NET_DOWNLOAD, as a string.
     */
    public String getNetDictId() {
        return "2001";
    }

    public int getId() {
        return 17;
    }

    /*---------------------------------- HyperList start -----------------------------------*/

    private class OxfordExpandableListView extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

        int oldId = 0;

        int oldChildId = 0;

        /**
         * Padding and spacing are read once, when the adapter is created for a new set of rows.
         */
        int standardPaddingLeft = mContext.getResources().getDimensionPixelSize(
                R.dimen.oxford_basic_dp_2);

        int standardLineSpacing = mContext.getResources().getDimensionPixelSize(
                R.dimen.oxford_basic_line_sp);

        int standardPaddingTop = mContext.getResources().getDimensionPixelSize(
                R.dimen.oxford_basic_big_sp);

        @Override
        public int getGroupCount() {
            return mAllGroupRowBeans.size();
        }

        /**
         * Looks up the children by group bean identity; every group has a list, though it may be
         * empty.
         */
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

        /**
         * Ids are positions, which stay stable because setListAdapter installs a new adapter each
         * time the rows are rebuilt.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Draws one of three group kinds: a small divider (an empty spacer after an idiom or
         * verb-phrase block), a big divider with a section title, or a lettered group title.
         * Padding is set by position first and then overridden per kind, so the order of the
         * setPadding calls matters.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.oxford_list_view_item,
                        parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.indent1 = (TextView) convertView.findViewById(
                        R.id.oxford_list_view_item_indent1);
                viewHolder.indent2 = (TextView) convertView.findViewById(
                        R.id.oxford_list_view_item_indent2);
                viewHolder.ll = (LinearLayout) convertView
                    .findViewById(R.id.oxford_list_view_item_indent3);
                viewHolder.iv = (ImageView) convertView
                        .findViewById(R.id.oxford_list_view_arrow);
                convertView.setTag(viewHolder);
            }

            final OxfordRowBean currRowBean = ((OxfordRowBean) getGroup(groupPosition));
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // A recycled view keeps its old children and visibility, so the container is reset
            // every time.
            viewHolder.ll.setVisibility(View.VISIBLE);
            viewHolder.ll.removeAllViews();

            if (groupPosition == 0) {
                convertView.setPadding(standardPaddingLeft,
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top),
                        standardPaddingLeft, standardPaddingTop);
            } else {
                convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }

            // Only idiom, verb-phrase and phrase groups can collapse and show an arrow. The image
            // and padding follow the stored isExpand, so a recycled view shows the right state.
            if (currRowBean.name.equals(mContext.getString(R.string.oxford_header_hint_vp))
                    || currRowBean.name.equals(mContext.getString(R.string.oxford_header_hint_idiom))
                    || currRowBean.name.equals(mContext.getString(R.string.oxford_header_hint_about_phrase))) {
                viewHolder.iv.setVisibility(View.VISIBLE);
                if (currRowBean.isExpand) {
                    viewHolder.iv.setImageResource(R.drawable.oxford_other_expand_arrow_black);
                    viewHolder.iv.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_left),
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_top) + mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move),
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_right) - mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), 0);
                } else {
                    viewHolder.iv.setImageResource(R.drawable.oxford_other_expand_arrow);
                    viewHolder.iv.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_left),
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_top),
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_right), 0);
                }
            } else {
                viewHolder.iv.setVisibility(View.GONE);
            }

            setIndentWidth(viewHolder.indent1, currRowBean.indent1);
            setIndentWidth(viewHolder.indent2, currRowBean.indent2);

            if (!currRowBean.name.isEmpty()) {
                // The scroll listener reads this tag to update the header hint.
                convertView.setTag(R.string.oxford_header_hint_scenario, currRowBean.name);
            } else {
                convertView.setTag(R.string.oxford_header_hint_scenario, null);
            }

            if (currRowBean.isSmallDivider) {// 分词性
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View itemView = inflater.inflate(R.layout.oxford_big_divider_layout,
                        viewHolder.ll, false);
                TextView tv = (TextView) itemView.findViewById(R.id.oxford_big_divider_title);
                ImageView iv = (ImageView) itemView.findViewById(R.id.oxford_tip_icon);
                iv.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                viewHolder.ll.addView(itemView);
                convertView.setPadding(standardPaddingLeft, 0, 0, 0);
            } else if (!currRowBean.bigDivider.isEmpty()) { // 模块大分割
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View itemView = inflater.inflate(R.layout.oxford_big_divider_layout,
                        viewHolder.ll, false);
                final TextView tv = (TextView) itemView.findViewById(R.id.oxford_big_divider_title);
                final ImageView iv = (ImageView) itemView.findViewById(R.id.oxford_tip_icon);
                iv.setVisibility(View.GONE);
                tv.setText(currRowBean.bigDivider);
                viewHolder.ll.addView(itemView);
                // Dividers other than the first get extra top space for the verb-phrase and idiom
                // titles. The idiom divider also shows a tip icon that opens the usage text when
                // mIdiomTip is non-empty.
                int combineTop = convertView.getPaddingTop();
                if (groupPosition != 0) {
                    if (currRowBean.bigDivider.equals(mContext.getString(R.string
                            .oxford_header_hint_vp))) {
                        iv.setVisibility(View.GONE);
                        combineTop += mContext.getResources().getDimensionPixelSize(
                                R.dimen.oxford_basic_dp_5_big);
                    } else if (currRowBean.bigDivider.equals(mContext.getString(R.string
                            .oxford_header_hint_idiom))) {
                        combineTop += mContext.getResources().getDimensionPixelSize(
                                R.dimen.oxford_basic_dp_5_big_xiyu);
                        if (!TextUtils.isEmpty(mIdiomTip)) {
                            final OxfordTipBean tipBean = new OxfordTipBean();
                            tipBean.title = mContext.getString(R.string.oxford_idiom_usage_tip);
                            tipBean.tipContent = mIdiomTip;
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The windows flag toggles: the first tap opens a popup, the
                                    // second only resets the flag, and a third opens a popup
                                    // again.
                                    if (!currRowBean.windows) {
                                        NoticeWindow window = new NoticeWindow();
                                        int[] mTopLocation = new int[2];
                                        iv.getLocationInWindow(mTopLocation);
                                        int mScreenX = mTopLocation[0];
                                        int mScreenY = mTopLocation[1];
                                        window.initWindow(mScreenX, mScreenY, mContext,
                                                currRowBean.content, iv, iv, tipBean);
                                        currRowBean.windows = true;
                                    } else {
                                        currRowBean.windows = false;
                                    }
                                }
                            });
                            iv.setVisibility(View.VISIBLE);
                        } else {
                            iv.setVisibility(View.GONE);
                        }
                    }
                }
                convertView.setPadding(0, combineTop, 0, 0);
            } else {// group一级标题
                // indent1 1 gives "A.", 2 gives "B." and 26 gives "Z."; above 26 a box is shown.
                // For 0 or -1 the computed character is never seen, because setIndentWidth hides
                // the view or makes it invisible.
                char charValue = (char) ('A' + currRowBean.indent1 - 1);
                if (currRowBean.indent1 > 26) {
                    viewHolder.indent1.setText("□" + ".");
                } else {
                    viewHolder.indent1.setText(charValue + ".");
                }
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View itemView = inflater.inflate(R.layout.oxford_group_layout, viewHolder.ll, false);
                TextView tv = (TextView) itemView.findViewById(R.id.oxford_group_title);
                tv.setText(currRowBean.content);

                // Black titles (all except scenario) use color_3 and equal top and bottom padding;
                // scenario titles use color_11.
                if (currRowBean.isBlackTitle) {// 比group小
                    int dimensionPixelSize = mContext.getResources().getDimensionPixelSize(
                            R.dimen.oxford_basic_black_title_small_sp);
                    tv.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_3)));
                    convertView.setPadding(standardPaddingLeft, dimensionPixelSize,
                            standardPaddingLeft, dimensionPixelSize);
                } else {
                    tv.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_11)));
                }

                tv.setLineSpacing(standardLineSpacing, 1);
                viewHolder.ll.addView(itemView);
                // Hidden groups (normal, derivative and word-family blocks) keep a row without
                // content or padding, so their children appear with no title above them.
                if (currRowBean.isNeedHide) {
                    viewHolder.ll.setVisibility(View.GONE);
                    convertView.setPadding(0,0,0,0);
                } else {
                    viewHolder.ll.setVisibility(View.VISIBLE);
                }
            }
            // 最后一个分割行加大底部间距
            int paddingLeft = convertView.getPaddingLeft();
            int paddingTop = convertView.getPaddingTop();
            int paddingRight = convertView.getPaddingRight();
            // A small divider in the last position gets four times oxford_basic_dp_5 of bottom
            // space.
            if (groupPosition == mAllGroupRowBeans.size() - 1 && groupPosition != 0
                    && currRowBean.isSmallDivider) {
                convertView.setPadding(paddingLeft, paddingTop, paddingRight,
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5) * 4);
            }
            return convertView;
        }

        /**
         * Renders a child row as the first kind that matches: notice tips, sentence pair,
         * synonym/antonym, phonetic symbols, or plain text. A view is reused only when its tag is
         * a ViewHolder.
         */
        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null || !(view.getTag() instanceof ViewHolder)) {
                view = LayoutInflater.from(mContext).inflate(R.layout.oxford_list_view_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.indent1 = (TextView) view.findViewById(R.id.oxford_list_view_item_indent1);
                holder.indent2 = (TextView) view.findViewById(R.id.oxford_list_view_item_indent2);
                holder.ll = (LinearLayout)view.findViewById(R.id.oxford_list_view_item_indent3);
                holder.iv = (ImageView) view.findViewById(R.id.oxford_list_view_arrow);
                view.setTag(holder);
            }

            if (groupPosition == 0) {
                OxfordRowBean groupRowBean = ((OxfordRowBean) getGroup(groupPosition));
                // In a hidden first group, the first child takes the top padding that the missing
                // title would have had.
                if (groupRowBean.isNeedHide && childPosition == 0) {
                    view.setPadding(standardPaddingLeft,
                            mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top),
                            standardPaddingLeft, standardPaddingTop);
                } else {
                    view.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
                }
            } else {
                view.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }

            ViewHolder holder = (ViewHolder) view.getTag();
            holder.ll.removeAllViews();

            final OxfordRowBean currRowBean = (OxfordRowBean) getChild(groupPosition, childPosition);
            setIndentWidth(holder.indent1, currRowBean.indent1);
            setIndentWidth(holder.indent2, currRowBean.indent2);
            // The number is always written; for 0 or -1 the view is hidden or invisible.
            holder.indent2.setText(currRowBean.indent2 + "");

            if (!currRowBean.name.isEmpty()) {
                view.setTag(R.string.oxford_header_hint_scenario, currRowBean.name);
            } else {
                view.setTag(R.string.oxford_header_hint_scenario, null);
            }

            // Each tip gets its own icon, and every icon opens its tip in a popup positioned at
            // that icon.
            if (currRowBean.isNotice) {// 注释，tag里的数据是那一条注释，针对有换行被分开写导致的
                for (final OxfordTipBean tipBean : currRowBean.tipBeans) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    final View itemView = inflater.inflate(R.layout.oxford_notice_base_layout,
                            holder.ll, false);
                    final ImageView iv = (ImageView) itemView.findViewById(R.id.oxford_tip_icon);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!currRowBean.windows) {
                                NoticeWindow window = new NoticeWindow();
                                int[] mTopLocation = new int[2];
                                itemView.getLocationInWindow(mTopLocation);
                                int mScreenX = mTopLocation[0];
                                int mScreenY = mTopLocation[1];
                                window.initWindow(mScreenX, mScreenY, mContext, currRowBean.content,
                                        itemView, iv, tipBean);
                                currRowBean.windows = true;
                            } else {
                                currRowBean.windows = false;
                            }
                        }
                    });
                    holder.ll.addView(itemView);
                }
            } else if (!currRowBean.content2.isEmpty()) {// 例句
                LayoutInflater inflater = LayoutInflater.from(mContext);

                View itemView = inflater.inflate(R.layout.oxford_sentence_layout, holder.ll, false);
                TextView tvEn = (TextView) itemView.findViewById(R.id.oxford_liju_en);
                TextView tvC = (TextView) itemView.findViewById(R.id.oxford_liju_cn);
                tvEn.setText(currRowBean.content, TextView.BufferType.SPANNABLE);
                tvC.setText(currRowBean.content2, TextView.BufferType.SPANNABLE);
                holder.ll.addView(itemView);
            } else if (currRowBean.syn != 0) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View synLayout = inflater.inflate(R.layout.oxford_syn_layout, holder.ll, false);
                TextView synTitle = (TextView) synLayout.findViewById(R.id.oxford_syn_title);
                // syn 1 is labelled as synonyms; any other non-zero value as antonyms.
                if (currRowBean.syn == 1) {
                    synTitle.setText(R.string.dic_tyc);
                } else {
                    synTitle.setText(R.string.dic_fyc);
                }

                TextView tvEn = (TextView) synLayout.findViewById(R.id.oxford_syn_name);
                tvEn.setText(currRowBean.content, TextView.BufferType.SPANNABLE);
                holder.ll.addView(synLayout);
            } else if (currRowBean.isSymbol) {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Up to two pronunciations sit in one row. If their measured width is more than
                // the screen width minus 32dp, the row turns vertical with 5dp under the first.
                // More than two are split into a UK row and a US row, in the order their first
                // symbol appears, and each row wraps the same way, with 10dp under the UK row when
                // both exist.
                if (currRowBean.symbolBeans.size() <= 2) {
                    for (OxfordSymbolBean oxfordSymbolBean : currRowBean.symbolBeans) {
                        View usSymbolView = Utils.initOxfordSymbolView(mContext,
                                "[" + oxfordSymbolBean.phon + "]", true, oxfordSymbolBean
                                .isUs == 1 ? R.string.us
                                : R.string.uk, oxfordSymbolBean.file);
                        usSymbolView.setPadding(0, 0, (int) TypedValue
                                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext
                                        .getResources().getDisplayMetrics()), 0);
                        holder.ll.addView(usSymbolView);
                    }

                    holder.ll.measure(widthMeasureSpec, heightMeasureSpec);
                    int allViewMeasureWidth = holder.ll.getMeasuredWidth();
                    if (allViewMeasureWidth > Utils.getScreenMetrics(mContext).widthPixels - TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext
                                    .getResources().getDisplayMetrics())) {
                        holder.ll.setOrientation(LinearLayout.VERTICAL);
                        holder.ll.getChildAt(0).setPadding(0, 0, 0, (int) TypedValue
                                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext
                                        .getResources().getDisplayMetrics()));
                    }
                } else {
                    LinearLayout us = null, uk = null;
                    holder.ll.setOrientation(LinearLayout.VERTICAL);
                    for (OxfordSymbolBean oxfordSymbolBean : currRowBean.symbolBeans) {
                        View usSymbolView = Utils.initOxfordSymbolView(mContext,
                                "[" + oxfordSymbolBean.phon + "]", true, oxfordSymbolBean
                                .isUs == 1 ? R.string.us
                                : R.string.uk, oxfordSymbolBean.file);
                        usSymbolView.setPadding(0, 0, (int) TypedValue
                                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext
                                        .getResources().getDisplayMetrics()), 0);
                        // Any isUs value other than 1 is grouped as UK.
                        if (oxfordSymbolBean.isUs != 1) {
                            if (uk == null) {
                                uk = new LinearLayout(mContext);
                                holder.ll.addView(uk);
                            }
                            uk.addView(usSymbolView);
                        } else {
                            if (us == null) {
                                us = new LinearLayout(mContext);
                                holder.ll.addView(us);
                            }
                            us.addView(usSymbolView);
                        }
                    }

                    if (us != null && uk != null) {
                        uk.setPadding(0, 0, 0, (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources()
                                        .getDisplayMetrics()));
                    }

                    if (uk != null) {
                        uk.measure(widthMeasureSpec, heightMeasureSpec);
                        int ukMeasureWidth = uk.getMeasuredWidth();
                        if (ukMeasureWidth > Utils.getScreenMetrics(mContext).widthPixels - TypedValue
                                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext
                                        .getResources().getDisplayMetrics())) {
                            uk.setOrientation(LinearLayout.VERTICAL);
                            int childCount = uk.getChildCount();
                            for (int i = 0; i < childCount - 1; i++) {
                                uk.getChildAt(i).setPadding(0, 0, 0, (int) TypedValue
                                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext
                                                .getResources().getDisplayMetrics()));
                            }
                        }
                    }

                    if (us != null) {
                        us.measure(widthMeasureSpec, heightMeasureSpec);
                        int usMeasureWidth = us.getMeasuredWidth();
                        if (usMeasureWidth > Utils.getScreenMetrics(mContext).widthPixels - TypedValue
                                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext
                                        .getResources().getDisplayMetrics())) {
                            us.setOrientation(LinearLayout.VERTICAL);
                            int childCount = us.getChildCount();
                            for (int i = 0; i < childCount - 1; i++) {
                                us.getChildAt(i).setPadding(0, 0, 0, (int) TypedValue
                                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext
                                                .getResources().getDisplayMetrics()));
                            }
                        }
                    }
                }
            } else {
                // Plain text takes the full width and renders content as spannable, so font tags
                // added in setChildRow take effect.
                TextView tv = new OxfordHyperLinkTextView(mContext);
                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.ll.addView(tv);
                tv.setText(currRowBean.content, TextView.BufferType.SPANNABLE);
                tv.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_5)));
                tv.setLineSpacing(standardLineSpacing, 1);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }

            // Bottom padding: small after a paragraph that ends before a new number,
            // oxford_basic_dp_5 for a group's last child, and four times that for the last child
            // of the last group, where a notice row also gets extra top space. Each call reuses
            // the saved left, top and right values, so the later calls win.
            int paddingLeft = view.getPaddingLeft();
            int paddingTop = view.getPaddingTop();
            int paddingRight = view.getPaddingRight();
            if (currRowBean.isLastSentenceSmall) {
                view.setPadding(paddingLeft, paddingTop, paddingRight,
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_small));
            }
            if (childPosition == mAllChildListMap.get(mAllGroupRowBeans.get(groupPosition)).size() - 1) {//每个group的最后
                view.setPadding(paddingLeft, paddingTop, paddingRight,
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5));
                if (groupPosition == getGroupCount() - 1 ) { // 最后一个group
                    view.setPadding(paddingLeft, currRowBean.isNotice ? (standardPaddingTop + paddingTop) :
                        paddingTop, paddingRight,
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5) * 4);
                }
            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * 0 means GONE, 1 or more VISIBLE, and -1 INVISIBLE, which keeps the width so text lines
         * up. Other negative values leave the recycled visibility unchanged.
         */
        private void setIndentWidth(TextView parent, int indent) {
            if (indent == 0) {
                parent.setVisibility(View.GONE);
            }

            if (indent >= 1) {
                parent.setVisibility(View.VISIBLE);
            }

            if (indent == -1) {
                parent.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Colors a text view by a ViewFaceType code. Only the title, normal and the two black
         * codes change anything, and the black ones also add bottom padding.
         */
        private void setTextViewType(View parent, int type) {
            if (type == ViewFaceType.TYPE_TITLE) {
                ((TextView) parent).setTextColor(mContext.getResources().getColor(R.color.oxford_dark_blue));
            }

            if (type == ViewFaceType.TYPE_NORMAL) {
                ((TextView) parent).setTextColor(mContext.getResources().getColor(R.color.oxford_dark_gray));
            }
            if (type == ViewFaceType.TYPE_BLACK_TITLE) {
                ((TextView) parent).setTextColor(mContext.getResources().getColor(R.color.oxford_black));
                parent.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp));
            }
            if (type == ViewFaceType.TYPE_BLACK_TITLE_NO_LINE) {
                ((TextView) parent).setTextColor(mContext.getResources().getColor(R.color.oxford_black));
                parent.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp));
            }
        }
    }

    /**
     * Cached views of oxford_list_view_item, stored as the row view's plain tag.
     */
    private static class ViewHolder {
        TextView indent1;
        TextView indent2;
        ImageView iv;
        LinearLayout ll;
    }

    /*---------------------------------- HyperList end -----------------------------------*/

    /*------------------------- 解析json对象类 start --------------------------*/

    // 词典全体
    public class OxfordWordBean {
        /**
         * partBeans is null when the word's body array was empty.
         */
        public OxfordHeadBean headBean;

        public ArrayList<OxfordPartBean> partBeans;

    }

    public class OxfordPartBean {
        /**
         * Blocks of one body part in JSON order; a part selector's index picks one of these parts.
         */
        public ArrayList<OxfordBlockBean> blockBeanList;
    }

    // 一条释义 (kept by OxfordExpandView)
    public class OxfordShiyiBean {
    }

    /**
     * createRowList adds rows to the shared mAllGroupRowBeans and mAllChildListMap. getAllRowBeans
     * ignores the return value.
     */
    public abstract class OxfordBlockBean {
        public ArrayList<OxfordCellBean> cellBeanList;
        public abstract ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList);
    }

    public class NormalBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            // A hidden title group at indent 0, with children taken from the first cell, so the
            // title cell also shows as a row. Numbering starts again.
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean groupBean = setGroupRow(cellBeanList, 0, mContext
                    .getString(R.string.oxford_header_hint_scenario), true);
            setChildRow(cellBeanList, false, 0, groupBean);
            return null;
        }
    }

    public class ScenarioBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            // Does not reset mChildIndent or oldSID, so second-level numbers continue across
            // consecutive scenario blocks. The group gets the next letter, and the children start
            // after the title cell with no first-level indent.
            ++mScenarioId;

            ArrayList<OxfordRowBean> rowBeans = new ArrayList<>();
            OxfordRowBean groupBean = setGroupRow(cellBeanList, mScenarioId, mContext
                    .getString(R.string.oxford_header_hint_scenario), false);
            setChildRow(cellBeanList, true, 1, groupBean);
            return rowBeans;
        }
    }

    public class IdiomBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            // A visible title from the first cell and children from the second cell, followed by a
            // small-divider group with no children.
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean groupBean;
            if (mIsPhrase) {
                groupBean = setGroupRow(cellBeanList, 0, mContext
                        .getString(R.string.oxford_header_hint_about_phrase), false);
            } else {
                groupBean = setGroupRow(cellBeanList, 0, mContext
                        .getString(R.string.oxford_header_hint_idiom), false);
            }

            setChildRow(cellBeanList, true, 1, groupBean);

            OxfordRowBean rowBean = new OxfordRowBean();
            rowBean.isSmallDivider = true;
            mAllGroupRowBeans.add(rowBean);
            mAllChildListMap.put(rowBean, new ArrayList<OxfordRowBean>());
            return null;
        }
    }

    public class IdiomUsageBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            // Adds no rows; its text only feeds mIdiomTip for the idiom divider's icon.
            // getAllRowBeans sets no mark for this kind.
            mChildIndent = 0;
            oldSID = 0;

            for (OxfordCellBean oxfordCellBean : cellBeanList) {
                mIdiomTip += oxfordCellBean.content;
            }

            return null;
        }
    }


    public class VerbPhraseBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            // Built like the idiom block: a visible title, children from the second cell, and a
            // small divider after them.
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean groupBean;
            if (mIsPhrase) {
                groupBean = setGroupRow(cellBeanList, 0, mContext
                        .getString(R.string.oxford_header_hint_about_phrase), false);
            } else {
                groupBean = setGroupRow(cellBeanList, 0, mContext
                        .getString(R.string.oxford_header_hint_vp), false);
            }


            setChildRow(cellBeanList, true, 1, groupBean);
            OxfordRowBean rowBean = new OxfordRowBean();
            rowBean.isSmallDivider = true;
            mAllGroupRowBeans.add(rowBean);
            mAllChildListMap.put(rowBean, new ArrayList<OxfordRowBean>());
            return null;
        }
    }

    public class DerivativeBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            // A hidden title group and children from the second cell. checkSmallNumber is false,
            // so children take the group's indent1 of 0 and their first-level indent is hidden.
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean groupBean = setGroupRow(cellBeanList, 0, mContext
                    .getString(R.string.oxford_header_hint_dr), true);
            setChildRow(cellBeanList, false, 1, groupBean);
            return null;
        }
    }

    public class WordFamilyBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeanList) {
            // Same layout as the derivative block, under the word-family title.
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean groupBean = setGroupRow(cellBeanList, 0, mContext
                    .getString(R.string.oxford_header_hint_wf), true);
            setChildRow(cellBeanList, false, 1, groupBean);
            return null;
        }
    }

    /**
     * One pronunciation. isUs 1 is US and any other value counts as UK; phon is shown in brackets,
     * and file is passed on to Utils.initOxfordSymbolView.
     */
    public class OxfordSymbolBean {

        public int isUs = 0;

        public String phon = "";

        public String file = "";
    }

    /**
     * Header data for one word. partList fills the part selectors, and noticeBeans, when present,
     * fill the header notice popup.
     */
    public class OxfordHeadBean {

        public String oxfordWord = "";

        public int phrase = 0;

        public String phonogram = "";

        public ArrayList<String> partList;

        public ArrayList<OxfordCellBean> noticeBeans;

    }

    public class OxfordCellBean {

        public String content = "";

        public OxfordStyleBean styleBean;

    }

    /**
     * Mirrors the style keys: lineBreak 1 ends a merged row, notice non-zero marks tip text,
     * exampleSentence 2 and 1 are the two halves of a sentence, syn is the relation type, language
     * or black color the text, and phonogram 1 marks a JSON symbol row.
     */
    public class OxfordStyleBean {

        public int lineBreak = 0;

        public int notice = 0;

        public int language = 0;

        public int exampleSentence = 0;

        public int syn = 0;

        public int black = 0;

        public int phonogram = 0;
    }

    /**
     * One list row, used for both groups and children. Groups are title rows (content, with
     * indent1 as the letter), big dividers (bigDivider text) or small dividers. Children carry
     * content and content2, tipBeans, syn or symbolBeans.
     */
    public class OxfordRowBean {

        private String name = "";

        /**
         * indent1 and indent2 share the scheme 0 hidden, -1 invisible placeholder, and 1 or more a
         * shown number.
         */
        private int indent1 = 0;

        private int indent2 = 0;

        private View indent3 = null;

        private String content = "";

        private String content2 = "";

        private int childCount = 0;

        private int origin = 0;

        private boolean isTitle = false;

        private boolean isLastSentence = false;

        private boolean isLastSentenceSmall = false;

        private int syn = 0;

        private String bigDivider = "";

        private boolean isSmallDivider = false;

        private boolean isBlackTitle = false;

        private boolean isNotice = false;

        private ArrayList<OxfordTipBean> tipBeans;

        private boolean isNeedHide = false;

        /**
         * Popup toggle state shared by all tip icons of this row.
         */
        private boolean windows = false;

        /**
         * Last expand state set by a group click, so that a recycled group view draws the matching
         * arrow.
         */
        private boolean isExpand = false;

        private boolean isSymbol = false;

        private List<OxfordSymbolBean> symbolBeans;
    }

    /* ------- -------- 解析json对象类 end -------- ---------------- */

}

/*
 * Shows the dictionary entry for one looked-up word in a host LinearLayout. It reads the entry
 * from a local encrypted database when it can, and otherwise from a network service backed by an
 * on-disk cache, with fallback pages when neither works. startLoadOxford starts each lookup;
 * network replies pass through mHandler, checkLogin or checkCacheAndDownloadData to netResult and
 * initAllNetData. Both paths parse a JSON array into word, part, block, cell and style beans, and
 * getAllRowBeans flattens one part of speech into group and child rows for
 * OxfordRecyclerViewAdapter. Parsing and row building share mutable fields, so they must run in
 * the order the code calls them.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.BindingTelephoneActivity;
import com.velberia.DiscriminateActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.UrlConst;
import com.velberia.bean.OxfordExperienceInfoBean;
import com.velberia.bean.OxfordTipBean;
import com.velberia.comui.AnimatedExpandableListView;
import com.velberia.comui.OxfordHeaderPartCycleImageView;
import com.velberia.comui.OxfordHeaderWordTextView;
import com.velberia.comui.OxfordHyperLinkTextView;
import com.velberia.comui.OxfordMeunItemTextView;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.comui.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import com.velberia.comui.expandablerecyclerview.bean.RecyclerViewData;
import com.velberia.comui.expandablerecyclerview.holder.BaseViewHolder;
import com.velberia.comui.expandablerecyclerview.listener.OnRecyclerViewListener;
import com.velberia.interfaces.INetResult;
import com.velberia.interfaces.IOnPause;
import com.velberia.interfaces.IOnReceive;
import com.velberia.interfaces.IOnResume;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.sqlite.DBManage;
import com.velberia.sqlite.OxfordOfflineDBManager;
import com.velberia.sqlite.OxfordOfflinePatchDBManager;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Const;
import com.velberia.util.ControlSoftInput;
import com.velberia.util.Crypto;
import com.velberia.util.DecryptResult;
import com.velberia.util.KCommand;
import com.velberia.util.KsoStatic;
import com.velberia.util.MD5Calculator;
import com.velberia.util.NetCatch;
import com.velberia.util.NoticeWindow;
import com.velberia.util.StoragePathManager;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OxfordInRecyclerView implements Handler.Callback, INetResult, IOnReceive, IOnResume, IOnPause {
    private static final String TAG = "Oxford";
    /**
     * Full path of the offline entry database. startLoadOxford tries the offline path only when
     * this file exists and the user is logged in.
     */
    public static final String OXFORDDB_PATH = StoragePathManager.getDictLoaction() + "oxford.db";
    /**
     * Path of the patch database file. When it exists, a word that has no base form in the main
     * database can still be mapped to a verb phrase through OxfordOfflinePatchDBManager.
     */
    public static final String OXFORDDB_PATCH_PATH = StoragePathManager.getDictLoaction() + "oxford_type";
    /**
     * Appended to the word to form the key for NetCatch lookups and for the MD5-named file that
     * setNoResult deletes. It includes the app version name, so cached responses are keyed per app
     * version.
     */
    private static final String OXFORD_SUFFIX = "_" + "oxford" + Utils.getVersionName(KApp.getApplication());

    /**
     * Reset to true at the start of checkLogin and set to false only when the login page replaces
     * the result. That stops the rest of checkLogin from fetching the entry for a logged-out user.
     */
    private boolean mIsShowResult = true;

    private View mOxfordMainView;                            //主View
    private TextView mHeaderHintTextView;                    //悬浮窗textview
    private ViewPager mViewPager;
    /**
     * Holds a bitmap snapshot of the old list while a part switch is in progress, so
     * loadPartsContent and startChangeAnim can cross-fade from it to the rebuilt list.
     */
    private ImageView mFakeList;                             //缓存Image
    private LinearLayout mGrandparentView;                   //当前布局
    /**
     * Group rows in display order, built by getAllRowBeans. Each one is a key in mAllChildListMap,
     * whose list holds that group's child rows; divider rows map to empty lists.
     */
    private ArrayList<OxfordRowBean> mAllGroupRowBeans;      //组数据集合
    /**
     * Keyed by OxfordRowBean identity, because that class does not override equals or hashCode.
     * Lookups must therefore use the same instances that are stored in mAllGroupRowBeans.
     */
    private Map<OxfordRowBean, ArrayList<OxfordRowBean>> mAllChildListMap;    //子数据集合map
    private ArrayList<OxfordWordBean> mOxfordWordBeans;      //解析完成后的所有牛津词典词汇集合
    private RecyclerView mRecyclerView;                      //显示列表
    private OxfordRecyclerViewAdapter mAdapter;              //adapter
    private Handler mHandler;
    private ProgressDialog loaddialog;                       //页面loaddialog
    /**
     * Set by the loading dialog's cancel listener and cleared once a new dialog is shown.
     * netResult checks it first and drops the response if the user cancelled.
     */
    private boolean isDialogCancel = false;                  //标记用户是否关闭加载图标
    private Context mContext;                                //上下文实例
    /**
     * Length in milliseconds of the header menu open and close animations. createTvMark also waits
     * this long before scrolling, so the menu has finished closing first.
     */
    private static int MENU_ANIMATOR_DURATION = 200;         //查看其他选项的动画
    private LinearLayout mHeaderMenu;                        //查看其他选项的layout
    private View mHeaderMenuButton;                          //查看其他选项时的btn
    private boolean mIsMenuShow;                             //是否显示了查看其他选项
    private boolean mIsOnPause;                              //页面是否执行了OnPause
    /**
     * Text of the row being assembled across several cells in setChildRow. It is a field rather
     * than a local, so loadPartsContent resets it before each rebuild and setChildRow resets it
     * after every finished row or tip.
     */
    private String mContents = "";                           //正在拼接的行内容
    /**
     * One slot per section, in the order scenario or normal, idiom, verb phrase, derivative, word
     * family. -1 means the section is absent; otherwise the value is the index in
     * mAllGroupRowBeans that the section's menu entry scrolls to.
     */
    private int[] mMarks = {-1, -1, -1, -1, -1};             //state数组,标记
    /**
     * Header menu entries for the sections that are present. Null slots are skipped when the menu
     * opens.
     */
    private TextView[] mMarkTextViews = new TextView[5];     //选项TextView
    /**
     * Updated from the first visible row while scrolling, so the opened menu leaves out the
     * section already on screen.
     */
    private int mCurrentMarkIndex;                           //当前页面显示的选项标记
    /**
     * Counts the numbered cells seen by setChildRow. Together with oldSID it decides whether a
     * child row shows its number, a blank of the same width, or nothing.
     */
    private int mChildIndent;                                //场景句indent2的计数器
    /**
     * Set in startLoadOxford when the local entry has expired and no overdue flag is stored yet.
     * checkLogin then shows the mode 4 banner and stores the flag, so this happens once.
     */
    private boolean mIsOverDue = false;                     //过期标志位
    /**
     * Taken from each head in setHeaderWord, so it ends up holding the last headword's value. When
     * true, the idiom and verb-phrase labels are replaced by the shared phrase label.
     */
    private boolean mIsPhrase = false;                      //短语标志位
    /**
     * Incremented by each ScenarioBlockBean and used as that group's indent1. The adapters render
     * that value as a letter, 1 as A and 2 as B.
     */
    private int mScenarioId;                                //场景ID计步器
    /**
     * The number value last shown as a child's indent2. Every non-scenario block resets it to 0.
     */
    private int oldSID = 0;
    /**
     * Told true when a result from the offline database is shown. Told false just before
     * startLoadOxford falls back to the network path.
     */
    private IOnOfflineListener mOnOfflineListener;
    private IOnNoResultButtonClickListener mOnNoResultButtonClickListener;

    private JSONObject mStatisticsObj;
    /**
     * A value of 1 makes setListAdapter show the synonym hint. It is set either from the offline
     * database or from initStat.
     */
    private int mOxfordSyn;
    /**
     * True when the offline database has synonym data for the resolved word. The hint then opens
     * DiscriminateActivity without needing a connection.
     */
    private boolean mHasOfflineSyn;
    /**
     * Concatenated content of IdiomUsageBlockBean cells. A non-empty value puts a tip icon on the
     * idiom divider. clearEverything empties it before every rebuild.
     */
    private String mIdiomTip = "";
    /**
     * URL of the last request built for dict id 2001. It is sent as the url field of every error
     * report and stays empty until such a request has been built.
     */
    private String mFeedbackUrl = "";

    /**
     * Base form found for an inflected word or a verb phrase. When it is set, the synonym hint
     * opens with it instead of the typed word.
     */
    private String mSourceSynWord = "";               //辨析使用的原词

    private EditText mEditText;
    private TextView mTvSynHint;
    /**
     * Tab label that is switched between the normal and trial texts. Every use checks it for null
     * first.
     */
    public TextView mTvOxfordText;
    private OxfordTrialHintRelativeLayout mTrialHintRelativeLayout;
    private View mActivationView;
    /**
     * Remaining trial days, rounded up and never less than 1.
     */
    private int mTrialHintDay;
    private boolean mIsExtractMode = false;           //是不是提取文件进行解析显示
    private String mExtractWord = "";                 //提取要查的单词
    /**
     * Key of the JSON block that extractOxfordEachBlock looks for. startLoadOxford sets it to
     * vphrase_block when the patch database maps the word to a verb phrase.
     */
    private String mWhichBlock = "";                  //要提取的块名(常用动词短语和习语)

    /**
     * Set for each head by parseOxfordHead and forced to true by parseOxfordWord after it moves
     * the head phonogram into the body. When true, setHeaderOthers hides the separate phonogram
     * view.
     */
    private boolean mIsNewPhonogram = false;          //是否为新音标格式

    /**
     * Must be set before any lookup whose stat reply reaches handleMessage, because message 3
     * writes this layout's fields directly.
     */
    public void setTrialHintRelativeLayout(OxfordTrialHintRelativeLayout trialHintRelativeLayout) {
        mTrialHintRelativeLayout = trialHintRelativeLayout;
    }

    /**
     * startLoadOxford resets this and the two fields below on entry. Values set through these
     * setters before that call are therefore overwritten.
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

    public void setOnOfflineListener(IOnOfflineListener listener) {
        this.mOnOfflineListener = listener;
    }

    public void setOnNoResultButtonClickListener(IOnNoResultButtonClickListener listener) {
        this.mOnNoResultButtonClickListener = listener;
    }

    /**
     * Receives the experience-info bean parsed in initStat. It is posted from the worker thread
     * with postValue before the message that triggers the trial handling.
     */
    private MutableLiveData<OxfordExperienceInfoBean> mExperienceLiveData = new MutableLiveData<>();

    public MutableLiveData<OxfordExperienceInfoBean> getExperienceLiveData() {
        return mExperienceLiveData;
    }

    /**
     * Runs on mHandler's thread for messages from initStat and initActivation. -1 and 1 only show
     * a toast, and -2 and 2 replace the view with a no-result page, with 2 also filing an error
     * report. 0 either fills mEditText (arg1 1) or records the permission and reloads, and 3
     * handles the trial object. Returning false lets the Handler's own empty handleMessage run as
     * well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                // -1 comes from initActivation when its request fails or its reply cannot be
                // parsed.
                Toast.makeText(mContext, mContext.getString(R.string.oxford_toast_net_error), Toast.LENGTH_SHORT).show();
                Log.e("ox activation info", "异常错误！");
                break;
            case -2:
                // -2 comes from every initStat failure and is shown as the network-error page.
                setNoResult(mContext, 1, true);
                stopLoad();
                break;
            case 0:     //ok
                // arg1 carries the initActivation type. Type 1 replies put the returned code into
                // the input field instead of completing activation.
                if (msg.arg1 == 1) {
                    mEditText.setText(msg.obj.toString());
                } else {
                    Log.e("ox activation info", " 激活成功！");
                    Utils.saveInteger(mContext, "oxford_permission", 2);
                    ControlSoftInput.hideSoftInput(mContext, mEditText);
                    //激活成功后重新查询一次
                    checkCacheAndDownloadData(mContext, mOxfordWord);
                }
                break;
            case 1:     //error
                // For message 1, msg.obj holds the server's error text from initActivation.
                Toast.makeText(mContext, msg.obj + "", Toast.LENGTH_SHORT).show();
                Log.e("ox activation info", " 错误!！" + msg.obj);
                break;
            case 2:
                // initStat sends 2 when the stat reply has no usable stat data.
                setNoResult(mContext, 0, true);
                startFeedback(createErrorFeedbackRequest("2002 tell me no result!!!"));
                stopLoad();
                break;
            case 3:
                // The banner is hidden first; only the valid-trial branch below can turn it back
                // on.
                mTrialHintRelativeLayout.mIsNeedShow = false;
                // A stat reply without a trial object is treated as having no trial, and the
                // normal checkLogin flow runs.
                if (msg.obj == null) {
                    Utils.saveString(mContext, "oxford_trial_hint", "0");
                    if (mTvOxfordText != null) {
                        mTvOxfordText.setText(R.string.tab_oxford_text);
                    }
                    checkLogin(mContext);
                    break;
                }

                // Comes from initStat. The valid case needs is_valid, now_time and end_time; a
                // missing key throws into the catch below.
                JSONObject trialObj = (JSONObject) msg.obj;
                try {
                    if (trialObj.getInt("is_valid") == 1) {
                        if (mTvOxfordText != null) {
                            mTvOxfordText.setText(R.string.tab_oxford_trial_text);
                        }
                        Utils.saveString(mContext, "oxford_trial_hint", "1");
                        int nowTime = trialObj.getInt("now_time");
                        int endTime = trialObj.getInt("end_time");
                        // Whole days left, rounded up. With end_time − now_time = 90000 s, 90000 /
                        // 86400 = 1.04 and ceil gives 2. A difference of 0 or less gives 0 or
                        // less, which the next check raises to 1.
                        mTrialHintDay = Double.valueOf(Math.ceil((long) (endTime - nowTime) / (3600 * 24f))).intValue();
                        if (mTrialHintDay <= 0) {
                            mTrialHintDay = 1;
                        }
                        Log.e("ox trial", "trial day = " + mTrialHintDay);

                        // Stored as yyMMdd->flag. Because the digits are fixed width, comparing
                        // the strings follows day order. On a new day the hint shows once and the
                        // flag becomes true; on the same day it shows only if the flag is false; a
                        // stored later day (clock moved back) shows nothing.
                        String trialDate = Utils.getString(mContext, "oxford_trial", "");
                        boolean showHint = false;
                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyMMdd", Locale.getDefault());
                        Date date = new Date();
                        String dateStr = simpleDate.format(date);
                        if (!trialDate.isEmpty()) {
                            String[] dates = trialDate.split("->");
                            if (dateStr.compareTo(dates[0]) > 0) {
                                Utils.saveString(mContext, "oxford_trial", dateStr + "->true");
                                showHint = true;
                                Log.e("ox trial", "normal state");
                            } else if (dateStr.compareTo(dates[0]) == 0) {
                                if (dates[1].equals("false")) {
                                    Utils.saveString(mContext, "oxford_trial", dateStr + "->true");
                                    showHint = true;
                                    Log.e("ox trial", "false state");
                                } else {
                                    showHint = false;
                                }
                            }
                        } else {
                            Utils.saveString(mContext, "oxford_trial", dateStr + "->true");
                            showHint = true;
                            Log.e("ox trial", "trialDate is empty");
                        }
                        if (showHint) {
                            mTrialHintRelativeLayout.mIsNeedShow = true;
                            // The mode is switched to 0 only for users who are not logged in;
                            // otherwise the layout keeps its current mode.
                            if (!Utils.isLogin(mContext)) {
                                mTrialHintRelativeLayout.mMode = 0;
                            }
                        }

                        // With a valid trial the entry is fetched directly, without going through
                        // checkLogin.
                        checkCacheAndDownloadData(mContext, mOxfordWord);
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when is_valid is not 1 or the trial JSON is malformed. It is handled the
                // same way as a missing trial object.
                Utils.saveString(mContext, "oxford_trial_hint", "0");
                if (mTvOxfordText != null) {
                    mTvOxfordText.setText(R.string.tab_oxford_text);
                }
                checkLogin(mContext);
                break;
        }
        return false;
    }

    /**
     * 按比例缩放登录提示布局中各控件的顶部margin
     *
     * @param s 缩放比例
     */
    private void scaleView(float s) {
        Log.d(TAG, "scaleView...scale:" + s);
        // Acts only when the host's first child is a ViewGroup whose tag is the string
        // oxford_login_hint_layout. Any other first child leaves the layout untouched.
        if (mGrandparentView == null || mGrandparentView.getChildCount() == 0) {
            return;
        }

        View view0 = mGrandparentView.getChildAt(0);
        if (view0 == null || !(view0 instanceof ViewGroup)) {
            return;
        }

        ViewGroup layout = (ViewGroup) view0;
        Log.d(TAG, "layout:" + layout);
        if (layout == null) {
            return;
        }
        Object tag = layout.getTag();
        if (tag == null || !(tag instanceof String)) {
            return;
        }
        Log.d(TAG, "layout.tag:" + tag);
        // The three children are found by their String tags, and scaleMarginTop skips any that are
        // missing. requestLayout then applies the new margins.
        if ("oxford_login_hint_layout".equals(tag)) {
            scaleMarginTop(layout, "title_image", s);
            scaleMarginTop(layout, "oxford_login_text_view", s);
            scaleMarginTop(layout, "oxford_login_button", s);
            mGrandparentView.requestLayout();
            return;
        }
    }

    /**
     * Multiplies the top margin of the tagged child and truncates the result, so a scale of 0.8 on
     * 25 px gives 20 px. The child's params are cast to LinearLayout.LayoutParams, so its parent
     * must be a LinearLayout. This method does not request layout itself.
     */
    private void scaleMarginTop(View parent, String tag, float scale) {
        if (parent == null) {
            return;
        }

        View view = parent.findViewWithTag(tag);
        if (view == null) {
            return;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, (int) (lp.topMargin * scale), lp.rightMargin, lp.bottomMargin);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the fresh action is handled. It re-runs checkLogin so a change in login state is
        // picked up.
        if ("fresh".equals(intent.getAction())) {
            checkLogin(context);
        }
    }

    @Override
    public void onResume() {
        // After a pause, each part view's drawn selection is reapplied. The selected view gets its
        // own index, and the others get Integer.MAX_VALUE, a value no list index reaches.
        if (mIsOnPause) {
            if (mPartsImageViewList != null) {
                for (OxfordHeaderPartCycleImageView iv : mPartsImageViewList) {
                    if (iv.mIsSelected) {
                        iv.setPartSelected((Integer) iv.getTag(), "");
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
     * One displayed row. Group rows use indent1 (letter number, 0 for none), content, name,
     * isBlackTitle, isNeedHide, and either bigDivider or isSmallDivider. Child rows use indent1
     * and indent2 (0 gone, -1 blank placeholder, 1 or more shown), content, content2, syn, tip
     * beans or symbol beans, and the isLastSentence flags that pick bottom padding.
     */
    public class OxfordRowBean {
        private int indent1 = 0;
        private int indent2 = 0;
        private View indent3 = null;
        private String content = "";
        private String content2 = "";

        private int childCount = 0;
        private int origin = 0;
        private String name = "";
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
         * Toggled by each tap on a tip icon. A tap while it is false opens a NoticeWindow and sets
         * it; the next tap only clears it.
         */
        private boolean windows = false;
        private boolean isExpand = false;
        private List<OxfordSymbolBean> symbolBeans;
        private boolean isSymbol = false;
    }

    /**
     * Appends a group row whose title is the first cell's content, so beans must not be empty. A
     * row named with the scenario label keeps the plain title colour; every other name is drawn as
     * a black title.
     */
    private OxfordRowBean setGroupRow(ArrayList<OxfordCellBean> beans, int indent1, String name, boolean isNeedHide) {
        OxfordRowBean bean = new OxfordRowBean();
        bean.indent1 = indent1;
        bean.content = beans.get(0).content;
        bean.name = name;
        bean.isTitle = true;
        if (!name.equals(mContext.getString(R.string.oxford_header_hint_scenario))) {
            bean.isBlackTitle = true;
        }
        bean.isNeedHide = isNeedHide;
        mAllGroupRowBeans.add(bean);
        return bean;
    }

    /**
     * Turns the cells from offset onward into child rows of groupBean and stores them in
     * mAllChildListMap. Numbered cells only bump mChildIndent. exam_sent 2 cells set content,
     * exam_sent 1 cells set content2 and close the row, and notice cells fill tip beans. Other
     * cells accumulate in mContents until a row-closing condition is met. checkIndent creates
     * childBean lazily, so consecutive cells share one row.
     */
    private void setChildRow(ArrayList<OxfordCellBean> beans, boolean isHasIndent3, int offset, OxfordRowBean groupBean) {
        ArrayList<OxfordRowBean> childs = new ArrayList<>();
        OxfordRowBean childBean = null;
        // Example with offset 1, oldSID 0 and cells "1.", "run", " fast" (linebreak 1), exam_sent
        // 2 "A", exam_sent 1 "B". "1." sets mChildIndent to 1, and "run" opens a row with indent2
        // 1, which " fast" closes as "run fast". "A" opens a row with indent2 -1, since oldSID is
        // already 1. "B" closes it with content A and content2 B, marked last.
        for (int i = offset; i < beans.size(); i++) {
            OxfordCellBean cellBean = beans.get(i);
            OxfordStyleBean styleBean = cellBean.styleBean;
            if (checkNumbers(styleBean, cellBean.content)) {
                // A numbered cell adds no row. It only moves the counter, so the next row created
                // shows the new number.
                mChildIndent++;
                continue;     // 跳过本节点
            }
            childBean = checkIndent(isHasIndent3, groupBean, childBean);

            // The row stays open after this cell. It is added only when a following exam_sent 1
            // cell arrives.
            if (styleBean.exampleSentence == 2) {             //私有
                childBean.content = cellBean.content;
            } else if (styleBean.exampleSentence == 1) {
                //例句单独成行
                childBean.content2 = cellBean.content;
                // The last cell of the block sets isLastSentence. A following numbered cell sets
                // both flags, which the adapters turn into the smaller bottom gap.
                if (i == beans.size() - 1) {
                    childBean.isLastSentence = true;
                } else if (checkNumbers(beans.get(i + 1).styleBean, beans.get(i + 1).content)) {
                    childBean.isLastSentence = true;
                    childBean.isLastSentenceSmall = true;
                }
                //例句直接添加
                childs.add(childBean);
                childBean = null;
            } else {
                if (styleBean.syn != 0) {
                    childBean.syn = styleBean.syn;
                }
                if ((styleBean.language == 1 || styleBean.black == 1) && styleBean.notice == 0) {
                    // Other-language or bold cells outside notices are wrapped in a font tag using
                    // the theme's color_18. toHexString gives eight hex digits for an opaque
                    // colour, and substring(2) drops the alpha pair, so 0xFF336699 becomes 336699.
                    cellBean.content = "<font color=\"#" + Integer.toHexString(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.attr.color_18))).substring(2) + "\">" + cellBean.content + "</font>";
                }
                // Appended after the optional colour wrap, so mContents can contain font tags when
                // the row closes.
                mContents += cellBean.content;
                // Notice cells never close an ordinary row. They gather into tip beans on a row
                // marked as a notice, and continue skips the phonogram and row-closing steps
                // below.
                if (styleBean.notice != 0) {
                    childBean.isNotice = true;
                    if (childBean.tipBeans == null) {
                        childBean.tipBeans = new ArrayList<>();
                        OxfordTipBean tipBean = new OxfordTipBean();
                        childBean.tipBeans.add(tipBean);
                    }
                    //检查内容是帮助还是语源，或者是一条完整的？
                    //利用该内容的style中是否还有Notice标志位，有则合并,没有则表示是一句完整的内容，可添加结果
                    if (i >= beans.size() - 1 || beans.get(i + 1).styleBean.notice == 0 || styleBean.lineBreak != 0) {
                        childBean.tipBeans.get(childBean.tipBeans.size() - 1).tipContent = mContents;
                        //检查是不是最后一个notice
                        if (i == beans.size() - 1) {
                            childBean.isLastSentence = true;
                        } else if (checkNumbers(beans.get(i + 1).styleBean, beans.get(i + 1).content)) {
                            childBean.isLastSentence = true;
                            childBean.isLastSentenceSmall = true;
                        }

                        //添加之后检查下一个是否仍是notice，是则添加一个新的tipBean，否则添加结果childs
                        if (i < beans.size() - 1 && beans.get(i + 1).styleBean.notice != 0) {
                            OxfordTipBean tipBean = new OxfordTipBean();
                            childBean.tipBeans.add(tipBean);
                            mContents = "";
                        } else {
                            childs.add(childBean);
                            mContents = "";
                            childBean = null;
                        }
                    } else {
                        // Text equal to one of these two bracketed labels becomes the current
                        // tip's title rather than its body, and accumulation restarts for the
                        // body.
                        if (mContents.equals("[帮助]") || mContents.equals("[语源]")) {
                            childBean.tipBeans.get(childBean.tipBeans.size() - 1).title = mContents;
                            mContents = "";
                        }
                    }
                    continue;
                }
                // Phonogram cells hold a JSON array of objects with is_us, phon and file, which
                // become symbolBeans. A non-empty list bumps a stored display counter
                // asynchronously.
                if (styleBean.phonogram == 1) {
                    try {
                        JSONArray jsonArray = new JSONArray(mContents);
                        childBean.symbolBeans = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject obj = jsonArray.optJSONObject(j);
                            OxfordSymbolBean bean = new OxfordSymbolBean();
                            bean.isUs = obj.optInt("is_us");
                            bean.phon = obj.optString("phon");
                            bean.file = obj.optString("file");
                            childBean.symbolBeans.add(bean);
                        }
                        if (childBean.symbolBeans.size() > 0) {
                            Utils.addIntegerTimesAsync(mContext, "oxford_audio_show", 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    childBean.isSymbol = true;
                }
                // An ordinary row closes on an explicit line break, at the last cell, or before an
                // example-sentence cell, which needs a fresh row of its own.
                if (styleBean.lineBreak == 1 || i == beans.size() - 1 || beans.get(i + 1).styleBean.exampleSentence != 0) {
                    childBean.content = mContents;
                    //检查是不是最后一个行，需要在adapter中增加更大间距
                    if (i == beans.size() - 1) {
                        childBean.isLastSentence = true;
                    } else if (checkNumbers(beans.get(i + 1).styleBean, beans.get(i + 1).content) || beans.get(i + 1).styleBean.notice != 0) {
                        childBean.isLastSentence = true;
                        childBean.isLastSentenceSmall = true;
                    }
                    //直接添加,然后重置
                    childs.add(childBean);
                    mContents = "";
                    childBean = null;
                }
            }
        }
        // A group with no child rows still gets an empty list, so the adapters can call size() on
        // every group's entry.
        mAllChildListMap.put(groupBean, childs);
    }

    /**
     * True for a non-example cell of at least two characters whose characters, except the last,
     * are all digits. So "1." and "12)" qualify, while "a." and "5" do not; the last character is
     * never checked.
     */
    private boolean checkNumbers(OxfordStyleBean styleBean, String content) {
        if (content.length() < 2) {
            return false;
        }
        boolean isFirstTwoNumbers = true;
        for (int j = 0; j < (content.length() - 1); j++) {
            if (!Character.isDigit(content.charAt(j))) {
                isFirstTwoNumbers = false;
                break;
            }
        }
        return styleBean.exampleSentence == 0 && !TextUtils.isEmpty(content) && isFirstTwoNumbers;
    }


    /**
     * Returns bean unchanged while a row is open; otherwise it creates one named after the group.
     * indent1 is -1 (a blank of letter width) when the block uses letters or the group has one,
     * and 0 (gone) otherwise. indent2 is 0 before any number, the number itself the first time a
     * new count is seen (recorded in oldSID), and -1 for later rows under the same number.
     */
    private OxfordRowBean checkIndent(boolean isHasIndent3, OxfordRowBean groupBean, OxfordRowBean bean) {
        if (bean == null) {
            bean = new OxfordRowBean();
            bean.name = groupBean.name;
            if (isHasIndent3) {
                bean.indent1 = -1;
            } else {
                bean.indent1 = groupBean.indent1 == 0 ? 0 : -1;
            }
            if (mChildIndent == 0) {
                bean.indent2 = 0;
            } else if (oldSID != mChildIndent) {
                bean.indent2 = mChildIndent;
                oldSID = mChildIndent;
            } else {
                bean.indent2 = -1;
            }
        }
        return bean;
    }

    /**
     * 获取名字
     *
     * @return name
     */
    public String getName() {

        // The label is read from the application's resources, so it does not depend on the Context
        // passed to startLoadOxford.
        Context context = KApp.getApplication().getApplicationContext();
        return context.getString(R.string.dic_oxford);
    }

    /**
     * 获取id
     *
     * @return dictType
     */
    public int getId() {
        return 17;

    }

    /**
     * 获取Tag
     *
     * @return String
     */
    public String getTag() {
        return "oxford";
    }

    /**
     * 获得网络返回字典ID
     *
     * @return String
     */
    public String getNetDictId() {
        return "2001";//牛津
    }

    /**
     * Word of the current lookup. Worker threads, cache keys and error reports all read it.
     */
    private String mOxfordWord;     //当前查询的单词

    /**
     * Entry point for one lookup. It returns false when the host has no oxford_main view, or when
     * there is no offline result and isNetWork is false (after showing the offline no-result
     * page). It returns true once the offline entry is shown or the network path has started.
     */
    public boolean startLoadOxford(final Context context, String oxfordWord, LinearLayout grandparentView, ViewPager viewPager, boolean isNetWork) {
        // The extract state is reset on every lookup; only the patch-database branch below turns
        // it back on.
        mIsExtractMode = false;           //是不是提取文件进行解析显示
        mExtractWord = "";                 //提取要查的单词
        mWhichBlock = "";                  //要提取的块名
        mSourceSynWord = "";
        mIsOverDue = false;

        mContext = context;
        mViewPager = viewPager;
        mGrandparentView = grandparentView;
        // The host must contain the oxford_main view. Its child views are looked up on every call
        // and kept in fields for the rest of the flow.
        mOxfordMainView = mGrandparentView.findViewById(R.id.oxford_main);
        if (mOxfordMainView == null) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_oxford_main_view_null_point), Toast.LENGTH_SHORT).show();
            return false;
        }

        mHeaderHintTextView = (TextView) mOxfordMainView.findViewById(R.id.oxford_header_hint);
        mFakeList = (ImageView) mOxfordMainView.findViewById(R.id.oxford_fake_result_list);
        mRecyclerView = (RecyclerView) mOxfordMainView.findViewById(R.id.oxford_result_list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHeaderMenuButton = mOxfordMainView.findViewById(R.id.oxford_header_menu_button);
        mHeaderMenu = (LinearLayout) mOxfordMainView.findViewById(R.id.oxford_header_menu);
        // Keeps the floating header in step with the list. Any scroll state change closes an open
        // menu, and each scroll reads the section name tagged on the first visible row.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            private static final int HINT_VIEW_CHANGED_DELAY = 100;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state change, including the start of a drag, closes an open header menu.
                if (mIsMenuShow) {
                    closeMenu();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The bind methods tag each row view with its row name under this key, and divider
                // rows get null. So while a divider is at the top, the header keeps its previous
                // text.
                if (mRecyclerView.getChildAt(0) != null && mRecyclerView.getChildAt(0).getTag(R.string.oxford_header_hint_scenario) != null) {
                    final String showText = mRecyclerView.getChildAt(0).getTag(R.string.oxford_header_hint_scenario).toString();
                    if (showText.equals(mContext.getString(R.string.oxford_header_hint_scenario))) {
                        mCurrentMarkIndex = 0;
                    }
                    if (showText.equals(mContext.getString(R.string.oxford_header_hint_idiom))) {
                        mCurrentMarkIndex = 1;
                    }
                    if (showText.equals(mContext.getString(R.string.oxford_header_hint_vp))) {
                        mCurrentMarkIndex = 2;
                    }
                    if (showText.equals(mContext.getString(R.string.oxford_header_hint_dr))) {
                        mCurrentMarkIndex = 3;
                    }
                    if (showText.equals(mContext.getString(R.string.oxford_header_hint_wf))) {
                        mCurrentMarkIndex = 4;
                    }
                    // When the text differs or is still empty, the new text is applied after a 100
                    // ms delay. Each qualifying scroll event posts its own update.
                    if (!showText.equals(mHeaderHintTextView.getText().toString()) || mHeaderHintTextView.getText().toString().equals("")) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHeaderHintTextView.setText(showText);
                            }
                        }, HINT_VIEW_CHANGED_DELAY);
                    }
                }
            }

        });

        // Bound to the calling thread's looper, with this object as its callback. Worker threads
        // deliver results through it.
        mHandler = new Handler(this);
        mOxfordWord = oxfordWord;

        //查询字库
        if (Utils.isLogin(mContext) && Utils.isFileExist(OXFORDDB_PATH)) {
            DecryptResult requestResult = new DecryptResult();//数据解密标记类
            String database_openWord = mOxfordWord;

            //词库中没有该词时查找原形
            if (!OxfordOfflineDBManager.getInstance(mContext).checkOxfordHasWord(mOxfordWord)
                    && OxfordOfflineDBManager.getInstance(mContext).checkDeformationTableExist()) {
                // Reached when the word itself is missing and the deformation table exists. A base
                // form is looked up first; failing that, the patch database may map the word to a
                // verb phrase, and extract mode then shows only the matching vphrase_block of the
                // base entry.
                String sourceWord = OxfordOfflineDBManager.getInstance(mContext).getSourceWord(mOxfordWord);
                if (!TextUtils.isEmpty(sourceWord)) {      // 查到原形
                    database_openWord = sourceWord;    //查源词
                    mSourceSynWord = sourceWord;
                } else {             // 没有查到原形
                    // The patch database is consulted only when it exists and the deformation
                    // table gave no base form.
                    if (Utils.isFileExist(OXFORDDB_PATCH_PATH)) {
                        sourceWord = OxfordOfflinePatchDBManager.getInstance().getVerbPhrase(mOxfordWord);
                        if (!TextUtils.isEmpty(sourceWord)) {
                            database_openWord = sourceWord;    //查源词
                            mSourceSynWord = sourceWord;
                            mIsExtractMode = true;
                            mExtractWord = mOxfordWord;
                            mWhichBlock = "vphrase_block";
                        }
                    }
                }
            }

            // The stored, still encrypted entry for the resolved word is read before the key and
            // payment checks.
            String oxfordJson = OxfordOfflineDBManager.getInstance(mContext).getMean(database_openWord);
            //查询字典的json数据
            String strKey = Utils.getString(mContext, "OXFORD_OFFLINEDICT_LICENSE", "");
            if (TextUtils.isEmpty(strKey) || !KApp.getApplication().isOxfordPaid()) {
                requestResult.retCode = 0;
            } else if (KApp.getApplication().isOxfordExpired()) {
                //本地过期之后，不出结果
                if (!Utils.isContainString(mContext, "oxford_overdue")) {
                    // Marks the lookup as overdue only until the stored overdue flag exists.
                    // checkLogin stores that flag when it shows the hint.
                    mIsOverDue = true;
                }
            } else {
                // 解密牛津字典json数据，成功则解析展示数据，失败则走网络查询
                String decryptMean = Crypto.decryptDictText(2, oxfordJson, strKey, requestResult);
                if (requestResult.retCode == 0) {
                    Log.d(TAG, "xxx v1:" + Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1));
                    Log.d(TAG, "xxx v2:" + Utils.getInteger(mContext, "OXFORDV_FLAG", 1));
                    // Shows the mode 5 banner once per published version. With
                    // LASTEST_OXFORD_VERSION 3 and OXFORDV_FLAG 1, the banner shows and the flag
                    // becomes 4, so 3 >= 4 fails on later lookups until the version rises.
                    if (mTrialHintRelativeLayout != null && Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1) >= Utils.getInteger(mContext, "OXFORDV_FLAG", 1)) {
                        mTrialHintRelativeLayout.mIsNeedShow = true;
                        mTrialHintRelativeLayout.mMode = 5;
                        Utils.saveInteger(mContext, "OXFORDV_FLAG", Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1) + 1);
                    }
                    try {
                        // Synonym availability is set before parsing, so setListAdapter, which
                        // runs later, shows or hides the hint accordingly.
                        if (OxfordOfflineDBManager.getInstance(mContext).hasSyn(database_openWord)) {
                            mOxfordSyn = 1;
                            mHasOfflineSyn = true;
                        } else {
                            mOxfordSyn = 0;
                            mHasOfflineSyn = false;
                        }
                        // Extract mode builds a synthetic one-word entry from the matched block.
                        // Otherwise the whole decrypted array is parsed.
                        if (mIsExtractMode) {
                            startExtractAndParseOxfordDict(new JSONArray(decryptMean));
                        } else {
                            startLoadContent(new JSONArray(decryptMean));
                        }
                        // Replaces the host content with the parsed entry. setHeaderWord, called
                        // inside it, starts row building for the first part.
                        showOxfordContent();
                        Log.e(TAG, "oxford offline");
                        Utils.saveString(mContext, "oxford_trial_hint", "0");
                        if (mOnOfflineListener != null) {
                            mOnOfflineListener.isOffline(true);
                        }
                        // The word is saved to search history only after the content is shown. Any
                        // exception before this point abandons the offline result and falls
                        // through to the network path.
                        DBManage.getInstance(mContext).saveSearchData(0, oxfordWord);//存入SearchData表
                        Utils.checkSearchCount(context, mOxfordMainView, "牛津");
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (requestResult.retCode == 109) {
                    if (!Utils.isContainString(mContext, "oxford_overdue")) {
                        mIsOverDue = true;
                    }
                }
            }
        }
        // Every path that reaches here reports a non-offline result, including offline attempts
        // that failed to parse.
        if (mOnOfflineListener != null) {
            mOnOfflineListener.isOffline(false);
        }
        // Callers that forbid the network get the offline no-result page straight away.
        if (!isNetWork) {
            setNoResult(context, 0, isNetWork);
            return false;
        }
        // With a connection, a loading dialog is shown and initStat decides, through
        // handleMessage, what happens next. Without one, checkLogin falls back to the cache or a
        // network prompt.
        if (Utils.isNetConnectNoMsg(context)) {
            startLoad("");
            initStat();
        } else {
            checkLogin(context);
        }
        return true;
    }

    /**
     * Fetches the entry on a new thread. A NetCatch hit for the word plus suffix goes straight to
     * netResult. Otherwise, when connected, a dict id 2001 request is registered with NetManage
     * and its reply arrives in netResult. When not connected, the loading dialog is closed and the
     * network page is posted to the handler thread.
     */
    private void checkCacheAndDownloadData(final Context context, final String oxfordWord) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String netContent = null;
                try {
                    // An IO failure leaves netContent null, which is treated as a cache miss.
                    netContent = NetCatch.getNetContent(mOxfordWord + OXFORD_SUFFIX);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(netContent)) {
                    if (Utils.isNetConnectNoMsg(context)) {
                        RequestEntry request = new RequestEntry(0, oxfordWord + OXFORD_SUFFIX, createPostRequest(
                                oxfordWord, 2001));
                        // Registration under REGISTER_ID comes before startRequest so the reply is
                        // delivered to this object; netResult unregisters it.
                        NetManage.getInstence().registerNet(REGISTER_ID, OxfordInRecyclerView.this);
                        NetManage.getInstence().startRequest(request, REGISTER_ID);
                    } else {
                        stopLoad();
                        // View changes go through mHandler because this code runs on the worker
                        // thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                View networkLayout = LayoutInflater.from(context).inflate(R.layout.oxford_no_net,
                                        mGrandparentView, false);
                                showAlertForNetwork(R.string.alert_network_checksetting_text,
                                        R.string.alert_network_checksetting_btn_text, new Runnable() {
                                            @Override
                                            public void run() {
                                                Utils.startSettings(context);
                                            }
                                        }, context, networkLayout);
                            }
                        });
                    }
                } else {
                    // The cached text is split on Const.CACHE_SPLIT_STRING, and the part after the
                    // separator is the response body passed on.
                    String[] cacheArrays = netContent.split(Const.CACHE_SPLIT_STRING);
                    if (cacheArrays.length > 1) {
                        netResult(null, cacheArrays[1]);
                    }
                }
            }
        }).start();
    }

    /**
     * Key under which this object registers with NetManage; registerNet and unRegisterNet must use
     * the same value.
     */
    private final int REGISTER_ID = 765;

    /**
     * May run off the main thread; a cache hit calls it from a worker thread, so every view change
     * is posted to mHandler. A cancelled dialog discards the response, and empty text gives the
     * network-error page. Otherwise the message object is kept and initAllNetData runs on the
     * handler thread. stopLoad may be posted several times; later runs find no showing dialog and
     * do nothing.
     */
    @Override
    public void netResult(RequestEntry requestId, Object result) {
        String content = (String) result;
        if (isDialogCancel) {
            stopLoad();
            return;
        }

        // Empty text, whether from the network or from a cache entry, produces an error report and
        // the network-error page.
        if (TextUtils.isEmpty(content)) {
            startFeedback(createErrorFeedbackRequest("netResult's result is null maybe course by net error"));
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
            JSONObject fullObject = new JSONObject(content);
            // Only the message object is kept. initAllNetData reads this field later on the
            // handler thread.
            mShiyiObject = fullObject.getJSONObject("message");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    initAllNetData(mContext, mOxfordWord);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // A response without a message object is reported and shown as a data error.
            startFeedback(createErrorFeedbackRequest("i can't find the `message`"));
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setNoResult(mContext, 2, true);
                }
            });
        } finally {
            // Runs on success and failure alike, so the NetManage registration does not outlive
            // one response.
            stopLoad();
            NetManage.getInstence().unRegisterNet(REGISTER_ID, OxfordInRecyclerView.this);
        }
        stopLoad();
    }

    ArrayList<OxfordHeaderPartCycleImageView> mPartsImageViewList;

    /**
     * 网络返回的message数据
     */
    private JSONObject mShiyiObject;

    /**
     * Decodes mShiyiObject.oxford: dict is decrypted with Crypto.decryptOxfordOnline into the JSON
     * array, and auth_flag must be 0 or 3 for the entry to be shown. A null message gives the
     * network prompt when offline, or the data-error page. Decode or parse failures give the
     * data-error page, and an empty array gives the no-result page; each of these also files an
     * error report.
     */
    public void initAllNetData(Context context, String oxfordWord) {

        // Starts at -1, so a failure before auth_flag is read also reaches the final else branch.
        int oxfordStatus = -1;
        if (mShiyiObject == null) {
            if (!Utils.isNetConnectNoMsg(context)) {
                orderToConnectNet(context);
            } else {
                setNoResult(context, 2, true);
            }

            return;
        }
        JSONObject data = null;
        JSONArray mean_parts = null;
        try {
            //获取oxford数据
            data = mShiyiObject.getJSONObject("oxford");

            String oxfordData = data.getString("dict");
            oxfordStatus = data.getInt("auth_flag");
            DecryptResult decryptData = new DecryptResult();
            oxfordData = Crypto.decryptOxfordOnline(oxfordData, decryptData);
            mean_parts = new JSONArray(oxfordData);
        } catch (Exception e) {
            startFeedback(createErrorFeedbackRequest("get oxford error ---> " + e.getMessage()));
            setNoResult(context, 2, true);
            e.printStackTrace();
        }
        if (oxfordStatus == 0 || oxfordStatus == 3) {//网络oxford授权验证
            if (mean_parts == null) {
                setNoResult(context, 0, true);
                startFeedback(createErrorFeedbackRequest("dict is null!!"));
            } else {
                if (mean_parts.length() == 0) {
                    setNoResult(context, 0, true);
                    startFeedback(createErrorFeedbackRequest("dict is not null, but length is 0!!"));
                    return;
                }
                try {
                    // startLoadContent rethrows parse errors as RuntimeException, which is caught
                    // here.
                    startLoadContent(mean_parts);
                } catch (RuntimeException e) {
                    setNoResult(context, 2, true);
                    return;
                }
                showOxfordContent();
                // Network results are recorded with saveNetSearchData, while the offline path uses
                // saveSearchData.
                DBManage.getInstance(mContext).saveNetSearchData(0, oxfordWord);
                Utils.checkSearchCount(context, mOxfordMainView, "牛津");
            }
        } else {
            setNoResult(context, 2, true);
            startFeedback(createErrorFeedbackRequest("permission error"));
        }
    }

    /**
     * 检查登录状态，未登录时提示登录，否则加载网络或缓存数据
     */
    private void checkLogin(Context context) {
        // With a connection, logged-out users get the login page. Otherwise, while the ViewPager
        // is visible, it resets the tab label, raises the one-time overdue (mode 4) and
        // device-limit (mode 6) banners, and fetches the entry. Without a connection it uses a
        // NetCatch entry if one exists, else the offline no-result page when
        // Utils.canUseOfflineDictionary allows it, else the network prompt.
        mIsShowResult = true;
        if (Utils.isNetConnectNoMsg(context)) {
            // Logged-out users get the login page; setting mIsShowResult to false then blocks the
            // fetch below.
            if (!Utils.isLogin(context)) {
                startLogin(0, context);
                mIsShowResult = false;
                stopLoad();
            }
            // Fetching needs a non-null, visible ViewPager; otherwise nothing more happens after
            // the login check.
            if (mIsShowResult && mViewPager != null && mViewPager.getVisibility() == View.VISIBLE) {
                if (mTvOxfordText != null && !mTvOxfordText.getText().toString().equals(mContext.getString(R.string.tab_oxford_text))) {
                    Utils.saveString(mContext, "oxford_trial_hint", "0");
                    mTvOxfordText.setText(R.string.tab_oxford_text);
                }
                if (mIsOverDue) {
                    mTrialHintRelativeLayout.mIsNeedShow = true;
                    mTrialHintRelativeLayout.mMode = 4;
                    Utils.saveString(mContext, "oxford_overdue", "1");
                }

                // The device-limit banner shows once, because the stored oxford_hint_devices_limit
                // flag blocks it afterwards.
                if (KApp.getApplication().isOxfordExceedDeviceLimit() && !Utils.isContainString(mContext, "oxford_hint_devices_limit")) {
                    mTrialHintRelativeLayout.mIsNeedShow = true;
                    mTrialHintRelativeLayout.mMode = 6;
                    Utils.saveString(mContext, "oxford_hint_devices_limit", "1");
                }

                checkCacheAndDownloadData(context, mOxfordWord);
            }
        } else {
            // When offline, a stored permission string of "0" goes straight to the network prompt
            // without consulting the cache.
            String netResult = Utils.getString(context, "oxford_permission", "0");
            if (netResult.equals("0")) {
                orderToConnectNet(context);
            } else {
                String netContent = null;
                try {
                    netContent = NetCatch.getNetContent(mOxfordWord + OXFORD_SUFFIX);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // With no cached response, the offline dictionary setting chooses between the
                // offline no-result page and the network prompt.
                if (TextUtils.isEmpty(netContent)) {
                    if (Utils.canUseOfflineDictionary("牛津")) {
                        setNoResult(context, 0, false);
                    } else {
                        orderToConnectNet(context);
                    }
                } else {
                    // Same cache format as in checkCacheAndDownloadData: the body is the part
                    // after the separator. Here it runs on the calling thread.
                    String[] cacheArrays = netContent.split(Const.CACHE_SPLIT_STRING);
                    if (cacheArrays.length > 1) {
                        netResult(null, cacheArrays[1]);
                    }
                }
            }
        }
    }

    /**
     * Replaces the host content with the no-network layout, whose button opens the system settings
     * through mHandler.
     */
    private void orderToConnectNet(Context context) {
        View networkLayout = LayoutInflater.from(context).inflate(R.layout.oxford_no_net, mGrandparentView, false);
        showAlertForNetwork(R.string.alert_network_checksetting_text, R.string.alert_network_checksetting_btn_text, new Runnable() {
            @Override
            public void run() {
                Utils.startSettings(mContext);
            }
        }, context, networkLayout);
    }

    /**
     * 解析词典数据
     */
    private void startLoadContent(JSONArray mean_parts) {
        // Parse errors are logged and rethrown unchecked, so callers catch them as
        // RuntimeException or Exception and pick their own fallback.
        try {
            mOxfordWordBeans = parseOxfordDict(mean_parts);
        } catch (Exception e) {
            Log.e("ox OxfordParseError", "Oxford json parse has error!!!!!!!");
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Index of the headword shown. Header word taps set it, and setHeaderWord resets it to 0.
     */
    private int mWordIndex = 0;

    /**
     * Rebuilds all rows for one part of speech of one headword. It resets state, then walks the
     * part's blocks in order, inserting one big divider before the first idiom, verb-phrase,
     * derivative and word-family block and recording each section's start in mMarks. Each block
     * then appends its own rows via createRowList. Finally it builds menu entries for the sections
     * present.
     */
    private void getAllRowBeans(int wordIndex, int partIndex) {
        //获取单词第几种词性的解释块block集合
        if (mOxfordWordBeans.get(wordIndex).partBeans == null) {
            // A headword with no body parts has null partBeans; the previous rows and marks then
            // stay as they were.
            return;
        }

        // partIndex indexes the parts of the headword at wordIndex.
        ArrayList<OxfordBlockBean> blockBeans = mOxfordWordBeans.get(wordIndex).partBeans.get(partIndex).blockBeanList;
        // Old rows are discarded: marks, counters and menu state are reset, and both row
        // collections are replaced with new ones.
        clearEverything();
        mAllGroupRowBeans = new ArrayList<>();
        mAllChildListMap = new HashMap<>();

        for (OxfordBlockBean blockBean : blockBeans) {
            if (blockBean instanceof ScenarioBlockBean || blockBean instanceof NormalBlockBean) {
                // For scenario and normal blocks, the mark is the index of the group row that
                // createRowList is about to append. Only the first such block sets it.
                if (mMarks[0] == -1) {
                    mMarks[0] = mAllGroupRowBeans.size();
                }
            } else if (blockBean instanceof IdiomBlockBean && mMarks[1] == -1) {
                OxfordRowBean bean = new OxfordRowBean();
                if (mIsPhrase) {
                    bean.bigDivider = mContext.getString(R.string.oxford_header_hint_about_phrase);
                } else {
                    bean.bigDivider = mContext.getString(R.string.oxford_header_hint_idiom);
                }

                mAllGroupRowBeans.add(bean);
                mAllChildListMap.put(bean, new ArrayList<OxfordRowBean>());
                // Recorded after the divider is added, so the mark points at the block's own group
                // row just below the divider; a divider at index 4 gives mark 5.
                mMarks[1] = mAllGroupRowBeans.size();
            } else if (blockBean instanceof VerbPhraseBean && mMarks[2] == -1) {
                OxfordRowBean bean = new OxfordRowBean();
                if (mIsPhrase) {
                    bean.bigDivider = mContext.getString(R.string.oxford_header_hint_about_phrase);
                } else {
                    bean.bigDivider = mContext.getString(R.string.oxford_header_hint_vp);
                }

                mAllGroupRowBeans.add(bean);
                mAllChildListMap.put(bean, new ArrayList<OxfordRowBean>());
                mMarks[2] = mAllGroupRowBeans.size();
            } else if (blockBean instanceof DerivativeBlockBean && mMarks[3] == -1) {
                OxfordRowBean bean = new OxfordRowBean();
                bean.bigDivider = mContext.getString(R.string.oxford_header_hint_dr);
                mAllGroupRowBeans.add(bean);
                mAllChildListMap.put(bean, new ArrayList<OxfordRowBean>());
                mMarks[3] = mAllGroupRowBeans.size();
            } else if (blockBean instanceof WordFamilyBlockBean && mMarks[4] == -1) {
                OxfordRowBean bean = new OxfordRowBean();
                bean.bigDivider = mContext.getString(R.string.oxford_header_hint_wf);
                mAllGroupRowBeans.add(bean);
                mAllChildListMap.put(bean, new ArrayList<OxfordRowBean>());
                mMarks[4] = mAllGroupRowBeans.size();
            }
            // IdiomUsageBlockBean gets no divider or mark; its createRowList only feeds mIdiomTip.
            blockBean.createRowList(blockBean.cellBeanList);
        }

        // Counts the absent sections. With more than three of the five absent (at most one
        // present), no menu entries or header click handler are set up.
        int num = 0;
        if (mMarks[0] == -1) {
            num++;
        }

        if (mMarks[1] == -1) {
            num++;
        }

        if (mMarks[2] == -1) {
            num++;
        }

        if (mMarks[3] == -1) {
            num++;
        }

        if (mMarks[4] == -1) {
            num++;
        }

        if (num > 3) {
            mHeaderMenuButton.setVisibility(View.GONE);
            return;
        }

        mHeaderMenuButton.setVisibility(View.GONE);
        for (int i = 0; i < mMarks.length; i++) {
            if (mMarks[i] == -1) {
                continue;
            }
            switch (i) {
                case 0:
                    mMarkTextViews[0] = createTvMark(mContext.getString(R.string.oxford_header_hint_scenario_short), 0);
                    break;
                case 1:
                    // In phrase mode the idiom entry uses the shared phrase label.
                    if (mIsPhrase) {
                        mMarkTextViews[1] = createTvMark(mContext.getString(R.string.oxford_header_hint_about_phrase), 1);
                    } else {
                        mMarkTextViews[1] = createTvMark(mContext.getString(R.string.oxford_header_hint_idiom_short), 1);
                    }
                    break;
                case 2:
                    // In phrase mode the verb-phrase entry is stored in slot 1 and bound to mark
                    // 1, under the phrase label.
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
                default:
                    break;
            }
        }

        // Each tap toggles the menu. Opening adds every entry except the section on screen and
        // slides the menu in from its own width to the left. Closing goes through closeMenu, whose
        // animation end removes the entries.
        mHeaderHintTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsMenuShow) {
                    closeMenu();
                } else {
                    // j != mCurrentMarkIndex leaves out the section currently at the top of the
                    // list.
                    for (int j = 0; j < mMarkTextViews.length; j++) {
                        if (mMarkTextViews[j] != null && j != mCurrentMarkIndex) {
                            mHeaderMenu.addView(mMarkTextViews[j]);
                        }
                    }
                    // measure(0, 0) passes UNSPECIFIED specs and yields the natural width, which
                    // is used as the slide distance.
                    mHeaderMenu.measure(0, 0);
                    createMenuOpenAnimation(mHeaderMenu.getMeasuredWidth());
                    mIsMenuShow = true;
                }
            }
        });
    }

    /**
     * Slides mHeaderMenu from -targetX to 0 while fading it from transparent to opaque, over
     * MENU_ANIMATOR_DURATION with deceleration.
     */
    private void createMenuOpenAnimation(int targetX) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator oa = new ObjectAnimator();
        oa.setProperty(View.TRANSLATION_X);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.setTarget(mHeaderMenu);
        oa.setFloatValues(-targetX, 0);

        ObjectAnimator oa2 = new ObjectAnimator();
        oa2.setProperty(View.ALPHA);
        oa2.setInterpolator(new DecelerateInterpolator());
        oa2.setTarget(mHeaderMenu);
        oa2.setFloatValues(0, 1);

        set.setDuration(MENU_ANIMATOR_DURATION);
        set.playTogether(oa, oa2);
        set.start();
    }

    /**
     * Reverse of the open animation. Only when it ends are the entries removed, mIsMenuShow
     * cleared and the menu re-enabled, so a tap during the 200 ms still sees the menu as shown.
     */
    private void createMenuCloseAnimation(int targetX) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator oa = new ObjectAnimator();
        oa.setProperty(View.TRANSLATION_X);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.setTarget(mHeaderMenu);
        oa.setFloatValues(0, -targetX);

        ObjectAnimator oa2 = new ObjectAnimator();
        oa2.setProperty(View.ALPHA);
        oa2.setInterpolator(new DecelerateInterpolator());
        oa2.setTarget(mHeaderMenu);
        oa2.setFloatValues(1, 0);

        set.setDuration(MENU_ANIMATOR_DURATION);
        set.playTogether(oa, oa2);
        set.addListener(new Animator.AnimatorListener() {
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
        set.start();
    }

    /**
     * Resets per-part state before rows are rebuilt: the counters, marks, menu entries, an open
     * menu (removed at once, with no animation) and the idiom tip.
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

    /**
     * Disables the menu for the length of the close animation; the animation end re-enables it.
     */
    private void closeMenu() {
        mHeaderMenu.setEnabled(false);
        createMenuCloseAnimation(mHeaderMenu.getWidth());
    }

    /**
     * Builds one menu entry. A tap closes the menu and, after the same 200 ms, scrolls the
     * section's row to the top. getGroupRealPosition converts the group index in mMarks to an
     * adapter position.
     */
    private TextView createTvMark(final String title, final int markIndex            // 场景、习语、动词短语、派生、词族
    ) {
        TextView markTextView = new OxfordMeunItemTextView(mContext, title);
        markTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // absIndex stays 0 for an unknown markIndex, which scrolls to the first
                        // group.
                        int absIndex = 0;
                        switch (markIndex) {
                            case 0:
                                absIndex = mMarks[0];
                                break;
                            case 1:
                                absIndex = mMarks[1];
                                break;
                            case 2:
                                absIndex = mMarks[2];
                                break;
                            case 3:
                                absIndex = mMarks[3];
                                break;
                            case 4:
                                absIndex = mMarks[4];
                                break;
                        }
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        // An offset of 0 puts the section's row flush with the top of the list.
                        layoutManager.scrollToPositionWithOffset(mAdapter.getGroupRealPosition(absIndex), 0);
                    }
                }, MENU_ANIMATOR_DURATION);
            }
        });
        return markTextView;
    }

    /**
     * 设置单词选项
     */
    private void setHeaderWord() {
        // The header row is rebuilt for each lookup. Words are numbered 1, 2 and so on only when
        // there is more than one headword, and get 0 otherwise.
        LinearLayout linearLayout = (LinearLayout) mOxfordMainView.findViewById(R.id.oxford_header_word);
        linearLayout.removeAllViews();

        for (int i = 0; i < mOxfordWordBeans.size(); i++) {
            OxfordWordBean bean = mOxfordWordBeans.get(i);
            // mIsPhrase ends up holding the last headword's flag, and that flag then drives the
            // row labels for whichever word is shown.
            mIsPhrase = bean.headBean.phrase != 0;
            OxfordHeaderWordTextView wordTextView = null;
            if (mOxfordWordBeans.size() > 1) {
                wordTextView = new OxfordHeaderWordTextView(mContext, bean.headBean.oxfordWord, i + 1);

            } else {
                wordTextView = new OxfordHeaderWordTextView(mContext, bean.headBean.oxfordWord, 0);
            }
            // The position tag lets the click handler set mWordIndex to this headword.
            wordTextView.setTag(i);
            mWordsTextViewList.add(wordTextView);
            wordTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected word does nothing. Another word updates the selection
                    // and rebuilds the phonogram, the part chips and the rows.
                    if (((OxfordHeaderWordTextView) v).isSelected) {
                        return;
                    }
                    mWordIndex = (int) v.getTag();
                    checkWordSelected(mWordIndex);
                    setHeaderOthers(mOxfordWordBeans.get(mWordIndex).headBean);
                }
            });
            linearLayout.addView(wordTextView);

            //noticeBeans

            if (bean.headBean.noticeBeans != null) {
                // Head notices are joined one per line into a tip view that is added hidden. The
                // view is kept in a list tagged on the word view under R.id.oxford_header_word.
                final ArrayList<View> views = new ArrayList<>();
                final StringBuilder sb = new StringBuilder();
                for (OxfordCellBean noticeBean : bean.headBean.noticeBeans) {
                    sb.append(noticeBean.content).append("\n");
                }
                // Inflated without a parent, so it gets default layout params when added to the
                // header row.
                final View tipView = LayoutInflater.from(mContext).inflate(R.layout.oxford_notice_base_layout, null);
                final ImageView iv = (ImageView) tipView.findViewById(R.id.oxford_tip_icon);
                linearLayout.addView(tipView);
                views.add(tipView);
                tipView.setVisibility(View.GONE);
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view tag alternates between null and "true". A tap with no tag opens
                        // a NoticeWindow at the view's window position; the next tap only clears
                        // the tag.
                        if (v.getTag() == null) {
                            NoticeWindow windows = new NoticeWindow();
                            int[] location = new int[2];
                            tipView.getLocationInWindow(location);
                            windows.initWindow(location[0], location[1], mContext, sb.toString(), tipView, iv, null);
                            v.setTag("true");
                        } else {
                            v.setTag(null);
                        }
                    }
                });
                wordTextView.setTag(R.id.oxford_header_word, views);
            }
            // Only the first headword starts out selected; mWordIndex is set to match after the
            // loop.
            if (i == 0) {
                wordTextView.setPartSelected(0);
            }
        }

        // The first headword is selected above, so mWordIndex goes back to 0 and its header is
        // built.
        mWordIndex = 0;
        setHeaderOthers(mOxfordWordBeans.get(mWordIndex).headBean);
    }

    /**
     * Rebuilds the phonogram line and part chips for one headword, then loads its first part.
     */
    private void setHeaderOthers(OxfordHeadBean headBean) {
        TextView phonogramView = (TextView) mOxfordMainView.findViewById(R.id.oxford_header_phonogram);
        LinearLayout partLayout = (LinearLayout) mOxfordMainView.findViewById(R.id.oxford_header_parts);


        LinearLayout linearLayout = (LinearLayout) mOxfordMainView.findViewById(R.id.oxford_header_word);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // When the phonogram has been moved into the body, or a phrase has none, the phonogram
        // view is hidden and 10 dp top / 8 dp bottom margins are used. Otherwise it is shown with
        // an 8.5 dp top margin.
        if (mIsNewPhonogram) {
            lp.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics()));
            phonogramView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(headBean.phonogram) && mIsPhrase) {
                lp.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics()));
                phonogramView.setVisibility(View.GONE);
            } else {
                lp.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.5f, mContext.getResources().getDisplayMetrics()), 0, 0);
                phonogramView.setText(headBean.phonogram);
                phonogramView.setVisibility(View.VISIBLE);
            }
        }

        partLayout.removeAllViews();

        // A fresh list is built for each header. onResume and startChangeAnim iterate whichever
        // list is current.
        mPartsImageViewList = new ArrayList<>();
        if (headBean.partList != null) {

            // Two or more parts show the switch hint and count a display event.
            if (headBean.partList.size() >= 2) {
                Utils.addIntegerTimesAsync(mContext, "oxford-2+charact-show", 1);
                mOxfordMainView.findViewById(R.id.tv_switch_part_hint).setVisibility(View.VISIBLE);
            } else {
                mOxfordMainView.findViewById(R.id.tv_switch_part_hint).setVisibility(View.GONE);
            }

            for (int i = 0; i < headBean.partList.size(); i++) {

                OxfordHeaderPartCycleImageView partTextView =
                        new OxfordHeaderPartCycleImageView(mContext);
                String content = headBean.partList.get(i);
                partTextView.setText(content);

                // The plain tag is the part index that the click handler reads. The keyed tag
                // holds the part label that is passed back to setPartSelected.
                partTextView.setTag(i);
                partTextView.setTag(R.string.oxford_header_hint_scenario, content);
                mPartsImageViewList.add(partTextView);
                partTextView.setPartSelected(0, content);
                partTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the part that is already selected does nothing.
                        if (((OxfordHeaderPartCycleImageView) v).mIsSelected) {
                            return;
                        }
                        if (headBean.partList.size() >= 2) {
                            Utils.addIntegerTimesAsync(mContext, "oxford-2+charact-click", 1);
                        }
                        int index = (int) v.getTag();
                        checkPartSelected(index);
                        // Selecting a part rebuilds the rows for the current mWordIndex.
                        loadPartsContent(index);
                    }
                });
                partLayout.addView(partTextView);
            }
        }

        // The first part is shown by default.
        loadPartsContent(0);
    }

    /**
     * Switches the list to another part with a cross-fade. The list's drawing cache is copied into
     * mFakeListBitmap and shown over the list at full alpha while the list is made transparent.
     * The rows are rebuilt at once, and setListAdapter runs 120 ms later to fade between the two.
     * With no cache (nothing drawn yet) or when memory runs out, the switch happens without
     * animation.
     */
    private void loadPartsContent(int index) {
        mContents = "";
        boolean shouldAddAnimation = true;
        // force draw the cache for the list
        mRecyclerView.setDrawingCacheEnabled(true);

        // get the cache
        Bitmap cache = mRecyclerView.getDrawingCache();
        // Any previous snapshot is recycled before a new one is taken.
        if (cache != null) {
            if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                mFakeListBitmap.recycle();
            }
            mFakeListBitmap = null;
        }

        try {
            if (cache == null) {
                shouldAddAnimation = false;
            } else {
                // The copy outlives the drawing cache, which is recycled on the next line.
                mFakeListBitmap = Bitmap.createBitmap(cache);
                cache.recycle();
                mFakeList.setImageBitmap(mFakeListBitmap);
                mFakeList.setAlpha(1.0f);
                // The snapshot covers the list at full opacity while the real list, now
                // transparent, is rebuilt beneath it.
                mFakeList.setVisibility(View.VISIBLE);
                mRecyclerView.setAlpha(0.0f);
            }
        } catch (OutOfMemoryError e) {
            // if we don't have enough memory to create the fake list, just don't add the animation
            e.printStackTrace();
            shouldAddAnimation = false;
        }


        // disable the cache, we don't need it anymore
        mRecyclerView.setDrawingCacheEnabled(false);

        // The adapter is detached before getAllRowBeans replaces the row collections it reads.
        mRecyclerView.setAdapter(null);
        final boolean finalAnim = shouldAddAnimation;
        getAllRowBeans(mWordIndex, index);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setListAdapter(finalAnim);
            }
        }, 120);
    }

    /**
     * Every part view is given the selected index together with its own label.
     */
    private void checkPartSelected(int index) {
        for (OxfordHeaderPartCycleImageView iv : mPartsImageViewList) {
            iv.setPartSelected(index, (String) iv.getTag(R.string.oxford_header_hint_scenario));
        }
    }

    /**
     * Every header word view is given the selected index.
     */
    private void checkWordSelected(int index) {
        for (OxfordHeaderWordTextView iv : mWordsTextViewList) {
            iv.setPartSelected(index);
        }
    }

    /**
     * Header word views added by setHeaderWord; checkWordSelected walks all of them.
     */
    private ArrayList<OxfordHeaderWordTextView> mWordsTextViewList = new ArrayList<>();

    /**
     * 从词典内容中提取指定块并解析
     */
    private void startExtractAndParseOxfordDict(JSONArray dictJsonArray) {
        // Searches every word, part and block for a mWhichBlock array whose first cell content
        // equals mExtractWord, and stops at the first hit. The hit is wrapped as a single-word
        // entry whose body is one part holding one scenario_block. If nothing matches, the empty
        // string fails to parse as a JSONArray and the error is rethrown.
        try {
            String oxford_json_str = "";
            for (int i = 0, size = dictJsonArray.length(); i < size; i++) {    //获取内容
                JSONObject wordJson = dictJsonArray.getJSONObject(i);//获取单个词汇数据(如ascend)
                oxford_json_str = extractOxfordWord(wordJson);     //转化为json串
                if (!oxford_json_str.isEmpty()) {
                    break;
                }
            }

            // The synthetic head has an empty speech array, so the header shows no part chips and
            // only part 0 is loaded.
            JSONArray head_body = new JSONArray();
            JSONObject head_body_item = new JSONObject();
            JSONObject head = new JSONObject();
            head.put("word", mExtractWord);
            head.put("phonogram", "");
            head.put("speech", new JSONArray());
            // phrase 1 sets mIsPhrase when the header is built, which switches to the shared
            // phrase labels.
            head.put("phrase", 1);

            JSONArray body = new JSONArray();
            JSONArray js = new JSONArray();
            JSONObject jo = new JSONObject();

            // The matched block is wrapped as a scenario_block, so it is rendered with a letter
            // like a scenario.
            jo.put("scenario_block", new JSONArray(oxford_json_str));              //转化为json串
            js.put(jo);
            body.put(js);

            head_body_item.put("head", head);
            head_body_item.put("body", body);

            head_body.put(head_body_item);

            startLoadContent(head_body);
        } catch (Exception e) {
            Log.e("oxford error", "oxford extract error");
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private String extractOxfordWord(JSONObject wordObject) throws Exception {
        return extractOxfordParts(wordObject.getJSONArray("body"));
    }

    /**
     * Returns the first non-empty match over all parts, or an empty string when none matches.
     */
    private String extractOxfordParts(JSONArray jsonArray) throws Exception {
        String result = "";
        if (jsonArray.length() == 0) {
            return result;
        }

        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            result = extractEachOxfordPart(jsonArray.getJSONArray(i));
            if (!result.isEmpty()) {
                break;
            }
        }
        return result;
    }

    /**
     * 提取各个词性
     */
    private String extractEachOxfordPart(JSONArray jsonArray) throws Exception {
        return extractOxfordBlocks(jsonArray);
    }

    /**
     * 提取获取各个块Block
     */
    private String extractOxfordBlocks(JSONArray jsonArray) throws Exception {
        String result = "";
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            result = extractOxfordEachBlock(jsonArray.getJSONObject(i));
            if (!result.isEmpty()) {
                break;
            }
        }
        return result;
    }

    /**
     * 提取单个块
     */
    private String extractOxfordEachBlock(JSONObject blockObject) throws Exception {
        // A block counts only when it has mWhichBlock and its first cell content equals
        // mExtractWord. Otherwise the empty string signals no match.
        if (!blockObject.isNull(mWhichBlock)) {
            if (extractEachJson(blockObject.getJSONArray(mWhichBlock))) {
                return blockObject.getJSONArray(mWhichBlock).toString();
            }
        }
        return "";
    }

    /**
     * Only the first cell's content is compared, exactly and case-sensitively.
     */
    private boolean extractEachJson(JSONArray blockArray) throws Exception {
        return blockArray.optJSONObject(0).getString("content").equals(mExtractWord);
    }

    /**
     * 开始获取词典数据
     */
    private ArrayList<OxfordWordBean> parseOxfordDict(JSONArray dictJsonArray) throws Exception {
        // Expects an array of words, each with head and body. body is an array of parts, each part
        // an array of block objects keyed by block type, and each block holds cells with content
        // and style. One OxfordWordBean is produced per word, in order, and any missing required
        // key throws.
        ArrayList<OxfordWordBean> wordBeans = new ArrayList<>();
        for (int i = 0, size = dictJsonArray.length(); i < size; i++) {
            JSONObject wordJson = dictJsonArray.getJSONObject(i);
            wordBeans.add(parseOxfordWord(wordJson));
        }
        return wordBeans;
    }

    /**
     * 获取词典内容
     */
    private OxfordWordBean parseOxfordWord(JSONObject wordObject) throws Exception {
        OxfordWordBean wordBean = new OxfordWordBean();
        // Parsing the head first also sets mIsNewPhonogram, which the branch below reads.
        wordBean.headBean = parseOxfordHead(wordObject.getJSONObject("head"));      //获得word的头数据
        JSONArray parts = wordObject.getJSONArray("body");                          //获得body数据

        JSONArray newParts = new JSONArray();
        // Heads flagged as the new format, or with no phonogram, keep their body as is. Otherwise
        // the head phonogram is moved into the body.
        if (mIsNewPhonogram || TextUtils.isEmpty(wordBean.headBean.phonogram)) {
            wordBean.partBeans = parseOxfordParts(parts);      // 原生牛津词典
        } else {
            // A null or empty body skips the phonogram move and yields null parts.
            if (parts == null || parts.length() <= 0) {
                wordBean.partBeans = parseOxfordParts(parts);
            } else {
                // Builds one normal_block with a single cell styled linebreak 1 and phonogram 1.
                // Its content is an array holding one symbol with the head phonogram, is_us 2 and
                // no file, which setChildRow later parses into a symbol row.
                JSONObject normalJsonBlock = new JSONObject();
                JSONArray normalBlock = new JSONArray();
                JSONObject oneBlock1 = new JSONObject();
                JSONObject style = new JSONObject();
                style.put("linebreak", 1);
                style.put("phonogram", 1);
                oneBlock1.put("style", style);
                JSONArray content = new JSONArray();
                JSONObject oxfordSymbol = new JSONObject();
                oxfordSymbol.put("phon", wordBean.headBean.phonogram);
                oxfordSymbol.put("is_us", 2);
                oxfordSymbol.put("file", "");
                content.put(oxfordSymbol);
                oneBlock1.put("content", content);
                normalBlock.put(oneBlock1);
                normalJsonBlock.put("normal_block", normalBlock);

                // The synthetic block goes first in every non-empty part. Empty or non-array parts
                // become empty parts, so part indexes still line up with the speech labels.
                for (int i = 0; i < parts.length(); i++) {
                    JSONArray jsons = parts.optJSONArray(i);
                    JSONArray newPart = new JSONArray();
                    if (jsons != null && jsons.length() > 0) {
                        newPart.put(normalJsonBlock);
                        for (int j = 0; j < jsons.length(); j++) {
                            newPart.put(jsons.optJSONObject(j));
                        }
                    }
                    newParts.put(newPart);
                }
                // Set after the move so that setHeaderOthers hides the separate phonogram view.
                mIsNewPhonogram = true;
                wordBean.partBeans = parseOxfordParts(newParts);
            }
        }
        return wordBean;
    }

    /**
     * One headword: its head data plus one OxfordPartBean per part of speech, or null parts when
     * the body is empty.
     */
    public class OxfordWordBean {
        public OxfordHeadBean headBean;
        public ArrayList<OxfordPartBean> partBeans;
    }

    /**
     * Returns null rather than an empty list for a missing or empty body; getAllRowBeans checks
     * for that null.
     */
    private ArrayList<OxfordPartBean> parseOxfordParts(JSONArray jsonArray) throws Exception {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        ArrayList<OxfordPartBean> partsP = new ArrayList<>();

        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            partsP.add(parseEachOxfordPart(jsonArray.getJSONArray(i)));
        }

        return partsP;
    }

    public class OxfordPartBean {
        public ArrayList<OxfordBlockBean> blockBeanList;
    }

    private OxfordPartBean parseEachOxfordPart(JSONArray partArray) throws Exception {
        OxfordPartBean partBean = new OxfordPartBean();
        partBean.blockBeanList = parseOxfordBlocks(partArray);
        return partBean;
    }

    /**
     * One block of parsed cells. Each subclass decides in createRowList how its cells become rows,
     * appending directly to mAllGroupRowBeans and mAllChildListMap.
     */
    public abstract class OxfordBlockBean {
        public ArrayList<OxfordCellBean> cellBeanList;

        /**
         * 根据单元格数据生成组行和子行
         */
        public abstract ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans);
    }

    /**
     * Scenario blocks take consecutive letters from mScenarioId. The first cell is the visible
     * group title and is skipped as a child (offset 1). They do not reset mChildIndent or oldSID,
     * so numbering continues across adjacent scenario blocks.
     */
    public class ScenarioBlockBean extends OxfordBlockBean {

        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans) {
            mScenarioId++;
            ArrayList<OxfordRowBean> childBeans = new ArrayList<>();
            OxfordRowBean groupBean = setGroupRow(cellBeans, mScenarioId, mContext.getString(R.string.oxford_header_hint_scenario), false);      //设置组信息 如  A:
            setChildRow(cellBeans, true, 1, groupBean);     //设置子数据集合childRowList
            return childBeans;
        }
    }

    /**
     * Idiom block: the title comes from the first cell and the children from the rest, and then a
     * small divider row with no children closes the block. Resetting mChildIndent and oldSID
     * restarts numbering for each block.
     */
    public class IdiomBlockBean extends OxfordBlockBean {
        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans) {
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean groupBean;
            if (mIsPhrase) {
                groupBean = setGroupRow(cellBeans, 0, mContext.getString(R.string.oxford_header_hint_about_phrase), false);      //设置组信息 如  A:
            } else {
                groupBean = setGroupRow(cellBeans, 0, mContext.getString(R.string.oxford_header_hint_idiom), false);      //设置组信息 如  A:
            }
            setChildRow(cellBeans, true, 1, groupBean);     //设置子数据集合childRowList
            OxfordRowBean bean = new OxfordRowBean();
            bean.isSmallDivider = true;
            mAllGroupRowBeans.add(bean);
            mAllChildListMap.put(bean, new ArrayList<OxfordRowBean>());
            return null;
        }
    }

    /**
     * Same layout as the idiom block, using the verb-phrase label unless in phrase mode.
     */
    public class VerbPhraseBean extends OxfordBlockBean {
        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans) {
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean groupBean;
            if (mIsPhrase) {
                groupBean = setGroupRow(cellBeans, 0, mContext.getString(R.string.oxford_header_hint_about_phrase), false);      //设置组信息 如  A:
            } else {
                groupBean = setGroupRow(cellBeans, 0, mContext.getString(R.string.oxford_header_hint_vp), false);      //设置组信息 如  A:
            }
            setChildRow(cellBeans, true, 1, groupBean);     //设置子数据集合childRowList
            OxfordRowBean bean = new OxfordRowBean();
            bean.isSmallDivider = true;
            mAllGroupRowBeans.add(bean);
            mAllChildListMap.put(bean, new ArrayList<OxfordRowBean>());
            return null;
        }
    }

    /**
     * Derivative block: a hidden group title (isNeedHide) with no letter; children still start at
     * the second cell.
     */
    public class DerivativeBlockBean extends OxfordBlockBean {
        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans) {
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean groupBean = setGroupRow(cellBeans, 0, mContext.getString(R.string.oxford_header_hint_dr), true);
            setChildRow(cellBeans, false, 1, groupBean);
            return null;
        }
    }

    /**
     * Word-family block, built the same way as the derivative block.
     */
    public class WordFamilyBlockBean extends OxfordBlockBean {
        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans) {
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean groupBean = setGroupRow(cellBeans, 0, mContext.getString(R.string.oxford_header_hint_wf), true);
            setChildRow(cellBeans, false, 1, groupBean);
            return null;
        }
    }

    /**
     * Produces no rows. All cell contents are concatenated into mIdiomTip, which the idiom divider
     * shows as a tip.
     */
    public class IdiomUsageBlockBean extends OxfordBlockBean {
        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans) {
            mChildIndent = 0;
            oldSID = 0;
            for (OxfordCellBean bean : cellBeans) {
                mIdiomTip += bean.content;
            }
            return null;
        }
    }

    /**
     * Normal block: a hidden group row named with the scenario label and no letter, built with
     * offset 0. The first cell therefore serves both as the hidden title and as the first child's
     * content.
     */
    public class NormalBlockBean extends OxfordBlockBean {
        @Override
        public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans) {
            mChildIndent = 0;
            oldSID = 0;
            OxfordRowBean groupBean = setGroupRow(cellBeans, 0, mContext.getString(R.string.oxford_header_hint_scenario), true);
            setChildRow(cellBeans, false, 0, groupBean);
            return null;
        }
    }

    private ArrayList<OxfordBlockBean> parseOxfordBlocks(JSONArray partArray) throws Exception {
        ArrayList<OxfordBlockBean> childBeans = new ArrayList<>();

        for (int i = 0, size = partArray.length(); i < size; i++) {
            // Block order is kept, and getAllRowBeans relies on it for divider placement and
            // marks.
            childBeans.add(parseOxfordEachBlock(partArray.getJSONObject(i)));
        }
        return childBeans;
    }

    /**
     * Keys are checked in a fixed order, and the first one present with a non-null value decides
     * the type; any other keys in the same object are ignored. Returns null when none match.
     */
    private OxfordBlockBean parseOxfordEachBlock(JSONObject eachBlockObject) throws Exception {
        OxfordBlockBean blockBean = null;
        if (!eachBlockObject.isNull("normal_block")) {
            blockBean = new NormalBlockBean();
            blockBean.cellBeanList = parseOxfordCells(eachBlockObject.getJSONArray("normal_block"));
        } else if (!eachBlockObject.isNull("scenario_block")) {
            blockBean = new ScenarioBlockBean();
            blockBean.cellBeanList = parseOxfordCells(eachBlockObject.getJSONArray("scenario_block"));
        } else if (!eachBlockObject.isNull("idiom_block")) {
            blockBean = new IdiomBlockBean();
            blockBean.cellBeanList = parseOxfordCells(eachBlockObject.getJSONArray("idiom_block"));
        } else if (!eachBlockObject.isNull("vphrase_block")) {
            blockBean = new VerbPhraseBean();
            blockBean.cellBeanList = parseOxfordCells(eachBlockObject.getJSONArray("vphrase_block"));
        } else if (!eachBlockObject.isNull("idiom_usage_block")) {
            blockBean = new IdiomUsageBlockBean();
            blockBean.cellBeanList = parseOxfordCells(eachBlockObject.getJSONArray("idiom_usage_block"));
        } else if (!eachBlockObject.isNull("derivative_block")) {
            blockBean = new DerivativeBlockBean();
            blockBean.cellBeanList = parseOxfordCells(eachBlockObject.getJSONArray("derivative_block"));

        } else if (!eachBlockObject.isNull("wordfamily_block")) {
            blockBean = new WordFamilyBlockBean();
            blockBean.cellBeanList = parseOxfordCells(eachBlockObject.getJSONArray("wordfamily_block"));
        }
        return blockBean;
    }

    /**
     * 开始获取内容详细
     */
    private ArrayList<OxfordCellBean> parseOxfordCells(JSONArray blockArray) throws Exception {
        ArrayList<OxfordCellBean> cellBeans = new ArrayList<>();

        for (int i = 0, size = blockArray.length(); i < size; i++) {
            // Cell order is preserved, which setChildRow depends on when it looks one cell ahead.
            cellBeans.add(parseOxfordEachCell(blockArray.getJSONObject(i)));
        }
        return cellBeans;
    }

    public class OxfordCellBean {
        public String content = "";
        public OxfordStyleBean styleBean;
    }

    /**
     * content and style are required; a missing key throws and aborts the whole parse.
     */
    private OxfordCellBean parseOxfordEachCell(JSONObject cell) throws Exception {
        OxfordCellBean cellBean = new OxfordCellBean();
        cellBean.content = cell.getString("content");
        cellBean.styleBean = parseOxfordStyle(cell.getJSONObject("style"));
        return cellBean;
    }

    /**
     * Style flags stay 0 when their key is absent.
     */
    public class OxfordStyleBean {
        public int lineBreak = 0;     //换行：linebreak:1
        public int notice = 0;        //脚注   notice:1
        public int language = 0;      //其他语言：language:1
        public int exampleSentence = 0;  //例句：exam_sent:1 私有：exam_sent:2
        public int syn = 0;           //同反义：  syn: 1 近义词    2 反义词
        public int black = 0;         //字体加黑：  black: 1
        public int phonogram = 0;
    }

    private OxfordStyleBean parseOxfordStyle(JSONObject styles) throws Exception {
        OxfordStyleBean styleBean = new OxfordStyleBean();
        if (!styles.isNull("linebreak")) {
            styleBean.lineBreak = styles.getInt("linebreak");
        }
        if (!styles.isNull("language")) {
            styleBean.language = styles.getInt("language");
        }
        if (!styles.isNull("exam_sent")) {
            styleBean.exampleSentence = styles.getInt("exam_sent");
        }
        if (!styles.isNull("syn")) {
            styleBean.syn = styles.getInt("syn");
        }
        if (!styles.isNull("notice")) {
            styleBean.notice = styles.getInt("notice");
        }
        if (!styles.isNull("black")) {
            styleBean.black = styles.getInt("black");
        }
        // optInt keeps phonogram at 0 when absent, matching the isNull checks above.
        styleBean.phonogram = styles.optInt("phonogram");
        return styleBean;
    }

    /**
     * partList holds the speech labels shown as part chips; noticeBeans holds the head's notice
     * cells.
     */
    public class OxfordHeadBean {
        public String oxfordWord = "";
        public String phonogram = "";
        public int phrase = 0;
        public ArrayList<String> partList;//词性列表
        public ArrayList<OxfordCellBean> noticeBeans;
    }

    private OxfordHeadBean parseOxfordHead(JSONObject head) throws Exception {
        OxfordHeadBean headBean = new OxfordHeadBean();
        headBean.oxfordWord = head.getString("word");
        // word is required; phrase and phonogram keep their defaults when absent or null.
        if (!head.isNull("phrase")) {
            headBean.phrase = head.getInt("phrase");
        }
        if (!head.isNull("phonogram")) {
            headBean.phonogram = head.getString("phonogram");
        }
        // Read for every head, so the flag reflects the head being parsed until parseOxfordWord
        // forces it to true.
        mIsNewPhonogram = head.optInt("is_new_phonogram", 0) == 1;
        // The speech labels become partList. A null or missing key leaves partList null, so no
        // part chips are built.
        if (!head.isNull("speech")) {
            ArrayList<String> partList = new ArrayList<>();
            JSONArray part = head.getJSONArray("speech");
            for (int i = 0, size = part.length(); i < size; i++) {
                partList.add(part.getString(i));
            }
            headBean.partList = partList;
        }
        // Head notices are parsed as ordinary cells and shown later through the header tip view.
        if (!head.isNull("notice")) {
            headBean.noticeBeans = parseOxfordCells(head.getJSONArray("notice"));
        }
        return headBean;
    }

    /**
     * Replaces the host content with the login hint layout. Type 0 shows the login text and opens
     * Login; type 1 shows the binding text and opens BindingTelephoneActivity.
     */
    private void startLogin(final int type, final Context context) {
        clearViews();
        View replaceView = LayoutInflater.from(context).inflate(R.layout.oxford_login_hint_layout, mGrandparentView, false);
        Button loginButton = (Button) replaceView.findViewById(R.id.oxford_login_button);
        TextView hintTextView = (TextView) replaceView.findViewById(R.id.oxford_login_text_view);
        if (type == 0) {
            hintTextView.setText(R.string.oxford_login_hint_text);
            loginButton.setText(R.string.login);
        } else if (type == 1) {
            hintTextView.setText(R.string.oxford_bind_hint_text);
            loginButton.setText(R.string.btn_binding_text);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    Intent intent = new Intent(context, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FLAG_ACTIVITY_NEW_TASK allows the activity to start from a Context that is
                    // not an activity.
                    context.startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent(context, BindingTelephoneActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });
        mGrandparentView.addView(replaceView);
    }

    /**
     * Builds an error report POST carrying the word, the last lookup URL, the message and client
     * 1, form-encoded as UTF-8. The user token header is added only when a token exists. Building
     * does not send it; startFeedback does.
     */
    private HttpPost createErrorFeedbackRequest(String toastText) {
        String url = UrlConst.HTTP_HEADER + "report.dict.example/error_report/error.php?";
        HttpPost httpPost = new HttpPost(url + "type=oxford_error");
        List<NameValuePair> nvps = new ArrayList<>();
        // mOxfordWord is read at build time, so the report names the word of the current lookup.
        nvps.add(new BasicNameValuePair("word", mOxfordWord));
        nvps.add(new BasicNameValuePair("url", mFeedbackUrl));
        nvps.add(new BasicNameValuePair("msg", toastText));
        nvps.add(new BasicNameValuePair("client", "1"));

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
            if (!TextUtils.isEmpty(Utils.getUserToken())) {
                httpPost.setHeader("cbAuthorization", Utils.getUserToken());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return httpPost;
    }

    /**
     * Sends the report on a new thread and ignores the response; failures are only printed.
     */
    private void startFeedback(final HttpPost httpPost) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    httpClient.execute(httpPost);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 0 无数据
     * 1 网络错误
     * 2 数据错误
     */
    private void setNoResult(final Context context, int type, boolean isNetwork) {
        // Reuses the login hint layout as a result page with the large logo hidden. Type 0 with
        // network logs a no-result statistics event and turns the button into a callback to
        // mOnNoResultButtonClickListener. Type 0 without network shows only the no-course hint.
        // Types 1 and 2 show error text with no button, and other types show the bare layout.
        clearViews();
        View replaceView = LayoutInflater.from(context).inflate(R.layout.oxford_login_hint_layout, mGrandparentView, false);

        Button loginButton = (Button) replaceView.findViewById(R.id.oxford_login_button);
        TextView hintTextView = (TextView) replaceView.findViewById(R.id.oxford_login_text_view);
        View bigLogo = replaceView.findViewById(R.id.oxford_login_logo);
        TextView no_my_course = (TextView) replaceView.findViewById(R.id.no_my_course_hint);
        bigLogo.setVisibility(View.INVISIBLE);
        View inactivityLayout = replaceView.findViewById(R.id.inactivity_layout);

        switch (type) {
            case 0:
                // The search-none counter is bumped for type 0 whether or not the network was
                // allowed.
                Utils.addIntegerTimesAsync(KApp.getApplication(), "oxford-search-none", 1);
                if (isNetwork) {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("search_common_show")         //事件的中文名称
                            .eventType(EventType.GENERAL)    //事件类型 GENERAL|ADV
                            .eventParam("role", "your-value")//业务事件，角色
                            .eventParam("directory_type", "oxford")//业务事件，辞典的类型
                            .eventParam("from", "ciba")           //业务事件,
                            .eventParam("no_result", 1)           //是否是无结果页1是0否
                            .build());
                    hintTextView.setVisibility(View.GONE);
                    loginButton.setText(R.string.tab_oxford_no_result);
                    loginButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnNoResultButtonClickListener != null) {
                                mOnNoResultButtonClickListener.onClick();
                            }
                        }
                    });
                    // The network variant shows inactivity_layout and takes the logo out of the
                    // layout entirely.
                    inactivityLayout.setVisibility(View.VISIBLE);
                    bigLogo.setVisibility(View.GONE);
                } else {
                    hintTextView.setVisibility(View.GONE);
                    loginButton.setVisibility(View.GONE);
                    no_my_course.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                hintTextView.setText(R.string.tab_oxford_net_error);
                loginButton.setVisibility(View.GONE);
                break;
            case 2:
                hintTextView.setText(R.string.tab_oxford_data_error);
                loginButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (replaceView.getParent() != null) {
            ((ViewGroup) replaceView.getParent()).removeAllViews();
        }
        mGrandparentView.addView(replaceView);
        // Deletes the file named by the MD5 of the word plus suffix under Const.NET_DIRECTORY, so
        // that file is gone whenever a no-result page is shown.
        String filePath = Const.NET_DIRECTORY + MD5Calculator.calculateMD5((mOxfordWord + OXFORD_SUFFIX));
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Calls the activation endpoint on a new thread when a connection exists. Status 1 sends
     * message 0, carrying the returned active_code for type 1. Any other status sends message 1
     * with the server's error text, and IO or parse failures send -1. handleMessage deals with all
     * of them on the handler thread.
     */
    private void initActivation(final int type, final Context context, final String str) {
        if (!Utils.isNetConnect(context)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse httpResponse = null;
                try {
                    httpResponse = new DefaultHttpClient()
                            .execute(createActiveRequest(context, type, str));
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-1);
                }

                if (httpResponse == null) {
                    mHandler.sendEmptyMessage(-1);
                } else if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    try {
                        String result = EntityUtils.toString(httpResponse.getEntity());
                        JSONObject backObj = new JSONObject(result);
                        if (backObj.getInt("status") == 1) {//status等于1表示1.push成功 2.激活成功
                            Message message = new Message();
                            if (type == 1) {
                                message.arg1 = type;
                                message.what = 0;
                                JSONObject messageObj = backObj.getJSONObject("message");
                                message.obj = messageObj.getString("active_code");
                            } else {
                                message.arg1 = type;
                                message.what = 0;
                            }
                            mHandler.sendMessage(message);
                        } else {  //激活错误情况下会返回错误信息
                            // On failure the reply nests the error text under message.message.
                            JSONObject messageObj = backObj.getJSONObject("message");
                            String errorMsg = messageObj.getString("message");
                            Message message = new Message();
                            message.obj = errorMsg;
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(-1);
                    }
                }
            }
        }).start();
    }

    /**
     * Requests stat data on a new thread (list 2002,2003, trial=1, 5 s connection timeout) and
     * reports through mHandler. It sends 2 when oxford_stat is missing, or when statistics is
     * missing for non-phrase stats. It sends 3 with the optional trial object otherwise, and -2 on
     * any failure or a non-200 status.
     */
    private void initStat() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse httpResponse = null;
                try {
                    HttpClient client_addsearcher = new DefaultHttpClient();
                    // The connection timeout parameter is given in milliseconds.
                    client_addsearcher.getParams().setParameter("http.connection.timeout", 5000);
                    httpResponse = client_addsearcher.execute(createPostRequest(mOxfordWord, 2002));
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-2);
                }
                if (httpResponse == null) {
                    mHandler.sendEmptyMessage(-2);
                } else if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    try {
                        String result = EntityUtils.toString(httpResponse.getEntity());
                        JSONObject backObj = new JSONObject(result);
                        if (backObj.getInt("status") == 1) {          //status等于1表示 获取stat数据成功
                            JSONObject messageObj = backObj.getJSONObject("message");
                            // Parsed with Gson from oxford_experience_info. It is posted to
                            // mExperienceLiveData only on the paths that send message 3.
                            OxfordExperienceInfoBean bean = new Gson().fromJson(messageObj.optString("oxford_experience_info"), OxfordExperienceInfoBean.class);
                            if (messageObj.isNull("oxford_stat")) {
                                mHandler.sendEmptyMessage(2);
                                return;
                            }
                            JSONObject stat = messageObj.getJSONObject("oxford_stat");
                            // Reset first, so a reply without oxford_syn hides the synonym hint.
                            mOxfordSyn = 0;
                            if (!messageObj.isNull("oxford_syn")) {
                                mOxfordSyn = messageObj.getInt("oxford_syn");
                            }

                            // phrase 1 skips the statistics requirement; both branches then send
                            // message 3.
                            int status = !stat.isNull("phrase") ? stat.getInt("phrase") : 0;
                            if (status == 1) {
                                Message msg = new Message();
                                msg.what = 3;
                                if (!stat.isNull("trial")) {
                                    msg.obj = stat.getJSONObject("trial");
                                }
                                mExperienceLiveData.postValue(bean);
                                mHandler.sendMessage(msg);
                            } else {
                                if (stat.isNull("statistics")) {
                                    mHandler.sendEmptyMessage(2);
                                    return;
                                }
                                mStatisticsObj = stat.getJSONObject("statistics");
                                Message msg = new Message();
                                msg.what = 3;
                                if (!stat.isNull("trial")) {
                                    msg.obj = stat.getJSONObject("trial");
                                }
                                mExperienceLiveData.postValue(bean);
                                mHandler.sendMessage(msg);
                            }
                        } else {    //获取stat数据失败
                            mHandler.sendEmptyMessage(-2);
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

    /**
     * 清除当前布局所有布局
     */
    private void clearViews() {
        // Every page switch goes through here, so the host holds only one page at a time.
        mGrandparentView.removeAllViews();
    }

    /**
     * 显示无网络提示
     */
    private void showAlertForNetwork(int resId, int networkResId, Runnable listener, Context context, View view) {
        // Fills the given layout's text and button and stores listener as the button's tag, then
        // replaces the host content with the layout. The click handler posts that tag to mHandler.
        String msgText = context.getString(resId);
        String buttonText = context.getString(networkResId);
        Log.d(TAG, "msgText:" + msgText + ",buttonText:" + buttonText);
        // The given layout must contain the alert_network_tv text and the alert_network_btn
        // button.
        TextView messageTextView = (TextView) view.findViewById(R.id.alert_network_tv);
        messageTextView.setText(msgText);

        Button button = (Button) view.findViewById(R.id.alert_network_btn);
        button.setText(buttonText);
        button.setTag(listener);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlertForNetworkButtonClicked(v);
            }
        });

        clearViews();
        mGrandparentView.addView(view);
    }

    /**
     * 无网络提示按钮点击事件
     */
    private void onAlertForNetworkButtonClicked(final View v) {
        Log.d(TAG, "button clicked, v:" + v + ", tag:" + v.getTag());
        // Only a Runnable tag is run; with anything else the tap does nothing.
        if (v.getTag() != null && v.getTag() instanceof Runnable) {
            Runnable runnable = (Runnable) v.getTag();
            mHandler.post(runnable);
        }
    }

    /**
     * Builds the activation GET request. It carries client 1, a timestamp in seconds, a signature
     * from Utils.getSign over the action name, client and timestamp, the device and user ids, and
     * funccode. The code is appended only for type 2.
     */
    private HttpGet createActiveRequest(Context context, int type, String activeCode) {
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConst.DICT_MOBILE_URL + "/interface/index.php");
        sb.append("?c=oxfordactive");
        sb.append("&client=");
        sb.append(1);
        // Timestamp in whole seconds, used both as a parameter and in the signature.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        sb.append("&timestamp=");
        sb.append(timestamp);
        sb.append("&sign=");
        sb.append(Utils.getSign("oxfordactive", "1", timestamp));
        sb.append("&uuid=");
        sb.append(Utils.getUUID(context));
        sb.append("&sv=");
        sb.append("android" + android.os.Build.VERSION.RELEASE);
        sb.append("&v=");
        sb.append(KCommand.GetVersionName(context));
        sb.append("&uid=");
        sb.append(Utils.getUID(context));
        sb.append("&funccode=");
        sb.append(type);
        if (type == 2) {
            sb.append("&activecode=");
            sb.append(activeCode);
        }

        HttpGet httppost = new HttpGet(sb.toString());
        httppost.addHeader("cbAuthorization", Utils.getUserToken());
        return httppost;
    }

    /**
     * Clears the host, builds the header and starts row building through setHeaderWord, then
     * re-adds the main view at full opacity after detaching it from any parent.
     */
    private void showOxfordContent() {
        clearViews();
        setHeaderWord();
        if (mOxfordMainView.getParent() != null) {
            ((ViewGroup) mOxfordMainView.getParent()).removeAllViews();
        }
        mOxfordMainView.setAlpha(1f);
        mGrandparentView.removeAllViews();
        mGrandparentView.addView(mOxfordMainView);
    }

    private Bitmap mFakeListBitmap;

    /**
     * Binds the rows built by getAllRowBeans. The header hint starts with the first row's divider
     * text or the scenario label. Every group becomes a RecyclerViewData with its child list, and
     * a new adapter replaces the old one. Then the synonym hint and group-click arrows are wired,
     * and the list either fades in over the snapshot or is shown directly with the snapshot
     * released.
     */
    private void setListAdapter(boolean showAnim) {
        if (mAllGroupRowBeans != null && mAllGroupRowBeans.size() > 0) {
            String hintText = mAllGroupRowBeans.get(0).bigDivider;
            if (hintText.isEmpty()) {
                mHeaderHintTextView.setText(R.string.oxford_header_hint_scenario);
            } else {
                mHeaderHintTextView.setText(hintText);
            }
        }
        List<RecyclerViewData> data = new ArrayList<>();
        boolean isParent;
        for (OxfordRowBean groupRowBean : mAllGroupRowBeans) {
            // Scenario, derivative and word-family groups are marked as parents; idiom and
            // verb-phrase groups and divider rows are not. The flag and its negation are both
            // passed to RecyclerViewData.
            isParent = groupRowBean.name.equals(mContext.getString(R.string.oxford_header_hint_scenario))
                    || groupRowBean.name.equals(mContext.getString(R.string.oxford_header_hint_dr))
                    || groupRowBean.name.equals(mContext.getString(R.string.oxford_header_hint_wf));

            // Groups are added in mAllGroupRowBeans order, so the adapter's group indexes match
            // the indexes stored in mMarks.
            data.add(new RecyclerViewData(groupRowBean, mAllChildListMap.get(groupRowBean), isParent, !isParent));
        }
        mAdapter = new OxfordRecyclerViewAdapter(mContext, data);
        mRecyclerView.setAdapter(mAdapter);

        mTvSynHint = (TextView) mOxfordMainView.findViewById(R.id.oxford_syn_hint_tv);
        // mOxfordSyn comes from the offline database or from initStat, whichever set it last.
        if (mOxfordSyn == 1) {
            mTvSynHint.setVisibility(View.VISIBLE);
        } else {
            mTvSynHint.setVisibility(View.GONE);
        }

        mTvSynHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With offline synonym data, the base form is used when known. Otherwise a
                // connection is required, and the typed word is sent.
                if (mHasOfflineSyn) {
                    Intent in = new Intent(mContext, DiscriminateActivity.class);
                    in.putExtra("word", TextUtils.isEmpty(mSourceSynWord) ? mOxfordWord : mSourceSynWord);
                    in.putExtra("hasOffline", mHasOfflineSyn);
                    mContext.startActivity(in);
                } else {
                    if (!Utils.isNetConnect(mContext)) return;
                    Intent in = new Intent(mContext, DiscriminateActivity.class);
                    in.putExtra("word", mOxfordWord);
                    mContext.startActivity(in);
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnRecyclerViewListener.OnItemClickListener() {

            @Override
            public void onGroupItemClick(int indexInAdapterList, int indexInRealGroup, View view, boolean isExpanded) {
                // A tap flips the arrow image and shifts its padding by oxford_arrow_black_move in
                // opposite directions for the two states, so alternate taps return to the original
                // padding.
                ImageView ivArrow = (ImageView) view.findViewById(R.id.oxford_list_view_arrow);
                int top = ivArrow.getPaddingTop();
                int bottom = ivArrow.getPaddingBottom();
                int left = ivArrow.getPaddingLeft();
                int right = ivArrow.getPaddingRight();
                if (isExpanded) {
                    ivArrow.setImageResource(R.drawable.oxford_other_expand_arrow);
                    ivArrow.setPadding(left, top - mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), right + mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), bottom);
                } else {
                    ivArrow.setImageResource(R.drawable.oxford_other_expand_arrow_black);
                    ivArrow.setPadding(left, top + mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), right - mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), bottom);
                }
            }

            @Override
            public void onChildItemClick(int indexInAdapterList, int indexInGroupList, int indexInChildList, View view) {

            }
        });

        // Without animation, the snapshot is hidden and its bitmap recycled at once.
        if (showAnim) {
            startChangeAnim();
        } else {

            mRecyclerView.setAlpha(1.0f);
            mFakeList.setAlpha(0.0f);
            mFakeList.setVisibility(View.GONE);
            // The image is cleared before the bitmap it showed is recycled below.
            mFakeList.setImageResource(0);

            if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                mFakeListBitmap.recycle();
            }
            mFakeListBitmap = null;
        }
    }

    /**
     * A 600 ms cross-fade from the snapshot to the new list. The part views are disabled until it
     * ends, and the snapshot bitmap is recycled on end or cancel.
     */
    private void startChangeAnim() {
        ObjectAnimator fakeAnim = new ObjectAnimator();
        fakeAnim.setTarget(mFakeList);
        fakeAnim.setProperty(View.ALPHA);
        fakeAnim.setFloatValues(1.0f, 0.0f);

        ObjectAnimator realAnim = new ObjectAnimator();
        realAnim.setTarget(mRecyclerView);
        realAnim.setProperty(View.ALPHA);
        realAnim.setFloatValues(0.0f, 1.0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(fakeAnim, realAnim);
        set.setDuration(600);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                for (TextView tv : mPartsImageViewList) {
                    tv.setEnabled(false);

                }
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                mFakeList.setAlpha(0.0f);
                mFakeList.setVisibility(View.GONE);
                mFakeList.setImageResource(0);
                mRecyclerView.setAlpha(1.0f);
                for (TextView tv : mPartsImageViewList) {
                    tv.setEnabled(true);
                }

                if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                    mFakeListBitmap.recycle();
                }
                mFakeListBitmap = null;

            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                mFakeList.setImageResource(0);
                if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                    mFakeListBitmap.recycle();
                }
                mFakeListBitmap = null;

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Builds the lookup POST. dictId 2002 requests list 2002,2003 and adds trial=1. dictId 2001
     * asks for gzip or deflate and records the URL in mFeedbackUrl for error reports. The query
     * carries client 1, a timestamp in seconds, a signature from Utils.getSign, and device,
     * version, user and install-time fields. The URL-encoded word is sent as the form field word.
     */
    private HttpPost createPostRequest(String word, int dictId) {
        String encodedWord = URLEncoder.encode(word);
        StringBuffer sb = new StringBuffer();
        sb.append(Const.SEARCH_NET_WORD_URL);
        sb.append("?c=word");
        sb.append("&list=");
        if (dictId == 2002) {
            sb.append(dictId);
            sb.append(",2003");
        } else {
            sb.append(dictId);
        }
        sb.append("&client=");
        sb.append(1);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        sb.append("&timestamp=");
        sb.append(timestamp);
        sb.append("&sign=");
        sb.append(Utils.getSign("word", "1", timestamp));
        sb.append("&uuid=");
        sb.append(Utils.getUUID(mContext));
        sb.append("&sv=");
        sb.append("android");
        sb.append(Build.VERSION.RELEASE);
        sb.append("&v=");
        sb.append(KCommand.GetVersionName(mContext));
        sb.append("&uid=");
        sb.append(Utils.getUID(mContext));
        sb.append("&setup_time=");
        sb.append(Utils.getInstallTime());
        if (dictId == 2002) {
            sb.append("&trial=1");
        }

        HttpPost httpPost = new HttpPost(sb.toString());
        httpPost.addHeader("cbAuthorization", Utils.getUserToken());
        if (dictId == 2001) {
            httpPost.setHeader("Accept-Encoding", "gzip,deflate");
            mFeedbackUrl = sb.toString();
        }
        if (!TextUtils.isEmpty(Utils.getUserToken())) {
            httpPost.setHeader("cbAuthorization", Utils.getUserToken());
        }
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("word", encodedWord));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    /**
     * Shows a new loading dialog on the handler thread, dismissing any previous one. Outside taps
     * are disabled, but the dialog can still be cancelled, which sets isDialogCancel. con becomes
     * the tip text, and exceptions while showing are only printed.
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
                    // Uses the loading_dialog style, then sets the loading_dialog layout after
                    // show(). Its tipTextView shows con.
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
                    ((TextView) loaddialog.findViewById(R.id.tipTextView)).setText("" + con);
                    // Cleared only after the dialog is up, so a cancel from an earlier dialog no
                    // longer applies.
                    isDialogCancel = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the dismissal to the handler thread, so worker threads may call it. It does nothing
     * when no dialog is showing.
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

    /**
     * An AnimatedExpandableListAdapter over the same row fields. It builds group and child views
     * the same way as the RecyclerView adapter below. Group and child ids are plain positions,
     * declared stable.
     */
    private class OxfordExpandableListView extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        int oldId = 0;
        int oldChildId = 0;

        /**
         * Dimension values are read once, when the adapter is created.
         */
        int standardPaddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_2);
        int standardLineSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_line_sp);
        int standardPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp);

        /**
         * Counts and lookups read the live fields, so the adapter reflects whatever getAllRowBeans
         * built last.
         */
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
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A view is reused only when its plain tag is a ViewHolder; the keyed tags set on rows
            // do not replace the plain tag.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.oxford_list_view_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.indent1 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent1);
                holder.indent2 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent2);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.oxford_list_view_item_indent3);
                holder.iv = (ImageView) convertView.findViewById(R.id.oxford_list_view_arrow);
                convertView.setTag(holder);
            }

            // Only the first child of a hidden first group gets the first-row top padding that a
            // visible first title would otherwise have.
            if (groupPosition == 0 && ((OxfordRowBean) getGroup(groupPosition)).isNeedHide && childPosition == 0) {
                convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
            } else {
                convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The content container is emptied first, because recycled views may have held a
            // different content type.
            holder.ll.removeAllViews();
            final OxfordRowBean bean = (OxfordRowBean) getChild(groupPosition, childPosition);
            setIndentWidth(holder.indent1, bean.indent1);
            setIndentWidth(holder.indent2, bean.indent2);

            // indent2 shows its number as text; setIndentWidth hides the 0 and -1 values, so only
            // positive numbers are visible.
            holder.indent2.setText(bean.indent2 + "");

            // The row name is stored under the scenario-label key for the scroll listener; an
            // empty name stores null.
            if (!bean.name.isEmpty()) {
                convertView.setTag(R.string.oxford_header_hint_scenario, bean.name);
            } else {
                convertView.setTag(R.string.oxford_header_hint_scenario, null);
            }

            // The content type is chosen in this order: notice tips, example-sentence pair,
            // synonym row, phonetic symbols, plain text.
            if (bean.isNotice) {
                for (final OxfordTipBean tipBean : bean.tipBeans) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_notice_base_layout, holder.ll, false);

                    final ImageView iv = (ImageView) view.findViewById(R.id.oxford_tip_icon);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!bean.windows) {
                                NoticeWindow windows = new NoticeWindow();
                                int[] location = new int[2];
                                view.getLocationInWindow(location);
                                windows.initWindow(location[0], location[1], mContext, bean.content, view, iv, tipBean);
                                bean.windows = true;
                            } else {
                                bean.windows = false;
                            }
                        }
                    });
                    holder.ll.addView(view);
                }
            } else if (!bean.content2.isEmpty()) {        //例句检测

                //动态添加内容
                View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_sentence_layout, holder.ll, false);
                // Example-sentence rows show content and content2 in two TextViews of one sentence
                // layout.
                TextView en = (TextView) view.findViewById(R.id.oxford_liju_en);
                en.setText(bean.content, TextView.BufferType.SPANNABLE);
                TextView cn = (TextView) view.findViewById(R.id.oxford_liju_cn);
                cn.setText(bean.content2, TextView.BufferType.SPANNABLE);
                holder.ll.addView(view);
            } else if (bean.syn != 0) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_syn_layout, holder.ll, false);
                TextView text = (TextView) view.findViewById(R.id.oxford_syn_title);
                // syn 1 uses the dic_tyc label, and any other non-zero value uses dic_fyc.
                if (bean.syn == 1) {
                    text.setText(R.string.dic_tyc);
                } else {
                    text.setText(R.string.dic_fyc);
                }
                text = (TextView) view.findViewById(R.id.oxford_syn_name);
                text.setText(bean.content, TextView.BufferType.SPANNABLE);
                holder.ll.addView(view);
            } else if (bean.isSymbol) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                if (bean.symbolBeans.size() <= 2) {
                    for (OxfordSymbolBean symbolBean : bean.symbolBeans) {
                        // Symbols are shown in brackets, with a US label for is_us 1 and a UK
                        // label for any other value.
                        View view = Utils.initOxfordSymbolView(mContext, "[" + symbolBean.phon + "]", true, symbolBean.isUs == 1 ? R.string.us : R.string.uk, symbolBean.file);
                        view.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics()), 0);
                        holder.ll.addView(view);
                    }

                    holder.ll.measure(widthSpec, heightSpec);

                    // A row wider than the screen minus 32 dp is stacked vertically, with 5 dp
                    // under the first symbol. For example, 1080 px at density 3 gives a 984 px
                    // limit.
                    if (holder.ll.getMeasuredWidth() > Utils.getScreenMetrics(mContext).widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext.getResources().getDisplayMetrics())) {
                        holder.ll.setOrientation(LinearLayout.VERTICAL);
                        View l1 = holder.ll.getChildAt(0);
                        l1.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics()));
                    }
                } else {
                    LinearLayout usLl = null;
                    LinearLayout ukLl = null;

                    // More than two symbols use the same US and non-US grouping as
                    // onBindChildHolder, without its padding reset on rows that fit.
                    holder.ll.setOrientation(LinearLayout.VERTICAL);
                    for (OxfordSymbolBean symbolBean : bean.symbolBeans) {
                        View view = Utils.initOxfordSymbolView(mContext, "[" + symbolBean.phon + "]", true, symbolBean.isUs == 1 ? R.string.us : R.string.uk, symbolBean.file);
                        view.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics()), 0);
                        if (symbolBean.isUs == 1) {
                            if (usLl == null) {
                                usLl = new LinearLayout(mContext);
                                holder.ll.addView(usLl);
                            }
                            usLl.addView(view);
                        } else {
                            if (ukLl == null) {
                                ukLl = new LinearLayout(mContext);
                                holder.ll.addView(ukLl);
                            }
                            ukLl.addView(view);
                        }
                    }

                    if (usLl != null && ukLl != null) {
                        ukLl.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()));
                    }

                    if (ukLl != null) {
                        ukLl.measure(widthSpec, heightSpec);
                        if (ukLl.getMeasuredWidth() > Utils.getScreenMetrics(mContext).widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext.getResources().getDisplayMetrics())) {
                            ukLl.setOrientation(LinearLayout.VERTICAL);
                            for (int i = 0; i < ukLl.getChildCount() - 1; i++) {
                                ukLl.getChildAt(i).setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics()));
                            }
                        }
                    }
                    if (usLl != null) {
                        usLl.measure(widthSpec, heightSpec);
                        if (usLl.getMeasuredWidth() > Utils.getScreenMetrics(mContext).widthPixels- TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext.getResources().getDisplayMetrics())) {
                            usLl.setOrientation(LinearLayout.VERTICAL);
                            for (int i = 0; i < usLl.getChildCount() - 1; i++) {
                                usLl.getChildAt(i).setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics()));
                            }
                        }
                    }

                }


            } else {
                // Plain rows use an OxfordHyperLinkTextView at 15 sp in the theme's color_7, with
                // the shared line spacing.
                TextView textView = new OxfordHyperLinkTextView(mContext);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.ll.addView(textView);
                textView.setText(bean.content, TextView.BufferType.SPANNABLE);
                textView.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.attr.color_7)));
                textView.setLineSpacing(standardLineSpacing, 1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }

            int left = convertView.getPaddingLeft();
            int top = convertView.getPaddingTop();
            int right = convertView.getPaddingRight();
            // Rows followed by a number or a notice get the small bottom gap. The last child of a
            // group gets dp_5 instead, and the last child of the last group four times that, with
            // extra top padding for a notice row.
            if (bean.isLastSentenceSmall) {
                convertView.setPadding(left, top, right, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_small));
            }
            if (childPosition == mAllChildListMap.get(mAllGroupRowBeans.get(groupPosition)).size() - 1) {
                convertView.setPadding(left, top, right, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5));
                if (groupPosition == mAllGroupRowBeans.size() - 1) {
                    if (bean.isNotice) {
                        convertView.setPadding(left, top + standardPaddingTop, right, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5) * 4);
                    } else {
                        convertView.setPadding(left, top, right, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5) * 4);
                    }
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.oxford_list_view_item, parent, false);
                ViewHolder holder = new ViewHolder();

                holder.indent1 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent1);
                holder.indent2 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent2);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.oxford_list_view_item_indent3);
                holder.iv = (ImageView) convertView.findViewById(R.id.oxford_list_view_arrow);
                convertView.setTag(holder);

            }
            final OxfordRowBean bean = (OxfordRowBean) getGroup(groupPosition);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The container is made visible again, because a previously bound hidden title may
            // have left it gone.
            holder.ll.setVisibility(View.VISIBLE);
            holder.ll.removeAllViews();

            if (groupPosition == 0) {
                convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
            } else {
                convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }

            // Only idiom, verb-phrase and phrase groups show the expand arrow, and its image and
            // padding follow bean.isExpand.
            if (bean.name.equals(mContext.getString(R.string.oxford_header_hint_vp)) || bean.name.equals(mContext.getString(R.string.oxford_header_hint_idiom)) || bean.name.equals(mContext.getString(R.string.oxford_header_hint_about_phrase))) {
                holder.iv.setVisibility(View.VISIBLE);
                if (bean.isExpand) {
                    holder.iv.setImageResource(R.drawable.oxford_other_expand_arrow_black);
                    holder.iv.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_left), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_top) + mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_right) - mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), 0);
                } else {
                    holder.iv.setImageResource(R.drawable.oxford_other_expand_arrow);
                    holder.iv.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_left), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_top), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_right), 0);
                }
            } else {
                holder.iv.setVisibility(View.GONE);
            }

            setIndentWidth(holder.indent1, bean.indent1);
            setIndentWidth(holder.indent2, bean.indent2);

            if (!bean.name.isEmpty()) {
                convertView.setTag(R.string.oxford_header_hint_scenario, bean.name);
            } else {
                convertView.setTag(R.string.oxford_header_hint_scenario, null);
            }
            // Small dividers show the divider layout with no title or icon, and drop the right
            // padding.
            if (bean.isSmallDivider) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_big_divider_layout, holder.ll, false);
                View titleView = view.findViewById(R.id.oxford_big_divider_title);
                ImageView iv = (ImageView) view.findViewById(R.id.oxford_tip_icon);
                iv.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                holder.ll.addView(view);
                convertView.setPadding(standardPaddingLeft, 0, 0, 0);
            } else if (!bean.bigDivider.isEmpty()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_big_divider_layout, holder.ll, false);

                TextView titleView = (TextView) view.findViewById(R.id.oxford_big_divider_title);
                final ImageView iv = (ImageView) view.findViewById(R.id.oxford_tip_icon);
                iv.setVisibility(View.GONE);
                titleView.setText(bean.bigDivider);
                holder.ll.addView(view);
                int paddingTop = convertView.getPaddingTop();
                if (groupPosition != 0) {
                    if (bean.bigDivider.equals(mContext.getString(R.string.oxford_header_hint_vp))) {
                        paddingTop += mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_big);
                        iv.setVisibility(View.GONE);
                    } else if (bean.bigDivider.equals(mContext.getString(R.string.oxford_header_hint_idiom))) {
                        paddingTop += mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_big_xiyu);
                        if (!TextUtils.isEmpty(mIdiomTip)) {
                            final OxfordTipBean tipBean = new OxfordTipBean();
                            tipBean.title = mContext.getString(R.string.oxford_idiom_usage_tip);
                            tipBean.tipContent = mIdiomTip;
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!bean.windows) {
                                        NoticeWindow windows = new NoticeWindow();
                                        int[] location = new int[2];
                                        iv.getLocationInWindow(location);
                                        windows.initWindow(location[0], location[1], mContext, bean.content, iv, iv, tipBean);
                                        bean.windows = true;
                                    } else {
                                        bean.windows = false;
                                    }
                                }
                            });
                            iv.setVisibility(View.VISIBLE);
                        } else {
                            iv.setVisibility(View.GONE);
                        }
                    }
                }

                convertView.setPadding(0, paddingTop, 0, 0);
            } else {
                //unicode 65 对应 A
                char c = (char) (64 + bean.indent1);
                // Letters come from 64 + indent1, so 1 is A and 26 is Z; above 26 a box marker is
                // shown instead. For indent1 0, setIndentWidth hides the letter view.
                if (bean.indent1 > 26) {
                    holder.indent1.setText("□.");
                } else {
                    holder.indent1.setText(c + ".");
                }

                View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_group_layout, holder.ll, false);
                TextView groupTitle = (TextView) view.findViewById(R.id.oxford_group_title);
                groupTitle.setText(bean.content);

                if (bean.isBlackTitle) {
                    int paddingTp = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_black_title_small_sp);
                    groupTitle.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.attr.color_18)));
                    convertView.setPadding(standardPaddingLeft, paddingTp, standardPaddingLeft, paddingTp);
                } else {
                    groupTitle.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.attr.color_28)));
                }
                groupTitle.setLineSpacing(standardLineSpacing, 1);
                holder.ll.addView(view);

                // A hidden title keeps its place in the list but collapses its content and
                // padding.
                if (bean.isNeedHide) {
                    holder.ll.setVisibility(View.GONE);
                    convertView.setPadding(0, 0, 0, 0);
                } else {
                    holder.ll.setVisibility(View.VISIBLE);
                }
            }

            int left = convertView.getPaddingLeft();
            int top = convertView.getPaddingTop();
            int right = convertView.getPaddingRight();
            if (groupPosition == mAllGroupRowBeans.size() - 1) {
                if (groupPosition != 0) {
                    if (bean.isSmallDivider) {
                        convertView.setPadding(left, top, right, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5) * 4);
                    }
                }
            }
            return convertView;
        }

        /**
         * Maps an indent value to visibility: 0 is gone, 1 or more is visible, and -1 is invisible
         * so it still takes up its width. Other negative values leave visibility unchanged.
         */
        private void setIndentWidth(TextView textView, int specificNumber) {
            if (specificNumber == 0) {
                textView.setVisibility(View.GONE);
            }
            //宽度
            if (specificNumber >= 1) {
                textView.setVisibility(View.VISIBLE);
            }

            //隐藏
            if (specificNumber == -1) {
                textView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Colours a TextView by ViewFaceType code. 0 uses oxford_dark_blue and 1 uses
         * oxford_dark_gray; 4 and 5 use oxford_black with an oxford_basic_big_sp bottom padding.
         * Other codes change nothing.
         */
        private void setTextViewType(View view, int viewType) {
            if (viewType == 0) {
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.oxford_dark_blue));
            }
            if (viewType == 1) {
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.oxford_dark_gray));
            }
            if (viewType == 4) {
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.oxford_black));
                view.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp));
            }

            if (viewType == 5) {
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.oxford_black));
                view.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp));
            }
        }

        /**
         * Holds the item layout's views; this adapter stores it as the view's plain tag.
         */
        private class ViewHolder {
            TextView indent1;
            TextView indent2;
            LinearLayout ll;
            ImageView iv;
        }

    }

    /**
     * The adapter set by setListAdapter. BaseRecyclerViewAdapter maps groups and children to
     * positions, while this class only inflates the shared item layout and binds rows. Its
     * dimension fields are read once per adapter.
     */
    private class OxfordRecyclerViewAdapter extends BaseRecyclerViewAdapter<OxfordRowBean, OxfordRowBean,
            OxfordBaseViewHolder> {

        int standardPaddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_2);
        int standardLineSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_line_sp);
        int standardPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp);


        /**
         * data comes from setListAdapter, with one entry per group.
         */
        public OxfordRecyclerViewAdapter(Context context, List<RecyclerViewData> data) {
            super(context, data);
        }

        /**
         * Every view type uses the same holder class.
         */
        @Override
        public OxfordBaseViewHolder createRealViewHolder(Context context, View itemView, int viewType) {
            return new OxfordBaseViewHolder(context, itemView, viewType);
        }

        /**
         * Groups and children share one layout; binding decides what goes into its container.
         */
        @Override
        public View getGroupView(ViewGroup parent) {
            return LayoutInflater.from(mContext).inflate(R.layout.oxford_list_view_item, parent, false);

        }

        @Override
        public View getChildView(ViewGroup parent) {
            return LayoutInflater.from(mContext).inflate(R.layout.oxford_list_view_item, parent, false);
        }

        /**
         * Binds a group row. The first position gets the first-row top padding. The row then shows
         * one of three things: a small divider, a big divider titled with bigDivider, or a group
         * title with its letter. A big divider below the top gets an extra gap for the verb-phrase
         * and idiom sections, plus a tip icon on the idiom one when mIdiomTip is set.
         */
        @Override
        public void onBindGroupHolder(final OxfordBaseViewHolder holder, final int indexInAdapterList, int indexInGroupList, final OxfordRowBean bean) {
            holder.ll.setVisibility(View.VISIBLE);
            // The container is cleared and shown again on every bind, because holders are recycled
            // across different kinds of row.
            holder.ll.removeAllViews();

            if (indexInAdapterList == 0) {
                holder.convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
            } else {
                holder.convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }

            if (bean.name.equals(mContext.getString(R.string.oxford_header_hint_vp)) || bean.name.equals(mContext.getString(R.string.oxford_header_hint_idiom)) || bean.name.equals(mContext.getString(R.string.oxford_header_hint_about_phrase))) {
                holder.iv.setVisibility(View.VISIBLE);
                if (bean.isExpand) {
                    holder.iv.setImageResource(R.drawable.oxford_other_expand_arrow_black);
                    holder.iv.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_left), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_top) + mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_right) - mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move), 0);
                } else {
                    holder.iv.setImageResource(R.drawable.oxford_other_expand_arrow);
                    holder.iv.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_left), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_top), mContext.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_right), 0);
                }
            } else {
                holder.iv.setVisibility(View.GONE);
            }

            setIndentWidth(holder.indent1, bean.indent1);
            setIndentWidth(holder.indent2, bean.indent2);

            if (!bean.name.isEmpty()) {
                holder.convertView.setTag(R.string.oxford_header_hint_scenario, bean.name);
            } else {
                holder.convertView.setTag(R.string.oxford_header_hint_scenario, null);
            }
            if (bean.isSmallDivider) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_big_divider_layout, holder.ll, false);
                View titleView = view.findViewById(R.id.oxford_big_divider_title);
                ImageView iv = (ImageView) view.findViewById(R.id.oxford_tip_icon);
                iv.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                holder.ll.addView(view);
                holder.convertView.setPadding(standardPaddingLeft, 0, 0, 0);
            } else if (!bean.bigDivider.isEmpty()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_big_divider_layout, holder.ll, false);
                TextView titleView = (TextView) view.findViewById(R.id.oxford_big_divider_title);
                final ImageView iv = (ImageView) view.findViewById(R.id.oxford_tip_icon);
                iv.setVisibility(View.GONE);
                titleView.setText(bean.bigDivider);
                holder.ll.addView(view);
                int paddingTop = holder.convertView.getPaddingTop();
                // A divider at the very top keeps the base padding and never shows the tip icon.
                if (indexInAdapterList != 0) {
                    if (bean.bigDivider.equals(mContext.getString(R.string.oxford_header_hint_vp))) {
                        paddingTop += mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_big);
                        iv.setVisibility(View.GONE);
                    } else if (bean.bigDivider.equals(mContext.getString(R.string.oxford_header_hint_idiom))) {
                        paddingTop += mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_big_xiyu);
                        // The tip shows mIdiomTip under the idiom usage title. bean.windows
                        // alternates, so every other tap opens the window.
                        if (!TextUtils.isEmpty(mIdiomTip)) {
                            final OxfordTipBean tipBean = new OxfordTipBean();
                            tipBean.title = mContext.getString(R.string.oxford_idiom_usage_tip);
                            tipBean.tipContent = mIdiomTip;
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!bean.windows) {
                                        NoticeWindow windows = new NoticeWindow();
                                        int[] location = new int[2];
                                        iv.getLocationInWindow(location);
                                        windows.initWindow(location[0], location[1], mContext, bean.content, iv, iv, tipBean);
                                        bean.windows = true;
                                    } else {
                                        bean.windows = false;
                                    }
                                }
                            });
                            iv.setVisibility(View.VISIBLE);
                        } else {
                            iv.setVisibility(View.GONE);
                        }
                    }
                }
                // Big dividers drop their side padding and keep only the computed top padding.
                holder.convertView.setPadding(0, paddingTop, 0, 0);
            } else {
                //unicode 65 对应 A
                char c = (char) (64 + bean.indent1);
                // indent1 1 gives "A." and values above 26 give a box marker; for indent1 0 the
                // letter view is hidden by setIndentWidth.
                if (bean.indent1 > 26) {
                    holder.indent1.setText("□.");
                } else {
                    holder.indent1.setText(c + ".");
                }

                View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_group_layout, holder.ll, false);
                TextView groupTitle = (TextView) view.findViewById(R.id.oxford_group_title);
                groupTitle.setText(bean.content);

                // Black titles use color_18 and their own vertical padding; scenario titles use
                // color_28.
                if (bean.isBlackTitle) {
                    int paddingTp = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_black_title_small_sp);
                    groupTitle.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.attr.color_18)));
                    holder.convertView.setPadding(standardPaddingLeft, paddingTp, standardPaddingLeft, paddingTp);
                } else {
                    groupTitle.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.attr.color_28)));
                }
                groupTitle.setLineSpacing(standardLineSpacing, 1);
                holder.ll.addView(view);

                // A hidden title (derivative, word-family or normal block) collapses the container
                // and all padding, so no group row is visible.
                if (bean.isNeedHide) {
                    holder.ll.setVisibility(View.GONE);
                    holder.convertView.setPadding(0, 0, 0, 0);
                } else {
                    holder.ll.setVisibility(View.VISIBLE);
                }
            }

            int left = holder.convertView.getPaddingLeft();
            int top = holder.convertView.getPaddingTop();
            int right = holder.convertView.getPaddingRight();
            // The last group, when it is a small divider and not also the first, gets four times
            // dp_5 of bottom space to end the list.
            if (indexInAdapterList == mAllGroupRowBeans.size() - 1) {
                if (indexInAdapterList != 0) {
                    if (bean.isSmallDivider) {
                        holder.convertView.setPadding(left, top, right, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5) * 4);
                    }
                }
            }
        }

        @Override
        public void onBindChildHolder(OxfordBaseViewHolder holder, int indexInAdapterList, int indexInGroupList, int indexInChildList, final OxfordRowBean bean) {
            // indexInAdapterList is used as the group index into mAllGroupRowBeans, and
            // indexInGroupList as the child index within that group, both here and in the
            // last-child checks below.
            if (indexInAdapterList == 0 && ((OxfordRowBean) getGroup(indexInAdapterList)).isNeedHide && indexInGroupList == 0) {
                holder.convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
            } else {
                holder.convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }

            holder.ll.removeAllViews();
            setIndentWidth(holder.indent1, bean.indent1);
            setIndentWidth(holder.indent2, bean.indent2);

            holder.indent2.setText(bean.indent2 + "");

            if (!bean.name.isEmpty()) {
                holder.convertView.setTag(R.string.oxford_header_hint_scenario, bean.name);
            } else {
                holder.convertView.setTag(R.string.oxford_header_hint_scenario, null);
            }

            // Each tip gets its own notice view. All of them share the row's windows flag, so a
            // tap on any of them toggles the same state.
            if (bean.isNotice) {
                for (final OxfordTipBean tipBean : bean.tipBeans) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_notice_base_layout, holder.ll, false);
                    final ImageView iv = (ImageView) view.findViewById(R.id.oxford_tip_icon);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!bean.windows) {
                                NoticeWindow windows = new NoticeWindow();
                                int[] location = new int[2];
                                view.getLocationInWindow(location);
                                windows.initWindow(location[0], location[1], mContext, bean.content, view, iv, tipBean);
                                bean.windows = true;
                            } else {
                                bean.windows = false;
                            }
                        }
                    });
                    holder.ll.addView(view);
                }
            } else if (!bean.content2.isEmpty()) {        //例句检测

                //动态添加内容
                View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_sentence_layout, holder.ll, false);
                TextView en = (TextView) view.findViewById(R.id.oxford_liju_en);
                en.setText(bean.content, TextView.BufferType.SPANNABLE);
                TextView cn = (TextView) view.findViewById(R.id.oxford_liju_cn);
                cn.setText(bean.content2, TextView.BufferType.SPANNABLE);
                holder.ll.addView(view);
            } else if (bean.syn != 0) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_syn_layout, holder.ll, false);
                TextView text = (TextView) view.findViewById(R.id.oxford_syn_title);
                if (bean.syn == 1) {
                    text.setText(R.string.dic_tyc);
                } else {
                    text.setText(R.string.dic_fyc);
                }
                text = (TextView) view.findViewById(R.id.oxford_syn_name);
                text.setText(bean.content, TextView.BufferType.SPANNABLE);
                holder.ll.addView(view);
            } else if (bean.isSymbol) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Two or fewer symbols go into one horizontal row.
                if (bean.symbolBeans.size() <= 2) {
                    for (OxfordSymbolBean symbolBean : bean.symbolBeans) {
                        // is_us 2 marks the phonogram that parseOxfordWord moved from the head. It
                        // is shown without brackets and with a false flag; other values get
                        // brackets and a US or UK label.
                        if (symbolBean.isUs == 2) {
                            View view = Utils.initOxfordSymbolView(mContext, symbolBean.phon, false, R.id.en, symbolBean.file);
                            view.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics()), 0);
                            holder.ll.addView(view);
                        } else {
                            View view = Utils.initOxfordSymbolView(mContext, "[" + symbolBean.phon + "]", true, symbolBean.isUs == 1 ? R.string.us : R.string.uk, symbolBean.file);
                            view.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics()), 0);
                            holder.ll.addView(view);
                        }
                    }

                    holder.ll.measure(widthSpec, heightSpec);

                    if (holder.ll.getMeasuredWidth() > Utils.getScreenMetrics(mContext).widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext.getResources().getDisplayMetrics())) {
                        holder.ll.setOrientation(LinearLayout.VERTICAL);
                        View l1 = holder.ll.getChildAt(0);
                        l1.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics()));
                    }
                } else {
                    LinearLayout usLl = null;
                    LinearLayout ukLl = null;

                    // More than two symbols are grouped into a US row and a row for every other
                    // value, each created when first needed and stacked vertically. A 10 dp gap
                    // goes under the non-US row when both rows exist.
                    holder.ll.setOrientation(LinearLayout.VERTICAL);
                    for (OxfordSymbolBean symbolBean : bean.symbolBeans) {
                        View view = Utils.initOxfordSymbolView(mContext, "[" + symbolBean.phon + "]", true, symbolBean.isUs == 1 ? R.string.us : R.string.uk, symbolBean.file);
                        view.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics()), 0);
                        if (symbolBean.isUs == 1) {
                            if (usLl == null) {
                                usLl = new LinearLayout(mContext);
                                holder.ll.addView(usLl);
                            }
                            usLl.addView(view);
                        } else {
                            if (ukLl == null) {
                                ukLl = new LinearLayout(mContext);
                                holder.ll.addView(ukLl);
                            }
                            ukLl.addView(view);
                        }
                    }

                    if (usLl != null && ukLl != null) {
                        ukLl.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()));
                    }

                    if (ukLl != null) {
                        ukLl.measure(widthSpec, heightSpec);
                        // Each group row wraps vertically when it is wider than the screen minus
                        // 32 dp, with 5 dp under every symbol but the last. Otherwise its last
                        // symbol loses the 20 dp right padding.
                        if (ukLl.getMeasuredWidth() > Utils.getScreenMetrics(mContext).widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext.getResources().getDisplayMetrics())) {
                            ukLl.setOrientation(LinearLayout.VERTICAL);
                            for (int i = 0; i < ukLl.getChildCount() - 1; i++) {
                                ukLl.getChildAt(i).setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics()));
                            }
                        } else {
                            ukLl.getChildAt(ukLl.getChildCount() - 1).setPadding(0, 0, 0, 0);
                        }
                    }
                    if (usLl != null) {
                        usLl.measure(widthSpec, heightSpec);
                        if (usLl.getMeasuredWidth() > Utils.getScreenMetrics(mContext).widthPixels- TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext.getResources().getDisplayMetrics())) {
                            usLl.setOrientation(LinearLayout.VERTICAL);
                            for (int i = 0; i < usLl.getChildCount() - 1; i++) {
                                usLl.getChildAt(i).setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics()));
                            }
                        } else {
                            usLl.getChildAt(usLl.getChildCount() - 1).setPadding(0, 0, 0, 0);
                        }
                    }

                }


            } else {
                TextView textView = new OxfordHyperLinkTextView(mContext);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.ll.addView(textView);
                textView.setText(bean.content, TextView.BufferType.SPANNABLE);
                textView.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.attr.color_7)));
                textView.setLineSpacing(standardLineSpacing, 1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }

            int left = holder.convertView.getPaddingLeft();
            int top = holder.convertView.getPaddingTop();
            int right = holder.convertView.getPaddingRight();
            // The small gap is applied first; the last-child checks below can override it.
            if (bean.isLastSentenceSmall) {
                holder.convertView.setPadding(left, top, right, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_small));
            }
            // The last child of its group gets dp_5 at the bottom. The last child overall gets
            // four times dp_5, plus standardPaddingTop on top for a notice row.
            if (indexInGroupList == mAllChildListMap.get(mAllGroupRowBeans.get(indexInAdapterList)).size() - 1) {
                holder.convertView.setPadding(left, top, right, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5));
                if (indexInAdapterList == mAllGroupRowBeans.size() - 1) {
                    if (bean.isNotice) {
                        top += standardPaddingTop;
                    }
                    holder.convertView.setPadding(left, top, right, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5) * 4);
                }
            }

        }

        /**
         * Same mapping as the expandable adapter's setIndentWidth.
         */
        private void setIndentWidth(TextView textView, int specificNumber) {
            if (specificNumber == 0) {
                textView.setVisibility(View.GONE);
            }
            //宽度
            if (specificNumber >= 1) {
                textView.setVisibility(View.VISIBLE);
            }

            //隐藏
            if (specificNumber == -1) {
                textView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean canExpandAll() {
            return true;
        }

        /**
         * Looks up a group by position in mAllGroupRowBeans; onBindChildHolder uses it to check
         * whether the first group is hidden.
         */
        public Object getGroup(int groupPosition) {
            return mAllGroupRowBeans.get(groupPosition);
        }
    }

    /**
     * Holder for the shared item layout: the two indent TextViews, the content container ll that
     * every bind refills, the arrow, and the item view itself.
     */
    private class OxfordBaseViewHolder extends BaseViewHolder {

        TextView indent1;
        TextView indent2;
        LinearLayout ll;
        ImageView iv;
        View convertView;

        /**
         * Views are looked up once per holder; convertView keeps the item view for padding and
         * tags.
         */
        public OxfordBaseViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            indent1 = (TextView) itemView.findViewById(R.id.oxford_list_view_item_indent1);
            indent2 = (TextView) itemView.findViewById(R.id.oxford_list_view_item_indent2);
            ll = (LinearLayout) itemView.findViewById(R.id.oxford_list_view_item_indent3);
            iv = (ImageView) itemView.findViewById(R.id.oxford_list_view_arrow);
            convertView = itemView;
        }

        /**
         * Group and child views return the same id, because both are inflated from
         * oxford_list_view_item.
         */
        @Override
        public int getGroupViewResId() {
            return R.id.group;
        }

        @Override
        public int getChildViewResId() {
            return R.id.group;
        }
    }

    /**
     * View-type codes read by setTextViewType, which uses 0, 1, 4 and 5.
     */
    private static class ViewFaceType {
        public static final int TYPE_TITLE = 0;
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_DIVIDER = 2;
        public static final int TYPE_SENTENCE = 3;
        public static final int TYPE_BLACK_TITLE = 4;
        public static final int TYPE_BLACK_TITLE_NO_LINE = 5;
    }

    /**
     * Implemented by the host to learn whether the shown entry came from the offline database.
     */
    public interface IOnOfflineListener {
        void isOffline(boolean isOffline);
    }

    /**
     * Called when the button on the network no-result page is tapped.
     */
    public interface IOnNoResultButtonClickListener {
        void onClick();
    }

    /**
     * One phonetic symbol from a phonogram cell. is_us is 1 for US, 2 for the symbol moved from
     * the head, and any other value is shown as UK; file is passed on to initOxfordSymbolView.
     */
    public class OxfordSymbolBean {
        public int isUs = 0;
        public String phon = "";
        public String file = "";
    }
}

/*
 * Loads a dictionary entry for one word into a host LinearLayout and shows it as a header with a
 * word, symbols, part-of-speech buttons and notice tips, plus a tab strip and an expandable list.
 * startLoadOxford must run first, because it sets the context, views, handler and helper objects
 * that every other method uses. It first tries the encrypted local database, which needs a login,
 * the database file and a paid license that has not expired. Otherwise it subscribes to the view
 * model's LiveData and starts a status check or a cache load, and results come back through those
 * observers and handleMessage. Parsed pages are stored in mOxfordWordBeans and turned into header
 * buttons. Each part's rows go through groupDataManager into tabs and an adapter that is built
 * after a short delay, with a bitmap cross-fade between the old and new list. The host's children
 * are swapped between the main view and login, no-result and no-network layouts.
 */
package com.velberia.dictionary.oxford;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velberia.Application.KApp;
import com.velberia.BindingTelephoneActivity;
import com.velberia.DiscriminateActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.adapter.MemberPromotionAdapter;
import com.velberia.bean.MemberPromotion;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.StoragePathManager;
import com.velberia.bean.BaseInfoBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.OxfordHeaderPartCycleImageView;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.comui.SymbolTextView;
import com.velberia.comui.expandablerecyclerview.bean.RecyclerViewData;
import com.velberia.comui.expandablerecyclerview.listener.OnRecyclerViewListener;
import com.velberia.dictionary.oxford.adapter.OxfordRecyclerViewAdapter;
import com.velberia.dictionary.oxford.bean.OxfordBlockBean;
import com.velberia.dictionary.oxford.bean.OxfordCellBean;
import com.velberia.dictionary.oxford.bean.OxfordPartBean;
import com.velberia.dictionary.oxford.bean.OxfordPosBean;
import com.velberia.dictionary.oxford.bean.OxfordRowBean;
import com.velberia.dictionary.oxford.bean.OxfordWordBean;
import com.velberia.dictionary.oxford.utils.OxfordViewUtil;
import com.velberia.interfaces.IOnPause;
import com.velberia.interfaces.IOnReceive;
import com.velberia.interfaces.IOnResume;
import com.velberia.sqlite.DBManage;
import com.velberia.sqlite.OxfordOfflineDBManager;
import com.velberia.sqlite.OxfordOfflinePatchDBManager;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OxfordInRecyclerView implements IOnReceive, IOnResume, IOnPause {

    /**
     * Full path of the offline database; its existence is the first check of the offline path in
     * startLoadOxford, and the prefix is read once when the class is initialised.
     */
    public static final String OXFORDDB_PATH = StoragePathManager.getDictLoaction() + "oxford.db";
    /**
     * Patch database path, consulted for a verb phrase only when the main offline database has
     * neither the word nor a source word for it.
     */
    public static final String OXFORDDB_PATCH_PATH = StoragePathManager.getDictLoaction() + "oxford_type";
    /**
     * Copy of the list's drawing taken before a part switch; mFakeList shows it while the new list
     * fades in, and it is recycled and cleared when the fade ends, is cancelled or is skipped.
     */
    private Bitmap mFakeListBitmap;
    /**
     * Set by the word detail page when the word's symbols come from AI deciphering.
     */
    public boolean isAIDeciphering = false;
    /**
     * The looked-up word's base info (symbols), as last given by the word detail page.
     */
    public ArrayList<BaseInfoBean> baseInfo;
    /**
     * Context from the latest startLoadOxford call; used for resources, stored preferences,
     * dialogs and starting activities.
     */
    private Context mContext;
    /**
     * Handler created in startLoadOxford on the calling thread; startLoad, stopLoad, the header
     * hint update, tab selection and the delayed adapter build all post through it, so none of
     * them can run before startLoadOxford.
     */
    private Handler mHandler;
    /**
     * Loading dialog owned by startLoad and stopLoad; startLoad dismisses any previous one before
     * creating a new one, so at most one is kept here.
     */
    private ProgressDialog loaddialog;
    /**
     * Set true by the loading dialog's cancel listener and false after a new dialog is shown.
     */
    private boolean isDialogCancel = false;
    /**
     * clearEverything empties mHeaderMenu only while this is true, and then resets it.
     */
    private boolean mIsMenuShow;
    /**
     * Lets checkLogin skip fetching after it has shown the login prompt; it is set back to true at
     * the start of each checkLogin call.
     */
    private boolean mIsShowResult = true;
    /**
     * Set by onPause and cleared by onResume, so the header buttons are redrawn only on a resume
     * that follows a pause.
     */
    private boolean mIsOnPause;
    /**
     * True when the offline license is expired, or decryption returns 109, and the oxford_overdue
     * marker is not yet stored; checkLogin then shows the hint bar in mode 4 and stores the
     * marker. Reset on each startLoadOxford.
     */
    private boolean mIsOverDue = false;

    /**
     * checkLogin fetches data only while this pager is visible.
     */
    private ViewPager mViewPager;
    private IOnOfflineListener mOnOfflineListener;
    private IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    /**
     * The offline, trial, overdue and device-limit paths configure this bar by writing its public
     * mIsNeedShow and mMode fields.
     */
    private OxfordTrialHintRelativeLayout mTrialHintRelativeLayout;
    /**
     * mOxfordSyn is 1 when the word has related-word data, from the offline database or the view
     * model's sync LiveData, and decides whether setListAdapter shows the syn hint; mTrialHintDay
     * holds the trial days left, rounded up and at least 1.
     */
    private int mOxfordSyn, mTrialHintDay;
    /**
     * Tab title set from outside; it switches between the trial and normal tab strings, and every
     * use checks it for null.
     */
    public TextView mTvOxfordText;
    /**
     * setHeaderWord writes this from each page's phrase flag, so the last page decides the value
     * that goes to groupDataManager.
     */
    private boolean mIsPhrase = false;
    //关联音同型/近似词词源
    private String mSourceSynWord = "";
    //find交互信息，是否有离线音同型或者关联音同型
    private boolean mHasOfflineSyn;
    /**
     * Word from the latest startLoadOxford; used for fetching, as the header fallback, for part
     * names on pages with none, for the cache file name and for the no-result feedback.
     */
    private String mOxfordWord;
    private RecyclerView mRecyclerView;
    private TabLayout tabLayout;
    /**
     * Created anew by each startLoadOxford. The parser fills it, getAllRowBeans builds rows into
     * it, and setListAdapter reads the groups and their children from it.
     */
    private OxfordGroupDataManager groupDataManager;
    private View mOxfordMainView;
    /**
     * mGrandparentView is the host whose children are swapped by clearViews between
     * mOxfordMainView and the login, no-result and no-network layouts.
     */
    private LinearLayout mGrandparentView, mHeaderMenu;
    private TextView mHeaderHintTextView;
    private OxfordRecyclerViewAdapter mAdapter;
    /**
     * Image laid over the list that shows mFakeListBitmap during a part switch.
     */
    private ImageView mFakeList;
    private View mTvSynHint;
    /**
     * Suffixes that addSuperscript appends to part labels that occur more than once; only the
     * first three occurrences of a label get one.
     */
    private String[] superscriptsm = new String[]{"¹", "²", "³"};

    /**
     * Header part buttons in display order; each button's plain tag is its index in this list,
     * which click handling and onResume read back.
     */
    ArrayList<OxfordHeaderPartCycleImageView> mPartsImageViewList;

    /**
     * dataExtractor matters only in extract mode, where it pulls one block for one phrase out of
     * an entry; each startLoadOxford resets its block and word to empty.
     */
    private OxfordDataExtractor dataExtractor;
    private OxfordDataParser dataParser;
    //是否为词组搜索
    private boolean mIsExtractMode = false;
    /**
     * Typed phrase in extract mode; startExtractAndParseOxfordDict uses it as the head word of the
     * single page it builds.
     */
    private String mExtractWord = "";
    //存放各个页面的数据
    private ArrayList<OxfordWordBean> mOxfordWordBeans;
    /**
     * Only written, through the parser's callback.
     */
    private boolean mIsNewPhonogram = false;

    /**
     * View model from the latest startLoadOxford; its LiveData streams deliver the results, and
     * its methods start status checks, fetches, cache loads and feedback.
     */
    private OxfordViewModel oxfordViewModel;

    /**
     * handleMessage and checkLogin write this bar's fields directly, so it should be set before a
     * load reaches them.
     */
    public void setTrialHintRelativeLayout(OxfordTrialHintRelativeLayout oxfordRelativeLayout) {
        mTrialHintRelativeLayout = oxfordRelativeLayout;
    }

    public void setOnOfflineListener(IOnOfflineListener listener) {
        mOnOfflineListener = listener;
    }

    public void setOnNoResultButtonClickListener(IOnNoResultButtonClickListener listener) {
        mOnNoResultButtonClickListener = listener;
    }

    /**
     * Returns false only when the host or its main view is missing, or when isShowResult is false
     * and the offline entry was not shown. Returns true after a shown offline entry or after
     * starting a network or cache load. Observers are attached to lifecycleOwner, so results
     * arrive only while that owner is active.
     */
    public boolean startLoadOxford(final Context context, final String word, LinearLayout linearLayout, ViewPager viewPager,
                                   boolean isShowResult, final OxfordViewModel oxfordViewModel, LifecycleOwner lifecycleOwner) {
        // Per-lookup state is reset first so that an extract, overdue or source-word state from
        // the previous word does not carry over.
        mIsExtractMode = false;
        mIsOverDue = false;
        mSourceSynWord = "";
        mContext = context;
        mViewPager = viewPager;
        mGrandparentView = linearLayout;
        // Nothing can be shown without the host, so the user gets a toast and the call fails.
        if (mGrandparentView == null) {
            KToast.show(context, context.getString(R.string.toast_oxford_main_view_null_point));
            return false;
        }
        mOxfordMainView = mGrandparentView.findViewById(R.id.oxford_main);
        if (mOxfordMainView == null) {
            KToast.show(mContext, mContext.getString(R.string.toast_oxford_main_view_null_point));
            return false;
        }
        this.oxfordViewModel = oxfordViewModel;
        // The observers are tied to the given lifecycle owner. Observers that an earlier call
        // added for the same owner are removed first, so each event is handled once.
        oxfordViewModel.getNoResultLiveData().removeObservers(lifecycleOwner);
        oxfordViewModel.getOxfordDataLiveData().removeObservers(lifecycleOwner);
        oxfordViewModel.getOrderToConnectNetLiveData().removeObservers(lifecycleOwner);
        oxfordViewModel.getOxfordSyncLiveData().removeObservers(lifecycleOwner);
        oxfordViewModel.getStatusLiveData().removeObservers(lifecycleOwner);
        // A no-result event carries the layout type to show, with the feedback button enabled.
        oxfordViewModel.getNoResultLiveData().observe(lifecycleOwner, type -> {
            stopLoad();
            setNoResult(context, type, true);
        });
        // Data event: the pages are parsed, then the header and list are built, and a member
        // promotion, if present, is appended below the list.
        oxfordViewModel.getOxfordDataLiveData().observe(lifecycleOwner, memberPromotionOxfordDataWrapper -> {
            stopLoad();
            startLoadContent(memberPromotionOxfordDataWrapper.getJsonArray());
            showOxfordContent(memberPromotionOxfordDataWrapper.getMemberPromotion());
            Utils.checkSearchCount(context, mOxfordMainView, "牛津");
        });
        // The view model asks for a connection; the host then shows a prompt that opens system
        // settings.
        oxfordViewModel.getOrderToConnectNetLiveData().observe(lifecycleOwner, s -> {
            stopLoad();
            orderToConnectNet(context);
        });
        oxfordViewModel.getOxfordSyncLiveData().observe(lifecycleOwner, integer -> mOxfordSyn = integer);
        // Status messages drive the trial and login flow in handleMessage.
        oxfordViewModel.getStatusLiveData().observe(lifecycleOwner, message -> handleMessage(message));
        mHeaderHintTextView = mOxfordMainView.findViewById(R.id.oxford_header_hint);
        mFakeList = mOxfordMainView.findViewById(R.id.oxford_fake_result_list);
        mRecyclerView = mOxfordMainView.findViewById(R.id.oxford_result_list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHeaderMenu = mOxfordMainView.findViewById(R.id.oxford_header_menu);
        tabLayout = mOxfordMainView.findViewById(R.id.oxford_tab_layout);
        // Fresh helpers each call, so rows and extract settings from the previous word are not
        // reused.
        groupDataManager = new OxfordGroupDataManager(mContext);
        dataExtractor = new OxfordDataExtractor();
        dataExtractor.setWhichBlock("");
        dataExtractor.setExtractWord("");
        dataParser = new OxfordDataParser(context, groupDataManager);
        dataParser.setOnNewPhonogramCallback(isNewPhonogram -> {
            mIsNewPhonogram = isNewPhonogram;
        });

        //监听RecyclerView的滚动，同步选中对应的Tab和头部提示文字
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Delay in milliseconds before the header hint follows a scroll.
            private static final int HINT_VIEW_CHANGED_DELAY = 100;

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            // Reads the hint tag of the list's first attached child and selects the tab whose
            // bound text equals it. For example, with tabs "verb" and "noun" and a top child
            // tagged "noun", the second tab is selected. Children without the tag leave tabs and
            // hint unchanged.
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mRecyclerView.getChildAt(0) == null) {
                    return;
                }
                if (mRecyclerView.getChildAt(0).getTag(R.string.oxford_header_hint_scenario) == null) {
                    return;
                }
                final String curHint = mRecyclerView.getChildAt(0).getTag(R.string.oxford_header_hint_scenario).toString();
                if (curHint != null) {
                    int tabCount = tabLayout.getTabCount();
                    for (int n = 0; n < tabCount; n++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(n);
                        if (tab != null) {
                            // inflateTabLayout binds each tab to a Pair of section text and group
                            // position; only the text is compared here.
                            Pair<String, Integer> bindTag = (Pair<String, Integer>) tab.getTag();
                            String tabText = bindTag.first;
                            int position = bindTag.second;
                            if (!curHint.equals(tabText)) {
                                //不需要做什么
                            } else {
                                tab.select();
                            }
                        }
                    }
                }

                // The header hint is rewritten only when it differs from the current tag or is
                // empty, and only after a short delay through mHandler.
                if (curHint != null && (!curHint.equals(mHeaderHintTextView.getText().toString()) || mHeaderHintTextView.getText().toString().equals(""))) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHeaderHintTextView.setText(curHint);
                        }
                    }, HINT_VIEW_CHANGED_DELAY);
                }
            }
        });

        // The scroll listener registered above and the later posts use this handler.
        mHandler = new Handler();
        mOxfordWord = word;
        AppBarLayout appBarLayout = mOxfordMainView.findViewById(R.id.oxford_appbar_layout);
        final View oxfordHeader = mOxfordMainView.findViewById(R.id.oxford_header);

        // Receives the decryption return code; 0 means success and 109 is treated like an expired
        // license.
        DecryptResult result = new DecryptResult();
        // The offline path needs a logged-in user and the offline database file; any other case
        // falls through to the network path below.
        if (BaseUtils.isLogin(mContext)) {
            if (Utils.isFileExist(OXFORDDB_PATH)) {
                String tmpWord = word;
                // If the typed word has no entry, the deformation table may map it to a source
                // word. Failing that, the patch database may map it to a verb phrase, whose entry
                // is loaded in extract mode so that only the vphrase block for the typed text is
                // kept. tmpWord is the entry looked up, while the typed word stays in mOxfordWord.
                boolean isContain = OxfordOfflineDBManager.getInstance(mContext)
                        .checkOxfordHasWord(word);
                if (!isContain && OxfordOfflineDBManager.getInstance(mContext).checkDeformationTableExist()) {
                    String tempSourceSynWord = OxfordOfflineDBManager.getInstance(mContext).getSourceWord(word);
                    if (!TextUtils.isEmpty(tempSourceSynWord)) {
                        mSourceSynWord = tempSourceSynWord;
                        tmpWord = mSourceSynWord;
                    } else {
                        if (Utils.isFileExist(OXFORDDB_PATCH_PATH)) {
                            String tempValue = OxfordOfflinePatchDBManager.getInstance().getVerbPhrase(word);
                            if (!TextUtils.isEmpty(tempValue)) {
                                mSourceSynWord = tempValue;
                                tmpWord = mSourceSynWord;
                                mIsExtractMode = true;
                                mExtractWord = word;
                                dataExtractor.setExtractWord(mExtractWord);
                                dataExtractor.setWhichBlock("vphrase_block");
                            }
                        }
                    }
                }
                // Encrypted entry for the resolved word; it is decrypted only when a stored
                // license key exists and the application reports the dictionary as paid.
                String cipherText = OxfordOfflineDBManager.getInstance(mContext).getMean(tmpWord);
                String key = Utils.getString(mContext, "OXFORD_OFFLINEDICT_LICENSE", "");
                if (!TextUtils.isEmpty(key) && KApp.getApplication().isOxfordPaid()) {
                    // An expired license skips decryption and marks the lookup overdue unless the
                    // marker is already stored; the flow then goes on to the network path.
                    if (KApp.getApplication().isOxfordExpired()) {
                        if (!Utils.isContainString(mContext, "oxford_overdue")) {
                            mIsOverDue = true;
                        }
                    } else {
                        // Decrypts with the stored license key; on success the plaintext is parsed
                        // as a JSON array of pages.
                        String sPlain = Crypto.decryptDictText(2, cipherText, key, result);
                        if (result.retCode == 0) {
                            // Hint mode 5 shows once per version: afterwards OXFORDV_FLAG becomes
                            // the latest version plus one. With both defaults at 1, 1 >= 1 shows
                            // the hint and stores 2, and later lookups skip it until
                            // LASTEST_OXFORD_VERSION reaches 2.
                            int latestVersion = Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1);
                            int oxfordv = Utils.getInteger(mContext, "OXFORDV_FLAG", 1);
                            if (mTrialHintRelativeLayout != null && latestVersion >= oxfordv) {
                                mTrialHintRelativeLayout.mIsNeedShow = true;
                                mTrialHintRelativeLayout.mMode = 5;
                                Utils.saveInteger(mContext, "OXFORDV_FLAG", Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 1) + 1);
                            }

                            final JSONArray jsObj;
                            try {
                                // Related-word availability for the offline entry also decides
                                // whether the syn hint can open without a network.
                                boolean hasSyn = OxfordOfflineDBManager.getInstance(mContext).hasSyn(tmpWord);
                                if (hasSyn) {
                                    mOxfordSyn = 1;
                                    mHasOfflineSyn = true;
                                } else {
                                    mOxfordSyn = 0;
                                    mHasOfflineSyn = false;
                                }
                                // Both branches parse the plaintext; extract mode first rebuilds a
                                // single phrase page from it.
                                if (mIsExtractMode) {
                                    jsObj = new JSONArray(sPlain);
                                    startExtractAndParseOxfordDict(jsObj);
                                } else {
                                    jsObj = new JSONArray(sPlain);
                                    startLoadContent(jsObj);
                                }
                                // Offline entries are shown without a member promotion.
                                showOxfordContent(null);
                                Utils.saveString(mContext, "oxford_trial_hint", "0");

                                if (mOnOfflineListener != null) {
                                    mOnOfflineListener.isOffline(true);
                                }
                                // The typed word, not the resolved one, goes into the search
                                // history.
                                DBManage.getInstance(mContext).saveSearchData(0, word); // 保存单词到搜索记录
                                Utils.checkSearchCount(context, mOxfordMainView, "牛津");
                                // Success ends the call here; an exception while parsing or
                                // showing is only printed, and the method goes on to the network
                                // path.
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (result.retCode == 109) {
                            if (!Utils.isContainString(mContext, "oxford_overdue")) {
                                mIsOverDue = true;
                            }
                        }
                    }
                } else {
                    // Without a key or a paid status, the lookup just continues to the network
                    // path.
                    result.retCode = 0;
                }
            }
        }

        // Reached whenever the offline entry was not shown.
        if (mOnOfflineListener != null) {
            mOnOfflineListener.isOffline(false);
        }
        // With isShowResult false, the no-result layout without a button is shown instead of
        // loading.
        if (!isShowResult) {
            setNoResult(context, 0, isShowResult);
            return false;
        }
        // With a network, the loading dialog appears and the view model checks the status, whose
        // reply comes back through handleMessage. Without one, checkLogin falls back to the cache.
        if (Utils.isNetConnectNoMsg(context)) {
            startLoad();
            oxfordViewModel.initStatus(word);
        } else {
            checkLogin(context);
        }
        return true;
    }

    /**
     * Handles status codes from the view model and always returns false. Code 3 carries the trial
     * status as a JSONObject, 2 means no result, 1 a message to show, -1 an error and -2 a network
     * error layout.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                mTrialHintRelativeLayout.mIsNeedShow = false;
                if (msg.obj != null) {
                    final JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        // A valid trial switches the tab title, computes the days left, decides
                        // whether to show the trial hint today, and fetches directly instead of
                        // going through checkLogin.
                        if (jsonObject.getInt("is_valid") == 1) {
                            if (mTvOxfordText != null) {
                                mTvOxfordText.setText(R.string.tab_oxford_trial_text);
                            }
                            Utils.saveString(mContext, "oxford_trial_hint", "1");
                            int nowTime = jsonObject.getInt("now_time");
                            int endTime = jsonObject.getInt("end_time");
                            // Seconds left are divided by 86400 and rounded up: 90000 s gives
                            // about 1.04, so 2 days. A value of 0 or less becomes 1.
                            mTrialHintDay = Double.valueOf(Math.ceil((long) (endTime - nowTime) / 86400f)).intValue();
                            if (mTrialHintDay <= 0) {
                                mTrialHintDay = 1;
                            }
                            Log.e("wzz trial", "trial day = " + mTrialHintDay);
                            boolean isTrial = false;
                            // The stored value has the form date->flag, with the date formatted as
                            // yyMMDD and compared as a string. A later date, the same date with
                            // flag false, or no stored value writes date->true and shows the hint,
                            // so it appears once per formatted date.
                            String trialDate = Utils.getString(mContext, "oxford_trial", "");
                            SimpleDateFormat formatter = new SimpleDateFormat("yyMMDD", Locale.getDefault());
                            String date = formatter.format(new Date());
                            if (!trialDate.isEmpty()) {
                                String str[] = trialDate.split("->");
                                if (date.compareTo(str[0]) > 0) {
                                    Utils.saveString(mContext, "oxford_trial", date + "->true");
                                    isTrial = true;
                                    Log.e("wzz trial", "normal state");
                                } else if (date.compareTo(str[0]) == 0 && str[1].equals("false")) {
                                    Utils.saveString(mContext, "oxford_trial", date + "->true");
                                    isTrial = true;
                                    Log.e("wzz trial", "false state");
                                }
                            } else {
                                Utils.saveString(mContext, "oxford_trial", date + "->true");
                                isTrial = true;
                                Log.e("wzz trial", "trialDate is empty");
                            }
                            if (isTrial) {
                                mTrialHintRelativeLayout.mIsNeedShow = true;
                                // Mode 0 is set only for logged-out users; a logged-in user keeps
                                // whatever mode the bar already has.
                                if (!BaseUtils.isLogin(mContext)) {
                                    mTrialHintRelativeLayout.mMode = 0;
                                }
                            }
                            oxfordViewModel.checkCacheAndDownloadData(mOxfordWord);
                            return false;
                        } else {
                            Utils.saveString(mContext, "oxford_trial_hint", "0");
                            if (mTvOxfordText != null) {
                                mTvOxfordText.setText(R.string.tab_oxford_text);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.saveString(mContext, "oxford_trial_hint", "0");
                        if (mTvOxfordText != null) {
                            mTvOxfordText.setText(R.string.tab_oxford_text);
                        }
                    }
                } else {
                    Utils.saveString(mContext, "oxford_trial_hint", "0");
                    if (mTvOxfordText != null) {
                        mTvOxfordText.setText(R.string.tab_oxford_text);
                    }
                }
                // Reached for every code 3 message except a valid trial.
                checkLogin(mContext);
                break;
            case 2://没结果
                setNoResult(mContext, 0, true);
                // The empty result is also reported back through the view model.
                oxfordViewModel.startFeedback(mOxfordWord, "2002 tell me no result!!!");
                stopLoad();
                break;
            case 1:
                // The message object is shown as text; a null object shows as the string null.
                KToast.show(mContext, msg.obj + "");
                Log.e("wzz activation info", " 错误!！" + msg.obj);
                break;
            case -1: // 异常错误
                KToast.show(mContext, mContext.getString(R.string.oxford_toast_net_error));
                Log.e("wzz activation info", "异常错误！");
                break;
            // Code -2 shows the network-error layout, type 1.
            case -2:
                setNoResult(mContext, 1, true);
                stopLoad();
                break;
        }
        return false;
    }

    /**
     * With a network, a logged-out user gets the login prompt and no fetch. Otherwise, while the
     * pager is visible, it resets the tab title, shows the overdue and device-limit hints once,
     * and fetches. With the pager hidden nothing is loaded. Without a network only the cache is
     * tried.
     */
    private void checkLogin(Context context) {
        mIsShowResult = true;
        final String word = mOxfordWord;

        if (Utils.isNetConnectNoMsg(context)) {
            if (!BaseUtils.isLogin(context)) {
                startLogin(0, context); // 提示去登陆
                mIsShowResult = false;
                stopLoad();
            }
            if (mIsShowResult && mViewPager != null
                    && mViewPager.getVisibility() == View.VISIBLE) {
                if (mTvOxfordText != null
                        && !mTvOxfordText.getText().toString().equals(context.getString(R.string.tab_oxford_text))) {
                    Utils.saveString(mContext, "oxford_trial_hint", "0");
                    mTvOxfordText.setText(R.string.tab_oxford_text);
                }

                // Storing oxford_overdue stops startLoadOxford from setting mIsOverDue again, so
                // mode 4 appears once.
                if (mIsOverDue) {
                    mTrialHintRelativeLayout.mIsNeedShow = true;
                    mTrialHintRelativeLayout.mMode = 4;
                    Utils.saveString(mContext, "oxford_overdue", "1");
                }
                if (KApp.getApplication().isOxfordExceedDeviceLimit() && !Utils.isContainString(mContext, "oxford_hint_devices_limit")) {
                    //弹系统信息全局提示
                    mTrialHintRelativeLayout.mIsNeedShow = true;
                    mTrialHintRelativeLayout.mMode = 6;
                    // The stored marker keeps the device-limit hint, mode 6, from showing on later
                    // lookups.
                    Utils.saveString(mContext, "oxford_hint_devices_limit", "1");
                }

                oxfordViewModel.checkCacheAndDownloadData(word);
            }
        } else {
            oxfordViewModel.loadDataFromCache(word);
        }
    }

    /**
     * Replaces the host's content with a network prompt whose button opens system settings.
     */
    private void orderToConnectNet(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewGroup = layoutInflater.inflate(R.layout.oxford_no_net, mGrandparentView, false);
        View viewContent = OxfordViewUtil.showAlertForNetwork(R.string.alert_network_checksetting_text,
                R.string.alert_network_checksetting_btn_text,
                () -> Utils.startSettings(mContext), context, viewGroup, mHandler);
        clearViews();
        mGrandparentView.addView(viewContent);
    }

    /**
     * Replaces mOxfordWordBeans with the parsed result. On a parse failure it becomes an empty
     * list and the previous list adapter is detached.
     */
    private void startLoadContent(JSONArray jsonArray) {
        try {
            mOxfordWordBeans = dataParser.parseOxfordDict(jsonArray);
        } catch (Exception e) {
            Log.e("wzz OxfordParseError", "Oxford json parse has error!!!!!!!");
            e.printStackTrace();
            mOxfordWordBeans = new ArrayList<>();
            mRecyclerView.setAdapter(null);
        }
    }

    /**
     * For one part of speech, fills the header symbol row from the phonetic cells of all its
     * blocks, or from the head phonogram when there are none. It then clears the old rows and asks
     * groupDataManager to build the rows that become tabs. A null part or part bean leaves
     * everything unchanged.
     */
    private void getAllRowBeans(final OxfordPosBean posBean) {
        if (posBean == null) {
            return;
        }

        if (posBean.getPartBean() == null) {
            return;
        }

        ArrayList<OxfordBlockBean> block = posBean.getPartBean().blockBeanList;
        final LinearLayout ll_symbol_layout = mOxfordMainView.findViewById(R.id.ll_oxford_header_symbol);

        // fromIterable emits on the calling thread, so the row is emptied on subscribe and
        // refilled before this method goes on to clearEverything.
        Observable.fromIterable(block)
                .flatMap(blockBean -> Observable.fromIterable(blockBean.cellBeanList))
                .filter(cellBean -> OxfordGroupDataManager.filterPhonetic(cellBean.styleBean))
                .doOnSubscribe(disposable -> {
                    ll_symbol_layout.removeAllViews();
                }).subscribe(new Observer<OxfordCellBean>() {
            boolean hit = false;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(OxfordCellBean cellBean) {
                if (cellBean != null) {
                    hit = true;
                    OxfordViewUtil.inflateHeadSymbolLayout(mContext, cellBean.content, mOxfordMainView);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // hit is set by any non-null phonetic cell, so the phonogram fallback is added
                // only when none was found.
                if (hit) return;
                //没有从内容标签中获取到发音符号，就由系统字段取值代替
                String headPhonogram = posBean.getHeadPhonogram();
                SymbolTextView phonoTextView = new SymbolTextView(ll_symbol_layout.getContext());
                phonoTextView.setTextSize(12.48f);
                phonoTextView.setTextColor(ThemeUtil.getThemeColor(ll_symbol_layout.getContext(), R.color.color_6));
                phonoTextView.setText(headPhonogram);
                ll_symbol_layout.addView(phonoTextView);
            }
        });

        // Old header menu views and group data are cleared before new rows are built for this
        // part.
        clearEverything();

        if (groupDataManager == null) {
            return;
        }

        // The callback receives pairs of section name and group position, which become the tabs.
        groupDataManager.getRowDataList(block, list -> inflateTabLayout(list));
    }

    /**
     * Shows the UK and US symbols of the given base info in the Oxford header, in place of the
     * ones taken from the entry.
     */
    public void refreshSymbols(ArrayList<BaseInfoBean> symbols, boolean isLocal) {
        // Stored even when the header cannot be updated, such as before any load or with an empty
        // list.
        baseInfo = symbols;
        if (mOxfordMainView == null || symbols == null || symbols.isEmpty() || symbols.get(0) == null) {
            return;
        }
        LinearLayout symbolLayout = mOxfordMainView.findViewById(R.id.ll_oxford_header_symbol);
        if (symbolLayout == null) {
            return;
        }
        BaseInfoBean info = symbols.get(0);
        symbolLayout.removeAllViews();
        addHeadSymbol(symbolLayout, "英", info.ukSymbol);
        addHeadSymbol(symbolLayout, "美", info.usSymbol);
    }

    /**
     * A null or empty symbol adds nothing; label 英 and symbol abc produce the text 英 [abc]
     * followed by a space.
     */
    private void addHeadSymbol(LinearLayout symbolLayout, String label, String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        SymbolTextView phonoTextView = new SymbolTextView(symbolLayout.getContext());
        phonoTextView.setTextSize(12.48f);
        phonoTextView.setTextColor(ThemeUtil.getThemeColor(symbolLayout.getContext(), R.color.color_6));
        phonoTextView.setText(label + " [" + symbol + "] ");
        symbolLayout.addView(phonoTextView);
    }

    /**
     * An empty list keeps the current tabs. Each tab stores its Pair as the tag that the scroll
     * listener reads; a click scrolls to the tab's group and selects the tab 100 ms later.
     */
    private void inflateTabLayout(List<Pair<String, Integer>> rows) {
        if (rows.isEmpty()) return;
        tabLayout.removeAllTabs();
        for (Pair<String, Integer> row : rows) {
            final String tabText = row.first;
            final int position = row.second;
            final Pair<String, Integer> bindData = row;  //绑定数据
            TabLayout.Tab tab = tabLayout.newTab().setText(tabText).setTag(bindData);
            //对点击tab标签事件进行监听
            tab.view.setOnClickListener(v -> {
                // The scroll runs first, and the delayed select then marks this tab even if the
                // scroll listener picks another one from the new top child.
                scrollToTabIndex(position);
                mHandler.postDelayed(() -> {
                    tab.select();
                }, 100);

            });
            //添加tab
            tabLayout.addTab(tab);
        }
    }

    /**
     * Empties the header menu when it holds views and drops all rows and children kept by
     * groupDataManager.
     */
    private void clearEverything() {
        if (mIsMenuShow) {
            mHeaderMenu.removeAllViews();
            mIsMenuShow = false;
        }
        if (groupDataManager != null) {
            groupDataManager.clear();
        }
    }

    /**
     * The tab's group index is turned into an adapter position by getGroupRealPosition and
     * scrolled to the top with offset 0; nothing happens before an adapter exists.
     */
    private void scrollToTabIndex(int groupPosition) {
        if (mRecyclerView != null && mAdapter != null) {
            int scrollToPosition = mAdapter.getGroupRealPosition(groupPosition);
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) mRecyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(scrollToPosition, 0);
        }
    }

    /**
     * Goes through every page, setting the phrase flag and joining each page's notices into one
     * string with a newline after each notice. The header shows the first page's word, or the
     * searched word when there are no pages, and then the part buttons and tips are built.
     */
    private void setHeaderWord(MemberPromotion memberPromotion) {
        final TextView wordTextView = mOxfordMainView.findViewById(R.id.oxford_word);
        List<OxfordWordBean> words = mOxfordWordBeans;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            OxfordWordBean oxfordWordBean = words.get(i);

            mIsPhrase = oxfordWordBean.headBean.phrase != 0;
            groupDataManager.setIsPhrase(mIsPhrase);
            if (oxfordWordBean.headBean.noticeBeans != null) {
                StringBuilder builder = new StringBuilder();
                for (OxfordCellBean cellBean : oxfordWordBean.headBean.noticeBeans) {
                    builder.append(cellBean.content);
                    builder.append("\n");
                }
                list.add(builder.toString());
            }
        }
        if (words.size() > 0) {
            wordTextView.setText(words.get(0).headBean.oxfordWord);
        } else {
            wordTextView.setText(mOxfordWord);
        }
        setPosLayout(words, memberPromotion);
        setHeaderTipLayout(list);
    }

    /**
     * Builds one header button for each pair of page and part name, each paired with its page's
     * phonogram and its part bean. A page with no part names gets the searched word added to its
     * own list. Repeated names get superscripts, and the first pair's content is loaded at the
     * end.
     */
    private void setPosLayout(final List<OxfordWordBean> wordBeans, MemberPromotion memberPromotion) {
        LinearLayout partsLayout = mOxfordMainView.findViewById(R.id.oxford_header_parts);
        partsLayout.removeAllViews();
        final String word = mOxfordWord;
        if (mPartsImageViewList == null) {
            mPartsImageViewList = new ArrayList<>();
        }
        mPartsImageViewList.clear();

        List<OxfordPosBean> lists = new ArrayList<>();
        for (int i = 0; i < wordBeans.size(); i++) {
            OxfordWordBean wordBean = wordBeans.get(i);
            //获取每个页面中的音标
            String phonogram = wordBean.headBean.phonogram;
            ArrayList<String> partLists = wordBean.headBean.partList;
            if (partLists.isEmpty()) {
                partLists.add(word);
            }
            //获取每个页面中的词性
            ArrayList<OxfordPartBean> partBeans = wordBean.partBeans;
            for (int j = 0; j < partLists.size(); j++) {
                String part = partLists.get(j);
                // Part beans are matched to part names by index, so a page needs at least as many
                // part beans as part names.
                OxfordPartBean partBean = partBeans.get(j);
                OxfordPosBean posBean = new OxfordPosBean(part, phonogram, partBean);
                lists.add(posBean);
            }
        }
        // With no parts at all, the header stays empty and no list content is loaded.
        if (lists.isEmpty()) {
            return;
        }
        mPartsImageViewList = new ArrayList<>();
        Map<String, Integer> countMap = new HashMap<>();
        Map<String, Boolean> sameMap = new HashMap<>();
        // After this loop a name maps to true in sameMap only if it occurs twice or more, and
        // every count starts at 0.
        for (int i = 0; i < lists.size(); i++) {
            OxfordPosBean posBean = lists.get(i);
            String part = posBean.getPos();
            if (sameMap.containsKey(part)) {
                sameMap.put(part, true);
            } else {
                sameMap.put(part, false);
            }
            countMap.put(part, 0);
        }
        for (int i = 0; i < lists.size(); i++) {
            OxfordHeaderPartCycleImageView partCycleImageView = new OxfordHeaderPartCycleImageView(partsLayout.getContext());
            final OxfordPosBean item = lists.get(i);
            final String part = item.getPos();
            // Repeated names are numbered in order. For noun, verb, noun the labels are noun¹,
            // verb, noun². From the fourth occurrence on, addSuperscript returns the name
            // unchanged.
            if (sameMap.get(part)) {
                int count = countMap.get(part);
                count++;
                String header = addSuperscript(part, count);
                partCycleImageView.setText(header);
                // The plain tag holds the index used on click and in onResume; the hint tag holds
                // the label that checkPartSelected and the scroll hint read.
                partCycleImageView.setTag(i);
                partCycleImageView.setTag(R.string.oxford_header_hint_scenario, header);
                // Every button is given index 0 at creation, the same call checkPartSelected later
                // makes with the clicked index.
                partCycleImageView.setPartSelected(0, header);
                countMap.put(part, count);
            } else {
                partCycleImageView.setText(part);
                partCycleImageView.setTag(i);
                partCycleImageView.setTag(R.string.oxford_header_hint_scenario, part);
                partCycleImageView.setPartSelected(0, part);
                countMap.put(part, 0);
            }
            mPartsImageViewList.add(partCycleImageView);
            partCycleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OxfordHeaderPartCycleImageView checkedImageView = (OxfordHeaderPartCycleImageView) v;
                    // Clicking the already selected button does nothing, so its content is not
                    // rebuilt.
                    if (checkedImageView.mIsSelected) {
                        return;
                    }
                    int index = (int) v.getTag();
                    checkPartSelected(index);
                    loadPartsContent(item, memberPromotion);
                }
            });
            partsLayout.addView(partCycleImageView);
        }
        loadPartsContent(lists.get(0), memberPromotion);
    }

    /**
     * Shows each distinct, trimmed notice in its own TextView; with none, the tip layout and its
     * divider line are hidden.
     */
    private void setHeaderTipLayout(List<String> list) {
        final LinearLayout headerTipLayout = mOxfordMainView.findViewById(R.id.oxford_header_tip_layout);
        final View view = mOxfordMainView.findViewById(R.id.view_tip_line);
        headerTipLayout.removeAllViews();
        if (list == null || list.isEmpty()) {
            view.setVisibility(View.GONE);
            headerTipLayout.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        // distinct removes identical notice strings coming from different pages.
        Observable.fromIterable(list).distinct().subscribe(new Consumer<String>() {
            @Override
            public void accept(String content) throws Exception {
                TextView textView = new TextView(headerTipLayout.getContext());
                textView.setText(content.trim());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTipLayout.getContext().getResources().getDimension(R.dimen.text_size_6));
                textView.setTextColor(ThemeUtil.getThemeColor(headerTipLayout.getContext(), R.color.color_4));
                headerTipLayout.addView(textView);
            }
        });
    }

    /**
     * Snapshots the current list into mFakeList, hides the real list, rebuilds rows for the chosen
     * part, and builds the adapter 120 ms later. Without a drawing cache, or when copying runs out
     * of memory, the switch happens without the cross-fade.
     */
    private void loadPartsContent(OxfordPosBean posBean, MemberPromotion memberPromotion) {
        if (groupDataManager != null) {
            groupDataManager.clearContents();
        }
        boolean isAnim = true;
        // The drawing cache is switched on only to read one bitmap; a copy is kept so the cache
        // bitmap can be recycled at once.
        mRecyclerView.setDrawingCacheEnabled(true);
        Bitmap cachePic = mRecyclerView.getDrawingCache();
        if (cachePic != null) {
            if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                mFakeListBitmap.recycle();
            }
            mFakeListBitmap = null;
            try {
                mFakeListBitmap = Bitmap.createBitmap(cachePic);
                cachePic.recycle();
                mFakeList.setImageBitmap(mFakeListBitmap);
                mFakeList.setAlpha(1.0f);
                mFakeList.setVisibility(View.VISIBLE);
                mRecyclerView.setAlpha(0.0f);//暂时设为透明色
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                isAnim = false;
            }
        } else {
            isAnim = false;
        }
        mRecyclerView.setDrawingCacheEnabled(false);
        // The old adapter is detached before its rows are replaced by getAllRowBeans.
        mRecyclerView.setAdapter(null);
        getAllRowBeans(posBean);
        final boolean finalAnim = isAnim;
        // setListAdapter runs after this delay with the animation choice made above.
        mHandler.postDelayed(new Runnable() {
            @Override

            public void run() {
                setListAdapter(finalAnim, memberPromotion);
            }
        }, 120);
    }

    /**
     * Gives every button the clicked index together with its own label.
     */
    private void checkPartSelected(int index) {
        for (OxfordHeaderPartCycleImageView imageView : mPartsImageViewList) {
            imageView.setPartSelected(index, (String) imageView.getTag(R.string.oxford_header_hint_scenario));
        }
    }

    /**
     * Takes the first non-empty block extracted from the pages and wraps it as one page. That page
     * has head word mExtractWord, an empty phonogram and speech list and phrase 1, and a body with
     * one part whose scenario_block is the extracted array. Its shape is
     * [{"head":{...},"body":[[{"scenario_block":[...]}]]}].
     */
    private void startExtractAndParseOxfordDict(JSONArray res) {
        try {
            String result = "";
            int resultLength = res.length();
            for (int n = 0; n < resultLength; n++) {
                JSONObject jsonObject = res.getJSONObject(n);
                result = dataExtractor.extractOxfordWord(jsonObject);
                if (!result.isEmpty()) {
                    break;
                }
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject oxfordWord = new JSONObject();
            JSONObject headObj = new JSONObject();
            JSONObject header = new JSONObject();
            JSONArray phonogram = new JSONArray();
            header.put("word", mExtractWord);
            header.put("phonogram", "");
            header.put("speech", phonogram);
            header.put("phrase", 1);
            JSONArray body = new JSONArray();
            JSONArray partArray = new JSONArray();
            JSONObject partObj = new JSONObject();
            // result must be JSON array text; an empty or malformed result throws here and is only
            // logged, so startLoadContent is not called.
            JSONArray part = new JSONArray(result);
            partObj.put("scenario_block", part);
            partArray.put(partObj);
            body.put(partArray);
            headObj.put("head", header);
            headObj.put("body", body);
            jsonArray.put(headObj);
            startLoadContent(jsonArray);
        } catch (Exception e) {
            Log.e("oxford error", "oxford extract error");
            e.printStackTrace();
        }
    }

    /**
     * Type 0 shows the login prompt and opens Login, type 1 shows the binding prompt and opens
     * BindingTelephoneActivity; any other type keeps the layout's default texts and its button
     * does nothing. FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an
     * activity.
     */
    private void startLogin(int type, final Context context) {
        clearViews();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewGroup = layoutInflater.inflate(R.layout.oxford_login_hint_layout, mGrandparentView, false);
        Button button = viewGroup.findViewById(R.id.oxford_login_button);
        TextView textView = viewGroup.findViewById(R.id.oxford_login_text_view);
        if (type == 0) {
            textView.setText(R.string.oxford_login_hint_text);
            button.setText(R.string.login);
        } else if (type == 1) {
            textView.setText(R.string.oxford_bind_hint_text);
            button.setText(R.string.btn_binding_text);
        }
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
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
        mGrandparentView.addView(viewGroup);
    }

    /**
     * Type 0 is no result: a feedback button when isShowResult is true, otherwise only a hint
     * text. Type 1 is a network error and type 2 a data error. Afterwards the word's cached
     * network file is deleted; its name is the MD5 of the word plus OXFORD_SUFFIX under
     * NET_DIRECTORY.
     */
    private void setNoResult(Context context, int type, boolean isShowResult) {
        clearViews();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewGroup = layoutInflater.inflate(R.layout.oxford_login_hint_layout, mGrandparentView, false);
        final Button button = viewGroup.findViewById(R.id.oxford_login_button);
        TextView textView = viewGroup.findViewById(R.id.oxford_login_text_view);
        View logo = viewGroup.findViewById(R.id.oxford_login_logo);
        TextView noMyCourseHintTextView = viewGroup.findViewById(R.id.no_my_course_hint);
        logo.setVisibility(View.INVISIBLE);
        View inactivityLayout = viewGroup.findViewById(R.id.inactivity_layout);
        switch (type) {
            case 0: {
                // Adds 1 to a stored counter of searches without a result.
                Utils.addIntegerTimesAsync(KApp.getApplication(), "oxford-search-none", 1);
                if (isShowResult == true) {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("search_common_show")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("directory_type", "oxford")
                            .eventParam("autospeak", getAutoSpeakStatString())
                            .eventParam("from", "ciba")
                            .eventParam("no_result", true)
                            .build());
                    textView.setVisibility(View.GONE);
                    button.setText(R.string.tab_oxford_no_result);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnNoResultButtonClickListener != null) {
                                mOnNoResultButtonClickListener.onClick();
                            }
                        }
                    });
                    inactivityLayout.setVisibility(View.VISIBLE);
                    logo.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    noMyCourseHintTextView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: {
                textView.setText(R.string.tab_oxford_net_error);
                button.setVisibility(View.GONE);
                break;
            }
            case 2: {
                textView.setText(R.string.tab_oxford_data_error);
                button.setVisibility(View.GONE);
                break;
            }
        }

        // The inflated layout gets a parent here only if one was set elsewhere, and addView below
        // needs a view without one.
        if (viewGroup.getParent() != null) {
            ((ViewGroup) viewGroup.getParent()).removeAllViews();
        }

        mGrandparentView.addView(viewGroup);
        String filePath = Const.NET_DIRECTORY + MD5Calculator.calculateMD5(mOxfordWord + OxfordViewModel.OXFORD_SUFFIX);
        File file = new File(filePath);

        if (file.exists()) {
            file.delete();
        }
    }

    private void clearViews() {
        mGrandparentView.removeAllViews();
    }

    /**
     * Builds the header from mOxfordWordBeans, then makes mOxfordMainView the host's only child,
     * detaching it from any other parent first, since addView needs a view without one.
     */
    private void showOxfordContent(MemberPromotion memberPromotion) {
        clearViews();
        setHeaderWord(memberPromotion);

        if (mOxfordMainView.getParent() != null) {
            ((ViewGroup) mOxfordMainView.getParent()).removeAllViews();
        }
        mOxfordMainView.setAlpha(1.0f);

        mGrandparentView.removeAllViews();
        mGrandparentView.addView(mOxfordMainView);
    }

    /**
     * Builds one expandable group per row: the header hint is the first group's bigDivider, or the
     * scenario string when that is empty. Rows named scenario, dr or wf are created with flags
     * true and false, the others with false and true. Nothing is built when there are no rows, but
     * the syn hint and the fade below still run.
     */
    private void setListAdapter(boolean isAnim, MemberPromotion memberPromotion) {
        if (groupDataManager == null) {
            return;
        }
        ArrayList<OxfordRowBean> allRowBeans = groupDataManager.getAllGroupRowBeans();
        Map<OxfordRowBean, ArrayList<OxfordRowBean>> allDataList = groupDataManager.getAllChildListMap();
        if (allRowBeans != null && allRowBeans.size() > 0) {
            String headHint = allRowBeans.get(0).bigDivider;
            if (headHint.isEmpty()) {
                mHeaderHintTextView.setText(R.string.oxford_header_hint_scenario);//场景释义
            } else {
                mHeaderHintTextView.setText(headHint);
            }
            List<RecyclerViewData> group = new ArrayList<>();
            for (OxfordRowBean rowBean : allRowBeans) {
                //固定义项
                boolean isFixedMean = rowBean.name.equals(mContext.getString(R.string.oxford_header_hint_scenario)) ||
                        rowBean.name.equals(mContext.getString(R.string.oxford_header_hint_dr)) ||
                        rowBean.name.equals(mContext.getString(R.string.oxford_header_hint_wf));
                group.add(new RecyclerViewData(rowBean, allDataList.get(rowBean),
                        isFixedMean ? true : false, isFixedMean ? false : true));
            }
            mAdapter = new OxfordRecyclerViewAdapter(mContext, group, groupDataManager);
            // ConcatAdapter places the promotion after the entry list, so it appears at the end of
            // the scroll.
            ConcatAdapter concatAdapter = new ConcatAdapter();
            concatAdapter.addAdapter(mAdapter);
            if (memberPromotion != null) {
                MemberPromotionAdapter memberPromotionAdapter = new MemberPromotionAdapter(memberPromotion);
                concatAdapter.addAdapter(memberPromotionAdapter);
            }
            mRecyclerView.setAdapter(concatAdapter);
        }

        mTvSynHint = mOxfordMainView.findViewById(R.id.oxford_syn_hint_tv);
        // The hint shows only when mOxfordSyn is exactly 1, whether it came from the offline
        // lookup or the sync LiveData.
        if (mOxfordSyn == 1) {
            mTvSynHint.setVisibility(View.VISIBLE);
        } else {
            mTvSynHint.setVisibility(View.GONE);
        }

        mTvSynHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With offline related data, DiscriminateActivity opens for the source word, or
                // the searched word when none, without a network check; otherwise it opens only
                // when connected.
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

        // Swaps the arrow image and shifts its padding by oxford_arrow_black_move: expanding
        // lowers the top and raises the right padding, collapsing does the opposite. Each change
        // starts from the current padding, so an expand followed by a collapse restores the
        // original.
        if (mAdapter != null) mAdapter.setOnItemClickListener(new OnRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onGroupItemClick(int groupPosition, int childPosition, View recyclerViewItem, boolean isExpand) {
                ImageView imageView = recyclerViewItem.findViewById(R.id.oxford_list_view_arrow);

                int paddingTop = imageView.getPaddingTop(), paddingBottom = imageView.getPaddingBottom();
                int paddingLeft = imageView.getPaddingLeft(), paddingRight = imageView.getPaddingRight();
                if (isExpand) {
                    imageView.setImageResource(R.drawable.oxford_other_expand_arrow);
                    imageView.setPadding(paddingLeft, paddingTop -
                                    mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move),
                            paddingRight + mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move),
                            paddingBottom);
                } else {
                    imageView.setImageResource(R.drawable.oxford_other_expand_arrow_black);
                    imageView.setPadding(paddingLeft, paddingTop +
                                    mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move),
                            paddingRight - mContext.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move),
                            paddingBottom);
                }
            }

            @Override
            public void onChildItemClick(int groupPosition, int childPosition, int dataPosition, View recyclerViewItem) {

            }
        });

        // Without the animation, the real list is shown at once and the snapshot is hidden and
        // released here.
        if (isAnim) {
            startChangeAnim();
        } else {
            mRecyclerView.setAlpha(1.0f);
            mFakeList.setAlpha(0.0f);
            mFakeList.setVisibility(View.GONE);
            mFakeList.setImageResource(0);
            if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                mFakeListBitmap.recycle();
            }
            mFakeListBitmap = null;
        }
    }

    /**
     * Fades the snapshot out and the new list in together over 600 ms. The header part buttons are
     * disabled while it runs, so no other part switch starts mid-fade.
     */
    private void startChangeAnim() {
        ObjectAnimator fakeListAlphaAnim = new ObjectAnimator();
        fakeListAlphaAnim.setTarget(mFakeList);
        fakeListAlphaAnim.setProperty(View.ALPHA);
        fakeListAlphaAnim.setFloatValues(1.0f, 0.0f);

        ObjectAnimator resultListAlphaAnim = new ObjectAnimator();
        resultListAlphaAnim.setTarget(mRecyclerView);
        resultListAlphaAnim.setProperty(View.ALPHA);
        resultListAlphaAnim.setFloatValues(0.0f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fakeListAlphaAnim, resultListAlphaAnim);
        animatorSet.setDuration(600);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override

            public void onAnimationStart(Animator animation) {
                for (OxfordHeaderPartCycleImageView imageView : mPartsImageViewList) {
                    imageView.setEnabled(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFakeList.setAlpha(0.0f);
                mFakeList.setVisibility(View.GONE);
                mFakeList.setImageResource(0);
                mRecyclerView.setAlpha(1.0f);
                for (OxfordHeaderPartCycleImageView imageView : mPartsImageViewList) {
                    imageView.setEnabled(true);
                }
                if (mFakeListBitmap != null && !mFakeListBitmap.isRecycled()) {
                    mFakeListBitmap.recycle();
                }
                mFakeListBitmap = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel frees the snapshot but leaves the alphas and visibility as they were.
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
     * Posted through mHandler; it replaces any existing dialog with a new one that outside touches
     * cannot dismiss but the back key can, with empty tip text. Any failure while showing it is
     * only printed.
     */
    private void startLoad() {
        mHandler.post(new Runnable() {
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
                    TextView progresstxt = loaddialog
                            .findViewById(R.id.tipTextView);
                    progresstxt.setText("");

                    isDialogCancel = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posted through mHandler, so it runs after any startLoad posted earlier; it dismisses the
     * dialog only while it is showing.
     */
    private void stopLoad() {
        mHandler.post(new Runnable() {
            public void run() {
                try {
                    if (null != loaddialog && loaddialog.isShowing()) {
                        loaddialog.dismiss();
                        loaddialog = null;

                    }
                } catch (Exception e) {
                    Log.d("Oxford", "Exception", e);
                }
            }
        });
    }

    /**
     * Reports active only when the stored translate_auto_speak value is 1; a missing value counts
     * as 0.
     */
    private String getAutoSpeakStatString() {
        if (Utils.getInteger(mContext, "translate_auto_speak", 0) == 1) {
            return "active";
        }
        return "notactive";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the fresh action is handled, and it reruns checkLogin for the current word.
        if ("fresh".equals(intent.getAction())) {
            checkLogin(context);
        }
    }

    /**
     * Appends the superscript for numbers 1 to 3, so noun with 2 gives noun²; any other number
     * returns the text unchanged.
     */
    private String addSuperscript(String select, int number) {
        try {
            if (number <= superscriptsm.length && number > 0) {
                select = select + superscriptsm[number - 1];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return select;
    }

    /**
     * After a pause, redraws each header button: the selected one passes its own index, the others
     * Integer.MAX_VALUE, both with an empty label.
     */
    @Override
    public void onResume() {
        if (mIsOnPause) {
            if (mPartsImageViewList != null) {
                for (OxfordHeaderPartCycleImageView imageView : mPartsImageViewList) {
                    if (imageView.mIsSelected) {
                        imageView.setPartSelected((int) imageView.getTag(), "");
                    } else {
                        imageView.setPartSelected(Integer.MAX_VALUE, "");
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
     * These four methods return constant values that identify this dictionary; the name is read
     * from the application context, so it works before any load.
     */
    public int getId() {
        return 17;
    }

    public String getTag() {
        return "oxford";
    }

    public String getName() {
        Context _context = KApp.getApplication().getApplicationContext();
        return _context.getString(R.string.dic_oxford);
    }

    public String getNetDictId() {
        return "2001";
    }

    /**
     * Told true after an offline entry is shown and false whenever startLoadOxford goes on to the
     * network or cache path.
     */
    public interface IOnOfflineListener {
        void isOffline(boolean isOffline);
    }

    /**
     * Called when the button of the no-result layout, type 0 with isShowResult true, is clicked.
     */
    public interface IOnNoResultButtonClickListener {
        void onClick();
    }
}

/*
 * Runs a word and sentence lookup screen: text from the edit box, a suggestion, a history entry, a
 * drag from another app or the starting intent goes through preTranslate, which checks the local
 * word line from TranslateModel first. A local hit is drawn at once and then topped up from the
 * network. A miss asks the network, or the offline cache when there is no connection. Each reply
 * is parsed in netResult into the shared json field. showNetResult then builds the result list and
 * places it either in a single base fragment or in a ViewPager of dictionary tabs. mCurrentWord,
 * json, mWordLine and the static BeanFactory dictionary flags are shared by all these steps. UI
 * work is posted to mHandler, and onViewCreated must create the handlers before initEditTextArea,
 * because that call may start a lookup at once.
 */
package com.velberia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.ErrorFeedActivity;
import com.velberia.R;
import com.velberia.VoiceRecognitionActivity;
import com.velberia.WordDetailActivity;
import com.velberia.activitys.TranslateActivity;
import com.velberia.activitys.ViewDrawingDisplayActivity;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.bean.TranslateFeedBackBean;
import com.velberia.bean.TranslateLoadingBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.WordDataStore;
import com.velberia.bean.dict.ADStream;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.bean.dict.Cet4ZT;
import com.velberia.bean.dict.Cet6ZT;
import com.velberia.bean.dict.Ctbh;
import com.velberia.bean.dict.DictFatherBean;
import com.velberia.bean.dict.Fyc;
import com.velberia.bean.dict.Gklj;
import com.velberia.bean.dict.Jdlj;
import com.velberia.bean.dict.KaoyanZT;
import com.velberia.bean.dict.LjFatherBean;
import com.velberia.bean.dict.Tyc;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KSnackBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.KMoveLine;
import com.velberia.comui.LanguageChooseLinearLayout;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.comui.SearchBottomCircleImageView;
import com.velberia.comui.popwindow.CommonTextPopupWindow;
import com.velberia.comui.popwindow.TranslateSettingPopWindow;
import com.velberia.databinding.FragmentNewTranslateBinding;
import com.velberia.databinding.LayoutNewTranslateHasResultBinding;
import com.velberia.dictionary.collins.NewTranslateResultCollinsFragment;
import com.velberia.dictionary.oxford.NewTranslateResultOxfordFragment;
import com.velberia.glossary.widget.WordAddToBookDialog;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.interfaces.TranslateStringCallback;
import com.velberia.longman.NewTranslateResultLongmanFragment;
import com.velberia.main_v11.bean.LanguageBean;
import com.velberia.main_v11.viewmodel.NewTranslateViewModelV11;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.net.INetResult;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.searchengine.DicInfo;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.BaseInfoUtils;
import com.velberia.util.KCommand;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.SystemDragAndDropAcrossApps;
import com.velberia.util.TranslateModel;
import com.velberia.util.TranslateResultHistoryHandler;
import com.velberia.util.TranslateResultIsTranslateHandler;
import com.velberia.util.TranslateResultSearchIndexHandler;
import com.velberia.util.TranslateResultSpellingCorrectorHandler;
import com.velberia.util.TranslateResultTopWordHandler;
import com.velberia.util.Utils;
import com.velberia.util.ViewUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :查询翻译记录新界面逻辑处理显示fragment
 */
public class NewTranslateFragment extends BaseFragment implements INetResult, Handler.Callback, OnToolsBarItemClickListener {


    /**
     * Message codes handled in handleMessage. SEARCH_INDEX_SHOW is removed and re-sent on every
     * text change, so the suggestion list only refreshes once typing has paused for 80 ms.
     */
    private static final int SEARCH_INDEX_SHOW = 0x00;
    private static final int SHOW_SEARCH_SETTING = 0x01;
    private static final int SEND_CHANGE_FONT_BROADCAST = 0x02;

    /**
     * preTranslate cuts longer input to this many characters; a pasted 1500-character paragraph is
     * looked up as its first 1024 characters.
     */
    public static final int TRANSLATE_WORD_MAX_LENGTH = 1024; // 查词输入长度上限

    /**
     * Set from the arguments in onCreate, and true for the recite, word-detail and floating types.
     * It swaps the edit bar for the title bar, hides the bottom buttons and skips creating
     * mTranslateResultSearchIndexHandler, which then stays null.
     */
    private boolean mIsFromWordDetail = false;               //是否从单词详情跳转过来
    private View mBottomControlView;                         //底部按钮区域
    private View mMainContentView;                           //主布局

    /**
     * Single host for whatever the page shows: history, suggestions, the result layout, the
     * no-result view or the network alert. Each state clears it with removeAllViews before adding
     * its own view.
     */
    private ViewGroup mTranslateResultMainContainer;
    /**
     * Wraps the result layout, which is inflated once in onViewCreated and re-added to the main
     * container for every new result.
     */
    private MainContainerHolder mMainContainerHolder;
    private EditText mEtIndexSearch;                         //索引下拉框搜索词显示框
    private NewTranslateViewModelV11 newTranslateViewModelV11;

    private NewTranslateResultCollinsFragment mCollinsFragment;
    /**
     * Replaced each time a result layout is built, so listeners created earlier may reach a newer
     * instance. showNetResult checks it for null before use.
     */
    private NewTranslateResultBaseFragment mNewTranslateResultBaseFragment;

    private String[] mNames = new String[]{"简明", "牛津词典", "柯林斯高阶"};

    /**
     * Singleton taken in initTranslateModel. It supplies local word lines and index control, and
     * records looked-up words.
     */
    private TranslateModel mModel;

    TranslateResultIsTranslateHandler mTranslateResultIsTranslateHandler;
    private TranslateResultSpellingCorrectorHandler mTranslateResultSpellingCorrectorHandler;  //拼写纠正逻辑
    private TranslateResultTopWordHandler mResultTopWordHandler; // 标题相关的逻辑
    private TranslateResultSearchIndexHandler mTranslateResultSearchIndexHandler;    //联想词索引逻辑
    private TranslateResultHistoryHandler mTranslateResultHistoryHandler;            // 点击输入框后显示历史记录

    /**
     * The "message" object of the last accepted reply. preTranslate resets it to null before every
     * lookup, so onFeedbackClick falls back to the local word line when no reply has arrived.
     */
    private JSONObject json;      //请求返回json对象

    /**
     * mFragmentList and mTabList are parallel: index i of each is the page and tab label at pager
     * position i. Every fragment's position field holds that same index. Both are cleared and
     * rebuilt in initBottomLayoutWithViewPager.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    List<TextView> mTabList = new ArrayList<>();
    /**
     * Built with this fragment as callback, on the looper of the thread that constructs the
     * fragment. Messages reach handleMessage, and every post in this class runs on that thread.
     */
    private Handler mHandler = new Handler(this);

    Dialog mLoadingDialog;

    /**
     * languageBeans and its position map come from the view model. The "from" copies add an "auto"
     * entry at index 0, so each position in fromLanguageBeanPositions is one higher than in
     * languageBeanPositions.
     */
    List<LanguageBean> languageBeans;
    HashMap<String, Integer> languageBeanPositions;
    List<LanguageBean> fromLanguageBeans = new ArrayList<>();
    HashMap<String, Integer> fromLanguageBeanPositions = new HashMap<>();

    /**
     * Refreshed by searchLocalData and onFeedbackClick, and read by checkOtherNetDict when net
     * data is merged.
     */
    private WordLine mWordLine;            // 当前单词对应的wordLine
    public String mCurrentWord;            //当前查询的单词或句子
    private ArrayList<String> meaningArrayList;

    /**
     * Set to 1 only when the chooser switches from zh to en. createPostRequest sends it once and
     * then resets it to 0, so it affects only the next request.
     */
    private int isChangeTo /*切换目标语言-英文 */;

    public static String MENING_LIST = "mWordList";
    public static String NUM_LIST = "numSymbolt";
    public static String WORD = "mCurrentWord";

    /**
     * The same id is used to register in onCreate and to unregister in onDestroy, so it must stay
     * fixed for the fragment's life.
     */
    private final int REGISTER_ID = hashCode();//网络框架注册用的id

    public String mReciteWord = "";
    /**
     * preTranslate sets this to false just before it writes the word into the edit box. The
     * TextWatcher then skips that one programmatic change and sets it back to true.
     */
    private boolean mIsShowSearchIndex = true; //是否显示搜索下拉结果
    /**
     * True while a language-switch translation owns the result list. Late dictionary and feed
     * callbacks check it and stop, so they do not overwrite the translated view. Each preTranslate
     * resets it to false.
     */
    private boolean mIsTranslating = false;    //是否正在中译英翻译中

    /**
     * Snapshot of BeanFactory.getShowingDicts(), refreshed at each lookup. onResume compares it
     * with the current value and repeats the lookup when the dictionary selection changed while
     * the page was hidden.
     */
    private String mLastDictShowStr;           //上一次的查询词典id集合
    /**
     * Dictionary id list sent in the last request, or "" when it matched the stored
     * "last_dict_list". netResult saves it back only when it is non-empty.
     */
    private String tempList;                   //查询词典的id集合

    public boolean mIsRecite = false;

    public int mTranslateFromXiaomi = 0; // 来源为1时请求的translateType为0

    public boolean mIsFloatingResult = false;

    /**
     * Suppresses auto-add and auto-speak for the refresh lookup. showNetResult and handleNoResult
     * clear it once a result or no-result has been shown.
     */
    public boolean mIsFontRefresh = false; //是否为切换字号后的刷新

    /**
     * Changed in onCreate from the intent's "from" extra: 1 and 2 map to other labels, and any
     * other value keeps "ciba".
     */
    private String mStatFrom = "ciba"; //埋点来源
    private String mSearchType = ""; //打点参数搜索方式

    /**
     * Read from the activity intent in onCreate. When true, checkOtherNetDict moves dictionary 18
     * to the front and createPostRequest adds id 24 to the list.
     */
    private boolean mIsFromSdk;                //是否是来自sdk

    /**
     * Turns the result type into argument flags. RECITE_RESULT sets recite and word-detail,
     * WORD_DETAIL_RESULT sets word-detail only, and FLOATING_RESULT sets word-detail and floating.
     * WORD_FONT_REFRESH and INDEX_RESULT leave all three false. The word is stored as "reciteWord"
     * for every type; initEditTextArea uses it when the intent has no "word" extra.
     */
    public static NewTranslateFragment newInstance(@NonNull NewTranslateFragment.TranslateResultType translateResultType, @NonNull String word) {
        NewTranslateFragment fragment = new NewTranslateFragment();
        Bundle bundle = new Bundle();
        boolean isRecite = false;
        boolean isFromWordDetail = false;
        boolean isFloatingResult = false;
        switch (translateResultType) {
            case RECITE_RESULT:
                isRecite = true;
                isFromWordDetail = true;
                break;
            case WORD_DETAIL_RESULT:
                isFromWordDetail = true;
                break;
            case FLOATING_RESULT:
                isFromWordDetail = true;
                isFloatingResult = true;
                break;
            case WORD_FONT_REFRESH:
                break;
            case INDEX_RESULT:
                break;
        }
        bundle.putBoolean("isRecite", isRecite);
        bundle.putBoolean("isFromWordDetail", isFromWordDetail);
        bundle.putString("reciteWord", word);
        bundle.putBoolean("isFloatingResult", isFloatingResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 点击小喇叭
     */
    @Override
    public void onSpeakTranslateClick(ImageView imageview, int event) {
        // Counts the tap, then hands the icon and event to the language handler, which plays the
        // translation.
        Utils.addIntegerTimesAsync(KApp.getApplication(), "translation-pronounce", 1);
        mTranslateResultIsTranslateHandler.speakTranslate(imageview, event);
    }

    /**
     * 复制查询结果
     */
    @Override
    public void onCopyClick() {
        Utils.addIntegerTimesAsync(KApp.getApplication(), "translation-copy", 1);
        mTranslateResultIsTranslateHandler.copyResult();
    }

    /**
     * 跳转到反馈页
     */
    @Override
    public void onFeedbackClick() {
        // Builds the error-report screen from the best meaning source available. Server data is
        // used unless json is null, lacks "baesInfo", or has translate_type 3, the value netResult
        // treats as no result. Otherwise the local word line for mCurrentWord is reloaded and
        // converted. ErrorFeedActivity receives the meaning list, the symbol list and the word
        // under MENING_LIST, NUM_LIST and WORD.
        Utils.addIntegerTimes(getActivity(), "error", 1);
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("search_common_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("use_function", "error")
                .build());
        TranslateResultXiaobaiBean xiaobaiBean = ((json == null || json.isNull("baesInfo") || json.optJSONObject("baesInfo").optInt("translate_type") == 3)) ?
                null : BaseInfoUtils.getTranslateXiaobaiBean(json.optJSONObject("baesInfo"));
        if (xiaobaiBean == null) {
            mWordLine = mModel.getWordLineForWord(mCurrentWord);
            xiaobaiBean = BaseInfoUtils.getTranslateXiaobaiBean(mWordLine);
        }
        meaningArrayList = xiaobaiBean.getMeaningList();
        ArrayList<String> numSymbolt = xiaobaiBean.getStrSymbolList();
        Intent intent = new Intent(getContext(), ErrorFeedActivity.class);
        intent.putStringArrayListExtra(MENING_LIST, meaningArrayList);
        intent.putStringArrayListExtra(NUM_LIST, numSymbolt);
        intent.putExtra(WORD, mCurrentWord);
        startActivity(intent);
    }

    /**
     * 添加生词至生词本成功
     *
     * @param word
     */
    public void onWordAdded(String word) {
        // Only a confirmation for the word now shown flips the add icon; an add that finishes for
        // an earlier word is ignored.
        if (word.equals(mCurrentWord)) {
            mResultTopWordHandler.changeAddWordIconToSuccess();
        }
    }

    /**
     * Returns true for every code, so the Handler treats each message as handled.
     */
    @SuppressLint("InflateParams")
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Passes the trimmed input and a source label: "home" before any word has been looked
            // up, "queryresult" afterwards.
            case SEARCH_INDEX_SHOW:
                //查询下拉词
                mTranslateResultSearchIndexHandler.updateData(mEtIndexSearch.getText().toString().trim(),
                        TextUtils.isEmpty(mCurrentWord) ? "home" : "queryresult");
                showBottomControl();
                break;
            case SHOW_SEARCH_SETTING:
                // 显示首次引导
                String content = String.valueOf(msg.obj);
                // msg.obj carries the hint text from hideCancelButton. The anchor is the setting
                // icon that the current mode shows, since the detail and search modes use
                // different buttons.
                CommonTextPopupWindow popupWindow = new CommonTextPopupWindow(getContext(), content);
                if (!mIsFromWordDetail) {
                    popupWindow.show(mMainContentView.findViewById(R.id.iv_setting), 0, 0, Gravity.RIGHT);
                } else {
                    popupWindow.show(mMainContentView.findViewById(R.id.iv_detail_setting), 0, 0, Gravity.RIGHT);
                }
                break;
            case SEND_CHANGE_FONT_BROADCAST:
                //发出字体切换广播, 告诉详细释义和单词详情, 改变字号
                if (getActivity() != null) {
                    // Sent 300 ms after one of the font handlers has opened the screenshot
                    // activity, so the redraw happens behind that cover.
                    Intent wordDetailFontChangeIntent =
                            new Intent("action_word_detail_font_change");
                    KLocalReceiverManager.sendOrderedBroadcast(getActivity(), wordDetailFontChangeIntent);
                }
                break;
        }
        return true;
    }

    /**
     * Calls super with null so no saved state is restored. It then reads the intent and arguments,
     * registers for network results and takes the dictionary snapshot. All of this must happen
     * before onViewCreated, which may start a lookup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //传入null, 不恢复之前保存的状态
        super.onCreate(null);
        if (getActivity() != null) {
            // On API 23 and up the layout extends under the status bar with dark status icons; the
            // placeholder in onViewCreated fills the gap.
            if (Build.VERSION.SDK_INT >= 23) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // 进入查询结果页, 只有第一次才发
        if (Utils.getInteger(mContext, "queryresult_show", 0) == 0) {
            // The stored flag set right after makes this event fire once per install, not once per
            // visit.
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("queryresult_show")
                    .eventType(EventType.GENERAL)
                    .build());
            Utils.saveInteger(mContext, "queryresult_show", 1);
        }

        mStatFrom = "ciba";
        if (getActivity() != null) {
            if (getActivity().getIntent() != null) {
                // A "searchtype" of 1 marks the visit as typed input. This label is reported with
                // each tab-show event, and a later preTranslate() sets it to "input" as well.
                int type = getActivity().getIntent().getIntExtra("searchtype", 0);
                if (type == 1) {
                    mSearchType = "input";
                }

                // The "from" extra only changes the stat label: 1 and 2 map to their own labels,
                // and any other value leaves "ciba".
                int from = getActivity().getIntent().getIntExtra("from", -1);
                if (from == 1) { // 来源1, 需要埋点到from字段.
                    mStatFrom = "xiaomi";
                } else if (from == 2) { // 来自WAP
                    mStatFrom = "wap";
                }
            }
        }

        // Registering here, before any request, lets netResult receive results; onDestroy
        // unregisters with the same REGISTER_ID.
        NetManage.getInstence().registerNet(REGISTER_ID, this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsFromWordDetail = bundle.getBoolean("isFromWordDetail");
            mIsRecite = bundle.getBoolean("isRecite");
            mReciteWord = bundle.getString("reciteWord");
            mIsFloatingResult = bundle.getBoolean("isFloatingResult");
            mIsFontRefresh = bundle.getBoolean("isFontRefresh");
        }

        // Unlike the earlier intent reads, this one has no null check on the activity.
        mIsFromSdk = getActivity().getIntent().getBooleanExtra("isFromSdk", false);

        // Snapshot taken before the map is rebuilt, so onResume compares later selections against
        // the state this screen opened with.
        mLastDictShowStr = BeanFactory.getShowingDicts();
        BeanFactory.dictShowStringToMap();

        ThemeUtil.getThemeColorValue(mContext, R.color.color_15, "3B77B4");
        // Stores the highlight tag on the application object, where hyperlink text views read it.
        KApp.getApplication().hyperLinkTextViewHighlightColor = "<KPreTag><K" + "highlight" + ">";

        String searchIndexTextColor = ThemeUtil.getThemeColorValue(mContext, R.color.color_5, "0c3763");
        KApp.getApplication().searchIndexTextColor = searchIndexTextColor;
        StatUtilsV10.saveTop5Page(1);
        // Scoped to the activity, so the language list is shared with any other fragment of the
        // same activity that asks for this ViewModel.
        newTranslateViewModelV11 = ViewModelProviders.of(getActivity()).get(NewTranslateViewModelV11.class);
    }

    public NewTranslateFragment() {
    }

    private FragmentNewTranslateBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Created before the view. Lookups and language reloads show and dismiss it, and
        // onDestroyView dismisses it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_translate, container, false);
        return mBinding.getRoot();
    }

    private OxfordTrialHintRelativeLayout mOxfordTrailLayout;

    @Override
    public void onViewCreated(View mainView, @Nullable Bundle savedInstanceState) {
        mMainContentView = mainView;  //获取主布局view

        //牛津试读提示布局
        mOxfordTrailLayout = mainView.findViewById(R.id.oxford_trial);
        //沉浸式状态栏时为状态栏占位
        if (Utils.needTranslucentStatusBar()) {
            // The placeholder takes the real status-bar height, and the trial hint layout grows by
            // the same amount so it is not covered. In detail mode with API 23+ and an Activity
            // context, the cover is hidden and a stable layout flag is added; otherwise the cover
            // stays visible. Recite mode then hides the placeholder again.
            View paddingview = mMainContentView.findViewById(R.id.status_bar_placeholder);
            if (paddingview != null) {
                int pStatusBarHeight = Utils.getStatusBarHeight(mContext);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) paddingview.getLayoutParams();
                params.height = pStatusBarHeight;
                paddingview.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mOxfordTrailLayout.getLayoutParams();
                layoutParams.height += pStatusBarHeight;
                mOxfordTrailLayout.setLayoutParams(layoutParams);

                if (mIsFromWordDetail) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (getContext() instanceof Activity) {
                            Activity activity = (Activity) getContext();
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            mMainContentView.findViewById(R.id.status_bar_cover).setVisibility(View.GONE);
                        } else {
                            mMainContentView.findViewById(R.id.status_bar_cover).setVisibility(View.VISIBLE);
                        }
                    } else {
                        mMainContentView.findViewById(R.id.status_bar_cover).setVisibility(View.VISIBLE);
                    }
                    paddingview.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.color.color_10));
                } else {
                    paddingview.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.color.color_10));
                }

                if (mIsRecite) {
                    paddingview.setVisibility(View.GONE);
                } else {
                    paddingview.setVisibility(View.VISIBLE);
                }
            }
        }

        // The result layout is inflated with attach false. The initBottomLayout methods attach it
        // later, only once a result exists.
        mTranslateResultMainContainer = mMainContentView.findViewById(R.id.translate_result_main_container);
        LayoutNewTranslateHasResultBinding layoutNewTranslateHasResultBinding =
                DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_new_translate_has_result, mTranslateResultMainContainer, false);
        // Created before the handlers below because two of them take views from
        // mMainContainerHolder.mView.
        mMainContainerHolder = new MainContainerHolder(layoutNewTranslateHasResultBinding.getRoot());
        //TranslateModel构造
        initTranslateModel();

        //查询结果出现的时候会提醒是否纠正拼写
        //点击拼写纠正也涉及到更新拼写纠正ui的控制，所以放在onViewCreated中，后面会一直使用
        mTranslateResultSpellingCorrectorHandler = new TranslateResultSpellingCorrectorHandler(layoutNewTranslateHasResultBinding.wordErrorLl, this);

        //标题相关的逻辑
        mResultTopWordHandler = new TranslateResultTopWordHandler(mMainContainerHolder.mView, this,mIsRecite);
        //语言选择区初始化
        mTranslateResultIsTranslateHandler = new TranslateResultIsTranslateHandler(mMainContainerHolder.mView.findViewById(R.id.language_choose_layout), new LanguageChooseLinearLayout.OnLanguageChooseListener() {
            // "zh" to "en" repeats the whole lookup with isChangeTo set, so the server returns a
            // fresh result. Any other pair first cancels the pending extra-dictionary request,
            // then marks mIsTranslating and translates the current text in place.
            @Override
            public void onLanguageChoose(String languageFrom, String languageTo) {
                //首先是中文、切换到英文界，要查新词  isChangeTo = 1
                if ("en".equals(languageTo) && "zh".equals(languageFrom)) {
                    isChangeTo = 1;
                    preTranslate();

                } else {  //其他的则是在查当前词的翻译结果、切换形式变化，进行翻译的界面切换刷新
                    cancelDictionaryRequest();
                    mIsTranslating = true;
                    doTranslate(languageFrom, languageTo);
                }
            }

            @Override
            public void noData() {
                // Reached when the chooser has no languages yet. Passing true makes
                // initLanguageData refresh the chooser and dismiss this dialog once the reload
                // lands.
                mLoadingDialog.show();
                KToast.show(getActivity(), "正在获取语言数据，请稍后再试");
                newTranslateViewModelV11.loadLanguage(true);
            }
        });

        //联想词索引，仅在非单词详情页使用
        if (!mIsFromWordDetail) {
            // Exists only in search mode. preTranslate and onResume check it for null. The
            // edit-box listeners and the clear button use it without a check, but they are only
            // set up in search mode.
            mTranslateResultSearchIndexHandler = new TranslateResultSearchIndexHandler(mTranslateResultMainContainer, this);
            mTranslateResultSearchIndexHandler.setOnSearchIndexClickListener(
                    word -> {
                        // The upload must run before preTranslate, because it reads the typed
                        // query from the edit box and preTranslate then replaces that text with
                        // the chosen word.
                        startUploadSearchIndex(word);
                        preTranslate(word);
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("home_search_confirm_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("where", "associative")
                                .eventParam("role", "your-value")
                                .build());

                    }
            );
        }
        // Created in both modes, unlike the suggestion handler, so history views can appear in the
        // shared container in either mode.
        mTranslateResultHistoryHandler = new TranslateResultHistoryHandler(mTranslateResultMainContainer);
        mTranslateResultHistoryHandler.setOnSearchIndexClickListener(
                word -> {
                    preTranslate(word);
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_search_confirm_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "history")
                            .eventParam("role", "your-value")
                            .build());
                }
        );

        //初始化底部按钮区域
        initBottomArea();
        //加载编辑框
        initEditTextArea();

        // The observer is tied to the view lifecycle, so no callback arrives after the view is
        // destroyed. loadLanguage(false) below runs after it is attached.
        newTranslateViewModelV11.getLanguageData().observe(getViewLifecycleOwner(), new Observer<Pair<Boolean, Pair<List<LanguageBean>, HashMap<String, Integer>>>>() {
            @Override
            public void onChanged(Pair<Boolean, Pair<List<LanguageBean>, HashMap<String, Integer>>> isFeaturedSuccess) {
                if(isFeaturedSuccess!=null){
                    initLanguageData(isFeaturedSuccess);
                }

            }
        });
        newTranslateViewModelV11.loadLanguage(false);

    }

    private void initLanguageData(Pair<Boolean, Pair<List<LanguageBean>, HashMap<String, Integer>>> isFeaturedSuccess) {
        // The lists are rebuilt on the main thread, where they are also read. The language chooser
        // refresh is posted after them.
        mHandler.post(() -> {
            // Rebuilds the "from" list as the fetched list with an "auto" entry at index 0. Every
            // position shifts up by one: {"en":0,"ja":5} becomes {"en":1,"ja":6}.
            if (isFeaturedSuccess != null) {
                Pair<List<LanguageBean>, HashMap<String, Integer>> datasuccess = isFeaturedSuccess.second;
                if (datasuccess != null) {
                    languageBeans = datasuccess.first;
                    languageBeanPositions = datasuccess.second;
                    if (fromLanguageBeans != null && fromLanguageBeans.size() > 0) {
                        fromLanguageBeans.clear();
                    }
                    LanguageBean auto;
                    for (LanguageBean item : languageBeans) {
                        fromLanguageBeans.add(item);
                    }

                    auto = new LanguageBean();
                    auto.type = 2;
                    auto.contant = "自动检测";
                    auto.language = "auto";
                    fromLanguageBeans.add(0, auto);

                    Set<String> set = languageBeanPositions.keySet();
                    if (fromLanguageBeanPositions != null && fromLanguageBeanPositions.size() > 0) {
                        fromLanguageBeanPositions.clear();
                    }
                    for (String key : set) {
                        fromLanguageBeanPositions.put(key, languageBeanPositions.get(key) + 1);
                    }

                }
                // Only a reload marked with true, such as the one from noData, refreshes the
                // chooser and closes the loading dialog. The initial load with false just fills
                // the lists.
                if (isFeaturedSuccess.first) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 语言数据加载后刷新语言选择弹窗
                            mTranslateResultIsTranslateHandler.refreshLanguageData(languageBeanPositions, languageBeans, fromLanguageBeans, fromLanguageBeanPositions);
                            mLoadingDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reports which suggestion was picked for which typed query. The response and errors are
     * ignored.
     */
    private void startUploadSearchIndex(String word) {
        String word_enc = "";
        String q_enc = "";
        try {
            word_enc = URLEncoder.encode(word, "utf-8");
            q_enc = URLEncoder.encode(mEtIndexSearch.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A TreeMap keeps the parameters in key order. The signature is computed over the plain
        // word and q, and only then are both replaced with their URL-encoded forms; reversing
        // these steps would sign different values than the ones sent.
        Map<String, String> params = new TreeMap<>();
        params.put("client", "1");
        params.put("word", word);
        params.put("q", mEtIndexSearch.getText().toString());
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("uuid", Utils.getUUID(mContext));
        // An empty uid is sent as "0".
        params.put("uid", Utils.getUID(mContext).isEmpty() ? "0" : Utils.getUID(mContext));
        params.put("v", KCommand.GetVersionName(mContext));
        params.put("sv", "android" + Build.VERSION.RELEASE);
        params.put("key", "your-app-key");
        params.put("identity", Utils.getV10Identity() + "");
        String sign = Utils.getSignatureWithPath(params, Const.NET_SEARCH_SUGGEST_UPLOAD, Crypto.getOxfordDownloadSecret());

        params.put("word", word_enc);
        params.put("q", q_enc);
        params.put("signature", sign);
        OkHttpUtils.post().url(Const.NET_SEARCH_SUGGEST_UPLOAD)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
    }

    private void initRedEnvelopesData() {
        Utils.getString(KApp.getApplication(), "red_envelopes_ad_search", "");
    }

    /**
     * 初始化底部按钮区域
     */
    private void initBottomArea() {
        // Sets the mic and camera icons and their listeners on the left and right controls.
        // afterTextChanged calls it again when the box empties, restoring what
        // showBottomButtonsTranslate swapped in for typed text.
        mBottomControlView = mMainContentView.findViewById(R.id.bottom_control_new);
        View leftControl = mBottomControlView.findViewById(R.id.left_control);
        View rightControl = mBottomControlView.findViewById(R.id.right_control);
        View leftLeft = mBottomControlView.findViewById(R.id.left_left_control);
        SearchBottomCircleImageView clear = mMainContentView.findViewById(R.id.clear_textview);
        SearchBottomCircleImageView translate = mMainContentView.findViewById(R.id.translate_textview);

        clear.setImageResource(R.drawable.library_icon_50_mic);
        translate.setImageResource(R.drawable.library_icon_50_camera);

        clear.reFreshBg(R.color.color_19);
        translate.reFreshBg(R.color.color_19);
        DrawableCompat.setTint(DrawableCompat.wrap(clear.getDrawable()), ThemeUtil.getThemeColor(mContext, R.color.color_3));
        DrawableCompat.setTint(DrawableCompat.wrap(translate.getDrawable()), ThemeUtil.getThemeColor(mContext, R.color.color_3));

        // The bottom cancel finishes the host activity and hides the keyboard.
        leftLeft.setOnClickListener(v ->  //底部“取消”
        {
            getActivity().finish();
            ControlSoftInput.hideSoftInput(getActivity());
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("home_search_cacel_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .build());
        });
        //从底部图片扫描进入
        rightControl.setOnClickListener(v -> PermissionUtils.checkCameraPermission(this, new OnPermissionResult() {
            // After camera permission is granted, scanning starts in normal mode, so the scan
            // counter is incremented.
            @Override
            public void onGranted() {
                startCameraTakenWord(false);
            }

            @Override
            public void onDenied(boolean askAgain) {

            }
        }));
        //从底部语音搜索进入
        leftControl.setOnClickListener(v -> PermissionUtils.checkRecordPermission(
                this,
                new OnPermissionResult() {
                    // After microphone permission is granted, the voice screen opens and the
                    // keyboard is hidden.
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(getContext(), VoiceRecognitionActivity.class);
                        startActivity(intent);
                        ControlSoftInput.hideSoftInput(getActivity());
                    }

                    @Override
                    public void onDenied(boolean askAgain) {
                    }
                }
        ));
    }

    /**
     * 进入图片扫描
     *
     * @param mRecite
     */
    public void startCameraTakenWord(boolean mRecite) {
        // Opens the OCR screen. The "scan" counter is only incremented when not in recite mode.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("scan_entrance_click")
                .eventType(EventType.GENERAL)
                .eventParam("where", "shortcut")
                .eventParam("role", "your-value")
                .build());
        com.gardanex.ocrtranslate.Utils.goToOcr(getActivity(), mRecite);
        if (!mRecite) {
            Utils.addIntegerTimesAsync(mContext, "scan", 1);
        }
        ControlSoftInput.hideSoftInput(getActivity());
    }

    /**
     * 按选定的语言重新翻译当前内容
     *
     * @param languageFrom
     * @param languageTo
     */
    public void doTranslate(String languageFrom, String languageTo) {
        // Re-translates mCurrentWord with the chosen language pair. The result is posted to the
        // main thread before any view is touched. If a feedback bean already exists for the word,
        // it gets the new pair, meaning, request id and version and is appended after the result.
        // The list then replaces the base fragment's data.
        mLoadingDialog.show();
        mTranslateResultIsTranslateHandler.doTranslate(languageFrom, languageTo, mCurrentWord, mContext, xiaobai -> mHandler.post(() -> {
            List<Object> data = new ArrayList<>();
            data.add(xiaobai);
            if (translateWords.containsKey(mCurrentWord)) {
                TranslateFeedBackBean translateFeedBackBean = translateWords.get(mCurrentWord);
                translateFeedBackBean.enFrom = xiaobai.enFrom;
                translateFeedBackBean.enTo = xiaobai.enTo;
                translateFeedBackBean.translateResult = xiaobai.getMeaning();
                translateFeedBackBean.fanyiReqid = xiaobai.fanyiReqid;
                translateFeedBackBean.fanyiVersion = xiaobai.fanyiVersion;
                data.add(translateFeedBackBean);
            }

            mResultTopWordHandler.doIt(xiaobai);
            mNewTranslateResultBaseFragment.setData(data, xiaobai);
            mLoadingDialog.dismiss();
        }));
    }

    /**
     * 初始化搜索输入框区域
     */
    private void initEditTextArea() {
        // Resets the request type first. Only the detail and font-refresh paths read the intent's
        // "from" extra again.
        mTranslateFromXiaomi = 0;
        View clearTextImg = mMainContentView.findViewById(R.id.clear_text_img);
        View cancelImg = mMainContentView.findViewById(R.id.cancel_image);
        View mSettingBt = mMainContentView.findViewById(R.id.iv_setting);
        // The two setting icons get a larger touch area, and both open the same settings popup.
        Utils.expandViewTouchDelegate(mSettingBt, 0, 0, 50, 50);
        mSettingBt.setOnClickListener(v -> showSettingPopWindow(v));

        View mDatailSetting = mMainContentView.findViewById(R.id.iv_detail_setting);
        Utils.expandViewTouchDelegate(mDatailSetting, 0, 0, 50, 50);
        mDatailSetting.setOnClickListener(v -> showSettingPopWindow(v));

        View detailTitleBar = mMainContentView.findViewById(R.id.detail_title_bar);
        View editTextBar = mMainContentView.findViewById(R.id.edit_text_bar);
        mEtIndexSearch = mMainContentView.findViewById(R.id.si_search_text);
        // Unlimited lines without horizontal scrolling let long pasted sentences wrap visibly.
        mEtIndexSearch.setMaxLines(Integer.MAX_VALUE); //不限制行数，长文本输入可见
        mEtIndexSearch.setHorizontallyScrolling(false);
        // Detail path: the word comes from the intent "word" extra, else from reciteWord, else
        // "go", and is trimmed. With no intent word and reciteWord "  apple ", the lookup is
        // "apple". preTranslate must run before the header branch, because the floating header
        // shows mCurrentWord, which preTranslate sets.
        if (mIsFromWordDetail) { //从其他三个页面进入
            hideBottomControl();
            detailTitleBar.setVisibility(View.VISIBLE);
            editTextBar.setVisibility(View.GONE);

            TextView wordTitle = detailTitleBar.findViewById(R.id.word_title);
            // Without an activity the method returns here, so drag-and-drop is never set up on
            // this path.
            if (getActivity() == null) return;
            //单词详情页
            String currentWord = getActivity().getIntent().getStringExtra("word");
            mTranslateFromXiaomi = getActivity().getIntent().getIntExtra("from", 0);

            currentWord = TextUtils.isEmpty(currentWord) ? mReciteWord : currentWord;
            currentWord = TextUtils.isEmpty(currentWord) ? "go" : currentWord;
            currentWord = currentWord.trim();  //去除首尾空白

            View mySetting = detailTitleBar.findViewById(R.id.my_setting);
            mySetting.setVisibility(View.VISIBLE);
            mySetting.setOnClickListener(v -> getActivity().finish());
            wordTitle.setOnClickListener(v -> getActivity().finish());  //点击顶部事件
            wordTitle.setText(currentWord);

            preTranslate(currentWord); //带着单词进行请求

            if (mIsRecite) {  //更换显示界面
                detailTitleBar.setVisibility(View.GONE);
                mBinding.rlFloatingResultTop.setVisibility(View.GONE);
            } else if (mIsFloatingResult) { //悬浮窗结果
                mBinding.tvFloatingText.setText(mCurrentWord);
                detailTitleBar.setVisibility(View.GONE);
                mBinding.rlFloatingResultTop.setVisibility(View.VISIBLE);
                mBinding.statusBarPlaceholder.setVisibility(View.GONE); //status占位
            } else {  //单词详情页
                detailTitleBar.setVisibility(View.VISIBLE);
                mBinding.rlFloatingResultTop.setVisibility(View.GONE);
            }
        } else {   //不是从单词详情页面进入
            // Search path: the listeners on this branch rely on the suggestion handler, which
            // exists only in this mode.
            cancelImg.setOnClickListener(v ->   //用户点击取消，直接finish
            {
                ControlSoftInput.hideSoftInput(getActivity());
                getActivity().finish();
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("home_search_cacel_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .build());
            });

            clearTextImg.setOnClickListener(v -> onEditTextClear()); //搜索框删除内容

            //对搜索输入框设置软键盘监听事件 3为搜索键
            mEtIndexSearch.setOnEditorActionListener((v, actionId, event) -> {
                // Only the IME search action starts a lookup. Returning true for every action
                // keeps the editor from handling it any further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    preTranslate();
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_search_confirm_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "keyboard")
                            .eventParam("role", "your-value")
                            .build());
                }
                return true;
            });

            mEtIndexSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The pending suggestion update is removed before the flag check, so even the
                    // programmatic setText from preTranslate cancels it. Empty text closes
                    // suggestions, shows history and restores the mic and camera buttons.
                    // Non-empty text swaps in the close and check buttons and schedules a
                    // suggestion refresh 80 ms later.
                    mHandler.removeMessages(SEARCH_INDEX_SHOW);
                    clearTextImg.setVisibility(s.toString().trim().isEmpty() ? View.INVISIBLE : View.VISIBLE);//没内容时不显示x按钮

                    if (s.toString().trim().isEmpty()) //内容为空
                    {
                        mTranslateResultSearchIndexHandler.closeSearchIndex(); //关闭索引
                        mTranslateResultHistoryHandler.showHistory();
                        initBottomArea();
                        showBottomControl();
                        showCancelButton();
                    } else {
                        // This is the setText from preTranslate. Returning here keeps the bottom
                        // bar hidden and the suggestions closed for the word just searched.
                        if (!mIsShowSearchIndex) { //点击搜索的关闭索引的标志位，此时不要显示索引
                            mIsShowSearchIndex = true;
                            return;
                        }

                        //此时展现一个索引的框
                        showBottomButtonsTranslate();
                        showBottomControl();
                        mHandler.sendEmptyMessageDelayed(SEARCH_INDEX_SHOW, 80);
                    }
                }
            });

            // Focus only changes the text color. The click event is sent only when a word has
            // already been looked up.
            mEtIndexSearch.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mCurrentWord)) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("use_function", "search")
                                .build());
                    }

                    mEtIndexSearch.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                } else {
                    mEtIndexSearch.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                }
            });

            // A font refresh shows the setting button and repeats the lookup for the intent word,
            // with the same fallbacks as the detail path.
            if (mIsFontRefresh) {
                mSettingBt.setVisibility(View.VISIBLE);
                detailTitleBar.setVisibility(View.GONE);
                editTextBar.setVisibility(View.VISIBLE);
                hideBottomControl();
                String currentWord = getActivity().getIntent().getStringExtra("word");
                mTranslateFromXiaomi = getActivity().getIntent().getIntExtra("from", 0);

                currentWord = TextUtils.isEmpty(currentWord) ? mReciteWord : currentWord;
                currentWord = TextUtils.isEmpty(currentWord) ? "go" : currentWord;
                currentWord = currentWord.trim();
                preTranslate(currentWord); //首页传入的单词
            } else {
                detailTitleBar.setVisibility(View.GONE);
                editTextBar.setVisibility(View.VISIBLE);
                mSettingBt.setVisibility(View.GONE); //主页设置setting不显示
                mTranslateResultHistoryHandler.showHistory(); //进入默认状态显示
                showBottomControl();
                clearTextImg.setVisibility(View.INVISIBLE);
                // The 200 ms delay gives the view time to attach before focus is requested and the
                // keyboard is shown.
                mEtIndexSearch.postDelayed(() -> {
                    mEtIndexSearch.requestFocus();
                    ControlSoftInput.showSoftInput(mContext, mEtIndexSearch);
                }, 200);
            }
        }

        acceptWordFromOutsideApp();
    }


    /**
     * 接收从其他应用拖拽过来的文本
     */
    private void acceptWordFromOutsideApp() {
        // Dropped plain text from another app replaces the box content and is looked up at once.
        if (mEtIndexSearch == null)
            return;
        SystemDragAndDropAcrossApps.startListenSystemDragDropTextPlain(getActivity(), mEtIndexSearch, (droptext) -> {
            if (!TextUtils.isEmpty(droptext)) {
                // Clearing first fires the empty-text branch of the watcher. preTranslate() then
                // trims the dropped text and searches it.
                mEtIndexSearch.setText("");
                mEtIndexSearch.setText(droptext);
                mEtIndexSearch.setSelection(droptext.length());
                preTranslate();
            }

        });
    }

    /**
     * 文本输入底部展示文本搜索底部状态
     */
    private void showBottomButtonsTranslate() {
        // Typed-text state: the left and right controls become clear and translate. Their
        // listeners replace the mic and camera listeners from initBottomArea until the box empties
        // again.
        View clearBt = mMainContentView.findViewById(R.id.left_control);
        View translateBt = mMainContentView.findViewById(R.id.right_control);
        SearchBottomCircleImageView clear = mMainContentView.findViewById(R.id.clear_textview);
        SearchBottomCircleImageView translate = mMainContentView.findViewById(R.id.translate_textview);

        //切换图标
        clear.setImageResource(R.drawable.library_icon_50_close);
        translate.setImageResource(R.drawable.library_icon_50_check);
        //底部按钮切换背景
        clear.reFreshBg(R.color.color_11);
        translate.reFreshBg(R.color.color_11);
        DrawableCompat.setTint(DrawableCompat.wrap(clear.getDrawable()), ThemeUtil.getThemeColor(mContext, R.color.color_11));
        DrawableCompat.setTint(DrawableCompat.wrap(translate.getDrawable()), ThemeUtil.getThemeColor(mContext, R.color.color_11));

        //翻译和清空按钮
        translateBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preTranslate();
                Utils.addIntegerTimesAsync(mContext, "translate", 1);
                Utils.addIntegerTimesAsync(mContext, "translate_click", 1);
            }
        });
        clearBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditTextClear();
                Utils.addIntegerTimesAsync(mContext, "delete", 1);
                Utils.addIntegerTimesAsync(mContext, "empty_input_click", 1);
            }
        });
    }

    /**
     * Hides the whole bottom button area.
     */
    private void hideBottomControl() {
        mBottomControlView.setVisibility(View.GONE);  //隐藏底部按钮区域
    }

    /**
     * isShown is also false while a parent is hidden; in that case this still marks the area
     * visible, so it appears once the parent does.
     */
    private void showBottomControl() {
        if (mBottomControlView.isShown()) {
            return;
        }
        mBottomControlView.setVisibility(View.VISIBLE);  //显示底部按钮区域
    }


    /**
     * Hides the iv_setting button.
     */
    private void showCancelButton() {
        View v = mMainContentView.findViewById(R.id.iv_setting);
        v.setVisibility(View.GONE);
    }


    /**
     * The setting button is shown only inside TranslateActivity or WordDetailActivity; anywhere
     * else it is hidden. Two stored flags make each hint appear once: a first-time user gets the
     * first hint and both flags set, while a user who already has the first flag gets the second
     * hint once. Each hint appears 300 ms later through SHOW_SEARCH_SETTING.
     */
    private void hideCancelButton() {
        if ((getActivity() instanceof TranslateActivity) ||
                getActivity() instanceof WordDetailActivity) {
            View v = mMainContentView.findViewById(R.id.iv_setting);
            v.setVisibility(View.VISIBLE);
            if (Utils.getInteger(getContext(),
                    "translate_show_search_setting_hint", 0) == 0) {
                Utils.saveInteger(getContext(),
                        "translate_show_search_setting_hint", 1);
                Utils.saveInteger(getContext(),
                        "translate_show_search_setting_hint_v2", 1);
                Message msg = new Message();
                msg.obj = "点击这里可以对查词进行设置哦";
                msg.what = SHOW_SEARCH_SETTING;
                mHandler.sendMessageDelayed(msg, 300);
            } else if (Utils.getInteger(getContext(),
                    "translate_show_search_setting_hint_v2", 0) == 0) {
                Utils.saveInteger(getContext(),
                        "translate_show_search_setting_hint", 1);
                Utils.saveInteger(getContext(),
                        "translate_show_search_setting_hint_v2", 1);
                Message msg = new Message();
                msg.obj = "【新增字号跟随系统选项】鉴于大家的操作习惯，我们在字号调整时增加了跟随系统的选项";
                msg.what = SHOW_SEARCH_SETTING;
                mHandler.sendMessageDelayed(msg, 300);
            }
        } else {
            showCancelButton();
        }
    }

    /**
     * The popup is placed below the anchor, shifted right by the anchor width minus 6 dp and down
     * 5 dp. The font options and error report run through the handlers below.
     */
    private void showSettingPopWindow(View parent) {
        if (getContext() == null) return;
        TranslateSettingPopWindow window = new TranslateSettingPopWindow(getActivity());
        window.setFontBigListener(v -> onFontBig());
        window.setFontSmallListener(v -> onFontSmall());
        window.setFontSystemListener(v -> onFontSystem());
        window.setErrorReportListener(v -> showErrorReportDialog());
        window.showAsDropDown(parent,
                -Utils.dpToPx(6, getContext()) + parent.getWidth(),
                Utils.dpToPx(5, getContext()));
    }

    private void showErrorReportDialog() {
        // The dialog opens only when a word has been looked up; it gets "0" as its second argument
        // and reports its toolbar clicks back to this fragment.
        if (!(Utils.isNull2(mCurrentWord))) {
            ErrorReportDialogFragment dlg = ErrorReportDialogFragment.newInstance(mCurrentWord, "0");
            dlg.setOnToolsBarItemClickListener(this);
            dlg.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Each font handler follows the same steps: store the scale (1.2 here, 1 for normal, removed
     * for system), save a drawing of the current page, and open ViewDrawingDisplayActivity with
     * that image and no transition, so the old page stays on screen. The font-change broadcast
     * follows 300 ms later.
     */
    private void onFontBig() {
        if (getActivity() == null) return;
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("search_common_fontsize_click")
                .eventType(EventType.GENERAL)
                .eventParam("type", "big")
                .build());
        // 查词结果页字号设置
        Utils.saveFloat(getContext(), "translate_font_scale", 1.2f);

        String shortCutPath = ViewUtils.getViewDrawing(mMainContentView);

        Intent intent = new Intent(getContext(), ViewDrawingDisplayActivity.class);
        intent.putExtra("image", shortCutPath);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.down_null, R.anim.down_null);
        Message msg = new Message();
        msg.what = SEND_CHANGE_FONT_BROADCAST;
        mHandler.sendMessageDelayed(msg, 300);
    }

    /**
     * Same flow as onFontBig, except the stored scale is removed so the system size applies.
     */
    private void onFontSystem() {
        if (getActivity() == null) return;
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("search_common_fontsize_click")
                .eventType(EventType.GENERAL)
                .eventParam("type", "system")
                .build());
        // 跟随系统
        Utils.removeString(getContext(), "translate_font_scale");

        String shortCutPath = ViewUtils.getViewDrawing(mMainContentView);

        Intent intent = new Intent(getContext(), ViewDrawingDisplayActivity.class);
        intent.putExtra("image", shortCutPath);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.down_null, R.anim.down_null);
        Message msg = new Message();
        msg.what = SEND_CHANGE_FONT_BROADCAST;
        mHandler.sendMessageDelayed(msg, 300);
    }

    /**
     * Same flow as onFontBig with a scale of 1.
     */
    private void onFontSmall() {
        if (getActivity() == null) return;
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("search_common_fontsize_click")
                .eventType(EventType.GENERAL)
                .eventParam("type", "common")
                .build());
        // 正常（默认）
        Utils.saveFloat(getContext(), "translate_font_scale", 1);

        String shortCutPath = ViewUtils.getViewDrawing(mMainContentView);

        Intent intent = new Intent(getContext(), ViewDrawingDisplayActivity.class);
        intent.putExtra("image", shortCutPath);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.down_null, R.anim.down_null);
        Message msg = new Message();
        msg.what = SEND_CHANGE_FONT_BROADCAST;
        mHandler.sendMessageDelayed(msg, 300);
    }

    /**
     * 点击清空
     */
    private void onEditTextClear() {
        // Clearing the text fires the watcher's empty branch as well. The steps after it also stop
        // index loading, drop any result views, stop word audio and return the page to its entry
        // state with history visible.
        mEtIndexSearch.setText("");
        mEtIndexSearch.requestFocus();     // 保持焦点
        ControlSoftInput.showSoftInput(mContext, mEtIndexSearch);
        mModel.stopShowIndex();
        mTranslateResultMainContainer.removeAllViews();
        mTranslateResultSearchIndexHandler.closeSearchIndex(); //关闭索引
        mTranslateResultHistoryHandler.showHistory();
        showBottomControl();

        // 页面回到进入时的默认状态

        showCancelButton();
        stopMediaPlayer();
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("home_search_delete_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .build());
    }

    /**
     * 关闭音频
     */
    private void stopMediaPlayer() {
        // Stops playback only when it came from word speech, and clears that source marker. Audio
        // started by other features keeps playing.
        KMediaPlayer mediaPlayer = KApp.getApplication().getMediaPlayer();
        if (mediaPlayer == null) {
            return;
        }
        String listeningFromType = KApp.getApplication().getListeningFromType();
        if ("LISTENING_FROM_TYPE_SPEAK_WORD".equals(listeningFromType)) {
            mediaPlayer.stop();
            KApp.getApplication().setListeningFromType("");
        }
    }

    /**
     * 保存当前词用于超链接查词
     */
    private void saveHyperLinkWord() {
        // The word is registered for hyperlink lookup under this context's hash code. Any word
        // containing one of ? | * ^ + [ ] { } matches the pattern and has its entries removed
        // instead: "c++" is removed, "apple" is stored.
        KApp application = KApp.getApplication();
        application.setCurrentWord(mCurrentWord);
        if (mCurrentWord.matches("[\\d\\D]*[\\?\\|\\*\\^\\+\\[\\]\\{\\}][\\d\\D]*")) {
            application.removeHyperLinkWord(mContext.hashCode());
            application.removeHyperLinkOther(mContext.hashCode());
        } else {
            application.setHyperLinkWord(mContext.hashCode(), mCurrentWord);
        }
    }


    /**
     * One feedback bean per word, kept for the fragment's life. showNetResult creates it, and
     * doTranslate updates its language and result fields.
     */
    private HashMap<String, TranslateFeedBackBean> translateWords = new HashMap<>();

    /**
     * 开始搜索
     */
    private void preTranslate() {
        // Marks the lookup as typed input, then searches the trimmed box text.
        mSearchType = "input";
        preTranslate(mEtIndexSearch.getText().toString().trim());
    }

    /**
     * 点击建议 ， 或者其他事情进入查询
     *
     * @param word
     */
    public void preTranslate(String word) {
        // json is cleared even when the word is empty and the method returns. The order that
        // follows matters: mCurrentWord is set before the hyperlink state is rebuilt; the
        // suggestion flag drops before setText so the watcher ignores the change; and the local
        // search runs last, once the box has been updated.
        json = null;
        if (TextUtils.isEmpty(word)) {
            return;
        }
        hideBottomControl();
        hideCancelButton();
        // Example: a 2000-character input continues as its first 1024 characters.
        if (word.length() > TRANSLATE_WORD_MAX_LENGTH) {  //输入长度大于1024
            word = word.substring(0, TRANSLATE_WORD_MAX_LENGTH);
        }
        // 无网络时统计离线查词
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            Utils.addIntegerTimesAsync(KApp.getApplication(), "basic-word-offline", 1);
        }
        Utils.addIntegerTimesAsync(mContext, "translate", 1);
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("translate_role").eventType(EventType.GENERAL).build());
        mIsTranslating = false;

        // Refreshing the snapshot here keeps onResume from repeating a lookup that already uses
        // the current selection.
        mLastDictShowStr = BeanFactory.getShowingDicts();
        ControlSoftInput.hideSoftInput(mContext, mEtIndexSearch);
        mCurrentWord = word;    //保存当前查询词
        clearHyperParams();
        saveHyperLinkWord();

        mIsShowSearchIndex = false;
        mEtIndexSearch.setText(word);
        mEtIndexSearch.setSelection(mEtIndexSearch.getText().toString().length());

        if (mTranslateResultSearchIndexHandler != null)
            mTranslateResultSearchIndexHandler.closeSearchIndex();   //输入后隐藏查询索引
        mEtIndexSearch.clearFocus();   //去除焦点

        searchLocalData();             //查询本地数据库记录
    }

    /**
     * 开始搜索本地数据库
     */
    private void searchLocalData() {
        // A local hit is shown at once, and showLocalResult then requests the network with
        // needUpdateSearchTimes false, only to add to the page. A miss requests with true, so the
        // network result builds the whole page, or it reads the offline cache when there is no
        // connection.
        mTranslateResultIsTranslateHandler.dismiss();
        mWordLine = mModel.getWordLineForWord(mCurrentWord);
        if (mWordLine == null || mWordLine.size() == 0) {  //没数据
            if (Utils.isNetConnectNoMsg(mContext)) {
                mLoadingDialog.show();
                requestNet(true);
            } else {
                checkOfflineCache();  //查询离线缓存
            }
        } else {
            showLocalResult(mWordLine);  //进行数据结果展示
            mLoadingDialog.dismiss();  //关闭等待框
        }
    }

    /**
     * 查询离线缓存的json数据
     */
    private void checkOfflineCache() {
        // An empty cache becomes a no-result with true; offline, that shows the network alert. A
        // cached string goes to netResult with a null request, which skips the stale-word check
        // and counts as a full update.
        String jsonOfflineData = checkCache();
        if (TextUtils.isEmpty(jsonOfflineData)) {
            handleNoResult(true);
        } else {
            netResult(null, jsonOfflineData);
        }
    }

    /**
     * Builds the tab layout for a non-Chinese word. Old fragments are removed with commitNow
     * before their views are cleared and new pages are added. Pages are added in order: base,
     * identity, the one from oxfordFragment, longman, collins. The identity page needs identity 2,
     * 3, 4, 6 or 8, and the oxfordFragment page needs isPreloadOrGoogle to be false. With identity
     * 3 and that flag false the positions are 0 to 4; with neither they are base 0, longman 1,
     * collins 2.
     */
    private void initBottomLayoutWithViewPager(OnViewCreatedListener viewCreatedListener, TranslateResultXiaobaiBean
            translateResultXiaobaiBean) {
        if (mTranslateResultMainContainer == null) return;
        mTranslateResultMainContainer.removeAllViews();
        hideBottomControl();
        mTranslateResultMainContainer.addView(mMainContainerHolder.mView);

        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentById(R.id.bottom_container);
        if (f != null) {
            fm.beginTransaction().remove(f).commitNowAllowingStateLoss();
        }
        for (Fragment fragment : mFragmentList) {
            fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        mMainContainerHolder.mBottomContainer.removeAllViews();

        View viewpagerLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_new_translate_result_view_pager_layout, mMainContainerHolder.mBottomContainer, true);
        ViewPager viewPager = viewpagerLayout.findViewById(R.id.viewpager);

        KMoveLine oxfordMoveLine = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.oxford_move_line);
        TextView tabBaseTv = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.tab_base);
        TextView tabOxfordTv = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.tab_oxford);
        TextView tabCollinsTv = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.tab_collins);
        TextView tabLongmanTv = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.tab_longman);
        TextView tabIdentityTv = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.tab_identity);
        ImageView tabCollinsOfflineIv = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.tab_collins_iv_offline);
        ImageView tabOxfordOfflineIv = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.tab_oxford_iv_offline);
        View tabOxfordNewIv = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.tab_oxford_iv_new);
        View tabOxfordJiexiIv = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.tab_oxford_iv_jiexi);

        // Every page's onComplete reads the stored LAST_TAB. Only the page whose name matches
        // selects itself and highlights its tab, so the last tab the user viewed is restored on
        // the next lookup.
        mNewTranslateResultBaseFragment = new NewTranslateResultBaseFragment(new OnViewCreatedListener() {
            @Override
            public void onComplete(int position) {
                // 处理简明页的初始点击
                if (Utils.getString(mContext, LAST_TAB, "").equals("base")) {
                    if (viewPager == null) {
                        return;
                    }
                    if (mTabList != null) {
                        if (mTabList.size() > 0) {
                            viewPager.setCurrentItem(position);
                            for (int i = 0; i < mTabList.size(); i++) {
                                setDefaultTabStatus(mTabList.get(i), position == i);
                            }
                        }
                    }
                }

            }
        });
        mNewTranslateResultBaseFragment.setOnToolsBarItemClickListener(this);
        mNewTranslateResultBaseFragment.setOnViewCreatedListener(viewCreatedListener);
        mFragmentList.clear();
        mTabList.clear();
        View rlTabBase = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.rl_tab_base);
        View rlTabOxford = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.rl_tab_oxford);
        View rlTabCollins = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.rl_tab_collins);
        View rlTabLongman = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.rl_tab_longman);
        View rlTabIdentity = mMainContainerHolder.mViewTabsLayout.findViewById(R.id.rl_tab_identity);

        // Only these identity values get the identity tab; each sets its own tab label.
        if (Utils.getV10Identity() == 2 || Utils.getV10Identity() == 3 || Utils.getV10Identity() == 4 || Utils.getV10Identity() == 8 || Utils.getV10Identity() == 6) {
            if (Utils.getV10Identity() == 2) {
                tabIdentityTv.setText("四级");
            } else if (Utils.getV10Identity() == 3) {
                tabIdentityTv.setText("六级");
            } else if (Utils.getV10Identity() == 4) {
                tabIdentityTv.setText("考研");
            } else if (Utils.getV10Identity() == 8) {
                tabIdentityTv.setText("雅思");
            } else if (Utils.getV10Identity() == 6) {
                tabIdentityTv.setText("高考");
            }
            rlTabIdentity.setVisibility(View.VISIBLE);

            NewTranslateResultIdentityDictFragment newTranslateResultIdentityDictFragment =
                    new NewTranslateResultIdentityDictFragment(mCurrentWord, new OnViewCreatedListener() {
                        @Override
                        public void onComplete(int position) {
                            // First visit only: asks the server whether the word has identity
                            // content. Only a reply with status 1 and hasIdentityDict 1 jumps to
                            // this page and stores the flag, so later lookups skip the request.
                            if (Utils.getInteger(mContext, "is_first_scroll_to_identity_dict", 0) == 0) { //首次进入考情
                                OkHttpUtils.get().url(createIdentityCheckPostRequest())
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    JSONObject j = new JSONObject(response);
                                                    if (j.optInt("status", 0) == 1) {
                                                        JSONObject jsonObject = j.optJSONObject("message");
                                                        if (jsonObject != null) {
                                                            int hasIdentityDict = jsonObject.optInt("hasIdentityDict");
                                                            if (hasIdentityDict == 1) {
                                                                if (viewPager == null) {
                                                                    return;
                                                                }
                                                                Utils.saveInteger(mContext, "is_first_scroll_to_identity_dict", 1);
                                                                viewPager.setCurrentItem(position);
                                                            }
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                            }

                            if (Utils.getString(mContext, LAST_TAB, "").equals("identity")) {
                                viewPager.setCurrentItem(position);
                                for (int i = 0; i < mTabList.size(); i++) {
                                    setDefaultTabStatus(mTabList.get(i), position == i);
                                }
                            }
                        }
                    }, isEmpty -> {
                        tabCollinsOfflineIv.setVisibility(View.GONE);
                        tabCollinsTv.setText(isEmpty ? R.string.dic_collins_short : R.string.dic_collins_high);
                    }, () -> {
                        if (Utils.getV10Identity() == 6 || Utils.getV10Identity() == 2
                                || Utils.getV10Identity() == 3 || Utils.getV10Identity() == 4) {
                            viewPager.setCurrentItem(0);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    }, false, 0, new NewTranslateResultIdentityDictFragment.NoResultMoveListener() {
                        @Override
                        public void onMove(int position) {
                        }
                    });
            // Each position is read before its fragment is added, so it always equals that
            // fragment's index in mFragmentList.
            mNewTranslateResultBaseFragment.position = mFragmentList.size();
            mFragmentList.add(mNewTranslateResultBaseFragment);
            newTranslateResultIdentityDictFragment.position = mFragmentList.size();
            mFragmentList.add(newTranslateResultIdentityDictFragment);
            rlTabIdentity.setOnClickListener(v -> scrollToIdentityTab(viewPager, newTranslateResultIdentityDictFragment, v));
            rlTabBase.setOnClickListener(v -> scrollToBaseTab(viewPager, v));
            mTabList.add(tabBaseTv);
            mTabList.add(tabIdentityTv);
        } else {
            mNewTranslateResultBaseFragment.position = mFragmentList.size();
            mFragmentList.add(mNewTranslateResultBaseFragment);
            rlTabIdentity.setVisibility(View.GONE);
            mTabList.add(tabBaseTv);
            rlTabBase.setOnClickListener(v -> scrollToBaseTab(viewPager, v));
        }

        if (!Utils.isPreloadOrGoogle()) {
            // Built only when isPreloadOrGoogle is false. The fragment receives the pager and the
            // trial hint layout, and its empty callback resets the tab label.
            NewTranslateResultOxfordFragment oxfordFragment = new NewTranslateResultOxfordFragment(mCurrentWord, viewPager, mOxfordTrailLayout, new OnViewCreatedListener() {
                @Override
                public void onComplete(int position) {
                    if (Utils.getString(mContext, LAST_TAB, "")
                            .equals("oxford")) {
                        viewPager.setCurrentItem(position);
                        for (int i = 0; i < mTabList.size(); i++) {
                            setDefaultTabStatus(mTabList.get(i), position == i);
                        }
                    }
                }
            }, isEmpty -> {
                tabOxfordOfflineIv.setVisibility(View.GONE);
                tabOxfordTv.setText(R.string.tab_oxford_text);
            }, () -> {
                if (Utils.getV10Identity() == 6 || Utils.getV10Identity() == 2
                        || Utils.getV10Identity() == 3 || Utils.getV10Identity() == 4) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }, tabOxfordTv);
            oxfordFragment.setOnToolsBarItemClickListener(this);
            oxfordFragment.position = mFragmentList.size();
            oxfordFragment.translateResultXiaobaiBean = translateResultXiaobaiBean;
            mFragmentList.add(oxfordFragment);
            mTabList.add(tabOxfordTv);

            rlTabOxford.setVisibility(View.VISIBLE);
            rlTabOxford.setOnClickListener(v -> viewPager.setCurrentItem(oxfordFragment.position));
        } else {
            rlTabOxford.setVisibility(View.GONE);
        }

        NewTranslateResultLongmanFragment longmanFragment = new NewTranslateResultLongmanFragment(mCurrentWord, translateResultXiaobaiBean, new OnViewCreatedListener() {
            @Override
            public void onComplete(int position) {
                if (Utils.getString(mContext, LAST_TAB, "")
                        .equals("longman")) {
                    viewPager.setCurrentItem(position);
                    for (int i = 0; i < mTabList.size(); i++) {
                        setDefaultTabStatus(mTabList.get(i), position == i);
                    }
                }
            }
        });
        longmanFragment.setOnToolsBarItemClickListener(this);
        // The no-result button on this page scrolls smoothly back to the base page.
        longmanFragment.setmOnNoResultButtonClickListener(() -> viewPager.setCurrentItem(mNewTranslateResultBaseFragment.position, true));
        longmanFragment.position = mFragmentList.size();
        mFragmentList.add(longmanFragment);
        mTabList.add(tabLongmanTv);
        rlTabLongman.setOnClickListener(v -> viewPager.setCurrentItem(longmanFragment.position));

        mCollinsFragment = new NewTranslateResultCollinsFragment(mCurrentWord, new OnViewCreatedListener() {
            @Override
            public void onComplete(int position) {
                if (Utils.getString(mContext, LAST_TAB, "")
                        .equals("collins")) {
                    viewPager.setCurrentItem(position);
                    for (int i = 0; i < mTabList.size(); i++) {
                        setDefaultTabStatus(mTabList.get(i), position == i);
                    }
                }

            }
        }, isEmpty -> {
            tabCollinsOfflineIv.setVisibility(View.GONE);
            tabCollinsTv.setText(isEmpty ? R.string.dic_collins_short : R.string.dic_collins_high);
        }, () -> {
            if (Utils.getV10Identity() == 6 || Utils.getV10Identity() == 2
                    || Utils.getV10Identity() == 3 || Utils.getV10Identity() == 4) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(0);
            }
        }, translateResultXiaobaiBean);
        mCollinsFragment.setOnToolsBarItemClickListener(this);
        mCollinsFragment.position = mFragmentList.size();
        mFragmentList.add(mCollinsFragment);
        mTabList.add(tabCollinsTv);

        // The adapter is created after the list is complete. The offscreen limit equals the page
        // count, so every page is created up front and its onComplete can restore the last tab
        // without a swipe.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        viewPager.setAdapter(adapter);

        rlTabCollins.setOnClickListener(v -> viewPager.setCurrentItem(mCollinsFragment.position));

        mMainContainerHolder.mViewTabsLayout.setVisibility(View.VISIBLE);

        // The indicator is split into one segment per page, and onPageScrolled moves it with the
        // scroll offset.
        oxfordMoveLine.setBgColor(mContext.getResources().getColor(R.color.transparent));
        oxfordMoveLine.setColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
        oxfordMoveLine.setCutNumber(mFragmentList.size());
        oxfordMoveLine.isRound = true;
        oxfordMoveLine.setmWidthScale(0.125f);

        tabOxfordNewIv.setVisibility(View.GONE);

        // A stored "oxford_trial_hint" of "1" switches that tab's label to the trial text.
        if (Utils.getString(mContext, "oxford_trial_hint", "0").equals("1")) {
            tabOxfordTv.setText(R.string.tab_oxford_trial_text);
        } else {
            tabOxfordTv.setText(R.string.tab_oxford_text);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                oxfordMoveLine.updateView(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the chosen tab, saves its name in LAST_TAB for the next lookup and
                // sends a show event. The identity page is saved as "identity", not under its
                // fragment name "identity_dict", and the restore check in its onComplete uses that
                // same value.
                String name = mFragmentList.get(position).getFragmentName();
                for (int i = 0; i < mTabList.size(); i++) {
                    setDefaultTabStatus(mTabList.get(i), position == i);
                }
                switch (name) {
                    case "oxford":
                        Utils.saveString(mContext, LAST_TAB, "oxford");
                        if (Utils.getInteger(mContext, "oxford_new", 0) == 0) {
                            Utils.saveInteger(mContext, "oxford_new", 1);
                            tabOxfordNewIv.setVisibility(View.GONE);
                        }

                        tabOxfordJiexiIv.setVisibility(View.GONE);

                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type", "oxford")
                                .eventParam("autospeak", getAutoSpeakStatString())
                                .eventParam("searchtype", mSearchType)
                                .eventParam("word", mCurrentWord)
                                .eventParam("from", mStatFrom)
                                .build());
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "oxford-tap", 1);
                        break;
                    case "base":
                        Utils.saveString(mContext, LAST_TAB, "base");
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type", "common")
                                .eventParam("autospeak", getAutoSpeakStatString())
                                .eventParam("searchtype", mSearchType)
                                .eventParam("word", mCurrentWord)
                                .eventParam("from", mStatFrom)
                                .build());
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "basic-word-online", 1);
                        break;
                    case "longman":
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type", "longman")
                                .eventParam("autospeak", getAutoSpeakStatString())
                                .eventParam("searchtype", mSearchType)
                                .eventParam("word", mCurrentWord)
                                .eventParam("from", mStatFrom)
                                .build());
                        Utils.saveInteger(mContext, "longmannew", 1);
                        Utils.saveString(mContext, LAST_TAB, "longman");
                        break;
                    case "collins":
                        Utils.saveString(mContext, LAST_TAB, "collins");
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type", "collins")
                                .eventParam("autospeak", getAutoSpeakStatString())
                                .eventParam("searchtype", mSearchType)
                                .eventParam("word", mCurrentWord)
                                .eventParam("from", mStatFrom)
                                .build());
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "collins-tap", 1);
                        break;
                    case "identity_dict":
                        Utils.saveString(mContext, LAST_TAB, "identity");
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type", "exam")
                                .eventParam("autospeak", getAutoSpeakStatString())
                                .eventParam("searchtype", mSearchType)
                                .eventParam("word", mCurrentWord)
                                .eventParam("from", mStatFrom)
                                .build());

                        // The first visit records the flag; on later visits the new-badge on the
                        // identity tab is hidden.
                        if (Utils.getInteger(mContext, "is_first_scroll_to_identity_dict", 0) == 0) {
                            Utils.saveInteger("is_first_scroll_to_identity_dict", 1);
                        } else {
                            rlTabIdentity.findViewById(R.id.iv_tab_identity_new).setVisibility(View.GONE);
                        }
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "exam-tap", 1);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sent only when the offline dictionary named by that string cannot be used and the last
        // tab was not the oxfordFragment page. The request asks for list 2003 in trial mode, and a
        // reply with oxford_syn 1 shows the extra badge unless the new-badge is visible.
        if (!Utils.canUseOfflineDictionary("牛津") && !Utils.getString(mContext, LAST_TAB, "").equals("oxford")) {
            try {
                String word = URLEncoder.encode(mCurrentWord, "utf8");
                final LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
                params.put("list", "2003");
                params.put("trial", "1");
                PostFormBuilder builder = OkHttpUtils.post().url(Const.SEARCH_NET_WORD_NEW_URL);
                // The user token goes in a header. The signature is computed last, after the word
                // is encoded and "identity" is removed, so it covers exactly the parameters that
                // are sent.
                String token = Utils.getUserToken();
                builder.addHeader("cbAuthorization", token);
                params.put("word", word);
                params.put("key", "your-app-key");
                params.remove("identity");
                params.put("signature", Utils.getSignatureWithPath(
                        params, Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret()));
                builder.params(params);

                builder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseResult = new JSONObject(response);
                            JSONObject message = responseResult.optJSONObject("message");
                            if (null != message && message.optInt("oxford_syn") == 1
                                    && tabOxfordNewIv.getVisibility() != View.VISIBLE) {
                                tabOxfordJiexiIv.setVisibility(View.VISIBLE);
                            } else {
                                tabOxfordJiexiIv.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            tabOxfordJiexiIv.setVisibility(View.GONE);
        }

        // The base tab starts highlighted; a page whose onComplete matches LAST_TAB changes this
        // once its view exists.
        setDefaultTabStatus(tabBaseTv, true);
        setDefaultTabStatus(tabOxfordTv, false);
        setDefaultTabStatus(tabCollinsTv, false);

        // With nothing stored the default "base" applies, so the show event for the base page
        // fires on a first lookup as well.
        if (Utils.getString(mContext, LAST_TAB, "base").equals("base")) {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("search_common_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("directory_type", "common")
                    .eventParam("autospeak", getAutoSpeakStatString())
                    .eventParam("searchtype", mSearchType)
                    .eventParam("word", mCurrentWord)
                    .eventParam("from", mStatFrom)
                    .build());
        }

        Utils.addIntegerTimesAsync(KApp.getApplication(), "basic-word-online", 1);
    }

    /**
     * Reads mFragmentList live, so the list must not change while the adapter is in use. Because
     * saveState returns null, no page state is restored after recreation.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mNames[position];

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Jumps to the base page using the position stored when the pager was built.
     */
    private void scrollToBaseTab(ViewPager viewPager, View v) {
        viewPager.setCurrentItem(mNewTranslateResultBaseFragment.position);
    }

    private static void scrollToIdentityTab(ViewPager viewPager, NewTranslateResultIdentityDictFragment newTranslateResultIdentityDictFragment, View v) {

        viewPager.setCurrentItem(newTranslateResultIdentityDictFragment.position);
    }

    /**
     * A selected tab is bold in color_3; an unselected one is normal weight in color_6.
     */
    final void setDefaultTabStatus(@NonNull TextView tab, boolean selected) {
        if (selected) {
            tab.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tab.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Single-page layout, used for Chinese input, recite mode and translation replies. An existing
     * fragment in bottom_container is reused and the listener runs at once with position 0. Only
     * when the container is empty is a new base fragment created and committed synchronously, so
     * its view exists before its created callback runs.
     */
    private void initBottomLayoutWithoutViewPager(OnViewCreatedListener viewCreatedListener) {
        mTranslateResultMainContainer.removeAllViews();
        hideBottomControl();
        mTranslateResultMainContainer.addView(mMainContainerHolder.mView);

        mMainContainerHolder.mViewTabsLayout.setVisibility(View.GONE);
        FragmentManager fm = getChildFragmentManager();

        Fragment f = fm.findFragmentById(R.id.bottom_container);
        if (f == null) {
            mMainContainerHolder.mBottomContainer.removeAllViews();
            mNewTranslateResultBaseFragment = new NewTranslateResultBaseFragment();
            mNewTranslateResultBaseFragment.setOnToolsBarItemClickListener(this);
            mNewTranslateResultBaseFragment.setOnViewCreatedListener(viewCreatedListener);
            fm.beginTransaction().replace(R.id.bottom_container, mNewTranslateResultBaseFragment).commitNowAllowingStateLoss();
        } else {
            viewCreatedListener.onComplete(0);
        }

    }

    /**
     * @param wordLine 将本地数据内容进行展示
     */
    private void showLocalResult(WordLine wordLine) {

        // Shows the local result. Auto-add runs only when it is enabled, the word is not Chinese
        // and this is not a font refresh. The spelling corrector is closed because local data has
        // no correction.
        KApp.getApplication().isEnterTranslatePage = true;
        TranslateResultXiaobaiBean xiaobaiBean = BaseInfoUtils.getTranslateXiaobaiBean(wordLine);
        if (!mIsFontRefresh && this.isAutoAddToWordBook() && !xiaobaiBean.isCn) {
            // 开启了自动加入生词本
            this.addToWordBook(xiaobaiBean);
        }
        mResultTopWordHandler.doIt(xiaobaiBean);
        //单词显示——改变状态
        if (mTranslateResultSpellingCorrectorHandler != null) {
            mTranslateResultSpellingCorrectorHandler.close();
        } // 本地没有不需要单词纠正

        // Runs once the base fragment view exists. When online, a loading placeholder follows the
        // meaning, and requestNet(false) later either replaces it or has handleNoResult remove it.
        // Offline, the cached JSON is used if present.
        OnViewCreatedListener viewCreatedListener = (position) -> {
            List<Object> data = new ArrayList<>();
            data.add(xiaobaiBean);
            if (Utils.isNetConnectNoMsg(mContext)) {
                data.add(new TranslateLoadingBean());
            }

            Pair<List<Object>, List<Object>> pair = checkOtherLocalDict(wordLine, xiaobaiBean);
            data.addAll(pair.first);

            mTranslateResultIsTranslateHandler.doIt(false);
            mTranslateResultIsTranslateHandler.setTranslateResult(xiaobaiBean.getOnlyAllMean());
            mNewTranslateResultBaseFragment.setWord(mCurrentWord);
            mNewTranslateResultBaseFragment.setRecite(mIsRecite);
            mNewTranslateResultBaseFragment.setData(data, xiaobaiBean);

            if (Utils.isNetConnectNoMsg(mContext)) {
                requestNet(false);
            } else {
                String cacheJsonString = checkCache();
                if (!TextUtils.isEmpty(cacheJsonString)) {
                    netResult(null, cacheJsonString);
                }
            }
        };
        // Chinese input or recite mode gets the single-page layout; everything else gets the tab
        // pager.
        if (BaseUtils.hasChinese(mCurrentWord) || mIsRecite) {
            initBottomLayoutWithoutViewPager(viewCreatedListener);
        } else {
            initBottomLayoutWithViewPager(viewCreatedListener, xiaobaiBean);
        }

        // Records the word with its meaning and symbol; the last argument is always true for local
        // results.
        mModel.insertOrUpdateWordInfo(mCurrentWord, xiaobaiBean.getMeaning(), xiaobaiBean.getStrSymbol(), true, true);

    }

    /**
     * Copies the "tik_word_info" fields into the bean. Without that object the bean keeps its
     * earlier values.
     */
    private void loadTikWord(TranslateResultXiaobaiBean xiaobaiBean) {
        JSONObject tikWordInfo = json.optJSONObject("tik_word_info");
        if (tikWordInfo != null) {
            xiaobaiBean.tikWordInfo = new TranslateResultXiaobaiBean.TikWordInfo();
            xiaobaiBean.tikWordInfo.isHaveVideoInfo = tikWordInfo.optInt("is_have_video_info") == 1;
            xiaobaiBean.tikWordInfo.videoBgImage = tikWordInfo.optString("video_bg_image");
            xiaobaiBean.tikWordInfo.tikDescriptionNum = tikWordInfo.optInt("tik_description_num");
            xiaobaiBean.tikWordInfo.tikSpokenNum = tikWordInfo.optInt("tik_spoken_num");
            //兼容旧逻辑
            xiaobaiBean.isTikWord = tikWordInfo.optInt("is_have_video_info") == 1 ? true : false;
            xiaobaiBean.tikWordVideoBg = tikWordInfo.optString("video_bg_image");
        }

    }

    /**
     * The flag is the request's needUpdateSearchTimes: true when no local result was shown, so
     * this call builds the whole page. When false, a local page is already visible and this call
     * only refreshes its data. translateType 1 is treated as a word entry and 2 as a free
     * translation.
     */
    private void showNetResult(boolean mIsLocalEmpty) {
        TranslateResultXiaobaiBean xiaobaiBean = BaseInfoUtils.getTranslateXiaobaiBean(json.optJSONObject("baesInfo"));
        if (xiaobaiBean.translateType == 1) {
            Utils.addIntegerTimesAsync(KApp.getApplication(), "complete-word", 1);
            KApp.getApplication().isEnterTranslatePage = true;
        } else if (xiaobaiBean.translateType == 2) {
            Utils.addIntegerTimesAsync(KApp.getApplication(), "complete-translate", 1);
        }

        loadTikWord(xiaobaiBean);
        // Translations take their display word from "word_name"; any empty word falls back to
        // mCurrentWord.
        if (xiaobaiBean.translateType == 2) {
            xiaobaiBean.word = json.optString("word_name");
        }
        if (TextUtils.isEmpty(xiaobaiBean.word)) {
            xiaobaiBean.word = mCurrentWord;
        }

        // Auto-speak plays the first base-info entry only for a word entry that is not Chinese,
        // outside a font refresh and outside recite mode.
        if (!mIsFontRefresh && this.isAutoSpeak() && !xiaobaiBean.isCn && xiaobaiBean.translateType == 1) {
            // 自动发音
            ArrayList<BaseInfoBean> baseInfoList = xiaobaiBean.baseInfo;
            if (baseInfoList != null && !baseInfoList.isEmpty()) {
                BaseInfoBean info = baseInfoList.get(0);
                Utils.autoSpeakWord(getContext(), info);
            }
        }

        // 加入单词本
        if (mIsLocalEmpty && !xiaobaiBean.isCn && xiaobaiBean.translateType == 1) {
            // Runs only when no local result was shown, so a word already handled by
            // showLocalResult is not added or updated twice.
            if (!mIsFontRefresh && this.isAutoAddToWordBook()) {
                // 开启了自动加入生词本
                this.addToWordBook(xiaobaiBean);
            }
            // Outside recite mode the local explanation is overwritten with the meaning and symbol
            // from the server.
            if (!mIsRecite) //背单词里不加入
            {
                ReciteSaveWordBean bean = Utils.getExplainAndInsert(xiaobaiBean.baseInfo);
                DBManage.getInstance(getContext())
                        .updateWordExplainAll(mCurrentWord, bean.meaning, bean.symbol);
            }
        }

        mResultTopWordHandler.doIt(xiaobaiBean);
        //单词显示——改变状态
        mTranslateResultSpellingCorrectorHandler.doIt(json.optString("spellingCorrector"));
        // Builds the list: the meaning first, then the network dictionaries, then this word's
        // feedback bean, which is created once and reused. When a local page is already shown, the
        // three-argument setData refreshes it. Chinese input or a translation gets language
        // defaults zh to en when the server leaves them empty.
        OnViewCreatedListener viewCreatedListener = (position) ->
        {
            TranslateFeedBackBean fb;
            List<Object> data = new ArrayList<>();
            data.add(xiaobaiBean);
            Pair<List<Object>, List<Object>> pair = checkOtherNetDict(xiaobaiBean);
            data.addAll(pair.first);

            if (translateWords.containsKey(mCurrentWord)) {
                fb = translateWords.get(mCurrentWord);
                data.add(fb);
            } else {
                fb = new TranslateFeedBackBean(xiaobaiBean.translateType);
                data.add(fb);
                translateWords.put(mCurrentWord, fb);
            }

            if (mNewTranslateResultBaseFragment == null) {
                return;
            }
            mNewTranslateResultBaseFragment.setWord(mCurrentWord);
            mNewTranslateResultBaseFragment.setRecite(mIsRecite);

            if (mIsLocalEmpty) {
                mNewTranslateResultBaseFragment.setData(data, xiaobaiBean);
            } else {
                mNewTranslateResultBaseFragment.setData(data, true, xiaobaiBean);
            }

            boolean isCn = xiaobaiBean.isCn || xiaobaiBean.translateType == 2;
            mTranslateResultIsTranslateHandler.doIt(isCn);
            if (isCn) {
                if (Utils.isNull2(xiaobaiBean.from)) {
                    xiaobaiBean.from = "中文";
                    xiaobaiBean.enFrom = "zh";
                }
                if (Utils.isNull2(xiaobaiBean.to)) {
                    xiaobaiBean.to = "英语";
                    xiaobaiBean.enTo = "en";
                }
                mTranslateResultIsTranslateHandler.setData(xiaobaiBean.from, xiaobaiBean.to, languageBeanPositions, languageBeans, fromLanguageBeans, fromLanguageBeanPositions, xiaobaiBean.enFrom, xiaobaiBean.enTo);

                fb.enFrom = xiaobaiBean.enFrom;
                fb.enTo = xiaobaiBean.enTo;
                fb.translateResult = xiaobaiBean.getMeaning();
                fb.fanyiReqid = xiaobaiBean.fanyiReqid;
                fb.fanyiVersion = xiaobaiBean.fanyiVersion;

            }

            mTranslateResultIsTranslateHandler.setTranslateResult(xiaobaiBean.getOnlyAllMean());

            // The extra-dictionary request runs on its own thread and only when no language switch
            // is in progress. Its result is posted back to the main thread and checks
            // mIsTranslating again, since a switch may begin while the request is in flight.
            if (Utils.isNetConnectNoMsg(mContext)) {
                if (!mIsTranslating) {
                    new Thread(() -> startRequestDictionary(xiaobaiBean.isTikWord, new IOnDictionaryResult() {
                        @Override
                        public void onResult(JSONObject object) {
                            mHandler.post(() -> {
                                transferADData(object.optJSONArray("feeds"), data, xiaobaiBean);
                                if (mIsTranslating) {
                                    return;
                                }
                                boolean isChanged = false;
                                // Text-link data is reset only for words without video. The list
                                // is redrawn only when one of the updates reports a change.
                                if (!xiaobaiBean.isTikWord) {
                                    isChanged = mNewTranslateResultBaseFragment.setTextLinkData(null);
                                }

                                boolean isSmallChange = false;
                                if (!object.isNull("smallAd")) {
                                    isSmallChange = false;
                                }
                                JSONObject wordScenes = object.optJSONObject("wordScenes");
                                boolean isWordSpeak = false;
                                isWordSpeak = mNewTranslateResultBaseFragment.setSituationData(wordScenes);
                                if (isChanged || isSmallChange || isWordSpeak) {
                                    mNewTranslateResultBaseFragment.notifyDataSetChanged();
                                }
                            });
                        }
                    })).start();
                }
            }
        };
        // A new page is built only while the fragment is attached. When a local page exists, the
        // current base fragment is reused and filled directly.
        if (mIsLocalEmpty) {
            if (isAdded()) {
                if (xiaobaiBean.isCn || xiaobaiBean.translateType == 2 || mIsRecite) {
                    initBottomLayoutWithoutViewPager(viewCreatedListener);
                } else {
                    initBottomLayoutWithViewPager(viewCreatedListener, xiaobaiBean);
                }
            }
        } else {
            viewCreatedListener.onComplete(0);
        }

        // The mCollinsFragment page also receives the net result, because it is only created for
        // tab layouts.
        if (mCollinsFragment != null) {
            mCollinsFragment.doIt(xiaobaiBean);
        }

        // The last flag is true only for word entries, translationType 1.
        mModel.insertOrUpdateWordInfo(mCurrentWord, xiaobaiBean.getMeaning(), xiaobaiBean.getStrSymbol(), true, (1 == xiaobaiBean.translateType));
        mIsFontRefresh = false;
    }

    /**
     * Returns the network dictionaries to show, in the user's order, plus the ones that have data
     * but are not shown in the result. For SDK callers, id 18 is moved to the front and marked
     * "sdk", so it appears even when the user hid it: ["5","1"],["18","0"] becomes
     * ["18","sdk"],["5","1"].
     */
    private Pair<List<Object>, List<Object>> checkOtherNetDict(TranslateResultXiaobaiBean xiaobaiBean) {
        ArrayList<String[]> dicListSort = handlerSortString();
        if (mIsFromSdk) {
            int indexFrom = -1;
            for (int i = 0; i < dicListSort.size(); i++) {
                if (dicListSort.get(i)[0].equals("18")) {
                    indexFrom = i;
                    break;
                }
            }
            if (indexFrom >= 0) {
                dicListSort.remove(indexFrom);
            }
            dicListSort.add(0, new String[]{"18", "sdk"});
        }
        LjFatherBean ljFatherBean = new LjFatherBean();
        List<Object> resultList = new ArrayList<>();
        List<Object> resultEmptyList = new ArrayList<>();
        for (String[] ss : dicListSort) {
            DictFatherBean dictItem = BeanFactory.getTheBeanById(Integer.parseInt(ss[0]));
            if (dictItem != null && (dictItem.isHasShiyi() && ("sdk".equals(ss[1]) || dictItem.isShow()))) {
                WordDataStore.parseData(mCurrentWord, json);
                WordDataStore.parseData(mCurrentWord, mWordLine);
                // Sentence dictionaries 0, 20, 15, 16 and 19 are merged into one group entry,
                // which is added only if at least one is shown and has data. The Ctbh entry
                // appears only when the result has word forms. Bean 17 is removed from the list at
                // the end.
                if (dictItem.isNeedShowInSearchResult()) {  //如果没区分网络和本地的词典
                    if (dictItem instanceof LjFatherBean) {  //例句词典
                        addLj(0, ljFatherBean);
                        addLj(20, ljFatherBean);
                        addLj(15, ljFatherBean);
                        addLj(16, ljFatherBean);
                        addLj(19, ljFatherBean);
                        if (ljFatherBean.ljMap != null && ljFatherBean.ljMap.size() > 0) {
                            resultList.add(ljFatherBean);
                        }
                    } else if (dictItem instanceof Ctbh) {
                        if (xiaobaiBean.exchange != null) {
                            //保存词态变化
                            ((Ctbh) dictItem).setWordExchange(xiaobaiBean.exchange);
                            resultList.add(dictItem);
                        }

                    } else {
                        resultList.add(dictItem);
                    }
                } else {
                    resultEmptyList.add(dictItem);
                }
            }
        }
        DictFatherBean exampleSentenceBean = BeanFactory.getTheBeanById(17);
        if (resultList.contains(exampleSentenceBean)) {
            resultList.remove(exampleSentenceBean);
        }
        return new Pair<>(resultList, resultEmptyList);
    }

    /**
     * @param wordLine 从wordLine 获取id
     * @return 本地数据字典获取自定排序后按行展示
     */
    private Pair<List<Object>, List<Object>> checkOtherLocalDict(WordLine wordLine, TranslateResultXiaobaiBean xiaobaiBean) {
        // Matches local dictionaries to beans after clearing every content flag. A local
        // dictionary whose bean the user hides is deleted from the word line. The synonym and
        // antonym section is deleted only when neither of the two is shown. Beans are then visited
        // in the user's order; ids that are not numbers are skipped, and bean 2 skips local
        // parsing.
        List<Object> resultList = new ArrayList<>();
        List<Object> resultEmptyList = new ArrayList<>();
        List<DicInfo> dic2Remove = new ArrayList<>();
        BeanFactory.setAllBeanNoShiyi();
        BeanFactory.clearAllBeanJsonAndWordline(mCurrentWord);
        boolean isHaveTyc = false;
        boolean isHaveFyc = false;
        for (int i = 0; i < wordLine.size(); i++) {
            // substring(1) drops the first character of the stored dictionary name before the
            // names below are compared.
            String dicName = wordLine.DictAt(i).getDicName().substring(1);
            if ("英汉例句".equals(dicName) || "汉英例句".equals(dicName)) {
                DictFatherBean bean = BeanFactory.getTheBeanByName(getString(R.string.dic_jdlj));
                if (bean.isShow()) {
                    bean.setHasShiyi(true);
                } else {
                    dic2Remove.add(wordLine.DictAt(i));
                }
            }
            if ("同反义词".equals(dicName)) {
                boolean tyc = Utils.isTYC(mContext, wordLine, null, null);
                if (tyc) {
                    DictFatherBean tycf = BeanFactory.getTheBeanByName(getString(R.string.dic_tyc));
                    if (tycf.isShow()) {
                        tycf.setHasShiyi(true);
                        isHaveTyc = true;
                    }
                }
                boolean fyc = Utils.isFYC(mContext, wordLine, null, null);
                if (fyc) {
                    DictFatherBean fycf = BeanFactory.getTheBeanByName(getString(R.string.dic_fyc));
                    if (fycf.isShow()) {
                        fycf.setHasShiyi(true);
                        isHaveFyc = true;
                    }
                }
                if (!isHaveTyc && !isHaveFyc) {
                    dic2Remove.add(wordLine.DictAt(i));
                }
            }
            if ("英英词典".equals(dicName)) {
                DictFatherBean bean = BeanFactory.getTheBeanByName(getString(R.string.dic_ee));
                if (bean.isShow()) {
                    bean.setHasShiyi(true);
                } else {
                    dic2Remove.add(wordLine.DictAt(i));
                }
            }
            if ("词根词典".equals(dicName)) {
                DictFatherBean bean = BeanFactory.getTheBeanByName(getString(R.string.dic_cgcz));
                if (bean.isShow()) {
                    bean.setHasShiyi(true);
                } else {
                    dic2Remove.add(wordLine.DictAt(i));
                }
            }
            if ("词组词典".equals(dicName)) {
                DictFatherBean bean = BeanFactory.getTheBeanByName(getString(R.string.dic_czdp));
                if (bean.isShow()) {
                    bean.setHasShiyi(true);
                } else {
                    dic2Remove.add(wordLine.DictAt(i));
                }
            }
        }

        for (DicInfo d : dic2Remove) {
            wordLine.delDicInfo(d);
        }
        LjFatherBean ljFatherBean = new LjFatherBean();
        ArrayList<String[]> sortList = handlerSortString();
        for (String[] ss : sortList) {
            // id不是数字时跳过
            int id;
            try {
                id = Integer.parseInt(ss[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            }

            DictFatherBean dictItem = BeanFactory.getTheBeanById(id);
            if (dictItem instanceof Ctbh) {
                if (xiaobaiBean.exchange != null) {
                    ((Ctbh) dictItem).setWordExchange(xiaobaiBean.exchange);
                    dictItem.setHasShiyi(true);
                }
            }
            if (dictItem == null) {
                continue;
            }
            if (dictItem.isHasShiyi() || dictItem instanceof LjFatherBean) {
                if (dictItem.getId() != 2) {
                    WordDataStore.parseData(mCurrentWord, wordLine);
                }
                if (dictItem.isNeedShowInSearchResult()) {
                    if (dictItem instanceof LjFatherBean) {
                        addLj(0, ljFatherBean);
                        addLj(20, ljFatherBean);
                        addLj(15, ljFatherBean);
                        addLj(16, ljFatherBean);
                        addLj(19, ljFatherBean);
                        if (ljFatherBean.ljMap != null && ljFatherBean.ljMap.size() > 0) {
                            resultList.add(ljFatherBean);
                        }
                    } else {
                        resultList.add(dictItem);
                    }
                } else {
                    resultEmptyList.add(dictItem);
                }
            }
        }

        return new Pair<>(resultList, resultEmptyList);
    }

    /**
     * @return 计算简明页数据排列顺序的方法, String[] 0-字典id, 1-字典是否选中 1或0
     */
    private ArrayList<String[]> handlerSortString() {
        // Each entry is a pair: [0] is the dictionary id and [1] whether it is selected ("1" or
        // "0").
        String sortString = BeanFactory.getShowingDicts();

        ArrayList<String[]> dicids = Utils.dictShowStringToArrayList(sortString);

        return dicids;
    }


    /**
     * 初始化本地单词库
     */
    private void initTranslateModel() {
        // Loads the local word data that searchLocalData reads.
        mModel = TranslateModel.getInstance();
        mModel.preload();
    }


    /**
     * 检查离线缓存
     */
    private String checkCache() //检查离线缓存数据
    {
        // The file name is the MD5 of the V2 URL plus the word, the same key requestNet passes to
        // cache(), so this reads the reply cached for this exact word. The file is read in 10 KB
        // chunks; a missing file or a read error returns "".
        String m5d = MD5Calculator.calculateMD5(Const.SEARCH_NET_WORD_NEW_URL_V2 + mCurrentWord);
        String json = "";
        File f = new File(OkHttpUtils.getInstance().getCachePath(), m5d);
        if (f.exists()) {
            try {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(f));
                byte[] readByte = new byte[10240];
                int i;
                while ((i = inputStream.read(readByte)) != -1) {
                    result.write(readByte, 0, i);
                }
                inputStream.close();

                // 读完后整体解码, 避免多字节字符被缓冲区截断
                json = result.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * @param sArray
     * @param nArray
     * @return 比较原始数据web词典是否改变对比
     * String[] 0-字典id, 1-字典是否选中 1或0
     */
    private boolean isDicChanged(ArrayList<String[]> sArray, ArrayList<String[]> nArray) {
        boolean bRet = false;
        Set<String> ss = new HashSet<>();
        for (String[] s : sArray) {
            if (s[1].equals("1"))
                ss.add(s[0]);
        }
        int s = ss.size();
        for (String[] n : nArray) {
            if (n[1].equals("1"))
                ss.add(n[0]);
        }
        int ns = ss.size();
        if (ns > s) {
            bRet = true;
        }
        return bRet;
    }


    /**
     * 检查加入生词本情况
     */
    private void checkInNote() {
        mModel.asyncCheckInNote(mCurrentWord);
    }

    /**
     * 网络请求结果
     *
     * @param request
     * @param result
     */
    @Override
    public void netResult(final RequestEntry request, final Object result) {

        // Replies carry the word they were requested for. A reply for "dog" that arrives after the
        // user moved on to "cat" is dropped. A null request, as from the offline cache, skips this
        // check.
        if (request != null && !Utils.isNull(request._id)) {
            if (!request._id.equals(mCurrentWord)) {

                return;
            }
        }
        if (isAdded()) {
            mLoadingDialog.dismiss();
        }
        final String resultstring = (String) result;
        // Local cache reads have no request and count as full page updates.
        final boolean needUpdateSearchTimes = request == null || request.needUpdateSearchTimes;
        if (TextUtils.isEmpty(resultstring)) {
            handleNoResult(needUpdateSearchTimes);
            return;
        }
        if (resultstring.length() == 0) {
            handleNoResult(needUpdateSearchTimes);
            return;
        }
        checkInNote();
        // Parsing runs on the main thread. Every dictionary bean gets a fresh content flag: Ctbh
        // from baesInfo.exchange, sentence groups always, and the rest by whether the reply has
        // their tag key. A translate_type of 3 is handled as no result.
        mHandler.post(() -> {
            if (mContext == null) return;
            try {
                BeanFactory.setAllBeanNoShiyi();
                JSONObject jsonobj = new JSONObject(resultstring);
                json = jsonobj.getJSONObject("message");
                if (json != null) {
                    List<DictFatherBean> beanList = BeanFactory.getStaticBeanList();
                    for (DictFatherBean s : beanList) {
                        if (s instanceof Ctbh) {
                            if (json.optJSONObject("baesInfo") != null && (!json.optJSONObject("baesInfo").isNull("exchange"))) {
                                s.setHasShiyi(true);
                            } else {
                                s.setHasShiyi(false);
                            }
                        } else if (s instanceof LjFatherBean) {
                            s.setHasShiyi(true);
                        } else {
                            if (!json.isNull(s.getTag())) {
                                s.setHasShiyi(true);
                            } else {
                                s.setHasShiyi(false);
                            }
                        }
                    }
                    if (!json.isNull("baesInfo") && json.optJSONObject("baesInfo").optInt("translate_type") != 3) {
                        showNetResult(needUpdateSearchTimes);
                    } else {
                        handleNoResult(needUpdateSearchTimes);
                    }
                    // Saving the list sent here lets createPostRequest leave it out next time when
                    // it has not changed.
                    if (!Utils.isNull(tempList) && getActivity() != null) {
                        SharedPreferencesHelper.setString(getActivity(), "last_dict_list", tempList);
                    }
                } else {
                    handleNoResult(needUpdateSearchTimes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handleNoResult(needUpdateSearchTimes);
            }
        });
    }


    /**
     * 获取词典id的字符串，例如：100,1,2等
     */
    private String getNetDictID() {
        // Builds "100," and then each shown dictionary's net id with a trailing comma, for example
        // "100,1,2,". Synonym and antonym beans use isRealShow. Beans that are hidden or have no
        // net id, plus the sentence and exam beans, are skipped. Any exception stops the loop and
        // returns what has been built so far.
        StringBuffer netid = new StringBuffer();
        netid.append("100,");
        try {
            LinkedHashMap<String, String> map = BeanFactory.getDefaultShowingDictsMap();
            if (map != null && map.size() > 0) {
                for (String id : map.keySet()) {
                    DictFatherBean bean = BeanFactory.getTheBeanById(Integer.parseInt(id));
                    if (bean instanceof Tyc) {
                        if (!((Tyc) bean).isRealShow()) {
                            continue;
                        }
                    } else if (bean instanceof Fyc) {
                        if (!((Fyc) bean).isRealShow()) {
                            continue;
                        }
                    } else if (!bean.isShow() || bean.getNetDictId().isEmpty()) {
                        continue;
                    }

                    if (bean instanceof Jdlj || bean instanceof Gklj
                            || bean instanceof Cet4ZT || bean instanceof Cet6ZT
                            || bean instanceof KaoyanZT) {
                        continue;
                    }
                    netid.append(bean.getNetDictId() + ",");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netid.toString();
    }

    /**
     * Builds the GET URL for the identity check, signed with the word label, client 1, the
     * timestamp and "identityContentJudge".
     */
    private String createIdentityCheckPostRequest() {
        StringBuffer sb;
        String identityCheckUrl = Const.NEW_IDENTITY_CHECK_URL;
        int clientIdentity = 1;
        sb = new StringBuffer().append(identityCheckUrl).append("?client=").append(clientIdentity);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = Utils.getSign("word", String.valueOf(clientIdentity), timestamp, "identityContentJudge");
        sb.append("&timestamp=").append(timestamp).append("&sign=").append(sign)
                .append("&uuid=").append(Utils.getUUID(mContext))
                .append("&sv=").append("android").append(Build.VERSION.RELEASE)
                .append("&v=").append(KCommand.GetVersionName(mContext))
                .append("&uid=").append(Utils.getUID(mContext))
                .append("&word=").append(mCurrentWord)
                .append("&identity=").append(Utils.getV10Identity());

        return sb.toString();
    }


    /**
     * 创建post参数
     */
    private LinkedHashMap<String, String> createPostRequest() {
        // Adds ",7" in place of the trailing comma, plus ",24" for SDK callers: "100,1,2," becomes
        // "100,1,2,7". If the list matches the saved "last_dict_list" it is blanked and not sent.
        // isChangeTo is sent once and reset. translateType is "0" only when from equals 1,
        // otherwise "-1". The signature is added last, over the finished map.
        LinkedHashMap<String, String> params;
        String strWord = URLEncoder.encode(mCurrentWord);
        tempList = getNetDictID();    //词典ID例如，100,1,2等
        tempList = tempList.subSequence(0, tempList.length() - 1) + ",7" +
                (mIsFromSdk ? ",24" : "");
        String dictListOld = SharedPreferencesHelper.getStringValue(KApp.getApplication(), "last_dict_list");
        if (tempList.equals(dictListOld)) {
            tempList = "";
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        params = new LinkedHashMap<String, String>();

        params.put("client", "1");
        if (!Utils.isNull(tempList))
            params.put("list", tempList);
        params.put("timestamp", timestamp);
        params.put("isChangeTo", isChangeTo + "");
        isChangeTo = 0;              //重置默认值zh
        params.put("sign", Utils.getSign("word", "1", timestamp));
        params.put("uuid", Utils.getUUID(getActivity()));
        String sv = "android" + Build.VERSION.RELEASE;
        params.put("sv", sv);
        params.put("v", KCommand.GetVersionName(mContext));
        params.put("uid", Utils.getUID(getActivity()));
        String translateType = "-1";
        if (mTranslateFromXiaomi == 1) {
            translateType = "0";
        }
        params.put("translateType", translateType);
        params.put("identity", Utils.getV10Identity() + "");


        String key = "your-app-key";
        params.put("key", key);
        params.put("word", strWord);
        String secret = Crypto.getOxfordDownloadSecret();
        String signature = Utils.getSignatureWithPath(params, Const.SEARCH_NET_WORD_NEW_URL_V2, secret, true);
        params.put("signature", signature);

        return params;
    }


    private void requestNet(final boolean needUpdateSearchTimes) {
        // Builds and sends the request on a new thread. The callback keeps the word current at
        // request time as its _id, which netResult uses to drop stale replies. A network error
        // arrives as an empty string and is handled as no result.
        new Thread(() -> {
            String md5 = MD5Calculator.calculateMD5(Const.SEARCH_NET_WORD_NEW_URL_V2 + mCurrentWord);
            TranslateStringCallback callback = new TranslateStringCallback(mContext) {

                @Override
                public void onResponse(String result) {
                    if (mContext == null) {
                        return;
                    }
                    netResult(new RequestEntry(_id, needUpdateSearchTimes), result);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    netResult(new RequestEntry(_id, needUpdateSearchTimes), "");
                }

            };
            callback.needUpdateSearchTimes = needUpdateSearchTimes;
            callback._id = mCurrentWord;
            LinkedHashMap<String, String> post = createPostRequest();
            OkHttpUtils
                    .get()
                    .url(Const.SEARCH_NET_WORD_NEW_URL_V2)
                    .params(post)
                    .build()
                    .cache(md5)
                    .execute(callback);
        }).start();
    }

    @Override
    public void onDestroyView() {
        // Closes the loading dialog so it does not outlive the view it was shown over.
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters with the same id used in onCreate, clears this context's hyperlink entries
        // and stops word speech.
        super.onDestroy();
        NetManage.getInstence().unRegisterNet(REGISTER_ID, this);
        clearHyperParams();
        stopMediaPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause turns hyperlink coloring off and clears the current fragment name; onResume sets
        // both again.
        KApp.getApplication().hyperLinkIsColor = false;
        KApp.getApplication().setCurrentFragmentName("");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reconnects the model's view callback to the suggestion handler on every resume, in
        // search mode only.
        if (mTranslateResultSearchIndexHandler != null)
            mModel.setViewCallback(mTranslateResultSearchIndexHandler);

        // Repeats the lookup when the dictionary selection changed while away. If no word has been
        // looked up yet, preTranslate returns at once on the empty word.
        if (!mLastDictShowStr.equals(BeanFactory.getShowingDicts())) {
            preTranslate(mCurrentWord);
        }


        KApp.getApplication().hyperLinkIsColor = true;
        KApp.getApplication().setCurrentFragmentName("TranslateFragment");

        // The "13" path entry is added on resume while visible, and also whenever the fragment
        // becomes visible.
        if (getUserVisibleHint())
            KApp.getApplication().addBuyPath("13");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            KApp.getApplication().addBuyPath("13");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Removes both hyperlink entries stored under this context's hash code.
     */
    private void clearHyperParams() {
        KApp.getApplication().removeHyperLinkWord(mContext.hashCode());
        KApp.getApplication().removeHyperLinkOther(mContext.hashCode());
    }


    /**
     * @param needUpdateSearchTimes 无结果的处理逻辑
     */
    private void handleNoResult(boolean needUpdateSearchTimes) {
        // Sends the no-result event every time and clears the font-refresh flag. When a local page
        // is already shown, only the loading placeholder is removed. Otherwise the page is
        // replaced: online with the no-result view, offline with an alert whose button opens
        // settings.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("search_common_show")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("directory_type", "common")
                .eventParam("autospeak", getAutoSpeakStatString())
                .eventParam("from", mStatFrom)
                .eventParam("no_result", true)
                .build());

        if (mIsFontRefresh) {
            mIsFontRefresh = false;
        }
        mHandler.post(() -> {
            if (!needUpdateSearchTimes) {
                if (mNewTranslateResultBaseFragment != null) {
                    mNewTranslateResultBaseFragment.removeLoadingItem();
                }
                return;
            }
            mTranslateResultMainContainer.removeAllViews();
            hideBottomControl();
            if (Utils.isNetConnectNoMsg(mContext)) {
                LayoutInflater.from(mContext).inflate(R.layout.layout_translate_result_no_result_at_all, mTranslateResultMainContainer, true);
                Utils.addIntegerTimesAsync(KApp.getApplication(), "translation-null", 1);
            } else {
                showAlertForNetwork(R.string.ui_load_fail_no_net, R.string.alert_network_checksetting_btn_text,
                        () -> Utils.startSettings(mContext));
            }
        });
    }

    /**
     * Inflates the alert into the main container on the main thread. The button posts its action
     * instead of running it inside the click.
     */
    private void showAlertForNetwork(int messageId, int buttonTextId, Runnable btnOnClick) {
        mHandler.post(() -> {
            String message = getString(messageId);
            String btnText = getString(buttonTextId);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_translate_result_no_net_at_all, mTranslateResultMainContainer, true);
            ((TextView) view.findViewById(R.id.alert_network_tv)).setText(message);
            Button btn = ((Button) view.findViewById(R.id.alert_network_btn));
            btn.setText(btnText);
            btn.setOnClickListener(v -> v.post(btnOnClick));
        });
    }


    /**
     * Requests extra dictionaries and feed items for the current word. Parameters are sorted and
     * signed over the plain word, and the word is encoded afterwards. Any earlier request with the
     * "dictionary" tag is cancelled first, so the latest request supersedes earlier ones. The
     * reply is parsed on another thread, and the callback fires only for status 0 with a message.
     */
    private void startRequestDictionary(boolean isHaveVideo, final IOnDictionaryResult callback) {
        String encodeWord = "";
        try {
            encodeWord = URLEncoder.encode(mCurrentWord, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new TreeMap<>();
        params.put("client", "1");
        params.put("typeList", "3,21");
        params.put("word", mCurrentWord);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("uuid", Utils.getUUID(mContext));
        params.put("uid", Utils.getUID(mContext));
        params.put("v", KCommand.GetVersionName(mContext));
        params.put("sv", "android" + Build.VERSION.RELEASE);
        params.put("list", "3,6");
        params.put("isHaveVideo", !isHaveVideo ? "0" : "1");
        params.put("key", "your-app-key");
        params.putAll(Utils.getAllThirdAdParams());
        params.put("identity", Utils.getV10Identity() + "");
        String sign = Utils.getSignatureWithPath(params, Const.NET_SEARCH_OTHER, Crypto.getOxfordDownloadSecret());

        params.put("word", encodeWord);
        cancelDictionaryRequest();
        OkHttpUtils.get().url(Const.NET_SEARCH_OTHER)
                .params(params)
                .addParams("signature", sign)
                .tag("dictionary")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response) {
                        new Thread(() -> {
                            JSONObject object;
                            try {
                                object = new JSONObject(response);
                                if (object.optInt("status", -1) == 0) {
                                    JSONObject message = object.optJSONObject("message");
                                    if (message != null) {
                                        if (callback != null) {
                                            callback.onResult(message);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }
                });
    }

    /**
     * Called from a background thread; implementations post their UI work, as showNetResult does.
     */
    public interface IOnDictionaryResult {
        void onResult(JSONObject object);
    }

    /**
     * Cancels every pending request tagged "dictionary", the same tag startRequestDictionary sets.
     */
    private void cancelDictionaryRequest() {
        OkHttpUtils.getInstance().cancelTag("dictionary");
    }

    /**
     * A missing "feeds" array adds nothing.
     */
    private void transferADData(JSONArray feeds, List<Object> data, TranslateResultXiaobaiBean translateResultXiaobaiBean) {
        if (feeds == null) {
            return;
        }
        for (int i = 0; i < feeds.length(); i++) {
            JSONObject item = feeds.optJSONObject(i);
            transferADDataItem(item, data, translateResultXiaobaiBean);
        }
    }

    private void transferADDataItem(final JSONObject ad, final List<Object> data, final TranslateResultXiaobaiBean translateResultXiaobaiBean) {
        // Items that cannot be turned into a stream object are skipped. A finished APK download
        // removes that item from the list.
        final ADStream bean = Utils.createAdStreamObject(ad);
        if (bean == null) {
            return;
        }
        bean.setOnApkDownloadComplete(() -> mHandler.post(() -> mNewTranslateResultBaseFragment.removeItem(bean)));
        int location = bean.mBean.location;
        if (location <= 0) {
            location = 1; //位置不填或者为 0 时显示在头部下端
        }
        // The item is inserted only when location does not exceed the list size. With 3 items,
        // location 3 appends it and location 5 skips it. The same list is then pushed again,
        // unless a language switch is in progress.
        if (data.size() >= location) {
            data.add(location, bean);
        }
        mHandler.post(() ->
        {
            if (mIsTranslating) {
                return;
            }
            mNewTranslateResultBaseFragment.setData(data, true, translateResultXiaobaiBean);
        });
    }

    private Set<Integer> checkLabelTogether(List<Object> data) {
        Set<Integer> labels = new TreeSet<>(); // 按词典id归类标签
        for (Object d : data) {
            if (d instanceof DictFatherBean) {
                DictFatherBean bean = (DictFatherBean) d;
                if (bean.getId() == 15 || bean.getId() == 16) {
                    continue;
                }
                if (bean.getId() == 3 || bean.getId() == 4 || bean.getId() == 7)
                    labels.add(1);
                else if (bean.getId() == 10 || bean.getId() == 6)
                    labels.add(2);
                else if (bean.getId() == 11)
                    labels.add(3);
                else if (bean.getId() == 8)
                    labels.add(4);
                else if (bean.getId() == 12)
                    labels.add(5);
                else if (bean.getId() == 5)
                    labels.add(6);
            }
        }

        return labels;
    }

    /**
     * Chooses which flags newInstance writes into the arguments.
     */
    public enum TranslateResultType {
        INDEX_RESULT, RECITE_RESULT, WORD_DETAIL_RESULT, FLOATING_RESULT, WORD_FONT_REFRESH ;
    }

    /**
     * Back is consumed when an open hyperlink view or notice window is closed, and the hyperlink
     * view is checked first. Returning false leaves back handling to the caller.
     */
    public boolean interruptOnBackPress() {
        if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
            return true;
        }
        if (KApp.getApplication().mNoticeWindow != null) {
            KApp.getApplication().mNoticeWindow.closeWindow(mContext);
            return true;
        }
        return false;
    }

    /**
     * Preference key holding the name of the last tab shown, read by each page's onComplete.
     */
    private static final String LAST_TAB = "last_tab";

    /**
     * Auto-add is on only when the stored "auto_history" value is exactly 1.
     */
    private boolean isAutoAddToWordBook() {
        int auto = Utils.getInteger(mContext, "auto_history", 0);
        return auto == 1;
    }

    /**
     * Always off in recite mode, otherwise read from "translate_auto_speak".
     */
    private boolean isAutoSpeak() {
        if (this.mIsRecite) {
            return false;
        }
        int auto = Utils.getInteger(mContext, "translate_auto_speak", 0);
        return (auto == 1);
    }

    /**
     * Adds the word to the auto-save book, or to the default book when the stored name cannot be
     * found, and saves that default name back. A word already in the book is left alone. After
     * inserting, a stored name that is not among the books fetched is cleared, and the snackbar
     * shows the default name instead. Its action opens the book dialog for this word.
     */
    public void addToWordBook(TranslateResultXiaobaiBean xiaobaiBean) {
        if (mIsRecite) {
            return;
        }
        DBManage manage = DBManage.getInstance(mContext);
        String selectBook = Utils.getString(mContext, "auto_save_book_name", KApp.getApplication().getString(R.string.wordactivity_mybook));
        int bookId = DBManage.getInstance(getContext()).getBookIdFromName(selectBook);
        if (bookId == Integer.MIN_VALUE) {
            String defaultBook = KApp.getApplication().getString(R.string.wordactivity_mybook);
            Utils.saveString(mContext, "auto_save_book_name", defaultBook);
            bookId = DBManage.getInstance(getContext()).getBookIdFromName(defaultBook);
        }
        boolean isInserted = manage.fetchNewWordExist(xiaobaiBean.word, bookId);
        if (isInserted) {
            return;
        }

        mModel.setInNote(xiaobaiBean.word, true);
        manage.insertNewWord(xiaobaiBean.word, xiaobaiBean.getMeaning(), xiaobaiBean.getStrSymbol(), bookId, "queryresult");
        String defaultName = Utils.getString(mContext, "auto_save_book_name", "");
        List<BookBean> books = DBManage.getInstance(mContext).fetchNoDeleteAndNoSystemGlossary("");
        boolean bDefault = true;
        for (BookBean b : books) {
            if (defaultName.equals(b.getBookName())) {
                bDefault = false;
                break;
            }
        }
        if (bDefault) {
            defaultName = "";
            Utils.saveString(mContext, "auto_save_book_name", defaultName);
            defaultName = KApp.getApplication().getString(R.string.wordactivity_mybook);
        }
        String msg = String.format(getResources().getString(R.string.add_new_word_sucess), Utils
                .getString
                        (mContext, "auto_save_book_name", defaultName));
        KSnackBar.showSnackBar(mBinding.getRoot(), msg, "修改", v -> {
            try {
                if (!isAdded()) {
                    return;
                }
                List<String> wordList = new ArrayList<String>(1);
                wordList.add(xiaobaiBean.word);
                WordAddToBookDialog dialog = new WordAddToBookDialog(wordList, false, result ->
                {
                });
                dialog.show(getChildFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Adds a sentence bean to the group only when it is shown and has content; beans with the same
     * name replace each other in the map.
     */
    private void addLj(int id, LjFatherBean lj) {
        DictFatherBean bean = BeanFactory.getTheBeanById(id);
        if (bean.isShow() && bean.isHasShiyi()) {
            lj.ljMap.put(bean.getName(), bean);
        }
    }

    /**
     * Reports "active" only when "translate_auto_speak" is 1.
     */
    private String getAutoSpeakStatString() {
        int auto = Utils.getInteger(getContext(), "translate_auto_speak", 0);
        if (auto == 1) {
            return "active";
        }
        return "notactive";
    }

    /**
     * Holds the tab bar, the bottom page container and the root of the result layout, which is
     * built once and reused. The feedback icon opens the error-report screen.
     */
    class MainContainerHolder {
        //主容器的三部分
        View mViewTabsLayout;
        ViewGroup mBottomContainer;
        View ivFeedback;

        View mView; //状态条+主页面，不含底部

        public MainContainerHolder(View view) {
            //对应每一部分赋值
            mViewTabsLayout = view.findViewById(R.id.ll_tabs);
            mBottomContainer = view.findViewById(R.id.bottom_container);
            this.mView = view;
            ivFeedback = mView.findViewById(R.id.iv_feedback_v11);
            ivFeedback.setOnClickListener(v -> {
                onFeedbackClick();
            });

        }

    }
}

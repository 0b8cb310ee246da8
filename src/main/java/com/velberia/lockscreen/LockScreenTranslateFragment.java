package com.velberia.lockscreen;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.accessibility.AccessStartActivity;
import com.velberia.accessibility.phone.PhoneUtils;
import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.SearchIndexBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.comui.LockScreenView;
import com.velberia.interfaces.IMainViewController;
import com.velberia.interfaces.IOnlyGetNetBaseInfo;
import com.velberia.interfaces.ISoftInputStateChangeListener;
import com.velberia.sqlite.DBManage;
import com.velberia.util.ExpirationCache;
import com.velberia.util.TranslateModel;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import com.velberia.searchengine.WordLine;

/**
 * The fragment is its own callback for three roles. It is the TranslateModel view callback
 * (candidate lists and translate requests), a soft-input state listener registered with the
 * application under its hashCode, and an IMainViewController handed to the candidate adapter and
 * the wordbook check.
 */
public class LockScreenTranslateFragment extends BaseFragment implements ISoftInputStateChangeListener,
        TranslateModel.ViewCallback, IMainViewController {
    private static final String TAG = "LockScreenTranslate";

    /**
     * Upper bound on characters sent for translation. Both handleInput and doTranslate cut longer
     * input, so a 1500-character paste is handled as its first 1024 characters.
     */
    public static final int TRANSLATE_WORD_MAX_LENGTH = 1024;

    private static final boolean DEBUG_SOFTINPUT = false;

    private LockScreenView.OnLockScreenBackListener backPressListener;

    private LsIndexAdRelativeLayout adContainer;
    private View adTitle;
    private View adBottom;
    private RelativeLayout rlWordResultContainer;

    private EditText etIndexSearch;
    
    private View bottomBar2;

    private LsSearchIndexAdapter indexAdapter;

    private ListView lvIndex;

    private LinearLayout llNoResult;
    private LinearLayout llWordResult;
    private View suggestView;
    private ImageView addwordbookIv;
    
    private TextView gotoWordDetailTv;
    private TextView lockTitleTv1;
    private TextView lockTitleTv2;
    private TextView hideLockSettingTv;
    private ImageView wordresultsplitIv;
    private View blankView;
    
    private ImageView cameraIv;
    private ImageView inputIv;
    private ImageView clearAllIv;

    /**
     * Backing list shared with LsSearchIndexAdapter. It is only ever cleared and refilled in
     * place, under its own lock, so the adapter keeps seeing the same list object.
     */
    private ArrayList<SearchIndexBean> indexList;

    /**
     * True between animateHeader and hide. onInputCleared reopens the keyboard only while this is
     * set.
     */
    private boolean isShowing = false;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * fragment. Besides the keyboard retry message, it receives posts that move candidate results
     * and delayed UI steps back onto that thread, and it is exposed to the model through
     * getUIHandler.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOWSOFTINPUT: {
                    // 软键盘未弹出时反复尝试弹出
                    if (!softInputShow) {
                        ControlSoftInput.showSoftInput(mContext, etIndexSearch);
                        // The retry loop ends only when onSoftInputShow sets softInputShow. If the
                        // keyboard appears after three attempts, the message chain stops after the
                        // initial 100 ms delay plus roughly 3 × 40 ms.
                        mHandler.sendEmptyMessageDelayed(MSG_SHOWSOFTINPUT, 40);
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * When false, handleInput swallows the next non-empty input and sets it to true. onResume also
     * sets it to true.
     */
    public boolean resumed = false;
    /**
     * One-shot flag. While true, the next handleInput or showSearchIndex call only resets it to
     * false and returns without touching the candidate list.
     */
    private boolean isLoadingResult = false;

    private String mCurrentWord = "";
    /**
     * The input word most recently passed to showSearchIndex(String, ArrayList).
     */
    private String mIndexedWord = "";
    // selectedWordFromIndex 为从Index中选择出来的Word,不为空表示已经选择
    private String selectedWordFromIndex = null;
    public Dialog mLoadingDialog;
    /**
     * strSymbol and meaning are the phonetic symbol and meaning stored when the current word is
     * added to a wordbook. onBtnAddWordClicked blanks both when meaning is empty.
     */
    public String strSymbol;
    public String meaning;

    private TranslateModel mModel = null;

    private Context mContext;

    private static final String CLEAR_BUTTON = "clear_button";
    private static final String TRANSLATE_BUTTON = "translate_button";
    private final ArrayList<String> lastShowingIndexWords = new ArrayList<String>(); // 成员变量记忆上一次展示的 index
    // words， 防止搜索连续输入长词会出现卡顿

    private View mainView = null;
    /**
     * Pixel distance between the visible height measured without the keyboard and the reduced
     * height measured with it. onGlobalLayout recomputes it and uses it to lift the bottom bar and
     * pad the candidate list.
     */
    public int softinputMovement = 0;
    private boolean softInputShow = false;

    private static final int MSG_SHOWSOFTINPUT = 1;

    private static final int ANIMATION_DURATION = 180;
    private View mContentView;

    /**
     * Filled and sorted by setAdList but read only in onCreateView, so ads appear only if
     * setAdList runs before the view is created.
     */
    public List<CardBean> adCardBeanList = new ArrayList<CardBean>();
    /**
     * Ads actually placed into the container, at most four. An empty list keeps the ad section
     * hidden, and animateHeader reports a show URL for each entry.
     */
    private List<ADStreamBean> showAdBeans = new ArrayList<ADStreamBean>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;

    }

    /**
     * TranslateModel is a shared singleton, and setViewCallback makes this fragment the receiver
     * of its results until another caller replaces it.
     */
    private void initTranslateModel() {
        mModel = TranslateModel.getInstance();
        mModel.setViewCallback(this);
        mModel.preload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment with a cancel callback that does nothing. loadResult shows it
        // while a network lookup runs.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, getString(R.string.bl_wait),
                LoadingDialog.doNothingCancelCb);

        initTranslateModel();
        // The bottom bar height is added to the candidate list's bottom padding in onGlobalLayout
        // so the last rows are not covered.
        bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.ls_translate_bottombar_height);

        screenHeight = KApp.getApplication().getWindowHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. mContentView is assigned before any use of the private
        // findViewById helper, which searches only mContentView.
        View rootView = View.inflate(getActivity(), R.layout.lock_screen_card_translate_layout, null);
        this.mContentView = rootView;

        // 透明状态栏时留出状态栏高度
        if (Utils.needTranslucentStatusBar()) {
            View mStatusBarPlaceholder = findViewById(R.id.status_bar_placeholder);
            if (mStatusBarPlaceholder != null) {
                int statusBarHeight = Utils.getStatusBarHeight(getActivity());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBarPlaceholder
                        .getLayoutParams();
                layoutParams.height = statusBarHeight;
                mStatusBarPlaceholder.setVisibility(View.VISIBLE);
            }
        }

        // Starts as the real status bar height. onGlobalLayout then overwrites it depending on
        // whether the visible frame begins at the top of the screen.
        tempStatusbarHeight = Utils.getStatusBarHeight(mContext);

        // The layout listener is attached to the activity's content view, so every layout pass in
        // the window re-runs the keyboard detection below.
        mainView = getActivity().findViewById(android.R.id.content);
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(this.onGlobalLayoutListener);
        adContainer = (LsIndexAdRelativeLayout) rootView.findViewById(R.id.ad_container);
        // Stops as soon as four ads are accepted or the cards run out. For example, with six cards
        // where the second has malformed JSON, that card is logged and skipped and the next valid
        // ones fill the four slots.
        for (int i = 0; i < adCardBeanList.size() && showAdBeans.size() < 4; i++) {
            CardBean cardBean = adCardBeanList.get(i);
            try {
                ADStreamBean bean = new ADStreamBean();
                // Each card's JSON must hold an "app" object that Utils turns into the bean. Any
                // parse or lookup exception lands in the catch below and drops only that card.
                Utils.createNormalLockScreenAdBean(new JSONObject(cardBean.json).optJSONObject("app"), bean);
                // Ads with jumpType "6" are shown only when Utils.isApkInstalled accepts their
                // link. Ads with "8" need an installed package or a non-empty finalUrl. Every
                // other type is shown unconditionally.
                if (bean.jumpType.equals("6")) {
                    if (Utils.isApkInstalled(bean.link)) {
                        LsIndexAdRelativeLayout.AdData adData = new LsIndexAdRelativeLayout.AdData();
                        adData.title = bean.title;
                        adData.imageUrl = bean.imgUrl;
                        adContainer.addAdData(adData, bean);
                        showAdBeans.add(bean);
                    }
                } else if (bean.jumpType.equals("8")) {
                    if (Utils.isApkInstalled(bean.packageName) || !TextUtils.isEmpty(bean.finalUrl)) {
                        LsIndexAdRelativeLayout.AdData adData = new LsIndexAdRelativeLayout.AdData();
                        adData.title = bean.title;
                        adData.imageUrl = bean.imgUrl;
                        adContainer.addAdData(adData, bean);
                        showAdBeans.add(bean);
                    }

                } else {
                    LsIndexAdRelativeLayout.AdData adData = new LsIndexAdRelativeLayout.AdData();
                    adData.title = bean.title;
                    adData.imageUrl = bean.imgUrl;
                    adContainer.addAdData(adData, bean);
                    showAdBeans.add(bean);
                }
            } catch (Exception e) {
                Log.e(TAG, "onCreateView: ", e);
            }
        }
        adContainer.requestLayout();
        Log.d(TAG, "onCreateView: showAdBeans.size:" + showAdBeans.size());
        adTitle = rootView.findViewById(R.id.ad_container_title);
        adBottom = rootView.findViewById(R.id.ad_bottom);
        // If no ad survived the filters, the title, container and bottom divider are all hidden.
        if (showAdBeans.size() == 0 || adContainer.getChildCount() == 0) {
            adTitle.setVisibility(View.GONE);
            adBottom.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }

        etIndexSearch = (EditText) rootView.findViewById(R.id.realInputEt);

        bottomBar2 = rootView.findViewById(R.id.bottom_control_2);
        

        
        inputIv = (ImageView) rootView.findViewById(R.id.fakesearchiv);
        clearAllIv = (ImageView) rootView.findViewById(R.id.clearAllIv);
        cameraIv = (ImageView) rootView.findViewById(R.id.ls_camearIv);

        // Enlarges the camera icon's touch target by 16 on every side without changing its drawn
        // size.
        Utils.expandViewTouchDelegate(cameraIv, 16, 16, 16, 16);
        // 拍照查词
        cameraIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for the camera permission and gets one combined result. If granted, the OCR
                // screen opens. If refused but still askable, a one-button explanation dialog
                // appears. If refused with "don't ask again", the dialog's button leads to the
                // app's settings page.
                RxPermissions rxPermissions = new RxPermissions(LockScreenTranslateFragment.this);
                rxPermissions.requestEachCombined("android.permission.CAMERA")
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    // 用户已经同意该权限
                                    startCameraTakenWord(false);
                                    Utils.addIntegerTimes(mContext, "lockscreen_search_scan", 1);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                    MyDailog.makeDialogOneButton(mContext, "权限申请", "拍照翻译需要您的相机权限", null, "确定");
                                } else {
                                    // 用户拒绝了该权限，并且选中『不再询问』
                                    MyDailog.makeDialogOneButton(mContext, "权限申请","拍照翻译需要您的相机权限, 点击确定去设置,然后重试",
                                            () -> Utils.showApplicationSettingInterface(mContext), "确定");
                                }

                            }
                        });
            }
        });
        etIndexSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String search = s.toString();
                String tempWord = etIndexSearch.getText().toString();

                Log.d(TAG, "afterTextChanged()  s:[" + search + "],tempWord:[" + tempWord + "]");
                if ((!mTranslatingWord.equals(""))) {
                    if (mTranslatingWord.equals(tempWord))
                    {
                        log(TAG, " word is translating... ");
                        return;
                    }
                }

                handleInput(search, tempWord);
            }
        });

        // With an empty field the search icon is shown and the text is shifted right by the left
        // input padding to leave room for it.
        if (etIndexSearch.getText().toString().length() == 0) {
            etIndexSearch.setPadding(getResources().getDimensionPixelSize(R.dimen.ls_translate_input_padingleft), 0, 0, 0);
            inputIv.setVisibility(View.VISIBLE);
        }

        lvIndex = (ListView) findViewById(R.id.si_list);
        llNoResult = (LinearLayout) findViewById(R.id.no_result);
        llNoResult.setVisibility(View.GONE);
        llWordResult = (LinearLayout) findViewById(R.id.word_result);
        suggestView = findViewById(R.id.no_result_suggest);
        
        addwordbookIv = (ImageView) findViewById(R.id.addwordbookIv);
        wordresultsplitIv = (ImageView) findViewById(R.id.wordresultsplitIv);
        rlWordResultContainer = (RelativeLayout) findViewById(R.id.word_result_container);

        // The position is bounds-checked against indexList because the list can be cleared or
        // replaced between drawing a row and the click arriving.
        lvIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < indexList.size()) {
                    mCurrentWord = indexList.get(position).getWord();
                    onCandidateSelected(mCurrentWord, false, true);
                }
            }
        });

        // The list is created only once, so if the view is rebuilt, the candidates from before are
        // kept and reused by the new adapter.
        if (indexList == null) {
            indexList = new ArrayList<SearchIndexBean>();
        }

        indexAdapter = new LsSearchIndexAdapter(mContext, indexList, this);

        lvIndex.setAdapter(indexAdapter);

        // Registered under this fragment's hashCode. onDestroyView removes it with the same key.
        KApp.getApplication().addSoftInputStateChangeListener(hashCode(), this);

        rootView.findViewById(R.id.right_control).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Translates whatever is in the field; doTranslate returns at once if the trimmed
                // text is empty. The usage counter is bumped regardless.
                doTranslate(true, false);

                Utils.addIntegerTimes(mContext, "lockscreen_search_translate", 1);
                // The second counter is bumped only when the host activity is
                // NewLockScreenActivity.
                if ((getActivity() != null) && (getActivity() instanceof NewLockScreenActivity)) {
                    Utils.addIntegerTimes(mContext, "beauty_lockscreen_search_translate", 1);
                }
            }
        });

        rootView.findViewById(R.id.mid_control).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearButtonClicked(false);

            }
        });
        
        clearAllIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearButtonClicked(false);
            }
        });

        // Shared by the left control and the blank area. With a back listener set, it hides the
        // keyboard first and delegates; otherwise it finishes the host activity.
        View.OnClickListener backClikcListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(mContext, "lockscreen_search_back", 1);
                if ((getActivity() != null) && (getActivity() instanceof NewLockScreenActivity)) {
                    Utils.addIntegerTimes(mContext, "beauty_lockscreen_search_back", 1);
                }
                if (backPressListener != null) {
                    ControlSoftInput.hideSoftInput(mContext, etIndexSearch);
                    backPressListener.onLockScreenBack();
                } else {
                    getActivity().finish();
                }
            }
        };

        View btnBack = rootView.findViewById(R.id.left_control);
        btnBack.setOnClickListener(backClikcListener);

        lockTitleTv1 = (TextView) rootView.findViewById(R.id.lockTitile1);
        lockTitleTv2 = (TextView) rootView.findViewById(R.id.lockTitile2);
        // 隐藏锁屏设置
        hideLockSettingTv = (TextView) rootView.findViewById(R.id.locksetting_hide);
        hideLockSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists the choice; onViewCreated reads the same key to keep the lock-setting
                // section hidden on later openings.
                Utils.saveInteger(mContext, "ls_hide_lock_setting", 1);
                findViewById(R.id.locksetting_container).setVisibility(View.GONE);
            }
        });


        blankView = rootView.findViewById(R.id.rlblank);
        blankView.setOnClickListener(backClikcListener);
        addwordbookIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnAddWordClicked();
            }
        });
        gotoWordDetailTv = (TextView) findViewById(R.id.gotoWordDetail);
        gotoWordDetailTv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Opens the detail screen for mCurrentWord, the last translated or chosen word,
                // then closes the lock-screen host.
                Intent intent = new Intent(mContext,WordDetailActivity.class);
                intent.putExtra("word", mCurrentWord);
                startActivity(intent);
                getActivity().finish();
                Utils.addIntegerTimes(mContext, "lockscreen_search_more", 1);
            }
        });

        // Starts AccessStartActivity and finishes the host activity; the stored auto-start state
        // only affects which intent object is used.
        findViewById(R.id.rlEnableLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(mContext, "selffix_lockscreen_search_click", 1);
                if (Utils.getInteger(mContext, "accessibility_auto_start_state", 0) != 1) {
                    Intent setIntent = new Intent(mContext, AccessStartActivity.class);
                    startActivity(setIntent);
                } else {
                    Intent intent = new Intent(mContext, AccessStartActivity.class);
                    startActivity(intent);
                }

                getActivity().finish();
            }
        });

        return rootView;
    }

    /**
     * Detects the soft keyboard from the visible display frame instead of input-method callbacks.
     * For example, take a root view 2000 px tall, a first frame of 1900 px from the top and no
     * navigation bar known. The gap of 100 is below 2000 / 4 and the frame bottom is under 2000,
     * so navigationBarHeight becomes 100 and the difference becomes 0. A later frame of 1100 px
     * gives 2000 − 1100 − 100 = 800 > 500, which counts as the keyboard showing, and
     * softinputMovement = 1900 − 1100 = 800.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // The first measured visible height, taken as the height with no keyboard; it is never
        // updated afterwards.
        private int bigRectHeight = -1;
        // The visible height with the keyboard up. It is first captured when the frame shrinks
        // below bigRectHeight, and then refreshed on every detected show or hide.
        private int smallRectHeight = -1;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mainView.getWindowVisibleDisplayFrame(r);
            // onInputCleared shows the ad views unconditionally, so each layout pass hides them
            // again when no ad was placed.
            if (showAdBeans.size() == 0 || (adContainer != null && adContainer.getChildCount() == 0)) {
                if (adTitle != null) {
                    adTitle.setVisibility(View.GONE);
                }
                if (adBottom != null) {
                    adBottom.setVisibility(View.GONE);
                }
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
            int height = mainView.getRootView().getHeight(); // 屏幕高度(不包括虚拟按键栏)
            if (r.top == 0) { // 认为全屏，无需添加状态栏高度
                tempStatusbarHeight = 0;
            } else {
                tempStatusbarHeight = statusBarHeight;
            }

            // Only the first pass sets this, so it assumes the keyboard is down when the listener
            // first fires.
            if (bigRectHeight <= 0) {
                bigRectHeight = r.bottom - r.top;
            }

            if (smallRectHeight <= 0) {
                if (bigRectHeight > (r.bottom - r.top)) {
                    smallRectHeight = r.bottom - r.top;
                }
            }

            // What remains after removing the visible frame and any known navigation bar from the
            // root height is attributed to the keyboard.
            int diff = height - (r.bottom - r.top) - navigationBarHeight;

            if (mHeightDifference == diff) { // 原来数据不变，不需要刷新
                return;
            }

            mHeightDifference = diff;

            if ((navigationBarHeight == 0) && (mHeightDifference > 0)
                    && (mHeightDifference < (height / 4))
                    && r.bottom < height) // 按道理虚拟按键的高度应该不会高于屏幕高度的1/4,
            { // 大多数虚拟导航栏无法判断
                // r.bottom < height 是用来排除软键盘显示与隐藏情况的干扰
                navigationBarHeight = mHeightDifference;
                // Once the navigation bar height is learned, the difference is recomputed without
                // it, which makes it 0 in the steady state.
                mHeightDifference = height - (r.bottom - r.top) - navigationBarHeight;
            }

            if (mHeightDifference > (height / 4)) { // 超过屏幕高度的1/4则认为弹出软键盘了
                Log.d(TAG, "认为是键盘弹起了");

                mSoftInputShown = true;
                KApp.getApplication().setSoftInputShown(true);
                smallRectHeight = r.bottom - r.top;
            } else if (mSoftInputShown) {
                Log.d(TAG, "认为是键盘落下了");

                KApp.getApplication().setSoftInputShown(false);
                mSoftInputShown = false;
                smallRectHeight = r.bottom - r.top;
            }

            // Zero until a reduced height has ever been measured. After the keyboard hides,
            // smallRectHeight equals the full height again, so this drops back to 0.
            softinputMovement = smallRectHeight > 0 ? (bigRectHeight - smallRectHeight) : 0;

            // Pads the candidate list by the keyboard height plus the bottom bar, so with an 800
            // px keyboard and a 150 px bar the list keeps its last 950 px clear.
            lvIndex.setPadding(lvIndex.getPaddingLeft(), lvIndex.getPaddingTop(), lvIndex.getPaddingRight(), (softinputMovement + bottomBarHeight));
            Log.d(TAG, "bottomBar2.getY():" + bottomBar2.getY() + ", softinputMovement:" + softinputMovement);
            if (bottomBar2 != null) {
                // Each run animates from 0 to the new offset over 150 ms, so the bar settles at
                // −softinputMovement above its laid-out position.
                ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBar2, "translationY", 0, -softinputMovement);
                animator.setDuration(150).start();
            }

        }
    };
    private boolean mSoftInputShown = false;

    private int navigationBarHeight;
    private int mHeightDifference = 0;
    private int tempStatusbarHeight;
    private int statusBarHeight;
    private int bottomBarHeight = 0;

    private int screenHeight;

    // 候选词释义缓存
    private ExpirationCache<String, String> wordMeaningCache = new ExpirationCache<String, String>(30, 100);

    private boolean mHoldOn = false;
    /**
     * Set by checkIsTranslate for the first result of the last lookup.
     */
    private boolean isTranslate = false;

    /**
     * Emptying the field fires afterTextChanged, which runs handleInput and then onInputCleared to
     * restore the idle layout. Focus is requested now and again after 300 ms. The keyboard is
     * opened only when isHwTranslate is false.
     */
    public void onClearButtonClicked(boolean isHwTranslate) {
        Utils.addIntegerTimes(mContext, "lockscreen_search_empty", 1);
        if ((getActivity() != null) && (getActivity() instanceof NewLockScreenActivity)) {
            Utils.addIntegerTimes(mContext, "beauty_lockscreen_search_empty", 1);
        }
        lvIndex.setVisibility(View.GONE);
        etIndexSearch.setText("");

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                etIndexSearch.requestFocus();
            }
        }, 300);
        etIndexSearch.requestFocus();

        mModel.stopShowIndex();

        if (!isHwTranslate) {
            ControlSoftInput.showSoftInput(mContext, etIndexSearch);
        }

        hideBottomButtons();
    }

    /**
     * Clearing and refilling in place keeps the adapter's reference valid; the lock keeps a
     * concurrent replace from interleaving.
     */
    private void replaceIndexBeanWith(ArrayList<SearchIndexBean> result) {
        synchronized (indexList) {
            indexList.clear();
            indexList.addAll(result); // 这样可以刷新视图.
        }
    }

    private void scrollIndexListViewToTop() {
        if (lvIndex != null) {
            lvIndex.setSelection(0);
        }
    }

    /**
     * Builds the list shown instantly for new candidates, using only cached meanings. The input is
     * copied first, entries Utils.isNull rejects are skipped, and a missing or "NULL" meaning
     * becomes two spaces so the row still lays out while the background pass looks it up.
     */
    private void createNoShiyiIndexBeanList(ArrayList<String> words) {
        ArrayList<String> mWords = new ArrayList<String>();
        mWords.addAll(words);

        ArrayList<SearchIndexBean> result = new ArrayList<SearchIndexBean>();

        for (int i = 0; i < mWords.size(); i++) {
            String word = mWords.get(i);
            if (Utils.isNull(word)) {
                continue;
            }

            SearchIndexBean bean = new SearchIndexBean();
            bean.setWord(word);

            String meaning = "";

            meaning = wordMeaningCache.get(word);
            if (Utils.isNull(meaning) || "NULL".equalsIgnoreCase(meaning)) {
                meaning = "  ";
            }

            bean.setShiyi(meaning);
            result.add(bean);
        }

        log(TAG, "createNoShiyiIndexBeanList()  ....result size:" + result.size());
        addToIndexListAndRefresh(result, mWords);
    }

    /**
     * The data swap happens on the calling thread. The adapter refresh, scroll to top and
     * recording of the shown words run on the handler's thread, posted when called from elsewhere.
     * The words are recorded after the refresh, so isIndexWordsChanged compares against what is
     * actually on screen.
     */
    private void addToIndexListAndRefresh(ArrayList<SearchIndexBean> result, final ArrayList<String> words) {
        replaceIndexBeanWith(result);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.d(TAG, "addToIndexListAndRefresh: ..... main thread....");
            if (indexAdapter != null) {
                indexAdapter.notifyDataSetChanged();
            }
            scrollIndexListViewToTop();

            replaceLastIndexWordsWith(words);

        } else {
            Log.d(TAG, "addToIndexListAndRefresh: ..... none-ui thread....");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (indexAdapter != null) {
                        indexAdapter.notifyDataSetChanged();
                    }
                    scrollIndexListViewToTop();

                    replaceLastIndexWordsWith(words);
                }
            });
        }
    }

    private void replaceLastIndexWordsWith(ArrayList<String> words) {
        synchronized (lastShowingIndexWords) {
            lastShowingIndexWords.clear();
            lastShowingIndexWords.addAll(words);
        }
    }

    /**
     * selectedWordFromIndex is set before setText so that the afterTextChanged it triggers finds
     * it equal to mCurrentWord and skips starting a new candidate query. needHideViews only
     * appears in the log.
     */
    public void onCandidateSelected(String word, boolean needHideViews, boolean isFromList) {
        log(TAG, "onCandidateSelected()  ....isFromList:" + isFromList + ",isFromHyperLink:" + needHideViews);

        this.selectedWordFromIndex = word;

        mCurrentWord = word;
        etIndexSearch.setText(word);

        try {
            // Any exception from placing the cursor at the end of the word is ignored.
            etIndexSearch.setSelection(mCurrentWord.length());
        } catch (Exception e) {

        }

        ControlSoftInput.hideSoftInput(mContext, etIndexSearch);

        mModel.stopShowIndex();
        lvIndex.setVisibility(View.GONE);
        // Looks up and renders the chosen word with setTextInput false and manual true.
        loadResult(false, true);
    }

    /**
     * The order matters here: a pending isLoadingResult consumes the call first. After that,
     * newlines are stripped, the text is trimmed and capped at the maximum length. For example, "
     * apple\n" becomes "apple". Because the raw text held a newline, the field is rewritten to
     * "apple" and translated at once. The nested afterTextChanged caused by setText runs before
     * doTranslate, and doTranslate then calls stopShowIndex.
     */
    private void handleInput(String rawInput, String input) {

        log(TAG, "handleInput()  input:[" + input + "] resumed:" + resumed);

        if (isLoadingResult) {
            isLoadingResult = false;
            return;
        }

        mModel.stopShowIndex();
        if (input == null) {
            return;
        }

        if (input.contains("\n")) {
            input = input.replace("\n", "");
        }

        input = input.trim(); // 去掉输入的空格

        // Cuts text beyond TRANSLATE_WORD_MAX_LENGTH, so 1030 characters become the first 1024.
        if (input.length() > TRANSLATE_WORD_MAX_LENGTH) {
            input = input.substring(0, TRANSLATE_WORD_MAX_LENGTH);
        }

        if (input.length() == 0) {
            onInputCleared();
        } else {
            // Before the first resume, one non-empty input is dropped instead of starting a
            // candidate query.
            if (!resumed)
            {
                resumed = true;
                return;
            }

            onInputSomething();
            if (rawInput.toString().contains("\n")) { // 输入回车时直接翻译
                etIndexSearch.setText(input);
                etIndexSearch.setSelection(input.length());
                doTranslate(true, false);

                Utils.addIntegerTimesAsync(mContext, "translate", 1);
            } else {
                log(TAG, "handleInput()  input:" + input + ", mCurrentWord:" + mCurrentWord);

                // Text that came from choosing a candidate must not start a new candidate query.
                if ((!Utils.isNull(selectedWordFromIndex)) && selectedWordFromIndex.equals(mCurrentWord)) {
                    log(TAG, "handleInput()  selected from index mCurrentWord:" + mCurrentWord);

                    // The marker is cleared after one second, so later edits that return to the
                    // same word query candidates again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectedWordFromIndex = "";
                        }
                    }, 1000);

                    return;
                }

                // 在线获取候选词
                if (mContext != null && Utils.isWifiConnected(mContext)) {
                    log(TAG, "handleInput()  wifi connected.");

                    // Network candidates are requested only on Wi‑Fi. showIndexSuggestion tells
                    // the model whether to expect them.
                    mModel.startWordListFromNet(input);
                    mModel.showIndexSuggestion(true);
                } else {
                    log(TAG, "handleInput()  wifi not connected.");
                    mModel.showIndexSuggestion(false);
                }

                // 优先查询本地候选词
                mModel.startQueryIndexWordlist(input);

            }
        }
    }

    private void log(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    /**
     * The lock-setting section is hidden if the user dismissed it, if auto-start is already
     * enabled, or if PhoneUtils reports accessibility settings as unavailable. Utils.isTesting
     * overrides the last two checks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean hideLockSetting = (Utils.getInteger(mContext, "ls_hide_lock_setting", 0) == 1);

        if (hideLockSetting) {
            findViewById(R.id.locksetting_container).setVisibility(View.GONE);
        }

        if (Utils.getInteger(mContext, "accessibility_auto_start_state", 0) == 1 && !Utils.isTesting()) {
            findViewById(R.id.locksetting_container).setVisibility(View.GONE);
        }
        if (!PhoneUtils.canAccessibilitySetting() && !Utils.isTesting()) {
            findViewById(R.id.locksetting_container).setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ....");
        super.onResume();

        // Marks the fragment as ready, so handleInput no longer swallows the first non-empty
        // input.
        resumed = true;
    }

    /**
     * Copies the cards and sorts them by ascending position. A pair where either card is null
     * compares as equal, so that pair is left in its current order.
     */
    public void setAdList(List<CardBean> adCardBeanList) {
        this.adCardBeanList.clear();
        this.adCardBeanList.addAll(adCardBeanList);
        Collections.sort(this.adCardBeanList, new Comparator<CardBean>() {

            @Override
            public int compare(CardBean lhs, CardBean rhs) {
                if (lhs != null && rhs != null) {
                    if (lhs.position < rhs.position) {
                        return -1;
                    } else if (lhs.position == rhs.position) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else {
                    return 0;
                }
            }
        });
        Log.d(TAG, "setAdList: " + adCardBeanList);

    }

    @Override
    public void onSoftInputHide() {
        Log.d(TAG, "onSoftInputHide: ....");
        softInputShow = false;
    }

    @Override
    public void onSoftInputShow() {
        Log.d(TAG, "onSoftInputShow: ....");
        this.softInputShow = true;
    }

    @Override
    public String getCurrentInput() {
        String tempWord = "";

        try {
            tempWord = etIndexSearch.getText().toString();
        } catch (Exception e) {
            Log.w(TAG, "exception", e);
        }

        return tempWord;
    }

    @Override
    public void showSearchIndex() {

        final String tempWord = ((EditText) mContentView.findViewById(R.id.realInputEt)).getText().toString();

        if (tempWord.trim().length() == 0) {
            return;
        }

        if (isLoadingResult) {
            log(TAG, "showSearchIndex()  do nothing when loading result");
            isLoadingResult = false;
            return;
        }

        long mStartTime = System.currentTimeMillis();
        final ArrayList<String> results = mModel.getIndexWordListForWord(tempWord);
        long mEndTime = System.currentTimeMillis();
        log(TAG, "showSearchIndex()  query index wordlist use:" + (mEndTime - mStartTime) + "ms, result of local:"
                + (results != null ? results.toString() : "null"));

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showSearchIndex(tempWord, results);
            }
        });

    }

    /**
     * Runs on the handler's thread and does nothing once the fragment is detached. It hides the
     * result area and shows the candidate list. An identical candidate set with a non-empty
     * adapter only refreshes rows. Otherwise the cached-meaning list is shown and the first
     * meaning pass starts.
     */
    public void showSearchIndex(String currentInputWord, ArrayList<String> results) {

        Log.d(TAG, "showSearchIndex: "+"...");
        if(!isAdded()){
            return;
        }

        mIndexedWord = currentInputWord;
        log(TAG, "showSearchIndex(., .)  .... currentInputWord:" + currentInputWord + ",results:" + results);

        if (findViewById(R.id.result_area_parent) != null) {
            findViewById(R.id.result_area_parent).setVisibility(View.INVISIBLE);
        }
        lvIndex.setVisibility(View.VISIBLE);
        llNoResult.setVisibility(View.GONE);
        suggestView.setVisibility(View.GONE);

        if (Utils.isNull(currentInputWord)) {
            Log.d(TAG, "input word is null");
            return;
        }

        if (results == null) {
            Log.d(TAG, "new index words is null");
            return;
        }

        // 候选词没有变化且列表已有内容时,只刷新列表
        if (!isIndexWordsChanged(results)) {
            Log.d(TAG, "index words not changed:" + results.toString());

            if (indexAdapter.getCount() > 0) {
                indexAdapter.notifyDataSetChanged();
                return;
            }
        }

        createNoShiyiIndexBeanList(results);

        new GetIndexWordsMeanAsyncTask(currentInputWord, results, true).execute();

        log(TAG, "showSearchIndex()  ....X ");
    }

    /**
     * Makes the next focus select all text, so typing after reopening replaces the previous query
     * instead of appending to it.
     */
    public void hide() {
        isShowing = false;
        if (etIndexSearch.getText().toString().length() > 0) {
            etIndexSearch.setSelectAllOnFocus(true);
        }

        ControlSoftInput.hideSoftInput(getActivity());
    }

    /**
     * Entry animation: the search field slides down from −100 and the ad and lock-setting views
     * slide up from +100, each over 120 ms. A show URL is reported for each placed ad, and the
     * keyboard retry loop starts 100 ms later.
     */
    public void animateHeader() {
        Log.d(TAG, "animation header ....");
        Utils.addIntegerTimes(mContext, "lockscreen_search_show", 1);
        if ((getActivity() != null) && (getActivity() instanceof NewLockScreenActivity)) {
            Utils.addIntegerTimes(mContext, "beauty_lockscreen_search_show", 1);
        }
        etIndexSearch.requestFocus();
        isShowing = true;


        ObjectAnimator animator01 = ObjectAnimator.ofFloat(mContentView.findViewById(R.id.fakeInputLayout), "translationY", -100, 0);
        animator01.setDuration(120).start();
        animationUp(R.id.ad_container);
        animationUp(R.id.ad_container_title);
        animationUp(R.id.locksetting_title);
        animationUp(R.id.locksetting_hide);
        animationUp(R.id.rlEnableLock);

        for (ADStreamBean adStreamBean: showAdBeans) {
            Utils.processShowUrl(adStreamBean);
        }
        // 延迟弹出键盘
        mHandler.sendEmptyMessageDelayed(MSG_SHOWSOFTINPUT, 100);
    }

    /**
     * Slides one view up into place from 100 below its laid-out position over 120 ms.
     */
    private void animationUp(int resId) {
        ObjectAnimator animator01 = ObjectAnimator.ofFloat(findViewById(resId), "translationY", 100, 0);
        animator01.setDuration(120).start();
    }

    public void setBackPressListener(LockScreenView.OnLockScreenBackListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public void holdOn() {
        mHoldOn = true;
    }

    /**
     * Resolves meanings for at most limits words, so 25 candidates with limit 20 give at most 20
     * beans. Cache misses, including "null" in any case, are looked up through Utils.getWordMean
     * and stored. If the context is gone, the beans built so far are returned.
     */
    private ArrayList<SearchIndexBean> getWordMeanAsync(final String currentInputWord, ArrayList<String> mWords,
                                                        int limits) {
        log(TAG, "getWordMeanAsync()  ....for word:" + currentInputWord);

        ArrayList<SearchIndexBean> result = new ArrayList<SearchIndexBean>();
        for (int i = 0; (i < mWords.size()) && (i < limits); i++) {

            String word = mWords.get(i);
            if (Utils.isNull(word)) {
                continue;
            }

            SearchIndexBean bean = new SearchIndexBean();
            bean.setWord(word);

            String meaning = "";

            if (mContext == null) {
                return result;
            }

            meaning = wordMeaningCache.get(word);
            if (Utils.isNull(meaning) || "null".equalsIgnoreCase(meaning)) {
                meaning = Utils.getWordMean(word, mContext.getApplicationContext());
                wordMeaningCache.put(word, meaning);
            }

            bean.setShiyi(meaning);
            result.add(bean);
        }

        log(TAG, "getWordMeanAsync()  ....result size:" + result.size());

        return result;
    }

    /**
     * Two-pass meaning loader. The constructor copies the word list so later changes to the
     * caller's list do not affect it. The first pass fills rows and the cache and then starts a
     * second pass with firstStep false. The second pass repeats the same checks and ends the
     * chain.
     */
    public class GetIndexWordsMeanAsyncTask extends AsyncTask<Void, Void, ArrayList<SearchIndexBean>> {
        String targetIndexWord;
        ArrayList<String> words = new ArrayList<String>();

        boolean firstStep = true;

        public GetIndexWordsMeanAsyncTask(String targetIndexWord, ArrayList<String> words, boolean firstStep) {
            super();
            this.targetIndexWord = targetIndexWord;

            if (words != null) {
                this.words.addAll(words);
            }

            this.firstStep = firstStep;
        }

        @Override
        protected ArrayList<SearchIndexBean> doInBackground(Void... arg0) {
            // Skips the lookup when the words on screen are no longer this task's words; returning
            // null makes onPostExecute do nothing.
            if (isIndexWordsChanged(words)) {
                Log.i(TAG, "doInBackground()  index words is changed, stop the aynctask.");
                return null;
            }

            return getWordMeanAsync(targetIndexWord, words, 20);
        }

        @Override
        protected void onPostExecute(ArrayList<SearchIndexBean> result) {
            if (result == null) {
                return;
            }

            log(TAG, "onPostExecute()  ....targetIndexWord:" + targetIndexWord);

            if (!isAdded()) {
                return;
            }

            // Checked again on the handler's thread because the input may have changed during the
            // background lookup.
            if (isIndexWordsChanged(words)) {
                Log.i(TAG, "onPostExecute()  index words is changed, ignore the results.");
                return;
            }

            if (result != null) {
                addToIndexListAndRefresh(result, words);
            }

            if (firstStep) {
                new GetIndexWordsMeanAsyncTask(targetIndexWord, words, false).execute();
            }
        }
    }

    /**
     * Compares the two lists as sets, ignoring order and duplicates. [a, b] against [b, a] counts
     * as unchanged, and against [a, b, c] as changed. With nothing shown yet it always reports a
     * change; with words shown, a null or empty new list reports no change.
     */
    private boolean isIndexWordsChanged(ArrayList<String> newIndexWords) {
        synchronized (lastShowingIndexWords) {
            if (lastShowingIndexWords.size() == 0) {
                return true;
            }

            if ((newIndexWords == null) || (newIndexWords.size() == 0)) {
                return false;
            }

            int lastSize = lastShowingIndexWords.size();
            for (int i = 0; i < lastSize; i++) {
                String word = lastShowingIndexWords.get(i);

                if (!newIndexWords.contains(word)) {
                    return true;
                }
            }

            for (String word : newIndexWords) {
                if (!lastShowingIndexWords.contains(word)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns null after onDestroyView clears mContentView, so callers that use the result
     * directly must run while the view exists.
     */
    private View findViewById(int resId) {
        if (mContentView != null) {
            return mContentView.findViewById(resId);
        } else {
            return null;
        }

    }

    /**
     * Restores the idle layout: search icon, camera and ad and lock-setting sections become
     * visible. The bottom bar, result panel and candidate list are hidden, and the candidates are
     * cleared. The keyboard reopens 20 ms later only while the panel is showing.
     */
    private void onInputCleared() {
        Log.d(TAG, "onInputCleared() ....");

        if (etIndexSearch.getText().toString().length() == 0) {
            etIndexSearch.setPadding(getResources().getDimensionPixelSize(R.dimen.ls_translate_input_padingleft), 0, getResources().getDimensionPixelSize(R.dimen.ls_translate_input_padingright), 0);
            inputIv.setVisibility(View.VISIBLE);
        }
        clearAllIv.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        bottomBar2.setVisibility(View.INVISIBLE);
        cameraIv.setVisibility(View.VISIBLE);
        
        Log.d(TAG, "onInputCleared: bottomBar2.getY():" + bottomBar2.getY());

        rlWordResultContainer.setVisibility(View.GONE);

        blankView.setVisibility(View.VISIBLE);
        showView(R.id.ad_container_title);
        showView(R.id.ad_container);
        showView(R.id.locksetting_title);
        showView(R.id.locksetting_hide);
        showView(R.id.rlEnableLock);
        if (findViewById(R.id.result_area_parent) != null) {
            findViewById(R.id.result_area_parent).setVisibility(View.INVISIBLE);
        }

        if (indexList != null) {
            indexList.clear();
        }
        if (indexAdapter != null) {
            indexAdapter.notifyDataSetChanged();
        }
        lvIndex.setVisibility(View.INVISIBLE);
        llNoResult.setVisibility(View.GONE);
        suggestView.setVisibility(View.GONE);

        hideBottomButtons();

        if (isShowing) {
            showSoftInput(20);
        }
    }

    /**
     * Switches to typing mode, roughly the inverse of onInputCleared. It enables both shortcut
     * buttons, hides ads, lock settings and the camera, and shows the clear icon, bottom bar and
     * candidate list.
     */
    private void onInputSomething() {
        setShortcutButtonEnable(CLEAR_BUTTON, true);
        setShortcutButtonEnable(TRANSLATE_BUTTON, true);

        // Called before the bottom bar is made visible below, because showBottomButtons animates
        // only when the bar is not yet visible.
        showBottomButtons();

        clearAllIv.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.GONE);
        bottomBar2.setVisibility(View.VISIBLE);
        cameraIv.setVisibility(View.GONE);
        Log.d(TAG, "onInputSomething: bottomBar2.getY():" + bottomBar2.getY());

        rlWordResultContainer.setVisibility(View.GONE);
        llNoResult.setVisibility(View.INVISIBLE);
        hideView(R.id.ad_container_title);
        hideView(R.id.ad_container);
        hideView(R.id.locksetting_title);
        hideView(R.id.locksetting_hide);
        hideView(R.id.rlEnableLock);

        if (etIndexSearch.getText().toString().length() > 0) {
            etIndexSearch.setPadding(getResources().getDimensionPixelSize(R.dimen.ls_translate_search_marginleft), 0, getResources().getDimensionPixelSize(R.dimen.ls_translate_input_padingright), 0);
            inputIv.setVisibility(View.INVISIBLE);
        }

        lvIndex.setVisibility(View.VISIBLE);
        blankView.setVisibility(View.GONE);
        Log.d(TAG, "onInputSomething: bottomBar2.getTranslationY():" + bottomBar2.getTranslationY() + ",bottomBar2.getY():" + bottomBar2.getY());
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden views still take up layout space.
     */
    private void hideView(int viewId) {
        View v = findViewById(viewId);
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    private void showView(int viewId) {
        View v = findViewById(viewId);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the keyboard once after delay milliseconds, without the retry loop that
     * MSG_SHOWSOFTINPUT uses.
     */
    public void showSoftInput(int delay) {
        log(TAG, "show soft input board..   delay:" + delay);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ControlSoftInput.showSoftInput(mContext, etIndexSearch);
            }
        }, delay);
    }

    private void hideSoftInput() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ControlSoftInput.hideSoftInput(mContext, etIndexSearch);
            }
        }, 400);
    }

    /**
     * When the bar is not visible, it slides up by its own height into its current translation
     * over 200 ms. With a translation of −800 and a height of 150, it moves from −650 to −800.
     */
    private void showBottomButtons() {
        Log.d(TAG, "showBottomButtons: bottomBar2.y:" + bottomBar2.getY() + ", screenHeight:" + screenHeight);
        if (bottomBar2.getVisibility() != View.VISIBLE) {
            Float oldTransY = bottomBar2.getTranslationY();
            Float newTrnasY = oldTransY + getResources().getDimensionPixelOffset(R.dimen.bottom_control_height);

            Log.d(TAG, "showBottomButtons ....oldTransY:" + oldTransY + ", newTrnasY:" + newTrnasY);
            ObjectAnimator translatoionY = ObjectAnimator.ofFloat(bottomBar2, "TranslationY", newTrnasY, oldTransY);
            translatoionY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = ((Float) animation.getAnimatedValue()).floatValue();
                    bottomBar2.setTranslationY(f);
                }
            });
            translatoionY.setDuration(200);
            translatoionY.setInterpolator(new LinearInterpolator());
            translatoionY.start();

            bottomBar2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each shortcut name enables or disables both its text label and the control that handles the
     * click.
     */
    private void setShortcutButtonEnable(String btnName, boolean enable) {
        if (CLEAR_BUTTON.equals(btnName)) {
            ((TextView) mContentView.findViewById(R.id.clear_textview)).setEnabled(enable);
            mContentView.findViewById(R.id.left_control).setEnabled(enable);
        } else if (TRANSLATE_BUTTON.equals(btnName)) {
            ((TextView) mContentView.findViewById(R.id.translate_textview)).setEnabled(enable);
            mContentView.findViewById(R.id.right_control).setEnabled(enable);
        }
    }

    /**
     * afterTextChanged ignores text equal to this word while it is non-empty; doTranslate resets
     * it to "".
     */
    private String mTranslatingWord = "";

    /**
     * Trims and caps the input, then disables the translate control for 800 ms so repeated taps
     * cannot start overlapping lookups. It then makes the capped text the current word, loads its
     * result, hides the keyboard and brings up the bottom bar.
     */
    private void doTranslate(final boolean setTextInput, boolean force) {
        long mStartTime = System.currentTimeMillis();
        mModel.stopShowIndex();

        final String inputWord = etIndexSearch.getText().toString().trim();
        log(TAG, "doTranslate ...inputWord:" + inputWord);

        if (inputWord.length() == 0) {
            return;
        }

        final String tansInputWordTemp = inputWord.length() > TRANSLATE_WORD_MAX_LENGTH ? inputWord.substring(0,
                TRANSLATE_WORD_MAX_LENGTH) : inputWord;

        setShortcutButtonEnable(TRANSLATE_BUTTON, false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setShortcutButtonEnable(TRANSLATE_BUTTON, true);
            }
        }, 800);

        mCurrentWord = tansInputWordTemp;

        llNoResult.setVisibility(View.VISIBLE);
        loadResult(setTextInput, true);
        ControlSoftInput.hideSoftInput(mContext, etIndexSearch);
        long mEndTime = System.currentTimeMillis();
        log(TAG, "doTranslate finish.  use:" + (mEndTime - mStartTime) + "ms");

        showBottomButtons();
        mTranslatingWord = "";
    }

    @Override
    public void translateWord(String word) {
        Log.d(TAG, "translateWord: word:" + word);
        translate(word, true);
    }

    private void translate(String word, boolean manual) {
        log(TAG, "translate word:" + word);
        if (word == null) {
            return;
        }
        // setText fires afterTextChanged and handleInput before doTranslate runs. The exception
        // from setting the cursor is ignored as in onCandidateSelected.
        etIndexSearch.requestFocus();

        try {
            etIndexSearch.setText(word);
            etIndexSearch.setSelection(word.length());
        } catch (Exception e) {

        }

        doTranslate(manual, false);
    }

    @Override
    public void showClipText(String clipText) {
    }

    @Override
    public Handler getUIHandler() {
        return mHandler;
    }

    /**
     * First clears the previous result and hides the add, detail and divider views until content
     * arrives. It then asks the search engine for a local entry for mCurrentWord. A non-empty
     * local result is rendered at once. An empty one starts a network request with the loading
     * dialog shown; success renders like the local path and failure shows the no-result
     * suggestion.
     */
    public void loadResult(boolean setTextInput, boolean manual) {

        Utils.addIntegerTimes(mContext, "lockscreen_search_count", 1);
        if ((getActivity() != null) && (getActivity() instanceof NewLockScreenActivity)) {
            Utils.addIntegerTimes(mContext, "beauty_lockscreen_search_count", 1);
        }

        rlWordResultContainer.setVisibility(View.VISIBLE);
        llWordResult.removeAllViews();
        llWordResult.setVisibility(View.VISIBLE);
        suggestView.setVisibility(View.GONE);
        
        addwordbookIv.setVisibility(View.GONE);
        gotoWordDetailTv.setVisibility(View.GONE);
        wordresultsplitIv.setVisibility(View.GONE);

        final XiaobaiUtil xUtil = new XiaobaiUtil(mContext, null, 5722);

        WordLine simpleLine = KApp.getApplication().getKSearchEngine().getSimpleWordLine(mCurrentWord);

        ArrayList<BaseInfoBean> baseInforbeans = xUtil.getOnlyBaseInfoBean(simpleLine, mCurrentWord, -1);
        // 本地没有结果时从网络获取
        if(baseInforbeans.size() == 0){
        xUtil.setIOnlyGetNetBaseInfo(new IOnlyGetNetBaseInfo() {
            
            @Override
            public void onNetSuccess(ArrayList<BaseInfoBean> beans, String word) {
                Log.e(TAG, "onNetSuccess");
                // A detached fragment ignores the network result. The dialog is dismissed only
                // after this check.
                if (isDetached()) {
                    return;
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                Utils.createLockTranslateExplain(mContext, llWordResult, beans, mCurrentWord);
                checkWordInWordBook();
                checkIsTranslate(beans);
                
                gotoWordDetailTv.setVisibility(View.VISIBLE);
                wordresultsplitIv.setVisibility(View.VISIBLE);

            }
            
            @Override
            public void onNetFail(String message) {
                Log.e(TAG, "onNetFail");
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                showNotResultLayout();
            }
        });
        // Shown before the request starts; both network callbacks dismiss it.
        mLoadingDialog.show();
        xUtil.startRequestNet(mCurrentWord, false);
        
        }else{
        Utils.createLockTranslateExplain(mContext, llWordResult, baseInforbeans, mCurrentWord);
        checkWordInWordBook();
        checkIsTranslate(baseInforbeans);
        
        gotoWordDetailTv.setVisibility(View.VISIBLE);
        wordresultsplitIv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the suggestion view in place of the result container.
     */
    private void showNotResultLayout() {
        suggestView.setVisibility(View.VISIBLE);
        rlWordResultContainer.setVisibility(View.GONE);
    }
    
    /**
     * Only the first bean decides. Either its isTranslate flag or Chinese characters in the
     * current word hide the add-to-wordbook icon. An empty list or a null first bean leaves the
     * icon as loadResult set it, which is hidden.
     */
    private void checkIsTranslate(ArrayList<BaseInfoBean> baseInfoBeans){
        if(baseInfoBeans.size() == 0){
            return;
        }
        BaseInfoBean baseInfoBean = baseInfoBeans.get(0);
        if(baseInfoBean == null){
            return;
        }
        isTranslate = (baseInfoBean.isTranslate || BaseUtils.hasChinese(mCurrentWord));
        if(isTranslate){
            addwordbookIv.setVisibility(View.GONE);
        }else{
            addwordbookIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty meaning resets both meaning and strSymbol to "", so no stale phonetic is
     * stored. With a single wordbook the word is inserted straight away; otherwise a chooser
     * inserts on selection. Either path then rechecks the wordbook icon.
     */
    private void onBtnAddWordClicked() {
        final DBManage dbm = DBManage.getInstance(mContext);

        // 过滤添加空内容
        if (meaning == null || meaning.length() == 0) {
            meaning = "";
            strSymbol = "";
        }

        AddWordDialog addWordDialog = new AddWordDialog.Builder(mContext)
                .setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList()).setIsChangeTop(true)
                .setNoTheme(true).setOnChooseListener(new AddWordDialog.OnGlossaryChooseListener() {
                    @Override
                    public void onChoose(int bookId, String bookName) {
                        dbm.insertNewWord(mCurrentWord, meaning, strSymbol, bookId);
                        KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bookName));
                        checkWordInWordBook();
                    }
                }).getDialog();
        if (addWordDialog.isSingle()) {
            BookBean singleBean = addWordDialog.getSingleBean();
            dbm.insertNewWord(mCurrentWord, meaning, strSymbol, singleBean.getBookId());
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, singleBean.getBookName()));
            checkWordInWordBook();
        } else {
            addWordDialog.show();
        }
    }

    /**
     * Lets Utils check whether mCurrentWord is already in a wordbook and update addwordbookIv to
     * match.
     */
    public void checkWordInWordBook() {
        Utils.checkLockscreenWordInWordbook(mContext, mCurrentWord, null, addwordbookIv, true, this);
    }

    /**
     * Unregisters with the same hashCode key used at registration, then empties the root layout
     * and drops mContentView, so later findViewById calls return null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KApp.getApplication().removeSoftInputStateChangeListener(hashCode(), this);
        if (mContentView != null) {
            if (mContentView instanceof ViewGroup) {
                ((ViewGroup) mContentView).removeAllViews();
                mContentView = null;
            }
        }
    }

    private void hideBottomButtons() {
    }

    /**
     * Hands off to the OCR screen, hides the keyboard from the content view and closes the
     * lock-screen host.
     */
    public void startCameraTakenWord(boolean fromLockscreen) {
        com.gardanex.ocrtranslate.Utils.goToOcr(getActivity(), fromLockscreen);

        ControlSoftInput.hideSoftInput(mContext, mContentView);

        getActivity().finish();

    }
}

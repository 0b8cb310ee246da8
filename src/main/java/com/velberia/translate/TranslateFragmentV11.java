/*
 * Runs a translation screen with three modes kept in the static selectTab: plain translation (0),
 * AI translation (1) and AI polishing (2). Typed input goes through gotoTrans, which clears the AI
 * typing state and hands the text to the view model. Results come back through LiveData observers
 * registered in initTranslateViewModelV11. Plain results are drawn by parseTranslateData and
 * showTranslateResultView; AI results go through handleAIResult, which types the text out one
 * character at a time through a Handler runnable. Language lists from the view model get an "auto"
 * entry prepended on a background thread, are persisted, and are pushed to TranslateHandlerV11.
 * Playback fields are shared by every speaker button, so starting one sound replaces the last, and
 * playback stops on pause or when the fragment becomes invisible.
 */
package com.velberia.translate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.ai.AIHttpHelper;
import com.velberia.ai.bean.AIAbilityType;
import com.velberia.bean.TranslateFeedBackBean;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.room.AITransEntity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.CommonUtils;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.KLog;
import com.velberia.ciba.base.utils.NetworkUtils;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.RouterUtils;
import com.velberia.ciba.base.utils.SpUtils;
import com.velberia.ciba.ocr.utils.OcrLanUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.LanguageChooseLinearLayout;
import com.velberia.databinding.Translatev11ResultLayoutBinding;
import com.velberia.main_v11.bean.LanguageBean;
import com.velberia.mainnavigation.BaseNavigationFragment;
import com.velberia.net.HttpHelper;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.translate.adapter.TransContentAdapter;
import com.velberia.translate.bean.TransFeedBackBean;
import com.velberia.translate.bean.TranslateBeanV11;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.SpeakUtils;
import com.velberia.util.Utils;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * @Description: 翻译
 */

public class TranslateFragmentV11 extends BaseNavigationFragment {
    /**
     * Assigned in onCreateView; nearly every other method dereferences it, so they may only run
     * once the view exists.
     */
    public Translatev11ResultLayoutBinding mBinding;
    /**
     * Created lazily by loadLanguage only when an activity is attached, and nulled in
     * onDestroyView so the next view registers fresh observers; doTranslate returns early while it
     * is null.
     */
    private TranslateFragmentV11ViewModel translateViewModelV11;

    /**
     * Built in onViewCreated, shown just before each request and dismissed by the result observers
     * or by initLanguageData on a retry.
     */
    public Dialog mLoadingDialog;

    /**
     * Language codes taken from the chooser callback, or from the arguments in word-detail mode,
     * and passed unchanged to the view model's doTranslate.
     */
    public String fromLan;
    public String toLan;

    /**
     * Owns the language chooser; initLanguageView creates it, and it must exist before
     * parseTranslateData (isAutoLanguage) or clickAITab (changeTab) runs.
     */
    private TranslateHandlerV11 translateHandlerV11;
    /**
     * Only created outside word-detail mode, which is why most uses check it for null first.
     */
    public TranslateResultHistoryHandlerV11 translateResultHistoryHandlerV11;

    //可以选择的语言条目
    private List<LanguageBean> fromLanguageBeans = new ArrayList<>();
    /**
     * Same keys as languageBeanPositions but each index is one higher, because fromLanguageBeans
     * carries the extra "auto" entry at index 0.
     */
    private HashMap<String, Integer> fromLanguageBeanPositions = new HashMap<>();
    //可以选择的语言条目
    private List<LanguageBean> languageBeans;
    /**
     * Filled from the view model's language data in initLanguageData; the source-side list and map
     * are derived from these.
     */
    private HashMap<String, Integer> languageBeanPositions;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; it carries delayed
     * UI work such as AI typing, scrolling, focus and the dialog dismissal posted from the IO
     * thread.
     */
    private Handler mHandler = new Handler();

    //是否显示的是从单词详情页修改过来的
    private boolean isFromDetail = false;
    /**
     * oriText and translateText are only read from the arguments when isFromDetail is true;
     * en2LanTts also passes oriText along.
     */
    private String oriText;
    private String translateText;

    /**
     * When set, initClickTop hides the whole tab row.
     */
    private boolean fromOcr = false;
    //是否是AI翻译助手
    public boolean isFromAI = false;
    //是否是AI润色的入口
    public boolean isFromAIPolishTrans = false;
    //从AI润色的入口过来，需要传进来的数据
    private String fromAIPolishTransInput = "";
    /**
     * Static, so the value is shared by all instances and outlives a single view; onViewCreated
     * resets it to 0, and getAITtsFrom, getAITtsTo, resetBottom and gotoTrans all branch on it.
     */
    public static int selectTab = 0;

    /**
     * Created in initTranslateViewModelV11 and reused for both the keyword or interpretation list
     * and the polishing explanation list (setAIContent switches the mode).
     */
    private TransContentAdapter transContentAdapter;

    /**
     * Feedback beans cached per source word, so translating the same word again reuses the bean
     * and keeps whatever feedNackState it reached.
     */
    private HashMap<String, TranslateFeedBackBean> translateWords = new HashMap<>();

    /**
     * The button, text, player and TTS code of the current playback; the speed-change callback and
     * speakTranslate read them to restart or toggle audio. kTtsLan is -1 when nothing has been
     * played.
     */
    private ImageView kMediaIv;
    private String kWord;
    private KMediaPlayer kMediaPlayer;

    private int kTtsLan = -1;

    /**
     * 1024 characters for plain translation and 2000 for the AI tabs; initClickTop swaps them by
     * writing into the single-element array it hands to setFilters.
     */
    private final InputFilter lengthFilter1024 = new InputFilter.LengthFilter(1024);
    private final InputFilter lengthFilter2000 = new InputFilter.LengthFilter(2000);

    /**
     * AI typing state: the index counts the characters already shown, the content holds the full
     * text received so far, the line count detects when the result grows a line, and isAIHaveReply
     * marks that the first chunk has set up the views. aiReplyState, declared below, blocks
     * exchange, copy, speak and open-AI clicks while it is 1.
     */
    private int aiResultPrintIndex = 0;
    private String aiResultPrintContent = "";
    private int resultTVLineCount = 1;
    private boolean isAIHaveReply = false;
    private int dp5 = 0;

    /**
     * 0 初始状态
     * 1 回复中
     * 2 回复结束
     */
    private int aiReplyState = 0;

    // 逐字打印AI结果，行数变化时滚动到底部
    private final Runnable aiResultPrintRunnable = () -> {
        // Each run shows one more character and schedules the next run through printAIResult, e.g.
        // with "Hello" and index 2 it shows "Hel" and moves to 3. It stops once the index reaches
        // the length; when handleAIResult swaps in a longer streamed text, typing continues from
        // the same index.
        if (aiResultPrintIndex < aiResultPrintContent.length()) {
            String content = aiResultPrintContent.substring(0, aiResultPrintIndex + 1);
            aiResultPrintIndex++;
            mBinding.translateResultTv.setText(content);
            // When the text wraps onto a new line, the scroll is posted so that it runs after
            // layout, when getBottom reflects the new text; the target is the result bottom plus
            // the source block bottom plus a 5dp margin.
            if (mBinding.translateResultTv.getLineCount() != resultTVLineCount) {
                resultTVLineCount = mBinding.translateResultTv.getLineCount();
                mBinding.translateResultTv.post(() -> {
                    mBinding.translateResultSv.smoothScrollTo(0, mBinding.translateResultTv.getBottom() + mBinding.translateWordLl.getBottom() + dp5);
                    KLog.d("aiResultPrintRunnable 0000 TV = " + mBinding.translateResultTv.getBottom() + "   " + mBinding.translateWordLl.getBottom());
                });
            }
            printAIResult();
        }
    };

    /**
     * Reads the launch mode flags; absent keys give false for the booleans, and the detail texts
     * are only read in word-detail mode.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFromDetail = getArguments().getBoolean("isFromDetail", false);
            fromOcr = getArguments().getBoolean("fromOcr", false);
            if (isFromDetail) {
                oriText = getArguments().getString("oriText");
                translateText = getArguments().getString("translateText");
            }

            isFromAI = getArguments().getBoolean("isFromAI");
            isFromAIPolishTrans = getArguments().getBoolean("isFromAIPolishTrans");
            fromAIPolishTransInput = getArguments().getString("input");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through data binding so the layout's selectTab variable can be set later by
        // setSelectTab.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.as0, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Needed because the static tab may still hold the value a previous instance left behind.
        selectTab = 0;
        // Not cancelable, so the user cannot close it while a request is in flight; only code
        // dismisses it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mLoadingDialog.setCancelable(false);
        // Order matters: initLanguageView creates translateHandlerV11 before loadLanguage
        // registers the observer that refreshes it, and before the detail branch calls
        // parseTranslateData, which queries isAutoLanguage.
        initEditTextArea();
        initLanguageView();
        loadLanguage(false);
        if (isFromDetail) {
            fromLan = getArguments().getString("fromLan");
            toLan = getArguments().getString("toLan");
            // Word-detail mode renders without a request: a bean built here with errorCode 0 and
            // type 0 takes the success path of parseTranslateData and showTranslateResultView.
            TranslateBeanV11 translateBeanV11 = new TranslateBeanV11();
            String fromTransName =en2LanText(fromLan, true);
            String toLanName =en2LanText(toLan, false);
            translateBeanV11.ttsLanFrom = en2LanTts(fromLan);
            translateBeanV11.ttsLan = en2LanTts(toLan);
            translateBeanV11.enFrom = fromLan;
            translateBeanV11.translateFrom = "以上为翻译结果";
            translateBeanV11.enTo = toLan;
            translateBeanV11.errorCode = 0;
            translateBeanV11.fanyiVersion = "拍照翻译";
            translateBeanV11.shiyi = translateText;
            translateBeanV11.word = oriText;
            translateBeanV11.type = 0;
            parseTranslateData(translateBeanV11);
            ((LinearLayout) mBinding.statusBarHolder.getParent()).removeView(mBinding.statusBarHolder); //去除状态栏占位
            mBinding.fromLanguageTv.setText(fromTransName);
            mBinding.fromLanguageTv.setTextColor(getResources().getColor(R.color.dm));
            mBinding.toLanguageTv.setText(toLanName);
            mBinding.toLanguageTv.setTextColor(getResources().getColor(R.color.dm));
            mBinding.fromLanguageIm.setVisibility(View.GONE);
            mBinding.toLanguageIm.setVisibility(View.GONE);
            mBinding.translateResultBackIv.setVisibility(View.GONE);
            // The source copy icon gets left padding and copies oriText; parseTranslateData has
            // already replaced this listener with one copying the bean's word, which holds the
            // same text.
            mBinding.oriCopyIv.setPadding((int) CommonUtils.dp2px(15), 0, 0, 0);
            mBinding.oriCopyIv.setVisibility(View.VISIBLE);
            mBinding.oriCopyIv.setOnClickListener(clickView -> {
                Utils.setClipboard(Utils.getClipboard(getContext()), oriText, getContext());
            });
            // Language selectors are disabled so the shown pair cannot change in this mode.
            mBinding.fromLanguageLl.setClickable(false);
            mBinding.toLanguageLl.setClickable(false);
        } else {
            // History exists only outside word-detail mode; everything that uses it checks for
            // null.
            initHistoryView();
        }
        initFontSizeSetting();
        // The AI-assistant entry drops the status bar placeholder and hides the camera, voice and
        // document tools.
        if (isFromAI) {
            ((LinearLayout) mBinding.statusBarHolder.getParent()).removeView(mBinding.statusBarHolder);
            mBinding.toolsLayout.setVisibility(View.GONE);
        }
        // Needs translateViewModelV11 from loadLanguage above, because clickAITab calls
        // aiEventShow.
        initClickTop();

        // A "refresh_translate_history" event switches to the polishing tab and reopens the
        // history, but only when a history handler exists.
        EventBusUtils.observeEvent("refresh_translate_history", Boolean.class, this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (translateResultHistoryHandlerV11 != null) {
                    clickAITab(2);
                    translateResultHistoryHandlerV11.showHistory(true);
                }
            }
        });
    }

    /**
     * A stored value of 2 means large text, which is applied at start as a 1.2 scale.
     */
    private void initFontSizeSetting() {
        boolean value = com.velberia.ciba.base.utils.SpUtils.getValue("translate_font_size", 0) == 2;
        if (value) {
            changeTextSize(1.2f);
        }
        mBinding.ivSetting.setOnClickListener(v -> {
            if (CommonUtils.fastClick()) return;
            TranslatePop translatePop = new TranslatePop(requireContext());
            translatePop.showAsDropDown(mBinding.ivSetting);
            translatePop.updateFontSize(position -> {
                // Scales are relative, so picking normal divides by 1.2 to undo the enlargement,
                // e.g. 14sp becomes 16.8sp and then 14sp again.
                changeTextSize(position == 2 ? 1.2f : 1f/1.2f);
                return null;
            });
            // Restarts any audio that is playing so that mediaPlay rereads "voice_speed" and the
            // new speed takes effect at once.
            translatePop.addChangeSpeed(() -> {
                if (kMediaPlayer != null && kMediaPlayer.isPlaying() && kMediaIv != null && kWord != null) {
                    stopPlayMedia();
                    mediaPlay(kMediaIv,kTtsLan,kWord);
                }
                return null;
            });
        });
    }

    /**
     * Scales the input area, the language bar and the result scroll view; rvTrans is excluded by
     * id because the adapter scales its own rows.
     */
    private void changeTextSize(float scale) {
        CommonUtils.INSTANCE.changeTextSize(mBinding.editLl, scale);
        CommonUtils.INSTANCE.changeTextSize(mBinding.languageChoose, scale);
        CommonUtils.INSTANCE.changeTextSize(mBinding.translateResultSv, scale, mBinding.rvTrans.getId());
        if (transContentAdapter != null) {
            transContentAdapter.changeTextSize(scale);
        }
        if (translateResultHistoryHandlerV11 != null) {
            translateResultHistoryHandlerV11.changeTextSize(scale);
        }

    }

    /**
     * Tapping a history entry fills the input, puts the cursor at its end and runs gotoTrans for
     * whichever tab is selected.
     */
    private void initHistoryView() {
        translateResultHistoryHandlerV11 = new TranslateResultHistoryHandlerV11(mBinding.historyContainer);
        translateResultHistoryHandlerV11.setOnSearchIndexClickListener(searchText -> {
            mBinding.siSearchText.setText(searchText);
            mBinding.siSearchText.setSelection(mBinding.siSearchText.getText().length());
            gotoTrans();
        });
        translateResultHistoryHandlerV11.showHistory(true);
    }

    private void initLanguageView() {
        // The chooser reports new codes; a request is only repeated when a result is on screen.
        // noData reloads the languages with retry true, which initLanguageData uses to dismiss the
        // dialog shown here.
        translateHandlerV11 = new TranslateHandlerV11(mBinding.languageChoose, new LanguageChooseLinearLayout.OnLanguageChooseListener() {
            @Override
            public void onLanguageChoose(String from, String to) {
                fromLan = from;
                toLan = to;
                if (mBinding.translateResultSv.getVisibility() == View.VISIBLE) {
                    doTranslate();
                }
            }

            @Override
            public void noData() {
                if(Utils.isNetConnectNoMsg(KApp.getApplication())){
                    mLoadingDialog.show();
                    KToast.show(getActivity(), "正在获取语言数据，请稍后再试");
                    loadLanguage(true);
                }else{
                    KToast.show(getActivity(), "小词连不上网啦，检查一下网络嘛");
                }
            }
        });
        // The exchange button is ignored while an AI reply is streaming (aiReplyState 1);
        // otherwise it hides the word list and resends the input for the current tab.
        translateHandlerV11.addOnClickIvAIExchangeLanListener(() -> {
            if(aiReplyState == 1){
                KToast.show(mContext, "请耐心等待回复结束哦~");
                return;
            }
            mBinding.llSeeMore.setVisibility(View.GONE);
            mBinding.rvTrans.setVisibility(View.GONE);
            gotoTrans();
        });
    }

    /**
     * Called with retry false on view creation and with true from the chooser's noData path; in
     * word-detail mode it only ensures the view model exists.
     */
    public void loadLanguage(boolean retry) {
        // The view model and its observers are set up lazily once per view, even in word-detail
        // mode, because the tabs and result handling depend on them.
        if(translateViewModelV11 == null){
            initTranslateViewModelV11();
        }
        if (isFromDetail) {
            return;
        }
        translateViewModelV11.loadLanguage(retry);
    }

    /**
     * Does nothing without a view model or with blank input; otherwise it sends the trimmed text
     * with the current language codes and shows the dialog.
     */
    public void doTranslate() {
        if(translateViewModelV11 == null){
            return;
        }
        String seachWord = mBinding.siSearchText.getText().toString().trim();
        if (Utils.isNull2(seachWord)) {
            return;
        }
        // Input longer than 1024 characters is cut, e.g. 1500 characters become the first 1024,
        // and the field is rewritten so that it shows exactly what is sent.
        if (seachWord.length() > 1024) {
            seachWord = seachWord.substring(0, 1024);
        }
        mBinding.siSearchText.setText(seachWord);
        mBinding.siSearchText.setSelection(seachWord.length());
        mLoadingDialog.show();
        translateViewModelV11.doTranslate(fromLan, toLan, seachWord, getActivity());
    }


    /**
     * Switches the bottom area to typing mode: clear button and translate button visible, history
     * closed, and tools hidden except on the AI entry.
     */
    public void siSearchTextHasText() {
        mBinding.clearIv.setVisibility(View.VISIBLE);
        if(!isFromAI){
            mBinding.toolsLayout.setVisibility(View.GONE);
        }
        mBinding.translateBtLl.setVisibility(View.VISIBLE);
        if (translateResultHistoryHandlerV11 != null) {
            translateResultHistoryHandlerV11.closeHistory();
        }
    }


    private void initEditTextArea() {
        // Handles both the IME search action and any hardware key-down (for example Enter);
        // returning true consumes every action so the IME does nothing further.
        mBinding.siSearchText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH && keyEvent == null
                    || keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                String key = mBinding.siSearchText.getText().toString().trim();
                if (key.length() == 0) {
                    KToast.show(getActivity(), "请输入需要翻译的内容");
                    return true;
                }
                // This language check runs on every tab, so the AI tabs also need both codes set
                // before a search key starts gotoTrans.
                if (Utils.isNull2(fromLan) || Utils.isNull2(toLan)) {
                    KToast.show(getActivity(), "请选择要翻译的语言");
                    return true;
                }
                gotoTrans();
            }
            return true;
        });

        mBinding.siSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            //文字变化后
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field restores the idle layout (tools shown outside the AI entries,
                // history visible); any text switches through siSearchTextHasText.
                String key = editable.toString().trim();

                //如果有文字清除小按钮就会出现
                if (key.isEmpty()) {
                    mBinding.clearIv.setVisibility(View.GONE);
                    if(!isFromAI && !isFromAIPolishTrans){
                        mBinding.toolsLayout.setVisibility(View.VISIBLE);
                    }
                    mBinding.translateBtLl.setVisibility(View.GONE);
                    if (translateResultHistoryHandlerV11 != null)
                        translateResultHistoryHandlerV11.showHistory(false);
                } else {
                    siSearchTextHasText();
                }
            }
        });
        // Clearing goes through resetBottom, so it also clears the AI reply state and hides the
        // result views.
        mBinding.clearIv.setOnClickListener(view -> {
            KLog.d("000000 0000000");
            resetBottom();
        });
        // The analytics event is logged right after the permission check starts, whatever its
        // result.
        mBinding.cameraLl.setOnClickListener(view -> {
            checkCameraPermission();
            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("translation_click");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("btn", "scan");
            KsoStatic.onEvent(builder.build());

        });
        mBinding.speechLl.setOnClickListener(view -> {
            checkMicPermission();

            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("translation_click");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("btn", "voice");
            KsoStatic.onEvent(builder.build());

        });
        //文档翻译  埋点
        mBinding.documentTranslationLl.setOnClickListener(view->{

            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("translation_click");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("btn", "file");
            KsoStatic.onEvent(builder.build());
            // Opens document translation through the router and marks that it came from this
            // screen.
            DefaultUriRequest request = new DefaultUriRequest(requireContext(), "/doc_trans/main");
            // 标识从翻译进入文档翻译
            request.putExtra("isFromTranslation",true);
            Router.startUri(request);
        });

        //翻译按钮
        mBinding.translateBtLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoTrans();
            }
        });
    }


    /**
     * Nothing is registered when the fragment is detached. Observers use the view lifecycle owner,
     * so they are removed with the view and registered again after onDestroyView nulls the model.
     */
    private void initTranslateViewModelV11() {
        if (getActivity() != null) {
            translateViewModelV11 = ViewModelProviders.of(this).get(TranslateFragmentV11ViewModel.class);
            translateViewModelV11.getLanguageData()
                    .observe(getViewLifecycleOwner(), languageData -> {
                        if (languageData != null) {
                            initLanguageData(languageData);
                        }
                    });
            // Plain translation results dismiss the dialog and then render.
            translateViewModelV11.getTranslateData().observe(getViewLifecycleOwner(), translateBeanV11 -> {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                parseTranslateData(translateBeanV11);
            });
            // The pair holds a list type and its items. "LIST_EN" is a keyword list shown only
            // when "translate_show_key_word" (default true) allows it; any other type is an
            // interpretation list that is always shown when non-empty. Both branches set the
            // button tag used by the word-click analytics.
            translateViewModelV11.getTransContentData().observe(getViewLifecycleOwner(), transContent -> {
                boolean showKeyWord = SpUtils.INSTANCE.getValue("translate_show_key_word",true);
                //先确定展示类型 然后确定是否展示
                String showType = "";
                boolean shouldShow;
                if ("LIST_EN".equals(transContent.first)) {
                    translateViewModelV11.transTypeBtnPoint = "u_word";
                    mBinding.tvMoreLeft.setText(getText(R.string.ty));
                    mBinding.tvSeeMore.setVisibility(View.GONE);
                    mBinding.ivSeeMore.setVisibility(View.GONE);
                    showType = "keywords";
                    shouldShow = showKeyWord;
                } else {
                    translateViewModelV11.transTypeBtnPoint = "c_word";
                    mBinding.tvMoreLeft.setText(getText(R.string.gv));
                    mBinding.tvSeeMore.setVisibility(View.VISIBLE);
                    mBinding.ivSeeMore.setVisibility(View.VISIBLE);
                    shouldShow = true;
                    showType = "interpretation";
                }
                // The feedback bean's contentResult is 1 while a list is shown and 0 otherwise;
                // reposting it at the end triggers handleFeedBackRl, which shows the feedback row
                // only for 0.
                TransFeedBackBean feedBackBean = translateViewModelV11.getShowFeedback().getValue();
                if (transContent != null && !transContent.first.isEmpty() && !transContent.second.isEmpty() && shouldShow) {
                    mBinding.llSeeMore.setVisibility(View.VISIBLE);
                    mBinding.rvTrans.setVisibility(View.VISIBLE);
                    transContentAdapter.setAIContent(false);
                    transContentAdapter.setType(transContent.first);
                    transContentAdapter.setData(transContent.second);
                    // 展示反馈入口
                    if (feedBackBean != null) {
                        feedBackBean.setContentResult(1);
                    }
                } else {
                    mBinding.llSeeMore.setVisibility(View.GONE);
                    mBinding.rvTrans.setVisibility(View.GONE);
                    if (transContentAdapter != null) {
                        transContentAdapter.clearData();
                    }
                    // 不展示反馈入口
                    if (feedBackBean != null) {
                        feedBackBean.setContentResult(0);
                    }
                    // The analytics event reports an empty show_type when nothing was shown.
                    showType = "";
                }
                // The result-show event is logged only when a translation result is already held.
                TranslateBeanV11 currentTranslate = translateViewModelV11.getTranslateData().getValue();
                if (currentTranslate != null) {
                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("translation2023_text_result_show");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("show_type", showType);
                    builder.eventParam("source_language", currentTranslate.enFrom);
                    builder.eventParam("target_language", currentTranslate.enTo);
                    KsoStatic.onEvent(builder.build());
                }
                translateViewModelV11.getShowFeedback().postValue(feedBackBean);
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mBinding.rvTrans.setLayoutManager(layoutManager);
            // The adapter starts with the "SIMPLE_EN" type; the observer above changes the type
            // per result. A word tap logs the tag and opens that word's detail screen.
            transContentAdapter = new TransContentAdapter("SIMPLE_EN");
            transContentAdapter.setOnWordClick(word -> {
                if (!translateViewModelV11.transTypeBtnPoint.isEmpty()) {
                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("translation2023_text_result_click");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("btn", translateViewModelV11.transTypeBtnPoint);
                    KsoStatic.onEvent(builder.build());
                }
                Intent intent = new Intent(mContext, WordDetailActivity.class);
                intent.putExtra("word", word);
                requireActivity().startActivity(intent);
                return null;
            });
            mBinding.rvTrans.setAdapter(transContentAdapter);
            // "See more" opens word detail for the whole trimmed input; the button tag is "e_more"
            // for English source, "c_more" for Chinese, and empty otherwise.
            mBinding.tvSeeMore.setOnClickListener(v -> {
                TranslateBeanV11 currentTranslate = translateViewModelV11.getTranslateData().getValue();
                if (currentTranslate != null) {
                    String btn = "";
                    if ("en".equals(currentTranslate.enFrom)) {
                        btn = "e_more";
                    } else if ("zh".equals(currentTranslate.enFrom)) {
                        btn = "c_more";
                    }
                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("translation2023_text_result_click");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("btn", btn);
                    KsoStatic.onEvent(builder.build());
                }
                Intent intent = new Intent(mContext, WordDetailActivity.class);
                intent.putExtra("word", mBinding.siSearchText.getText().toString().trim());
                requireActivity().startActivity(intent);
            });
            handleFeedBackRl();

            // The pair holds the AI error code and the entity carrying the source text and answer;
            // the dialog closes on the first chunk.
            translateViewModelV11.getAITransData2().observe(getViewLifecycleOwner(), objectAITransEntityPair -> {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                handleAIResult(objectAITransEntityPair.first, objectAITransEntityPair.second);
            });

            // Polishing explanations arrive separately and are shown only while the polishing tab
            // is still selected.
            translateViewModelV11.getAIPolishExplainList().observe(getViewLifecycleOwner(), aiPolishExplainList -> {
                showPolishExplainList(aiPolishExplainList);
            });
        }
    }

    /**
     * A new FeedBackHandler is built on each qualifying post. The row is never hidden here, so the
     * other paths hide feedBackRl themselves.
     */
    private void handleFeedBackRl() {
        translateViewModelV11.getShowFeedback().observe(getViewLifecycleOwner(), feedBackShowBean -> {
            if (feedBackShowBean != null
                    && feedBackShowBean.getContentResult() == 0
                    && feedBackShowBean.getTranslateFeedBackBean() != null) {
                mBinding.feedBackRl.setVisibility(View.VISIBLE);
                // 显示反馈入口
                new FeedBackHandler(mBinding, feedBackShowBean.getTranslateFeedBackBean(), mContext, getChildFragmentManager());
            }
        });
    }

    /**
     * Does nothing while the LiveData has no value; otherwise it attaches the bean (null removes
     * it) and reposts, which LiveData delivers later on the main thread.
     */
    private void setShowFeedbackBean(TranslateFeedBackBean feedBackBean) {
        if (translateViewModelV11.getShowFeedback().getValue() != null) {
            TransFeedBackBean bean = translateViewModelV11.getShowFeedback().getValue();
            bean.setTranslateFeedBackBean(feedBackBean);
            translateViewModelV11.getShowFeedback().postValue(bean);
        }
    }

    //设置返回的翻译数据
    private void parseTranslateData(TranslateBeanV11 translateBeanV11) {
        // Swaps the input area for the result view and hides the keyboard; the source text becomes
        // a tappable header.
        ControlSoftInput.hideSoftInput(getActivity(), mBinding.siSearchText);

        mBinding.editLl.setVisibility(View.GONE);
        mBinding.shadowSpitLine.setVisibility(View.GONE);
        mBinding.translateResultSv.setVisibility(View.VISIBLE);
        mBinding.translateWordTv.setText(translateBeanV11.word);

        // Tapping the source text or the back icon returns to editing, except in word-detail mode;
        // only the view with id d0z also clears the input.
        View.OnClickListener onClickListener = view -> {
            if(isFromDetail){
                return;
            }
            if(view.getId() == R.id.d0z){
                mBinding.siSearchText.setText("");
            }
            mBinding.editLl.setVisibility(View.VISIBLE);
            mBinding.translateResultSv.setVisibility(View.GONE);
            ControlSoftInput.showSoftInput(getActivity(), mBinding.siSearchText);
            mBinding.shadowSpitLine.setVisibility(View.VISIBLE);
            mBinding.tvToAI.setVisibility(View.GONE);
        };

        mBinding.translateWordTv.setOnClickListener(onClickListener);
        mBinding.translateResultBackIv.setOnClickListener(onClickListener);
        mBinding.oriCopyIv.setOnClickListener(v -> Utils.setClipboard(Utils.getClipboard(getContext()), translateBeanV11.word, getContext()));

        // A ttsLanFrom of 0 means there is nothing to speak, so the source speaker is hidden.
        if(translateBeanV11.ttsLanFrom == 0){
            mBinding.wordSpeakIv.setVisibility(View.GONE);
        }else{
            mBinding.wordSpeakIv.setVisibility(View.VISIBLE);
            mBinding.wordSpeakIv.setOnClickListener(v -> {
                speakTranslate(mBinding.wordSpeakIv, translateBeanV11.ttsLanFrom, translateBeanV11.word);
                EventParcel.Builder builder = EventParcel.newBuilder();
                builder.eventName("translation2023_text_click");
                builder.eventType(EventType.GENERAL);
                builder.eventParam("btn", "pronunciation_s");
                KsoStatic.onEvent(builder.build());

            });
        }


        //是否自动检查语言
        if (translateHandlerV11.isAutoLanguage() && !Utils.isNull2(translateBeanV11.languageZhCheck)) {
            // The detected-language hint appears only when the source is set to auto and the
            // server returned a language name.
            mBinding.autoCheckTv.setText("识别到语种为：" + translateBeanV11.languageZhCheck);
        } else {
            mBinding.autoCheckTv.setText("");
        }
        //翻译后的结果相关
        if (translateBeanV11.errorCode == 0) {
            // Only the codes 0, -1 and 30002 are handled; any other code leaves the result area as
            // the previous result left it.
            showTranslateResultView(translateBeanV11);
        } else if (translateBeanV11.errorCode == -1) {
            mBinding.feedBackRl.setVisibility(View.GONE);
            //-1 请求错误  没有网络
            mBinding.changeLanguageLl.setVisibility(View.GONE);
            mBinding.errorPageLl.setVisibility(View.VISIBLE);
            mBinding.translateResultLl.setVisibility(View.GONE);

            mBinding.errorHintTv.setText("小词连不上网啦，检查一下网络嘛");
            mBinding.errorHintIv.setImageResource(R.drawable.an0);
            mBinding.loadingTv.setVisibility(View.VISIBLE);
            // Retry sends the current input again through gotoTrans for the current tab.
            mBinding.loadingTv.setOnClickListener(view -> {
                gotoTrans();
            });
            // On error the feedback bean is cleared so that no feedback entry stays attached to a
            // failed request.
            setShowFeedbackBean(null);
        } else if (translateBeanV11.errorCode == 30002) {
            mBinding.feedBackRl.setVisibility(View.GONE);
            //30002没有结果
            mBinding.changeLanguageLl.setVisibility(View.GONE);
            mBinding.errorPageLl.setVisibility(View.VISIBLE);
            mBinding.translateResultLl.setVisibility(View.GONE);

            mBinding.errorHintTv.setText("暂无结果");
            mBinding.errorHintIv.setImageResource(R.drawable.an1);
            mBinding.loadingTv.setVisibility(View.GONE);
            setShowFeedbackBean(null);
        }
    }

    /**
     * Type 0 draws the translation and type 1 shows the no-result page; any other type leaves the
     * views as they were.
     */
    private void showTranslateResultView(TranslateBeanV11 translateBeanV11) {
        if (translateBeanV11.type == 0) {
            mBinding.feedBackRl.setVisibility(View.GONE);
            mBinding.errorPageLl.setVisibility(View.GONE);
            mBinding.translateResultLl.setVisibility(View.VISIBLE);
            mBinding.translateResultTv.setText(translateBeanV11.shiyi);
            mBinding.translateResultFromTv.setVisibility(View.VISIBLE);
            mBinding.translateResultFromTv.setText(translateBeanV11.translateFrom);

            if(translateBeanV11.ttsLan == 0){
                mBinding.resultSpeakIv.setVisibility(View.GONE);
            }else{
                mBinding.resultSpeakIv.setVisibility(View.VISIBLE);
                mBinding.resultSpeakIv.setOnClickListener((View view) -> {
                    speakTranslate(mBinding.resultSpeakIv,translateBeanV11.ttsLan,translateBeanV11.shiyi);
                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("translation2023_text_click");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("btn", "pronunciation_t");
                    KsoStatic.onEvent(builder.build());
                });

                //初始化时读音
                if(SpUtils.INSTANCE.getValue("translate_auto_read",false)){
                    // With "translate_auto_read" on, the result is read aloud as soon as it is
                    // shown, provided a TTS code exists.
                    speakTranslate(mBinding.resultSpeakIv,translateBeanV11.ttsLan,translateBeanV11.shiyi);
                }
            }



            // A copy sends two analytics events, one under the old event name and one under the
            // newer one.
            mBinding.resultCopyIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.setClipboard(Utils.getClipboard(KApp.getApplication()), translateBeanV11.shiyi, KApp.getApplication());
                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("translation_click");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("btn", "resultcopy");
                    KsoStatic.onEvent(builder.build());
                    EventParcel.Builder builder4 = EventParcel.newBuilder();
                    builder4.eventName("translation2023_text_click");
                    builder4.eventType(EventType.GENERAL);
                    builder4.eventParam("btn", "copy");
                    KsoStatic.onEvent(builder4.build());
                }
            });

            mBinding.errorReportIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ErrorReportDialogFragmentV11.newInstance(translateBeanV11.word, "0", "2", "2").show(getChildFragmentManager(), "");
                }
            });

            mBinding.changeLanguageLl.setVisibility(View.GONE);

            // The first translation of a word builds its feedback bean and caches it; later
            // results for the same word reuse the cached bean even if the new translation text
            // differs.
            TranslateFeedBackBean feedBackBean;
            if (translateWords.containsKey(translateBeanV11.word)) {
                feedBackBean = translateWords.get(translateBeanV11.word);
            } else {
                feedBackBean = new TranslateFeedBackBean(2);
                feedBackBean.feedNackState = 0;

                feedBackBean.enFrom = translateBeanV11.enFrom;
                feedBackBean.enTo = translateBeanV11.enTo;
                feedBackBean.translateResult = translateBeanV11.shiyi;
                String fanyiReqid = translateBeanV11.fanyiReqid;


                //翻译版本
                feedBackBean.fanyiVersion = translateBeanV11.fanyiVersion;
                //搜索结果
                feedBackBean.word = translateBeanV11.word;
                translateWords.put(feedBackBean.word, feedBackBean);
            }
            setShowFeedbackBean(feedBackBean);

            // After one second the result view scrolls down by half the window height so that the
            // result is in view.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBinding.translateResultSv.scrollTo(0, KApp.getApplication().getWindowHeight() / 2);
                }
            }, 1000);


            // 保存历史记录
            if(translateResultHistoryHandlerV11!= null){
                // History is only kept outside word-detail mode, where the handler exists.
                translateResultHistoryHandlerV11.saveHistory(translateBeanV11.word, translateBeanV11.shiyi);
            }
        }
        else if (translateBeanV11.type == 1) {
            // Type 1 also hides the word list, which the error paths in parseTranslateData leave
            // untouched.
            mBinding.feedBackRl.setVisibility(View.GONE);
            mBinding.changeLanguageLl.setVisibility(View.GONE);
            mBinding.errorPageLl.setVisibility(View.VISIBLE);
            mBinding.translateResultLl.setVisibility(View.GONE);

            mBinding.errorHintTv.setText("暂无结果");
            mBinding.errorHintIv.setImageResource(R.drawable.an1);
            mBinding.loadingTv.setVisibility(View.GONE);
            mBinding.llSeeMore.setVisibility(View.GONE);
            mBinding.rvTrans.setVisibility(View.GONE);
        }
    }

    //检查拍照权限
    private void checkCameraPermission() {
        // Stops with a toast when offline before asking for any permission; once granted it opens
        // OCR tagged with "translation", and a denial does nothing.
        if (!NetworkUtils.isNetConnectNoMsg(KApp.getApplication())) {
            KToast.show(getActivity(), "未连网，请检查网络");
            return;
        }
        PermissionUtils.checkCameraPermission(this, new OnPermissionResult() {
            @Override
            public void onGranted() {
                com.gardanex.ocrtranslate.Utils.goToOcr(getActivity(),"translation");
            }

            @Override
            public void onDenied(boolean showWarnDialog) {

            }
        });
    }

    //检查麦克风权限
    private void checkMicPermission() {
        // Same pattern for the microphone: offline stops early, and a grant opens the speech
        // recognition route with a "from" extra.
        if (!NetworkUtils.isNetConnectNoMsg(KApp.getApplication())) {
            KToast.show(getActivity(), "请检查网络");
            return;
        }

        PermissionUtils.checkRecordPermission(this, new OnPermissionResult() {

            @Override
            public void onGranted() {
                DefaultUriRequest request = new DefaultUriRequest(mContext, "/recognize/main");
                request.putExtra("from", "translation");
                Router.startUri(request);
            }

            @Override
            public void onDenied(boolean showWarnDialog) {

            }
        });
    }

    // 储存语言数据并刷新语言下拉框
    private void initLanguageData(Pair<Boolean, Pair<List<LanguageBean>, HashMap<String, Integer>>> languageData) {
        // Runs on an IO thread and returns early when the data or its inner pair is null. It
        // builds the source list as the target list plus "auto" at index 0, shifts the position
        // map, saves four JSON values with Gson, and refreshes the chooser.
        PowerThreadPool.ioThread(() -> {
            if (languageData == null) {
                return;
            }
            Pair<List<LanguageBean>, HashMap<String, Integer>> languageBeansPair = languageData.second;
            if (languageBeansPair == null) {
                return;
            }
            languageBeans = languageBeansPair.first;
            languageBeanPositions = languageBeansPair.second;

            // Clearing before refilling keeps repeated loads from piling up duplicate entries.
            if (fromLanguageBeans != null && fromLanguageBeans.size() > 0) {
                fromLanguageBeans.clear();
            }
            for (LanguageBean languageBean : languageBeans) {
                fromLanguageBeans.add(languageBean);
            }
            LanguageBean languageBean = new LanguageBean();
            languageBean.type = 2;
            languageBean.contant = "自动识别语种";
            languageBean.language = "auto";
            fromLanguageBeans.add(0, languageBean);

            Set<String> keys = languageBeanPositions.keySet();
            if (fromLanguageBeanPositions != null && fromLanguageBeanPositions.size() > 0) {
                fromLanguageBeanPositions.clear();
            }
            for (String key : keys) {
                // Every index moves up by one to match the prepended auto entry, e.g.
                // {"en":0,"ja":5} becomes {"en":1,"ja":6}; "auto" itself gets no entry in the map.
                fromLanguageBeanPositions.put(key, languageBeanPositions.get(key) + 1);
            }
            SpUtils.putValue("languageBeans", HttpHelper.Companion.getGson().toJson(languageBeans));
            SpUtils.putValue("fromLanguageBeans", HttpHelper.Companion.getGson().toJson(fromLanguageBeans));
            SpUtils.putValue("languageBeanPositions", HttpHelper.Companion.getGson().toJson(languageBeanPositions));
            SpUtils.putValue("fromLanguageBeanPositions", HttpHelper.Companion.getGson().toJson(fromLanguageBeanPositions));

            if (translateHandlerV11 != null) {
                translateHandlerV11.refreshLanguageData(languageBeanPositions, languageBeans, fromLanguageBeans, fromLanguageBeanPositions);
            }
            // The first flag is true for retried loads; the dismissal is posted through mHandler
            // so that the dialog is touched on the UI thread.
            if (languageData.first) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Works as a toggle: while audio plays it is stopped, and if the press came from a different
     * button (compared by view id) that button's text starts. Pressing the same button only clears
     * the playback fields. When nothing is playing, playback starts directly.
     */
    public void speakTranslate(ImageView resultSpeakIv, int ttsLan, String translateResult) {
        if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
            SpeakUtils.stopMediaPlay(kMediaPlayer, 11, kMediaIv);
            if (kMediaIv != null && kMediaIv.getId() != resultSpeakIv.getId()) {
                mediaPlay(resultSpeakIv, ttsLan,translateResult);
            } else {
                kMediaPlayer = null;
                kMediaIv = null;
                kTtsLan = -1;
                kWord = null;
            }
        } else {
            mediaPlay(resultSpeakIv, ttsLan,translateResult);
        }
    }

    /**
     * Every call makes a new player and records the button, code and text, so the speed change and
     * the toggles can find them.
     */
    private void mediaPlay(ImageView resultSpeakIv, int ttsLan, String translateResult) {
        kMediaPlayer = new KMediaPlayer();
        kMediaIv = resultSpeakIv;
        kTtsLan = ttsLan;
        kWord = translateResult;
        KLog.d("mediaPlay ttsLan = " + ttsLan + "   word = " + translateResult);
        try {
            float voiceSpeed = SpUtils.INSTANCE.getValue("voice_speed",1f);
            // The text is URL-encoded as UTF-8 for the request and also passed raw; any exception,
            // encoding errors included, is printed and swallowed, leaving no sound.
            SpeakUtils.speakTranslate(URLEncoder.encode(translateResult, "utf8"), kMediaIv.getContext(),
                    ttsLan, mHandler, translateResult, kMediaIv, kMediaPlayer, 11,voiceSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 可见时让输入框获取焦点并弹出软键盘
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only when the input is on screen, focus and the keyboard are requested 300ms later, once
        // the fragment has become visible.
        if (isVisibleToUser && mBinding != null && mHandler != null && mBinding.siSearchText.isShown()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBinding.siSearchText.setFocusable(true);
                    mBinding.siSearchText.setFocusableInTouchMode(true);
                    mBinding.siSearchText.requestFocus();
                    ControlSoftInput.showSoftInput(getActivity(), mBinding.siSearchText);
                }
            }, 300);
        }
    }

    @Override
    public void onVisible() {

    }

    /**
     * Playback stops whenever the fragment becomes invisible or paused; the player fields keep
     * their last values.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        stopPlayMedia();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayMedia();
    }

    /**
     * Dismissing here keeps the dialog from outliving the view. Nulling the model makes the next
     * onViewCreated fetch it again and register observers for the new view lifecycle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        translateViewModelV11 = null;
    }

    /**
     * Only stops playback and leaves kMediaPlayer set; speakTranslate then finds isPlaying false
     * and starts fresh playback.
     */
    private void stopPlayMedia() {
        if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
            SpeakUtils.stopMediaPlay(kMediaPlayer, 11, kMediaIv);
        }
    }

    /**
     * dp5 is the extra scroll margin used by the AI typing runnable.
     */
    public void initClickTop() {
        dp5 = (int)CommonUtils.INSTANCE.dp2px(mContext, 5);
        int aiType = SpUtils.getValue("enable_ai", 0);
        mBinding.llTabs.setVisibility(fromOcr ? View.GONE : View.VISIBLE);
        // The AI tabs are hidden when "enable_ai" equals 4, on the AI-assistant entry and in
        // word-detail mode.
        mBinding.tvAITrans.setVisibility(aiType != 4 && !isFromAI && !isFromDetail ? View.VISIBLE : View.GONE);
        mBinding.tvAIRetouch.setVisibility(aiType != 4 && !isFromAI && !isFromDetail ? View.VISIBLE : View.GONE);
        // The array is shared with the tab listeners, which overwrite its single element to switch
        // between the 1024 and 2000 limits.
        InputFilter[] filters = {lengthFilter1024};
        // Returning to plain translation cancels both AI calls, resets the input and restores the
        // "翻译" label.
        mBinding.tvTrans.setOnClickListener(v -> {
            if(selectTab == 0){return;}
            selectTab = 0;
            mBinding.setSelectTab(selectTab);
            translateHandlerV11.changeTab();
            resetBottom();
            filters[0] = lengthFilter1024;
            mBinding.tvTransTo.setText("翻译");
            AIHttpHelper.getInstance().cancelPolishingPointCall();
            AIHttpHelper.getInstance().cancelPostAIStreamCall();
        });
        // Switching to AI translation cancels both the polishing-point call and the stream call.
        mBinding.tvAITrans.setOnClickListener(v -> {
            if(selectTab == 1){return;}
            AIHttpHelper.getInstance().cancelPolishingPointCall();
            AIHttpHelper.getInstance().cancelPostAIStreamCall();
            filters[0] = lengthFilter2000;
            clickAITab(1);
        });
        // Switching to polishing cancels only the stream call.
        mBinding.tvAIRetouch.setOnClickListener(v -> {
            if(selectTab == 2){return;}
            AIHttpHelper.getInstance().cancelPostAIStreamCall();
            filters[0] = lengthFilter2000;
            clickAITab(2);
        });
        mBinding.siSearchText.setFilters(filters);
        //默认
        if (isFromDetail || isFromAI) {
            mBinding.tvTrans.performClick();
        }
        // The polishing entry hides the tabs and opens tab 2, where resetBottom fills in the text
        // passed in the arguments.
        if (isFromAIPolishTrans) {
            mBinding.llTabs.setVisibility(View.GONE);
            clickAITab(2);
        }
    }

    /**
     * Also called by the history refresh event with 2; tab 1 labels the action button "翻译" and tab
     * 2 "润色", and the view model logs the tab shown.
     */
    public void clickAITab(int tab) {
        selectTab = tab;
        mBinding.setSelectTab(selectTab);
        translateHandlerV11.changeTab();
        resetBottom();
        mBinding.tvTransTo.setText(selectTab == 1 ? "翻译" : "润色");
        translateViewModelV11.aiEventShow(tab);
    }

    /**
     * Returns the screen to an empty input, except in word-detail mode, and sets aiReplyState back
     * to 0 so that the blocked clicks work again.
     */
    private void resetBottom() {
        if (isFromDetail) return;
        aiReplyState = 0;
        mBinding.editLl.setVisibility(View.VISIBLE);
        mBinding.translateResultSv.setVisibility(View.GONE);
        ControlSoftInput.showSoftInput(getActivity(), mBinding.siSearchText);
        mBinding.shadowSpitLine.setVisibility(View.VISIBLE);
        // The polishing input from the arguments is used once and then emptied, so later resets
        // clear the field instead of filling it again.
        if (isFromAIPolishTrans && !fromAIPolishTransInput.isEmpty()) {
            mBinding.siSearchText.setText(fromAIPolishTransInput);
            fromAIPolishTransInput = "";
            siSearchTextHasText();
        } else {
            mBinding.siSearchText.setText("");
            mBinding.siSearchText.setHint(selectTab == 2 ? "请输入润色的内容，仅支持英文" : "请输入要翻译的内容");
            mBinding.siSearchText.requestFocus();
            // Tools stay hidden on the AI-assistant entry and on the polishing tab; plain and AI
            // translation outside that entry show them.
            if(isFromAI || selectTab == 2){
                mBinding.toolsLayout.setVisibility(View.GONE);
            }else{
                mBinding.toolsLayout.setVisibility(View.VISIBLE);
            }
            mBinding.translateBtLl.setVisibility(View.GONE);
            translateResultHistoryHandlerV11.showHistory(false);
        }
        KLog.d("000000 11111111");

        mBinding.tvToAI.setVisibility(View.GONE);
        mBinding.llSeeMore.setVisibility(View.GONE);
        mBinding.rvTrans.setVisibility(View.GONE);
    }

    /**
     * At 10ms per character, a 200-character answer takes at least about two seconds to type out.
     */
    private void printAIResult() {
        mHandler.postDelayed(aiResultPrintRunnable, 10);
    }

    /**
     * Code 0 starts a reply and types it out. A positive code carries streamed text, and 2 or 3
     * also end the stream. A negative code resets the typing state and shows an error page.
     */
    private void handleAIResult(int errorCode, AITransEntity data) {
        KLog.d("handleAIResult " + data.toString() + " aiResultPrintIndex = " + aiResultPrintIndex + "   aiResultPrintContent.length = " + aiResultPrintContent.length());
        if (errorCode == 0) {
            isAIHaveReply = true;
            handleAIViewShow(data);

            aiResultPrintContent = data.getMean();
            printAIResult();
        } else if (errorCode > 0) {
            // If typing is still running, only the content is replaced and the pending runnable
            // carries on, e.g. index 40 of 60 with new text of 90 keeps typing up to 90. If typing
            // has caught up, it is scheduled again.
            if (aiResultPrintIndex != aiResultPrintContent.length() && isAIHaveReply) {
                aiResultPrintContent = data.getMean();
            } else {
                if (!isAIHaveReply) {
                    handleAIViewShow(data);
                }
                aiResultPrintContent = data.getMean();
                printAIResult();
            }

            // At the end of the stream the state becomes 2 and the speaker, copy and error-report
            // buttons are bound to this entity; clicks on result copy and the speaker are still
            // refused while a new reply runs.
            if (errorCode == 2 || errorCode == 3) {
                aiReplyState = 2;
                if(SpUtils.INSTANCE.getValue("translate_auto_read",false)){
                    mediaPlay(mBinding.resultSpeakIv, getAITtsTo(),data.getMean());
                }
                mBinding.resultSpeakIv.setVisibility(View.VISIBLE);
                mBinding.resultSpeakIv.setOnClickListener(v -> {
                    if(aiReplyState == 1){
                        KToast.show(mContext, "请耐心等待回复结束哦~");
                        return;
                    }
                    translateViewModelV11.aiEventResultClick(selectTab, "t_voice");
                    if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
                        SpeakUtils.stopMediaPlay(kMediaPlayer, 11, kMediaIv);
                    } else {
                        mediaPlay(mBinding.resultSpeakIv, getAITtsTo(),data.getMean());
                    }
                });
                mBinding.oriCopyIv.setOnClickListener(v -> {
                    translateViewModelV11.aiEventResultClick(selectTab, "s_copy");
                    Utils.setClipboard(Utils.getClipboard(getContext()), data.getContent(), getContext());
                });
                mBinding.resultCopyIv.setOnClickListener(v -> {
                    if(aiReplyState == 1){
                        KToast.show(mContext, "请耐心等待回复结束哦~");
                        return;
                    }
                    translateViewModelV11.aiEventResultClick(selectTab, "t_copy");
                    Utils.setClipboard(Utils.getClipboard(KApp.getApplication()), data.getMean(), KApp.getApplication());
                });
                mBinding.errorReportIv.setOnClickListener(v -> ErrorReportDialogFragmentV11.newInstance(data.getContent(), "0", "2", "2").show(getChildFragmentManager(), ""));
                mBinding.changeLanguageLl.setVisibility(View.GONE);
                //AI 来的保存数据
                if(errorCode == 2){
                    // Only code 2 saves the AI answer to history; code 3 ends the stream without
                    // saving.
                    if (translateResultHistoryHandlerV11 != null) {
                        translateResultHistoryHandlerV11.saveAITransData(data);
                    }
                }

                translateViewModelV11.aiEventResult(selectTab);
            }
        } else {
            // Failure clears the typing state so that the next request starts typing from the
            // first character.
            aiReplyState = 2;
            aiResultPrintIndex = 0;
            aiResultPrintContent = "";
            isAIHaveReply = false;
            resultTVLineCount = 1;
            mBinding.feedBackRl.setVisibility(View.GONE);
            mBinding.changeLanguageLl.setVisibility(View.GONE);
            mBinding.errorPageLl.setVisibility(View.VISIBLE);
            mBinding.translateResultLl.setVisibility(View.GONE);
            // -1 offers a retry through gotoTrans and -2 shows the no-result page; other negative
            // codes keep the error page without changing its text.
            if (errorCode == -1) {
                mBinding.errorHintTv.setText("小词连不上网啦，检查一下网络嘛");
                mBinding.errorHintIv.setImageResource(R.drawable.an0);
                mBinding.loadingTv.setVisibility(View.VISIBLE);
                mBinding.loadingTv.setOnClickListener(view -> {
                    gotoTrans();
                });
            } else if (errorCode == -2) {
                mBinding.errorHintTv.setText("暂无结果");
                mBinding.errorHintIv.setImageResource(R.drawable.an1);
                mBinding.loadingTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the reply state to streaming, shows the result view, and binds the source header and
     * source speaker to the entity; feedback is cleared because AI results offer no feedback
     * entry.
     */
    private void handleAIViewShow(AITransEntity data) {
        aiReplyState = 1;
        mBinding.llSeeMore.setVisibility(View.GONE);
        mBinding.rvTrans.setVisibility(View.GONE);
        mBinding.tvToAI.setVisibility(View.VISIBLE);
        // The open-AI button waits until the reply ends, then routes to the AI page with the
        // source text and an ability type that depends on the tab.
        mBinding.tvToAI.setOnClickListener(v -> {
            if(CommonUtils.fastClick()) return;
            if(aiReplyState == 1){
                KToast.show(mContext, "请耐心等待回复结束哦~");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("from", selectTab == 1 ? 3 : 4);
            if (selectTab == 1) {
                bundle.putString("type", AIAbilityType.getFY().getFirst());
            } else {
                bundle.putString("type", AIAbilityType.getRS().getFirst());
            }
            bundle.putString("content", data.getContent());
            RouterUtils.route(mContext, "/ai/main", bundle);
        });

        ControlSoftInput.hideSoftInput(getActivity(), mBinding.siSearchText);

        mBinding.editLl.setVisibility(View.GONE);
        mBinding.shadowSpitLine.setVisibility(View.GONE);
        mBinding.translateResultSv.setVisibility(View.VISIBLE);
        mBinding.translateWordTv.setText(data.getContent());

        View.OnClickListener onClickListener = view -> {
            if(isFromDetail){
                return;
            }
            if(view.getId() == R.id.d0z){
                mBinding.siSearchText.setText("");
            }
            mBinding.editLl.setVisibility(View.VISIBLE);
            mBinding.translateResultSv.setVisibility(View.GONE);
            ControlSoftInput.showSoftInput(getActivity(), mBinding.siSearchText);
            mBinding.shadowSpitLine.setVisibility(View.VISIBLE);
            mBinding.tvToAI.setVisibility(View.GONE);
        };

        mBinding.translateWordTv.setOnClickListener(onClickListener);
        mBinding.translateResultBackIv.setOnClickListener(onClickListener);


        // The source speaker toggles: it stops audio that is playing, otherwise it speaks the
        // source text with the code from getAITtsFrom.
        mBinding.wordSpeakIv.setVisibility(View.VISIBLE);
        mBinding.wordSpeakIv.setOnClickListener(v -> {
            translateViewModelV11.aiEventResultClick(selectTab, "s_voice");
            if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
                SpeakUtils.stopMediaPlay(kMediaPlayer, 11, kMediaIv);
            } else {
                mediaPlay(mBinding.wordSpeakIv, getAITtsFrom(),data.getContent());
            }
        });


        setShowFeedbackBean(null);
        mBinding.autoCheckTv.setText("");
        mBinding.translateResultFromTv.setText("以上结果来自WPSAI，仅供参考");
        mBinding.feedBackRl.setVisibility(View.GONE);
        mBinding.errorPageLl.setVisibility(View.GONE);
        mBinding.translateResultLl.setVisibility(View.VISIBLE);
        mBinding.translateResultTv.setVisibility(View.VISIBLE);
    }

    /**
     * Skips lists that arrive after the user has left the polishing tab, and empty lists; the
     * adapter is switched to AI mode with no type.
     */
    private void showPolishExplainList(List<String> aList) {
        if (selectTab == 2 && !aList.isEmpty()) {
            mBinding.llSeeMore.setVisibility(View.VISIBLE);
            mBinding.tvMoreLeft.setText("润色说明");
            mBinding.tvSeeMore.setVisibility(View.GONE);
            mBinding.ivSeeMore.setVisibility(View.GONE);
            mBinding.rvTrans.setVisibility(View.VISIBLE);
            transContentAdapter.setType("");
            transContentAdapter.setAIContent(true);
            transContentAdapter.setData2(aList);
        }
    }

    /**
     * Tab 0 returns -1. AI translation picks its code from "ai_trans_from_lan_is_ch" (default
     * true). Polishing returns the same code as an English source.
     */
    private int getAITtsFrom() {
        if (selectTab == 0) {
            return -1;
        }
        if (selectTab == 1) {
            return com.velberia.ciba.base.utils.SpUtils.getValue("ai_trans_from_lan_is_ch", true) ? 8 : 1;
        }
        return 1;
    }

    /**
     * Mirrors getAITtsFrom for AI translation, so the source and the result get opposite codes
     * from the same setting.
     */
    private int getAITtsTo() {
        if (selectTab == 0) {
            return -1;
        }
        if (selectTab == 1) {
            return com.velberia.ciba.base.utils.SpUtils.getValue("ai_trans_from_lan_is_ch", true) ? 1 : 8;
        }
        return 1;
    }

    /**
     * The typing state and the result text are cleared before every dispatch so that a new AI
     * answer starts typing at the first character.
     */
    public void gotoTrans() {
        isAIHaveReply = false;
        resultTVLineCount = 1;
        mBinding.translateResultTv.setText("");
        aiResultPrintIndex = 0;
        aiResultPrintContent = "";
        switch (selectTab) {
            case 0:
                // The click event is logged even when doTranslate returned early on blank input.
                doTranslate();

                EventParcel.Builder builder = EventParcel.newBuilder();
                builder.eventName("translation_click");
                builder.eventType(EventType.GENERAL);
                builder.eventParam("btn", "translationbtn");
                KsoStatic.onEvent(builder.build());
                break;
            case 1:
                // Both AI tabs send a logged-out user to login and drop the request; empty input
                // is ignored without a toast.
                if (!BaseUtils.isLogin()) {
                    BaseUtils.doLogin(mContext);
                    return;
                }
                String key = mBinding.siSearchText.getText().toString().trim();
                if (key.isEmpty()) {
                    return;
                }
                // AI translation accepts only input that passes the Chinese/English check;
                // polishing accepts only input that passes the English check.
                if (!CommonUtils.isValidENZH(key)) {
                    KToast.show(mContext, "AI翻译仅支持输入中英文哦~");
                    return;
                }
                mLoadingDialog.show();
                translateViewModelV11.postAITextTrans(key);
                break;
            case 2:
                if (!BaseUtils.isLogin()) {
                    BaseUtils.doLogin(mContext);
                    return;
                }
                String value = mBinding.siSearchText.getText().toString().trim();
                if (value.isEmpty()) {
                    return;
                }
                if (!CommonUtils.isEnglishSymbol(value)) {
                    KToast.show(mContext, "AI润色仅支持输入英文哦~");
                    return;
                }
                mLoadingDialog.show();
                translateViewModelV11.postAIPolishing(value);
                break;
        }
    }

    /**
     * Maps a language code to its display name through the OCR language table, looking at the
     * source or the target side.
     */
    private String en2LanText(String en,boolean isFrom){
      return   OcrLanUtils.INSTANCE.findLanguageByEn(isFrom,en);
    }

    /**
     * Maps a language code to a TTS code, also passing the detail-mode original text and a fixed
     * true flag.
     */
    private int en2LanTts(String en){
        return   OcrLanUtils.INSTANCE.en2LanTts(en,oriText,true);
    }
}

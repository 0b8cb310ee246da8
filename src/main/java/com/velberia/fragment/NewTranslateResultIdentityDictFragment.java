/*
 * Shows one word's exam-focused dictionary result as a vertical list of typed cards, and handles
 * the no-data and no-network cases. onCreateView registers a share broadcast receiver, inflates
 * the layout and prepares a loading dialog. onViewCreated then gets an IdentityDictViewModel and
 * observes two LiveData streams: the card list, which yields an error panel or a fresh
 * DataAdapter, and a header bean handed to topWordHandler. Only after both observers exist does it
 * call loadData. DataAdapter maps each bean's viewType to an inner holder, and the holders read
 * shared fragment state (mContext, mIsRecite, mCurrentWord, mDictUtils); ShareHolder writes
 * sharePosition so ShareReceiver can refresh that card.
 */
package com.velberia.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.DictViewMoreActivity;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.activitys.IdentityDictShareActivity;
import com.velberia.bean.BookBean;
import com.velberia.bean.TranslateIdentityXiaobaiBean;
import com.velberia.cet.v10.viewholder.BaseViewHolder;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.databinding.FragmentTranslateResultIdentityDictBinding;
import com.velberia.databinding.IdentityDictHighScoreEmptyLayoutBinding;
import com.velberia.databinding.IdentityDictHighScoreGddpItemBinding;
import com.velberia.databinding.IdentityDictHighScoreZthgItemBinding;
import com.velberia.databinding.IdentityDictShareBinding;
import com.velberia.databinding.IdentityResultMeanPartLayoutBinding;
import com.velberia.databinding.IdentityResultRateLayoutBinding;
import com.velberia.databinding.ItemIdentityDictHighScoreBinding;
import com.velberia.databinding.ItemIdentityResultBigDataLayoutBindingImpl;
import com.velberia.databinding.ItemIdentityResultDerivedBindingImpl;
import com.velberia.databinding.ItemIdentityResultEmptyLayoutBindingImpl;
import com.velberia.databinding.ItemIdentityResultOneTextLayoutBindingImpl;
import com.velberia.databinding.ItemIdentityResultSingleSentenceBinding;
import com.velberia.databinding.ItemIdentityResultXiaobaiLayoutBindingImpl;
import com.velberia.databinding.ItemMainPageRealAdForIdentityBindingImpl;
import com.velberia.databinding.ItemResultIdentityDoubleLineBinding;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.mainpagev10.bean.IdentityResultExamRateBean;
import com.velberia.mainpagev10.bean.IdentityResultMeanBean;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.mainpagev10.bean.ResultBigDataBean;
import com.velberia.mainpagev10.bean.ResultCet4Bean;
import com.velberia.mainpagev10.bean.ResultCet6Bean;
import com.velberia.mainpagev10.bean.ResultDerivedWordsBean;
import com.velberia.mainpagev10.bean.ResultEEBean;
import com.velberia.mainpagev10.bean.ResultHighScoreBean;
import com.velberia.mainpagev10.bean.ResultHighScoreEmptyBean;
import com.velberia.mainpagev10.bean.ResultHighScoreGDDPItemBean;
import com.velberia.mainpagev10.bean.ResultHighScoreZTHGItemBean;
import com.velberia.mainpagev10.bean.ResultKaoyanBean;
import com.velberia.mainpagev10.bean.ResultOneTextBean;
import com.velberia.mainpagev10.bean.ResultSameAnalysisBean;
import com.velberia.mainpagev10.bean.ResultSentenceBean;
import com.velberia.mainpagev10.bean.ResultShareBean;
import com.velberia.mainpagev10.bean.ResultSubSentenceBean;
import com.velberia.mainpagev10.bean.ResultTwoTextBean;
import com.velberia.mainpagev10.bean.ResultWordsBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;
import com.velberia.mainpagev10.viewmodel.IdentityDictViewModel;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.CollinsManager;
import com.velberia.util.DictUtils;
import com.velberia.util.IdentityDictShareUtils;
import com.velberia.util.IdentityTranslateResultTopWordHandler;
import com.velberia.util.NoLineClickSpan;
import com.velberia.util.TranslateResultUtils;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructors with arguments are the only place mCurrentWord, mDictId, mIsRecite and the
 * listeners are set. An instance built with the no-argument constructor therefore asks the view
 * model for a null word with dict id 0 and has no listeners to call back.
 */
public class NewTranslateResultIdentityDictFragment extends BaseFragment {

    /**
     * Each value is compared with MainContentBaseBean.viewType, which getItemViewType returns
     * unchanged. A bean's viewType must match one of these cases for onCreateViewHolder to build a
     * holder for it.
     */
    public static final int VIEW_TYPE_BASE_INFO = 1;
    public static final int VIEW_TYPE_BIG_DATA = 2;
    public static final int VIEW_TYPE_WORDS = 3;
    public static final int VIEW_TYPE_SENTENCE = 4;
    public static final int VIEW_TYPE_TEXT = 5;
    public static final int VIEW_TYPE_DERIVED_WORDS = 6;
    public static final int VIEW_TYPE_SAME_ANALYSIS = 7;
    public static final int VIEW_TYPE_TWO_TEXT = 8;
    public static final int VIEW_TYPE_CET4 = 9;
    public static final int VIEW_TYPE_CET6 = 10;
    public static final int VIEW_TYPE_EE = 11;
    public static final int VIEW_TYPE_KAOYAN = 12;

    /**
     * Ad cards are the only cards that can leave the list at runtime: their close listener removes
     * the bean from the adapter's backing list.
     */
    public static final int VIEW_TYPE_AD = 13;

    public static final int VIEW_TYPE_RATE = 14; // 见考率
    public static final int VIEW_TYPE_MEAN = 15; // 见考词义(说明 + 见考词义)
    public static final int VIEW_TYPE_HIGH_SCORE = 16;  //高分表达
    /**
     * These three-digit values are never adapter view types. HighScoreHolder matches them against
     * entries nested inside ResultHighScoreBean.arrayList, so they must stay distinct from the
     * top-level types. Both 161 and 163 are drawn by getGDDPView.
     */
    public static final int VIEW_TYPE_HIGH_SCORE_FIXED_PHRASE = 161; //高分词汇实用短语
    public static final int VIEW_TYPE_HIGH_SCORE_HIGH_SENTENCE = 162; //高分词汇高分句型
    public static final int VIEW_TYPE_HIGH_SCORE_EXPAND_KNOWLEDGE = 163; //高分词汇拓展高分
    public static final int VIEW_TYPE_SHARE = 17;  //分享

    /**
     * Fragment-level binding. Inside the inner holder classes, the name mBinding refers to each
     * holder's own binding from BaseViewHolder, not to this field.
     */
    private FragmentTranslateResultIdentityDictBinding mBinding;
    private IdentityDictViewModel mViewModel;
    private DataAdapter mAdapter;
    /**
     * Starts false in the no-argument constructor and is set to true the first time the adapter
     * creates a big-data holder.
     */
    private boolean mHasBigData;
    private String mCurrentWord;
    /**
     * One instance, created in the no-argument constructor, is shared by the CET4, CET6, EE and
     * Kaoyan holders' getView calls. SameAnalysisViewHolder builds a new one per bind instead.
     */
    private DictUtils mDictUtils;
    private OnViewCreatedListener mOnViewCreatedListener;
    private CollinsManager.IOnOfflineListener mOfflineListener;
    private CollinsManager.IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    /**
     * When true, the header card shows the word with an add-to-wordbook button and hides its
     * title. The xiaobai observer then leaves the app bar untouched, and new words are saved with
     * the "learnwordsresult" source tag instead of "queryresult".
     */
    private boolean mIsRecite;
    private int mDictId;
    /**
     * Set only by the seven-argument constructor. It is called with 1 when the list comes back
     * empty while the network is connected.
     */
    private NoResultMoveListener mNoResultMoveListener;

    /**
     * Created once in onViewCreated with that call's root view, then reused if onViewCreated runs
     * again.
     */
    private IdentityTranslateResultTopWordHandler topWordHandler;

    /**
     * A new receiver is created in every onCreateView and unregistered in onDestroyView, so
     * registrations stay one-to-one with view lifetimes.
     */
    private BroadcastReceiver shareReceiver;
    private Dialog mLoadingDialog;
    /**
     * -1 means no share card has been bound yet. ShareHolder overwrites it with its bean's
     * position, and ShareReceiver refreshes only when the value is above -1.
     */
    private int sharePosition = -1;

    public NewTranslateResultIdentityDictFragment() {
        mHasBigData = false;
        mDictUtils = new DictUtils();
    }

    /**
     * Calling this() first guarantees mHasBigData and mDictUtils are initialised before the
     * arguments are copied.
     */
    public NewTranslateResultIdentityDictFragment(String currentWord,OnViewCreatedListener onViewCreatedListener, CollinsManager.IOnOfflineListener offlineListener, CollinsManager.IOnNoResultButtonClickListener onNoResultButtonClickListener, boolean isRecite, int dictId) {
        this();
        mCurrentWord = currentWord;
        mOnViewCreatedListener = onViewCreatedListener;
        mOfflineListener = offlineListener;
        mOnNoResultButtonClickListener = onNoResultButtonClickListener;
        mIsRecite = isRecite;
        mDictId = dictId;
    }

    /**
     * Identical to the six-argument form, apart from also storing the listener used when a
     * connected load returns no data.
     */
    public NewTranslateResultIdentityDictFragment(String currentWord, OnViewCreatedListener onViewCreatedListener, CollinsManager.IOnOfflineListener offlineListener, CollinsManager.IOnNoResultButtonClickListener onNoResultButtonClickListener, boolean isRecite, int dictId, NoResultMoveListener noResultMoveListener) {
        this();
        mCurrentWord = currentWord;
        mOnViewCreatedListener = onViewCreatedListener;
        mOfflineListener = offlineListener;
        mOnNoResultButtonClickListener = onNoResultButtonClickListener;
        mIsRecite = isRecite;
        mDictId = dictId;
        mNoResultMoveListener = noResultMoveListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view exists, so a share broadcast arriving before the list is set
        // is caught by the null-adapter check in onReceive.
        shareReceiver = new ShareReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_identity_dict_share_open_weixin");
        filter.addAction("action_identity_dict_share_open_weixin");
        registerLocalBroadcast(shareReceiver, filter);

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_translate_result_identity_dict, container, false);
        // Lets LiveData used in the layout's binding expressions update the view while the
        // fragment is active.
        mBinding.setLifecycleOwner(this);
        // Only created here; it is shown by loadData and dismissed by the list observer.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (mOnViewCreatedListener != null){
            // position is an inherited field; its value is passed to the listener before any data
            // is requested.
            mOnViewCreatedListener.onComplete(position);
        }

        // Scoping to this fragment gives each fragment instance its own view model, which survives
        // configuration changes along with it.
        mViewModel = ViewModelProviders.of(this).get(IdentityDictViewModel.class);
        // Runs on every emission. It first clears the loading dialog, then either switches to an
        // error panel and returns, or replaces the list with a new adapter.
        mViewModel.getLiveData().observe(this, mBeans -> {

            // 移除loading框
            if (mLoadingDialog != null){
                mLoadingDialog.dismiss();
            }

            // 68、72 为两种错误提示状态的绑定变量
            if (mBeans == null || mBeans.size() == 0) {
                // A null or empty list is read as "no entry for this word" when the device is
                // online, and as a network failure otherwise. The method returns before the
                // RecyclerView is touched.
                if (Utils.isNetConnectNoMsg(mContext)) {
                    mBinding.setVariable(68, true);
                    mBinding.setVariable(72, false);
                    if (mNoResultMoveListener != null){
                        // The no-result move is requested only on the online branch; an offline
                        // empty result just shows the network panel.
                        mNoResultMoveListener.onMove(1);
                    }
                } else {
                    mBinding.setVariable(68, false);
                    mBinding.setVariable(72, true);
                }
                return;
            }

            // Both panel flags are cleared before the list is shown, so a successful load after an
            // error hides the panel again.
            mBinding.setVariable(68, false);
            mBinding.setVariable(72, false);


            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Each emission gets a new layout manager and a new adapter that keeps a reference to
            // the emitted list. Ad removal later mutates that same list object.
            mBinding.recyclerView.setAdapter(new DataAdapter(mContext, mBeans));

            if (mLoadingDialog != null){
                mLoadingDialog.dismiss();
            }
        });

        // The no-data panel's button forwards to the caller's listener and does nothing when none
        // was supplied.
        mBinding.dataError.oxfordLoginButton.setOnClickListener(view1 -> {
                if (mOnNoResultButtonClickListener != null) {
                    mOnNoResultButtonClickListener.onClick();
                }
        });
        mBinding.dataError.oxfordLoginButton.setText("去简明看看");
        // Identity codes 2, 3, 4 and 6 each select a fixed coverage notice. Any other code leaves
        // the layout's own text in the message view.
        if (Utils.getV10Identity() == 2){
            mBinding.dataError.tvInactivityMessage.setText("仅收录四级考过的高频词（2015年至今）");
        } else if(Utils.getV10Identity() == 3){
            mBinding.dataError.tvInactivityMessage.setText("仅收录六级考过的高频词（2015年至今）");
        } else if(Utils.getV10Identity() == 4){
            mBinding.dataError.tvInactivityMessage.setText("仅收录考研考过的高频词（2009年至今）");
        }else if(Utils.getV10Identity() == 6){
            mBinding.dataError.tvInactivityMessage.setText("仅收录高考考过的考纲词(2015年至今)");
        }

        //设置无网络提示语
        mBinding.netError.tvInactivityMessage.setText(R.string.ui_load_fail_no_net);
        //设置检查网络按钮文字及打开设置的事件
        mBinding.netError.oxfordLoginButton.setText(R.string.alert_network_checksetting_btn_text);
        // The network panel's button opens the system settings screen through Utils.startSettings.
        mBinding.netError.oxfordLoginButton.setOnClickListener(v -> Utils.startSettings(mContext));

        if (topWordHandler == null) {
            // Needs the created view, which is why it is built here and not in the constructor.
            topWordHandler = new IdentityTranslateResultTopWordHandler(view, this, mIsRecite);
        }

        mViewModel.getXiaoBaiLiveData().observe(this, translateIdentityXiaobaiBean -> {
            // A null bean hides the app bar. A non-null bean in recite mode leaves the bar's
            // visibility unchanged and never reaches topWordHandler.
            if (translateIdentityXiaobaiBean == null) {
                mBinding.appBar.setVisibility(View.GONE);
            } else {
                if (!mIsRecite){
                    mBinding.appBar.setVisibility(View.VISIBLE);
                    topWordHandler.doIt(translateIdentityXiaobaiBean);
                }

            }
        });

        // Runs last, after both observers are registered and topWordHandler exists, since the
        // header observer dereferences topWordHandler as soon as a bean arrives.
        loadData();
    }

    private void loadData() {
        // The spinner is shown only when online. An offline load goes straight to the network
        // panel without flashing the dialog.
        if (mLoadingDialog != null && Utils.isNetConnectNoMsg(mContext)){
            mLoadingDialog.show();
        }
        mViewModel.loadData(mCurrentWord, mDictId, mIsRecite);
    }

    /**
     * On the share action, it re-runs onBind for the card at sharePosition. That makes ShareHolder
     * re-check the IdentityDictShareUtils click flags and hide its tip once a share has been done.
     */
    class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_identity_dict_share_open_weixin".equals(intent.getAction())
                    || "action_identity_dict_share_open_weixin".equals(intent.getAction())) {
                // Skips the refresh when no share card has been bound yet, or when the data has
                // not arrived and no adapter is set.
                if (sharePosition > -1  && mBinding.recyclerView.getAdapter() != null){
                    mBinding.recyclerView.getAdapter().notifyItemChanged(sharePosition);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !TextUtils.isEmpty(mCurrentWord)) {
        }
    }

    /**
     * Keeps the list it is given rather than copying it, so getItemCount and getItem always
     * reflect removals made by the ad close listener.
     */
    class DataAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private Context context;
        private List<MainContentBaseBean> list;

        public DataAdapter(Context context, List<MainContentBaseBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Words and plain text share the one-text layout. Most other card types share the
            // empty layout, whose llContent container is filled at bind time.
            switch (viewType) {
                case VIEW_TYPE_BASE_INFO:
                    return new XiaobaiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_xiaobai_layout, parent, false));
                case VIEW_TYPE_BIG_DATA:
                    // The flag is raised on holder creation, not on bind, so it turns true the
                    // first time a big-data card is created.
                    mHasBigData = true;
                    return new BigDataViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_big_data_layout, parent, false));
                case VIEW_TYPE_WORDS:
                    return new WordsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_one_text_layout, parent, false));
                case VIEW_TYPE_SENTENCE:
                    return new SentenceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_empty_layout, parent, false));
                case VIEW_TYPE_TEXT:
                    return new OneTextViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_one_text_layout, parent, false));
                case VIEW_TYPE_DERIVED_WORDS:
                    return new DerivedWordsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_empty_layout, parent, false));
                case VIEW_TYPE_SAME_ANALYSIS:
                    return new SameAnalysisViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_empty_layout, parent, false));
                case VIEW_TYPE_TWO_TEXT:
                    return new TwoTextViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_empty_layout, parent, false));
                case VIEW_TYPE_CET4:
                    return new Cet4ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_empty_layout, parent, false));
                case VIEW_TYPE_CET6:
                    return new Cet6ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_empty_layout, parent, false));
                case VIEW_TYPE_EE:
                    return new EEViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_empty_layout, parent, false));
                case VIEW_TYPE_KAOYAN:
                    return new KaoyanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_result_empty_layout, parent, false));
                case VIEW_TYPE_AD:
                    // The close listener ignores NO_POSITION, which a holder reports once it is no
                    // longer bound to an adapter position. Otherwise it removes the bean, animates
                    // the removal, and 500 ms later on the main thread runs a full refresh so
                    // every visible holder is rebound against the shortened list.
                    return new ADViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_page_real_ad_for_identity, parent, false), (view, position) -> {
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        list.remove(position);
                        notifyItemRemoved(position);
                        PowerThreadPool.mainThreadDelay(() -> notifyDataSetChanged(), 500);
                    });
                case VIEW_TYPE_RATE:
                    return new ExamRateViewHolder(LayoutInflater.from(context).inflate(R.layout.identity_result_rate_layout, parent, false));
                case VIEW_TYPE_MEAN:
                    return new MeanPartViewHolder(LayoutInflater.from(context).inflate(R.layout.identity_result_mean_part_layout, parent, false));
                case VIEW_TYPE_HIGH_SCORE:
                    return new HighScoreHolder(LayoutInflater.from(context).inflate(R.layout.item_identity_dict_high_score, parent, false));
                case VIEW_TYPE_SHARE:
                    return new ShareHolder(LayoutInflater.from(context).inflate(R.layout.identity_dict_share, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Holders are raw BaseViewHolder types, so a bean whose class does not match the
            // holder chosen by its viewType would fail inside onBind.
            holder.onBind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public MainContentBaseBean getItem(int position){
            return list.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // The bean, not its position, decides the layout: whatever viewType each bean carries
            // drives onCreateViewHolder.
            return getItem(position).viewType;
        }
    }

    /**
     * Lays the words out as lines joined by four-space gaps, inserting its own line breaks at the
     * available width (screen width minus margin). It records each word's start and end offsets in
     * the final text, then makes each range clickable. Measurement uses the TextView's current
     * paint, so its text size must already be set.
     */
    public SpannableString parseClickableText(TextView textView, ResultWordsBean resultWordsBean, int margin) {
        StringBuilder finalStringBuilder = new StringBuilder();

        // Each entry pairs a word with its start (inclusive) and end (exclusive) offsets in the
        // finished string.
        List<Pair<String, Pair<Integer, Integer>>> originList = new ArrayList<>();
        // Holds the current line not yet appended to finalStringBuilder. Offsets are therefore
        // builder length plus curLine length.
        String curLine = "";
        for (int i = 0; i < resultWordsBean.words.size(); i++) {
            String nextWord = resultWordsBean.words.get(i);
            String nextLine = curLine + nextWord + "    ";
            float width = textView.getPaint().measureText(nextLine);
            // Example: the first word "ab" fits with its gap, so curLine becomes "ab    " and "ab"
            // gets range [0,2). If "ab    cd    " is too wide but "ab    cd" fits, "cd" gets [6,8)
            // and the builder becomes "ab    cd\n" with curLine emptied.
            if (width > Utils.getScreenMetrics(mContext).widthPixels - margin) {
                String tempNextLine = curLine + nextWord;
                float tempWidth = textView.getPaint().measureText(tempNextLine);
                // The word does not fit even without its trailing gap, so the pending line is
                // flushed and the word starts a new line.
                if (tempWidth > Utils.getScreenMetrics(mContext).widthPixels - margin) {
                    finalStringBuilder.append(curLine);
                    // The +1 skips the "\n" that begins the new curLine. Example: the builder
                    // holds "ab    " (length 6), so the word "xyz" gets [7,10) in "ab    \nxyz
                    // ".
                    Pair<Integer, Integer> start2End = new Pair<>(finalStringBuilder.toString().length() + 1, finalStringBuilder.toString().length() + 1 + nextWord.length());
                    originList.add(new Pair<>(nextWord, start2End));
                    curLine = "\n" + nextWord + "    ";
                } else {
                    Pair<Integer, Integer> start2End = new Pair<>(finalStringBuilder.toString().length() + curLine.length(), finalStringBuilder.toString().length() + curLine.length() + nextWord.length());
                    originList.add(new Pair<>(nextWord, start2End));
                    // The word fits only without its gap, so it closes the line: the word is
                    // appended followed directly by a newline, and the next word starts on a fresh
                    // line.
                    finalStringBuilder.append(tempNextLine + "\n");
                    curLine = "";
                }
            } else {
                Pair<Integer, Integer> start2End = new Pair<>(finalStringBuilder.toString().length() + curLine.length(), finalStringBuilder.toString().length() + curLine.length() + nextWord.length());
                originList.add(new Pair<>(nextWord, start2End));
                curLine = nextLine;
            }
        }
        // Flushes the last, unfinished line; its trailing gap is kept in the text.
        finalStringBuilder.append(curLine);

        SpannableString finalSpannableString = new SpannableString(finalStringBuilder.toString());
        for (Pair<String, Pair<Integer, Integer>> stringPairPair : originList) {
            // Every recorded range gets a NoLineClickSpan tinted with theme colour color_11. A tap
            // opens WordDetailActivity with the tapped word in the "word" extra. The TextView
            // needs a LinkMovementMethod for the taps to register.
            finalSpannableString.setSpan(new NoLineClickSpan(stringPairPair.first, (context, word, isFromSentence) -> {
                Intent intent = new Intent(context, WordDetailActivity.class);
                intent.putExtra("word", word);
                context.startActivity(intent);
            }, true, ThemeUtil.getThemeColor(mContext, R.color.color_11)), stringPairPair.second.first, stringPairPair.second.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return finalSpannableString;
    }

    /**
     * Header card for the base explanation. Recite mode swaps the title for the word row with its
     * add button; otherwise the title row is shown only when data.title is non-empty.
     */
    class XiaobaiViewHolder extends BaseViewHolder<ItemIdentityResultXiaobaiLayoutBindingImpl, TranslateIdentityXiaobaiBean> {

        public XiaobaiViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(TranslateIdentityXiaobaiBean data) {

            if (mIsRecite){
                mBinding.flWordArea.setVisibility(View.VISIBLE);
                mBinding.tvWord.setText(data.word);

                // Sets the add icon to match whether the word is already in a wordbook. This runs
                // on every bind, so a recycled holder never keeps the previous word's icon.
                checkWordInWordbook(mContext, data.word, mBinding.addWord, true, NewTranslateResultIdentityDictFragment.this);

                mBinding.addWord.setOnClickListener(v-> onBtnAddWordClicked(data.word));

                mBinding.identityDictTvTitle.setVisibility(View.GONE);
            } else {
                mBinding.flWordArea.setVisibility(View.GONE);

                if (TextUtils.isEmpty(data.title)){
                    mBinding.identityDictTvTitle.setVisibility(View.GONE);
                }else{
                    mBinding.identityDictTvTitle.setVisibility(View.VISIBLE);
                    mBinding.identityDictTvTitle.setTitle(data.title);;
                }
            }

            // The default-text block is shown only when data.defaultText is non-empty, in both
            // modes.
            if (TextUtils.isEmpty(data.defaultText)){
                mBinding.flDefaultText.setVisibility(View.GONE);
            }else{
                mBinding.flDefaultText.setVisibility(View.VISIBLE);
                mBinding.tvDefaultText.setText(data.defaultText);
            }

            // The explanation content is rendered into mainArea by TranslateResultUtils, using the
            // local flag, recite mode, title and default text. The toolbar listener's three
            // callbacks have empty bodies.
            TranslateResultUtils.handleIdentityExplainDisplay(mBinding.mainArea, data.baseInfo, R.layout.layout_new_translate_result_identity_shiyi_content_2018, new OnToolsBarItemClickListener() {
                @Override
                public void onCopyClick() {

                }

                @Override
                public void onFeedbackClick() {

                }

                @Override
                public void onSpeakTranslateClick(ImageView speakTranslateImg, int imgDrawable) {

                }
            }, data.isLocal, mIsRecite, data.title, data.defaultText);

            mBinding.errorReport.setOnClickListener(v -> {
                // Shown through the child fragment manager, so the dialog belongs to this
                // fragment's lifecycle rather than the activity's.
                ErrorReportDialogFragment errorReportDialogFragment = ErrorReportDialogFragment.newInstance(data.word, "0");
                errorReportDialogFragment.setOnToolsBarItemClickListener(null);
                errorReportDialogFragment.show(getChildFragmentManager(), "");
            });
        }

        /**
         * @param view 检测是否添加单词的图标
         */
        private void checkWordInWordbook(final Context context, String word, final ImageView view, final boolean isSearchInAllWords, Fragment fragment) {
            // The result arrives in a callback. The callback returns early if the fragment is no
            // longer added or books is null, leaving the icon unchanged. A word already in a
            // wordbook gets the default icon; otherwise it gets the active icon.
            DBManage.getInstance(context).checkWordIsInWordbook(word, (books, isInWordbook) -> {
                if (fragment != null && !fragment.isAdded()) {
                    return;
                }
                if (books == null) {
                    return;
                }

                if (view != null) {
                    if (isInWordbook) {
                        view.setImageResource(R.drawable.library_icon_50_add_wordsbook_default);
                    } else {
                        view.setImageResource(R.drawable.library_icon_50_add_wordsbook_active);
                    }
                }
            }, isSearchInAllWords);
        }

        /**
         * Counts the tap under "towordnote", then offers the non-deleted wordbooks. With exactly
         * one book the word is inserted immediately and no dialog is shown; with several,
         * insertion waits for the user's choice. Both paths then toast, refresh the icon and show
         * the login/sync hint.
         */
        private void onBtnAddWordClicked(String word) {
            Utils.addIntegerTimesAsync(mContext, "towordnote", 1);
            final DBManage instance = DBManage.getInstance(mContext);
            AddWordDialog addWordDialog = new AddWordDialog.Builder(mContext)
                    .setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList())
                    .setIsChangeTop(true)
                    .setOnChooseListener((selBookId, selBookName) -> {
                        instance.insertNewWord(word, "", "", selBookId, mIsRecite ? "learnwordsresult" : "queryresult");
                        KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, selBookName));
                        // Re-checks with the application context, against the holder's own
                        // add-icon view.
                        checkWordInWordbook(KApp.getApplication(), word, mBinding.addWord, true, NewTranslateResultIdentityDictFragment.this);
                        Utils.showNoLoginNoSyncHint(mContext);
                    }).getDialog();
            if (addWordDialog.isSingle()) {
                BookBean mBookBean = addWordDialog.getSingleBean();
                instance.insertNewWord(word, "", "", mBookBean.getBookId(), mIsRecite ? "learnwordsresult" : "queryresult");
                KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, mBookBean.getBookName()));
                checkWordInWordbook(KApp.getApplication(), word, mBinding.addWord, true, NewTranslateResultIdentityDictFragment.this);
                Utils.showNoLoginNoSyncHint(mContext);
            } else {
                addWordDialog.show();
            }
        }
    }

    /**
     * Renders rows of labelled text and star ratings. d1 (filled star, tinted color_15) and d2
     * (empty star, tinted color_19) are built once per holder, and their bounds are set to the
     * intrinsic size because an ImageSpan draws its drawable using the drawable's bounds.
     */
    class BigDataViewHolder extends BaseViewHolder<ItemIdentityResultBigDataLayoutBindingImpl, ResultBigDataBean> {

        /**
         * Field initialisers run before the constructor body, so getContext() must already return
         * the fragment's context when the adapter creates this holder.
         */
        int themeColor = ThemeUtil.getThemeColor(getContext(), R.color.color_3);
        int normalColor = ThemeUtil.getThemeColor(getContext(), R.color.color_4);
        int blackColor = ThemeUtil.getThemeColor(getContext(), R.color.color_3);

        Drawable d1;
        Drawable d2;

        public BigDataViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
            d1 = mContext.getResources().getDrawable(R.drawable.library_icon_30_star_active);
            d1.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_15), PorterDuff.Mode.SRC_ATOP);
            d1.setBounds(0, 0, d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
            d2 = mContext.getResources().getDrawable(R.drawable.library_icon_30_star_default);
            d2.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_19), PorterDuff.Mode.SRC_ATOP);
            d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
        }

        @Override
        public void onBind(ResultBigDataBean data) {
            mBinding.setVariable(4, data);
            // Old rows are cleared first, so a recycled holder does not stack rows from its
            // previous bean.
            mBinding.llContent.removeAllViews();

            for (int i = 0; i < data.list.size(); i++) {
                List<Pair<String, Integer>> it = data.list.get(i);
                mBinding.llContent.addView(createContentTextView(it, i == data.list.size() - 1));
            }
            // Applies the pending variable binding now rather than on the next frame, so the bound
            // fields are current before RecyclerView measures this item.
            mBinding.executePendingBindings();
        }

        //计算view的高度
        private int measureViewHeight(View view) {
            // Width is the screen width minus six 14dp margins. (1 << 30) - 1 is the largest size
            // a MeasureSpec can carry, so AT_MOST with it leaves the height effectively unbounded.
            int width = Utils.getScreenMetrics(mContext).widthPixels - Utils.dip2px(mContext, 14) * 6;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
            return view.getMeasuredHeight();
        }

        /**
         * Each pair is (text, type): 1, 2 and 3 colour the text, with 3 also bold; 4 is a star
         * rating; any other type is skipped uncoloured. Example: ("Rate ",1), ("3",4) builds "Rate
         * 33333". [0,5) gets blackColor, positions 5–7 get filled stars and 8–9 empty stars.
         */
        private TextView createContentTextView(List<Pair<String, Integer>> pairs, boolean isLast) {
            TextView tv = new TextView(mContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            tv.setIncludeFontPadding(false);
            tv.setPadding(0, 0, 0, Utils.dip2px(mContext, 5));
            // Red is the base colour, so only characters of types outside 1–3 are left showing it.
            tv.setTextColor(Color.RED);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            StringBuilder stringBuilder = new StringBuilder();
            for (Pair<String, Integer> pair : pairs) {
                // 类型 4 为星级，占 5 个字符位置
                if (pair.second == 4) {
                    stringBuilder.append(pair.first).append(pair.first).append(pair.first).append(pair.first).append(pair.first);
                } else {
                    stringBuilder.append(pair.first);
                }
            }

            SpannableString spannableString = new SpannableString(stringBuilder.toString());

            //startBlack 标记文字的起止位置，startStar 标记星星的起止位置
            int startBlack = 0, endBlack;
            int startStar = 0, endStar;
            // Spans are laid over fixed text, so the inclusive flag only affects text inserted
            // later, and none is.
            int flag = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
            for (Pair<String, Integer> pair : pairs) {
                switch (pair.second) {
                    case 1:
                        endBlack = startBlack + pair.first.length();
                        spannableString.setSpan(new ForegroundColorSpan(blackColor), startBlack, endBlack, flag);
                        startBlack = endBlack;
                        break;
                    case 3:
                        endBlack = startBlack + pair.first.length();
                        spannableString.setSpan(new ForegroundColorSpan(themeColor), startBlack, endBlack, flag);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startBlack, endBlack, flag);
                        startBlack = endBlack;
                        break;
                    case 2:
                        endBlack = startBlack + pair.first.length();
                        spannableString.setSpan(new ForegroundColorSpan(normalColor), startBlack, endBlack, flag);
                        startBlack = endBlack;
                        break;
                    case 4:
                        //画星星，画5个星星
                        startStar = startBlack;
                        startBlack = endStar = startStar + 5;
                        // The star text must be a single digit from 0 to 5. It is repeated five
                        // times to reserve exactly five characters, and parseInt throws on
                        // non-numeric text.
                        int count = Integer.parseInt(pair.first);
                        int i;
                        for (i = startStar; i < count + startStar; i++) {
                            ImageSpan imageSpan = new ImageSpan(d1);
                            spannableString.setSpan(imageSpan, i, i + 1, flag);
                        }
                        // Empty stars fill whatever remains of the five slots; a count of 5 uses
                        // only filled stars.
                        if (count < 5) {
                            for (i = count + startStar; i < 5 + startStar; i++) {
                                ImageSpan imageSpan = new ImageSpan(d2);
                                spannableString.setSpan(imageSpan, i, i + 1, flag);
                            }
                        }
                        break;
                    default:
                        startBlack = startBlack + pair.first.length();
                        break;
                }
            }
            tv.setText(spannableString, TextView.BufferType.SPANNABLE);
            return tv;
        }
    }

    class WordsViewHolder extends BaseViewHolder<ItemIdentityResultOneTextLayoutBindingImpl, ResultWordsBean> {

        public WordsViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultWordsBean data) {
            mBinding.tvTitle.setText(data.title);
            // LinkMovementMethod routes taps to the ClickableSpans that parseClickableText adds.
            mBinding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            // The 28dp margin (14dp twice) is subtracted from the screen width when deciding where
            // lines break.
            SpannableString spannableString = parseClickableText(mBinding.tvContent, data, Utils.dip2px(mContext, 14) * 2);

            mBinding.tvContent.setText(spannableString, TextView.BufferType.SPANNABLE);

        }
    }

    class SentenceViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultSentenceBean> {

        public SentenceViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultSentenceBean data) {
            // Cleared before adding, so rebinding a recycled holder does not duplicate sentences.
            mBinding.llContent.removeAllViews();
            mBinding.identityDictTvTitle.setTitle(data.title);

            for (ResultSubSentenceBean it : data.subSentenceList) {
                // attachToParent is true, so each inflated sentence row is added to llContent
                // immediately.
                ItemIdentityResultSingleSentenceBinding child = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_identity_result_single_sentence, mBinding.llContent, true);
                child.tvSubTitle.setText(it.title);
                child.en.setText(it.realSentence.first);
                child.cn.setText(it.realSentence.second);
                // INVISIBLE hides the speaker icon but keeps its space, so the text aligns the
                // same as in rows where it shows.
                child.speakVoice.setVisibility(View.INVISIBLE);
            }
        }
    }

    class OneTextViewHolder extends BaseViewHolder<ItemIdentityResultOneTextLayoutBindingImpl, ResultOneTextBean> {

        public OneTextViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultOneTextBean data) {
            mBinding.tvTitle.setText(data.title);
            mBinding.tvContent.setText(data.text);
        }
    }

    class DerivedWordsViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultDerivedWordsBean> {

        public DerivedWordsViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultDerivedWordsBean data) {
            mBinding.identityDictTvTitle.setTitle(data.title);
            mBinding.llContent.removeAllViews();

            for (ResultWordsBean it : data.wordsBeanList) {
                ItemIdentityResultDerivedBindingImpl child = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_identity_result_derived, mBinding.llContent, true);
                child.tvSubTitle.setText(it.title);
                child.tvSubContent.setMovementMethod(LinkMovementMethod.getInstance());
                // Each derived-word group is laid out with the same 28dp margin as
                // WordsViewHolder, and its words become tappable links.
                child.tvSubContent.setText(parseClickableText(child.tvSubContent, it, Utils.dip2px(mContext, 14) * 2));
            }
        }
    }

    class SameAnalysisViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultSameAnalysisBean> {

        public SameAnalysisViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultSameAnalysisBean data) {
            mBinding.identityDictTvTitle.setTitle(data.title);
            mBinding.llContent.removeAllViews();
            // A new DictUtils is built on each bind, instead of using the shared mDictUtils, to
            // fill llContent with the synonym analysis.
            DictUtils dictUtils = new DictUtils();
            dictUtils.getTYCBX(mContext, data.jsonArray, mBinding.llContent, 10000, 10000, data.tycbx);
        }
    }

    class TwoTextViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultTwoTextBean> {

        public TwoTextViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultTwoTextBean data) {
            mBinding.identityDictTvTitle.setTitle(data.title);
            mBinding.llContent.removeAllViews();

            for (int i = 0; i < data.textList.size(); i++) {
                ItemResultIdentityDoubleLineBinding child = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_result_identity_double_line, mBinding.llContent, true);
                // Numbering is 1-based; the same label also goes into tvNumHide.
                child.tvNum.setText((i + 1) + ".");
                child.tvNumHide.setText((i + 1) + ".");
                child.tvEn.setText(data.textList.get(i).first);
                child.tvCn.setText(data.textList.get(i).second);
            }
        }
    }

    class Cet4ViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultCet4Bean> {

        public Cet4ViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultCet4Bean data) {
            mBinding.identityDictTvTitle.setTitle(data.title);
            mBinding.llContent.removeAllViews();
            // getView fills llContent and returns whether the "more" link should be shown.
            if (data.getView(mContext, mBinding.llContent, 2, mDictUtils)) {
                mBinding.resultTvMore.setVisibility(View.VISIBLE);
            } else {
                mBinding.resultTvMore.setVisibility(View.GONE);
            }

            // The listener is re-set on every bind so it captures the current bean.
            // DictViewMoreActivity receives this card's own id, the current word, the context's
            // hash code and the bean.
            mBinding.resultTvMore.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, DictViewMoreActivity.class);
                intent.putExtra("id", 15);
                intent.putExtra("word", mCurrentWord);
                intent.putExtra("hashCode", mContext.hashCode());
                intent.putExtra("bean", data);
                mContext.startActivity(intent);
            });
        }
    }

    class Cet6ViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultCet6Bean> {

        public Cet6ViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultCet6Bean data) {
            mBinding.identityDictTvTitle.setTitle(data.title);
            mBinding.llContent.removeAllViews();
            // Same flow as the CET4 card, with its own id for the detail screen.
            if (data.getView(mContext, mBinding.llContent, 2, mDictUtils)) {
                mBinding.resultTvMore.setVisibility(View.VISIBLE);
            } else {
                mBinding.resultTvMore.setVisibility(View.GONE);
            }

            mBinding.resultTvMore.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, DictViewMoreActivity.class);
                intent.putExtra("id", 16);
                intent.putExtra("word", mCurrentWord);
                intent.putExtra("hashCode", mContext.hashCode());
                intent.putExtra("bean", data);
                mContext.startActivity(intent);
            });
        }
    }

    class EEViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultEEBean> {

        public EEViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultEEBean data) {
            mBinding.identityDictTvTitle.setTitle(data.title);
            mBinding.llContent.removeAllViews();
            // Same flow as the CET4 card, with its own id for the detail screen.
            if (data.getView(mContext, mBinding.llContent, 2, mDictUtils)) {
                mBinding.resultTvMore.setVisibility(View.VISIBLE);
            } else {
                mBinding.resultTvMore.setVisibility(View.GONE);
            }

            mBinding.resultTvMore.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, DictViewMoreActivity.class);
                intent.putExtra("id", 11);
                intent.putExtra("word", mCurrentWord);
                intent.putExtra("hashCode", mContext.hashCode());
                intent.putExtra("bean", data);
                mContext.startActivity(intent);
            });
        }
    }

    class KaoyanViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultKaoyanBean> {

        public KaoyanViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultKaoyanBean data) {
            mBinding.identityDictTvTitle.setTitle(data.title);
            mBinding.llContent.removeAllViews();
            // Same flow as the CET4 card, with its own id for the detail screen.
            if (data.getView(mContext, mBinding.llContent, 2, mDictUtils)) {
                mBinding.resultTvMore.setVisibility(View.VISIBLE);
            } else {
                mBinding.resultTvMore.setVisibility(View.GONE);
            }

            mBinding.resultTvMore.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, DictViewMoreActivity.class);
                intent.putExtra("id", 19);
                intent.putExtra("word", mCurrentWord);
                intent.putExtra("hashCode", mContext.hashCode());
                intent.putExtra("bean", data);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * The close listener is supplied by the adapter; it removes the ad from the list.
     */
    class ADViewHolder extends BaseViewHolder<ItemMainPageRealAdForIdentityBindingImpl, MainContentAdBean> {

        private AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener;

        public ADViewHolder(View itemView, AbsBaseFrameLayout.IOnLittleCardClickListener onLittleCardClosedClickListener) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
            mOnLittleCardClosedClickListener = onLittleCardClosedClickListener;
        }

        @Override
        public void onBind(MainContentAdBean data) {
            mBinding.littleCard.setData(data);
            // Logged on every bind, so an ad scrolled away and back is counted as shown again.
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_show").eventType(EventType.GENERAL)
                    .eventParam("id", data.getAdStream().mBean.id).eventParam("where", "identitydictionary").eventParam("position", getAdapterPosition()).build());

            mBinding.littleCard.setOnLittleCardClosedClickListener((view, position) -> {
                if (mOnLittleCardClosedClickListener != null){
                    // Forwards the holder's current adapter position, not the position argument of
                    // the card callback, because the adapter's removal needs an index into its
                    // list.
                    mOnLittleCardClosedClickListener.onClick(view, getAdapterPosition());
                }
            });
            // A tap on the ad body only logs a click event; it does not remove the card.
            mBinding.littleCard.setOnLittleCardClickListener((view, position) -> {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_click").eventType(EventType.GENERAL)
                        .eventParam("where", "identitydictionary").eventParam("id", data.getAdStream().mBean.id).eventParam("position", getAdapterPosition()).build());

            });
        }
    }

    class ExamRateViewHolder extends BaseViewHolder<IdentityResultRateLayoutBinding, IdentityResultExamRateBean> {

        public ExamRateViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(IdentityResultExamRateBean data) {
            mBinding.rateTitleTv.setTitle(data.title);
            mBinding.csView.setPercentage(data.mExamRateBeans);
            // The explanation panel is hidden when Utils.isNull2 reports no explanation. Otherwise
            // its title and content are filled and the panel is shown.
            if (Utils.isNull2(data.explanation)) {
                mBinding.explanationLl.setVisibility(View.GONE);
            } else {
                mBinding.explanationContantTv.setText(data.explanation);
                mBinding.explanationTitleTv.setText(data.explanationTitle);
                mBinding.explanationLl.setVisibility(View.VISIBLE);
            }
            if (mContext != null) {
                // The bean adds its own left and right label views for the rate entries.
                data.addView(mContext, mBinding.leftSignLl, mBinding.rigthSignLl, data.mExamRateBeans);
            }

        }
    }

    class MeanPartViewHolder extends BaseViewHolder<IdentityResultMeanPartLayoutBinding, IdentityResultMeanBean> {

        public MeanPartViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(IdentityResultMeanBean data) {
            mBinding.rateTitleTv.setText(data.title);
            // Builds the RRGGBB part for the HTML font tag by dropping the first two hex digits
            // (the alpha byte). Example: 0xFF3399CC becomes "ff3399cc", then "3399cc". This only
            // works for opaque colours, whose hex string has eight digits. getActivity() must be
            // non-null, so the fragment must be attached.
            String colorCode = Integer.toHexString(
                    getActivity().getResources().getColor(
                            ThemeUtil.getThemeResourceId(getActivity(),R.color.color_3)
                    )).substring(2);

            Spanned showCountText;
            // Identity codes 2, 3, 4 and 6 choose an exam-specific sentence; every other code gets
            // the generic one. Only totalNum is coloured, through the font tag.
            switch (Utils.getV10Identity()) {
                case 2:
                    showCountText = Html.fromHtml("该词四级共出现 <font color=\"#"+ colorCode + "\">" + data.totalNum + "</font> 次");
                    mBinding.showCountTv.setText(showCountText);
                    break;
                case 3:
                    showCountText = Html.fromHtml("该词六级共出现 <font color=\"#"+ colorCode + "\">" + data.totalNum + "</font> 次");
                    mBinding.showCountTv.setText(showCountText);
                    break;
                case 4:
                    showCountText = Html.fromHtml("该词考研共出现 <font color=\"#"+ colorCode + "\">" + data.totalNum + "</font> 次");
                    mBinding.showCountTv.setText(showCountText);
                    break;
                case 6:
                    showCountText = Html.fromHtml("该词高考共出现 <font color=\"#"+ colorCode + "\">" + data.totalNum + "</font> 次");
                    mBinding.showCountTv.setText(showCountText);
                    break;
                default:
                    showCountText = Html.fromHtml("该词共出现 <font color=\"#"+ colorCode + "\">" + data.totalNum + "</font> 次");
                    mBinding.showCountTv.setText(showCountText);
                    break;
            }
            if (Utils.isNull2(data.keyPoint)) {
                mBinding.explanationLl.setVisibility(View.GONE);
            } else {
                mBinding.explanationContantTv.setText(data.keyPoint);
                mBinding.explanationTitleTv.setText(data.keyPointTitle);
                mBinding.explanationLl.setVisibility(View.VISIBLE);
            }

            if (mContext != null) {
                // The bean fills meanPartLl with its items and controls the show-more view.
                data.getView(mContext, data.mIdentityResultMeanItemBeans, mBinding.meanPartLl, mBinding.showMoreTv);
            }
        }
    }

   /**
    * Holds nested sections under one title. baseChildCount records how many children the layout
    * itself defines, so only children added at bind time are removed later. Entries whose type is
    * not one of the three high-score types are skipped.
    */
   class HighScoreHolder extends BaseViewHolder<ItemIdentityDictHighScoreBinding, ResultHighScoreBean> {

        private final int baseChildCount;

        public HighScoreHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
            baseChildCount = mBinding.root.getChildCount();
        }

        @Override
        public void onBind(ResultHighScoreBean data) {
            mBinding.title.setText(data.title);
            // Children added by an earlier bind are removed first, so a recycled holder does not
            // show them twice.
            mBinding.root.removeViews(baseChildCount, mBinding.root.getChildCount() - baseChildCount);
            for (int i = 0; i < data.arrayList.size(); i++){
                switch(data.arrayList.get(i).viewType){
                    case VIEW_TYPE_HIGH_SCORE_FIXED_PHRASE:
                        // Entries are cast to ResultHighScoreEmptyBean, so every entry of a
                        // matched type must be that class.
                        mBinding.root.addView(getGDDPView((ResultHighScoreEmptyBean)data.arrayList.get(i)));
                        break;
                    case VIEW_TYPE_HIGH_SCORE_HIGH_SENTENCE:
                        mBinding.root.addView(getZTHGView((ResultHighScoreEmptyBean)data.arrayList.get(i)));
                        break;

                    case VIEW_TYPE_HIGH_SCORE_EXPAND_KNOWLEDGE:
                        mBinding.root.addView(getGDDPView((ResultHighScoreEmptyBean)data.arrayList.get(i)));
                        break;
                }
            }
        }

       /**
        * 词汇高分组件：英文 + 释义的条目列表
        */
        private View getGDDPView(ResultHighScoreEmptyBean<ResultHighScoreGDDPItemBean> data){
            // Inflated with a null parent, so the root's layout_* attributes are dropped and
            // addView gives it default layout params.
            IdentityDictHighScoreEmptyLayoutBinding contentBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                    R.layout.identity_dict_high_score_empty_layout,
                    null, false);
            contentBinding.title.setTitle(data.title);
            for (ResultHighScoreGDDPItemBean itemBean : data.arrayList){
                IdentityDictHighScoreGddpItemBinding subItemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.identity_dict_high_score_gddp_item,
                        null, false);
                // The SPANNABLE buffer type keeps any spans carried by itemBean.en.
                subItemBinding.title.setText(itemBean.en, TextView.BufferType.SPANNABLE);
                subItemBinding.mean.setText(itemBean.cn);
                contentBinding.content.addView(subItemBinding.getRoot());
            }
            return contentBinding.getRoot();
        }

        /**
         * 词汇高分组件：释义、词性、例句及出处的条目列表
         */
        private View getZTHGView(ResultHighScoreEmptyBean<ResultHighScoreZTHGItemBean> data){
            IdentityDictHighScoreEmptyLayoutBinding contentBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                    R.layout.identity_dict_high_score_empty_layout,
                    null, false);
            contentBinding.title.setTitle(data.title);
            for (ResultHighScoreZTHGItemBean itemBean : data.arrayList){
                IdentityDictHighScoreZthgItemBinding subItemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.identity_dict_high_score_zthg_item,
                        null, false);
                subItemBinding.tvMeaning.setText(itemBean.meaning);
                // The part-of-speech label is hidden when empty and shown again otherwise, so the
                // view state is set on every row either way.
                if (TextUtils.isEmpty(itemBean.part)){
                    subItemBinding.tvPart.setVisibility(View.GONE);
                } else {
                    subItemBinding.tvPart.setVisibility(View.VISIBLE);
                    subItemBinding.tvPart.setText(itemBean.part);
                }
                subItemBinding.en.setText(itemBean.en, TextView.BufferType.SPANNABLE);
                subItemBinding.cn.setText(itemBean.cn);
                subItemBinding.from.setText(itemBean.from);
                contentBinding.content.addView(subItemBinding.getRoot());
            }
            return contentBinding.getRoot();
        }

    }

    class ShareHolder extends BaseViewHolder<IdentityDictShareBinding, ResultShareBean> {

        public ShareHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultShareBean data) {

            // The tip is shown only when hasPdf is non-zero and neither share flag in
            // IdentityDictShareUtils is set. ShareReceiver rebinds this card after a share so the
            // check runs again.
            if (data.hasPdf != 0 && !IdentityDictShareUtils.isClickedWeixin() && !IdentityDictShareUtils.isClickedHad()){
                mBinding.viewTips.setVisibility(View.VISIBLE);
            } else {
                mBinding.viewTips.setVisibility(View.GONE);
            }

            mBinding.btnShare.setOnClickListener(v -> {
                // When Utils.isNull reports no share image URL, the tap only shows a wait toast;
                // otherwise it starts IdentityDictShareActivity with hasPdf and the image URL.
                if (Utils.isNull(data.shareImageUrl)){
                    KToast.show(getActivity(), "请稍等，分享的图片未准备好");
                } else {
                    Intent intent = new Intent(mContext, IdentityDictShareActivity.class);
                    intent.putExtra("hasPdf", data.hasPdf);
                    intent.putExtra("download_url", data.shareImageUrl);
                    startActivity(intent);
                }
            });
            // Uses the bean's own position field. It must equal the card's adapter index for
            // ShareReceiver's notifyItemChanged to hit this card.
            sharePosition = data.position;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, but is skipped when the fragment is no
        // longer attached to an activity.
        if (getActivity() != null) {
            unregisterLocalBroadcast(shareReceiver);
        }
    }

    @Override
    public String getFragmentName() {
        // Fixed name this fragment reports for itself.
        return "identity_dict";
    }

    /**
     * Receives the no-result notice from the list observer, always with 1 when called from this
     * fragment.
     */
    public interface NoResultMoveListener{
        void onMove(int position);
    }
}

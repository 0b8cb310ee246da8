/*
 * Shows one word's exam-focused dictionary result as a scrolling list of cards. onViewCreated gets
 * an IdentityDictViewModel scoped to this fragment and observes two LiveData streams. The result
 * list either fills a DataAdapter or, when empty, switches the screen to a no-data or offline
 * panel. The top-word bean fills an app bar through IdentityTranslateResultTopWordHandler.
 * loadData runs last and asks the view model for mCurrentWord, mDictId and mIsRecite. DataAdapter
 * picks a ViewHolder by each item's viewType, and a local broadcast receiver rebinds the share
 * card at the position it last recorded.
 */
package com.velberia.wordDetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.DictViewMoreActivity;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.TranslateIdentityXiaobaiBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.cet.v10.viewholder.BaseViewHolder;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.CommonUtils;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.comui.NoRequestChildRectangleOnScreenLinearLayoutManage;
import com.velberia.databinding.FragmentTranslateResultIdentityDictBinding;
import com.velberia.databinding.IdentityDictHighScoreEmptyLayoutBinding;
import com.velberia.databinding.IdentityDictHighScoreGddpItemBinding;
import com.velberia.databinding.IdentityDictHighScoreZthgItemBinding;
import com.velberia.databinding.IdentityDictShareBinding;
import com.velberia.databinding.IdentityResultMeanPartLayoutBinding;
import com.velberia.databinding.IdentityResultRateLayoutBinding;
import com.velberia.databinding.ItemIdentityDictHighScoreBinding;
import com.velberia.databinding.ItemIdentityResultBigDataLayoutBindingImpl;
import com.velberia.databinding.ItemIdentityResultDerivedBinding;
import com.velberia.databinding.ItemIdentityResultEmptyLayoutBindingImpl;
import com.velberia.databinding.ItemIdentityResultOneTextLayoutBindingImpl;
import com.velberia.databinding.ItemIdentityResultSingleSentenceBinding;
import com.velberia.databinding.ItemIdentityResultXiaobaiLayoutBindingImpl;
import com.velberia.databinding.ItemMainPageRealAdForIdentityBindingImpl;
import com.velberia.databinding.ItemResultIdentityDoubleLineBinding;
import com.velberia.fragment.ErrorReportDialogFragment;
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
import com.velberia.module.entryShare.LemmaShareActivity;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.CollinsManager;
import com.velberia.util.DictUtils;
import com.velberia.util.IdentityDictShareUtils;
import com.velberia.util.IdentityUtils;
import com.velberia.util.NoLineClickSpan;
import com.velberia.util.TranslateResultUtils;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every setting the fragment needs comes from the seven-argument constructor, not from arguments.
 * If the framework recreates the fragment through the no-arg constructor, mCurrentWord is null,
 * mDictId is 0 and all listeners are null.
 */
@SuppressLint("ValidFragment")
public class NewTranslateResultIdentityDictFragment extends BaseFragment {
    /**
     * Passed unchanged to the view model on each loadData call.
     */
    private int mDictId;
    /**
     * The queried word; it is also put as the "word" extra on the share intent and on every "more"
     * intent the exam cards start.
     */
    public String mCurrentWord;
    /**
     * Called both by the no-data panel's button and by the delayed automatic switch after an empty
     * result; each call site checks it for null first.
     */
    private CollinsManager.IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    /**
     * Told the inherited position as soon as the view exists, before any data is requested.
     */
    private OnViewCreatedListener mOnViewCreatedListener;
    /**
     * Shown by loadData only while the network is connected, and dismissed on every emission of
     * the result LiveData.
     */
    private Dialog mLoadingDialog;
    /**
     * The fragment's own layout binding; inside the ViewHolder classes the name mBinding instead
     * refers to each holder's inherited binding.
     */
    public  FragmentTranslateResultIdentityDictBinding mBinding;
    public IdentityDictViewModel mViewModel;
    /**
     * Recite mode shows the word row with an add-to-wordbook button in the top card, leaves the
     * app bar untouched when the top-word bean arrives, and tags saved words with
     * "learnwordsresult" instead of "queryresult".
     */
    public boolean mIsRecite;
    /**
     * One shared instance passed to the four exam cards' getView calls; the synonym card builds
     * its own instead.
     */
    public DictUtils mDictUtils = new DictUtils();
    private BroadcastReceiver shareReceiver;
    /**
     * -1 means no share card has been bound yet, and ShareReceiver ignores broadcasts until onBind
     * stores a position here.
     */
    public int sharePosition = -1;
    /**
     * Set to true when the adapter creates a viewType 2 holder; nothing in this class sets it back
     * to false.
     */
    public boolean mHasBigData;
    //fragment刚启动时 需要弹提示框，也需要切换tab到简明释义
    private boolean isDefaultStart = false;
    //fragment刚启动时 是否在此tab
    private boolean lastTabThis = false;
    /**
     * Receives onMove(1) when an empty result arrives while the network is connected.
     */
    private NoResultMoveListener mNoResultMoveListener;
    /**
     * Created once per fragment instance in onViewCreated and reused if the view is created again,
     * so it keeps the first view it was given.
     */
    private IdentityTranslateResultTopWordHandler topWordHandler;
    public NewTranslateResultIdentityDictFragment() {
    }

    /**
     * Tells the fragment whether its tab was the selected one at start; together with
     * isDefaultStart this gates the one-time toast and tab switch after an empty result.
     */
    public void setLastTabThis(boolean lastTabThis) {
        this.lastTabThis = lastTabThis;
    }

    /**
     * The onOfflineListener argument is accepted and not stored.
     */
    public NewTranslateResultIdentityDictFragment(String currentWord, OnViewCreatedListener onViewCreatedListener, CollinsManager.IOnOfflineListener onOfflineListener,
                                                  CollinsManager.IOnNoResultButtonClickListener onNoResultButtonClickListener, boolean isRecite, int dictId, NoResultMoveListener listener) {
        this.mCurrentWord = currentWord;
        this.mOnViewCreatedListener = onViewCreatedListener;
        this.mOnNoResultButtonClickListener = onNoResultButtonClickListener;
        this.mIsRecite = isRecite;
        this.mDictId = dictId;
        this.mNoResultMoveListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receiver is registered before inflation. It touches mBinding.recyclerView only after
        // sharePosition has left -1, which needs an adapter and a bound share card.
        shareReceiver = new ShareReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_identity_dict_share_open_weixin");
        filter.addAction("action_identity_dict_share_open_weixin");
        registerLocalBroadcast(shareReceiver, filter);

        // Inflated without attaching, because onCreateView returns the root for the fragment
        // manager to add.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.yf, container, false);
        // Makes LiveData expressions inside the layout follow this fragment's lifecycle.
        mBinding.setLifecycleOwner(this);
        // A new loading dialog is created with every view, so the dialog from an earlier view is
        // not reused.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        // Reset on every view creation, so the empty-result toast and switch can run again for a
        // new view if lastTabThis is also set again.
        isDefaultStart = true;
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onComplete(position);
        }

        // The view model is scoped to the fragment, not the view. On a recreated view the new
        // observer first gets the list already held, and then loadData requests it again.
        mViewModel = new ViewModelProvider(this).get(IdentityDictViewModel.class);
        // Runs once per emission. The loading dialog is dismissed before either branch, so an
        // empty result also clears it.
        mViewModel.getLiveData().observe(getViewLifecycleOwner(), list -> {
            if(mLoadingDialog != null){
                mLoadingDialog.dismiss();
            }
            // A null list and an empty list take the same path.
            if (list == null || list.size() == 0) {
                // With network the two binding flags are set true/false; without network they are
                // set false/true. They stay mutually exclusive, and the success branch clears
                // both.
                if (Utils.isNetConnectNoMsg(mContext)) {
                    mBinding.setVariable(70, true);
                    mBinding.setVariable(74, false);
                    if (mNoResultMoveListener != null) {
                        mNoResultMoveListener.onMove(1);
                    }
                } else {
                    mBinding.setVariable(70, false);
                    mBinding.setVariable(74, true);
                }
                //需要展示提示框  且自动切换至简明tab
                if (isDefaultStart && lastTabThis) {
                    //确保只执行一次
                    isDefaultStart = false;
                    lastTabThis = false;
                    // The toast and tab switch wait 300 ms on the main thread rather than running
                    // inside the observer.
                    int delay = 300;
                    PowerThreadPool.mainThreadDelay(() -> {
                        // This reads IdentityUtils.getIdentity, while the panel message below
                        // reads Utils.getV10Identity. Identities 2, 3 and 4 map to their own
                        // labels, and 6, 24, 25 and 26 all map to "高中". For example, identity 25
                        // gives the toast "该单词无高中释义，已默认展示简明释义". Any other identity leaves text
                        // empty, which skips the toast, but the listener is still called.
                        int themeNumber = IdentityUtils.getIdentity();
                        String text = "";
                        if (themeNumber == 2 ||
                                themeNumber == 3 ||
                                themeNumber == 4 ||
                                themeNumber == 6 ||
                                themeNumber == 24 ||
                                themeNumber == 25 ||
                                themeNumber == 26) {
                            if (themeNumber == 2) {
                                text = "四级";
                            }else if(themeNumber == 3) {
                                text = "六级";
                            }  else if(themeNumber == 4) {
                                text = "考研";
                            } else {
                                text = "高中";
                            }
                        }
                        if(!text.isEmpty()) {
                            KToast.showCenterView(requireContext(), getLayoutInflater(), "该单词无"+text+"释义，已默认展示简明释义");
                        }
                        if (mOnNoResultButtonClickListener != null) {
                            mOnNoResultButtonClickListener.onClick();//跳至简明tab
                        }
                    }, delay);
                }
            } else {
                // A non-empty list hides both panels and builds a fresh layout manager and
                // adapter, so every emission rebinds the whole list. The adapter holds the same
                // list object the LiveData emitted.
                mBinding.setVariable(70, false);
                mBinding.setVariable(74, false);
                mBinding.recyclerView.setLayoutManager(new NoRequestChildRectangleOnScreenLinearLayoutManage(mContext));
                mBinding.recyclerView.setAdapter(new DataAdapter(mContext, list));
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });

        // The no-data button does the same switch as the automatic path, with no delay and no
        // toast.
        mBinding.dataError.oxfordLoginButton.setOnClickListener(v -> {
            if (mOnNoResultButtonClickListener != null) {
                mOnNoResultButtonClickListener.onClick();
            }

        });
        mBinding.dataError.oxfordLoginButton.setText("去简明看看");
        // The coverage note is chosen for identities 2, 3, 4 and 6. Any other identity keeps
        // whatever text the layout gives tvInactivityMessage.
        if (Utils.getV10Identity() == 2) {
            mBinding.dataError.tvInactivityMessage.setText("仅收录四级考过的高频词（2015年至今）");
        } else if (Utils.getV10Identity() == 3) {
            mBinding.dataError.tvInactivityMessage.setText("仅收录六级考过的高频词（2015年至今）");
        } else if (Utils.getV10Identity() == 4) {
            mBinding.dataError.tvInactivityMessage.setText("仅收录考研考过的高频词（2009年至今）");
        } else if (Utils.getV10Identity() == 6) {
            mBinding.dataError.tvInactivityMessage.setText("仅收录高考考过的考纲词(2015年至今)");
        }
        // The offline panel uses string resources, and its button opens the device settings
        // through Utils.startSettings.
        mBinding.netError.tvInactivityMessage.setText(R.string.adb);
        mBinding.netError.oxfordLoginButton.setText(R.string.b4);
        mBinding.netError.oxfordLoginButton.setOnClickListener(v -> Utils.startSettings(mContext)
        );
        // Built only once, so a recreated view keeps the handler bound to the first view and
        // mIsRecite value.
        if(topWordHandler == null){
            topWordHandler = new IdentityTranslateResultTopWordHandler(view,this,mIsRecite);
        }
        // A null bean always hides the app bar. A non-null bean shows and fills it only outside
        // recite mode; in recite mode the visibility is left as the layout sets it.
        mViewModel.getXiaoBaiLiveData().observe(getViewLifecycleOwner(),
                topWordBean -> {
                    if(topWordBean == null){
                        mBinding.appBar.setVisibility(View.GONE);
                    }else if(!mIsRecite){
                        mBinding.appBar.setVisibility(View.VISIBLE);
                        topWordHandler.doIt(topWordBean);
                    }
                });
        // Both observers are in place before the request starts.
        loadData();
    }

    /**
     * Requests the result; the view model delivers it through getLiveData and getXiaoBaiLiveData,
     * which onViewCreated observes.
     */
    private void loadData() {
        if (mLoadingDialog != null && Utils.isNetConnectNoMsg(mContext)) {
            mLoadingDialog.show();
        }
        mViewModel.loadData(mCurrentWord, mDictId, mIsRecite);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TextUtils.isEmpty(mCurrentWord);
        }

    }

    /**
     * Maps each MainContentBaseBean to a holder by its viewType field. Several types share one
     * layout, and each holder casts its bean to the class matching its type.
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
            // Every item's viewType must be one of 1 to 17, because only those cases create a
            // holder.
            switch (viewType) {
                case 1:
                    return new XiaobaiViewHolder(LayoutInflater.from(context).inflate(R.layout.a4e, parent, false));
                case 2:
                    // Records that a big-data card exists as soon as its holder is created, even
                    // before it is bound.
                    mHasBigData = true;
                    return new BigDataViewHolder(LayoutInflater.from(context).inflate(R.layout.a4_, parent, false));
                case 3:
                    return new WordsViewHolder(LayoutInflater.from(context).inflate(R.layout.a4c, parent, false));
                case 4:
                    return new SentenceViewHolder(LayoutInflater.from(context).inflate(R.layout.a4b, parent, false));
                case 5:
                    return new OneTextViewHolder(LayoutInflater.from(context).inflate(R.layout.a4c, parent, false));
                case 6:
                    return new DerivedWordsViewHolder(LayoutInflater.from(context).inflate(R.layout.a4b, parent, false));
                case 7:
                    return new SameAnalysisViewHolder(LayoutInflater.from(context).inflate(R.layout.a4b, parent, false));
                case 8:
                    return new TwoTextViewHolder(LayoutInflater.from(context).inflate(R.layout.a4b, parent, false));
                case 9:
                    return new Cet4ViewHolder(LayoutInflater.from(context).inflate(R.layout.a4b, parent, false));
                case 10:
                    return new Cet6ViewHolder(LayoutInflater.from(context).inflate(R.layout.a4b, parent, false));
                case 11:
                    return new EEViewHolder(LayoutInflater.from(context).inflate(R.layout.a4b, parent, false));
                case 12:
                    return new KaoyanViewHolder(LayoutInflater.from(context).inflate(R.layout.a4b, parent, false));
                case 13:
                    // Closing an ad removes its bean from the shared list, animates the removal,
                    // and after 500 ms rebinds everything so the remaining holders refresh their
                    // positions. The NO_POSITION guard covers a click on a holder that is already
                    // leaving.
                    return new ADViewHolder(LayoutInflater.from(context).inflate(R.layout.a60, parent, false), (view, position) -> {
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        list.remove(position);
                        notifyItemRemoved(position);
                        PowerThreadPool.mainThreadDelay(() -> notifyDataSetChanged(), 500);
                    });
                case 14:
                    return new ExamRateViewHolder(LayoutInflater.from(context).inflate(R.layout.a0p, parent, false));
                case 15:
                    return new MeanPartViewHolder(LayoutInflater.from(context).inflate(R.layout.a0o, parent, false));
                case 16:
                    return new HighScoreHolder(LayoutInflater.from(context).inflate(R.layout.a49, parent, false));
                case 17:
                    return new ShareHolder(LayoutInflater.from(context).inflate(R.layout.a0i, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // The cast to the holder's bean type holds only while getItemViewType and
            // onCreateViewHolder agree on each viewType.
            holder.onBind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public MainContentBaseBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).viewType;
        }
    }

    /**
     * Share card: shows a tip until one of the share flags is set, and opens LemmaShareActivity
     * with the word's meaning and phonetics.
     */
    class ShareHolder extends BaseViewHolder<IdentityDictShareBinding, ResultShareBean> {
        public ShareHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultShareBean bean) {
            // The tip shows only when bean.hasPdf is nonzero and neither IdentityDictShareUtils
            // flag is set. A rebind after a flag changes hides it.
            if (bean.hasPdf == 0 || IdentityDictShareUtils.isClickedWeixin() || IdentityDictShareUtils.isClickedHad()) {
                mBinding.viewTips.setVisibility(View.GONE);
            } else {
                mBinding.viewTips.setVisibility(View.VISIBLE);
            }
            mBinding.btnShare.setOnClickListener(view -> {
                // Drops rapid repeat taps so a double tap doesn't start two share activities.
                if (CommonUtils.fastClick()) {
                    return;
                }
                // Takes the first item of viewType 15 (the card that MeanPartViewHolder binds)
                // from the current LiveData list. If there is none, the "mean" extra is left out.
                List<MainContentBaseBean> list = mViewModel.getLiveData().getValue();
                IdentityResultMeanBean mean = null;
                if (list != null && !list.isEmpty()) {
                    for (MainContentBaseBean item : list) {
                        if (item.viewType == 15) {
                            mean = (IdentityResultMeanBean) item;
                            break;
                        }
                    }
                }

                Intent intent = new Intent(mContext, LemmaShareActivity.class);
                if (mean != null) {
                    intent.putExtra("mean", mean);
                }
                intent.putExtra("word", mCurrentWord);
                TranslateResultXiaobaiBean xiaobaiBean = mViewModel.getXiaoBaiLiveData().getValue();
                // Phonetic extras come from the first baseInfo entry only, and are left out when
                // the top-word bean or its list is missing or empty.
                if (xiaobaiBean != null && xiaobaiBean.baseInfo != null && xiaobaiBean.baseInfo.size() > 0) {
                    BaseInfoBean infoBean = xiaobaiBean.baseInfo.get(0);
                    intent.putExtra("ukSymbol", infoBean.ukSymbol);
                    intent.putExtra("usSymbol", infoBean.usSymbol);
                    intent.putExtra("ttsSymbol", infoBean.ttsSymbol);
                }
                startActivity(intent);
            });


            // Records the bean's own position field, not the holder's adapter position. The
            // receiver later refreshes that index.
            sharePosition = bean.position;
        }
    }

    /**
     * Forces the share card to rebind so its tip visibility is checked again against the share
     * flags.
     */
    class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_identity_dict_share_open_weixin".equals(intent.getAction())
                    || "action_identity_dict_share_open_weixin".equals(intent.getAction())) {
                // Skips the refresh if no share card was bound yet or the adapter isn't set.
                if (sharePosition > -1 && mBinding.recyclerView.getAdapter() != null) {
                    mBinding.recyclerView.getAdapter().notifyItemChanged(sharePosition);
                }
            }
        }
    }

    /**
     * High-score card: a fixed header from the layout, followed by one section view per entry in
     * bean.arrayList.
     */
    class HighScoreHolder extends BaseViewHolder<ItemIdentityDictHighScoreBinding, ResultHighScoreBean> {

        /**
         * Number of children the inflated layout already has. onBind removes only the children
         * added after these, so rebinding replaces the sections instead of stacking them.
         */
        private final int baseChildCount;

        public HighScoreHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
            baseChildCount = mBinding.root.getChildCount();
        }

        @Override
        public void onBind(ResultHighScoreBean bean) {
            mBinding.title.setText(bean.title);
            // For example, with 2 layout children and 3 sections from an earlier bind, this
            // removes 3 views starting at index 2 and leaves the header.
            mBinding.root.removeViews(baseChildCount, mBinding.root.getChildCount() - baseChildCount);
            for (int i = 0; i < bean.arrayList.size(); i++) {
                // Types 161 and 163 both render as the word-and-meaning section, 162 renders as
                // the exam-sentence section, and any other type adds nothing.
                switch (bean.arrayList.get(i).viewType) {
                    case 161:
                        mBinding.root.addView(getGDDPView((ResultHighScoreEmptyBean) bean.arrayList.get(i)));
                        break;
                    case 162:
                        mBinding.root.addView(getZTHGView((ResultHighScoreEmptyBean) bean.arrayList.get(i)));
                        break;
                    case 163:
                        mBinding.root.addView(getGDDPView((ResultHighScoreEmptyBean) bean.arrayList.get(i)));
                        break;
                }
            }
        }

        /**
         * Inflates a section shell with its title, then one row per item, each inflated without a
         * parent and added to the shell's content.
         */
        private View getGDDPView(ResultHighScoreEmptyBean<ResultHighScoreGDDPItemBean> resultHighScoreEmptyBean) {
            IdentityDictHighScoreEmptyLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a0f, null, false);
            binding.title.setTitle(resultHighScoreEmptyBean.title);
            Iterator<ResultHighScoreGDDPItemBean> iterator = resultHighScoreEmptyBean.arrayList.iterator();
            while (iterator.hasNext()) {
                ResultHighScoreGDDPItemBean next = iterator.next();
                IdentityDictHighScoreGddpItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a0g, null, false);
                // SPANNABLE buffer lets spans inside the English text be changed after it is set.
                itemBinding.title.setText(next.en, TextView.BufferType.SPANNABLE);
                itemBinding.mean.setText(next.cn);
                binding.content.addView(itemBinding.getRoot());
            }
            return binding.getRoot();
        }

        private View getZTHGView(ResultHighScoreEmptyBean<ResultHighScoreZTHGItemBean> resultHighScoreEmptyBean) {
            IdentityDictHighScoreEmptyLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a0f, null, false);
            binding.title.setTitle(resultHighScoreEmptyBean.title);
            for (ResultHighScoreZTHGItemBean resultHighScoreZTHGItemBean : resultHighScoreEmptyBean.arrayList) {
                IdentityDictHighScoreZthgItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a0h, null, false);
                itemBinding.tvMeaning.setText(resultHighScoreZTHGItemBean.meaning);
                // The part-of-speech label is removed from layout when empty and shown with its
                // text otherwise.
                if(TextUtils.isEmpty(resultHighScoreZTHGItemBean.part)){
                    itemBinding.tvPart.setVisibility(View.GONE);
                }else {
                    itemBinding.tvPart.setVisibility(View.VISIBLE);
                    itemBinding.tvPart.setText(resultHighScoreZTHGItemBean.part);
                }

                itemBinding.en.setText(resultHighScoreZTHGItemBean.en, TextView.BufferType.SPANNABLE);
                itemBinding.cn.setText(resultHighScoreZTHGItemBean.cn);
                itemBinding.from.setText(resultHighScoreZTHGItemBean.from);
                binding.content.addView(itemBinding.getRoot());
            }
            return binding.getRoot();
        }
    }

    /**
     * Shows a title and a block of related words, each word tappable to open its own detail page.
     */
    class WordsViewHolder extends BaseViewHolder<ItemIdentityResultOneTextLayoutBindingImpl, ResultWordsBean> {
        public WordsViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultWordsBean bean) {
            mBinding.tvTitle.setText(bean.title);
            // Without LinkMovementMethod the clickable spans from parseClickableText would not
            // react to taps.
            mBinding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The width reserve is twice Utils.dip2px(mContext, 14). For example, if that call
            // returns 42, 84 px are taken off the screen width when lines are wrapped.
            SpannableString spanText = parseClickableText(mBinding.tvContent, bean, Utils.dip2px(mContext, 14) * 2);
            mBinding.tvContent.setText(spanText, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Clears the container, then inflates and attaches one titled block of tappable words per
     * ResultWordsBean.
     */
    class DerivedWordsViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultDerivedWordsBean> {
        public DerivedWordsViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultDerivedWordsBean derivedWordsBean) {
            mBinding.identityDictTvTitle.setTitle(derivedWordsBean.title);
            mBinding.llContent.removeAllViews();
            for (ResultWordsBean bean : derivedWordsBean.wordsBeanList) {
                // Passing the container with attach set to true adds each block directly, so no
                // separate addView is needed.
                ItemIdentityResultDerivedBinding derivedBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a4a, mBinding.llContent, true);
                derivedBinding.tvSubTitle.setText(bean.title);
                derivedBinding.tvSubContent.setMovementMethod(LinkMovementMethod.getInstance());
                derivedBinding.tvSubContent.setText(parseClickableText(derivedBinding.tvSubContent, bean, Utils.dip2px(mContext, 14) * 2));
            }

        }
    }

    /**
     * Plain title and text, with no spans or child views.
     */
    class OneTextViewHolder extends BaseViewHolder<ItemIdentityResultOneTextLayoutBindingImpl, ResultOneTextBean> {
        public OneTextViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultOneTextBean bean) {
            mBinding.tvTitle.setText(bean.title);
            mBinding.tvContent.setText(bean.text);
        }
    }

    /**
     * Exam-dictionary card. bean.getView fills the container (passed 2 and the shared DictUtils)
     * and returns whether more remains, which decides if the "more" link shows. The EE, CET-6 and
     * CET-4 holders below are the same except for the bean type and the "id" extra.
     */
    class KaoyanViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultKaoyanBean> {
        public KaoyanViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultKaoyanBean bean) {
            mBinding.identityDictTvTitle.setTitle(bean.title);
            mBinding.llContent.removeAllViews();
            if (bean.getView(mContext, mBinding.llContent, 2, mDictUtils)) {
                mBinding.resultTvMore.setVisibility(View.VISIBLE);
            } else {
                mBinding.resultTvMore.setVisibility(View.GONE);
            }
            // The listener is set again on each bind, so it always captures the bean currently
            // shown.
            mBinding.resultTvMore.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, DictViewMoreActivity.class);
                intent.putExtra("id", 19);
                intent.putExtra("word", mCurrentWord);
                intent.putExtra("hashCode", mContext.hashCode());
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Same flow as KaoyanViewHolder, with a ResultEEBean and "id" 11.
     */
    class EEViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultEEBean> {
        public EEViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultEEBean bean) {
            mBinding.identityDictTvTitle.setTitle(bean.title);
            mBinding.llContent.removeAllViews();
            if (bean.getView(mContext, mBinding.llContent, 2, mDictUtils)) {
                mBinding.resultTvMore.setVisibility(View.VISIBLE);
            } else {
                mBinding.resultTvMore.setVisibility(View.GONE);
            }
            mBinding.resultTvMore.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, DictViewMoreActivity.class);
                intent.putExtra("id", 11);
                intent.putExtra("word", mCurrentWord);
                intent.putExtra("hashCode", mContext.hashCode());
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Same flow as KaoyanViewHolder, with a ResultCet6Bean and "id" 16.
     */
    class Cet6ViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultCet6Bean> {
        public Cet6ViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultCet6Bean bean) {
            mBinding.identityDictTvTitle.setTitle(bean.title);
            mBinding.llContent.removeAllViews();
            if (bean.getView(mContext, mBinding.llContent, 2, mDictUtils)) {
                mBinding.resultTvMore.setVisibility(View.VISIBLE);
            } else {
                mBinding.resultTvMore.setVisibility(View.GONE);
            }
            mBinding.resultTvMore.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, DictViewMoreActivity.class);
                intent.putExtra("id", 16);
                intent.putExtra("word", mCurrentWord);
                intent.putExtra("hashCode", mContext.hashCode());
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Same flow as KaoyanViewHolder, with a ResultCet4Bean and "id" 15.
     */
    class Cet4ViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultCet4Bean> {
        public Cet4ViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultCet4Bean bean) {
            mBinding.identityDictTvTitle.setTitle(bean.title);
            mBinding.llContent.removeAllViews();
            if (bean.getView(mContext, mBinding.llContent, 2, mDictUtils)) {
                mBinding.resultTvMore.setVisibility(View.VISIBLE);
            } else {
                mBinding.resultTvMore.setVisibility(View.GONE);
            }
            mBinding.resultTvMore.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, DictViewMoreActivity.class);
                intent.putExtra("id", 15);
                intent.putExtra("word", mCurrentWord);
                intent.putExtra("hashCode", mContext.hashCode());
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Synonym-analysis card, built by DictUtils.getTYCBX from the bean's JSON array and tycbx
     * data.
     */
    class SameAnalysisViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultSameAnalysisBean> {

        public SameAnalysisViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);

        }

        @Override
        public void onBind(ResultSameAnalysisBean bean) {
            mBinding.identityDictTvTitle.setTitle(bean.title);
            mBinding.llContent.removeAllViews();
            // A fresh DictUtils is made for each bind instead of using the shared mDictUtils.
            DictUtils utils = new DictUtils();
            utils.getTYCBX(mContext, bean.jsonArray, mBinding.llContent, 10000, 10000, bean.tycbx);
        }
    }

    /**
     * Numbered English and Chinese pairs, one inflated row per entry in textList.
     */
    class TwoTextViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultTwoTextBean> {

        public TwoTextViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultTwoTextBean bean) {
            mBinding.identityDictTvTitle.setTitle(bean.title);
            mBinding.llContent.removeAllViews();
            for (int i = 0; i < bean.textList.size(); i++) {
                ItemResultIdentityDoubleLineBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a9o, mBinding.llContent, true);
                // Numbers start at 1, so index 0 shows "1.". The same label also goes into
                // tvNumHide.
                binding.tvNum.setText((i + 1) + ".");
                binding.tvNumHide.setText((i + 1) + ".");
                binding.tvEn.setText(bean.textList.get(i).first);
                binding.tvCn.setText(bean.textList.get(i).second);
            }
        }
    }

    /**
     * Sentence card: one inflated row per sub-sentence, with its title, English first and Chinese
     * second.
     */
    class SentenceViewHolder extends BaseViewHolder<ItemIdentityResultEmptyLayoutBindingImpl, ResultSentenceBean> {
        public SentenceViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(ResultSentenceBean sentenceBean) {
            mBinding.llContent.removeAllViews();
            mBinding.identityDictTvTitle.setTitle(sentenceBean.title);
            for (ResultSubSentenceBean subBean : sentenceBean.subSentenceList) {
                ItemIdentityResultSingleSentenceBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.a4d, mBinding.llContent, true);
                itemBinding.tvSubTitle.setText(subBean.title);
                itemBinding.en.setText(subBean.realSentence.first);
                itemBinding.cn.setText(subBean.realSentence.second);
                // INVISIBLE rather than GONE keeps the speaker icon's space, so rows stay aligned
                // while no audio button is offered.
                itemBinding.speakVoice.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Big-data card: every row of (text, style code) pairs becomes one styled TextView. Colors and
     * star drawables are read once when the holder is created.
     */
    class BigDataViewHolder extends BaseViewHolder<ItemIdentityResultBigDataLayoutBindingImpl, ResultBigDataBean> {
        /**
         * themeColor and blackColor come from the same color resource, so style codes 1 and 3
         * share a color and differ only in bold.
         */
        int themeColor = ThemeUtil.getThemeColor(NewTranslateResultIdentityDictFragment.this.getContext(), R.color.de);
        int normalColor = ThemeUtil.getThemeColor(NewTranslateResultIdentityDictFragment.this.getContext(), R.color.di);
        int blackColor = ThemeUtil.getThemeColor(NewTranslateResultIdentityDictFragment.this.getContext(), R.color.de);
        /**
         * d1 draws filled stars and d2 draws empty ones. This holder's ImageSpans all share these
         * two Drawable objects.
         */
        Drawable d1 = mContext.getResources().getDrawable(R.drawable.anw);
        Drawable d2 = mContext.getResources().getDrawable(R.drawable.anx);

        public BigDataViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
            // Each drawable is tinted and given its intrinsic bounds before use. ImageSpan sizes
            // itself from the drawable's bounds, which would otherwise be empty.
            d1.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.cw), PorterDuff.Mode.SRC_ATOP);
            d1.setBounds(0, 0, d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
            d2.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.d1), PorterDuff.Mode.SRC_ATOP);
            d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
        }

        @Override
        public void onBind(ResultBigDataBean bigDataBean) {
            // Binds the bean to layout variable 6. executePendingBindings at the end applies it at
            // once instead of waiting for the next frame.
            mBinding.setVariable(6, bigDataBean);
            mBinding.llContent.removeAllViews();
            for (int i = 0; i < bigDataBean.list.size(); i++) {
                List<Pair<String, Integer>> pairs = bigDataBean.list.get(i);
                // The second argument is true only for the last row.
                mBinding.llContent.addView(createContentTextView(pairs, i == bigDataBean.list.size() - 1));
            }
            mBinding.executePendingBindings();
        }

        /**
         * Style codes: 1 uses blackColor, 2 normalColor, 3 themeColor in bold, and 4 a star rating
         * whose text is the star count. Text not covered by these spans stays red. For a code-4
         * pair the text is appended five times, which reserves exactly 5 characters only when the
         * count is one character.
         */
        private TextView createContentTextView(List<Pair<String, Integer>> pairs, boolean isEnd) {
            int index = 0;
            TextView tv = new TextView(mContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setIncludeFontPadding(false);
            tv.setPadding(0, 0, 0, Utils.dip2px(mContext, 5));
            tv.setTextColor(Color.RED);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            StringBuilder stringBuilder = new StringBuilder();
            for (Pair<String, Integer> pair : pairs) {
                if (pair.second == 4) {
                    stringBuilder.append(pair.first);
                    stringBuilder.append(pair.first);
                    stringBuilder.append(pair.first);
                    stringBuilder.append(pair.first);
                    stringBuilder.append(pair.first);
                } else {
                    stringBuilder.append(pair.first);
                }
            }
            // For example, [("Freq ",2),("3",4)] builds "Freq 33333". Characters 0 to 5 get
            // normalColor, 5 to 8 get filled stars, and 8 to 10 get empty stars.
            SpannableString spanText = new SpannableString(stringBuilder.toString());
            int startIndex = 0;
            int length = 0;
            for (int j = 0; j < pairs.size(); j++) {
                Pair<String, Integer> pair = pairs.get(j);
                // index moves to the end of this pair's text; for a star pair it is then reset to
                // startIndex + 5.
                index += pair.first.length();
                length = pair.first.length();
                switch (pair.second) {
                    case 1:
                        spanText.setSpan(new ForegroundColorSpan(blackColor), startIndex, startIndex + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        break;
                    case 2:
                        spanText.setSpan(new ForegroundColorSpan(normalColor), startIndex, startIndex + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        break;
                    case 3:
                        spanText.setSpan(new ForegroundColorSpan(themeColor), startIndex, startIndex + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spanText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        break;
                    case 4:
                        //星级固定占5个字符
                        index = startIndex + 5;
                        String starNum = pair.first;
                        // Integer.parseInt throws on a count that is not a number. The code then
                        // covers num characters with d1 and 5 − num with d2, so counts from 0 to 5
                        // fit the five reserved characters.
                        int num = Integer.parseInt(starNum);
                        for (int i1 = startIndex; i1 < startIndex + num; i1++) {
                            ImageSpan span = new ImageSpan(d1);
                            spanText.setSpan(span, i1, i1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        if (num < 5) {
                            //拼接空星星
                            for (int i1 = startIndex + num; i1 < (5 - num) + startIndex + num; i1++) {
                                ImageSpan span = new ImageSpan(d2);
                                spanText.setSpan(span, i1, i1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                        }
                    default:
                        break;
                }
                // The next pair starts where this one ended, which keeps span offsets matched to
                // the built string.
                startIndex = index;
            }
            tv.setText(spanText, TextView.BufferType.SPANNABLE);
            return tv;
        }
    }

    /**
     * Top word card: the headword row in recite mode, an optional title and default text, then the
     * explanation area built by TranslateResultUtils.
     */
    class XiaobaiViewHolder extends BaseViewHolder<ItemIdentityResultXiaobaiLayoutBindingImpl, TranslateIdentityXiaobaiBean> {

        public XiaobaiViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(TranslateIdentityXiaobaiBean bean) {
            // In recite mode the word and its add button show, and the title is hidden whatever it
            // holds. Outside recite mode the word row is hidden and the title shows only when
            // non-empty.
            if (mIsRecite) {
                mBinding.flWordArea.setVisibility(View.VISIBLE);
                mBinding.tvWord.setText(bean.word);
                // Sets the add button icon from the wordbook lookup done by checkWordInWordbook.
                checkWordInWordbook(mContext, bean.word, mBinding.addWord, true, NewTranslateResultIdentityDictFragment.this);
                mBinding.addWord.setOnClickListener(v -> {
                    onBtnAddWordClicked(bean.word);
                });
                mBinding.identityDictTvTitle.setVisibility(View.GONE);
            } else {
                mBinding.flWordArea.setVisibility(View.GONE);
                if (TextUtils.isEmpty(bean.title)) {
                    mBinding.identityDictTvTitle.setVisibility(View.GONE);
                } else {
                    mBinding.identityDictTvTitle.setVisibility(View.VISIBLE);
                    mBinding.identityDictTvTitle.setTitle(bean.title);
                }
            }
            if (TextUtils.isEmpty(bean.defaultText)) {
                mBinding.flDefaultText.setVisibility(View.GONE);
            } else {
                mBinding.flDefaultText.setVisibility(View.VISIBLE);
                mBinding.tvDefaultText.setText(bean.defaultText);
            }

            // All toolbar callbacks passed here do nothing.
            TranslateResultUtils.handleIdentityExplainDisplay(mBinding.mainArea, bean.baseInfo, R.layout.abx,
                    new OnToolsBarItemClickListener() {
                        @Override
                        public void onSpeakTranslateClick(ImageView view, int audioType) {
                        }

                        @Override
                        public void onSpeakTranslateClick(ImageView view, int audioType, String word) {
                        }

                        @Override
                        public void onCopyClick() {
                        }

                        @Override
                        public void onFeedbackClick() {
                        }
                    }
                    , bean.isLocal, mIsRecite, bean.title, bean.defaultText);
            // Opens the error report dialog for this word through the child fragment manager.
            mBinding.errorReport.setOnClickListener(v -> {
                ErrorReportDialogFragment errorReportDialogFragment = ErrorReportDialogFragment.newInstance(bean.word, "0");
                errorReportDialogFragment.setOnToolsBarItemClickListener(null);
                errorReportDialogFragment.show(NewTranslateResultIdentityDictFragment.this.getChildFragmentManager(), "");
            });
        }

        /**
         * Asks DBManage whether the word is in a wordbook. The callback does nothing if the
         * fragment is no longer added or books is null. Otherwise it sets icon ao9 when the word
         * is present and ao8 when it is not; b is passed through to the lookup.
         */
        private void checkWordInWordbook(Context context, String word, ImageView view, boolean b, Fragment fragment) {
            DBManage dbManage = DBManage.getInstance(context);
            dbManage.checkWordIsInWordbook(word, (books, isInWordbook) -> {
                if (fragment != null && !fragment.isAdded()) {
                    return;
                }

                if (books == null) {
                    return;
                }

                if (view != null) {
                    if (isInWordbook) {
                        view.setImageResource(R.drawable.ao9);
                    } else {
                        view.setImageResource(R.drawable.ao8);
                    }
                }

            }, b);
        }

        /**
         * Counts the tap under "towordnote", then builds a book picker from the glossaries. With a
         * single book the word is inserted at once and the picker is never shown; with several,
         * the insert waits for the user's choice in the listener.
         */
        private void onBtnAddWordClicked(String word) {
            Utils.addIntegerTimesAsync(mContext, "towordnote", 1);
            final DBManage dbManage = DBManage.getInstance(mContext);
            AddWordDialog.Builder builder = new AddWordDialog.Builder(mContext);
            builder.setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList());
            builder.setIsChangeTop(true);
            builder.setOnChooseListener((bookId, bookName) -> {
                // The source tag records whether the word was added from recite mode or from a
                // query result.
                dbManage.insertNewWord(word, "", "", bookId, mIsRecite ? "learnwordsresult" : "queryresult");
                KToast.show(mContext, mContext.getString(R.string.au, bookName));
                // Uses the application context for the follow-up lookup, then updates the holder's
                // add button icon from the result.
                checkWordInWordbook(KApp.getApplication(), word, mBinding.addWord, true, NewTranslateResultIdentityDictFragment.this);

                Utils.showNoLoginNoSyncHint(mContext);
            });

            AddWordDialog dialog = builder.getDialog();
            if (dialog.isSingle()) {
                BookBean bookBean = dialog.getSingleBean();
                dbManage.insertNewWord(word, "", "", bookBean.getBookId(), mIsRecite ? "learnwordsresult" : "queryresult");
                KToast.show(mContext, mContext.getString(R.string.au, bookBean.getBookName()));
                checkWordInWordbook(KApp.getApplication(), word, mBinding.addWord, true, NewTranslateResultIdentityDictFragment.this);
                Utils.showNoLoginNoSyncHint(mContext);
            } else {
                dialog.show();
            }
        }
    }

    /**
     * Ad card: binds the ad data, logs an impression, and sends close clicks to the adapter's
     * removal callback.
     */
    class ADViewHolder extends BaseViewHolder<ItemMainPageRealAdForIdentityBindingImpl, MainContentAdBean> {

        private AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener;

        public ADViewHolder(View itemView, AbsBaseFrameLayout.IOnLittleCardClickListener onLittleCardClosedClickListener) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
            mOnLittleCardClosedClickListener = onLittleCardClosedClickListener;
        }

        @Override
        public void onBind(MainContentAdBean bean) {
            mBinding.littleCard.setData(bean);
            // Logged on every bind, so a rebind, such as the full refresh after another ad is
            // closed, logs another "ad_show".
            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("ad_show");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("id", bean.getAdStream().mBean.id);
            builder.eventParam("where", "identitydictionary");
            builder.eventParam("position", getAdapterPosition());
            KsoStatic.onEvent(builder.build());
            // Sends getAdapterPosition() at click time instead of the card's own position
            // argument, so an earlier removal doesn't make the adapter remove the wrong item.
            mBinding.littleCard.setOnLittleCardClosedClickListener((view, position) -> {
                if (mOnLittleCardClosedClickListener != null) {
                    mOnLittleCardClosedClickListener.onClick(view, getAdapterPosition());
                }
            });
            // Tap on the ad only logs "ad_click"; this listener starts nothing itself.
            mBinding.littleCard.setOnLittleCardClickListener((view, position) -> {
                EventParcel.Builder builder1 = EventParcel.newBuilder();
                builder1.eventName("ad_click");
                builder1.eventType(EventType.GENERAL);
                builder1.eventParam("where", "identitydictionary");
                builder1.eventParam("id", bean.getAdStream().mBean.id);
                builder1.eventParam("position", getAdapterPosition());
                KsoStatic.onEvent(builder1.build());
            });
        }
    }

    /**
     * Exam-rate card: the percentage chart, an optional explanation block, and the side labels
     * that bean.addView builds.
     */
    class ExamRateViewHolder extends BaseViewHolder<IdentityResultRateLayoutBinding, IdentityResultExamRateBean> {

        public ExamRateViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(IdentityResultExamRateBean bean) {
            mBinding.rateTitleTv.setTitle(bean.title);
            mBinding.csView.setPercentage(bean.mExamRateBeans);
            // The explanation block is hidden when Utils.isNull2 reports the explanation empty;
            // otherwise both texts are set and it is shown.
            if (Utils.isNull2(bean.explanation)) {
                mBinding.explanationLl.setVisibility(View.GONE);
            } else {
                mBinding.explanationContantTv.setText(bean.explanation);
                mBinding.explanationTitleTv.setText(bean.explanationTitle);
                mBinding.explanationLl.setVisibility(View.VISIBLE);
            }
            // Side labels are built only while a context is present.
            if (mContext != null) {
                bean.addView(mContext, mBinding.leftSignLl, mBinding.rigthSignLl, bean.mExamRateBeans);
            }
        }
    }

    /**
     * Meaning card: how often the word appeared, the key point block, and the meaning rows that
     * bean.getView builds.
     */
    class MeanPartViewHolder extends BaseViewHolder<IdentityResultMeanPartLayoutBinding, IdentityResultMeanBean> {

        public MeanPartViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(IdentityResultMeanBean bean) {
            mBinding.rateTitleTv.setText(bean.title);
            int identity = Utils.getV10Identity();
            Resources resources = getActivity().getResources();
            ThemeUtil.getThemeResourceId(getActivity(), R.color.de);
            // getColor returns ARGB, and substring(2) drops the alpha byte for the font tag. For
            // example, 0xFF3366CC becomes "ff3366cc" and then "3366cc". The cut relies on
            // toHexString giving eight digits, which an opaque color does.
            String color = Integer.toHexString(resources.getColor(R.color.de)).substring(2);
            // Identities 2, 3, 4 and 6 name their exam in the sentence, and any other identity
            // omits it. For example, identity 3 with totalNum 12 shows "该词六级共出现 12 次" with 12 in
            // the theme color.
            switch (identity) {
                case 2:
                    Spanned span = Html.fromHtml("该词四级共出现 <font color=\"#" + color + "\">" + bean.totalNum + "</font> 次");
                    mBinding.showCountTv.setText(span);
                    break;
                case 3:
                    Spanned span1 = Html.fromHtml("该词六级共出现 <font color=\"#" + color + "\">" + bean.totalNum + "</font> 次");
                    mBinding.showCountTv.setText(span1);
                    break;
                case 4:
                    Spanned span2 = Html.fromHtml("该词考研共出现 <font color=\"#" + color + "\">" + bean.totalNum + "</font> 次");
                    mBinding.showCountTv.setText(span2);
                    break;
                case 6:
                    Spanned span3 = Html.fromHtml("该词高考共出现 <font color=\"#" + color + "\">" + bean.totalNum + "</font> 次");
                    mBinding.showCountTv.setText(span3);
                    break;
                default:
                    Spanned span4 = Html.fromHtml("该词共出现 <font color=\"#" + color + "\">" + bean.totalNum + "</font> 次");
                    mBinding.showCountTv.setText(span4);
                    break;
            }
            // The key point block shows only when keyPoint is not empty by Utils.isNull2.
            if (Utils.isNull2(bean.keyPoint)) {
                mBinding.explanationLl.setVisibility(View.GONE);
            } else {
                mBinding.explanationContantTv.setText(bean.keyPoint);
                mBinding.explanationTitleTv.setText(bean.keyPointTitle);
                mBinding.explanationLl.setVisibility(View.VISIBLE);
            }
            if (mContext != null) {
                // Meaning rows and the "show more" control are built by the bean, and only while a
                // context is present.
                bean.getView(mContext, bean.mIdentityResultMeanItemBeans, mBinding.meanPartLl, mBinding.showMoreTv);

            }
        }
    }

    /**
     * Wraps the words greedily into lines with four spaces after each word, measured with tv's
     * paint against the screen width minus maxTextWidth. It records each word's start and end in
     * the final string and makes those ranges clickable. A word that would overflow ends the
     * current line and starts the next one with a newline.
     */
    public SpannableString parseClickableText(TextView tv, ResultWordsBean bean, int maxTextWidth) {
        StringBuilder stringBuilder = new StringBuilder();
        List<Pair<String, Pair<Integer, Integer>>> list = new ArrayList<>();
        String str = "";
        for (int i = 0; i < bean.words.size(); i++) {
            String item = bean.words.get(i);
            String temp = str + item + "    ";
            // The candidate includes the trailing four spaces, so a word is moved to a new line
            // when its separator would overflow too.
            if (tv.getPaint().measureText(temp)
                    > Utils.getScreenMetrics(mContext).widthPixels - maxTextWidth) {
                String last = str + item;
                if (tv.getPaint().measureText(temp) > Utils.getScreenMetrics(mContext).widthPixels - maxTextWidth) {
                    // The current line is flushed and the word starts the next one after a "\n".
                    // The +1 skips that newline. For example, with "ab    " flushed, "cd" is
                    // recorded at 7 to 9 in "ab    \ncd    ". If the very first word overflows,
                    // the result starts with a newline.
                    stringBuilder.append(str);
                    Pair<Integer, Integer> pair = new Pair(0 + stringBuilder.toString().length() + 1, 0 + stringBuilder.toString().length() + 1 + item.length());
                    list.add(new Pair<>(item, pair));
                    str = "\n" + item + "    ";
                } else {
                    Pair<Integer, Integer> pair = new Pair(0 + stringBuilder.toString().length() + str.length(), 0 + stringBuilder.toString().length() + str.length() + item.length());
                    list.add(new Pair<>(item, pair));
                    stringBuilder.append(last + "\n");
                    str = "";
                }

            } else {
                // A word that fits is recorded at the builder length plus the current line length.
                // For example, "ab" then "cd" give 0 to 2 and 6 to 8 in "ab    cd    ".
                Pair<Integer, Integer> pair = new Pair(0 + stringBuilder.toString().length() + str.length(), 0 + stringBuilder.toString().length() + str.length() + item.length());
                list.add(new Pair<>(item, pair));
                str += item + "    ";
            }
        }
        // The last line is appended after the loop; the offsets above already count it as part of
        // the final string.
        stringBuilder.append(str);
        SpannableString spanText = new SpannableString(stringBuilder.toString());
        for (Pair<String, Pair<Integer, Integer>> pair : list) {
            // Each span opens WordDetailActivity for its word and is colored with theme color cq.
            // The lambda's mContext parameter shadows the fragment field.
            NoLineClickSpan noLineClickSpan = new NoLineClickSpan(pair.first, (mContext, word, isUseId) -> {
                Intent wordIntent = new Intent(mContext, WordDetailActivity.class);
                wordIntent.putExtra("word", word);
                mContext.startActivity(wordIntent);
            }, true, ThemeUtil.getThemeColor(mContext, R.color.cq));
            // INCLUSIVE_EXCLUSIVE covers exactly the word's characters and leaves the following
            // spaces untapped.
            spanText.setSpan(noLineClickSpan,
                    pair.second.first, pair.second.second,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return spanText;
    }


    /**
     * The receiver registered in onCreateView is removed here, but only while the fragment still
     * has an activity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            unregisterLocalBroadcast(shareReceiver);
        }
    }

    /**
     * Callback fired with 1 when an empty result arrives while the network is connected.
     */
    public interface NoResultMoveListener {
        void onMove(int position);
    }

    @Override
    public String getFragmentName() {
        return "identity_dict";
    }
}

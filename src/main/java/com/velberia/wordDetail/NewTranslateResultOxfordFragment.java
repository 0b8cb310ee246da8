/*
 * Fragment that shows the Oxford dictionary pane for one word, or an AI deciphering pane when
 * isAIDeciphering is set. The constructors store the word and the collaborators from the host.
 * onCreate gets an OxfordViewModel and onCreateView inflates the binding. onViewCreated reports
 * readiness, keeps the wordbook button in sync with glossary events, sets up the practice entry,
 * then calls initVisibleData. initVisibleData builds an OxfordInRecyclerView, registers a local
 * broadcast receiver, wires the add-word button, starts loading, and outside AI mode watches the
 * view model's experience data to pick which trial banner to show. translateResultXiaobaiBean must
 * be assigned before onViewCreated, which reads it directly. onDestroyView unregisters the
 * receiver and clears mOxford so the next view repeats the setup.
 */
package com.velberia.wordDetail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.OxfordExperienceInfoBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.dict.GlossaryStateBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.databinding.ResultOxfordRecyclerViewLayoutBinding;
import com.velberia.dictionary.dialog.DictTipsDialogUtils;
import com.velberia.dictionary.oxford.OxfordInRecyclerView;
import com.velberia.dictionary.oxford.OxfordViewModel;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;

import java.util.ArrayList;

/**
 * Lint requires fragments to be recreatable through a no-argument constructor; this class adds
 * constructors with arguments, so the check is suppressed.
 */
@SuppressLint("ValidFragment")
public class NewTranslateResultOxfordFragment extends BaseFragment {
    public String mCurrentWord;
    public ResultOxfordRecyclerViewLayoutBinding mBinding;
    public OnToolsBarItemClickListener mOnToolsBarItemClickListener;
    /**
     * Non-null only between initVisibleData and onDestroyView; refreshSymbols and the receiver do
     * nothing while it is null.
     */
    public OxfordInRecyclerView mOxford;
    public TranslateResultXiaobaiBean translateResultXiaobaiBean;
    private LinearLayout mOxfordView;
    /**
     * The floating banner posts true here 5000 ms after it appears, and the observer set in
     * onViewCreated then hides it.
     */
    private MutableLiveData<Boolean> mSmallShowLiveData = new MutableLiveData<>();
    private ViewPager mViewPager;
    /**
     * Holds the receiver registered in initVisibleData so that onDestroyView can unregister it.
     */
    private OxfordLoginBroadcast mBroadcast;
    private OxfordTrialHintRelativeLayout mOxfordTrialView;
    private OnViewCreatedListener mOnViewCreatedListener;
    private OxfordViewModel oxfordViewModel;
    /**
     * Copied into the view model and the OxfordInRecyclerView; when true, no trial banner is
     * observed and broadcasts are ignored.
     */
    public boolean isAIDeciphering = false;
    private ArrayList<BaseInfoBean> baseInfo;

    /**
     * Keeps every field at its default, so the word, pager, listeners and mode are not set.
     */
    public NewTranslateResultOxfordFragment() {
    }

    /**
     * Only stores references; no view work happens until the fragment's lifecycle reaches
     * onCreateView.
     */
    public NewTranslateResultOxfordFragment(String currentWord, ViewPager viewPager,
                                            OxfordTrialHintRelativeLayout oxfordTrialLayout,
                                            OnViewCreatedListener onViewCreatedListener,
                                            OxfordInRecyclerView.IOnOfflineListener offlineListener,
                                            OxfordInRecyclerView.IOnNoResultButtonClickListener onDetailClickListener,
                                            TextView mTvTabOxford, boolean isAIDeciphering,
                                            ArrayList<BaseInfoBean> baseInfo) {
        mCurrentWord = currentWord;
        this.mViewPager = viewPager;
        this.mOxfordTrialView = oxfordTrialLayout;
        this.mOnViewCreatedListener = onViewCreatedListener;
        this.mOfflineListener = offlineListener;
        this.mOnNoResultButtonClickListener = onDetailClickListener;
        this.mTvTabOxford = mTvTabOxford;
        this.isAIDeciphering = isAIDeciphering;
        this.baseInfo = baseInfo;
    }

    /**
     * Shortcut for the Oxford pane: AI deciphering off and no base info list.
     */
    public NewTranslateResultOxfordFragment(String currentWord, ViewPager viewPager,
                                            OxfordTrialHintRelativeLayout oxfordTrialLayout,
                                            OnViewCreatedListener onViewCreatedListener,
                                            OxfordInRecyclerView.IOnOfflineListener offlineListener,
                                            OxfordInRecyclerView.IOnNoResultButtonClickListener onDetailClickListener,
                                            TextView mTvTabOxford) {
        this(currentWord, viewPager, oxfordTrialLayout, onViewCreatedListener, offlineListener, onDetailClickListener, mTvTabOxford, false, null);
    }

    /**
     * Declared after the constructors but assigned there; they are handed to mOxford in
     * initVisibleData.
     */
    private OxfordInRecyclerView.IOnOfflineListener mOfflineListener;
    private OxfordInRecyclerView.IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    private TextView mTvTabOxford;


    public void setOnToolsBarItemClickListener(OnToolsBarItemClickListener toolsBarItemClickListener) {
        mOnToolsBarItemClickListener = toolsBarItemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it lives across view recreation, and it
        // gets the same mode flag as the fragment.
        oxfordViewModel = ViewModelProviders.of(this).get(OxfordViewModel.class);
        oxfordViewModel.isAIDeciphering = isAIDeciphering;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself; the
        // root is cast to LinearLayout for later view lookups.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.any, container, false);
        mOxfordView = ((LinearLayout) mBinding.getRoot());

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (mOnViewCreatedListener != null) {
            // Tells the host this page's view exists, passing its position.
            mOnViewCreatedListener.onComplete(position);
        }
        // Any posted value, true or false, hides the floating banner.
        mSmallShowLiveData.observe(getViewLifecycleOwner(), aBoolean -> mBinding.ofst.setVisibility(View.GONE));



        ImageView mIvAdd;
        TextView mIvAddTv;
        Class c = GlossaryStateBean.class;
        mIvAdd = mOxfordView.findViewById(R.id.cw);
        mIvAddTv = mOxfordView.findViewById(R.id.cz);
        // The observer is owned by this fragment, and it matches event words against mCurrentWord,
        // setting the same icon and label pairs as the add button handler.
        EventBusUtils.observeEvent("BaseTranslateResultTopWordHandler", c, this, new Observer<GlossaryStateBean>() {
            @Override
            public void onChanged(@Nullable GlossaryStateBean bean) {
                if (bean != null && bean.getWords() != null && bean.getWords().size() > 0) {
                    for (String word : bean.getWords()) {
                        if (mCurrentWord.equals(word)) {
                            if (bean.isState()) {
                                mIvAdd.setImageResource(R.drawable.an8);
                                mIvAddTv.setText("已添加");
                            } else {
                                mIvAdd.setImageResource(R.drawable.an3);
                                mIvAddTv.setText("生词本");
                            }
                        }
                    }
                }
            }
        });
        View mSpeakPractice = mOxfordView.findViewById(R.id.bjv);
        ArrayList<BaseInfoBean> mSymbolBaseInfos;
      // The practice entry is shown only for non-Chinese words that have at least one base info
      // entry.
      if (!translateResultXiaobaiBean.isCn && (mSymbolBaseInfos = translateResultXiaobaiBean.baseInfo) != null && mSymbolBaseInfos.size() > 0) {
            mSpeakPractice.setVisibility(View.VISIBLE);
            mSpeakPractice.setOnClickListener(v -> {
                ArrayList<String>words = new ArrayList<>();
                ArrayList<String>types = new ArrayList<>();
                words.add(mCurrentWord);
                types.add("所查询的单词");
                // Reading always starts from the first base info entry.
                WordReadingTool.startWordResultReadingActivity(getContext(), translateResultXiaobaiBean.baseInfo.get(0));
            });
        } else {
            mSpeakPractice.setVisibility(View.GONE);
        }
        // Runs last, after the view lookups above, because it reads views from mOxfordView.
        initVisibleData();

    }

    /**
     * Passes new phonetic symbols to the loaded pane; calls made before the view exists or after
     * it is destroyed are dropped.
     */
    public void refreshSymbols(ArrayList<BaseInfoBean> mSymbolBaseInfos, boolean isLocal) {
        if (mOxford != null) {
            mOxford.refreshSymbols(mSymbolBaseInfos,isLocal);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBroadcast != null) {
            // The receiver is unregistered along with the view. mOxford is cleared too, so
            // initVisibleData sets up the loader and the receiver again for the next view.
            unregisterLocalBroadcast(mBroadcast);
            // Nulled so a later view gets a fresh receiver and this one is not unregistered twice.
            mBroadcast = null;
        }
        mOxford = null;
    }

    /**
     * Builds and starts the Oxford pane for the current view; the mOxford guard makes repeated
     * calls within the same view do nothing.
     */
    private void initVisibleData() {
        // This guard makes setup happen once per view; onDestroyView clears mOxford.
        if (mOxford == null) {
            mOxford = new OxfordInRecyclerView();
            mOxford.isAIDeciphering = isAIDeciphering;
            mOxford.baseInfo = baseInfo;
            // The receiver is registered only while the fragment is attached to an activity; if
            // registration throws, the stack trace is printed and setup goes on.
            if (null != getActivity()) {
                try {
                    // One receiver listens for both "fresh" and "action.login.binding".
                    IntentFilter filter = new IntentFilter("fresh");

                    filter.addAction("action.login.binding");

                    mBroadcast = new OxfordLoginBroadcast();
                    registerLocalBroadcast(mBroadcast, filter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mOxford.setTrialHintRelativeLayout(mOxfordTrialView);
            mOxford.mTvOxfordText = mTvTabOxford;
            mOxford.setOnOfflineListener(mOfflineListener);
            mOxford.setOnNoResultButtonClickListener(mOnNoResultButtonClickListener);
            // 生词本事件添加
            View llAddWord = mOxfordView.findViewById(R.id.bgl);
            ImageView ivAdd = mOxfordView.findViewById(R.id.cw);
            TextView tvAddTv = mOxfordView.findViewById(R.id.cz);
            // 检测生词本单词
            GlossaryUtils.checkWordInWordbook(KApp.getApplication(), mCurrentWord, ivAdd, false, this, tvAddTv);
            // 添加单词到生词本
            llAddWord.setOnClickListener(v -> {
                // Unlike the header handler, this always passes false for the recite flag.
                GlossaryUtils.onBtnAddWordClicked(mCurrentWord, this, ivAdd, false, tvAddTv,
                        new DictTipsDialogUtils.TipsDialogListener() {
                            @Override
                            public void showDialog() {
                                DictTipsDialogUtils.makeDialog(getActivity(), llAddWord);
                            }
                        });
            });
            // Loading shares this fragment's view model, so its experience data feeds the observer
            // below.
            mOxford.startLoadOxford(mContext, mCurrentWord, mOxfordView, mViewPager, true, oxfordViewModel, this);



            // AI mode returns before the experience observer is set up, so neither trial banner is
            // ever shown.
            if (isAIDeciphering) {
                return;
            }
            oxfordViewModel.getExperienceLiveData().observe(getViewLifecycleOwner(), (OxfordExperienceInfoBean bean) -> {
                if (bean != null) {
                    // Show types: 0 hides both banners; 2 shows the floating ofst and logs
                    // "suspension"; 1 shows oft and logs "fivetimes"; 3 shows oft and logs
                    // "finish". Any other value leaves visibility as it was.
                    switch (bean.getShowType()) {
                        //无弹窗
                        case 0: {
                            mBinding.ofst.setVisibility(View.GONE);
                            mBinding.oft.setVisibility(View.GONE);
                        }
                        break;
                        //悬浮
                        case 2: {
                            mBinding.ofst.setVisibility(View.VISIBLE);
                            mBinding.oft.setVisibility(View.GONE);
                            mBinding.ofst.init(bean);
                            // Example: the floating banner appears at time t, true is posted at t
                            // + 5000 ms, and the observer then hides ofst.
                            mBinding.ofst.postDelayed(() -> mSmallShowLiveData.postValue(true), 5000);
                            EventParcel.Builder builder = EventParcel.newBuilder();
                            builder.eventName("activity_oxford_show");
                            builder.eventType(EventType.GENERAL);
                            builder.eventParam("role", "your-value");
                            builder.eventParam("type", "suspension");
                            KsoStatic.onEvent(builder.build());
                        }
                        break;
                        case 1: {
                            mBinding.ofst.setVisibility(View.GONE);
                            mBinding.oft.setVisibility(View.VISIBLE);
                            mBinding.oft.init(bean);
                            EventParcel.Builder builder = EventParcel.newBuilder();
                            builder.eventName("activity_oxford_show");
                            builder.eventType(EventType.GENERAL);
                            builder.eventParam("role", "your-value");
                            builder.eventParam("type", "fivetimes");
                            KsoStatic.onEvent(builder.build());
                        }
                        break;
                        //结束弹窗
                        case 3: {
                            mBinding.ofst.setVisibility(View.GONE);
                            mBinding.oft.setVisibility(View.VISIBLE);
                            mBinding.oft.init(bean);
                            EventParcel.Builder builder = EventParcel.newBuilder();
                            builder.eventName("activity_oxford_show");
                            builder.eventType(EventType.GENERAL);
                            builder.eventParam("role", "your-value");
                            builder.eventParam("type", "finish");
                            KsoStatic.onEvent(builder.build());
                        }
                        break;
                    }
                }
            });

        }
    }

    @Override
    public String getFragmentName() {
        // Returns "AIDeciphering" or "oxford" depending on the mode flag.
        return isAIDeciphering ? "AIDeciphering" : "oxford";
    }


    /**
     * Inner class, so it can reach the fragment's mOxford, mBinding and mode flag.
     */
    class OxfordLoginBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored in AI mode.
            if (isAIDeciphering) {//AI释义 不需要刷
                return;
            }
            if (mOxford != null) {
                mOxford.onReceive(context, intent);
                // Only "fresh" can hide the trial banner; both actions are passed to mOxford
                // first.
                if ("fresh".equals(intent.getAction())) {
                    // && binds tighter than ||, so this is isVip() or (dictionary not expired and
                    // paid). For example, a user who is not VIP and whose paid dictionary has
                    // expired gets false, and the banner stays.
                    boolean isVip = Utils.isVip() || !Utils.isDictExpired("牛津") && Utils.isDictPaid("牛津");
                    if (isVip) {
                        if (mBinding.oft.getVisibility() == View.VISIBLE) {
                            mBinding.oft.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

}

/*
 * Shows the Oxford dictionary result for one word as a ViewPager page, and loads it lazily the
 * first time the page is visible and has a view. The constructor injects the word, pager, trial
 * hint view, listeners and tab label. Callers must set translateResultXiaobaiBean before the view
 * is created. On first load, the fragment registers a local broadcast receiver and wires the
 * add-word button to GlossaryUtils and the tip dialog. It then starts OxfordInRecyclerView loading
 * into the inflated layout and observes the ViewModel's experience info to switch between a full
 * overlay (oft) and a floating banner (ofst). A glossary event bus keeps the add-word button in
 * sync with changes made elsewhere.
 */
package com.velberia.dictionary.oxford;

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
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.dict.GlossaryStateBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.databinding.ResultOxfordRecyclerViewLayoutBinding;
import com.velberia.dictionary.dialog.DictTipsDialogUtils;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;

import java.util.ArrayList;
import java.util.List;

public class NewTranslateResultOxfordFragment extends BaseFragment {

    /**
     * The queried word; it is compared with the words in glossary events, so it must be non-null
     * by the time the view exists.
     */
    private String mCurrentWord;
    private ViewPager mViewPager;
    private OxfordTrialHintRelativeLayout mOxfordTrialView;
    private LinearLayout mOxfordView;
    private OnViewCreatedListener mOnViewCreatedListener;
    private TextView mTvTabOxford;
    private OxfordLoginBroadcast mBroadcast;
    private ResultOxfordRecyclerViewLayoutBinding mBinding;
    /**
     * Null means nothing has been loaded into the current view yet; onDestroyView resets it so
     * that the next view loads again.
     */
    private OxfordInRecyclerView mOxford;

    private OxfordViewModel oxfordViewModel;
    /**
     * Posted five seconds after the floating banner appears; its observer hides ofst and ignores
     * the value itself.
     */
    private MutableLiveData<Boolean> mSmallShowLiveData = new MutableLiveData<>();

    public OnToolsBarItemClickListener mOnToolsBarItemClickListener;

    /**
     * When the fragment is built through this constructor, every injected field stays null.
     */
    public NewTranslateResultOxfordFragment() {
    }

    /**
     * Only stores references here; nothing is loaded until setUserVisibleHint sees the page
     * visible with a view.
     */
    public NewTranslateResultOxfordFragment(String currentWord, ViewPager viewPager,
                                            OxfordTrialHintRelativeLayout oxfordTrialView,
                                            OnViewCreatedListener onViewCreatedListener,
                                            OxfordInRecyclerView.IOnOfflineListener offlineListener,
                                            OxfordInRecyclerView.IOnNoResultButtonClickListener onNoResultButtonClickListener,
                                            TextView textView) {
        mCurrentWord = currentWord;
        mViewPager = viewPager;
        mOxfordTrialView = oxfordTrialView;
        mOnViewCreatedListener = onViewCreatedListener;
        mOfflineListener = offlineListener;
        mOnNoResultButtonClickListener = onNoResultButtonClickListener;
        mTvTabOxford = textView;
    }

    private OxfordInRecyclerView.IOnOfflineListener mOfflineListener;
    private OxfordInRecyclerView.IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    /**
     * Read in onViewCreated for isCn and baseInfo, so it has to be assigned before the view is
     * created.
     */
    public TranslateResultXiaobaiBean translateResultXiaobaiBean;

    public void setOnToolsBarItemClickListener(OnToolsBarItemClickListener onToolsBarItemClickListener) {
        mOnToolsBarItemClickListener = onToolsBarItemClickListener;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This ViewModel is scoped to the fragment; it is handed to startLoadOxford and also
        // observed for experience info.
        oxfordViewModel = ViewModelProviders.of(this).get(OxfordViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a LinearLayout, because it is cast to one on the next line.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.result_oxford_recycler_view_layout, container, false);
        mOxfordView = (LinearLayout) mBinding.getRoot();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mOnViewCreatedListener != null) {
            // Reports this page's position, a field inherited from BaseFragment, to whoever
            // created the page.
            mOnViewCreatedListener.onComplete(position);
        }

        // This observer is tied to the fragment's lifecycle rather than the view's; any posted
        // value hides the floating banner.
        mSmallShowLiveData.observe(this, (Boolean) -> {
            mBinding.ofst.setVisibility(View.GONE);
        });
        // Events on this key carry a list of words and a state flag. The button changes only when
        // one of the words equals mCurrentWord: true shows the added icon and text, and false
        // shows the add icon and the wordbook label.
        EventBusUtils.observeEvent("BaseTranslateResultTopWordHandler", GlossaryStateBean.class, this, new Observer<GlossaryStateBean>() {
            @Override
            public void onChanged(@Nullable GlossaryStateBean bean) {
                if (bean != null && bean.getWords() != null && bean.getWords().size() > 0) {
                    List<String> words = bean.getWords();
                    ImageView iv = mOxfordView.findViewById(R.id.add_word);
                    TextView textView = mOxfordView.findViewById(R.id.add_word_tv);
                    for (String s : words) {
                        if (mCurrentWord.equals(s)) {
                            if (bean.isState()) {
                                iv.setImageResource(R.drawable.library_icon_30_check);
                                textView.setText("已添加");
                            } else {
                                iv.setImageResource(R.drawable.library_icon_30_add);
                                textView.setText("生词本");
                            }
                        }
                    }
                }
            }
        });
        View ll_speak_practice = mOxfordView.findViewById(R.id.ll_speak_practice);
        // Speaking practice is hidden for Chinese queries or when baseInfo is null or empty;
        // otherwise a tap opens the reading screen with the first baseInfo entry.
        if (translateResultXiaobaiBean.isCn || translateResultXiaobaiBean.baseInfo == null || translateResultXiaobaiBean.baseInfo.size() <= 0) {
            ll_speak_practice.setVisibility(View.GONE);
        } else {
            ll_speak_practice.setVisibility(View.VISIBLE);
            ll_speak_practice.setOnClickListener(v -> {

                ArrayList<String> source = new ArrayList<>();
                    source.add(mCurrentWord);

                ArrayList<String> nameStr = new ArrayList<>();
                nameStr.add("所查询的单词");
                WordReadingTool.startWordResultReadingActivity(getContext(),translateResultXiaobaiBean.baseInfo.get(0));
            });
        }
        // A visibility hint that arrived before the view existed did not load anything, because
        // getView() was null. Calling it again here performs the deferred load for a page that is
        // already visible.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver registered during the lazy load is removed here. Clearing mOxford makes the
        // next created view load again.
        if (mBroadcast != null) {
            unregisterLocalBroadcast(mBroadcast);
            mBroadcast = null;
        }
        mOxford = null;
    }

    /**
     * Loading is lazy: it runs the first time the page is visible with a view, and mOxford == null
     * guards against a second load into the same view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mOxford == null && getView() != null) {
                mOxford = new OxfordInRecyclerView();
                if (getActivity() != null) {
                    try {
                        // The receiver listens for "fresh" and "action.login.binding". A failure
                        // to register is only printed, and loading continues without the receiver.
                        IntentFilter intentFilter = new IntentFilter("fresh");
                        intentFilter.addAction("action.login.binding");
                        mBroadcast = new OxfordLoginBroadcast();
                        registerLocalBroadcast(mBroadcast, intentFilter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The injected views and listeners are handed to the loader before startLoadOxford
                // runs.
                mOxford.setTrialHintRelativeLayout(mOxfordTrialView);
                mOxford.mTvOxfordText = mTvTabOxford;
                mOxford.setOnOfflineListener(mOfflineListener);
                mOxford.setOnNoResultButtonClickListener(mOnNoResultButtonClickListener);
                View llParent = mOxfordView.findViewById(R.id.ll_add_word);
                ImageView iv = mOxfordView.findViewById(R.id.add_word);
                TextView textView = mOxfordView.findViewById(R.id.add_word_tv);
                // Sets the initial icon and text from whether the word is already in the wordbook.
                GlossaryUtils.checkWordInWordbook(KApp.getApplication(), mCurrentWord, iv, false, this, textView);
                llParent.setOnClickListener(v -> {
                    // GlossaryUtils gets the tip callback, and the tip is anchored at the whole
                    // add-word row, llParent.
                    GlossaryUtils.onBtnAddWordClicked(mCurrentWord, this, iv, false, textView
                            , new DictTipsDialogUtils.TipsDialogListener() {
                                @Override
                                public void showDialog() {
                                    //添加单词到生词本后，弹框提示
                                    DictTipsDialogUtils.makeDialog(getActivity(), llParent);
                                }
                            });
                });
                // The loader renders its result into mOxfordView, the same root that holds the
                // add-word views.
                mOxford.startLoadOxford(mContext, mCurrentWord, mOxfordView, mViewPager, true,oxfordViewModel,this);

                // Using the view lifecycle owner removes this observer when the view is destroyed;
                // since loading runs once per view, each view has one observer.
                oxfordViewModel.getExperienceLiveData().observe(getViewLifecycleOwner(), oxfordExperienceInfoBean -> {
                    if (oxfordExperienceInfoBean != null) {
                        // Each showType sets both ofst and oft, so at most one of them is visible.
                        // For any value outside 0–3, the views stay as they were and no event is
                        // logged.
                        switch (oxfordExperienceInfoBean.getShowType()) {
                            case 0:
                                mBinding.ofst.setVisibility(View.GONE);
                                mBinding.oft.setVisibility(View.GONE);
                                break;

                            case 1: // 全屏遮罩
                                mBinding.ofst.setVisibility(View.GONE);
                                mBinding.oft.setVisibility(View.VISIBLE);
                                mBinding.oft.init(oxfordExperienceInfoBean);
                                // Every display case logs the same event name; only the type
                                // parameter tells them apart.
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("activity_oxford_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("role", "your-value")
                                        .eventParam("type", "fivetimes")
                                        .build());
                                break;

                            case 2: // 缩小悬浮
                                mBinding.ofst.setVisibility(View.VISIBLE);
                                mBinding.oft.setVisibility(View.GONE);
                                mBinding.ofst.init(oxfordExperienceInfoBean);
                                // The hide goes through LiveData, so if the fragment is stopped
                                // when the five seconds pass, the banner is hidden once it becomes
                                // active again.
                                mBinding.ofst.postDelayed(() -> {
                                    mSmallShowLiveData.postValue(true);
                                }, 5000);
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("activity_oxford_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("role", "your-value")
                                        .eventParam("type", "suspension")
                                        .build());
                                break;

                            case 3:// 使用完毕 遮罩
                                mBinding.ofst.setVisibility(View.GONE);
                                mBinding.oft.setVisibility(View.VISIBLE);
                                mBinding.oft.init(oxfordExperienceInfoBean);
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("activity_oxford_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("role", "your-value")
                                        .eventParam("type", "finish")
                                        .build());
                                break;

                        }
                    }
                });

            }
        }
    }

    @Override
    public String getFragmentName() {
        return "oxford";
    }

    /**
     * Forwards every received action to the loader, and does nothing once mOxford has been cleared
     * after the view was destroyed.
     */
    class OxfordLoginBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mOxford != null) {
                mOxford.onReceive(context, intent);
                if ("fresh".equals(intent.getAction())) {
                    // For a VIP, or a user whose dictionary under this key is paid and not
                    // expired, a refresh removes the full overlay.
                    if (Utils.isVip() || (!Utils.isDictExpired("牛津") && Utils.isDictPaid("牛津"))) {
                        if(mBinding.oft.getVisibility() == View.VISIBLE) mBinding.oft.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}

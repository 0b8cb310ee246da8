/*
 * Hosts the Collins result page: the constructor stores the word, callbacks and result bean,
 * onCreateView inflates the layout and clears any previous manager, onViewCreated fills the header
 * through CollinsResultTopHandler, and the dictionary body loads into the container only once the
 * page is visible to the user. setUserVisibleHint and onViewCreated work together so that the load
 * runs whether the visibility hint arrives before or after the view exists.
 */
package com.velberia.wordDetail.collins;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.databinding.ResultCollinsLayoutBinding;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.util.offlinedict.NewTranslateResultSearchStateFactor;

/** 
 * 新版翻译柯林斯fragment。
 */
@SuppressLint("ValidFragment")
public class NewTranslateResultCollinsFragment extends BaseFragment {
    private ResultCollinsLayoutBinding mBinding;
    private CollinsResultTopHandler collinsResultTopHandler;

    private String mCurrentWord;
    private LinearLayout mCollinsView;
    private NewCollinsManager mCollinsManager;
    public OnToolsBarItemClickListener mOnToolsBarItemClickListener;
    private OnViewCreatedListener mOnViewCreatedListener;
    private NewCollinsManager.IOnOfflineListener mOfflineListener;
    private NewCollinsManager.IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    private TranslateResultXiaobaiBean translateXiaobaiBean;

    public void setOnToolsBarItemClickListener(OnToolsBarItemClickListener onToolsBarItemClickListener) {
        mOnToolsBarItemClickListener = onToolsBarItemClickListener;
    }

    /**
     * The no-argument constructor leaves every field null, so a page made through it shows no
     * header because doIt returns on null data, and it passes a null word to loadAllData.
     */
    public NewTranslateResultCollinsFragment() {
    }

    public NewTranslateResultCollinsFragment(String word, OnViewCreatedListener onViewCreatedListener,
                                             NewCollinsManager.IOnOfflineListener offlineListener,
                                             NewCollinsManager.IOnNoResultButtonClickListener onNoResultButtonClickListener,
                                             TranslateResultXiaobaiBean translateXiaobaiBean) {
        mCurrentWord = word;
        mOnViewCreatedListener = onViewCreatedListener;
        mOfflineListener = offlineListener;
        mOnNoResultButtonClickListener = onNoResultButtonClickListener;
        this.translateXiaobaiBean = translateXiaobaiBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.anq, container, false);
        mCollinsView = mBinding.container;
        // Clearing the manager for each new view lets the next visible hint build a fresh one for
        // the new container instead of skipping the load.
        mCollinsManager = null;
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (this.mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onComplete(position);
        }
        doIt(translateXiaobaiBean);

        // If the hint was set to true before the view existed, mCollinsView was still null and
        // nothing loaded; calling it again here starts the deferred load now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * 功能描述: 该Fragment被显示的时候调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && mCollinsView != null) {
            // The load is deferred by 100 ms on the container's queue. The null check inside makes
            // the Collins data load at most once per created view, even if visibility toggles
            // repeatedly.
            mCollinsView.postDelayed(() -> {
                //延迟100毫秒之后再执行
                if (mCollinsManager == null) {
                    mCollinsManager = new NewCollinsManager(mContext);
                    // The factor, the search flag and both listeners are set before loadAllData so
                    // they are in place when the load runs.
                    mCollinsManager.setFactor(new NewTranslateResultSearchStateFactor(mContext));
                    mCollinsManager.setSearch(true);
                    mCollinsManager.setOnOfflineListener(mOfflineListener);
                    mCollinsManager.setOnNoResultButtonClickListener(mOnNoResultButtonClickListener);

                    mCollinsManager.loadAllData(mCurrentWord, mCollinsView,true);
                }
            }, 100);
        }
    }

    public void doIt(TranslateResultXiaobaiBean data) {
        // Each guard returns quietly: there is no data, the fragment is no longer attached, or no
        // layout is inflated yet, so calls before onCreateView do nothing.
        if (data == null) return;
        if (!isAdded()) return;
        if (mBinding == null) return;

        // 导航栏部分 是否添加到生词本、错误反馈、右侧标识显示
        if (collinsResultTopHandler == null) {
            collinsResultTopHandler = new CollinsResultTopHandler(mBinding.getRoot(), this, mOnToolsBarItemClickListener);
        }
        collinsResultTopHandler.doIt(data);
    }

    @Override
    public String getFragmentName() {
        return "collins";
    }
}

/*
 * Shows a Collins dictionary result page for one word, used as a page inside a pager. The word,
 * the listeners and the result bean arrive through the constructor. onCreateView inflates the
 * binding and resets the manager, and onViewCreated reports creation, fills the header through
 * CollinsResultTopHandler and replays the visibility hint. The main content is loaded lazily: once
 * the page is visible and its container exists, a NewCollinsManager is created after a 100 ms
 * delay and loads the word into that container.
 */
package com.velberia.dictionary.collins;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.databinding.ResultCollinsLayoutBinding;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.util.offlinedict.NewTranslateResultSearchStateFactor;

public class NewTranslateResultCollinsFragment extends BaseFragment {

    private ResultCollinsLayoutBinding mBinding;
    private String mCurrentWord;
    private NewCollinsManager mCollinsManager;
    private OnViewCreatedListener mOnViewCreatedListener;
    private LinearLayout mCollinsView;
    private NewCollinsManager.IOnOfflineListener mOfflineListener;
    private NewCollinsManager.IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    private CollinsResultTopHandler collinsResultTopHandler;
    /**
     * Must be set before doIt first runs, because the header handler captures this listener when
     * it is constructed.
     */
    public OnToolsBarItemClickListener mOnToolsBarItemClickListener;

    public void setOnToolsBarItemClickListener(OnToolsBarItemClickListener onToolsBarItemClickListener) {
        this.mOnToolsBarItemClickListener = onToolsBarItemClickListener;
    }

    @Override
    public String getFragmentName() {
        return "collins";
    }

    private TranslateResultXiaobaiBean translateXiaobaiBean;

    /**
     * Leaves the word, the listeners and the bean null, so the doIt call in onViewCreated returns
     * at once.
     */
    public NewTranslateResultCollinsFragment() {

    }

    /**
     * The values are kept only in fields, not in the arguments bundle.
     */
    public NewTranslateResultCollinsFragment(String currentWord, OnViewCreatedListener onViewCreatedListener,
                                             NewCollinsManager.IOnOfflineListener offlineListener,
                                             NewCollinsManager.IOnNoResultButtonClickListener onNoResultButtonClickListener,
                                             TranslateResultXiaobaiBean mTranslateXiaobaiBean) {
        this.mCurrentWord = currentWord;
        this.mOnViewCreatedListener = onViewCreatedListener;
        this.mOfflineListener = offlineListener;
        this.mOnNoResultButtonClickListener = onNoResultButtonClickListener;
        this.translateXiaobaiBean = mTranslateXiaobaiBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.result_collins_layout, container, false);
        mCollinsView = mBinding.container;
        // Resetting the manager makes each newly created view load its data again into its own
        // container.
        mCollinsManager = null;
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (mOnViewCreatedListener != null) {
            // Reports this page's position, a field inherited from BaseFragment.
            mOnViewCreatedListener.onComplete(position);
        }

        doIt(translateXiaobaiBean);

        // A visible hint set before the view existed could not load anything because mCollinsView
        // was null, so it is replayed now that the container exists.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mCollinsView != null) {
            // Posted on the container with a 100 ms delay, so the load runs on the UI thread after
            // the visibility change.
            mCollinsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check makes the data load at most once per created view, even
                    // when the page becomes visible again.
                    if (mCollinsManager == null) {
                        mCollinsManager = new NewCollinsManager(mContext);
                        mCollinsManager.setFactor(new NewTranslateResultSearchStateFactor(mContext));
                        mCollinsManager.setSearch(true);
                        mCollinsManager.setOnOfflineListener(mOfflineListener);
                        mCollinsManager.setOnNoResultButtonClickListener(mOnNoResultButtonClickListener);
                        mCollinsManager.loadAllData(mCurrentWord, mCollinsView, true);
                    }
                }
            }, 100);
        }
    }


    /**
     * Returns without effect for a null bean, a fragment that is not added, or a view not yet
     * inflated; otherwise it creates the header handler once and rebinds it on each call.
     */
    public void doIt(TranslateResultXiaobaiBean translateXiaobaiBean) {
        if (translateXiaobaiBean == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if(mBinding == null) {
            return;
        }
        if(collinsResultTopHandler == null) {
            collinsResultTopHandler = new CollinsResultTopHandler(mBinding.getRoot(),this,mOnToolsBarItemClickListener);
        }
        collinsResultTopHandler.doIt(translateXiaobaiBean);

    }
}

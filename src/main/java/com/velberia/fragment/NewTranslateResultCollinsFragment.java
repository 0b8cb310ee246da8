/*
 * Shows the Collins dictionary entries for one word and loads them lazily. The view is inflated
 * through data binding, and its container is kept for later. After view creation the listener is
 * told this fragment's position, and the visibility hint is replayed. Once the fragment is visible
 * and has a view, a CollinsManager is created a single time, 100 ms later, and loads the word's
 * data into the container.
 */
package com.velberia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.databinding.ResultCollinsLayoutBinding;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.util.CollinsManager;
import com.velberia.util.offlinedict.NewTranslateResultSearchStateFactor;

/**
 *  翻译结果可柯林斯释义的fragment
 */
@SuppressLint("ValidFragment")
public class NewTranslateResultCollinsFragment extends BaseFragment {

    private ResultCollinsLayoutBinding mBinding;
    private LinearLayout mCollinsView;
    private CollinsManager mCollinsManager;
    private String mCurrentWord;
    private OnViewCreatedListener mOnViewCreatedListener;
    private CollinsManager.IOnOfflineListener mOfflineListener;
    private CollinsManager.IOnNoResultButtonClickListener mOnNoResultButtonClickListener;

    /**
     * Leaves the word and all listeners null.
     */
    public NewTranslateResultCollinsFragment() {

    }
    public NewTranslateResultCollinsFragment(
            String currentWord,
            OnViewCreatedListener onViewCreatedListener,
            CollinsManager.IOnOfflineListener offlineListener,
            CollinsManager.IOnNoResultButtonClickListener noResultButtonClickListener
    ) {
        mCurrentWord = currentWord;
        mOnViewCreatedListener = onViewCreatedListener;
        mOfflineListener = offlineListener;
        mOnNoResultButtonClickListener = noResultButtonClickListener;
    }
    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.result_collins_layout, container, false);
        mCollinsView = mBinding.container;
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (mOnViewCreatedListener != null) {
            // position is a field inherited from BaseFragment.
            mOnViewCreatedListener.onComplete(position);
        }
        // A visible hint set before the view existed found mCollinsView null and loaded nothing.
        // Calling it again now starts the load.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mCollinsView != null) {
            // The null check on mCollinsManager means the data loads only once per instance,
            // however often visibility toggles.
            mCollinsView.postDelayed(() -> {
                if (mCollinsManager == null) {
                    mCollinsManager = new CollinsManager(mContext);
                    mCollinsManager.setFactor(new NewTranslateResultSearchStateFactor(mContext));
                    mCollinsManager.setSearch(true);
                    mCollinsManager.setOnOfflineListener(mOfflineListener);
                    mCollinsManager.setOnNoResultButtonClickListener(mOnNoResultButtonClickListener);
                    mCollinsManager.loadAllData(mCurrentWord, mCollinsView, true);
                }
            }, 100);
        }
    }

    @Override
    public String getFragmentName() {
        return "collins";
    }
}

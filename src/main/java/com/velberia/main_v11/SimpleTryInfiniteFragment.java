/*
 * Shows a buy card from its data-bound layout. Its only wired behaviour opens
 * SimpleTryViewAllActivity when the llToAll view is tapped.
 */
package com.velberia.main_v11;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.databinding.FragmentSimpleTryInfiniteBuyBinding;

public class SimpleTryInfiniteFragment extends BaseFragment {
    private FragmentSimpleTryInfiniteBuyBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned root
        // to the container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_simple_try_infinite_buy, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wired here, after onCreateView has run, so mBinding is already set.
        mBinding.llToAll.setOnClickListener(v ->
                startActivity(new Intent(mContext, SimpleTryViewAllActivity.class)));
    }
}

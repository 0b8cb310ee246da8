/*
 * Shows every trial item in a three-column grid with a view-all adapter and requests the data once
 * in onCreate.
 */
package com.velberia.main_v11;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivitySimpleTryViewAllBinding;
import com.velberia.main_v11.viewmodel.SimpleTryViewModel;

public class SimpleTryViewAllActivity extends BaseActivity {
    private ActivitySimpleTryViewAllBinding mBinding;
    private SimpleTryViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_simple_try_view_all);
        mViewModel = ViewModelProviders.of(this).get(SimpleTryViewModel.class);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mViewModel.getLiveData().observe(this, list -> {
            if (list == null || list.size() == 0) {
                // Null or empty data only shows a toast and leaves the grid as it was.
                KToast.show(mContext, "网络错误");
            } else {
                // A new adapter is set on each non-empty result, with isViewAll true, an empty
                // from and a checked id of Integer.MIN_VALUE instead of the stored selection.
                mBinding.recyclerView.setAdapter(new SimpleTryViewAdapter(mContext, list, true, new ObservableInt(Integer.MIN_VALUE), ""));
            }
        });
        mViewModel.loadData("");
    }
}

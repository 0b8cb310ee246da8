/*
 * Lists the user's trial items in a three-column grid and lets them switch the main page to one of
 * them. onCreate registers the receiver, builds the grid and adapter over the shared mList, then
 * asks the view model for data, and the LiveData observer refills mList in place. Choosing the
 * default entry broadcasts a change request and shows a progress dialog. The receiver closes that
 * dialog when the finish broadcast arrives, storing the new main type and updating the shared
 * mCurrentChecked value. Refresh, logout and purchase broadcasts reload the list.
 */
package com.velberia.main_v11;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivitySimpleTryViewAllBinding;
import com.velberia.main_v11.bean.SimpleTryBean;
import com.velberia.main_v11.viewmodel.SimpleTryMyViewModel;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SimpleTryMyActivity extends BaseActivity {
    private ActivitySimpleTryViewAllBinding mBinding;
    private SimpleTryMyViewModel mViewModel;
    private SimpleTryViewAdapter mAdapter;
    /**
     * The adapter and the span lookup both read this same instance, so it is only cleared and
     * refilled, never replaced.
     */
    private List<SimpleTryBean> mList = new ArrayList<>();
    /**
     * Id of the chosen item, shared with the adapter; -1 when nothing is stored.
     */
    private ObservableInt mCurrentChecked = new ObservableInt();
    private String mFrom = "";

    /**
     * from is forwarded to the adapter, which passes it on when it opens SimpleTryActivity.
     */
    public static void startActivity(Context context, String from) {
        Intent intent = new Intent(context, SimpleTryMyActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // If the extra is absent, getStringExtra returns null and that replaces the empty
            // default.
            mFrom = getIntent().getStringExtra("from");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velberia.cet.ACTION_CHANGE_MAIN_URI_FINISH");
        filter.addAction("fresh");
        filter.addAction("logout");
        filter.addAction("buy_success");
        registerLocalBroadcast(mReceiver, filter);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_simple_try_view_all);
        mViewModel = ViewModelProviders.of(this).get(SimpleTryMyViewModel.class);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows (viewType 1) take all 3 columns; every other row takes one cell, so
                // images sit three per line.
                return mList.get(position).viewType == 1 ? 3 : 1;
            }
        });
        mBinding.recyclerView.setLayoutManager(manager);
        // The key is per user, so a uid of 42 reads last_simple_id42.
        mCurrentChecked.set(Utils.getInteger(mContext, "last_simple_id" + Utils.getUID(), -1));
        mAdapter = new SimpleTryViewAdapter(mContext, mList, false, mCurrentChecked, mFrom);
        // Resets the stored choice to -1 before asking the main page to switch; the dialog stays
        // up until the finish broadcast reaches mReceiver.
        mAdapter.setOnChangeToMainClickListener(() -> {
            Utils.saveInteger("last_simple_id" + Utils.getUID(), -1);
            Intent intent = new Intent("com.velberia.cet.ACTION_CHANGE_MAIN_URI");
            intent.putExtra("type", 0);
            intent.putExtra("id", -1);
            sendLocalBroadcast(intent);
            showProgressDialog();
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        mViewModel.getLiveData().observe(this, list -> {
            // A null or empty result only shows a toast, and the previous rows stay visible.
            if (list == null || list.size() == 0) {
                KToast.show(mContext, "网络错误");
            } else {
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        });
        mViewModel.loadData(true);
    }

    /**
     * Field initialisers run at construction, so this receiver exists before onCreate registers
     * it.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.velberia.cet.ACTION_CHANGE_MAIN_URI_FINISH".equals(intent.getAction())) {
                dismissProgressDialog();
                KToast.show(context, "更换首页成功");
                Utils.saveInteger(mContext, "default_main_type" + Utils.getUID(), intent.getIntExtra("type", 0));
                // Setting the ObservableInt that the adapter also holds moves the checked state
                // without reloading the list.
                mCurrentChecked.set(intent.getIntExtra("id", -1));
            } else if ("fresh".equals(intent.getAction())
                    || "logout".equals(intent.getAction())
                    || "buy_success".equals(intent.getAction())) {
                mViewModel.loadData(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterLocalBroadcast(mReceiver);
        super.onDestroy();
    }
}

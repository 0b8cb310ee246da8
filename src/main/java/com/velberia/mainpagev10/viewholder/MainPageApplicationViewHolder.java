/*
 * Binds a row of application shortcuts shown as a horizontal list inside the main page feed.
 * onBind gives the inner RecyclerView a horizontal layout manager and a fresh adapter over at most
 * five beans from douDouList. Each inner item is itself a MainPageBaseViewHolder that binds its
 * bean, sizes its cell to a fifth of the usable window width, wires a click that jumps and
 * reports, and shows a badge on a daily sentence entry not yet shown today.
 */
package com.velberia.mainpagev10.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.databinding.ItemMainIndexApplicationEachItemBinding;
import com.velberia.databinding.ItemMainIndexApplicationLayoutBinding;
import com.velberia.main_v11.bean.MainIndexApplicationBean;
import com.velberia.main_v11.bean.MainIndexApplicationParentBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

import java.util.List;

public class MainPageApplicationViewHolder extends MainPageBaseViewHolder<MainIndexApplicationParentBean> {
    private ItemMainIndexApplicationLayoutBinding mBinding;

    public MainPageApplicationViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainIndexApplicationParentBean bean) {
        //填充view
        Context context = mBinding.getRoot().getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mBinding.rv.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the horizontal list does not join in the outer list's
        // scrolling.
        mBinding.rv.setNestedScrollingEnabled(false);

        // The list is capped at five: eight beans give subList(0, 5), a view of the first five,
        // while three beans are used as they are. A new adapter on every bind drops the previous
        // row's items.
        mBinding.rv.setAdapter(new MyAdapter(bean.douDouList.size() > 5 ? bean.douDouList.subList(0, 5) : bean.douDouList));
        mBinding.executePendingBindings();
    }

    /**
     * Inner class so it can inflate through the outer binding's context and hand the outer
     * mLifecycleOwner to each holder.
     */
    class MyAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<MainIndexApplicationBean> list;

        public MyAdapter(List<MainIndexApplicationBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(mBinding.getRoot().getContext())
                    .inflate(R.layout.item_main_index_application_each_item, parent, false),
                    mLifecycleOwner);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Delegates to the base-class onBind contract, so all per-item logic lives in
            // ItemViewHolder.
            holder.onBind(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class ItemViewHolder extends MainPageBaseViewHolder<MainIndexApplicationBean> {
        private ItemMainIndexApplicationEachItemBinding binding;

        public ItemViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
            super(itemView, mLifecycleOwner);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(MainIndexApplicationBean bean) {
            binding.setBean(bean);
            ImageLoaderUtils.loadImage(binding.ivLogo, bean);
            // The click jumps by the bean's own jump type and URL, then reports home_moduleclick
            // with the bean's report field name under the fuction key, and last records a buy
            // trace.
            binding.getRoot().setOnClickListener(view -> {
                Utils.urlJump(binding.getRoot().getContext(),
                        bean.getJumpType(),
                        bean.getJumpUrl(),
                        "",
                        0);

                KsoStatic.onEvent(EventParcel
                        .newBuilder()
                        .eventName("home_moduleclick")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("fuction", bean.getReportFieldName())
                        .build());
                PayTraceEditor.newInstance().addBuyTrace(bean);
            });
            // Usable width is the window width minus Utils.dpToPx(24); e.g. a 1080 window and a
            // result of 72 give ww 1008, so each cell below is 201 px and five cells fill the row.
            int ww   = KApp.getApplication().getWindowWidth() - Utils.dpToPx(24,binding.getRoot().getContext());
            int wh = ww/5;
            // The cast needs the cell's parent to be a RelativeLayout; the width goes through
            // setLayoutParams so the change triggers a new layout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.mainPageApplicationLl.getLayoutParams();
            params.width = wh;
            binding.mainPageApplicationLl.setLayoutParams(params);

            // Pending bindings run before the badge check, so the bound bean is in place first.
            binding.executePendingBindings();
            // The badge shows only for the DAILY_SENTENCE column when the stored
            // daily_show_lastTime is not today; every other item hides it, which matters because
            // recycled holders keep their previous visibility.
            if ("DAILY_SENTENCE".equals(bean.getColumnType()) && !Utils.isToday(SharedPreferencesHelper.getLongValue(KApp.getApplication(), "daily_show_lastTime"))) {
                binding.newSign.setVisibility(View.VISIBLE);
                // Any exception from the cast or the margin setup is printed, and the badge stays
                // visible at its layout position.
                try {
                    //在代码里调整角标位置
                    RelativeLayout.LayoutParams signParams = (RelativeLayout.LayoutParams) binding.newSign.getLayoutParams();
                    // The badge sits half a cell from the left with integer division, e.g. 100 px
                    // for a 201 px cell, and dpToPx(15) from the top.
                    signParams.leftMargin = wh/2;
                    signParams.topMargin = Utils.dpToPx(15,binding.getRoot().getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                binding.newSign.setVisibility(View.GONE);
            }

        }
    }
}

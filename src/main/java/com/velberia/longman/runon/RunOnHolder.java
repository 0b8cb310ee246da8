/*
 * Binds the RunOnTypeBean found at an adapter position: it reads the bean from the holder's
 * LongmanBean list, casts it, and rebuilds the container with one RunOnItemView per RunOnBean, in
 * list order.
 */
package com.velberia.longman.runon;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.databinding.ItemLongmanRunonLayoutBinding;
import com.velberia.longman.viewholder.BaseHolder;

import java.util.List;

public class RunOnHolder extends BaseHolder {
    private ItemLongmanRunonLayoutBinding binding;

    public RunOnHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(int position) {
        // setLongmanBean must have been called first, and the entry at this position must be a
        // RunOnTypeBean, or the cast throws ClassCastException.
        RunOnTypeBean boxBean = (RunOnTypeBean) getLongmanBean().getBeanList().get(position);
        if (boxBean == null) {
            return;
        }
        List<RunOnBean> runOnBeans = boxBean.getRunOnBeans();
        // Holders are recycled, so old children are removed first; without this, each rebind would
        // append another copy of the item views.
        binding.runOnItemView.removeAllViews();
        RunOnItemView runOnItemView;
        for (int i = 0; i < runOnBeans.size(); i++) {
            runOnItemView = new RunOnItemView(binding.runOnItemView.getContext());
            runOnItemView.setBoxData(runOnBeans.get(i));
            binding.runOnItemView.addView(runOnItemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

    }
}

/*
 * Binds the GramBoxTypeBean at a list position to a container, adding one GramBoxItemView per
 * GramBoxBean at full width with wrapped height.
 */
package com.velberia.longman.grambox;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velberia.databinding.ItemLongmanGramboxLayoutBinding;
import com.velberia.longman.grambox.view.GramBoxItemView;
import com.velberia.longman.viewholder.BaseHolder;

import java.util.List;

public class GramBoxHolder extends BaseHolder {
    private final ItemLongmanGramboxLayoutBinding binding;

    public GramBoxHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);

    }

    @Override
    public void onBind(int pos) {
        // The bean at pos is cast without a type check, so this holder must only be used for
        // positions that hold a GramBoxTypeBean.
        GramBoxTypeBean gramBoxTypeBean = (GramBoxTypeBean) getLongmanBean().getBeanList().get(pos);
        if (gramBoxTypeBean == null) {
            return;
        }
        List<GramBoxBean> boxList = gramBoxTypeBean.getBoxList();
        // Old views are removed first because a recycled holder would otherwise keep the boxes
        // from its previous position.
        binding.gramBoxItemView.removeAllViews();
        for (int i = 0; i < boxList.size(); i++) {
            GramBoxItemView itemView = new GramBoxItemView(binding.gramBoxItemView.getContext());
            itemView.setBoxData(boxList.get(i));
            binding.gramBoxItemView.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}

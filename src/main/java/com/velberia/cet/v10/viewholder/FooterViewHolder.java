/*
 * Shows a footer row whose binding is attached to the item view once, in the constructor, and
 * whose text is replaced by the bean's title on each bind.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.cet.v10.bean.HighScoreFooterBean;
import com.velberia.databinding.ItemPracticalExampleDetailFooterBindingImpl;

public class FooterViewHolder extends BaseViewHolder<ItemPracticalExampleDetailFooterBindingImpl, HighScoreFooterBean> {

    public FooterViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(HighScoreFooterBean item) {
        mBinding.setText(item.title);
        // Runs the pending binding now instead of on the next frame, so the recycled row never
        // shows the previous title.
        mBinding.executePendingBindings();
    }
}

/*
 * Binds a title row by setting the NamedTitleBean's title into the bound layout's title view.
 */
package com.velberia.longman.longman_component_3;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.databinding.LangShiyiNamedGramFirstItemBinding;
import com.velberia.longman.viewholder.BaseHolder;

public class NamedHolder extends BaseHolder {
    private LangShiyiNamedGramFirstItemBinding binding;
    public NamedHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(int position) {
        // The cast fails if the bean at this position is of another class.
        NamedTitleBean namedTitleBean = (NamedTitleBean) getLongmanBean().getBeanList().get(position);
        binding.title.setText(namedTitleBean.title);
    }
}

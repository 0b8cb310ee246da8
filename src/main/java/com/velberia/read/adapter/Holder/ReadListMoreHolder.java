/*
 * Holder for rows whose article state is false, which ReadListAdapter gives view type 0. It binds
 * the layout but puts no article data into it, so onBind is empty.
 */
package com.velberia.read.adapter.Holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.read.bean.ArticleBean;

public class ReadListMoreHolder extends BaseRecyclerHolder<ArticleBean> {

    public ReadListMoreHolder(View itemView) {
        super(itemView);
        DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(@NonNull int position, @NonNull ArticleBean model) {

    }
}

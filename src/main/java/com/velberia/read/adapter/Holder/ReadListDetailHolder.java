/*
 * Fills one article row with the cover image, title, description, a tag label, a word-count label
 * and a finish marker. Tapping the start button posts the article on the event bus under
 * "to_read_detail", which leaves any navigation to subscribers of that key.
 */
package com.velberia.read.adapter.Holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.read.bean.ArticleBean;
import com.velberia.read.databinding.ReadListItemLayoutBinding;

public class ReadListDetailHolder extends BaseRecyclerHolder<ArticleBean> {

    private ReadListItemLayoutBinding readListItemLayoutBinding;

    public ReadListDetailHolder(View itemView) {
        super(itemView);
        readListItemLayoutBinding= DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(@NonNull int position, @NonNull ArticleBean model) {
        ImageLoaderUtils.loadImage(readListItemLayoutBinding.imArticle,model.getImage());
        readListItemLayoutBinding.tvArticleTitle.setText(model.getTitle());
        readListItemLayoutBinding.tvArticleDes.setText(model.getDescription());
        // Joins the tag and sub-tag with no separator, so the tags News and Tech show as NewsTech.
        readListItemLayoutBinding.articleLabel1.setText(model.getTagName()+model.getSubTagName()+"");
        // Appends a fixed suffix to the count, so 250 shows as 250 followed by that suffix.
        readListItemLayoutBinding.articleLabel2.setText(model.getWordNum()+"词");
        readListItemLayoutBinding.btnStartRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              EventBusUtils.postEvent("to_read_detail",model);
            }
        });
        // Only a status of 1 shows the marker. Any other value sets GONE, which also hides a
        // marker left over from a recycled row.
        if (model.getFinishStatus()==1){
            readListItemLayoutBinding.articleFinishStateIv.setVisibility(View.VISIBLE);
        }else {
            readListItemLayoutBinding.articleFinishStateIv.setVisibility(View.GONE);
        }
    }
}

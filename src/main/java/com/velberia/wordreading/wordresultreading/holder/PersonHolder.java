/*
 * Shows a top message, an average score, and a row of round avatars that overlap. One ImageView is
 * built per avatar URL on every bind.
 */
package com.velberia.wordreading.wordresultreading.holder;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.databinding.ItemReadingWordPersonBinding;
import com.velberia.interfaces.KViewHolder;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;
import com.velberia.wordreading.wordresultreading.bean.PersonBean;

import java.util.List;

public class PersonHolder extends KViewHolder {
    private List<BaseBean> list;
    private ItemReadingWordPersonBinding binding;

    public PersonHolder(ItemReadingWordPersonBinding binding, List<BaseBean> list) {
        super(binding.getRoot());
        this.binding = binding;
        this.list = list;
    }

    @Override
    public void initLayout(Object data, final int position) {
        PersonBean personBean = (PersonBean) list.get(position);
        binding.tvTop.setText(personBean.topMessage);
        // The score is shown with a trailing space appended.
        binding.tvScore.setText(personBean.averageScore + " ");
        // Avatars from an earlier bind are removed first, so a reused holder does not add
        // duplicates.
        binding.layoutAvatar.removeAllViews();
        for (String avatar : personBean.avatarList) {
            ImageView imageView = new ImageView(ApplicationDelegate.getApplicationContext());
            final int avatarPadding = PixelUtils.dpToPx(3, ApplicationDelegate.getApplicationContext());
            imageView.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
            final int avatarSize = PixelUtils.dpToPx(30, ApplicationDelegate.getApplicationContext());
            LinearLayout.LayoutParams offsetParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            // Every avatar after the first gets a negative start margin of twice the padding, so
            // neighbours overlap by their padding bands. At density 2, the padding is 6px, the
            // size is 60px and the margin is −12px.
            if (binding.layoutAvatar.getChildCount() > 0) {
                offsetParams.setMarginStart(-avatarPadding * 2);
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            // A radius this large is clamped to half the side, which gives the background a
            // circular shape.
            gradientDrawable.setCornerRadius(avatarSize);
            gradientDrawable.setColor(itemView.getContext().getResources().getColor(R.color.color_10));
            imageView.setBackground(gradientDrawable);
            imageView.setLayoutParams(offsetParams);
            ImageLoaderUtils.loadImage(imageView, avatar, true);
            binding.layoutAvatar.addView(imageView);
        }
    }
}

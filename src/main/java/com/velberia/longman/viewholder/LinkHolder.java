/*
 * Draws an entry's cross-reference words as underlined texts wrapped into horizontal groups that
 * fit the screen width. Tapping one opens the word detail screen for that text. onBind clears the
 * root container and rebuilds every group, so repeated binds do not pile up rows.
 */
package com.velberia.longman.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.dict.LongmanLinkBean;
import com.velberia.databinding.ItemLongmanLinkBinding;
import com.velberia.databinding.ItemLongmanLinkGroupBinding;
import com.velberia.databinding.ItemLongmanLinkItemBinding;
import com.velberia.util.Utils;

public class LinkHolder extends BaseHolder {
    private ItemLongmanLinkBinding linkBinding;
    private Context context;

    public LinkHolder(ItemLongmanLinkBinding binding, Context context) {
        super(binding.getRoot());
        this.linkBinding = binding;
        this.context = context;
    }

    @Override
    public void onBind(int pos) {
        linkBinding.rootView.removeAllViews();
        ItemLongmanLinkGroupBinding groupBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_link_group, null, false);
        // The item at pos must be a LongmanLinkBean, or the cast throws.
        LongmanLinkBean longmanLinkBean = (LongmanLinkBean) getLongmanBean().getBeanList().get(pos);
        // Usable width is the screen width minus four 14dp margins, 56dp in all.
        int screenWidth = Utils.getScreenMetrics(context).widthPixels - Utils.dpToPx(14, context) * 2 - Utils.dpToPx(14, context) * 2;
        for (int i = 0; i < longmanLinkBean.getLinkList().size(); i++) {
            ItemLongmanLinkItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_link_item, null, false);
            // The first text in a group loses its padding so the group starts flush.
            if (groupBinding.llGroup.getChildCount() == 0) {
                binding.text.setPadding(0, 0, 0, 0);
            }
            // A null link is shown as empty text, so the underline span covers zero characters.
            String content = longmanLinkBean.getLinkList().get(i) == null ? "" : longmanLinkBean.getLinkList().get(i);
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            binding.text.setText(spannableString);
            binding.text.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            groupBinding.llGroup.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            // When the text would push the group past the limit, the group is committed and a new
            // one starts with this text first and unpadded. A sum exactly equal to the limit still
            // fits.
            if (binding.text.getMeasuredWidth() + groupBinding.llGroup.getMeasuredWidth() > screenWidth) {
                linkBinding.rootView.addView(groupBinding.getRoot());
                groupBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_link_group, null, false);
                binding.text.setPadding(0, 0, 0, 0);
            }
            binding.text.setOnClickListener(v -> {
                Intent intent = new Intent(context, WordDetailActivity.class);
                // content is captured per item, so each click opens its own word.
                intent.putExtra("word", content);
                context.startActivity(intent);
            });
            groupBinding.llGroup.addView(binding.getRoot());
        }
        // The final group is always added, and it is empty when the link list is.
        linkBinding.rootView.addView(groupBinding.getRoot());
    }
}

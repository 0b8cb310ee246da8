/*
 * Shows one frequency label from a LongmanHeadBean. Tapping it shows a tip that is looked up in
 * the head tag map by that label's type.
 */
package com.velberia.longman.viewholder;

import android.content.Context;

import com.velberia.bean.dict.LongmanHeadBean;
import com.velberia.databinding.ItemLongmanFreqBinding;
import com.velberia.longman.Utils.Utils;

public class FreqHolder extends BaseFreqHolder {
    ItemLongmanFreqBinding binding;
    Context context;

    public FreqHolder(ItemLongmanFreqBinding itemView, Context context) {
        super(itemView.getRoot());
        this.binding = itemView;
        this.context = context;
    }

    @Override
    public void onBind(LongmanHeadBean d, int pos) {
        // When the level is positive, the position is shifted down by one before indexing; for
        // example, level 1 with pos 3 reads freqList index 2, so pos must be at least 1 in that
        // case.
        if (d.getLevel() > 0) {
            pos -= 1;
        }
        String type = d.getFreqList().get(pos).type;
        String text = d.getFreqList().get(pos).text;

        binding.tvFreq.setText(text);
        // The listener captures d and type, so a tap looks up the tip for this entry's type when
        // it happens, not when the view is bound.
        binding.tvFreq.setOnClickListener(view -> Utils.showTips(context, d.getHeadTagMap().get(type), binding.tvFreq));
    }
}

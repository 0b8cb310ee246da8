/*
 * Feeds a RecyclerView of frequency markers for one dictionary head entry, optionally preceded by
 * a level view. getItemCount and getItemViewType both depend on the head bean's level, and every
 * holder binds from the same head bean by position.
 */
package com.velberia.longman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.dict.LongmanHeadBean;
import com.velberia.comui.LongmanLevelView;
import com.velberia.databinding.ItemLongmanFreqBinding;
import com.velberia.longman.viewholder.BaseFreqHolder;
import com.velberia.longman.viewholder.FreqHolder;
import com.velberia.longman.viewholder.LevelHolder;
import com.velberia.util.Utils;

public class FreqAdapter extends RecyclerView.Adapter<BaseFreqHolder> {

    private LongmanHeadBean headBean;
    private Context context;

    public FreqAdapter(Context context, LongmanHeadBean head) {
        this.context = context;
        this.headBean = head;
    }

    @NonNull
    @Override
    public BaseFreqHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseFreqHolder holder = null;
        switch (viewType) {
            case 0:
                LongmanLevelView levelView = new LongmanLevelView(this.context);
                levelView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dpToPx(15, context)
                ));
                holder = new LevelHolder(levelView, context);
                break;
            case 1:
                ItemLongmanFreqBinding itemLongmanFreqBinding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.item_longman_freq, parent, false);
                holder = new FreqHolder(itemLongmanFreqBinding, this.context);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseFreqHolder holder, int position) {
        // The raw adapter position is passed on, so when a level row exists, frequency rows start
        // at position 1.
        holder.onBind(headBean, position);
    }

    @Override
    public int getItemCount() {
        // A null frequency list counts as zero. Example: level 2 with 3 frequencies gives 4 items,
        // with the level view at 0; level 0 with 3 frequencies gives 3 items, all type 1.
        int size = headBean.getFreqList() != null ? headBean.getFreqList().size() : 0;
        return headBean.getLevel() > 0 ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {

        int viewType;
        if (position == 0 && headBean.getLevel() > 0) {
            viewType = 0;
        } else {
            viewType = 1;
        }
        return viewType;
    }


}

/*
 * Displays a dictionary entry as a flat RecyclerView list in which each bean in the entry's list
 * becomes one row. getItemViewType returns the bean's own type code, and onCreateViewHolder turns
 * that code into a layout and holder. Holders then read their row from the shared entry bean by
 * position. Adding a new row kind therefore needs a bean type code and a matching case here.
 */
package com.velberia.longman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.bean.dict.LongmanBean;
import com.velberia.databinding.ItemLongmanColloboxCollexaBinding;
import com.velberia.databinding.ItemLongmanColloboxErrorboxErrorBinding;
import com.velberia.databinding.ItemLongmanColloboxErrorboxSecheadingBinding;
import com.velberia.databinding.ItemLongmanColloboxHeadingBinding;
import com.velberia.databinding.ItemLongmanColloboxSectionCollocateCollocBinding;
import com.velberia.databinding.ItemLongmanColloboxSectionSecheadingBinding;
import com.velberia.databinding.ItemLongmanColloboxTitleBinding;
import com.velberia.databinding.ItemLongmanLinkBinding;
import com.velberia.databinding.ItemLongmanTagBinding;
import com.velberia.longman.collobox.viewholder.ColloBoxCollexaHolder;
import com.velberia.longman.collobox.viewholder.ColloBoxErrorBoxErrorHolder;
import com.velberia.longman.collobox.viewholder.ColloBoxErrorBoxSecheadingHolder;
import com.velberia.longman.collobox.viewholder.ColloBoxHeadingHolder;
import com.velberia.longman.collobox.viewholder.ColloBoxSectionCollocateCollocHolder;
import com.velberia.longman.collobox.viewholder.ColloBoxSectionSecheadingHolder;
import com.velberia.longman.collobox.viewholder.ColloBoxTitleHolder;
import com.velberia.longman.grambox.GramBoxHolder;
import com.velberia.longman.longman_component_3.F2NViewHolder;
import com.velberia.longman.longman_component_3.NamedHolder;
import com.velberia.longman.longman_component_3.ThesBoxViewHolder;
import com.velberia.longman.longman_component_3.UsageBoxViewHolder;
import com.velberia.longman.runon.RunOnHolder;
import com.velberia.longman.viewholder.BaseHolder;
import com.velberia.longman.viewholder.LinkHolder;
import com.velberia.longman.viewholder.ShiYiHolder;
import com.velberia.longman.viewholder.ShiyiEndHolder;
import com.velberia.longman.viewholder.ShiyiStartHolder;
import com.velberia.longman.viewholder.TagHolder;

public class LongmanAdapter extends RecyclerView.Adapter<BaseHolder> {

    private Context context;
    /**
     * Public and handed to every holder on bind, so holders see whichever entry is stored here
     * when they are bound.
     */
    public LongmanBean longmanBean;

    public LongmanAdapter(Context context, LongmanBean longbean) {
        this.context = context;
        this.longmanBean = longbean;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case 3:
                holder = new ShiYiHolder(LayoutInflater.from(context).inflate(R.layout.lang_shiyi_gram_item, parent, false), context);
                break;
            case 6:
                ItemLongmanLinkBinding itemLongmanLinkBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_link, parent, false);
                holder = new LinkHolder(itemLongmanLinkBinding, context);
                break;
            case 2:
                ItemLongmanTagBinding itemLongmanTagBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_tag, parent, false);
                holder = new TagHolder(itemLongmanTagBinding, context);
                break;
            case 4:
                holder = new ShiyiStartHolder(LayoutInflater.from(context).inflate(R.layout.lang_shiyi_gram_first_item, parent, false));
                break;
            case 5:
                holder = new ShiyiEndHolder(LayoutInflater.from(context).inflate(R.layout.lang_shiyi_gram_end_item, parent, false));
                break;
            case 101:
                holder = new RunOnHolder(LayoutInflater.from(context).inflate(R.layout.item_longman_runon_layout, parent, false));
                break;
            case 80:
                // Codes 80, 81 and 82 share the same parent layout and differ only in the holder
                // class that fills it.
                holder = new F2NViewHolder(LayoutInflater.from(context).inflate(R.layout.item_longman_f2n_parent, parent, false));
                break;
            case 81:
                holder = new UsageBoxViewHolder(LayoutInflater.from(context).inflate(R.layout.item_longman_f2n_parent, parent, false));
                break;
            case 82:
                holder = new ThesBoxViewHolder(LayoutInflater.from(context).inflate(R.layout.item_longman_f2n_parent, parent, false));
                break;
            case 83:
                holder = new NamedHolder(LayoutInflater.from(context).inflate(R.layout.lang_shiyi_named_gram_first_item, parent, false));
                break;
            case 100:
                holder = new GramBoxHolder(LayoutInflater.from(context).inflate(R.layout.item_longman_grambox_layout, parent, false));
                break;
            case 71:
                ItemLongmanColloboxCollexaBinding collexaBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_collobox_collexa, parent, false);
                holder = new ColloBoxCollexaHolder(collexaBinding, context);
                break;
            case 76:
                ItemLongmanColloboxErrorboxErrorBinding errorboxErrorBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_collobox_errorbox_error, parent, false);
                holder = new ColloBoxErrorBoxErrorHolder(errorboxErrorBinding, context);
                break;
            case 72:
                ItemLongmanColloboxErrorboxSecheadingBinding errorboxSecheadingBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_collobox_errorbox_secheading, parent, false);
                holder = new ColloBoxErrorBoxSecheadingHolder(errorboxSecheadingBinding, context);
                break;
            case 73:
                ItemLongmanColloboxHeadingBinding headingBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_collobox_heading, parent, false);
                holder = new ColloBoxHeadingHolder(headingBinding, context);
                break;
            case 74:
                ItemLongmanColloboxSectionCollocateCollocBinding collocBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_collobox_section_collocate_colloc, parent, false);
                holder = new ColloBoxSectionCollocateCollocHolder(collocBinding, context);
                break;
            case 75:
                ItemLongmanColloboxSectionSecheadingBinding secheadingBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_collobox_section_secheading, parent, false);
                holder = new ColloBoxSectionSecheadingHolder(secheadingBinding, context);
                break;
            case 70:
                ItemLongmanColloboxTitleBinding titleBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_collobox_title, parent, false);
                holder = new ColloBoxTitleHolder(titleBinding, context);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // The entry is set before onBind on every bind, because a recycled holder may have been
        // bound earlier while a different entry was stored.
        holder.setLongmanBean(longmanBean);
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // One row per bean. The list is read fresh on each call, so changes to it appear once the
        // adapter is notified.
        return longmanBean.getBeanList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type code comes from the bean, so it must be one of the codes handled in
        // onCreateViewHolder.
        LongmanBaseBean baseBean = longmanBean.getBeanList().get(position);
        return baseBean.getType();
    }
}

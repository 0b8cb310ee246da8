/*
 * Turns each TextbookCategoryData into a tag view for a FlowLayout that shows its catcnname text.
 */
package com.velberia.listening.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter;
import com.velberia.databinding.ItemListeningCategoryBinding;
import com.velberia.listening.model.TextbookCategoryData;

import java.util.List;

/**
 * 教材分类适配器
 */
public class TextbookCategoryAdapter extends TagAdapter<TextbookCategoryData> {

    /**
     * The inflater in getView is built from this context, not from the parent's.
     */
    private final Context context;

    public TextbookCategoryAdapter(Context context, List<TextbookCategoryData> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, TextbookCategoryData textbookCategoryData) {
        // A new binding is inflated on every call and nothing is reused. attachToRoot is false, so
        // FlowLayout adds the returned root itself.
        ItemListeningCategoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_listening_category,
                parent, false);
        binding.tvListeningCategoryTag.setText(textbookCategoryData.catcnname);
        return binding.getRoot();
    }
}

/*
 * Lays out a three-column grid of symbol items inside this row, using a nested RecyclerView. On
 * each bind it installs a new SymbolAdapter that gets the whole outer list, the current
 * SymbolBean, the notify callback and the shared video map. Spacing between cells is added once
 * through an item decoration.
 */
package com.velberia.wordreading.wordresultreading.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.databinding.ItemReadingWordSymbolBinding;
import com.velberia.interfaces.KViewHolder;
import com.velberia.wordreading.wordresultreading.adapter.SymbolAdapter;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;
import com.velberia.wordreading.wordresultreading.bean.SymbolBean;
import com.velberia.wordreading.wordresultreading.bean.VideoBean;

import java.util.List;
import java.util.Map;

public class SymbolHolder extends KViewHolder {
    private List<BaseBean> list;
    /**
     * This is handed to each SymbolAdapter; what it runs is up to whoever builds this holder.
     */
    private Runnable notifyRunnable;
    private ItemReadingWordSymbolBinding binding;
    private SymbolBean symbolBean;
    /**
     * The same map instance given at construction is passed to every adapter this holder creates.
     */
    private Map<String, VideoBean> showVideoMap;

    public SymbolHolder(ItemReadingWordSymbolBinding binding, List<BaseBean> list, Runnable notifyRunnable, Map<String, VideoBean> showVideoMap) {
        super(binding.getRoot());
        this.binding = binding;
        this.list = list;
        this.notifyRunnable = notifyRunnable;
        this.showVideoMap = showVideoMap;
    }

    @Override
    public void initLayout(Object data, final int position) {
        symbolBean = (SymbolBean) list.get(position);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ApplicationDelegate.getApplicationContext(), 3);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // A fresh adapter is created on each bind, so its state follows the newly bound
        // symbolBean.
        binding.recyclerView.setAdapter(new SymbolAdapter(list, symbolBean, notifyRunnable, showVideoMap));
        // RecyclerView keeps decorations across binds. Without this guard, each rebind would add
        // another decoration and the spacing would keep growing.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // This local position is the inner grid position and shadows the outer
                    // parameter. In three columns, positions 0–2 form the first row and get no top
                    // gap; position 3 and later get a 10dp gap. Every cell gets a 10dp right gap.
                    final int position = parent.getChildAdapterPosition(view);
                    outRect.right = PixelUtils.dpToPx(10, ApplicationDelegate.getApplicationContext());
                    if (position > 2) {
                        outRect.top = PixelUtils.dpToPx(10, ApplicationDelegate.getApplicationContext());
                    }
                }
            });
        }
    }
}

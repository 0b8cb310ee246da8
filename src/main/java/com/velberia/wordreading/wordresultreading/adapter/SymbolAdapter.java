/*
 * Shows one clickable row for each phonetic symbol in a SymbolBean. A click expands that symbol
 * into three entries appended to the shared result list: a SymbolMessageBean, a VideoBean and an
 * AdBean, all filled from the symbol's SymbolItemBean. showVideoMap records which symbols are
 * already expanded, so each one expands only once. notifyRunnable runs after the entries are
 * appended so the owner can refresh the list it displays.
 */
package com.velberia.wordreading.wordresultreading.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ItemReadingWordSymbolItemBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.wordreading.wordresultreading.bean.AdBean;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;
import com.velberia.wordreading.wordresultreading.bean.SymbolBean;
import com.velberia.wordreading.wordresultreading.bean.SymbolItemBean;
import com.velberia.wordreading.wordresultreading.bean.SymbolMessageBean;
import com.velberia.wordreading.wordresultreading.bean.VideoBean;
import com.velberia.wordreading.wordresultreading.holder.SymbolItemHolder;

import java.util.List;
import java.util.Map;

public class SymbolAdapter extends RecyclerView.Adapter<SymbolItemHolder>{

    /**
     * The caller's result list, held by reference. Clicks append to its end; this adapter's own
     * rows come from symbolBean, not from this list.
     */
    private List<BaseBean> list;
    private SymbolBean symbolBean;
    private Runnable notifyRunnable;
    /**
     * Maps each symbol to the VideoBean created for it. A key present here means that symbol was
     * already expanded. The map is held by reference, so the caller sees the same entries.
     */
    private Map<String, VideoBean> showVideoMap;

    public SymbolAdapter(List<BaseBean> list, SymbolBean symbolBean, Runnable notifyRunnable, Map<String, VideoBean> showVideoMap){
        super();

        this.list = list;
        this.symbolBean = symbolBean;
        this.notifyRunnable = notifyRunnable;
        this.showVideoMap = showVideoMap;
    }

    @NonNull
    @Override
    public SymbolItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemReadingWordSymbolItemBinding symbolItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()
                ), R.layout.item_reading_word_symbol_item, parent, false);
        return new SymbolItemHolder(symbolItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SymbolItemHolder holder, int position) {
        // Rows map one-to-one onto symbolList by position. The listener below captures this
        // symbol, and rebinding a recycled holder replaces the listener.
        String symbol = symbolBean.symbolList.get(position);
        holder.binding.tvSymbol.setText(symbol);
        holder.binding.getRoot().setOnClickListener(v -> {
            // The click is logged before the duplicate check, so repeat clicks are counted too.
            KsoStatic.onEvent(
                    EventParcel.newBuilder()
                            .eventName("querygendu_result_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("type","phonetic")
                            .build()
            );

            // A repeat click only shows a toast. For example, clicking the same symbol twice
            // appends 3 entries, not 6.
            if(showVideoMap.containsKey(symbol)){
                KToast.show(ApplicationDelegate.getApplicationContext(), "已经点过了哦");
                return;
            }
            SymbolMessageBean symbolMessageBean = new SymbolMessageBean();
            symbolMessageBean.symbol = symbol;
            SymbolItemBean itemBean = symbolBean.symbolItemBeanMap.get(symbol);
            // If the symbol has no SymbolItemBean, nothing is appended and the symbol is not
            // recorded, so a later click tries again.
            if(itemBean != null){
                symbolMessageBean.message = itemBean.topMessage;
                // Entries are appended in the order message, video, then AdBean, so the three sit
                // together at the end of the list.
                list.add(symbolMessageBean);

                VideoBean videoBean = new VideoBean();
                videoBean.videoUrl = itemBean.videoUrl;
                videoBean.videoLength = itemBean.videoLength;
                videoBean.videoImage = itemBean.videoImage;
                list.add(videoBean);
                // The symbol is recorded only after its entries are appended.
                showVideoMap.put(symbol, videoBean);

                AdBean adBean = new AdBean();
                // isAd is false here; the entry carries the symbol's under message and its link
                // fields.
                adBean.isAd = false;
                adBean.message = itemBean.underMessage;
                adBean.linkText = itemBean.underLinkMessage;
                adBean.linkUrl = itemBean.underLinkUrl;
                adBean.linkType = itemBean.underLinkType;
                list.add(adBean);

                // The list was changed outside any adapter's own notify calls, so the owner is
                // told through this callback.
                notifyRunnable.run();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from symbolList, not from the shared list that clicks grow.
        return symbolBean.symbolList.size();
    }
}

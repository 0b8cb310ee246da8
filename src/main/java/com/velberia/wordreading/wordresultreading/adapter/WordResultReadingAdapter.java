/*
 * Renders the word-reading result as one RecyclerView over a list of BaseBean entries.
 * getItemViewType takes each entry's getType value, and onCreateViewHolder switches on it to
 * inflate the matching layout and holder. Every holder gets the same list, so holders can read or
 * change it. notifyRunnable, mediaEngine and one shared showVideoMap are handed only to the
 * holders that take them. Binding itself is left to each holder's initLayout.
 */
package com.velberia.wordreading.wordresultreading.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.evromex.media.ui.recyclerview.MediaRecyclerAdapter;
import com.velberia.R;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.databinding.ItemReadingWordAdBinding;
import com.velberia.databinding.ItemReadingWordBinding;
import com.velberia.databinding.ItemReadingWordMessageBinding;
import com.velberia.databinding.ItemReadingWordPersonBinding;
import com.velberia.databinding.ItemReadingWordScoreBinding;
import com.velberia.databinding.ItemReadingWordSymbolBinding;
import com.velberia.databinding.ItemReadingWordSymbolMessageBinding;
import com.velberia.databinding.ItemReadingWordSymbolVideoBinding;
import com.velberia.interfaces.KViewHolder;
import com.velberia.wordreading.wordresultreading.bean.AdBean;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;
import com.velberia.wordreading.wordresultreading.bean.MessageBean;
import com.velberia.wordreading.wordresultreading.bean.PersonBean;
import com.velberia.wordreading.wordresultreading.bean.ScoreBean;
import com.velberia.wordreading.wordresultreading.bean.SymbolBean;
import com.velberia.wordreading.wordresultreading.bean.SymbolMessageBean;
import com.velberia.wordreading.wordresultreading.bean.VideoBean;
import com.velberia.wordreading.wordresultreading.holder.AdHolder;
import com.velberia.wordreading.wordresultreading.holder.HeaderHolder;
import com.velberia.wordreading.wordresultreading.holder.MessageHolder;
import com.velberia.wordreading.wordresultreading.holder.PersonHolder;
import com.velberia.wordreading.wordresultreading.holder.ScoreHolder;
import com.velberia.wordreading.wordresultreading.holder.SymbolHolder;
import com.velberia.wordreading.wordresultreading.holder.SymbolMessageHolder;
import com.velberia.wordreading.wordresultreading.holder.VideoHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordResultReadingAdapter extends MediaRecyclerAdapter<KViewHolder> {

    /**
     * The entry list, shared by reference with every holder. Its size and order decide the rows.
     */
    private List<BaseBean> list;
    private Activity activity;
    private Runnable notifyRunnable;
    private MediaEngine mediaEngine;
    /**
     * One map per adapter, given to every SymbolHolder, so all symbol rows share one record of
     * expanded symbols.
     */
    private Map<String, VideoBean> showVideoMap;

    public WordResultReadingAdapter(Activity activity, List<BaseBean> list, Runnable notifyRunnable, MediaEngine mediaEngine){
        super();

        this.activity = activity;
        this.list = list;
        this.notifyRunnable = notifyRunnable;
        this.mediaEngine = mediaEngine;
        // HashMap(3) sets only the starting capacity; the map grows as more symbols are added.
        showVideoMap = new HashMap<>(3);
    }


    @NonNull
    @Override
    public KViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The case labels are the beans' TYPE constants (header 0 through video 7), so every bean
        // type needs its own distinct value.
        switch (viewType){
            case MessageBean.TYPE_MESSAGE:
                ItemReadingWordMessageBinding messageBinding = DataBindingUtil.inflate(LayoutInflater.from(activity
                ), R.layout.item_reading_word_message, null, false);
                return new MessageHolder(messageBinding, list);
            case PersonBean.TYPE_PERSON:
                ItemReadingWordPersonBinding personBinding = DataBindingUtil.inflate(LayoutInflater.from(activity
                ), R.layout.item_reading_word_person, null, false);
                return new PersonHolder(personBinding, list);
            case SymbolMessageBean.TYPE_SYMBOL_MESSAGE:
                ItemReadingWordSymbolMessageBinding symbolMessageBinding = DataBindingUtil.inflate(LayoutInflater.from(activity
                ), R.layout.item_reading_word_symbol_message, null, false);
                return new SymbolMessageHolder(symbolMessageBinding, list);
            case AdBean.TYPE_AD:
                ItemReadingWordAdBinding adBinding = DataBindingUtil.inflate(LayoutInflater.from(activity
                ), R.layout.item_reading_word_ad, null, false);
                return new AdHolder(adBinding, list);
            case SymbolBean.TYPE_SYMBOL:
                ItemReadingWordSymbolBinding symbolBinding = DataBindingUtil.inflate(LayoutInflater.from(activity
                ), R.layout.item_reading_word_symbol, null, false);
                // Only symbol rows get the refresh callback and the shared map, since they are
                // what append entries to the list.
                return new SymbolHolder(symbolBinding, list, notifyRunnable, showVideoMap);
            case VideoBean.TYPE_VIDEO:
                ItemReadingWordSymbolVideoBinding videoBinding = DataBindingUtil.inflate(LayoutInflater.from(activity
                ), R.layout.item_reading_word_symbol_video, null, false);
                return new VideoHolder(videoBinding, list);
            case ScoreBean.TYPE_SCORE:
                ItemReadingWordScoreBinding scoreBinding = DataBindingUtil.inflate(LayoutInflater.from(activity
                ), R.layout.item_reading_word_score, null, false);
                // Only score rows get the MediaEngine.
                return new ScoreHolder(scoreBinding, list, mediaEngine);
            // Catches HeaderBean (type 0) and any type without its own case, so an unknown type
            // renders as a header row.
            default:
                ItemReadingWordBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(activity
                ), R.layout.item_reading_word, null, false);
                return new HeaderHolder(headerBinding, list);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull KViewHolder holder, int position) {
        // The holder receives both itself and the position, and reads its entry from the shared
        // list.
        holder.initLayout(holder, position);
    }


    @Override
    public int getItemCount() {
        // Counting from the shared list means appended entries show up only after the owner
        // notifies the adapter.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read from the entry at this position. For example, a SymbolBean at
        // position 2 yields 6 and gets a SymbolHolder.
        return list.get(position).getType();
    }
}

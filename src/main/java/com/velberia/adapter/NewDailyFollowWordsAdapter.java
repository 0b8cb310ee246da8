/*
 * Lists the words from a speaking-practice result in a RecyclerView. The constructor copies each
 * bean's word into a parallel list of strings. Binding shows the word and, when a phonetic exists,
 * the phonetic and a voice button. Tapping a row opens word reading through WordReadingTool with
 * the whole word list, the tapped index, the content id and the attempt time. The mode, 1 or 2, is
 * chosen by which result activity the context is, and the tap also increments a matching click
 * counter.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.DailyFollowResultWordBean;
import com.velberia.comui.SymbolTextView;
import com.velberia.dailyfollow.DailyFollowResultActivity;
import com.velberia.situationaldialogues.SituationalDialoguesResultActivity;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;

import java.util.ArrayList;

public class NewDailyFollowWordsAdapter extends RecyclerView.Adapter<NewDailyFollowWordsAdapter.MyViewHolder> {

    private Context context;
    ArrayList<DailyFollowResultWordBean> resultWords;
    private double worditemWidth;

    /**
     * Built once in the constructor and index-aligned with resultWords as it was passed, so the
     * tapped position maps directly to a word here.
     */
    private ArrayList<String> words = new ArrayList<>();
    private String contentId ;
    private String attempTime ;

    public NewDailyFollowWordsAdapter(ArrayList<DailyFollowResultWordBean> resultWords,
                                      Context context, double worditemWidth, String contentId, String attempTime) {
        this.resultWords = resultWords;
        this.context = context;
        this.worditemWidth = worditemWidth;
        // A null resultWords throws here.
        for (DailyFollowResultWordBean bean:resultWords) {
            words.add(bean.word);
        }
        this.contentId = contentId;
        this.attempTime = attempTime;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's XML layout params are not applied,
        // which is why explicit params are set below when a width is given.
        View view = LayoutInflater.from(context).inflate(R.layout.new_daily_follow_reslut_word_item, null);

        // A width of 0 leaves the item without explicit params. Otherwise the width is truncated
        // to whole pixels (120.7 becomes 120) and the height wraps its content.
        if (worditemWidth != 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) worditemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        MyViewHolder myViewHolder = new MyViewHolder(view);
        myViewHolder.wordTv = view.findViewById(R.id.word);
        myViewHolder.symbolTextView = view.findViewById(R.id.symbol);
        myViewHolder.voice = view.findViewById(R.id.voice);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DailyFollowResultWordBean bean = resultWords.get(position);
        // All three views are made visible again first, because a recycled holder may have had
        // them hidden by an earlier word that had no phonetic.
        holder.wordTv.setVisibility(View.VISIBLE);
        holder.symbolTextView.setVisibility(View.VISIBLE);
        holder.voice.setVisibility(View.VISIBLE);
        holder.wordTv.setText(bean.word);
        if(Utils.isNull2(bean.phonetic)){
            // INVISIBLE rather than GONE keeps the space, so rows without a phonetic stay the same
            // height as the others.
            holder.symbolTextView.setVisibility(View.INVISIBLE);
            holder.voice.setVisibility(View.INVISIBLE);
        }else{
            holder.symbolTextView.setText(bean.phonetic);
        }
    }

    @Override
    public int getItemCount() {
        return resultWords.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView wordTv;
        SymbolTextView symbolTextView;
        ImageButton voice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only these two activity types react to a tap; with any other context, the
                    // click does nothing.
                    if (context instanceof  DailyFollowResultActivity) {
                        // The holder's current position is the starting index into words, and 1
                        // marks the daily-follow result screen.
                        WordReadingTool.startWordReadingActivity(1,context, words, getPosition(), contentId, attempTime);
                        Utils.addIntegerTimes(context,"speak_result_word_click",1);
                    } else if(context instanceof SituationalDialoguesResultActivity) {
                        // Mode 2 marks the situational-dialogue result screen, and this uses its
                        // own counter key.
                        WordReadingTool.startWordReadingActivity(2,context, words, getPosition(), contentId, attempTime);
                        Utils.addIntegerTimes(context, "speak_talkingresult_word_click",1);
                    }
                }
            });
        }
    }
}

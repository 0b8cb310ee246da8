/*
 * Fills a RecyclerView grid with the words from a follow-reading result, where each cell shows a
 * word and either a read marker or its phonetic. Tapping a cell opens the word reading screen at
 * that word. The constructor copies each bean's word into a parallel string list, and that list is
 * what the reading screen receives. Taps also bump a press counter chosen by adpterflag and, when
 * followType is 1, send extra statistics that depend on the hosting activity.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.DailyFollowResultWordBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.SymbolTextView;
import com.velberia.millionplan.MillionPlanResultActivity;
import com.velberia.millionplan.data.MillionChallengeStatisticsUtils;
import com.velberia.situationaldialogues.NewSituationalDialoguesResultActivity;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;

import java.util.ArrayList;
import java.util.TreeMap;

public class GridDailyFollowWordsAdapter extends RecyclerView.Adapter<GridDailyFollowWordsAdapter.MyViewHolder> {

    private ArrayList<String> words = new ArrayList<>();
    private Context context;
    ArrayList<DailyFollowResultWordBean> resultWords = null;
    private String contentId;
    /**
     * Picks the press counter a tap increments: 4, 5, 6 and 8 each map to their own key, and any
     * other value records nothing.
     */
    private int adpterflag;

    /**
     * 0 opens the reading screen in mode 1, and 1 opens it in mode 2 with extra statistics; any
     * other value only counts the press.
     */
    private int followType;

    private String attempTime;
    public GridDailyFollowWordsAdapter() {

    }

    public GridDailyFollowWordsAdapter(ArrayList<DailyFollowResultWordBean> resultWords, Context context,
                                       String contentId , String attemptTime ,int type , int adpterflag) {
        this.resultWords = resultWords;
        this.context = context;
        // words[i] must match resultWords[i], because a tap passes the cell's adapter position as
        // an index into words.
        for (DailyFollowResultWordBean word : resultWords) {//全部的单词
            words.add(word.word);
        }
        this.contentId = contentId;

        this.attempTime = attemptTime;

        this.followType = type;

        this.adpterflag = adpterflag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.situational_reslut_word_item,null);
        MyViewHolder holder = new MyViewHolder(view);
        // The child views are looked up once per holder and cached, so binding only sets content.
        holder.wordTv = view.findViewById(R.id.word);
        holder.symbolTextView = view.findViewById(R.id.symbol);
        holder.voice = view.findViewById(R.id.voice);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DailyFollowResultWordBean bean = resultWords.get(position);

        // Visibility is reset on each bind because a recycled holder may still be INVISIBLE from a
        // word without phonetic; the voice button is always hidden in this grid.
        holder.wordTv.setVisibility(View.VISIBLE);
        holder.symbolTextView.setVisibility(View.VISIBLE);
        holder.voice.setVisibility(View.GONE);

        holder.wordTv.setText(bean.word);
        // A read word shows a fixed label in theme color_6. An unread word shows its phonetic, or
        // hides the symbol view while keeping its space when Utils.isNull2 reports the phonetic
        // empty.
        if (bean.isRead) {
            holder.symbolTextView.setTextColor(ThemeUtil.getThemeColor(
                    context, R.color.color_6));
            holder.symbolTextView.setText("已读");
        } else {
            if(Utils.isNull2(bean.phonetic)){
                holder.symbolTextView.setVisibility(View.INVISIBLE);
            }else{
                holder.symbolTextView.setText(bean.phonetic);
            }

        }
    }

    @Override
    public int getItemCount() {
        return resultWords.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{


        public MyViewHolder(View view) {
            super(view);
            // The listener is set once per holder and reads the position at click time, so it
            // follows the holder through rebinding.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adpterflag == 6){
                        Utils.addIntegerTimes(context,"ChallengeResult_RepeatWord_Press",1);
                    }else if(adpterflag == 5){
                        Utils.addIntegerTimes(context,"DialogueResult_RepeatWord_Press",1);
                    }else if(adpterflag == 4){
                        Utils.addIntegerTimes(context,"CooperationResult_RepeatWord_Press",1);
                    }else if(adpterflag == 8){
                        Utils.addIntegerTimes(context,"ListenAndRepeatResult_RepeatWord_Press",1);
                    }
                    // The whole word list and the tapped index are passed on, so the reading
                    // screen can step through every word starting from the one tapped.
                    if (followType == 1){
                        WordReadingTool.startWordReadingActivity(2, context, words, getPosition(), contentId , attempTime);
                        // The statistics depend on the host activity's type. A dialogue result
                        // sends a real-time event and bumps a local counter. A million-plan result
                        // reports its launch source, or else when the from extra is empty.
                        if (context instanceof NewSituationalDialoguesResultActivity){
                            TreeMap<String,String > strings = new TreeMap<>();
                            strings.put("type", "new_situational_dialogues");
                            strings.put("item_type", "new_speak_talkingresult_word_click");
                            strings.put("content_id", contentId);
                            strings.put("times", "1");
                            RealTimeStatistics.sendData(KApp.getApplication(),strings);
                            Utils.addIntegerTimes(context, "form_new_talking_result_speak_click", 1);
                        }else  if (context instanceof MillionPlanResultActivity){
                            String from = ((MillionPlanResultActivity) context).getIntent().getStringExtra("from");
                            MillionChallengeStatisticsUtils.sendStat("result_words_click", 102,
                                    Utils.isNull2(from)?"else":((MillionPlanResultActivity) context).getIntent().getStringExtra("from"), "");
                        }
                    }else if (followType == 0){
                        WordReadingTool.startWordReadingActivity(1, context, words, getPosition(), contentId , attempTime);
                    }
                }
            });
        }
        TextView wordTv;
        SymbolTextView symbolTextView;
        ImageButton voice;
    }
}

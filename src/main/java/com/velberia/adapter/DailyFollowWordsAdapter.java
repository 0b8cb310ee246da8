/*
 * Binds the word results of a daily follow-reading session into rows showing the word, its
 * phonetic text and a voice button. Rows marked empty keep their space but hide everything, and
 * rows without a phonetic show only the word. In the remaining rows, tapping the row or the button
 * plays the word's voiceUrl and bumps a usage counter.
 */
package com.velberia.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.DailyFollowResultWordBean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.comui.SymbolTextView;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class DailyFollowWordsAdapter extends BaseAdapter {
    ArrayList<DailyFollowResultWordBean> resultWords;
    private Context context;

    public DailyFollowWordsAdapter(ArrayList<DailyFollowResultWordBean> resultWords, Context context) {
        this.resultWords = resultWords;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultWords.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyFollowResultWordBean dailyFollowResultWordBean = resultWords.get(position);
        // Views are recycled, so each branch below sets every visibility again instead of relying
        // on the layout defaults.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.daily_follow_reslut_word_item, null);
        }
        TextView word = (TextView) convertView.findViewById(R.id.word);
        SymbolTextView symbol = (SymbolTextView) convertView.findViewById(R.id.symbol);
        ImageButton mVoiceIB = (ImageButton) convertView.findViewById(R.id.voice);
        if (dailyFollowResultWordBean.isEmpty) {
            // INVISIBLE rather than GONE keeps the row's height, so placeholder rows take up the
            // same space as real ones.
            word.setVisibility(View.INVISIBLE);
            symbol.setVisibility(View.INVISIBLE);
            mVoiceIB.setVisibility(View.INVISIBLE);
        } else {
            word.setVisibility(View.VISIBLE);
            symbol.setVisibility(View.VISIBLE);
            mVoiceIB.setVisibility(View.VISIBLE);
            word.setText(dailyFollowResultWordBean.word);
            // A word whose phonetic Utils.isNull2 flags also hides its voice button, so only words
            // that show a phonetic can be played.
            if (Utils.isNull2(dailyFollowResultWordBean.phonetic)) {
                symbol.setVisibility(View.INVISIBLE);
                mVoiceIB.setVisibility(View.INVISIBLE);
            } else {
                symbol.setText(dailyFollowResultWordBean.phonetic);
                // One listener serves both the whole row and the button: a tap on either plays
                // voiceUrl through a new KMediaPlayer and adds 1 to the result_music_click count.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.speakWord(dailyFollowResultWordBean.voiceUrl, new Handler(), context, new KMediaPlayer(), 1, mVoiceIB);
                        Utils.addIntegerTimes(KApp.getApplication(), "result_music_click", 1);
                    }
                };
                convertView.setOnClickListener(onClickListener);
                mVoiceIB.setOnClickListener(onClickListener);
            }
        }
        return convertView;
    }
}

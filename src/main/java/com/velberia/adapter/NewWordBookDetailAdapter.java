/*
 * Shows the entries of a new-word book as items in an AdapterView, each with the word, an
 * "n/total" counter and its meaning. The meaning can be hidden for all items through a flag. The
 * first item shows a left spacer and the last a right spacer. A meaning that starts with lowercase
 * letters and a dot is trimmed to the first match from Utils.splitExplain; any other meaning has
 * its newlines removed.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.NewwordBean;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class NewWordBookDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<NewwordBean> mWords;
    private boolean mIsHideExplain = false;//默认显示

    /**
     * The flag is read only in getView, so rows already on screen change only after the caller
     * makes the list redraw.
     */
    public void setmIsHideExplain(boolean mIsHideExplain) {
        this.mIsHideExplain = mIsHideExplain;
    }

    public NewWordBookDetailAdapter(Context pContext, ArrayList<NewwordBean> pWords) {
        mContext = pContext;
        mWords = pWords;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mWords.size();
    }

    @Override
    public Object getItem(int position) {
        return mWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_word_data_item, parent,false);
        }
        // Both spacer visibilities are set on every call because convertView may be a recycled
        // item. With a single word, both spacers show.
        if (position == 0) {
            convertView.findViewById(R.id.new_word_item_spac_left).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.new_word_item_spac_left).setVisibility(View.GONE);
        }
        if (position == (mWords.size() - 1)) {
            convertView.findViewById(R.id.new_word_item_spac_right).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.new_word_item_spac_right).setVisibility(View.GONE);
        }
        TextView tvWord = (TextView) convertView.findViewById(R.id.new_word);
        TextView tvExplain = (TextView) convertView.findViewById(R.id.new_explain);
        TextView tvNumberEnd = (TextView) convertView.findViewById(R.id.word_book_detail_item_number);
        TextView tvNumberStart = (TextView) convertView.findViewById(R.id.word_book_detail_item_number_front);
        // For the third of 10 words (position 2), the counter reads "3/" followed by "10".
        tvNumberStart.setText((position+1)+"/");
        tvNumberEnd.setText(mWords.size() + "");
        if (mIsHideExplain) {
            tvExplain.setVisibility(View.GONE);
        } else {
            tvExplain.setVisibility(View.VISIBLE);
        }
        tvWord.setText(mWords.get(position).getWord());

        // Cleared first so that, when the matcher below finds nothing, the meaning from a recycled
        // item does not stay on screen.
        tvExplain.setText("");

        String val = mWords.get(position).getMean();
        // Matches zero or more lowercase letters, a literal dot, then any characters, including
        // newlines, because [\d\D] matches anything. "n. apple" matches; "Apple" does not; ".x"
        // also matches.
        if (val.matches("[a-z]*[\\.][\\d\\D]*")) {
            Matcher m = Utils.splitExplain(val);
            if (m.find()) {
                tvExplain.setText(m.group());
            }
        } else {
            // The regex \n removes only line-feed characters; other characters are kept.
            val = val.replaceAll("\\n", "");
            tvExplain.setText(val);
        }
        return convertView;
    }
}

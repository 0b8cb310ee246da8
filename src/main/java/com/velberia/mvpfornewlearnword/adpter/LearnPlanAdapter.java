package com.velberia.mvpfornewlearnword.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velberia.mvpfornewlearnword.view.AuthorityDictViewForNewWord;

import java.util.ArrayList;

/**
 * List of the word books of a learn plan tab; each row is a book given as JSON and shown by an
 * AuthorityDictViewForNewWord.
 */
public class LearnPlanAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> list;

    public LearnPlanAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, or this throws.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthorityDictViewForNewWord dictView;
        // A recycled view is reused only when it is already an AuthorityDictViewForNewWord;
        // otherwise a new one is built.
        if (convertView instanceof AuthorityDictViewForNewWord) {
            dictView = (AuthorityDictViewForNewWord) convertView;
        } else {
            dictView = new AuthorityDictViewForNewWord(context);
        }
        String json = list.get(position);
        // Null or empty entries are not passed to addData.
        if (!TextUtils.isEmpty(json)) {
            dictView.addData(json, true);
        }
        return dictView;
    }
}

package com.velberia.adapter;

import android.content.Context;

import java.util.List;

/**
 * Words that look like the one searched for ("did you mean"), one per row, drawn like the
 * offline dictionary's matching words.
 */
public class MoHuCiAdapter extends ConditionWordListAdapter {

    /**
     * Adds nothing to the parent; the words list goes straight to ConditionWordListAdapter.
     */
    public MoHuCiAdapter(Context context, List<String> words) {
        super(context, words);
    }
}

/*
 * Base holder for this component's rows; speakWord hands a word and its speaker icon view to
 * Utils.longmanSpeakWord.
 */
package com.velberia.longman.longman_component_3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velberia.longman.viewholder.BaseHolder;
import com.velberia.util.Utils;

public abstract class LongmanCompontent3ViewHolder extends BaseHolder {
    public LongmanCompontent3ViewHolder(View itemView) {
        super(itemView);
    }

    void speakWord(Context context, String word, ImageView speakVoice) {
        Utils.longmanSpeakWord(context, word, speakVoice);
    }
}

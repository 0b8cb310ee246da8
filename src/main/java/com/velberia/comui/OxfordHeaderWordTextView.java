/*
 * Shows a headword in a LinearLayout row, optionally followed by a number that is raised and drawn
 * at half size. setPartSelected compares a position with the view's Integer tag to set the text
 * colour. It also shows or hides a list of related views stored under the oxford_header_word tag
 * key.
 */
package com.velberia.comui;

import android.content.Context;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

import java.util.ArrayList;

public class OxfordHeaderWordTextView extends TextView {

    public boolean isSelected = false;

    public OxfordHeaderWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OxfordHeaderWordTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OxfordHeaderWordTextView(Context context, String words, int subscriptTxt) {
        super(context);

        //a non-zero number is appended to the word and shown raised
        if(subscriptTxt != 0){
            // For example, "bank" and 2 become "bank2". With 12, only the final "2" is raised,
            // because the spans cover just the last character.
            init(words+subscriptTxt, true);
        } else {
            init(words, false);
        }
    }


    private void init(String words, boolean addSubscript){
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp), 0, getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp), 0);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(ThemeUtil.getThemeResourceId(getContext(), R.color.color_5)));
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast below relies
        // on.
        setText(words, BufferType.SPANNABLE);
        if(addSubscript){
            Spannable spannable = (Spannable) getText();
            spannable.setSpan(new SuperscriptSpan(), words.length()-1, words.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(.5f), words.length()-1, words.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The plain tag must hold an Integer, and the keyed tag, when present, must be an ArrayList of
     * views. On a match those views become VISIBLE. Otherwise they become GONE and take no space.
     */
    public void setPartSelected(int tagPos){
        if(tagPos == (Integer)getTag()){
            if(getTag(R.id.oxford_header_word) != null){
                ArrayList<View> views = (ArrayList<View>) getTag(R.id.oxford_header_word);
                for (View view : views) {
                    view.setVisibility(VISIBLE);
                }
            }
            setTextColor(getResources().getColor(ThemeUtil.getThemeResourceId(getContext(), R.color.color_3)));
            isSelected = true;
        } else {
            if(getTag(R.id.oxford_header_word) != null){
                ArrayList<View> views = (ArrayList<View>) getTag(R.id.oxford_header_word);
                for (View view : views) {
                    view.setVisibility(GONE);
                }
            }
            setTextColor(getResources().getColor(ThemeUtil.getThemeResourceId(getContext(), R.color.color_5)));
            isSelected = false;
        }
    }
}

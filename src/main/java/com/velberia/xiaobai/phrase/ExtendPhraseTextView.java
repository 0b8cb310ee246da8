/*
 * Adds phrase awareness to the hyperlink text view. When a selected range is reported, the view
 * looks for a phrase with a part that matches that range exactly. On a match, onWordCalculated
 * shows the phrase text in the word window instead of the single word. onRenderingSpan then
 * colours every part of that phrase. With no phrases set, both hooks return false.
 */
package com.velberia.xiaobai.phrase;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

import java.util.ArrayList;
import java.util.List;

public class ExtendPhraseTextView extends HyperLinkTextView {

    private static final String TAG = ExtendPhraseTextView.class.getSimpleName();

    private final List<Phrase> phrases = new ArrayList<>();


    public ExtendPhraseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhrases(List<Phrase> list) {
        phrases.clear();
        // Copies the elements into the view's own list, so later changes to the caller's list are
        // not seen; a null list throws at addAll.
        phrases.addAll(list);
    }

    @Override
    protected boolean onWordCalculated(int[] wordWindowArray) {
        Phrase phrase = findTargetPhrase(wordWindowArray); // 查找匹配的短语项
        if (phrase == null) {
            return false;
        }
        concatPhraseItems(wordWindowArray, phrase); // 拼接并展示选中短语
        return true;
    }

    /**
     * Matches on exact equality of start and end, not on overlap. The break only leaves the inner
     * loop, so if several phrases contain the range, the last one in the list wins.
     */
    private Phrase findTargetPhrase(int[] position) {
        if (phrases.isEmpty()) {
            return null;
        }
        // position 是用户在多段文本中选中的某段文本的起始位置和结束位置
        Range<Integer> wordRange = new Range<>(position[0], position[1]);
        Phrase target = null;
        for (Phrase phrase : phrases) {
            List<Range<Integer>> items = phrase.getPhraseItems();
            if (items == null) {
                continue;
            }
            for (Range<Integer> phraseItem : items) {
                if (phraseItem.equals(wordRange)) {
                    target = phrase;
                    break;
                }
            }
        }
        return target;
    }

    private void concatPhraseItems(int[] position, Phrase phrase) {
        // Empty content leaves the word and the window unchanged, yet onWordCalculated still
        // returns true.
        if (TextUtils.isEmpty(phrase.getContent())) {
            return;
        }
        // word and wordWindowHelper are inherited. The window is placed at the middle of the
        // selected range and shows the whole phrase text.
        word = phrase.getContent();
        wordWindowHelper.initWindowManager((int) getWordMidPosition(position), phrase.getContent());
    }

    @Override
    protected boolean onRenderingSpan(int[] wordWindowArray) {
        if (!(getText() instanceof Spannable)) {
            return false;
        }

        if (phrases.isEmpty()) {
            return false;
        }

        Phrase phrase = findTargetPhrase(wordWindowArray); // 查找匹配短语项
        if (phrase == null) {
            return false;
        }
        List<Range<Integer>> phraseItems = phrase.getPhraseItems(); // 获取子短语项列表
        if (phraseItems == null || phraseItems.isEmpty()) {
            return false;
        }
        for (Range<Integer> phraseItem : phraseItems) {
            int start = phraseItem.getLower();
            int end = phraseItem.getUpper();
            Log.d(TAG, String.format("onRenderingSpan: start: %d, end: %d", start, end));

            // 设置子短语项的背景颜色和文字颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.dp));
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(getResources().getColor(R.color.cs));
            Spannable spannable = (Spannable) getText();
            // Inclusive flags make both colours extend over text inserted at either end of the
            // range.
            spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return true;
    }
}

package com.velberia.wordPractice

import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.velberia.R

/**
 * Type 9, the word in its example sentence: typed letters fill the blank that replaces the word
 * (sentence[indexOf, endIndex)), spaces of the word stay visible. When the word is complete each
 * letter of the blank is coloured right or wrong against name, and the answer is scored ignoring
 * case.
 *
 * @param wordRealContent the word without its spaces
 * @param blankList positions of the spaces within name
 * @param name the word as it stands in the sentence, trimmed and lowercased
 */
class Question9TextWatcher(
    private val view: TextView,
    private val activity: WordPracticeDetailActivity,
    private val wordRealContent: String,
    private val blankList: List<Int>,
    private val sentence: String,
    private val indexOf: Int,
    private val endIndex: Int,
    private val name: String
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val typed = s?.toString() ?: ""
        val filled = StringBuilder()
        var typedIndex = 0
        for (i in name.indices) {
            when {
                blankList.contains(i) -> filled.append(' ')
                typedIndex < typed.length -> filled.append(typed[typedIndex++])
                else -> filled.append('_')
            }
        }
        // The spans below sit at indexOf + i, which assumes filled, name and sentence[indexOf,
        // endIndex) all have the same length.
        val shown = sentence.substring(0, indexOf) + filled + sentence.substring(endIndex)
        // Until as many letters as the word has are typed, the plain text is shown with no colour.
        if (typed.length < wordRealContent.length) {
            view.text = shown
            return
        }
        val spannable = SpannableString(shown)
        val rightColor = activity.resources.getColor(R.color.cx)
        val wrongColor = activity.resources.getColor(R.color.cu)
        for (i in name.indices) {
            // Space positions get no colour; every other letter is compared with name, ignoring
            // case.
            if (name[i] != ' ') {
                val same = filled[i].equals(name[i], true)
                spannable.setSpan(
                    ForegroundColorSpan(if (same) rightColor else wrongColor),
                    indexOf + i, indexOf + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        view.text = spannable
        // Scores on every edit once complete. A longer input shows only its first letters but
        // scores wrong.
        activity.handleAnswerResult(typed.equals(wordRealContent, true))
    }
}

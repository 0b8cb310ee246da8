package com.velberia.wordPractice

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.velberia.wordPractice.bean.WordQuestionBean

/**
 * Mirrors the hidden input into the blank answer view: typed letters fill the underscores in
 * order, while the spaces of the word (their positions are in blankList) stay in place. Once as
 * many letters as the word has are typed, the answer is coloured letter by letter and scored,
 * ignoring case.
 *
 * @param word the word without its spaces
 */
class EtBlankTextWatcher(
    private val view: TextView,
    private val activity: WordPracticeDetailActivity,
    private val word: String,
    private val blankList: List<Int>,
    private val bean: WordQuestionBean
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val typed = s?.toString() ?: ""
        val shown = StringBuilder()
        var typedIndex = 0
        // For "ice cream" with "icecr" typed this shows "ice cr___".
        for (i in bean.name.indices) {
            when {
                // A position in blankList always shows a space and uses up no typed letter, so
                // typed lines up with word.
                blankList.contains(i) -> shown.append(' ')
                typedIndex < typed.length -> shown.append(typed[typedIndex++])
                else -> shown.append('_')
            }
        }
        view.text = shown.toString()
        // Typing past the word's length still scores. The extra letters are not shown and make the
        // answer wrong.
        if (typed.length >= word.length) {
            activity.changeTextResultColor(view, bean.name, 0, bean.name.length)
            // Runs on every change once complete, so each further edit scores again.
            activity.handleAnswerResult(typed.equals(word, true))
        }
    }
}

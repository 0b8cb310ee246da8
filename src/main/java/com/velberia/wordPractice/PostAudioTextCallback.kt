package com.velberia.wordPractice

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.velberia.R
import com.velberia.ciba.base.net.BaseResult
import com.velberia.ciba.ui.library.toast.KToast
import java.util.Locale

/**
 * Type 12, reading the word of the example sentence aloud: gets the recognised text of the
 * recording. The answer is right when the recognised text holds the word. Both versions of the
 * sentence are kept on the activity, with the word in the right colour (correctSpannableString) or
 * in the wrong colour (realSpannableString), and the one matching the result is shown.
 */
class PostAudioTextCallback(
    private val activity: WordPracticeDetailActivity
) : (BaseResult<String>) -> Unit {

    override fun invoke(result: BaseResult<String>) {
        // Dismissed first, so the dialog closes even when there is no question to score.
        activity.dismissProgressDialog()
        val data = activity.vm.wordQuestion.value ?: return
        val sentence = data.word_sentence.sentence
        val name = data.default.name.trim().lowercase(Locale.getDefault())
        // Both sides are lowercased with the same locale, so the match ignores case. Only the
        // first occurrence is coloured.
        val indexOf = sentence.lowercase(Locale.getDefault()).indexOf(name)
        // When the word is not found, the spannables already on the activity are left as they
        // were.
        if (indexOf >= 0) {
            val endIndex = indexOf + name.length
            activity.correctSpannableString = colourWord(sentence, indexOf, endIndex, R.color.cx)
            activity.realSpannableString = colourWord(sentence, indexOf, endIndex, R.color.cu)
        }
        val isRight = when (result) {
            is BaseResult.Success -> {
                val text = result.data?.lowercase(Locale.getDefault()) ?: ""
                // An empty name never counts as right, since every text contains the empty string.
                name.isNotEmpty() && text.contains(name)
            }
            else -> {
                KToast.show(activity, "语音识别失败")
                false
            }
        }
        activity.dataBinding.layoutExam.tvPhrase1.text =
            if (isRight) activity.correctSpannableString else activity.realSpannableString
        activity.handleAnswerResult(isRight)
    }

    private fun colourWord(sentence: String, start: Int, end: Int, colorRes: Int): SpannableString {
        val spannable = SpannableString(sentence)
        spannable.setSpan(
            ForegroundColorSpan(activity.resources.getColor(colorRes)),
            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}

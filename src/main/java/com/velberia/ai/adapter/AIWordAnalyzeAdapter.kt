/*
 * Binds AI word-analysis entries to list rows for a RecyclerView-style adapter, choosing one of
 * two layouts from each item's type string. Entries typed "词根词缀" are cast to RootAffix and shown
 * in the root/affix layout; every other entry goes to the sentence layout, where the type string
 * selects which fields fill the shared text views. Because rows are reused, each branch sets or
 * clears its views and then sets visibility to match. Related words in the root/affix layout
 * become clickable spans that route to a word detail screen with the tapped word.
 */
package com.velberia.ai.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.velberia.R
import com.velberia.ai.bean.AntonymVo
import com.velberia.ai.bean.BaseSynonymVo
import com.velberia.ai.bean.DerivativeVo
import com.velberia.ai.bean.IAIWordAnalyze
import com.velberia.ai.bean.PhraseVo
import com.velberia.ai.bean.RootAffix
import com.velberia.ai.bean.SimilarVo
import com.velberia.ai.bean.SynonymVo
import com.velberia.ai.bean.WordEtymaVoAssist
import com.velberia.ai.bean.WordEtymaVoSource
import com.velberia.ai.bean.WordSentenceVo
import com.velberia.ai.databinding.ItemAiAnalyzeCgczBinding
import com.velberia.ai.databinding.ItemAiAnalyzeSentenceBinding
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.RouterUtils

/**
 * Items come from the BaseAdapter list, and mContext is used both for dp conversion and for
 * routing from clickable words.
 */
class AIWordAnalyzeAdapter(val mContext: Context) :
    BaseAdapter<IAIWordAnalyze, ViewDataBinding>() {
    /**
     * Pixel sizes are computed once here and reused as row padding in every bind.
     */
    private val dp10 = CommonUtils.dp2px(mContext, 10).toInt()
    private val dp15 = CommonUtils.dp2px(mContext, 15).toInt()

    init {
        CommonUtils.dp2px(mContext, 5)
    }

    // When limited, only the first three items are shown; returns whether the list was cut
    fun setData(newItems: List<IAIWordAnalyze>, hasMax: Boolean): Boolean {
        // With hasMax true and 5 items, only the first 3 reach the base adapter and true is
        // returned; with 3 items or hasMax false, the whole list is passed on and false is
        // returned.
        if (hasMax && newItems.size > 3) {
            super.setData(newItems.subList(0, 3))
            return true
        } else {
            super.setData(newItems)
            return false
        }
    }

    override fun getViewType(position: Int): Int {
        // The non-null assertion expects position to be within the current item list.
        val t: IAIWordAnalyze = items.get(position)!!
        // Only the exact string "词根词缀" gives view type 1; any other type, including unknown ones,
        // gives 0.
        return if (t.getType() == "词根词缀") 1 else 0
    }

    override fun getLayoutRes(viewType: Int): Int {
        // Must stay in step with getViewType: type 1 inflates the layout whose binding is
        // ItemAiAnalyzeCgczBinding, and the rest use ItemAiAnalyzeSentenceBinding, which bind
        // checks.
        return if (viewType == 1) R.layout.a18 else R.layout.a19
    }

    @SuppressLint("SetTextI18n")
    override fun bind(position: Int, binding: ViewDataBinding, t: IAIWordAnalyze) {
        // All sentence-layout branches share one set of views, so each branch writes every field
        // it does not use as empty, so that text left from a reused row is cleared before the
        // visibility pass below.
        if (binding is ItemAiAnalyzeSentenceBinding) {
            when (t.getType()) {
                "例句" -> {
                    val wordSentenceVo = t as WordSentenceVo
                    val binding1 =
                        binding
                    binding1.tv1.setText("")
                    binding1.tvSymbol.setText(wordSentenceVo.partOfSpeech)
                    binding1.tv2.setText(replaceBreaks(wordSentenceVo.paraphrase))
                    binding1.tv3.setText(replaceBreaks(wordSentenceVo.sentenceEn))
                    binding1.tv4.setText(wordSentenceVo.sentenceZh)
                    binding1.tvZj.setText("")
                    // Rows with example sentences get bottom padding under the middle block; the
                    // mnemonic and source branches set it to zero.
                    binding1.llMid.setPadding(0, 0, 0, dp10)
                    binding1.llRoot.setPadding(0, dp15, 0, dp15)
                }

                "助记" -> {
                    val zhujie = t as WordEtymaVoAssist
                    val binding1 =
                        binding
                    binding1.tv1.setText("")
                    binding1.tvSymbol.setText("")
                    binding1.tv2.setText("")
                    // Numbering is the adapter position plus one, so position 0 shows as "1. "
                    // before the mnemonic text.
                    binding1.tvZj.setText("${(position + 1)}. " + zhujie.assist)
                    binding1.tv3.setText("")
                    binding1.tv4.setText("")
                    binding1.llMid.setPadding(0, 0, 0, 0)
                    binding1.llRoot.setPadding(0, dp15, 0, dp15)
                }

                "词源" -> {
                    val ciyuan = t as WordEtymaVoSource
                    val binding1 =
                        binding
                    binding1.tv1.setText("")
                    // The source text always gets the "源自：" prefix, so tv2 is never empty in this
                    // branch and stays visible even when source is null.
                    binding1.tv2.setText("源自：" + ciyuan.source)
                    binding1.tv3.setText("")
                    binding1.tv4.setText("")
                    binding1.tvSymbol.setText("")
                    binding1.tvZj.setText("")
                    binding1.llMid.setPadding(0, 0, 0, 0)
                    binding1.llRoot.setPadding(0, dp15, 0, dp15)
                }

                "反义词", "派生词", "近义词", "近形词", "词组搭配" -> {
                    // All five types share the paraphrase and sentence fields of BaseSynonymVo;
                    // only the headword field differs, so the subtype checks choose which one
                    // fills tv1 as "position+1. word".
                    val similar = t as BaseSynonymVo
                    if (t is PhraseVo) {
                        binding.tv1.setText(replaceBreaks("${(position + 1)}. " + t.phrase))
                    } else if (t is SynonymVo) {
                        binding.tv1.setText(replaceBreaks("${(position + 1)}. " + t.synonym))
                    } else if (t is AntonymVo) {
                        binding.tv1.setText(replaceBreaks("${(position + 1)}. " + t.antonym))
                    } else if (t is SimilarVo) {
                        binding.tv1.setText(replaceBreaks("${(position + 1)}. " + t.similar))
                    } else if (t is DerivativeVo) {
                        binding.tv1.setText(replaceBreaks("${(position + 1)}. " + t.derivative))
                    }
                    val binding1 =
                        binding
                    binding1.tv2.setText(replaceBreaks(similar.paraphrase))
                    binding1.tv3.setText(replaceBreaks(similar.sentenceEn))
                    binding1.tv4.setText(similar.sentenceZh)
                    binding1.tvSymbol.setText("")
                    binding1.tvZj.setText("")
                    binding1.llMid.setPadding(0, 0, 0, dp10)
                    binding1.llRoot.setPadding(0, dp15, 0, dp15)
                }
            }
            // Visibility is derived from the text each branch left behind: an empty view is GONE.
            // llBottom is hidden only when both the English and Chinese sentences are empty.
            val binding1 = binding
            binding1.tv1.visibility =
                if (TextUtils.isEmpty(binding1.tv1.text)) View.GONE else View.VISIBLE
            binding1.tv2.visibility =
                if (TextUtils.isEmpty(binding1.tv2.text)) View.GONE else View.VISIBLE
            binding1.tvZj.visibility =
                if (TextUtils.isEmpty(binding1.tvZj.text)) View.GONE else View.VISIBLE
            binding1.tvSymbol.visibility =
                if (TextUtils.isEmpty(binding1.tvSymbol.text)) View.GONE else View.VISIBLE
            binding1.tv3.visibility =
                if (TextUtils.isEmpty(binding1.tv3.text)) View.GONE else View.VISIBLE
            binding1.tv4.visibility =
                if (TextUtils.isEmpty(binding1.tv4.text)) View.GONE else View.VISIBLE
            binding1.llBottom.visibility =
                if (TextUtils.isEmpty(binding1.tv3.text) && TextUtils.isEmpty(
                        binding1.tv4.text
                    )
                ) View.GONE else View.VISIBLE
        } else if (binding is ItemAiAnalyzeCgczBinding) {
            // In the root/affix layout each view's visibility is set directly next to its text,
            // not derived afterwards.
            val rootAffix = t as RootAffix
            val binding1 =
                binding
            binding1.root.setPadding(0, 0, 0, dp10)
            // TextUtils.isEmpty treats both null and "" as empty, so a missing tip hides tv1.
            if (TextUtils.isEmpty(rootAffix.tip)) {
                binding1.tv1.visibility = View.GONE
            } else {
                binding1.tv1.setText(replaceBreaks("拆解：" + rootAffix.tip))
                binding1.tv1.visibility = View.VISIBLE
            }
            // A missing etymaVo hides the root heading, its analysis and its related-word line
            // together.
            if (rootAffix.etymaVo == null) {
                binding1.tv2.visibility = View.GONE
                binding1.tv3.visibility = View.GONE
                binding1.tv4.visibility = View.GONE
            } else {
                val etymaVo = rootAffix.etymaVo
                if (TextUtils.isEmpty(etymaVo!!.etyma)) {
                    binding1.tv2.visibility = View.GONE
                } else {
                    binding1.tv2.text = replaceBreaks("词根：" + etymaVo.etyma)
                    binding1.tv2.visibility = View.VISIBLE
                }
                if (TextUtils.isEmpty(etymaVo.etymaAnalyze)) {
                    binding1.tv3.visibility = View.GONE
                } else {
                    binding1.tv3.text = replaceBreaks(etymaVo.etymaAnalyze)
                    binding1.tv3.visibility = View.VISIBLE
                }
                // A null or empty related-word list hides tv4; otherwise setTvSpan fills it and
                // makes it visible.
                if (etymaVo.sameEtymaWordList == null || etymaVo.sameEtymaWordList.isEmpty()) {
                    binding1.tv4.visibility = View.GONE
                } else {
                    setTvSpan(binding1.tv4, etymaVo.sameEtymaWordList)
                }
            }
            // The affix block mirrors the root block, using tv5 to tv7 for heading, analysis and
            // related words.
            if (rootAffix.affixVo == null) {
                binding1.tv5.visibility = View.GONE
                binding1.tv6.visibility = View.GONE
                binding1.tv7.visibility = View.GONE
            } else {
                val affixVo = rootAffix.affixVo
                if (TextUtils.isEmpty(affixVo!!.affix)) {
                    binding1.tv5.visibility = View.GONE
                } else {
                    binding1.tv5.text = replaceBreaks("词缀：" + affixVo.affix)
                    binding1.tv5.visibility = View.VISIBLE
                }
                if (TextUtils.isEmpty(affixVo.affixAnalyze)) {
                    binding1.tv6.visibility = View.GONE
                } else {
                    binding1.tv6.text = replaceBreaks(affixVo.affixAnalyze)
                    binding1.tv6.visibility = View.VISIBLE
                }
                if (affixVo.sameAffixWordList == null || affixVo.sameAffixWordList.isEmpty()) {
                    binding1.tv7.visibility = View.GONE
                } else {
                    setTvSpan(binding1.tv7, affixVo.sameAffixWordList)
                }
            }
        }
    }

    /**
     * Builds one clickable, coloured entry per word, each followed by a separator.
     */
    private fun setTvSpan(tv: TextView, sameEtymaWordList: List<String>) {
        tv.visibility = View.VISIBLE
        // Resetting to an empty SPANNABLE buffer clears words left from a reused row before the
        // appends below add new spans.
        tv.setText("", TextView.BufferType.SPANNABLE)
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        tv.setMovementMethod(LinkMovementMethod.getInstance())
        for (s in sameEtymaWordList) {
            val spannableString = SpannableString(s)
            // Each span captures its own word s, so tapping it passes that word under the "word"
            // key to the "/word/detail/main" route.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val map: Bundle = Bundle()
                    map.putString("word", s)
                    RouterUtils.route(mContext, "/word/detail/main", map)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Clickable spans draw an underline by default; this turns it off and keeps
                    // the other link styling.
                    ds.setUnderlineText(false)
                }
            }, 0, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The colour span covers the same range as the clickable span, from 0 to the word's
            // length.
            spannableString.setSpan(
                ForegroundColorSpan(mContext.getResources().getColor(R.color.cq)),
                0,
                s.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv.append(spannableString)
            // The separator follows every word, including the last, so ["act", "actor"] shows as
            // "act / actor / ".
            tv.append(" / ")
        }
    }

    /**
     * Returns "" for null and the input unchanged otherwise, so string concatenation and setText
     * never see null.
     */
    private fun replaceBreaks(s: String?): String {
        return if (s == null) {
            ""
        } else {
            s
        }
    }
}

/*
 * Binds each IAIParaphraseBean into the item_ai_sy row by switching on the bean's type string and
 * filling either the row's RecyclerView or its LinearLayout with views built by one helper per
 * type. When isLimit3 is true, lists are cut to three entries and a "more" link appears only when
 * something was cut. Tapping that link copies every adapter item of the same type into the
 * companion list and then starts AIParaphraseMoreActivity with the type and highLightHashCode.
 * Rows are recycled, so bind clears and resets the shared container before a helper adds views.
 */
package com.velberia.ai.aiParaphrase

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.R
import com.velberia.ai.adapter.AIWordAnalyzeAdapter
import com.velberia.ai.bean.IAIWordAnalyze
import com.velberia.ai.bean.RootAffix
import com.velberia.ai.bean.SentenceVoSentence
import com.velberia.ai.databinding.ItemAiAnalyzeCgczBinding
import com.velberia.ai.databinding.ItemAiSyBinding
import com.velberia.ai.databinding.ItemAiSyEeBinding
import com.velberia.ai.databinding.ItemAiSyLjBinding
import com.velberia.ai.databinding.ItemAiSyLjLjBinding
import com.velberia.ai.databinding.ItemEeTagBinding
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter

class AIParaphraseAdapter(
    val mContext: Context,
    private val isLimit3: Boolean = true
) :
    BaseAdapter<IAIParaphraseBean, ItemAiSyBinding>() {
    /**
     * Pixel sizes computed once from the constructor context: dp15 pads the container and spaces
     * tip lines, and dp5 is the reduced top padding ee uses when it shows tags.
     */
    private val dp15 = CommonUtils.dp2px(mContext, 15).toInt()
    private val dp5 = CommonUtils.dp2px(mContext, 5).toInt()
    /**
     * Sent unchanged as an intent extra by startMore, so callers must set it before a "more" link
     * is tapped.
     */
    var highLightHashCode = -1

    companion object {
        /**
         * One list shared by every adapter instance and replaced on each startMore call, so it
         * only holds the items from the most recent tap.
         */
        var intentMoreItems: List<IAIParaphraseBean> = ArrayList()
    }

    /**
     * Filters the full items list, not the three shown, so a type with 5 entries puts all 5 in the
     * list; fastClick lets repeated taps return early without launching.
     */
    private fun startMore(s: String?) {
        if (CommonUtils.fastClick()) return
        intentMoreItems = items.filter { it.type == s }.toMutableList()
        val intent = Intent(mContext, AIParaphraseMoreActivity::class.java)
        intent.putExtra("type", s)
        intent.putExtra("highLightHashCode", highLightHashCode)
        mContext.startActivity(intent)
    }

    /**
     * The tvMore listener is set on every row, but four of the branches below hide the link and
     * return before any helper can show it.
     */
    @SuppressLint("SetTextI18n")
    override fun bind(position: Int, binding: ItemAiSyBinding, item: IAIParaphraseBean) {
        // A recycled holder still holds the child views from its previous item; without this, new
        // content would stack under old content.
        if (binding.ll.childCount > 0)
            binding.ll.removeAllViews()
        // The type title appears only in limited mode; unlimited lists hide it.
        if (isLimit3) {
            binding.tvType.visibility = VISIBLE
            binding.tvType.setTitle(item.type)
        } else {
            binding.tvType.visibility = GONE
        }
        binding.tvMore.setOnClickListener {
            startMore(item.type)
        }
        // Each known type string is paired with one bean class, so a bean whose type string and
        // class disagree throws ClassCastException at the cast.
        when (item.type) {
            "词根词缀" -> {
                val rootAffixes = item as AI_CGCZ
                binding.tvMore.visibility = GONE
                binding.rv.visibility = GONE
                binding.ll.visibility = VISIBLE
                // Padding is reset on every bind because ee may lower the top padding to dp5 on a
                // holder that is reused later.
                binding.ll.setPadding(dp15, dp15, dp15, 0)
                cgcz(rootAffixes.rootAffix, binding)
                return
            }

            "英英释义" -> {
                val englishDefinitions = item as AI_EE
                binding.tvMore.visibility = GONE
                binding.rv.visibility = GONE
                binding.ll.visibility = VISIBLE
                binding.ll.setPadding(dp15, dp15, dp15, 0)
                ee(englishDefinitions, binding)
                return
            }

            "发音技巧" -> {
                val pronunciationTips = item as AI_FYJQ
                binding.tvMore.visibility = GONE
                binding.rv.visibility = GONE
                binding.ll.visibility = VISIBLE
                binding.ll.setPadding(dp15, dp15, dp15, 0)
                fyjq(pronunciationTips, binding)
                return
            }

            "释义" -> {
                val paraphrases = item as AI_SY
                binding.tvMore.visibility = GONE
                binding.rv.visibility = GONE
                binding.ll.visibility = VISIBLE
                binding.ll.setPadding(dp15, dp15, dp15, 0)
                sy(paraphrases, binding)
                return
            }

            "例句" -> {
                val exampleSentences = item as AI_LJ
                // True only when limited and the list has more than three entries; for example, 5
                // sentences show 3 with the link visible.
                val b = exampleSentences.list.isShowMore()
                binding.tvMore.visibility = if (b) VISIBLE else GONE
                binding.rv.visibility = GONE
                binding.ll.visibility = VISIBLE
                binding.ll.setPadding(dp15, dp15, dp15, 0)
                lj(exampleSentences, binding)
            }

            else -> {
                // Any unrecognised type is treated as a word-analysis list; the generic element
                // type is not checked at runtime.
                val wordAnalyzeList = item as AI_List<IAIWordAnalyze>
                // A new child adapter and layout manager are created on every bind of this row,
                // holding at most three items in limited mode.
                val aiWordAnalyzeAdapter = AIWordAnalyzeAdapter(mContext)
                aiWordAnalyzeAdapter.items = (
                    wordAnalyzeList.list
                        .subList3()
                )
                val b = wordAnalyzeList.list.isShowMore()
                binding.rv.visibility = VISIBLE
                binding.rv.adapter = aiWordAnalyzeAdapter
                binding.rv.layoutManager = LinearLayoutManager(mContext)
                binding.tvMore.visibility = if (b) VISIBLE else GONE
                binding.ll.visibility = GONE
                return
            }
        }
    }

    /**
     * Lines are numbered from 1, so ["a","b"] becomes "1.a" and "2.b"; a null or empty list adds
     * nothing and leaves the container empty.
     */
    private fun fyjq(tips: AI_FYJQ, binding: ItemAiSyBinding) {
        if (tips.list?.isNotEmpty() == true) {
            for (index in tips.list.indices) {
                val textView = TextView(mContext)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                textView.setTextColor(mContext.resources.getColor(R.color.tip_text_color))
                textView.setPadding(0, 0, 0, dp15)
                textView.text = "${index + 1}." + tips.list[index]
                textView.setLineSpacing(0f, 1.2f)
                binding.ll.addView(textView)
            }
        }
    }

    /**
     * Inflates one item_ai_sy_ee attached to the row's container. With several keys it shows them
     * as tags; with one key it shows that key as plain text. With no keys, neither branch runs and
     * the views keep their layout defaults.
     */
    private fun ee(englishDefs: AI_EE, binding: ItemAiSyBinding) {
        binding.ll.removeAllViews()
        val binding1 = DataBindingUtil.inflate<ItemAiSyEeBinding>(
            LayoutInflater.from(mContext),
            R.layout.item_ai_sy_ee, binding.ll,
            true
        )
        if (englishDefs.map.size > 1) {
            binding.ll.setPadding(dp15, dp5, dp15, 0)
            binding1.flowLayout.visibility = VISIBLE
            binding1.tvKey.visibility = GONE
        } else if (englishDefs.map.size == 1) {
            binding1.flowLayout.visibility = GONE
            binding1.tvKey.visibility = VISIBLE
            binding1.tvKey.text = englishDefs.map.keys.first()
        }
        // The tag adapter and the click listener both index this same list, so a tag's position
        // always resolves to its own key.
        val keys = englishDefs.map.keys.toList()
        val eeAdapter = EEAdapter(mContext)
        binding1.rv.adapter = eeAdapter
        binding1.rv.layoutManager = LinearLayoutManager(mContext)
        // The definitions list is filled only from this listener: a tag click loads up to three
        // paragraphs for that key, and a null or empty entry just hides the more link.
        binding1.flowLayout.setOnTagClickListener { view, position, parent ->
            val paragraphs = englishDefs.map.get(keys[position])
            if (paragraphs.isNullOrEmpty()) {
                binding1.tvMore.visibility = GONE
            } else {
                eeAdapter.setData(paragraphs.subList3())
                binding1.tvMore.visibility = if (paragraphs.isShowMore()) VISIBLE else GONE
            }
            true
        }
        binding1.flowLayout.setAdapter(object : TagAdapter<String>(keys) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val binding1 = DataBindingUtil.inflate<ItemEeTagBinding>(
                    LayoutInflater.from(mContext),
                    R.layout.item_ee_tag, parent,
                    false
                )
                binding1.tvTag.text = t
                return binding1.root
            }

            // DataBindingUtil.bind reuses the view's existing binding or creates one, so selection
            // is shown only through the tag's isSelected state.
            override fun onSelected(position: Int, view: View) {
                DataBindingUtil.bind<ItemEeTagBinding>(view)?.tvTag?.isSelected = true
            }

            override fun unSelected(position: Int, view: View) {
                DataBindingUtil.bind<ItemEeTagBinding>(view)?.tvTag?.isSelected = false
            }

        }, 0)
        // This more link sits inside the inflated child layout, so it needs its own listener
        // separate from the row's tvMore.
        binding1.tvMore.setOnClickListener {
            startMore(englishDefs.type)
        }
    }

    /**
     * Adds one row per map entry, in map iteration order, with no three-item limit. The key gets a
     * trailing space and the entry's value becomes the text. The nested sentence container is
     * hidden because definitions carry no sentences.
     */
    @SuppressLint("SetTextI18n")
    private fun sy(
        paraphrases: AI_SY,
        binding: ItemAiSyBinding
    ) {
        binding.ll.removeAllViews()
        for (key in paraphrases.map.keys) {
            // Inflating with a null parent drops the layout root's layout_ attributes, so addView
            // gives each row the container's default layout params.
            val binding1 = DataBindingUtil.inflate<ItemAiSyLjBinding>(
                LayoutInflater.from(mContext),
                R.layout.item_ai_sy_lj,
                null,
                false
            )
            binding1.tvSymbol.text = "$key "
            binding1.tv2.text =  paraphrases.map[key]
            binding1.ll.visibility = GONE
            binding.ll.addView(binding1.root)
        }
    }

    /**
     * Each example entry shows its part of speech and its meaning, then its sentences are added
     * through lj2; at most three entries appear when limited.
     */
    private fun lj(exampleSentences: AI_LJ, binding: ItemAiSyBinding) {
        for (exampleSentence in exampleSentences.list.subList3()) {
            val binding1 = DataBindingUtil.inflate<ItemAiSyLjBinding>(
                LayoutInflater.from(mContext),
                R.layout.item_ai_sy_lj, null, false
            )
            binding1.tvSymbol.text = exampleSentence.partofspeech
            binding1.tv2.text = exampleSentence.paraphrase.replaceBreaks()
            lj2(exampleSentence.sentence, binding1)
            binding.ll.addView(binding1.root)
        }
    }

    /**
     * Adds one sub-row per sentence: the English text has its newlines replaced and the Chinese
     * text is set unchanged.
     */
    private fun lj2(sentence: List<SentenceVoSentence>, binding: ItemAiSyLjBinding) {
        if (binding.ll.childCount > 0)
            binding.ll.removeAllViews()
        for (voSentence in sentence) {
            val binding1 = DataBindingUtil.inflate<ItemAiSyLjLjBinding>(
                LayoutInflater.from(mContext),
                R.layout.item_ai_sy_lj_lj,
                null,
                false
            )
            binding1.tv3.text = voSentence.sentenceEn.replaceBreaks()
            binding1.tv4.text = voSentence.sentenceCh
            binding.ll.addView(binding1.root)
        }
    }

    /**
     * Casts to RootAffix, so other IAIWordAnalyze types throw here. Each text view is hidden when
     * its source text is null or empty.
     */
    private fun cgcz(rootAffix: IAIWordAnalyze, binding: ItemAiSyBinding) {
        rootAffix as RootAffix
        val binding1 = DataBindingUtil.inflate<ItemAiAnalyzeCgczBinding>(
            LayoutInflater.from(mContext),
            R.layout.item_ai_analyze_cgcz,
            binding.ll,
            true
        )
        if (rootAffix.tip.isNullOrEmpty()) {
            binding1.tv1.visibility = GONE
        } else {
            binding1.tv1.text = ("拆解：" + rootAffix.tip).replaceBreaks()
            binding1.tv1.visibility = VISIBLE
        }
        // apply returns its receiver, so the elvis branch runs only when etymaVo itself is null;
        // empty fields inside it are handled by the checks within.
        rootAffix.etymaVo?.apply {
            if (etyma.isNullOrEmpty()) {
                binding1.tv2.visibility = GONE
            } else {
                binding1.tv2.text = ("词根：" + rootAffix.etymaVo.etyma).replaceBreaks()
                binding1.tv2.visibility = VISIBLE
            }
            if (etymaAnalyze.isNullOrEmpty()) {
                binding1.tv3.visibility = GONE
            } else {
                binding1.tv3.text = rootAffix.etymaVo.etymaAnalyze.replaceBreaks()
                binding1.tv3.visibility = VISIBLE
            }
            if (sameEtymaWordList == null || sameEtymaWordList.isEmpty()) {
                binding1.tv4.visibility = GONE
            } else {
                // setTvSpan makes the view visible itself, so this branch sets no visibility.
                binding1.tv4.setTvSpan(sameEtymaWordList)
            }
        } ?: binding1.apply {
            tv2.visibility = GONE
            tv3.visibility = GONE
            tv4.visibility = GONE
        }
        rootAffix.affixVo?.apply {
            if (affix.isNullOrEmpty()) {
                binding1.tv5.visibility = GONE
            } else {
                binding1.tv5.text = ("词缀：" + rootAffix.affixVo.affix).replaceBreaks()
                binding1.tv5.visibility = VISIBLE
            }
            if (affixAnalyze.isNullOrEmpty()) {
                binding1.tv6.visibility = GONE
            } else {
                binding1.tv6.text = rootAffix.affixVo.affixAnalyze.replaceBreaks()
                binding1.tv6.visibility = VISIBLE
            }
            if (sameAffixWordList == null || sameAffixWordList.isEmpty()) {
                binding1.tv7.visibility = GONE
            } else {
                binding1.tv7.setTvSpan(sameAffixWordList)
            }
        } ?: binding1.apply {
            tv5.visibility = GONE
            tv6.visibility = GONE
            tv7.visibility = GONE
        }
    }

    // Shows the words as clickable links that open the word detail page
    private fun TextView.setTvSpan(text: List<String>) {
        // The text is reset to an empty spannable buffer first so a rebind does not append to the
        // old words. LinkMovementMethod is required for a ClickableSpan to receive taps. Each word
        // is followed by the " / " separator.
        visibility = VISIBLE
        setText("", TextView.BufferType.SPANNABLE)
        movementMethod = LinkMovementMethod.getInstance()
        for (s in text) {
            val spannable = SpannableString(s)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    // The tapped word is passed under the "word" key to the word detail route.
                    bundle.putString("word", s)
                    RouterUtils.route(mContext, "/word/detail/main", bundle)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Underline is turned off so the color span alone marks each link.
                    ds.isUnderlineText = false
                }
            }, 0, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(
                ForegroundColorSpan(
                    mContext.resources.getColor(
                        R.color.link_word_color
                    )
                ), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(spannable)
            append(" / ")
        }
    }

    // Keeps only the first three items when the adapter is limited
    private fun <E> List<E>?.subList3(): MutableList<E> {
        // Always returns a new mutable copy: null gives an empty list, 5 items limited give the
        // first 3, and 5 items unlimited or exactly 3 items give all of them.
        if (this == null) return mutableListOf()
        return if (size > 3 && isLimit3)
            subList(0, 3).toMutableList()
        else this.toMutableList()
    }

    /**
     * Uses the same condition as subList3, so the more link appears exactly when items were cut.
     */
    private fun <E> List<E>?.isShowMore(): Boolean {
        if (this == null) return false
        return if (size > 3 && isLimit3)
            true
        else false
    }

    /**
     * Every position uses the one row layout; the per-type content is added to it in bind.
     */
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_ai_sy
    }

}

/**
 * Null becomes an empty string and each newline becomes "<br>", so "a\nb" becomes "a<br>b".
 */
fun String?.replaceBreaks(): String {
    return this?.replace("\n", "<br>") ?: ""
}

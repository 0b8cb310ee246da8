/*
 * Binds paraphrase entries into list rows. Each row shows a meaning numbered from one, and under
 * it one inflated text view for each example sentence. Rows are recycled, so every bind clears the
 * sentence container and sets its padding again before adding children.
 */
package com.velberia.ai.aiParaphrase

import android.content.Context
import android.view.LayoutInflater

import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil

import com.velberia.R
import com.velberia.ai.bean.EEVoParaphrase
import com.velberia.ai.databinding.ItemAiSyLjBinding
import com.velberia.ai.databinding.ItemLinkTextBinding
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils

class EEAdapter(val mContext: Context) :
    BaseAdapter<EEVoParaphrase, ItemAiSyLjBinding>() {
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.a1g
    }

    /**
     * Both paddings are converted to pixels once per adapter, using the given context.
     */
    private val dp15 = CommonUtils.dp2px(mContext, 15).toInt()
    private val dp5 = CommonUtils.dp2px(mContext, 5).toInt()

    override fun bind(position: Int, dataBinding: ItemAiSyLjBinding, item: EEVoParaphrase) {
        dataBinding.tvSymbol.isGone = true
        // Position 0 shows as "1." followed by the paraphrase.
        dataBinding.tv2.text = "${position + 1}.${item.paraphrase}"

        // Clearing first keeps a recycled row from showing the sentences of an earlier item.
        dataBinding.ll.removeAllViews()
        dataBinding.ll.setPadding(dp15, dp15, dp15, dp5)
        val sentenceEn = item.sentenceEn
        // A null or empty sentence list leaves the container empty but still padded.
        if (!sentenceEn.isNullOrEmpty()) {
            sentenceEn.forEach { sentence ->
                val dataBinding1 = DataBindingUtil.inflate<ItemLinkTextBinding>(
                    LayoutInflater.from(mContext),
                    R.layout.a4f,
                    null,
                    false
                )
                dataBinding1.tv.text = sentence.replaceBreaks()
                dataBinding.ll.addView(dataBinding1.root)
            }
        }
    }
}

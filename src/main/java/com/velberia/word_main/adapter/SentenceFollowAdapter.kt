/*
 * Binds audio score entries into rows showing the score beside the current user's avatar. Taps on
 * a row's background pass that entry to the callback set through onClick.
 */
package com.velberia.word_main.adapter

import android.annotation.SuppressLint
import android.content.Context
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.ImageLoaderUtils
import com.velberia.word_main.bean.AudioScoreBean
import com.velberia.word_main.databinding.ItemSentenceFollowBinding

class SentenceFollowAdapter(private val mContext:Context):BaseAdapter<AudioScoreBean,ItemSentenceFollowBinding>() {

    /**
     * Defaults to a no-op, so taps before onClick is called do nothing.
     */
    private var mOnClick:(AudioScoreBean)->Unit = {}
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_sentence_follow
    }

    @SuppressLint("SetTextI18n")
    override fun bind(
        position: Int,
        binding: ItemSentenceFollowBinding,
        item: AudioScoreBean
    ) {
        binding.tvScore.text = "${item.score}"
        // The avatar comes from the user, not the item, so each row shows the same image.
        ImageLoaderUtils.loadImage(binding.ivAvatar,BaseUtils.getUserAvatar(mContext),true)
        binding.rlBg.setOnClickListener {
            mOnClick.invoke(item)
        }
    }

    /**
     * Replaces any earlier callback; only the last one set is kept.
     */
    fun onClick(click:(AudioScoreBean)->Unit){
        mOnClick = click
    }
}

/*
 * Binds each AudioScoreBean into a row showing its score beside the current user's avatar. Taps on
 * the row background are passed to a callback supplied through onClick, which starts as a no-op.
 */
package com.velberia.wordPractice

import android.content.Context

import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.ImageLoaderUtils
import com.velberia.wordPractice.databinding.ItemAudioScoreBinding

class AudioScoreAdapter(private val mContext: Context) : BaseAdapter<AudioScoreBean, ItemAudioScoreBinding>() {
    private var mOnClick: (AudioScoreBean) -> Unit = {}

    override fun bind(position: Int, binding: ItemAudioScoreBinding, item: AudioScoreBean) {
        binding.tvScore.text = item.score.toString()
        ImageLoaderUtils.loadImage(binding.ivHead, BaseUtils.getUserAvatar(mContext), true)
        binding.vBg.setOnClickListener {
            mOnClick.invoke(item)
        }
    }

    /**
     * Replaces the previous callback; bound rows read mOnClick at tap time, so they use the new
     * one.
     */
    fun onClick(click: (AudioScoreBean) -> Unit) {
        mOnClick = click
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.a1n
    }

}

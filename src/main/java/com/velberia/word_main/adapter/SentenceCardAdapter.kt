/*
 * Binds sentence items into fixed-width cards showing a position counter, the English sentence and
 * its translation, with showMode deciding which sides start hidden. Tapping either half toggles
 * that side on the bound view only. The play icon speaks the sentence through the app delegate,
 * and the speak area stops card playback and opens the reading screen with the item. Card playback
 * is one adapter-wide flag shared by all cards; each change reports to the listener and rebinds
 * the list so every play label matches.
 */
package com.velberia.word_main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.ui.library.Utils
import com.velberia.word_main.SentenceReadingActivity
import com.velberia.word_main.bean.SentenceItemData
import com.velberia.word_main.databinding.ItemSentenCardBinding
import com.velberia.word_main.delegate.WordMainAppDelegate

class SentenceCardAdapter(private val mContext:Context,private val mHandler: Handler,private val totalCount:Int):BaseAdapter<SentenceItemData, ItemSentenCardBinding>() {
    //卡片宽度
    private val cardWidth = Utils.getScreenMetrics(mContext).widthPixels - Utils.dpToPx(60F,mContext)

    /**
     * Read only in bind, so a change shows after the list is rebound.
     */
    var showMode = 0//0全部展示 1只展示中文 2只展示英文

    /**
     * One flag for the whole adapter rather than per item, so at most one playing state exists
     * across cards.
     */
    private var isPlayingCard = false
    
    fun isPlayingCard(): Boolean {
        return isPlayingCard
    }
    
    private var mOnPlayCardListener:(Boolean, SentenceItemData) -> Unit = { _, _ -> }
    fun setOnPlayCardListener(l:(Boolean, SentenceItemData) -> Unit){
        mOnPlayCardListener = l
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_senten_card
    }

    @SuppressLint("SetTextI18n")
    override fun bind(position: Int, binding: ItemSentenCardBinding, item: SentenceItemData) {
        // Set on every bind so recycled views also get the fixed card width.
        binding.root.layoutParams.width = cardWidth

        // Position is zero-based, so the first of 20 cards reads "1 / 20".
        binding.tvCount.text = "${(position + 1)} / $totalCount"
        binding.tvSentence.text = item.en
        binding.tvTrans.text = item.cn

        when(showMode){
            0->{
                binding.tvTrans.visibility = View.VISIBLE
                binding.tvSentence.visibility = View.VISIBLE
                binding.llVoiceMid.visibility = View.VISIBLE
            }
            1->{
                binding.tvTrans.visibility = View.VISIBLE
                binding.tvSentence.visibility = View.INVISIBLE
                binding.llVoiceMid.visibility = View.INVISIBLE
            }
            2->{
                binding.tvTrans.visibility = View.INVISIBLE
                binding.tvSentence.visibility = View.VISIBLE
                binding.llVoiceMid.visibility = View.VISIBLE
            }
        }
        // Each placeholder is visible exactly when its matching text is hidden.
        binding.tvTopEmpty.visibility = if(binding.tvSentence.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        binding.tvMidEmpty.visibility = if(binding.tvTrans.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        // Toggles only this view, not showMode, so the next rebind resets the card to the mode's
        // layout.
        binding.flCn.setOnClickListener {
            if (binding.tvTrans.visibility == View.VISIBLE){
                binding.tvTrans.visibility = View.INVISIBLE
            }else{
                binding.tvTrans.visibility = View.VISIBLE
            }
            binding.tvMidEmpty.visibility = if(binding.tvTrans.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }

        // The voice row follows the English sentence's visibility.
        binding.flEn.setOnClickListener {
            if (binding.tvSentence.visibility == View.VISIBLE){
                binding.tvSentence.visibility = View.INVISIBLE
                binding.llVoiceMid.visibility = View.INVISIBLE
            }else{
                binding.tvSentence.visibility = View.VISIBLE
                binding.llVoiceMid.visibility = View.VISIBLE
            }
            binding.tvTopEmpty.visibility = if(binding.tvSentence.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
        binding.ivPlay.setOnClickListener {
            // fastClick ignores rapid repeat taps.
            if (CommonUtils.fastClick()) return@setOnClickListener
            speakWord(item , binding.ivPlay)
        }
        binding.llSpeak.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            //停止句卡
            isPlayingCard = false
            // The listener hears false before the reading screen opens, and the rebind resets
            // every label to 播放.
            mOnPlayCardListener.invoke(false, item)
            notifyDataSetChanged()
            mContext.startActivity(Intent(mContext, SentenceReadingActivity::class.java).apply {
                // The item travels as the "data" extra, so SentenceItemData must be storable in an
                // Intent.
                putExtra("data", item)
            })
        }
        //播放相关
        binding.tvPlay.text = if (isPlayingCard) "暂停" else "播放"
        binding.tvPlay.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            // The flag flips first, so the listener receives the new state for this item.
            isPlayingCard = !isPlayingCard
            mOnPlayCardListener.invoke(isPlayingCard, item)
            notifyDataSetChanged()
        }

    }

    fun speakWord(
        item: SentenceItemData,
        button: ImageButton? = null,
        onComplete: () -> Unit = {}
    ) {
        // Uses the adapter's Handler; the button and completion callback are optional.
        WordMainAppDelegate.speakWord(item,button,mHandler,onComplete)
    }

}

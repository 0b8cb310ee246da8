/*
 * Binds WordData items into fixed-width word cards that show the word, British and American
 * phonetics with tap-to-speak, part-of-speech meanings and an example sentence. One adapter-wide
 * isShowMean flag hides or shows the meaning area on every card at once. Toggling that flag
 * rebinds all cards through notifyDataSetChanged and logs a statistics event. The host registers
 * callbacks with addDetailClick and addLoadData. bind calls the load callback with the word and
 * position whenever an item is not yet marked isLoadNet.
 */
package com.velberia.walkman

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ui.library.Utils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.SpeakUtils
import com.velberia.walkman.data.WordData
import com.velberia.walkman.databinding.ItemCardMeanBinding
import com.velberia.walkman.databinding.ItemCardWalkmanBinding
import kotlin.math.max

class WalkmanAdapter(
    private val mContext: Context, private val mHandle: Handler,
) : BaseAdapter<WordData, ItemCardWalkmanBinding>() {
    /**
     * Card width is the screen width minus 60dp; with a 1080px screen where dpToPx(60f) returns
     * 180, cards are 900px wide, and bind forces every card root to this width.
     */
    private val cardWidth: Int = Utils.getScreenMetrics(mContext).widthPixels - Utils.dpToPx(60f, mContext)
    /**
     * Room for both phonetic labels side by side is the card width minus four times the 20dp
     * value; with a 900px card and 60px for 20dp, that is 900 - 240 = 660px.
     */
    private val layoutSymbolMaxWidth :Int = cardWidth - Utils.dpToPx(20f, mContext) * 4
    /**
     * This 13sp paint is used only to measure the phonetic labels in bind, so the layout choice
     * assumes those labels render at 13sp.
     */
    private val textSizeInPx13  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, mContext.resources.displayMetrics)
    private val paint = Paint().apply {
        textSize = textSizeInPx13
    }
    /**
     * The flag is shared by all cards rather than held per item, so one toggle flips the meaning
     * area on every card.
     */
    private var isShowMean = true
    /**
     * Both callbacks are no-ops until addDetailClick and addLoadData replace them.
     */
    private var mOnDetailClick: (word: String) -> Unit = {}
    private var mLoadData: (word: String, position: Int) -> Unit = { _, _ -> }


    @SuppressLint("NotifyDataSetChanged")
    override fun bind(position: Int, item: ItemCardWalkmanBinding, itemData: WordData) {
        var layoutParams = item.rootView.layoutParams
        layoutParams.width = cardWidth
        // Assigning layoutParams back after changing the width makes the view request a new
        // layout.
        item.rootView.layoutParams = layoutParams

        // The counter is 1-based, so position 0 of 12 items shows 1/12.
        item.tvPosition.text = "${position + 1}/$itemCount"
        item.btnViewDetail.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            mOnDetailClick(itemData.word)
            eventWalkmanIndexCard("detail")
        }

        // Visibility is set on every bind because a recycled view keeps the state of whichever
        // card it showed last.
        if (isShowMean) {
            item.layoutContent.visibility = View.VISIBLE
            item.btnViewDetail.visibility = View.VISIBLE

            item.layoutHide.visibility = View.GONE
            item.ivVisibleMean.setImageResource(R.drawable.ao0)
        } else {
            item.layoutContent.visibility = View.GONE
            item.btnViewDetail.visibility = View.GONE

            item.layoutHide.visibility = View.VISIBLE
            item.ivVisibleMean.setImageResource(R.drawable.anz)
        }

        // All three toggle listeners flip the same flag and rebind every item. They differ only in
        // the event label: "btn" for the eye icon, and "blank" for taps on the card or the meaning
        // area.
        item.ivVisibleMean.setOnClickListener {
            isShowMean = !isShowMean
            notifyDataSetChanged()
            eventWalkmanIndexCard(if (isShowMean) "btn_show" else "btn_hide")
        }

        item.rootView.setOnClickListener {
            isShowMean = !isShowMean
            notifyDataSetChanged()
            eventWalkmanIndexCard(if (isShowMean) "blank_show" else "blank_hide")
        }

        item.layoutRootMean.setOnClickListener {
            isShowMean = !isShowMean
            notifyDataSetChanged()
            eventWalkmanIndexCard(if (isShowMean) "blank_show" else "blank_hide")
        }

        KLog.d("bind word = $itemData")
        item.tvWord.text = itemData.word
        // symbol holds the British and American phonetics joined by "|", so "a|b" puts "a" at
        // index 0 and "b" at index 1, and an empty side hides its row.
        val symbol = itemData.symbol
        if (symbol.isNullOrEmpty()) {
            // The enSentence check further down sets layoutSentence again, and that later check
            // decides its final visibility.
            item.layoutSentence.visibility = View.GONE
            showOnlyVoiceNoSymbol(item, itemData)
        } else {
            item.layoutSentence.visibility = View.VISIBLE
            val split: List<String> = symbol.split("|")
            if (split[0].isNotEmpty()) {
                item.layoutEnSymbol.visibility = View.VISIBLE
                item.tvEnSymbol.visibility = View.VISIBLE
                item.tvEnSymbol.text = "英 /" + split[0] + "/"
            } else {
                item.layoutEnSymbol.visibility = View.GONE
            }
            // Each speak listener first tries the context-only speakWord and falls back to the
            // handler overload, which also receives the speaker icon, only when that first call
            // returns false.
            item.layoutEnSymbol.setOnClickListener {
                if (SpeakUtils.speakWord(31, itemData.word, mContext)) {
                    return@setOnClickListener
                }
                SpeakUtils.speakWord(
                    2,
                    itemData.word,
                    mHandle,
                    mContext,
                    10,
                    item.ivSpeakEnSymbol
                )
            }
            item.layoutUsSymbol.setOnClickListener {
                if (SpeakUtils.speakWord(32, itemData.word, mContext)) {
                    return@setOnClickListener
                }
                SpeakUtils.speakWord(
                    3,
                    itemData.word,
                    mHandle,
                    mContext,
                    10,
                    item.ivSpeakUsSymbol
                )
            }
            if (split[1].isNotEmpty()) {
                item.layoutUsSymbol.visibility = View.VISIBLE
                item.tvUsSymbol.visibility = View.VISIBLE
                item.tvUsSymbol.text = "美 /" + split[1] + "/"
            } else {
                item.layoutUsSymbol.visibility = View.GONE
            }
            if (split[0].isEmpty() && split[1].isEmpty()) {
                //音标异常的情况不显示音标，只显示声音图表
                showOnlyVoiceNoSymbol(item, itemData)
            }
        }

        item.layoutSymbol.orientation = LinearLayout.HORIZONTAL
        // The rows go side by side unless the two measured widths together exceed
        // layoutSymbolMaxWidth; for example, 400px + 300px > 660px stacks them vertically.
        val totalWidth: Float = paint.measureText(item.tvUsSymbol.text.toString()) + paint.measureText(item.tvEnSymbol.text.toString())

        if (totalWidth > layoutSymbolMaxWidth) {
            item.layoutSymbol.orientation = LinearLayout.VERTICAL;
        } else {
            item.layoutSymbol.orientation = LinearLayout.HORIZONTAL;
        }

        val mean = itemData.mean

        // Meanings are entries separated by "<=>", each holding items separated by "<->", each
        // item written as "part|meaning"; "n.|book<->v.|reserve" yields two rows.
        item.layoutMean.removeAllViews()
        if (mean != null){
            // This first pass inflates rows without attaching them, only to borrow tvPart's paint
            // and find the widest part-of-speech text; "n." and "adj." give the width of "adj.".
            var maxTextWidth: Float = 0f
            var split = mean.split("<=>")
            var layoutInflater = LayoutInflater.from(item.rootView.context)
            for (i in split.indices) {
                val word = split[i].split("<->")
                for (j in word.indices) {
                    val explanation = word[j].split("|")
                    val wordExplanationBinding = ItemCardMeanBinding.inflate(layoutInflater, item.layoutMean, false)
                    maxTextWidth = max(maxTextWidth, wordExplanationBinding.tvPart.paint.measureText(explanation[0]))
                }
            }
            //避免重复添加
            item.layoutMean.removeAllViews()

            split = mean.split("<=>")
            for (i in split.indices) {
                val word: List<String> = split[i].split("<->")
                for (j in word.indices) {
                    // Empty items, such as those from a trailing "<->", are skipped here, while
                    // the measuring pass counted them at zero width.
                    if (word[j].isEmpty()) continue
                    val explanation: List<String> = word[j].split("|")
                    val wordExplanationBinding = ItemCardMeanBinding.inflate(layoutInflater, item.layoutMean, false)
                    // 词性 TextView 统一使用最大宽度，便于对齐
                    val layoutParams = wordExplanationBinding.tvPart.layoutParams
                    layoutParams.width = maxTextWidth.toInt()
                    wordExplanationBinding.tvPart.layoutParams = layoutParams

                    // split returns at least one element, so tvPart is set on every row; an item
                    // without "|" leaves tvMean at its layout default.
                    if (explanation.isNotEmpty()) {
                        wordExplanationBinding.tvPart.text = explanation[0]
                    }

                    if (explanation.size > 1) {
                        wordExplanationBinding.tvMean.text = explanation[1]
                    }
                    item.layoutMean.addView(wordExplanationBinding.root)
                }
            }

        }

        if (itemData.enSentence.isNullOrEmpty()) {
            item.layoutSentence.visibility = View.GONE
        } else {
            item.layoutSentence.visibility = View.VISIBLE
            // cnSentence has no check of its own, so it is shown only when enSentence is present.
            item.tvEnSentence.text = itemData.enSentence
            item.tvCnSentence.text = itemData.cnSentence
        }
        // An unloaded item triggers the load callback on every bind until isLoadNet becomes true,
        // so scrolling back to that card requests it again.
        if (!itemData.isLoadNet) {
            mLoadData(itemData.word, position)
        }
    }


    fun addDetailClick (onClick: (word : String) -> Unit) {
        mOnDetailClick = onClick
    }

    fun addLoadData (onClick: (word : String, position: Int) -> Unit) {
        mLoadData = onClick
    }

    /**
     * This is the fallback for missing or empty phonetics. It keeps only the American row, as a
     * bare speaker icon, and installs a listener that skips the context-only speakWord attempt.
     * Because it runs after the regular listeners are set, its listener replaces theirs.
     */
    private fun showOnlyVoiceNoSymbol(
        binding: ItemCardWalkmanBinding,
        data: WordData,
    ) {
        with(binding) {
            layoutUsSymbol.visibility = View.VISIBLE
            ivSpeakUsSymbol.visibility = View.VISIBLE
            tvUsSymbol.visibility = View.GONE

            layoutEnSymbol.visibility = View.GONE
            layoutUsSymbol.setOnClickListener { view: View? ->
                if (CommonUtils.fastClick()) return@setOnClickListener
                SpeakUtils.speakWord(
                    3,
                    data.word,
                    mHandle,
                    mContext,
                    10,
                    ivSpeakUsSymbol
                )
            }
        }
    }

    /**
     * kso hook
     */
    private fun eventWalkmanIndexCard(type: String) {
        // Each toggle or detail tap sends a walkman_index_card event, with the action label stored
        // under the parameter key exactly as written.
        val event = EventParcel.newBuilder()
            .apply {
                eventName("walkman_index_card")
                eventType(EventType.GENERAL)
                eventParam("ooperation", type)
            }.build()
        KsoStatic.onEvent(event)
    }

    /**
     * Every item uses the same layout, whatever the viewType.
     */
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.a1q
    }
}

/*
 * Shows the answer options for two kinds of question in one list: multiple-choice rows
 * (ExamItemData) and letter tiles for a fill-in question (BlankOptionBean). bind reads each item's
 * state to pick the row's look: 0 is neutral, 1 is correct with a tinted icon, 2 is wrong with a
 * tinted icon, and anything else gets a second neutral background. Tapping a choice compares its
 * position with correctAnswer, updates the states and reports the result to the listener set by
 * addResultListener. Tapping a tile toggles its state and passes it to the onBlankClick callback.
 * correctAnswer must hold a letter from A to D before a choice is tapped, or no state changes.
 */
package com.velberia.wordPractice

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator

import android.widget.LinearLayout
import androidx.core.content.ContextCompat

import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.wordPractice.bean.BlankOptionBean
import com.velberia.wordPractice.databinding.ItemWordExamBinding

class WordExamAdapter(val mContext: Context) : BaseAdapter<Any, ItemWordExamBinding>() {

    /**
     * Peak sideways offset in pixels that shakeAni uses.
     */
    private val dp10 by lazy { CommonUtils.dp2px(mContext, 10) }
    private val color14 by lazy { ContextCompat.getColor(mContext, R.color.cu) }
    private val color16 by lazy { ContextCompat.getColor(mContext, R.color.cx) }
    /**
     * Does nothing until addResultListener replaces it; it receives the tapped position and
     * whether that pick was right.
     */
    private var mResult: (Int, Boolean) -> Unit = { _, _ ->
    }

    /** 是否是大字体 **/
    var isBigFontSize = false

    /**
     * ***********************************选择题部分************************************
     */

    /**
     * 正确答案，A~D
     * */
    var correctAnswer: String = ""

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.aa6
    }

    override fun bind(position: Int, binding: ItemWordExamBinding, item: Any) {
        val status: Int
        if (item is ExamItemData) {//选择题

            if (isBigFontSize) binding.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            binding.tv.text = item.content
            status = item.state
            binding.ll.setOnClickListener(View.OnClickListener {
                // Taps that CommonUtils.fastClick reports are dropped before any state changes.
                if (CommonUtils.fastClick()) return@OnClickListener
                checkChooseResult(position, item, binding.ll)
            })
        } else if (item is BlankOptionBean) { //填空题选项
            status = item.state
            binding.tv.text = item.alphabet.toString()
            binding.ll.setOnClickListener(View.OnClickListener {
                // Only states 0 and -1 toggle; a tile already at 1 or 2 keeps its state but is
                // still redrawn and passed to the callback.
                if (item.state == 0) {
                    item.state = -1
                } else if (item.state == -1) {
                    item.state = 0
                }
                notifyItemChanged(position)
                mOnBlankClick.invoke(item)
            })
        } else {
            status = -1
        }
        // A BlankOptionBean at its default state of -1 falls into the else branch and gets the sg
        // background, not sh.
        when (status) {
            0 -> {
                // 初始状态还原
                binding.iv.visibility = View.INVISIBLE
                binding.ll.setBackgroundResource(R.drawable.sh)
            }
            1 -> {
                // 答题正确
                binding.ll.setBackgroundResource(R.drawable.sf)
                binding.iv.visibility = View.VISIBLE
                binding.iv.setImageResource(R.drawable.as9)
                binding.iv.setColorFilter(color16, PorterDuff.Mode.SRC_IN)
            }
            2 -> {
                // 答题错误
                binding.ll.setBackgroundResource(R.drawable.si)
                binding.iv.visibility = View.VISIBLE
                binding.iv.setImageResource(R.drawable.asd)
                binding.iv.setColorFilter(color14, PorterDuff.Mode.SRC_IN)
                // Only fill-in tiles shake when they are rebound; a wrong choice shakes once, in
                // checkChooseResult.
                if (item is BlankOptionBean) {
                    val ll = binding.ll
                    shakeAni(ll)
                }
            }
            else -> {
                // 初始状态还原
                binding.iv.visibility = View.INVISIBLE
                binding.ll.setBackgroundResource(R.drawable.sg)
            }
        }
    }

    /**
     * 作用：检测选择题结果
     */
    private fun checkChooseResult(
        position: Int,
        item: ExamItemData,
        ll: LinearLayout
    ) {
        // For example, correctAnswer "C" gives 2, so only a tap on position 2 counts as correct.
        val correctPosition = convertAnswerToPosition()
        // If correctAnswer is not A to D, nothing is marked, but the listener still fires with the
        // item's current state compared against 1.
        if (correctPosition != -1) {
            if (position == correctPosition) {
                item.state = 1
                notifyItemChanged(position)
            } else {
                item.state = 2
                //抖一下
                (items[correctPosition] as ExamItemData).state = 1
                shakeAni(ll)
                notifyDataSetChanged()
            }
        }
        mResult.invoke(position, item.state == 1)
    }

    /**
     * 作用：找到正确答案对应的列表位置
     */
    private fun convertAnswerToPosition(): Int {
        return when (correctAnswer) {
            "A" -> 0
            "B" -> 1
            "C" -> 2
            "D" -> 3
            else -> -1
        }
    }

    private fun shakeAni(ll: LinearLayout) {
        // Keyframes move the row right by dp10, back to the start, left by dp10 and back again,
        // over 200 ms with acceleration.
        val animator = ObjectAnimator.ofFloat(
            ll, "translationX",
            0f, dp10, 0f, -dp10, 0f
        )
        animator.duration = 200L
        animator.interpolator = AccelerateInterpolator()
        animator.start()
    }

    /**
     * ************************* 第七题 要求填空部分 **************************
     */
    fun shakeQuestion7() {
        items.forEach {
            // Tiles still at state 0 with index -1 are marked wrong, so on the next bind they turn
            // red and shake.
            if (it is BlankOptionBean && it.state == 0 && it.index == -1) {
                it.state = 2
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun addResultListener(callback: (Int, Boolean) -> Unit) {
        mResult = callback
    }

    private var mOnBlankClick: (BlankOptionBean) -> Unit = {
    }

    /**
     * Only one callback is kept; it receives the tile after its state has been toggled.
     */
    fun onBlankClick(callback: (BlankOptionBean) -> Unit) {
        mOnBlankClick = callback
    }
}

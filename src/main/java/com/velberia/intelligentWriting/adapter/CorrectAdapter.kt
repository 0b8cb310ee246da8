/*
 * Binds one proofreading finding per row: the error text, its first candidate, an explanation, a
 * tint chosen by finding type, and a replace toggle. One adapter-wide selectPosition drives the
 * checked state, and a row click rebinds the old and new rows before reporting the item and
 * position. The replace button flips the item's own isReplace flag and then calls the replace
 * callback. Each bind resets the top layout, measures it unconstrained, and switches it to
 * vertical when it is wider than the screen width minus 100dp, or minus 140dp for the selected
 * row.
 */
package com.velberia.intelligentWriting.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.ui.library.Utils
import com.velberia.intelligentWriting.bean.CorrectResultData
import com.velberia.intelligentWriting.databinding.ItemCorrectResultBinding
import java.util.Locale

class CorrectAdapter(private val mContext :Context) :BaseAdapter<CorrectResultData,ItemCorrectResultBinding>() {
    /**
     * -1 means no row is selected, so every row binds unchecked until the first click.
     */
    private var selectPosition = -1

    /**
     * Defaults to a no-op, so a click before setOnItemClick is called only changes the selection.
     */
    private var mOnItemClick : (CorrectResultData,Int) -> Unit = {_,_ ->}
    fun setOnItemClick(callback :(CorrectResultData,Int) -> Unit){
        mOnItemClick = callback
    }
    private var mOnReplace : () -> Unit = {}
    fun setOnReplace(callback :() -> Unit){
        mOnReplace = callback
    }

    override fun bind(position: Int, binding: ItemCorrectResultBinding, item: CorrectResultData) {

        // Read at bind time, so a row shows its new checked state only after it has been rebound.
        binding.setIsCheck(selectPosition == position)

        //复原方向
        binding.tvErrorText.maxWidth = Int.MAX_VALUE
        // Resetting both values before measure(0,0) keeps a recycled view's earlier vertical
        // layout or narrow limit from affecting this row's measured width.
        binding.layoutTop.orientation = LinearLayout.HORIZONTAL

        binding.tvErrorText.text = item.error_word
        // candidate is the first entry of the candidate list, or an empty string when the list is
        // empty.
        binding.tvReplaceText.text = item.candidate
        binding.tvReplaceMessage.text = item.explain

       // Matching ignores case through Locale.ROOT; "spell-merge" shares the tint of "spell", and
       // unknown types get the same tint as "punc".
       val typeColor =  when (item.type.lowercase(Locale.ROOT)){
            "spell" -> mContext.resources.getColor(R.color.dg)
            "punc" -> mContext.resources.getColor(R.color.df)
            "gram" -> mContext.resources.getColor(R.color.cu)
            "spell-merge" -> mContext.resources.getColor(R.color.dg)
           else -> mContext.resources.getColor(R.color.df)
        }
        binding.ivPoint.setColorFilter(typeColor)

        // The listener keeps this bind's position. For example, with row 2 selected, clicking row
        // 5 rebinds rows 2 and 5, leaves row 5 checked and passes it to the callback.
        binding.root.setOnClickListener {
            //取消之前的选中状态
            notifyItemChanged(selectPosition)
            //变更
            selectPosition = position
            notifyItemChanged(selectPosition)
            mOnItemClick(item,selectPosition)
        }
        binding.btnReplace.setOnClickListener {
            // The flag lives on the data object, so the rebind branch below restores the same
            // state later.
            item.isReplace = !item.isReplace
            if (item.isReplace){
                binding.btnReplace.setImageResource(R.drawable.apm)
                binding.ivPoint.visibility = View.GONE
                binding.ivRight.visibility = View.VISIBLE
            }else {
                binding.btnReplace.setImageResource(R.drawable.aoh)
                binding.ivPoint.visibility = View.VISIBLE
                binding.ivRight.visibility = View.GONE
            }
            mOnReplace()
        }

        // Replaced items draw the error text in a fixed color; the others use the type tint.
        if (item.isReplace){
            binding.btnReplace.setImageResource(R.drawable.apm)
            binding.ivPoint.visibility = View.GONE
            binding.ivRight.visibility = View.VISIBLE

            binding.tvErrorText.setTextColor(mContext.resources.getColor(R.color.de))
        }else {
            binding.btnReplace.setImageResource(R.drawable.aoh)
            binding.ivPoint.visibility = View.VISIBLE
            binding.ivRight.visibility = View.GONE

            binding.tvErrorText.setTextColor(typeColor)
        }

        val windowWidth = Utils.getScreenMetrics(mContext).widthPixels
        // A zero spec is MeasureSpec.UNSPECIFIED, so measuredWidth is the width the row wants with
        // no limit.
        binding.layoutTop.measure(0,0)
        val measuredWidth = binding.layoutTop.measuredWidth

        // For example, on a 1080px screen at density 3, this is 1080 - 300 = 780px.
        var maxWidth = windowWidth - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            mContext.resources.displayMetrics
        ).toInt()



        // On that screen the selected row drops a further 120px, to 660px.
        if (position == selectPosition){ //选中状态选项宽度更小
            val dp18 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                mContext.resources.displayMetrics
            ).toInt()

            maxWidth -= dp18
        }

        // For example, a 700px row stays horizontal when unselected (700 <= 780) but stacks when
        // selected (700 > 660). In both cases the error text is capped at maxWidth.
        if (measuredWidth > maxWidth){
            binding.layoutTop.orientation = LinearLayout.VERTICAL
            binding.tvErrorText.maxWidth = maxWidth
        }else {
            binding.layoutTop.orientation = LinearLayout.HORIZONTAL
            binding.tvErrorText.maxWidth = maxWidth
        }



    }

    /**
     * Every position uses the same layout.
     */
    override fun getLayoutRes(position: Int) = R.layout.a27
}

/*
 * Shows a popup list of five retouch styles, with a check mark on the one currently stored in
 * SpUtils, and saves a newly tapped style before passing its type to the callback. The
 * isFromAIMain flag picks which of two SpUtils keys is read and written, so the two entry points
 * keep separate choices. showAtLocation reads the stored value again and rebinds the list on each
 * show, which uses the lateinit adapter, so initView must have run first.
 */
package com.velberia.ai.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.ai.AITypeEnum
import com.velberia.ai.databinding.ItemPopAiPolishingBinding
import com.velberia.ai.databinding.PopAiRetouchTypeBinding
import com.velberia.ciba.base.BasePopupWindow
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.SpUtils

class AiRetouchTypePop(private val mContext: Context, val isFromAIMain: Boolean = true) :
    BasePopupWindow<PopAiRetouchTypeBinding>(mContext, R.layout.alo) {

    /**
     * Read once at construction; it is not changed on click, only refreshed in showAtLocation.
     */
    private var retouchType = getRetouchType()

    /**
     * Falls back to RS_ZS.type when nothing has been stored under the chosen key.
     */
    private fun getRetouchType(): Int { return if (isFromAIMain) SpUtils.getValue("ai_choose_retouch_type", AITypeEnum.RS_ZS.type)
        else SpUtils.getValue("ai_choose_retouch_type_trans", AITypeEnum.RS_ZS.type)
    }

    private lateinit var aiPopRetouchAdapter: AIPopRetouchAdapter
    /**
     * A no-op by default, so a selection made before onClickListener is called is still saved but
     * reported to no one.
     */
    private var mOnClick: (Int) -> (Unit) = {}

    override fun initView() {

        isFocusable = false
        elevation = 20F

        binding.rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // The list order here is the order shown on screen.
        val list = mutableListOf<AITypeEnum>(
            AITypeEnum.RS_ZY,
            AITypeEnum.RS_ZS,
            AITypeEnum.RS_KY,
            AITypeEnum.RS_HP,
            AITypeEnum.RS_SM,
        )
        aiPopRetouchAdapter = AIPopRetouchAdapter()
        aiPopRetouchAdapter.items = list
        binding.rv.adapter = aiPopRetouchAdapter
    }

    fun onClickListener(onClick: (Int) -> (Unit)) {
        mOnClick = onClick
    }

    inner class AIPopRetouchAdapter : BaseAdapter<AITypeEnum, ItemPopAiPolishingBinding>() {
        override fun bind(position: Int, b: ItemPopAiPolishingBinding, item: AITypeEnum) {
            b.tv.text = item.content

            // Only the row whose type equals the stored retouchType shows the check mark.
            b.iv.visibility = if (retouchType == item.type) View.VISIBLE else View.GONE

            // A 3-character label keeps tvEmpty's space (INVISIBLE) and a 4-character label drops
            // it (GONE). Any other length leaves the visibility the recycled row already had.
            if (item.content.length == 3) {
                b.tvEmpty.visibility = View.INVISIBLE
            } else if (item.content.length == 4) {
                b.tvEmpty.visibility = View.GONE
            }
            b.root.setOnClickListener {
                // The popup closes on every tap; tapping the already selected type stops here,
                // with no save and no callback.
                dismiss()
                if (retouchType == item.type) return@setOnClickListener

                if (isFromAIMain) SpUtils.putValue("ai_choose_retouch_type", item.type)
                else SpUtils.putValue("ai_choose_retouch_type_trans", item.type)
                mOnClick(item.type)
            }
        }

        override fun getLayoutRes(position: Int): Int {
            return R.layout.a8e
        }

    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        retouchType = getRetouchType()
        aiPopRetouchAdapter.notifyDataSetChanged()
    }

}

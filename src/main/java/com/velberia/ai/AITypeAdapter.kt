/*
 * Lists the AIAbilityType entries for one chat type and tracks the selected functionCode, saving
 * it through SpUtils under a key picked by chatType. setData should run first so that chatType and
 * the saved choice match the list. After that, row taps in bind or calls to changeChooseType
 * update chooseType, redraw every row's selected state and notify the listener set through
 * setOnClick.
 */
package com.velberia.ai

import com.velberia.R
import com.velberia.ai.bean.AIAbilityType
import com.velberia.ai.databinding.ItemAiTypeBinding
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.SpUtils

class AITypeAdapter : BaseAdapter<AIAbilityType, ItemAiTypeBinding>() {

    //记录选中的类型
    var chooseType: String = SpUtils.getValue("ai_choose_type_function", AIAbilityType.BK.first)
        private set

    private var chatType = 0

    private var mOnClick: (AIAbilityType, String) -> Unit = { _, _ -> }

    /**
     * Chat type 0 falls back to the BK code when nothing is saved, types 1 and 2 fall back to no
     * selection, and any other type starts empty.
     */
    fun setData(chatType: Int) {
        this.chatType = chatType
        chooseType = when (chatType) {
            0 -> SpUtils.getValue("ai_choose_type_function", AIAbilityType.BK.first)
            1 -> SpUtils.getValue("ai_chat_recite_func", "")
            2 -> SpUtils.getValue("ai_chat_write_func", "")
            else -> ""
        }
        super.setData(AIAbilityType.getChatList(chatType))
    }

    /**
     * 选择类型
     */
    fun changeChooseType(functionCode:String):Int{
        // The index is -1 when no item has this code and is returned either way; a change is saved
        // under the chat type 0 key whatever chatType is.
        var index = items.indexOfFirst { it.functionCode == functionCode }
        if(chooseType == functionCode){
           return index
        }
        chooseType = functionCode
        SpUtils.putValue("ai_choose_type_function", chooseType)
        items.firstOrNull { it.functionCode == functionCode }?.also {
            // The listener receives an empty previous code here, whereas a tap passes the old
            // choice.
            mOnClick.invoke(it, "")
        }
        notifyDataSetChanged()
        return index
    }

    override fun bind(position: Int, binding: ItemAiTypeBinding, model: AIAbilityType) {
        binding.tv.text = model.describe
        binding.tv.isSelected = model.functionCode == chooseType
        binding.tv.setOnClickListener {
            var lastChoose = chooseType
            when (chatType) {
                0 -> {
                    // Type 0 always keeps one selection, so tapping the selected row again returns
                    // before the refresh and the callback.
                    if (chooseType == model.functionCode) return@setOnClickListener
                    chooseType = model.functionCode
                    SpUtils.putValue("ai_choose_type_function", chooseType)
                }

                1 -> {
                    // Types 1 and 2 toggle: tapping the selected row again clears the choice to an
                    // empty string.
                    chooseType =
                        if (chooseType == model.functionCode) "" else model.functionCode
                    SpUtils.putValue("ai_chat_recite_func", chooseType)
                }

                2 -> {
                    chooseType =
                        if (chooseType == model.functionCode) "" else model.functionCode
                    SpUtils.putValue("ai_chat_write_func", chooseType)
                }

            }
            notifyDataSetChanged()
            mOnClick.invoke(model, lastChoose)
        }
    }

    fun setOnClick(onClick: (AIAbilityType, String) -> Unit) {
        mOnClick = onClick
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.a1j
    }
}

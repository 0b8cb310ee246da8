/*
 * Bottom dialog that lists the AI abilities and lets the user pick one. Its inner adapter shares
 * the dialog's chooseType field, which is read from SpUtils when the dialog is created. Clicking a
 * different row saves the code under the same key, closes the dialog and passes the new code to
 * the onChangeClick callback. When the dialog opens, the list scrolls to the row that matches the
 * stored choice.
 */
package com.velberia.ai.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.R
import com.velberia.ai.bean.AIAbilityType
import com.velberia.ai.databinding.DialogAiChatTypeBinding
import com.velberia.ai.databinding.ItemAiAbilityBinding
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.SpUtils

class AIAbilityDialog : BaseDialogFragment<DialogAiChatTypeBinding>() {

    /**
     * Read once when the dialog object is created, defaulting to AIAbilityType.BK.first. The
     * adapter reads and writes this same field.
     */
    var  chooseType  = SpUtils.getValue("ai_choose_type_function", AIAbilityType.BK.first)
    override val isGravityBottom: Boolean get() {
        return true
    }

    override val layoutResourceId: Int get() {
        return R.layout.p3
    }

    override val layoutWidthDp: Int get() {
        return -1
    }

    override val layoutHeightDp: Int get() {
        return 500
    }

    override fun customAni(): Int {
        return 1
    }

    /**
     * Set it through onChangeClick(o) before the dialog is shown. The default does nothing.
     */
    var onChangeClick : ((String)->Unit)={}

    fun onChangeClick(o: (String) -> Unit) {
        onChangeClick = o
    }

    override fun initializeViews() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        val adapter = AIAiAbilityAdapter()
        adapter.items = AIAbilityDialogBean.getList().toMutableList()
        binding.rv.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
        binding.rv.adapter = adapter
        // Scrolls to the last row whose code matches. If no row matches, the list stays at the
        // top.
        for(index in adapter.items.indices){
            if(adapter.items[index].functionCode == chooseType){
                binding.rv.scrollToPosition(index);
            }
        }
    }

    inner class AIAiAbilityAdapter : BaseAdapter<AIAbilityDialogBean, ItemAiAbilityBinding>() {
        override fun bind(
            position: Int,
            binding: ItemAiAbilityBinding,
            item: AIAbilityDialogBean
        ) {
            binding.ivHead.setImageResource(item.icon)
            binding.tvName.setText(item.describe)
            binding.tvDes.setText(item.exDes)
            binding.root.setOnClickListener {
                // Clicking the row that is already chosen does nothing, and the dialog stays open.
                if(chooseType != item.functionCode){
                    SpUtils.putValue("ai_choose_type_function", item.functionCode)
                    chooseType = item.functionCode
                    // The new choice is saved and stored in the field before dismissing, so the
                    // callback receives the updated code.
                    dismiss()
                    onChangeClick.invoke(chooseType)
                }
            }
            // Set on every bind, so a recycled row cannot keep the highlight of the item it showed
            // before.
            binding.root.isSelected = chooseType == item.functionCode
        }

        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.a17
        }

    }
}

/*
 * Shows a bottom dialog that lists the difficulty levels from AIDifficultyDialogBean.getList,
 * reusing the chat-type dialog's binding and layout with its title replaced. The level saved under
 * "ai_chat_partner_difficulty" is read once, when the instance is constructed, and its row is
 * ticked. Tapping a different level saves its code, dismisses the dialog and then passes the bean
 * to the callback set through onChangeClick.
 */
package com.velberia.ai.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.R
import com.velberia.ai.databinding.DialogAiChatTypeBinding
import com.velberia.ai.databinding.ItemAiDifficultyBinding
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.SpUtils

class AIDifficultyDialog() : BaseDialogFragment<DialogAiChatTypeBinding>() {

    /**
     * Defaults to 0, the code of the list's no-choice entry, so when nothing is saved that entry
     * is ticked.
     */
    private var chooseType: Int = SpUtils.getValue("ai_chat_partner_difficulty", 0)

    private var onChangeClick: (AIDifficultyDialogBean) -> Unit = {}

    fun onChangeClick(onChangeClick: (AIDifficultyDialogBean) -> Unit) {
        this.onChangeClick = onChangeClick
    }

    override val layoutWidthDp: Int get() {
        return -1
    }

    override val layoutHeightDp: Int get() {
        return 500
    }

    override val isGravityBottom: Boolean get() {
        return true
    }

    override val layoutResourceId: Int get() {
        return R.layout.p3
    }

    override fun customAni(): Int {
        return 1
    }


    override fun initializeViews() {
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvTitle.text = "选择难度"
        val iTypeAdapter = AIAiAbilityAdapter()
        iTypeAdapter.items = AIDifficultyDialogBean.getList().toMutableList()
        binding.rv.layoutManager =
            LinearLayoutManager(
                this.requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        binding.rv.adapter = iTypeAdapter
    }

    inner class AIAiAbilityAdapter :
        BaseAdapter<AIDifficultyDialogBean, ItemAiDifficultyBinding>() {

        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.a1b
        }

        override fun bind(
            position: Int,
            binding: ItemAiDifficultyBinding,
            item: AIDifficultyDialogBean
        ) {
            binding.tvName.text = item.describe
            if (chooseType == item.code) {
                binding.ivCheck.visibility = View.VISIBLE
            } else {
                binding.ivCheck.visibility = View.GONE
            }
            binding.root.setOnClickListener {
                // Tapping the level that is already ticked does nothing. The new code is written
                // before the callback runs, so a callback that reads the key sees the new value.
                if (chooseType != item.code) {
                    SpUtils.putValue("ai_chat_partner_difficulty", item.code)
                    dismiss()
                    onChangeClick.invoke(item)
                }
            }
        }
    }
}

/*
 * Shows a bottom dialog that lists the entries of AIChatTypeBean.types and ticks the one whose
 * code equals the type saved under "ai_chat_type". initializeViews reads the saved value into
 * aiChatType before the adapter is attached, so each bound row compares against it. A row tap only
 * passes the bean to the callback set through onClick. Nothing here saves the choice, changes
 * aiChatType or closes the dialog, so the caller does that.
 */
package com.velberia.ai.view

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.R
import com.velberia.ai.databinding.DialogAiChatTypeBinding
import com.velberia.ai.databinding.ItemAiChatTypeBinding
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.SpUtils

class AIChatTypeDialog() : BaseDialogFragment<DialogAiChatTypeBinding>() {

    /**
     * Code of the saved chat type. It stays 0 until initializeViews reads it, and the adapter's
     * check mark depends on it.
     */
    var aiChatType: Int = 0

    //点击事件
    private var onClick: (AIChatTypeBean) -> Unit = {}

    fun onClick(onClick: (AIChatTypeBean) -> Unit) {
        this.onClick = onClick
    }

    /**
     * Before showing, this removes any earlier attachment of this instance and any other fragment
     * under the same tag, so a repeated show does not stack copies. On IllegalStateException it
     * removes the tagged fragment once more and retries a single time. Other failures are only
     * printed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            if (isAdded) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
            val f = manager.findFragmentByTag(tag)
            if (f != null && f != this) {
                manager.beginTransaction().remove(f).commitAllowingStateLoss()
            }
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // 移除同 tag 的旧 Fragment 后重试
            try {
                val f = manager.findFragmentByTag(tag)
                if (f != null) {
                    manager.beginTransaction().remove(f).commitAllowingStateLoss()
                }
                super.show(manager, tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override val layoutWidthDp: Int get() {
        return -1
    }

    override val layoutHeightDp: Int get() {
        return -2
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
        aiChatType = SpUtils.getValue("ai_chat_type", 0)
        val adapter = AIChatTypeAdapter()
        adapter.items = AIChatTypeBean.types.toMutableList()
        binding.rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rv.adapter = adapter
    }

    inner class AIChatTypeAdapter : BaseAdapter<AIChatTypeBean, ItemAiChatTypeBinding>() {

        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.a1a
        }

        override fun bind(position: Int, binding: ItemAiChatTypeBinding, item: AIChatTypeBean) {
            binding.ivHead.setImageResource(item.icon)
            binding.tvName.text = item.name
            binding.tvDes.text = item.des
            // Each bean's tag list needs at least two entries, because the first two fill the two
            // tag labels.
            binding.tvTag1.text = item.tag[0]
            binding.tvTag2.text = item.tag[1]
            if (aiChatType == item.code) {
                binding.ivCheck.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the check mark's space, so checked and
                // unchecked rows share one layout.
                binding.ivCheck.visibility = View.INVISIBLE
            }
            binding.root.setOnClickListener {
                onClick.invoke(item)
            }
        }
    }
}

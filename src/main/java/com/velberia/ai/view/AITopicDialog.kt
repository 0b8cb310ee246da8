/*
 * Bottom sheet that lets the user pick a chat topic from five tabs paged by a ViewPager2, each
 * page an AITopicDialogFragment built from one entry of AIChatTopicBean.getList(). The chosen
 * topic code lives in the companion's chooseTopic, which starts from the "ai_chat_partner_topic"
 * preference and is shared with the pages, which update it. Picking in a page dismisses this
 * dialog and forwards the item to the onChangeClick callback. Reset clears both the preference and
 * chooseTopic and reports a placeholder item with an empty code.
 */
package com.velberia.ai.view

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velberia.R
import com.velberia.ai.databinding.DialogAiTopicBinding
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils

class AITopicDialog : BaseDialogFragment<DialogAiTopicBinding>() {

    companion object {
        /**
         * Read from preferences only once, when the companion is first used; afterwards it stays
         * in sync because every write updates the preference and this field together.
         */
        var chooseTopic: String = SpUtils.getValue("ai_chat_partner_topic", "")
        @JvmField
        val allList = AIChatTopicBean.getList()
    }
    private var onChangeClick: (code: AIChatTopicContent) -> Unit = {}

    override val layoutHeightDp get() = ViewGroup.LayoutParams.WRAP_CONTENT
    override val layoutWidthDp get() = ViewGroup.LayoutParams.MATCH_PARENT
    override val layoutResourceId get() = R.layout.p6

    override fun initializeViews() {
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvTitle.text = "话题选择"
        binding.btReset.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            SpUtils.putValue("ai_chat_partner_topic", "")
            chooseTopic = ""
            onChangeClick.invoke(AIChatTopicContent("话题", ""))
            dismiss()
        }

        initView2()
    }

    override fun customAni(): Int {
        return 1
    }
    override val isGravityBottom get() = true

    private fun initView2() {
        // Tab titles are taken by pager position, so their order must match the groups returned by
        // AIChatTopicBean.getList().
        val list = mutableListOf<String>("兴趣爱好", "日常生活", "旅行", "职场工作", "社会交际")
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        val stateAdapter = AITopicDialogAdapter()
        binding.vp.adapter = stateAdapter


        TabLayoutMediator(binding.tabLayout,binding.vp){
            tab, position -> tab.text = list[position]
        }.attach()

        // Scans every group for the stored code and moves the pager to the group holding it, e.g.
        // a match in group 2 calls setCurrentItem(2, true). The break only leaves the inner loop,
        // so the outer loop goes on checking later groups. With no match, the pager stays on its
        // starting page.
        for (i in 0 until allList.size) {
            for (i2 in 0 until allList[i].content.size) {
                if (chooseTopic == allList[i].content[i2].code) {
                    binding.vp.setCurrentItem(i, true)
                    break
                }
            }
        }
    }

    inner class AITopicDialogAdapter : FragmentStateAdapter(
        childFragmentManager,
        lifecycle
    ) {
        /**
         * Fixed at five to match the five tab titles; createFragment indexes getList() by
         * position, so that list needs at least five groups.
         */
        override fun getItemCount() = 5

        override fun createFragment(position: Int): Fragment {
            return AITopicDialogFragment().apply {
                val bundle = Bundle()
                // Copied into an ArrayList because putParcelableArrayList only accepts that type.
                val list = AIChatTopicBean.getList()[position].content
                val dataList = arrayListOf<AIChatTopicContent>()
                dataList.addAll(list)
                bundle.putParcelableArrayList("list", dataList)
                arguments = bundle
                this.position = position
                // The page's selection first dismisses this dialog and then passes the chosen item
                // on to the dialog's own callback.
                onChangeClick {
                    dismiss()
                    this@AITopicDialog.onChangeClick.invoke(it)
                }
            }
        }

    }

    /**
     * Registers the callback that receives a picked topic or the reset placeholder; register it
     * before the dialog is shown.
     */
    fun onChangeClick(code: (code: AIChatTopicContent) -> Unit) {
        onChangeClick = code
    }
}

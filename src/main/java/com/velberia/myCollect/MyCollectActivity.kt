/*
 * Hosts the collect screen. It reads the origin flag from the intent, then sets up a ViewPager2
 * backed by MyCollectAdapter, with tab titles from TabLayoutMediator and the page title. The
 * enable_ai preference decides whether the tabs are visible and how many pages exist.
 */
package com.velberia.myCollect

import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.databinding.TopicAssistantLayoutBinding

class MyCollectActivity: BaseCoroutineActivity<TopicAssistantLayoutBinding>() {
    private var isFromAISearchResult = false
    override fun getLayout(): Int {
        return R.layout.ars
    }

    override fun initView() {
        isFromAISearchResult = intent.getBooleanExtra("isFromAISearchResult", false)

        initView2()
    }

    private fun initView2() {
        // Defaults to 0 when the preference is not set.
        val enableAI = SpUtils.getValue("enable_ai", 0)

        dataBinding.tabLayout.visibility = if (enableAI == 1) View.VISIBLE else View.GONE
        dataBinding.vp.adapter = MyCollectAdapter(this, enableAI, isFromAISearchResult)
        // With enableAI set to 1, the titles follow the adapter's order: position 0 is the AI
        // collect page and position 1 is the daily page.
        val tabList = if (enableAI > 0) mutableListOf("知识搜索", "每日一句") else mutableListOf("每日一句")
        TabLayoutMediator(
            dataBinding.tabLayout,
            dataBinding.vp
        ) { tab, position ->
            tab.text = tabList[position]
        }.attach()
        dataBinding.titleBar.setTitle(this, "我的收藏")

        // Swiping is turned off, so the pages change only through the tabs.
        dataBinding.vp.isUserInputEnabled = false
    }
}

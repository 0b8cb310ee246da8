/*
 * Composition book screen: a three-page tabbed pager whose pages are all
 * IntelligentWritingFragment instances told apart by a type argument. It also sends analytics for
 * the screen being shown and for each tab selection. titles drives both the page count in
 * PageAdapter and the tab labels in the mediator, so the two stay aligned by index.
 */
package com.velberia.intelligentWriting.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.intelligentWriting.IntelligentWritingFragment
import com.velberia.intelligentWriting.databinding.ActivityCompositionBookBinding
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import kotlinx.coroutines.launch

/**
 * 作文本
 */

class CompositionBookActivity : BaseCoroutineActivity<ActivityCompositionBookBinding>(){

    override fun getLayout(): Int =R.layout.be

    @JvmField
    val titles = arrayOf("已批改","草稿箱","范文")

    override fun initView() {
        // The adapter is set before attach() so the mediator can build one tab per page.
        dataBinding.vp.adapter =PageAdapter(this@CompositionBookActivity)
        TabLayoutMediator(dataBinding.tabLayout,dataBinding.vp){tab,position->
            tab.text = titles[position]
        }.attach()

        dataBinding.tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    // Positions 2 and 1 get their own labels; the else branch covers position 0
                    // and any further tab added to titles.
                    when(tab.position){
                        2->{ ksoClick("paraphrase") }
                        1->{ ksoClick("draft box") }
                        else->{ ksoClick("correction completed") }
                    }


                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {


            }
        })

        launch {
            val eventParcel = EventParcel.newBuilder()
                .eventName("intelligentwriting_essaybook_show")
                .eventType(EventType.GENERAL)
                .build()
            KsoStatic.onEvent(eventParcel)
        }
    }
    /**
     * Follows the home screen's click logger but uses this screen's own event name, with the label
     * as the button parameter.
     */
    fun ksoClick(button:String){
        launch {
            val eventParcel = EventParcel.newBuilder()
                .eventName("intelligentwriting_essaybook_click")
                .eventParam("button",button)
                .eventType(EventType.GENERAL)
                .build()
            KsoStatic.onEvent(eventParcel)
        }
    }

    private inner class PageAdapter(fragmentManager: FragmentActivity) : FragmentStateAdapter(fragmentManager) {
        override fun getItemCount(): Int {
            return titles.size
        }

        override fun createFragment(position: Int): Fragment {


            val intelligentWritingFragment = IntelligentWritingFragment()
            val bundle = Bundle()
            /**
             * 传入标签参数，fragment 根据 type 展示数据
             */
            bundle.putInt("type", position + 3)
            intelligentWritingFragment.arguments = bundle
            return intelligentWritingFragment
        }


    }
}

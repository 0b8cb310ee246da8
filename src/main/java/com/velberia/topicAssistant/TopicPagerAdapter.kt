/*
 * Supplies three TopicAssistantFragment pages to a ViewPager2, giving positions 0, 1 and 2 the
 * types 2, 3 and 4.
 */
package com.velberia.topicAssistant

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TopicPagerAdapter(fragmentManager: FragmentActivity) :
    FragmentStateAdapter(fragmentManager) {

    override fun getItemCount(): Int {
        // Must match the positions handled in createFragment.
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when(position){
            0->{
                TopicAssistantFragment( type = 2)
            }
            1->{
                TopicAssistantFragment( type = 3)
            }
            2->{
                TopicAssistantFragment( type = 4)
            }
            else -> TopicAssistantFragment()
        }
    }
}

/*
 * Supplies the collect pager's pages: two when enableAI is 1, and one in every other case. The AI
 * collect fragment receives the origin flag through its arguments.
 */
package com.velberia.myCollect

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyCollectAdapter(fragmentManager: FragmentActivity, private val enableAI: Int, private val isFromAISearchResult: Boolean) :
    FragmentStateAdapter(fragmentManager) {

        override fun getItemCount(): Int {
            return if (enableAI == 1) 2 else 1
        }

        override fun createFragment(position: Int): Fragment {
            // Position 1 gives the daily fragment, and every other position gives the AI collect
            // fragment. When enableAI is not 1, only the daily fragment is ever created.
            if (enableAI == 1) {
                return when (position) {
                    1 -> {
                        CollectDailyFragment()
                    }
                    else -> {
                        val bundle = Bundle()
                        // The key must match the argument that AISearchCollectFragment reads in
                        // initView.
                        bundle.putBoolean("isFromAISearchResult", isFromAISearchResult)
                        AISearchCollectFragment().apply { arguments = bundle }
                    }
                }
            } else return CollectDailyFragment()
        }
    }

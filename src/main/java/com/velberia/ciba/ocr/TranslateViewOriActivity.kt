/*
 * Shows a recognised result as two swipeable pages, the original text and the translation, with
 * tabs above them. Both pages are the same fragment class, given the same JSON string and isV3
 * flag from the intent. They differ only in the type argument, which is 0 for the original and 1
 * for the translation. A FragmentStatePagerAdapter serves the two prebuilt fragment instances, and
 * slideTabs is bound to the pager so that its titles come from getPageTitle.
 */
package com.velberia.ciba.ocr

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.ocr.databinding.ActivityTranslateViewOriBinding

class TranslateViewOriActivity : BaseActivity() {
    private lateinit var binding: ActivityTranslateViewOriBinding
    /**
     * Both fragments are created with the activity and receive their arguments in onCreate, before
     * the adapter hands them to the pager.
     */
    val oriFragment = TranslateViewOriFragment()
    val translateFragment = TranslateViewOriFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil
            .setContentView(
                this, R.layout.fv
            )
        val content = (intent?.getStringExtra("data") ?: "")
        if (content.isEmpty()) {
            finish()
        }
        // isV3 chooses the JSON format the fragments parse and defaults to false when the extra is
        // missing.
        val isV3 = (intent?.getBooleanExtra("isV3", false) ?: false)
        val oriBunle = Bundle()
        val translateBunle = Bundle()
        oriBunle.putBoolean("isV3", isV3)
        oriBunle.putInt("type", 0)
        oriBunle.putString("data", content)
        translateBunle.putBoolean("isV3", isV3)
        translateBunle.putInt("type", 1)
        translateBunle.putString("data", content)
        oriFragment.arguments = oriBunle
        translateFragment.arguments = translateBunle

        binding.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Position 0 is the original page and any other position is the translation page;
                // getCount limits positions to 0 and 1.
                if (position == 0) {
                    return oriFragment
                } else {
                    return translateFragment
                }
            }

            override fun getCount(): Int {
                return 2
            }

            override fun getPageTitle(position: Int): CharSequence {
                if (position == 0) {
                    return "原文"
                } else {
                    return "译文"
                }
            }
        }
        binding.slideTabs.setViewPager(binding.viewPager)
    }

}

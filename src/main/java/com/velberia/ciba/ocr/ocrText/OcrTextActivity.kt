/*
 * Hosts two views of one OCR result, the segment comparison and the full-text comparison, switched
 * by two tabs in container R.id.akb. initData hands the same binder under "data" to both fragments
 * before any of them is shown. initView restores the last tab from SpUtils, defaulting to
 * segments, and every switch logs a show event, saves the choice, hides all fragments and then
 * shows or adds the target.
 */
package com.velberia.ciba.ocr.ocrText

import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ocr.databinding.ActivityOcrTextBinding
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class OcrTextActivity : BaseCoroutineActivity<ActivityOcrTextBinding>() {
    private val vm: OcrTextViewModel by viewModels()
    /**
     * Looking the fragment up by its class-name tag reuses the instance that FragmentManager
     * restored after recreation, and a new one is made only when none exists.
     */
    private val segmentFragment by lazy {
        supportFragmentManager.findFragmentByTag(OcrSegmentFragment::class.java.name) as? OcrSegmentFragment
            ?: OcrSegmentFragment()
    }
    private val fullTextFragment by lazy {
        supportFragmentManager.findFragmentByTag(OcrFullTextFragment::class.java.name) as? OcrFullTextFragment
            ?: OcrFullTextFragment()
    }
    override fun getLayout(): Int = R.layout.e0

    override fun initData(savedInstanceState: Bundle?) {
        dataBinding.vm = vm
        // The binder may be null, and it is still placed in both argument bundles.
        val binder = intent?.extras?.getBundle("data")?.getBinder("data")
        segmentFragment.arguments = bundleOf("data" to binder)
        fullTextFragment.arguments = bundleOf("data" to binder)
    }

    override fun initView() {
        dataBinding.ivBack.setOnClickListener { onBackPressed() }

        // 模式切换
        dataBinding.tvSegmentCompare.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            selectTab(true)
        }
        dataBinding.tvFullTextCompare.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            selectTab(false)

        }
        // Defaults to true, so the first launch opens the segment tab.
        val lastSelected = SpUtils.getValue("ocr_text_select_segment",true)
        selectTab(lastSelected)
    }

    /**
     * Also runs once at startup, so a show event is logged on entry as well as on each tap.
     */
    private fun selectTab(segment: Boolean) {
        KsoStatic.onEvent(
            EventParcel.newBuilder()
                .eventName("translation2023_scan_text_show")
                .eventType(EventType.GENERAL)
                .eventParam("page_name", if (segment) "paragraph" else "all")
                .build()
        )
        // 切换Tab
        SpUtils.putValue("ocr_text_select_segment",segment)
        dataBinding.tvSegmentCompare.isSelected = segment
        dataBinding.tvFullTextCompare.isSelected = !segment
        switchFragment(if (segment) segmentFragment else fullTextFragment)

    }


    private fun switchFragment(target: Fragment) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Every attached fragment is hidden, including the target, which the next line then shows
        // or adds.
        fm.fragments.forEach { ft.hide(it) }
        // The tag is the class name, which matches the lookups in segmentFragment and
        // fullTextFragment.
        if (target.isAdded) ft.show(target) else ft.add(R.id.akb, target, target.javaClass.name)
        // Commits even after state has been saved, in which case this switch may not survive a
        // restore.
        ft.commitAllowingStateLoss()
    }
}

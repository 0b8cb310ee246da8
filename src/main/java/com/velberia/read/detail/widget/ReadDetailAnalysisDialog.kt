/*
 * Shows a bottom floating layer that renders a mixed list of item models, with each item drawn by
 * the view binder registered for its model class. getLayoutView assigns binding and initView reads
 * it, so initView depends on getLayoutView having run first. onResume sets the window animation
 * style half a second after the layer resumes, and onStop clears it again, so the style is only in
 * place while the layer is resumed. Dismissal is passed on to an optional listener set from
 * outside.
 */
package com.velberia.read.detail.widget

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer
import com.velberia.read.adapter.ReadDetailAdapter
import com.velberia.read.adapter.ReadDetailItemViewBinder
import com.velberia.read.adapter.ReadDetailListAdapter
import com.velberia.read.databinding.DialogReadDetailAnalysisLayoutBinding
import com.velberia.read.detail.binder.ReadDetailAnalysisContentHolder
import com.velberia.read.detail.binder.ReadDetailAnalysisContentViewBinder
import com.velberia.read.detail.binder.ReadDetailAnalysisSourceHolder
import com.velberia.read.detail.binder.ReadDetailAnalysisSourceViewBinder
import com.velberia.read.detail.binder.ReadDetailAnalysisTitleHolder
import com.velberia.read.detail.binder.ReadDetailAnalysisTitleViewBinder
import com.velberia.read.detail.binder.ReadDetailThinkImageResultHolder
import com.velberia.read.detail.binder.ReadDetailThinkImageResultViewBinder
import com.velberia.read.detail.model.ReadDetailAnalysisContentModel
import com.velberia.read.detail.model.ReadDetailAnalysisSourceModel
import com.velberia.read.detail.model.ReadDetailAnalysisTitleModel
import com.velberia.read.detail.model.ReadDetailThinkImageResultModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReadDetailAnalysisDialog(private val list: List<Any>) : BaseBottomFloatingLayer() {

    private lateinit var binding: DialogReadDetailAnalysisLayoutBinding

    var listener: DialogInterface.OnDismissListener? = null

    override fun getTitle(): String {
        return "难句分析"
    }

    override fun getLayoutView(inflater: LayoutInflater): View {
        binding = DialogReadDetailAnalysisLayoutBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun initView(contentView: View) {
        // Each binder is keyed by its modelClass in a linked map, so insertion order is kept and a
        // later binder with the same modelClass would replace an earlier one.
        val viewBinderMap = linkedMapOf<Class<*>, ReadDetailItemViewBinder<*, *>>()
        ReadDetailThinkImageResultViewBinder().let {
            viewBinderMap[it.modelClass] = it
        }
        ReadDetailAnalysisTitleViewBinder().let {
            viewBinderMap[it.modelClass] = it
        }
        ReadDetailAnalysisSourceViewBinder().let {
            viewBinderMap[it.modelClass] = it
        }
        ReadDetailAnalysisContentViewBinder().let {
            viewBinderMap[it.modelClass] = it
        }
        // The adapter picks a binder for each item in the list by looking the item's class up in
        // this map.
        val adapter: ReadDetailListAdapter<Any, RecyclerView.ViewHolder> = ReadDetailAdapter(viewBinderMap)
        // The list from the constructor is submitted once, and nothing in this class submits a new
        // one.
        adapter.submitList(list)
        binding.rvReadDetailAnalysis.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // lifecycleScope cancels the coroutine when the lifecycle is destroyed, so if that happens
        // within the 500 ms the style is never set.
        lifecycleScope.launch {
            // Window animations are only applied after a short delay
            delay(500)
            dialog?.window?.setWindowAnimations(R.style.fj)
        }
    }

    override fun onStop() {
        super.onStop()
        // Resetting to 0 removes the animation style while stopped; the next onResume sets it
        // again after the delay.
        dialog?.window?.setWindowAnimations(0)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal; a null listener is simply skipped.
        listener?.onDismiss(dialog)
    }
}

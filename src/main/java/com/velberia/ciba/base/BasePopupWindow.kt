/*
 * Base popup window that inflates a data-binding layout in its constructor, sets it as content,
 * converts positive dp sizes to pixels, and dismisses on touches outside. Its coroutine scope runs
 * on the main dispatcher under a SupervisorJob, so one failing child does not cancel the others.
 * Dismissal cancels that job and swaps in a fresh one before calling onDismiss. Subclasses hook in
 * through initView and onDismiss.
 */
package com.velberia.ciba.base

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.velberia.ciba.base.utils.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

abstract class BasePopupWindow<B : ViewDataBinding>(
    mContext: Context,
    layoutResId: Int,
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) : PopupWindow(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private var job = SupervisorJob()

    protected lateinit var binding: B

    val popHeight: Int
        get() {
            // Measuring with spec 0 (unspecified mode) gives the content's natural size whatever
            // width and height the popup was given, which is useful before showing it.
            binding.root.measure(0, 0)
            return binding.root.measuredHeight
        }

    val popWidth: Int
        get() {
            binding.root.measure(0, 0)
            return binding.root.measuredWidth
        }

    init {
        //父布局
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), layoutResId, null, false)
        contentView = binding.root
        //宽与高
        setWidth(if (width > 0) CommonUtils.dp2px(mContext, width).toInt() else width)
        setHeight(if (height > 0) CommonUtils.dp2px(mContext, height).toInt() else height)
        //设置popupWindow各相关属性
        setOutsideTouchable(true)
        setFocusable(true)
        //点击外部时关闭
        setTouchInterceptor { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                dismiss()
                return@setTouchInterceptor true
            }
            false
        }
        //关闭后取消协程并回调 onDismiss
        setOnDismissListener {
            // Cancelling here means coroutines launched from this popup stop on dismiss; a new
            // job is made at once, so launches after the popup is shown again still run.
            job.cancel()
            job = SupervisorJob()
            onDismiss()
        }

        //初始化popup window
        initView()
    }

    open fun initView() {}

    open fun onDismiss() {}

    /**
     * 设置背景透明度
     */
    fun setBackgroundAlpha(window: Window, alpha: Float = 0.4f) {
        val params = window.attributes
        params.alpha = alpha
        // Reassigning the attributes is what makes the window apply the new alpha.
        window.attributes = params
    }
}

/*
 * Base AlertDialog that inflates its data-binding layout once in onCreate and sizes its window on
 * every onStart. It is a main-dispatcher coroutine scope whose Job is cancelled in dismiss and
 * replaced in onStart when inactive, so each showing gets a fresh job. Subclasses supply the
 * layout, the background drawable and the width and height in dp. handlerWindow runs last for
 * further window changes, and marginHorizontal can be called from it.
 */
package com.velberia.ciba.base

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.velberia.R
import com.velberia.ciba.base.utils.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class BaseDialog<T : ViewDataBinding> @JvmOverloads constructor(context: Context,
                                                                         themeResId: Int = R.style.fc)
    : AlertDialog(context, themeResId),
    CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    lateinit var binding: T
    private lateinit var job: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResourceId(), null, false);
        setContentView(binding.root)
        initView()
    }


    override fun dismiss() {
        // Cancels the job after the dialog is dismissed; a later show does not run onCreate again,
        // so onStart creates a new job when the dialog is shown again.
        super.dismiss()
        // The isInitialized check keeps a dismiss before onCreate ever ran from throwing on the
        // uninitialized job.
        if (::job.isInitialized) job.cancel()
    }


    override fun onStart() {
        super.onStart()
        // Relies on onCreate having run before the first onStart, since job is lateinit.
        if (!job.isActive) job = Job()
        var window = window
        window?.let {
            window.setBackgroundDrawableResource(dialogBackgroundResId())
        }

        // A positive value is treated as dp and converted to pixels. Zero or negative values pass
        // through unchanged, so the layout constants -1 (MATCH_PARENT) and -2 (WRAP_CONTENT) work
        // as given.
        val w = if (getLayoutWidthDp() > 0) {
            CommonUtils.dp2px(context, getLayoutWidthDp()).toInt()
        } else {
            getLayoutWidthDp()
        }

        val h = if (getLayoutHeightDp() > 0) {
            CommonUtils.dp2px(context, getLayoutHeightDp()).toInt()
        } else {
            getLayoutHeightDp()
        }
        window?.setLayout(w, h)
        window?.let { handlerWindow(it) }
    }

    abstract fun initView()
    protected abstract fun getLayoutResourceId(): Int
    @DrawableRes
    abstract fun dialogBackgroundResId(): Int
    /**
     * dp
     */
    protected abstract fun getLayoutWidthDp(): Int

    /**
     * dp
     */
    protected abstract fun getLayoutHeightDp(): Int

    open fun handlerWindow(window: Window) {}
    fun marginHorizontal(window: Window, marginDp: Int) {
        try {
            val layoutParams = window.attributes
            val displayMetrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val sreenWidth = displayMetrics.widthPixels
            // Uses the shorter screen side so the width matches portrait in either orientation.
            // Example: on a 1080x2340 display at density 3, marginDp 16 gives 1080 - 2*48 = 984
            // px.
            val width = sreenWidth.coerceAtMost(displayMetrics.heightPixels)
            layoutParams.width = width - 2 * CommonUtils.dp2px(
                context,
                marginDp
            ).toInt()
            window.attributes = layoutParams
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}

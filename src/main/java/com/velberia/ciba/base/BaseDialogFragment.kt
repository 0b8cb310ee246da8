/*
 * Base dialog that inflates a data-binding layout, picks a window style in onCreate, and sizes the
 * window in onStart from dp values a subclass supplies. The lifecycle order matters: onCreate
 * creates the coroutine job and sets the style, onCreateView assigns binding, onViewCreated calls
 * initializeViews, and onDestroyView unbinds and cancels the job. Coroutines launched in this
 * scope run on the main dispatcher and are cancelled when the view is destroyed.
 */
package com.velberia.ciba.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.velberia.R
import com.velberia.ciba.base.utils.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class BaseDialogFragment<T : ViewDataBinding> : DialogFragment(), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private lateinit var job: Job
    lateinit var binding: T
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
        // The return value picks the style: -1 hands styling to setDialogStyle, 1 uses g3, and
        // anything else, including the default 0, uses fd.
        val custom = customAni()
        if (custom != -1) {
            when (custom) {
                1 -> setStyle(STYLE_NORMAL, R.style.g3)
                else -> setStyle(STYLE_NORMAL, R.style.fd)
            }
        } else {
            setDialogStyle()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            layoutResourceId,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()
    }

    protected open fun customAni(): Int {
        return 0
    }

    protected open fun initializeViews() {}

    /**
     * Called from onCreate only when customAni returns -1, so with the default customAni this hook
     * never runs.
     */
    protected open fun setDialogStyle() {}
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Positive values are dp and become pixels; zero or negative values such as
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2) go to setLayout unchanged.
            val w = if (layoutWidthDp > 0) {
                CommonUtils.dp2px(requireContext(), layoutWidthDp).toInt()
            } else {
                layoutWidthDp
            }

            val h = if (layoutHeightDp > 0) {
                CommonUtils.dp2px(requireContext(), layoutHeightDp).toInt()
            } else {
                layoutHeightDp
            }

            setLayout(w, h)
            if(isGravityBottom){
                setGravity(Gravity.BOTTOM)
            }
            setDimAmount(0.4f)
        }
    }

    protected open val isGravityBottom: Boolean
        get() = false

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
        // Cancelling the job stops any coroutine launched through this fragment's scope once its
        // view is gone.
        job.cancel()
    }

    /**
     * 布局资源 id
     */
    @get:LayoutRes
    protected abstract val layoutResourceId: Int

    protected abstract val layoutWidthDp: Int
    protected abstract val layoutHeightDp: Int
}

/*
 * Shows a full-width, centered, dimmed dialog with a progress view that spins until dismissed. The
 * caller shows and dismisses the fragment. onCreateView inflates the layout and starts the looping
 * animation. onStart styles the window, which exists by then. dismiss cancels the animation.
 * Touches outside do not close it, but it stays cancelable by back because only
 * setCanceledOnTouchOutside is changed.
 */
package com.velberia.glossary.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.DialogFragment

import com.velberia.R
import com.velberia.databinding.DialogExportConvertLoadingBinding

/**
 * 导出转换加载弹框
 */
class ExportConvertLoadingDialog : DialogFragment() {

    private lateinit var animation: Animation

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogExportConvertLoadingBinding.inflate(inflater,container,false)
        // The animation is reloaded each time the view is created. The infinite RESTART repeat
        // makes it loop from the start until it is cancelled.
        animation = AnimationUtils.loadAnimation(context, R.anim.ap)
        animation.repeatMode = Animation.RESTART
        animation.repeatCount = Animation.INFINITE
        binding.progress.startAnimation(animation)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog and its window have been created for a shown dialog fragment, so
        // the non-null assertions hold here.
        val dialog = dialog!!
        val window: Window = dialog.window!!
        val params: WindowManager.LayoutParams = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.CENTER
        // Dims the content behind the dialog to 60 percent.
        params.dimAmount = 0.6f //设置黑暗度
        window.attributes = params
        dialog?.setCanceledOnTouchOutside(false)
        // A transparent background removes the default dialog frame, so only the inflated layout
        // is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun dismiss() {
        super.dismiss()
        // Stops the endless animation. The animation is set in onCreateView, so it may not exist
        // yet when dismiss is called.
        if (::animation.isInitialized) animation.cancel()
    }
}

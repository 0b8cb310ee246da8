/*
 * Shows a full-width, centred modal dialog whose progress view loops an animation. The animation
 * starts when the view is inflated, the window is styled in onStart once the dialog exists, and
 * dismiss cancels the animation.
 */
package com.velberia.proofread.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import com.velberia.R
import com.velberia.proofread.databinding.DialogLoadingBinding

class LoadingDialog : DialogFragment() {

    private lateinit var animation: Animation

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogLoadingBinding.inflate(inflater, container, false)
        animation = AnimationUtils.loadAnimation(context, R.anim.ay)
        // With RESTART and INFINITE the animation jumps back to its first frame and loops until
        // dismiss cancels it.
        animation.repeatMode = Animation.RESTART
        animation.repeatCount = Animation.INFINITE
        binding.progress.startAnimation(animation)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by the time onStart runs, so its attributes are set here; the
        // !! calls throw if either the dialog or its window is null.
        val dialog = this.dialog!!
        val window = dialog.window!!
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.CENTER

        // Dims what lies behind to 60 percent; the transparent background below leaves only the
        // layout itself visible.
        layoutParams.dimAmount = 0.6f
        window.attributes = layoutParams
        this.dialog?.setCanceledOnTouchOutside(false)
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun dismiss() {
        super.dismiss()
        // Stops the infinite animation; it is initialised only in onCreateView, so it is
        // cancelled only once the view has been created.
        if (::animation.isInitialized) animation.cancel()
    }
}

package com.velberia.ciba.ocr.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velberia.ciba.base.utils.SpUtils

/**
 * First-use guide of the photo translation result, shown once: step one points at the
 * "translation detail" button, step two at the split button. A tap anywhere on the guide layer
 * goes to the next step; after the last one the guide is marked shown and finishCb runs.
 */
class OcrGuideHelper(
    private val ivGuideDetail: ImageView,
    private val ivGuideSplitArrow: ImageView,
    private val ivGuideSplitPic: ImageView,
    private val flGuide: FrameLayout
) {

    private var finishCb: () -> Unit = {}
    private var step = 0

    fun addFinishCb(cb: () -> Unit) {
        finishCb = cb
    }

    fun checkAndShowGuide(detailTarget: View, splitTarget: View) {
        // Once the flag is stored, calls return at once and finishCb never runs.
        if (SpUtils.getValue("ocr_first_translate_guide_shown", false)) {
            return
        }
        // Reset so that a repeat call starts again at step one.
        step = 0
        flGuide.visibility = View.VISIBLE
        showDetailStep(detailTarget)
        // The first tap shows the split step; any later tap finishes.
        flGuide.setOnClickListener {
            step++
            if (step == 1) {
                showSplitStep(splitTarget)
            } else {
                finish()
            }
        }
    }

    private fun showDetailStep(target: View) {
        ivGuideDetail.visibility = View.VISIBLE
        ivGuideSplitArrow.visibility = View.GONE
        ivGuideSplitPic.visibility = View.GONE
        // Placed once the layer is laid out, just above the button it points at.
        flGuide.post {
            // For example, a target top at 900 in the layer and an image 200 tall give 700. Values
            // are kept at 0 or more so the image stays inside the top edge.
            val y = topIn(target) - ivGuideDetail.height
            ivGuideDetail.translationY = y.coerceAtLeast(0f)
        }
    }

    private fun showSplitStep(target: View) {
        ivGuideDetail.visibility = View.GONE
        ivGuideSplitArrow.visibility = View.VISIBLE
        ivGuideSplitPic.visibility = View.VISIBLE
        flGuide.post {
            val arrowY = topIn(target) - ivGuideSplitArrow.height
            ivGuideSplitArrow.translationY = arrowY.coerceAtLeast(0f)
            // The picture sits directly above the arrow.
            ivGuideSplitPic.translationY = (arrowY - ivGuideSplitPic.height).coerceAtLeast(0f)
        }
    }

    private fun finish() {
        flGuide.visibility = View.GONE
        // Removed so that extra taps after finishing cannot run finishCb again.
        flGuide.setOnClickListener(null)
        SpUtils.putValue("ocr_first_translate_guide_shown", true)
        finishCb()
    }

    /** The target's top in the guide layer's coordinates. */
    private fun topIn(target: View): Float {
        val targetLocation = IntArray(2)
        val layerLocation = IntArray(2)
        target.getLocationOnScreen(targetLocation)
        flGuide.getLocationOnScreen(layerLocation)
        // Uses screen positions, so the result holds however deeply either view is nested.
        return (targetLocation[1] - layerLocation[1]).toFloat()
    }
}

/*
 * Builds a listener that copies zoom, pan and double-tap gestures from one ZoomImageView onto
 * another of a different size. Every gesture coordinate is multiplied by the ratio of the target's
 * width and height to the source's. Each callback does nothing while either view has zero width,
 * which happens before layout.
 */
package com.velberia.ciba.ocr.utils

import android.graphics.Matrix

import com.velberia.ciba.ocr.view.ZoomImageView

object ZoomImgUtil {
    /**
     * sourceView's current size is read at each callback, so the ratio follows later resizes.
     */
    fun createSyncListener(
        sourceView: ZoomImageView,
        targetView: ZoomImageView
    ): ZoomImageView.SyncListener {


        return object : ZoomImageView.SyncListener {
            override fun onScaleSync(scaleFactor: Float, focusX: Float, focusY: Float) {
                if (sourceView.width == 0 || targetView.width == 0) {
                    return
                }
                // Example: a source 1080 wide and a target 540 wide give a ratio of 0.5, so a
                // focus at x=400 becomes x=200 on the target.
                val scaleRatioX = targetView.width / sourceView.width.toFloat()
                val scaleRatioY = targetView.height / sourceView.height.toFloat()

                val targetFocusX = focusX * scaleRatioX
                val targetFocusY = focusY * scaleRatioY

                targetView.applyScaleSync(scaleFactor, targetFocusX, targetFocusY)
            }

            override fun onTranslateSync(translationX: Float, translationY: Float) {
                if (sourceView.width == 0 || targetView.width == 0) {
                    return
                }
                val scaleRatioX = targetView.width / sourceView.width.toFloat()
                val scaleRatioY = targetView.height / sourceView.height.toFloat()

                // Pan amounts are scaled the same way, so a 100 px drag on the source moves the
                // target 50 px at ratio 0.5.
                val targetTranslateX = translationX * scaleRatioX
                val targetTranslateY = translationY * scaleRatioY

                targetView.applyTranslateSync(targetTranslateX, targetTranslateY)
            }

            override fun onDoubleTapSync(scale: Float, focusX: Float, focusY: Float) {
                if (sourceView.width == 0 || targetView.width == 0) {
                    return
                }
                val scaleRatioX = targetView.width / sourceView.width.toFloat()
                val scaleRatioY = targetView.height / sourceView.height.toFloat()

                val targetFocusX = focusX * scaleRatioX
                val targetFocusY = focusY * scaleRatioY

                // The scale value passes through unchanged; only the focus point is scaled.
                targetView.applyDoubleTapSync(scale, targetFocusX, targetFocusY)
            }

            override fun onMatrixSync(matrix: Matrix) {
                if (sourceView.width == 0 || targetView.width == 0) {
                    return
                }
                val scaleRatioX =
                    if (sourceView.width > 0 && targetView.width > 0) targetView.width / sourceView.width.toFloat() else 1.0f
                // A zero height falls back to a ratio of 1, leaving the y translation unchanged.
                val scaleRatioY =
                    if (sourceView.height > 0 && targetView.height > 0) targetView.height / sourceView.height.toFloat() else 1.0f

                val values = FloatArray(9)
                matrix.getValues(values)

                // A fresh matrix is built so the caller's matrix is left unchanged.
                val targetMatrix = Matrix()
                targetMatrix.setValues(values)

                val translationX = values[Matrix.MTRANS_X]
                val translationY = values[Matrix.MTRANS_Y]
                // Scale and skew are kept and only the translation is rescaled. Example: MTRANS_X
                // 100 at ratio 0.5 posts -50, so the target's x translation becomes 50.
                targetMatrix.postTranslate(
                    translationX * scaleRatioX - translationX,
                    translationY * scaleRatioY - translationY
                )


                targetView.applyMatrixSync(targetMatrix)

            }
        }
    }
}

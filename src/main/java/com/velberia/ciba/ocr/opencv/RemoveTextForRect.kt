/*
 * Erases text inside given rectangles of a bitmap with OpenCV inpainting. The public removeText
 * makes a 3-channel Mat and a gray copy. For each in-bounds rectangle, the private overload builds
 * a text mask from the gray region and inpaints the color submat, which writes into the full
 * image. The result is copied back into the same bitmap, which is also returned.
 */
package com.velberia.ciba.ocr.opencv

import android.graphics.Bitmap
import android.graphics.RectF
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.opencv.photo.Photo
import kotlin.math.abs

object RemoveTextForRect {

    /**
     * The passed bitmap itself is overwritten and returned.
     */
    fun removeText(bitmap: Bitmap, rectArray: Array<RectF>): Bitmap {
        val cvImage = Mat()
        Utils.bitmapToMat(bitmap, cvImage)
        //去掉透明通道
        val cvImage2 = Mat()
        Imgproc.cvtColor(cvImage, cvImage2, Imgproc.COLOR_RGBA2RGB)

        //转换为灰度图
        val gray = Mat()
        Imgproc.cvtColor(cvImage2, gray, Imgproc.COLOR_BGR2GRAY)
        for (rectF in rectArray) {
            // Rectangles with a negative origin or size are skipped.
            if (rectF.left < 0f || rectF.top < 0f || rectF.width() < 0f || rectF.height() < 0f) {
                continue
            }
            // Rectangles past the edge are skipped; e.g. left 90 and width 20 on a 100-pixel-wide
            // bitmap give 110 > 100.
            if ((rectF.left + rectF.width()) > bitmap.width ||
                (rectF.top + rectF.height()) > bitmap.height) {
                continue
            }
            // Float edges are truncated toward zero.
            val rect = Rect(rectF.left.toInt(), rectF.top.toInt(), rectF.width().toInt(), rectF.height().toInt())
            removeText(cvImage2, gray, rect)
        }
        Utils.matToBitmap(cvImage2, bitmap)
        return bitmap
    }

    private fun removeText(cvImage: Mat, grayImage: Mat, rect: Rect) {
        val regionColor = cvImage.submat(rect)
        val regionGray = grayImage.submat(rect)
        //OTSU反向二值化
        val binary = Mat()
        // The inverted Otsu mask marks pixels darker than the threshold, and the normal one marks
        // lighter pixels, so one of them covers the text.
        Imgproc.threshold(regionGray, binary, 0.0, 255.0, Imgproc.THRESH_OTSU + Imgproc.THRESH_BINARY_INV)
        //OTSU二值化
        val localThresh = Mat()
        Imgproc.threshold(regionGray, localThresh, 0.0, 255.0, Imgproc.THRESH_OTSU + Imgproc.THRESH_BINARY)
        //计算反向二值化区域的平均颜色
        val textColor1 = Core.mean(regionColor, binary)
        val int1 = intArrayOf(textColor1.`val`[0].toInt(), textColor1.`val`[1].toInt(), textColor1.`val`[2].toInt())
        //计算二值化区域的平均颜色
        val textColor2 = Core.mean(regionColor, localThresh)
        val int2 = intArrayOf(textColor2.`val`[0].toInt(), textColor2.`val`[1].toInt(), textColor2.`val`[2].toInt())
        val bgColor = Core.mean(regionColor)
        val int3 = intArrayOf(bgColor.`val`[0].toInt(), bgColor.`val`[1].toInt(), bgColor.`val`[2].toInt())
        //采用颜色相差大的阈值图像作为掩膜
        val value1 = abs(int1.sum() - int3.sum())
        val value2 = abs(int2.sum() - int3.sum())
        val mask = if (value1 >= value2) {
            binary
        } else {
            localThresh
        }
        // A 5x5 kernel dilated 4 times grows the mask about 8 pixels per side.
        val structShape = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(5.0, 5.0))
        //对掩膜图像进行膨胀
        Imgproc.dilate(mask, mask, structShape, Point(-1.0, -1.0), 4)
        // Telea inpainting with radius 3 refills the masked pixels in place.
        Photo.inpaint(regionColor, mask, regionColor, 3.0, Photo.INPAINT_TELEA)
    }
}

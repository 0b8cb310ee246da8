/*
 * Wraps a native MobileOCR engine to read the text line under a tapped point. The constructor
 * loads the engine only when the library file's MD5 matches the value stored in SpUtils. On a
 * mismatch or link error it finishes an Activity context, deletes the module directory and shows a
 * toast. syncProcess hit-tests the detected boxes with isInQuadrangle, retrying once with the
 * point shifted up, then recognizes the chosen box into a JSON string. After close, or after a
 * failed load, detection yields null, so every result has code 0.
 */
package com.velberia.ciba.ocr.ocr

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.MD5Calculator
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.wps.ai.MobileOCR.MobileOCR
import com.wps.ai.MobileOCR.OCRect
import java.io.File
import kotlin.math.abs
import org.json.JSONObject

class OcrRunner(context: Context) {
    /**
     * Set to null by close, which makes every later syncProcess call return code 0.
     */
    var mobileOCR: MobileOCR? = null
        private set

    init {
        mobileOCR = MobileOCR()
        try {
            val libFilePath = OcrUtils.getLibFilePath(context)
            val ocrMD5Sp = SpUtils.getValue("libMobileOCR_MD5", "")
            val ocrMD5 = MD5Calculator.getFileMD5(File(libFilePath))
            KLog.d("ocrMD5Sp = $ocrMD5Sp    ocrMD5 = $ocrMD5")
            // 仅当库文件与解压时记录的 MD5 一致时才加载，否则删除模块目录
            if (ocrMD5Sp == ocrMD5) {
                // The native library is loaded from the verified path before the detection and
                // recognition model files are passed to the engine.
                MobileOCR.dynamicLoadLibrary(context, libFilePath)

                mobileOCR?.loadDetect(
                    OcrUtils.getEastFilePath(context)
                )
                mobileOCR?.loadRecognize(
                    OcrUtils.getCrnnFilePath(context),
                    OcrUtils.getCharFilePath(context)
                )
            } else {
                if (context is Activity){
                    context.finish()
                }
                File(OcrUtils.getLibDirPath(context)).deleteRecursively()
                KToast.show(context, "文字识别模块加载失败，请重试")
            }

        } catch (e: UnsatisfiedLinkError) {
            // 加载异常时只能移除文件，重试即可
            if (context is Activity){
                context.finish()
            }
            val libDirPath = OcrUtils.getLibDirPath(context)
            File(libDirPath).deleteRecursively()
            KToast.show(context, "文字识别模块加载失败，请重试")
        }

    }

    fun close() {
        mobileOCR = null
    }

    fun syncProcess(bitmap: Bitmap, point: Point): String {
        var targetRect: OCRect? = null
        val result = JSONObject()
        var body = ""
        val detect = this.mobileOCR?.detect(bitmap)
        if (detect != null) {
            for (rect in detect) {
                val points = rect.points
                // Each box holds eight floats as x,y pairs, read here as left-top, right-top,
                // left-bottom, right-bottom.
                val leftTop = Point(points[0].toInt(), points[1].toInt())
                val rightTop = Point(points[2].toInt(), points[3].toInt())
                val rightBottom = Point(points[6].toInt(), points[7].toInt())
                val leftBottom = Point(points[4].toInt(), points[5].toInt())
                val inQuadrangle = isInQuadrangle(leftTop, rightTop, rightBottom, leftBottom, point)
                if (inQuadrangle) {
                    targetRect = rect
                    break
                }
            }
        }
        if (targetRect == null && !detect.isNullOrEmpty()) {
            // Second pass moves the caller's Point up by half the first box's right-edge height,
            // for example points[7]=120 and points[3]=80 give a 20 px shift; the changed x and y
            // persist after the call.
            point.y -= (abs(detect[0].points[7] - detect[0].points[3])
                .toInt()) / 2
            for (rect in detect) {
                val points = rect.points
                val leftTop = Point(points[0].toInt(), points[1].toInt())
                val rightTop = Point(points[2].toInt(), points[3].toInt())
                val rightBottom = Point(points[6].toInt(), points[7].toInt())
                val leftBottom = Point(points[4].toInt(), points[5].toInt())
                val inQuadrangle =
                    isInQuadrangle(leftTop, rightTop, rightBottom, leftBottom, point)
                if (inQuadrangle) {
                    targetRect = rect
                    break
                }
            }
        }

        // No box contains the point, even after the shift, so the result is code 0 with empty text
        // and index 0.
        if (targetRect == null) {
            result.put("code", 0)
            result.put("ocrResultText", "")
            result.put("ocrResultIndex", 0)
        } else {
            // One-element out array that recognize fills; its value becomes ocrResultIndex.
            val intArrayOf = intArrayOf(0)
            val recognize = this.mobileOCR?.recognize(
                bitmap,
                targetRect,
                point.x,
                intArrayOf
            )
            // Only the first returned string is used.
            if (recognize != null && recognize.isNotEmpty()) {
                body = recognize[0]
                result.put("code", 1)
                result.put("ocrResultText", body)
                result.put("ocrResultIndex", intArrayOf[0])
            } else {
                result.put("code", 0)
                result.put("ocrResultText", body)
                result.put("ocrResultIndex", 0)
            }
        }
        return result.toString()
    }


    /**
     * Joining p to each edge gives four triangles whose areas sum to the quadrangle's area only
     * when p lies inside a convex quadrangle. For a 10x10 square with p at its center, 4×25 equals
     * 100, so the result is true. The match allows a 0.1% tolerance. A zero-area quadrangle never
     * matches, because the comparison is strict.
     */
    fun isInQuadrangle(a: Point, b: Point, c: Point, d: Point, p: Point): Boolean {
        val allTriangleArea =
            triangleArea(a, b, p) + triangleArea(b, c, p) + triangleArea(c, d, p) + triangleArea(
                d,
                a,
                p
            )
        val quadrangleArea = triangleArea(a, b, c) + triangleArea(c, d, a)
        return abs(allTriangleArea - quadrangleArea) < quadrangleArea * 0.001
    }

    // 求三角形的面积
    private fun triangleArea(a: Point, b: Point, c: Point): Float {
        // Shoelace formula on integer coordinates, halved; abs removes the winding order, for
        // example (0,0),(4,0),(0,3) gives 12/2 = 6.
        return abs(
            ((a.x * b.y + b.x * c.y + c.x * a.y) - (b.x * a.y + c.x * b.y + a.x * c.y)) / 2.0
        ).toFloat()
    }
}

/*
 * Wraps the MobileOCR engine. The constructor loads the native library and then the detection and
 * recognition models from paths supplied by OcrUtils. syncProcess detects text regions as
 * quadrilaterals and picks the first one containing the tap point, retrying once with the point
 * moved up. It then recognises text in that region and reports the text and the tapped character
 * index as JSON. Ocr calls syncProcess under a lock.
 */
package com.velberia.ciba.ocr

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import com.velberia.ciba.ui.library.toast.KToast
import com.wps.ai.MobileOCR.MobileOCR
import com.wps.ai.MobileOCR.OCRect
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs

internal class OcrRunner(private val context: Context) {
    /**
     * Nullable so close can drop it; after that the safe calls in syncProcess yield null and the
     * result has code 0.
     */
    var mobileOCR: MobileOCR? = MobileOCR()

    init {
        try {
            // The native library is loaded first so the model-loading calls that follow can run.
            MobileOCR.dynamicLoadLibrary(context, OcrUtils.getLibFilePath(context))
            mobileOCR?.loadDetect(OcrUtils.getEastFilePath(context))
            mobileOCR?.loadRecognize(OcrUtils.getCrnnFilePath(context), OcrUtils.getCharFilePath(context))
        } catch (error: UnsatisfiedLinkError) {
            (context as? Activity)?.finish()
            // On a link failure, the current Activity is finished if the context is one. The
            // library directory is deleted and a toast asks the user to retry.
            File(OcrUtils.getLibDirPath(context)).deleteRecursively()
            KToast.show(context, "文字识别模块加载失败，请重试")
        }
    }

    fun syncProcess(bitmap: Bitmap, point: Point): String {
        //检测文字区域坐标
        val ocrectArray: Array<OCRect>? = mobileOCR?.detect(bitmap)
        var target: OCRect? = null

        if (ocrectArray != null) {
            for (ocrect in ocrectArray) {
                // Each region holds four corners as x,y pairs. isInQuadrangle walks a, b, c, d as
                // consecutive corners, so points[6..7] is used as the corner after points[2..3].
                val a = Point(ocrect.points[0].toInt(), ocrect.points[1].toInt())
                val b = Point(ocrect.points[2].toInt(), ocrect.points[3].toInt())
                val c = Point(ocrect.points[6].toInt(), ocrect.points[7].toInt())
                val d = Point(ocrect.points[4].toInt(), ocrect.points[5].toInt())

                // The first region containing the point wins; later overlapping regions are
                // ignored.
                if (isInQuadrangle(a, b, c, d, point)) {
                    target = ocrect
                    break
                }
            }
        }

        // Nothing hit: retry with the point moved up by half the first region's height
        if (target == null && ocrectArray != null && ocrectArray.isNotEmpty()) {
            // Moves the caller's point up by half the first region's height, e.g. |120 - 80| / 2 =
            // 20 pixels. Only y changes, so the x passed to recognize stays the same.
            point.y -= (abs(ocrectArray[0].points[7] - ocrectArray[0].points[3]) / 2).toInt()
            for (ocrect in ocrectArray) {
                val a = Point(ocrect.points[0].toInt(), ocrect.points[1].toInt())
                val b = Point(ocrect.points[2].toInt(), ocrect.points[3].toInt())
                val c = Point(ocrect.points[6].toInt(), ocrect.points[7].toInt())
                val d = Point(ocrect.points[4].toInt(), ocrect.points[5].toInt())

                if (isInQuadrangle(a, b, c, d, point)) {
                    target = ocrect
                    break
                }
            }
        }

        //点击点和识别出的区域对应
        val jsonObject = JSONObject()
        var ocrResultText: String? = ""
        var ocrResultCode = 0
        var ocrResultIndex = 0
        if (target != null) {
            // A one-element array that recognize fills as an out-parameter with the character
            // position inside recognize[0].
            val index = intArrayOf(0)

            //识别出对应的 word
            val recognize: Array<String>? = mobileOCR?.recognize(bitmap, target, point.x, index)
            if (recognize != null && recognize.isNotEmpty()) {
                ocrResultText = recognize[0]
                ocrResultIndex = index[0]
                ocrResultCode = 1
            }
        }
        // When no region contains the point, or recognition returns nothing, the result is code 0,
        // empty text and index 0.
        jsonObject.put("code", ocrResultCode)
        jsonObject.put("ocrResultText", ocrResultText)
        jsonObject.put("ocrResultIndex", ocrResultIndex)
        return jsonObject.toString()
    }

    /**
     * Drops the engine; any later syncProcess on this runner returns code 0.
     */
    fun close() {
        mobileOCR = null
    }

    private fun saveBitmap(context: Context, bitmap: Bitmap) {
        // Writes a JPEG at quality 80 named by the current millisecond time into external cache.
        val file = File(context.externalCacheDir?.absolutePath, "${System.currentTimeMillis()}.jpg")
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, FileOutputStream(file))
    }

    /**
     * p is inside when the four triangles it forms with the sides add up to the quad's area. For
     * the square (0,0),(10,0),(10,10),(0,10), p=(5,5) gives 25×4=100, which equals 50+50, so it is
     * inside. p=(15,5) gives 25+25+25+75=150, so it is outside. A zero-area quad never matches,
     * because 0 < 0 is false.
     */
    fun isInQuadrangle(a: Point, b: Point, c: Point, d: Point, p: Point): Boolean {
        //计算 △APB,△BPC,△CPD,△DPA 的面积
        val s1 = triangleArea(a, b, p)
        val s2 = triangleArea(b, c, p)
        val s3 = triangleArea(c, d, p)
        val s4 = triangleArea(d, a, p)
        val p_sum = s1 + s2 + s3 + s4
        //计算 △ABC,△CDA 的面积
        val s5 = triangleArea(a, b, c)
        val s6 = triangleArea(c, d, a)
        val abcd_sum = s5 + s6
        //(允许0.1%误差)
        return abs(p_sum - abcd_sum) < abcd_sum * 0.001
    }

    private fun triangleArea(a: Point, b: Point, c: Point): Float {
        // Shoelace formula: the cross terms are summed as Int, then halved and made absolute.
        return abs((a.x * b.y + b.x * c.y + c.x * a.y - b.x * a.y - c.x * b.y - a.x * c.y) / 2.0).toFloat()
    }

    /**
     * Appends UTF-8 text to a file in external cache, creating the file if needed; an IOException
     * is only printed.
     */
    private fun writeToFile(stringBuffer: String, fileName: String) {
        try {
            val dir = context.externalCacheDir
            val file = File(dir?.absolutePath, fileName)
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream(file, true).use { outputStream ->
                val data =
                    stringBuffer.toByteArray(Charsets.UTF_8)
                outputStream.write(data)
                outputStream.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

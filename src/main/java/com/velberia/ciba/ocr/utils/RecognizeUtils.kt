/*
 * Runs ML Kit text recognition on images, maps tap coordinates to recognized words or to boxes
 * from an ImgTransContentVoList list, and draws outlines and highlights straight into the given
 * bitmaps through Canvas. Recognition results arrive later through Task listeners and callbacks,
 * not as return values, even though the functions are suspend. Tap highlighting depends on state
 * shared across calls: snapshot copies of the first bitmaps seen are painted back before each new
 * highlight, and preClickPath holds the last element outline drawn by findClickText.
 * clearOriginalBitmap must run when the image changes, since snapshots are only taken while the
 * fields are null.
 */
package com.velberia.ciba.ocr.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ocr.data.ImgTransContentVoList
import com.velberia.ciba.ocr.ocr.OcrAppDelegate

object RecognizeUtils {

    private val chineseRecognition: TextRecognizer by lazy {
        TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
    }

    /**
     * Latin-script client with default options, created on first access and shared by every caller
     * of this object.
     */
    val textRecognition: TextRecognizer by lazy {
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    }

    private val dp20 by lazy {
        CommonUtils.dp2px(OcrAppDelegate.getApplicationContext(), 20)
    }

    /**
     * Looks for the word nearest the image centre and cuts it down to its longest run of ASCII
     * letters. If either argument is null, it logs and returns without calling callback. The
     * callback runs only from the success listener.
     */
    suspend fun recognizeTextOnlyOne(
        textRecognition: TextRecognizer?,
        imgTextOnlyOne: InputImage?,
        callback: (String?) -> Unit
    ) {
        if (imgTextOnlyOne == null) {
            KLog.e("RecognizeUtils inputImg is null")
            return
        }
        if (textRecognition == null) {
            KLog.e("RecognizeUtils textRecognition is null")
            return
        }
        val result = textRecognition.process(imgTextOnlyOne)
        result.addOnSuccessListener { visionText: Text ->
            var resultElement: String = ""

            // 计算中心点
            val centerX = imgTextOnlyOne.width / 2
            val centerY = imgTextOnlyOne.height / 2
            // -1 marks that no element has been seen yet; squared distances are never negative, so
            // the first element with a box always wins the first comparison.
            var minFakeDistanceToCenter = -1

            // 遍历所有识别的文本元素并更新最近的那个
            for (block in visionText.textBlocks) {
                for (line in block.lines) {
                    for (element in line.elements) {
                        val boundingBox = element.boundingBox

                        if (boundingBox != null) {
                            val elementCenterX = boundingBox.centerX()
                            val elementCenterY = boundingBox.centerY()
                            // Squared distance keeps the same ordering as true distance without a
                            // square root, e.g. centre (100,50) and element centre (103,54) give
                            // 9+16=25.
                            val fakeDistanceToCenter = distanceToFake(
                                centerX,
                                centerY,
                                elementCenterX,
                                elementCenterY
                            )

                            // 更新最近的元素
                            if (minFakeDistanceToCenter < 0 || fakeDistanceToCenter < minFakeDistanceToCenter) {
                                minFakeDistanceToCenter = fakeDistanceToCenter
                                resultElement = element.text
                            }
                        }
                    }
                }
            }
            KLog.d("resultElement = ${resultElement}")
            // For example "don't!" splits into "don", "t", "", so the callback receives "don".
            resultElement = symbolsString(resultElement)
            callback.invoke(resultElement)
        }.addOnFailureListener { e ->
            e.printStackTrace()
        }.addOnCompleteListener { task ->
        }
    }

    /**
     * Returns the longest piece between runs of non-ASCII-letter characters, keeping the first of
     * equal-length pieces; the symbols value is only logged. Input such as "123" splits into empty
     * pieces and gives "".
     */
    private  fun symbolsString(textString:String):String{
        // 首先，提取所有的符号
        val symbols = textString.filter { !it.isLetter() }

        // 接下来，提取最长的单词
        val words = textString.split(Regex("[^a-zA-Z]+")) // 使用非字母字符作为分隔符
        val longestWord = words.maxByOrNull { it.length }

        KLog.d("Input String: $textString")
        KLog.d("Symbols: $symbols")
        KLog.d("Longest Word: $longestWord")
        return longestWord ?: ""
    }

    /**
     * Passes the Text to callback only when it holds at least one block; an empty result or a
     * failed task yields null. Null arguments return without calling callback.
     */
    suspend fun recognizeTextAll(
        textRecognition: TextRecognizer?,
        inputImg: InputImage?,
        callback: (Text?) -> Unit
    ) {
        if (inputImg == null) {
            KLog.d("RecognizeUtils inputImg is null")
            return
        }
        if (textRecognition == null) {
            KLog.d("RecognizeUtils textRecognition is null")
            return
        }
        val result = textRecognition.process(inputImg)
        result.addOnSuccessListener { visionText ->
            if(visionText.textBlocks != null && visionText.textBlocks.isNotEmpty()) {
                callback.invoke(visionText)
            }else{
                callback.invoke(null)
            }
        }.addOnFailureListener { e ->
            e.printStackTrace()
            callback.invoke(null)
        }.addOnCompleteListener { task ->
        }
    }

    suspend fun recognizeTextAll(
        textRecognition: TextRecognizer?,
        oriBitmap: Bitmap,
        callback: (Text?) -> Unit
    ) {
        // Rotation 0 means the bitmap is read as already upright; a rotated bitmap gives boxes in
        // its own unrotated frame.
        val inputImg = InputImage.fromBitmap(oriBitmap, 0)
        recognizeTextAll(textRecognition,inputImg,callback)
    }

    /**
     * Outline of the element last highlighted by findClickText; drawTextRect resets it so the
     * first tap on freshly outlined text repaints nothing old.
     */
    private var preClickPath:Path? = null;
    /**
     * Strokes a 3 px blue outline around every element that passes isConfidence and returns those
     * texts in block, line, element order. The bitmap is changed in place, so it must be mutable
     * for Canvas.
     */
    suspend fun drawTextRect(
        visionText: Text,
        oriBitmap: Bitmap,
    ):List<String> {
        preClickPath = null
        KLog.d("drawTextRect oriBitmap ${oriBitmap.width}    ${oriBitmap.height} ")
        val canvas = Canvas(oriBitmap)
        val paintColor = "#00BEFF"
        val color = Color.parseColor(paintColor)
        val paint = Paint().apply {
            this.color = color
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 3f
        }
        val list = mutableListOf<String>()

        for (visionBlock in visionText.textBlocks) {
            for (visionLine in visionBlock.lines) {
                for (visionElement in visionLine.elements) {
                    // Elements without corner points are neither drawn nor listed.
                    val point = visionElement.cornerPoints ?: continue

                    if(!isConfidence(visionElement)){
                        continue;
                    }

                    list.add(visionElement.text)

                    // The offsets treat points 0 to 3 as top-left, top-right, bottom-right,
                    // bottom-left and push each 3 px outward, e.g. a top-left corner at (10,20)
                    // becomes (7,17).
                    val path = Path().apply {
                        val m = 3
                        moveTo(point[0].x.toFloat() -m, point[0].y - m.toFloat())
                        lineTo(point[1].x + m.toFloat(), point[1].y - m.toFloat())
                        lineTo(point[2].x + m.toFloat(), point[2].y + m.toFloat())
                        lineTo(point[3].x - m.toFloat(), point[3].y + m.toFloat())
                        close()
                    }
                    canvas.drawPath(path, paint)
                }
            }
        }
        return list
    }

    /**
     * Accepts an element only when its text is non-empty, its language is "en" or "und-Latn", its
     * text is not matched by isNumeric, and its confidence is at least 0.4. So "42" is rejected,
     * and "Hello" at confidence 0.39 is rejected.
     */
    private fun isConfidence(visionElement: Text.Element?): Boolean {
        if(visionElement == null || visionElement.text.isNullOrEmpty()) return false

        KLog.d("isConfidence =  ${visionElement.text}  -- ${visionElement.recognizedLanguage}  -- ${visionElement.confidence}")

        val isEnglish = (visionElement.recognizedLanguage == "en"||visionElement.recognizedLanguage == "und-Latn")
        val isNotNum = !visionElement.text.isNumeric()
        // Written as not-below so a confidence of exactly 0.4 passes.
        val isConfidence = !(visionElement.confidence < 0.4)
        if(isNotNum && isEnglish && isConfidence){
            return true
        }

        return false
    }

    /**
     * Matches strings made only of the listed characters, including the empty string; null gives
     * false. Inside the class, "+-=" is a range from '+' to '=', so characters such as ',', '.',
     * '/', ':', ';' and '<' also match.
     */
    private fun String?.isNumeric(): Boolean {
        val regex = "^[0-9!@#\$%^&*()_+-=\\[\\]{};':\",.<>/?]*\$".toRegex()
        return this?.matches(regex) ?: false
    }

    /**
     * Walks block, then line, then element, testing the tap with isPointInQuadrilateral2, and
     * stops at the first block that contains it even if no line or element does. The Pair is ("",
     * false) on a miss, (cleaned text, true) on a confident element hit, and ("", true) when the
     * hit element fails isConfidence.
     */
    suspend fun findClickText(
        visionText: Text,
        x: Float,
        y: Float,
        oriBitmap: Bitmap,
    ): Pair<String, Boolean> {
        val point = Point(x.toInt(), y.toInt())
        var result: String = ""
        var pointIn = false
        visionText@ for (visionBlock in visionText.textBlocks) {
            val blockPoints = visionBlock.cornerPoints ?: continue
            val point1 = blockPoints[0]
            val point2 = blockPoints[1]
            val point3 = blockPoints[2]
            val point4 = blockPoints[3]
            if (isPointInQuadrilateral2(point1, point2, point3, point4, point)) {
                for (visionLine in visionBlock.lines) {
                    val linePoints = visionLine.cornerPoints ?: continue
                    val point5 = linePoints[0]
                    val point6 = linePoints[1]
                    val point7 = linePoints[2]
                    val point8 = linePoints[3]
                    if (isPointInQuadrilateral2(point5, point6, point7, point8, point)) {
                        for (visionElement in visionLine.elements) {
                            val eleemntPoints = visionElement.cornerPoints ?: continue
                            val point9 = eleemntPoints[0]
                            val point10 = eleemntPoints[1]
                            val point11 = eleemntPoints[2]
                            val point12 = eleemntPoints[3]
                            if (isPointInQuadrilateral2(point9, point10, point11, point12, point)) {

                                // Only confident hits update the text and draw the highlight.
                                // pointIn is still forced to true below, so callers can tell that
                                // a word was touched even when nothing was returned.
                                if(isConfidence(visionElement)) {
                                    result = visionElement.text;
                                    pointIn = visionElement.text.isNotEmpty();
                                    if (pointIn) {
                                        result = removeTrailingSymbols(visionElement.text)
                                    }

                                    drawClickPath(oriBitmap,visionElement)
                                }
                                pointIn = true
                                break@visionText
                            }
                        }
                        break@visionText
                    }
                }
                break@visionText
            }
        }
        return Pair(result, pointIn)
    }

    /**
     * Outlines boxes from the list in 80% opaque blue. Each textBox is read as
     * x0,y0,x1,y1,x2,y2,x3,y3, and entries without exactly 8 values are skipped.
     */
    suspend fun drawTextRectFromContentVoList(
        list: List<ImgTransContentVoList>,
        oriBitmap: Bitmap
    ) {
        val canvas = Canvas(oriBitmap)
        val paintColor = Color.argb(204, 0, 190, 255)
        val paint = Paint().apply {
            this.color = paintColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }

        for (visionElement in list) {
            val point = visionElement.textBox
            if (point.size != 8) {
                continue
            }
            val path = Path().apply {
                val m = 3
                moveTo(point[0].toFloat() - m, point[1] - m.toFloat())
                lineTo(point[2] + m.toFloat(), point[3] - m.toFloat())
                lineTo(point[4] + m.toFloat(), point[5] + m.toFloat())
                lineTo(point[6] - m.toFloat(), point[7] + m.toFloat())
                close()
            }
            canvas.drawPath(path, paint)
        }
    }

    /**
     * Returns the corners, true and the list index of the first box containing the tap, or an
     * empty array, false and -1 when none does. Boxes without 8 values are skipped.
     */
    suspend fun findClickContent(
        list: List<ImgTransContentVoList>,
        x: Float,
        y: Float
    ): Triple<Array<Point>, Boolean, Int> {
        val point = Point(x.toInt(), y.toInt())
        list.forEachIndexed { index, it ->
            val textBox = it.textBox
            if (textBox.size != 8) {
                return@forEachIndexed
            }

            val point1 = Point(textBox[0], textBox[1])
            val point2 = Point(textBox[2], textBox[3])
            val point3 = Point(textBox[4], textBox[5])
            val point4 = Point(textBox[6], textBox[7])

            if (isPointInQuadrilateral2(point1, point2, point3, point4, point)) {
                return Triple(arrayOf(point1, point2, point3, point4), true, index)
            }
        }
        return Triple(arrayOf(), false, -1)
    }

    /**
     * 记录原始 bitmap 状态
     */
    private var originalAiBitmap: Bitmap? = null
    private var originalOriBitmap: Bitmap? = null

    /**
     * Recycles and drops both snapshots; the next drawClickPath then copies whatever bitmaps it
     * receives as the new clean state.
     */
    fun clearOriginalBitmap() {
        originalAiBitmap?.recycle()
        originalOriBitmap?.recycle()
        originalAiBitmap = null
        originalOriBitmap = null
    }

    /**
     * 先用原始 bitmap 恢复 aiImgBitmap 和 oriBitmap，再在两者上绘制点击区域
     */
    fun drawClickPath(aiImgBitmap: Bitmap?, oriBitmap: Bitmap?, elementPoints: Array<Point>) {
        // The first bitmaps seen here define the clean state for all later restores. Both bitmaps
        // must be mutable, and the same size as their snapshots, for the redraw to cover them.
        if (aiImgBitmap == null || oriBitmap == null) {
            KLog.d("drawClickPath error: bitmap is null")
            return
        }

        if(originalAiBitmap == null){
            KLog.d("drawClickPath originalAiBitmap")
            originalAiBitmap = aiImgBitmap.copy(aiImgBitmap.config, true)
        }
        if(originalOriBitmap == null){
            KLog.d("drawClickPath originalOriBitmap")
            originalOriBitmap = oriBitmap.copy(oriBitmap.config, true)
        }

        KLog.d("drawClickPath originalAiBitmap:${originalAiBitmap?.isMutable}   originalOriBitmap:${originalOriBitmap?.isMutable}")

        val canvas1 = Canvas(aiImgBitmap)
        val canvas = Canvas(oriBitmap)

        // 每次绘制时，使用原始 bitmap 恢复，实现"恢复绘制"操作
        canvas1.drawBitmap(originalAiBitmap!!, 0f, 0f, null)
        canvas.drawBitmap(originalOriBitmap!!, 0f, 0f, null)

        val (paint1, paint2, clickPath) = drawClickPathInner(elementPoints);

        // The 30% fill goes down before the 80% stroke on each bitmap, so the outline sits on top
        // of the tint.
        canvas1.drawPath(clickPath, paint1)
        canvas.drawPath(clickPath, paint1)

        canvas1.drawPath(clickPath, paint2)
        canvas.drawPath(clickPath, paint2)
    }

    /**
     * Paints the snapshots back to remove a highlight but keeps them for later calls; it skips a
     * bitmap that is immutable, null or has no snapshot yet.
     */
    fun restoreBitmap(aiImgBitmap:Bitmap?,oriBitmap:Bitmap?){
        if(originalAiBitmap != null && aiImgBitmap != null && aiImgBitmap.isMutable ) {
            val canvas1 = Canvas(aiImgBitmap)
            canvas1.drawBitmap(originalAiBitmap!!, 0f, 0f, null)
        }
        if(originalOriBitmap != null && oriBitmap != null && oriBitmap.isMutable) {
            val canvas = Canvas(oriBitmap)
            canvas.drawBitmap(originalOriBitmap!!, 0f, 0f, null)
        }
    }


    /**
     * Uses the same originalOriBitmap snapshot as the two-bitmap overload, so a snapshot taken by
     * either one is restored by both.
     */
    fun drawClickPath(oriBitmap: Bitmap?, elementPoints: Array<Point>) {
        if (oriBitmap == null) {
            KLog.d("drawClickPath error: bitmap is null")
            return
        }
        // 检查 bitmap 是否可变
        if (!oriBitmap.isMutable) {
            KLog.d("drawClickPath error: bitmap is not mutable")
            return
        }

        // 首次调用时记录原始 bitmap 状态
        if (originalOriBitmap == null) {
            originalOriBitmap = oriBitmap.copy(oriBitmap.config, true)
        }

        val canvas = Canvas(oriBitmap)

        // 每次绘制时，使用原始 bitmap 恢复，实现"恢复绘制"操作
        canvas.drawBitmap(originalOriBitmap!!, 0f, 0f, null)

        val (paint1, paint2, clickPath) = drawClickPathInner(elementPoints);

        canvas.drawPath(clickPath, paint1)
        canvas.drawPath(clickPath, paint2)
    }

    /**
     * Fill alpha 77 and stroke alpha 204 are about 30% and 80% of 255. elementPoints needs at
     * least four points, such as the array from a successful findClickContent; the empty array
     * from a miss would go out of bounds.
     */
    private fun drawClickPathInner(elementPoints: Array<Point>): Triple<Paint, Paint, Path> {
        val paintColorAlpha0_1 = Color.argb(77, 0, 190, 255)
        val paintColorAlpha0_8 = Color.argb(204, 0, 190, 255)

        val paint1 = Paint().apply {
            this.color = paintColorAlpha0_1
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        val paint2 = Paint().apply {
            this.color = paintColorAlpha0_8
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }

        val path = Path().apply {
            val m = 3
            moveTo(elementPoints[0].x.toFloat() - m, elementPoints[0].y - m.toFloat())
            lineTo(elementPoints[1].x + m.toFloat(), elementPoints[1].y - m.toFloat())
            lineTo(elementPoints[2].x + m.toFloat(), elementPoints[2].y + m.toFloat())
            lineTo(elementPoints[3].x - m.toFloat(), elementPoints[3].y + m.toFloat())
            close()
        }
        return Triple(paint1, paint2, path)
    }

    /**
     * Rather than restoring a snapshot, it restrokes the previous tapped outline in the blue used
     * by drawTextRect, then strokes the new one in orange-red. cornerPoints is not null here
     * because findClickText checked it before the hit.
     */
    private fun drawClickPath(oriBitmap: Bitmap?, visionBlock: Text.Element) {
        if (oriBitmap == null) {
            return
        }
        val canvas = Canvas(oriBitmap)
        val paintColor = "#FF6442"
        val paintColor2 = "#00BEFF"
        val color = Color.parseColor(paintColor)
        val color2 = Color.parseColor(paintColor2)
        val paint = Paint().apply {
            this.color = color2
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 3f
        }

        val clickPath = Path().apply {
            val points = visionBlock.cornerPoints!!
            val m = 3
            moveTo(points[0].x.toFloat() - m, points[0].y - m.toFloat())
            lineTo(points[1].x + m.toFloat(), points[1].y - m.toFloat())
            lineTo(points[2].x + m.toFloat(), points[2].y + m.toFloat())
            lineTo(points[3].x - m.toFloat(), points[3].y + m.toFloat())
            close()
        }
        if (preClickPath != null) {
            canvas.drawPath(preClickPath!!, paint)
        }
        preClickPath = clickPath

        paint.color = color
        canvas.drawPath(clickPath, paint)
    }

    /**
     * Each cross product gives the side of one edge the tap lies on. The tap counts as inside only
     * when all four share a sign, so either winding works, and a tap exactly on an edge is
     * outside. For box (0,0),(10,0),(10,10),(0,10) and tap (5,5), all four products are 50.
     */
    private fun isPointInQuadrilateral2(
        p1: Point,
        p2: Point,
        p3: Point,
        p4: Point,
        point: Point
    ): Boolean {
        val crossProduct1 = (p2.x - p1.x) * (point.y - p1.y) - (p2.y - p1.y) * (point.x - p1.x)
        val crossProduct2 = (p3.x - p2.x) * (point.y - p2.y) - (p3.y - p2.y) * (point.x - p2.x)
        val crossProduct3 = (p4.x - p3.x) * (point.y - p3.y) - (p4.y - p3.y) * (point.x - p3.x)
        val crossProduct4 = (p1.x - p4.x) * (point.y - p4.y) - (p1.y - p4.y) * (point.x - p4.x)

        return (crossProduct1 > 0 && crossProduct2 > 0 && crossProduct3 > 0 && crossProduct4 > 0) ||
                (crossProduct1 < 0 && crossProduct2 < 0 && crossProduct3 < 0 && crossProduct4 < 0)
    }

    /**
     * Squared Euclidean distance, e.g. (0,0) to (3,4) gives 25.
     */
    private fun distanceToFake(
        x1: Int,
        y1: Int,
        x2: Int,
        y2: Int
    ): Int {
        return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
    }

    // 去除字符串中所有非字母、数字、空白的符号
    private fun removeTrailingSymbols(text: String): String {
        // Symbols are removed anywhere in the text, not only at the end, e.g. "e-mail." becomes
        // "email".
        var param = text
        return param.replace(Regex("[^a-zA-Z0-9\\s]"), "")
    }


}

/*
 * Builds a shareable image from an OCR source bitmap and its translated bitmap, then saves it to
 * the album or hands it to share helpers. initData receives both bitmaps through a Binder inside
 * the intent's "data" bundle, and initView sizes the preview once layout has run. Mode 0 previews
 * only the translated image; mode 1 places the original and translated images side by side under a
 * title row. generateShareBitmap caches one result per mode. It snapshots the preview view when
 * the preview fits its height budget, and otherwise redraws the full-size bitmaps with the title
 * and bottom bar snapshots on a background thread. Download, copy and share handlers all read the
 * current shareMode.
 */
package com.velberia.ciba.ocr.ocrText

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Binder
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.share.ShareUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ocr.databinding.ActivityOcrDownloadBinding
import com.velberia.ciba.ocr.utils.ViewToBitmapUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.BitmapUtil
import com.velberia.util.ImageUtils
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class OcrDownloadActivity : BaseCoroutineActivity<ActivityOcrDownloadBinding>() {
    

    /**
     * Extends Binder so both bitmaps can go into a Bundle with putBinder; initData reads it back
     * with getBinder and a safe cast, and any other binder type yields nulls.
     */
    data class OcrBitmapData(val originalBitmap: Bitmap?, val translatedBitmap: Bitmap?) : Binder()

    private var originalBitmap: Bitmap? = null
    private var translatedBitmap: Bitmap? = null
    private var oriText = ""
    private var translateText = ""
    /**
     * Cached share images, one per mode, filled by generateShareBitmap and recycled in onDestroy;
     * once set, later share or download taps reuse them without regenerating.
     */
    var generateBitmapMode0: Bitmap? = null
    var generateBitmapMode1: Bitmap? = null
    /**
     * Set to true by calculateHeight when the scaled image is taller than its slot. Nothing shown
     * resets them. They choose between a plain view snapshot and full recomposition.
     */
    var isOverHeightMode0 = false
    var isOverHeightMode1 = false
    /**
     * Preview heights per mode, already capped to the slot. They stay 0 if calculateHeight
     * returned early, and setHeight then applies a height of 0.
     */
    private var heightMode0 = 0
    private var heightMode1 = 0
    /**
     * Read from and written back to SpUtils under "ocr_share_mode", so the last chosen mode is
     * restored on the next launch.
     */
    public var shareMode: Int = SpUtils.getValue("ocr_share_mode", 0)
    /**
     * Vertical space subtracted from the container height when calculateHeight computes the height
     * budget. Mode 1 also subtracts dp28.
     */
    private val dp56 = CommonUtils.dp2px(56).toInt()
    private val dp28 = CommonUtils.dp2px(28).toInt()
    private val dp30 = CommonUtils.dp2px(30).toInt()

    override fun getLayout() = R.layout.dz

    /**
     * Both bitmaps are required: if either is missing, a toast is shown and the activity finishes
     * before the text extras are read.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 从 Binder 中获取数据
        val bundle = intent.getBundleExtra("data")
        // A missing bundle, a missing binder or a binder of another type all leave both fields
        // null and take the finish path below.
        val binder = bundle?.getBinder("data") as? OcrBitmapData
        originalBitmap = binder?.originalBitmap
        translatedBitmap = binder?.translatedBitmap
        
        // 如果图片为空，直接关闭页面
        if (originalBitmap == null || translatedBitmap == null) {
            KToast.show(mContext, "生成图片失败，请重试")
            finish()
            return
        }
        
        // 从 Intent 中获取文本数据
        oriText = intent?.getStringExtra("oriText") ?: ""
        translateText = intent?.getStringExtra("translateText") ?: ""
    }

    override fun initView() {
        super.initView()
        // 返回按键点击事件
        dataBinding.ivBack.setOnClickListener {
            finish()
        }
        
        // 初始化图片
        dataBinding.rootShare.post {
            calculateHeight(0)
            calculateHeight(1)
            updateShareMode(shareMode)
        }

        // 左侧模式切换
        dataBinding.llLeft.setOnClickListener {
            shareMode = 0
            SpUtils.putValue("ocr_share_mode", 0)
            updateShareMode(0)
        }
        // 右侧模式切换
        dataBinding.llRight.setOnClickListener {
            shareMode = 1
            SpUtils.putValue("ocr_share_mode", 1)
            updateShareMode(1)
        }
        dataBinding.llDownload.setOnClickListener {
            downloadImage()
        }
        dataBinding.llMoments.setOnClickListener {

            shareToWechat()
        }
        dataBinding.llWeChat.setOnClickListener {
            shareToWechat(false)
        }
        dataBinding.llQQ.setOnClickListener {
            shareToQQ()
        }
        // 复制文本
        dataBinding.llCopy.setOnClickListener {
            KsoStatic.onEvent(EventParcel.newBuilder().apply {
                eventName("translation2023_scan_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "save_text")
            }.build())

            // Mode 0 copies only the translation. Mode 1 copies the original and translated texts,
            // each under its own label, to match the side-by-side image.
            if (shareMode == 0) {
                CommonUtils.setClipboardMsg(mContext, translateText, "文本复制成功")
            } else {
                val content = "原文：\n${oriText} \n译文：\n${translateText}"
                CommonUtils.setClipboardMsg(mContext, content, "文本复制成功")
            }
        }
    }


    /**
     * Does nothing if translatedBitmap is missing or recycled, or if the containers are not laid
     * out yet. Only the translated image's aspect ratio is used, including for the original image
     * in mode 1.
     */
    private fun calculateHeight(mode: Int) {
        if (translatedBitmap == null || translatedBitmap!!.isRecycled) {
            return
        }
        val bitmap = translatedBitmap ?: return
        val containerWidth = dataBinding.rootShare.width
        val containerHeight =  dataBinding.llContainer.height
        if (containerWidth <= 0 || containerHeight <= 0) {
            return
        }
        // Height budget for the image: container height minus the fixed chrome, minus an extra
        // dp28 in mode 1 for the title row.
        val maxItemHeight = when (mode) {
            0 -> containerHeight - dp56 - dp30
            1 -> containerHeight - dp56 - dp28 - dp30
            else -> return
        }
        // 计算宽度
        val actualWidth = when (mode) {
            0 -> containerWidth
            // Two columns share the width with a 5dp gap. At density 3 with a 1080px container,
            // this gives (1080 - 15) / 2 = 532px per image.
            1 -> (containerWidth - CommonUtils.dp2px(5).toInt()) / 2
            else -> return
        }
        if (actualWidth <= 0) {
            return
        }
        // 根据比例计算展示的高度
        val bitmapRatio = bitmap.height / bitmap.width.toFloat()
        val displayHeight = (actualWidth * bitmapRatio).toInt()
        val actualHeight = minOf(displayHeight, maxItemHeight)
        when (mode) {
            0 -> {
                heightMode0 = actualHeight
                if (displayHeight > maxItemHeight) {
                    isOverHeightMode0 = true
                }
            }
            1 -> {
                heightMode1 = actualHeight
                if (displayHeight > maxItemHeight) {
                    isOverHeightMode1 = true
                }
            }
        }
    }

    /**
     * Toggles the two mode indicators and shows the left image and title only in mode 1. Both
     * images are then resized to the height precomputed for that mode.
     */
    private fun updateShareMode(mode: Int) {
        when (mode) {
            0  -> {
                dataBinding.ivLeft.isSelected = true
                dataBinding.ivRight.isSelected = false
                dataBinding.ivPicLeft.visibility = View.GONE
                dataBinding.llPicTitle.visibility = View.GONE
                setHeight(dataBinding.ivPicRight, heightMode0, translatedBitmap)
            }

            1 -> {
                dataBinding.ivLeft.isSelected = false
                dataBinding.ivRight.isSelected = true
                dataBinding.ivPicLeft.visibility = View.VISIBLE
                dataBinding.llPicTitle.visibility = View.VISIBLE
                // Both columns use heightMode1, which was derived from the translated bitmap's
                // ratio, so the two previews have equal height.
                setHeight(dataBinding.ivPicRight, heightMode1, translatedBitmap)
                setHeight(dataBinding.ivPicLeft, heightMode1, originalBitmap)
            }
        }
    }

    /**
     * CENTER_CROP fills the fixed height, so an image taller than its slot is cropped in the
     * preview. That is why over-height modes are recomposed from the source bitmaps instead of
     * snapshotted.
     */
    private fun setHeight(view: ImageView, height: Int, bitmap: Bitmap?) {
        view.setImageBitmap(bitmap)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        val params = view.layoutParams
        params.height = height
        view.layoutParams = params
    }


    /**
     * Falls back to the activity's root view when it is given null, and returns null if that root
     * is not a ViewGroup.
     */
    fun convertViewGroupToBitmap(viewGroup: ViewGroup?): Bitmap? {
        val target = viewGroup ?: (dataBinding.root as? ViewGroup)
        return target?.let { ViewToBitmapUtils.viewGroupToBitmap(it) }
    }

    /**
     * 在主线程中获取 View Bitmap
     */
    fun getViewBitmapsOnMainThread(mode: Int): Triple<Int, Bitmap?, Bitmap>? {
     
        // Must run on the main thread because it reads and draws views. It returns null if the
        // container has not been laid out.
        val containerWidth = dataBinding.rootShare.width
        if (containerWidth <= 0) {
            return null
        }

        var titleBitmap: Bitmap? = null
        if (mode == 1) {
            // The title row is forced visible before the snapshot, so mode 1 always gets a title
            // bitmap.
            dataBinding.llPicTitle.visibility = View.VISIBLE
            titleBitmap = ViewToBitmapUtils.viewGroupToBitmap(dataBinding.llPicTitle)
        }
        // The bottom bar is captured as the parent of ivLogo. If there is no such parent or its
        // snapshot fails, the title snapshot is recycled so nothing leaks.
        val logoParent = dataBinding.ivLogo.parent as? ViewGroup
        if (logoParent == null) {
            titleBitmap?.recycle()
            return null
        }
        val bottomBitmap = ViewToBitmapUtils.viewGroupToBitmap(logoParent)
        if (bottomBitmap == null) {
            titleBitmap?.recycle()
            return null
        }
        // The caller takes ownership of both bitmaps; composeBitmapsOnBackgroundThread recycles
        // them.
        return Triple(containerWidth, titleBitmap, bottomBitmap)
    }
    /**
     * 后台合成 Bitmap
     */
    fun composeBitmapsOnBackgroundThread(
        mode: Int,
        containerWidth: Int,
        titleBitmap: Bitmap?,
        bottomBitmap: Bitmap?
    ): Bitmap? {
        // Takes ownership of titleBitmap and bottomBitmap and recycles them on every return path.
        // The image is stacked top to bottom in this order: title, main image, bottom bar.
        return try {
            // 1. 计算图片宽度
            val actualImageWidth = when (mode) {
                0 -> containerWidth
                // Same column width as in calculateHeight, so the recomposed image keeps the
                // preview's proportions.
                1 -> (containerWidth - CommonUtils.dp2px(5).toInt()) / 2
                else -> {
                    titleBitmap?.recycle()
                    bottomBitmap?.recycle()
                    return null
                }
            }

            if (actualImageWidth <= 0) {
                titleBitmap?.recycle()
                bottomBitmap?.recycle()
                return null
            }

            // 2. 准备主图片
            val mainBitmap = when (mode) {
                0 -> scaleBitmapToWidth(translatedBitmap, actualImageWidth)
                // Each source is scaled to the column width, then the two are joined with a 5dp
                // gap. The result is as tall as the taller column, not cropped.
                1 -> composeTwoImages(
                    scaleBitmapToWidth(originalBitmap, actualImageWidth),
                    scaleBitmapToWidth(translatedBitmap, actualImageWidth),
                    CommonUtils.dp2px(5).toInt()
                )
                else -> {
                    titleBitmap?.recycle()
                    bottomBitmap?.recycle()
                    return null
                }
            }

            if (mainBitmap == null) {
                titleBitmap?.recycle()
                bottomBitmap?.recycle()
                return null
            }
            val mainHeight = mainBitmap.height
            val titleHeight = titleBitmap?.height ?: 0
            val bottomHeight = bottomBitmap?.height ?: 0
            val totalHeight = titleHeight + mainHeight + bottomHeight
            // 3. 检查像素总数限制并计算缩放
            val maxPixels = (20_000_000L * 0.9).toLong()
            val totalPixels = containerWidth.toLong() * totalHeight.toLong()
            var scale = 1f
            var finalWidth = containerWidth
            var finalHeight = totalHeight
            // 像素数超限，按比例缩放
            if (totalPixels > maxPixels) {
                scale = sqrt(maxPixels.toDouble() / totalPixels.toDouble()).toFloat()
                finalWidth = (containerWidth * scale).toInt()
                finalHeight = (totalHeight * scale).toInt()
            }
            // 4. 检查Canvas最大尺寸限制
            val maxCanvasSize = 9000
            // A second cap of 9000px per side, applied on top of the pixel scale. Continuing the
            // example: min(9000/805, 9000/22360) ≈ 0.4025, so scale ≈ 0.30 and the output is about
            // 324 x 9000.
            if (finalWidth > maxCanvasSize || finalHeight > maxCanvasSize) {
                val scaleFactorWidth = maxCanvasSize.toFloat() / finalWidth
                val scaleFactorHeight = maxCanvasSize.toFloat() / finalHeight
                scale *= min(scaleFactorWidth, scaleFactorHeight)
                finalWidth = (containerWidth * scale).toInt()
                finalHeight = (totalHeight * scale).toInt()
            }
            // 确保最终尺寸有效
            if (finalWidth <= 0 || finalHeight <= 0) {
                titleBitmap?.recycle()
                mainBitmap.recycle()
                bottomBitmap?.recycle()
                return null
            }
            // 5. 创建最终的共享图片
            val shareBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(shareBitmap)
            // A white fill shows through wherever a part is narrower than the canvas, such as the
            // gap or a shorter column.
            canvas.drawColor(Color.WHITE)
            var currentY = 0f
            // 6. 绘制标题栏
            if (titleBitmap != null && titleHeight > 0) {
                val scaledTitleHeight = (titleHeight * scale).toInt()
                val scaledTitleWidth = (titleBitmap.width * scale).toInt()
                // When no scaling is needed, the original is drawn directly. A scaled copy is
                // recycled right after drawing; the original is recycled at the end.
                val scaledTitle = if (scale != 1f) {
                    Bitmap.createScaledBitmap(titleBitmap, scaledTitleWidth, scaledTitleHeight, true)
                } else {
                    titleBitmap
                }
                canvas.drawBitmap(scaledTitle, 0f, currentY, null)
                if (scaledTitle != titleBitmap) {
                    scaledTitle.recycle()
                }
                currentY += scaledTitleHeight
            }

            // 7. 绘制主图片
            if (mainHeight > 0) {
                // currentY advances by each part's scaled height, so the parts stack without
                // overlap even after truncation.
                val scaledMainHeight = (mainHeight * scale).toInt()
                val scaledMainWidth = (mainBitmap.width * scale).toInt()
                val scaledMain = if (scale != 1f) {
                    Bitmap.createScaledBitmap(mainBitmap, scaledMainWidth, scaledMainHeight, true)
                } else {
                    mainBitmap
                }
                canvas.drawBitmap(scaledMain, 0f, currentY, null)
                if (scaledMain != mainBitmap) {
                    scaledMain.recycle()
                }
                currentY += scaledMainHeight
            }

            // 8. 绘制底部栏
            if (bottomBitmap != null && bottomHeight > 0) {
                val scaledBottomHeight = (bottomHeight * scale).toInt()
                val scaledBottomWidth = (bottomBitmap.width * scale).toInt()
                val scaledBottom = if (scale != 1f) {
                    Bitmap.createScaledBitmap(
                        bottomBitmap,
                        scaledBottomWidth,
                        scaledBottomHeight,
                        true
                    )
                } else {
                    bottomBitmap
                }
                canvas.drawBitmap(scaledBottom, 0f, currentY, null)
                if (scaledBottom != bottomBitmap) {
                    scaledBottom.recycle()
                }
            }

            // 清理临时资源
            titleBitmap?.recycle()
            mainBitmap.recycle()
            bottomBitmap?.recycle()

            // All inputs have been recycled at this point; only the new shareBitmap is returned
            // and owned by the caller.
            shareBitmap

        } catch (e: Exception) {
            // Any failure, including allocation errors thrown as exceptions, returns null so
            // callers show the failure toast.
            e.printStackTrace()
            titleBitmap?.recycle()
            bottomBitmap?.recycle()
            null
        }
    }

    /**
     * 将 Bitmap 按指定宽度等比例缩放
     */
    private fun scaleBitmapToWidth(bitmap: Bitmap?, targetWidth: Int): Bitmap? {
        // Null, recycled or a non-positive width gives null, which composeTwoImages and the mode 0
        // path treat as failure.
        if (bitmap == null || bitmap.isRecycled || targetWidth <= 0) return null
        val sourceWidth = bitmap.width
        val sourceHeight = bitmap.height
        // A copy is returned even when no scaling is needed, so callers can recycle the result
        // without recycling the activity's source bitmap.
        if (sourceWidth == targetWidth) {
            return bitmap.copy(bitmap.config!!, false)
        }
        val scale = targetWidth.toFloat() / sourceWidth.toFloat()
        val targetHeight = (sourceHeight * scale).toInt()
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    }

    /**
     * 合并两张图片
     */
    private fun composeTwoImages(leftBitmap: Bitmap?, rightBitmap: Bitmap?, gap: Int): Bitmap? {
        // 参数校验：任一 Bitmap 为 null 时返回 null
        if (leftBitmap == null || rightBitmap == null) return null
        // Both inputs are drawn at y = 0; the shorter image leaves white space below it.
        val leftWidth = leftBitmap.width
        val leftHeight = leftBitmap.height
        val rightWidth = rightBitmap.width
        val rightHeight = rightBitmap.height
        // 计算合并后的尺寸
        val combinedWidth = leftWidth + gap + rightWidth
        val combinedHeight = max(leftHeight, rightHeight)
        val composedBitmap = Bitmap.createBitmap(combinedWidth, combinedHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(composedBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(leftBitmap, 0f, 0f, null)
        // The right image starts after the left width plus the gap.
        canvas.drawBitmap(rightBitmap, (leftWidth + gap).toFloat(), 0f, null)
        return composedBitmap
    }

    /**
     * 异步生成分享图片（使用线程切换优化）
     */
    fun generateShareBitmap(callback: (Bitmap?) -> Unit) {
        // A cached image for the current mode is returned at once without launching any work.
        if (shareMode == 0 && generateBitmapMode0!= null) {
            callback(generateBitmapMode0)
            return
        } else if (shareMode == 1 && generateBitmapMode1 != null) {
            callback(generateBitmapMode1)
            return
        }
        launch(Dispatchers.IO) {
            // Images that fit their slot are captured from the live preview on the main thread.
            // Over-height images take the recomposition path so the saved image isn't cropped.
            val resultBitmap = if (when (shareMode) {
                    0 -> !isOverHeightMode0
                    1 -> !isOverHeightMode1
                    else -> true
                }) {
                // 主线程：使用 View 绘制
                withContext(Dispatchers.Main) {
                    convertViewGroupToBitmap(dataBinding.rootShare)
                }
            }else{
                // ========== 主线程：获取数据 ==========
                val bitmapData = withContext(Dispatchers.Main) {
                    getViewBitmapsOnMainThread(shareMode)
                } ?: return@launch
                // ========== 后台线程：合成 ==========
                val (containerWidth, titleBitmap, bottomBitmap) = bitmapData
                // Composition runs on the IO dispatcher. Only bitmap work happens here; the views
                // were read on the main thread above.
                composeBitmapsOnBackgroundThread(
                    shareMode,
                    containerWidth,
                    titleBitmap,
                    bottomBitmap
                )
            }
            // 回到主线程缓存并回调
            withContext(Dispatchers.Main) {
                // Only non-null results are cached, so a failed attempt is retried on the next
                // tap. The callback always runs on the main thread.
                if (resultBitmap != null) {
                    if (shareMode == 0) {
                        generateBitmapMode0 = resultBitmap
                    } else  {
                        generateBitmapMode1 = resultBitmap
                    }
                }
                callback(resultBitmap)
            }
        }
    }

    private fun downloadImage() {
        if (CommonUtils.fastClick(1000)) {
            return
        }
        KsoStatic.onEvent(EventParcel.newBuilder().apply {
            eventName("translation2023_scan_click")
            eventType(EventType.GENERAL)
            eventParam("btn", "save_save")
        }.build())
        // The image is generated only after storage permission is granted, and saving to the album
        // runs off the main thread.
        PermissionUtils.checkStoragePermission(this, object : OnPermissionResult {
            override fun onGranted() {
                generateShareBitmap { bitmap ->
                    if (bitmap != null) {
                        launch(Dispatchers.IO) {
                            val savePath = ImageUtils.save2Album(bitmap)
                            withContext(Dispatchers.Main) {
                                if (!savePath.isNullOrEmpty()) {
                                    KToast.show(mContext, "图片已保存至相册")
                                } else {
                                    KToast.show(mContext, "保存失败，请重试")
                                }
                            }
                        }
                    } else {
                        KToast.show(mContext, "生成图片失败，请重试")
                    }
                }
            }

            override fun onDenied(alwaysDenied: Boolean) {
                KToast.show(mContext, "需要存储权限才能保存图片")
            }
        })

    }

    /**
     * The default of true is used by llMoments; llWeChat passes false.
     */
    private fun shareToWechat(isFriendCircle: Boolean = true) {
        if (CommonUtils.fastClick(1000)) {
            return
        }
        KsoStatic.onEvent(EventParcel.newBuilder().apply {
            eventName("translation2023_scan_click")
            eventType(EventType.GENERAL)
            eventParam("btn", "save_share")
        }.build())
        generateShareBitmap { bitmap ->
            if (bitmap != null) {
                ShareUtils.shareImageToWeixin(this, isFriendCircle, bitmap)
            } else {
                KToast.show(this, "生成图片失败，请重试")
            }
        }
    }

    /**
     * The image is first written to a file by BitmapUtil.saveBitmap, because doShareToQQ takes a
     * path rather than a bitmap.
     */
    private fun shareToQQ() {
        if (CommonUtils.fastClick(1000)) {
            return
        }
        KsoStatic.onEvent(EventParcel.newBuilder().apply {
            eventName("translation2023_scan_click")
            eventType(EventType.GENERAL)
            eventParam("btn", "save_share")
        }.build())
        generateShareBitmap { bitmap ->
            if (bitmap != null) {
                launch(Dispatchers.IO) {
                    val imagePath = BitmapUtil.saveBitmap(bitmap)
                    withContext(Dispatchers.Main) {
                        if (!imagePath.isNullOrEmpty()) {
                            ShareUtils.doShareToQQ(this@OcrDownloadActivity, imagePath)
                        } else {
                            KToast.show(mContext, "保存图片失败，请重试")
                        }
                    }
                }
            } else {
                KToast.show(this, "生成图片失败，请重试")
            }
        }
    }
    

    /**
     * Only the cached share images are recycled here; originalBitmap and translatedBitmap are left
     * as they are.
     */
    override fun onDestroy() {
        // 回收缓存的分享图片，避免内存泄漏
        generateBitmapMode0?.recycle()
        generateBitmapMode0 = null
        generateBitmapMode1?.recycle()
        generateBitmapMode1 = null
        super.onDestroy()
    }
}

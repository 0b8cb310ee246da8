/*
 * Shows a recognized image with boxes drawn around its text segments, and a draggable bottom sheet
 * with the original and translated text of one selected segment. currentIndex picks the segment.
 * The previous/next buttons and taps on the image all change it, then call handleContent, drawRect
 * and handleSwitchSegments to refresh the texts, the highlight and the buttons. initData must find
 * a TranslateDetailBinderData argument, otherwise initView returns before wiring anything.
 * showBitmap is a mutable copy that the IO coroutine and drawRect both draw into; it is recycled
 * on destroy. The sheet's state and measured heights feed both the vSpace sizing and the
 * scroll-to-box logic.
 */
package com.velberia.ciba.ocr.ocrText

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ocr.TranslateDetailActivity
import com.velberia.ciba.ocr.data.ImgTransResultBean
import com.velberia.ciba.ocr.data.TranslateDetailBinderData
import com.velberia.ciba.ocr.databinding.FragmentOcrSegmentBinding
import com.velberia.ciba.ocr.utils.OcrLanUtils
import com.velberia.ciba.ocr.utils.RecognizeUtils
import com.velberia.ciba.ocr.view.OcrBottomSheetBehavior
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.SpeakUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrSegmentFragment : BaseCoroutineFragment<FragmentOcrSegmentBinding>() {
    override fun getLayout(): Int {
        return R.layout.xd
    }

    /**
     * Assigned in initView from detailData; every later reader relies on that assignment, since
     * reading a lateinit before it throws.
     */
    lateinit var imgTransResultBean: ImgTransResultBean
    /**
     * Only set when the "data" binder is a TranslateDetailBinderData; the same object is forwarded
     * whole to TranslateDetailActivity.
     */
    private lateinit var detailData: TranslateDetailBinderData
    /**
     * Index into contentVoList of the segment on display; the previous/next guards keep it within
     * 0..size-1, and clickText sets it from findClickContent.
     */
    var currentIndex = 0

    /**
     * Pulls the binder out of the arguments and clears RecognizeUtils' cached original bitmap;
     * onDestroy clears it again.
     */
    override fun initData(bundle: Bundle?) {
        val binder = arguments?.getBinder("data")
        if (binder != null && binder is TranslateDetailBinderData) {
            detailData = binder
        }
        RecognizeUtils.clearOriginalBitmap()
    }

    /**
     * True when the original text shows all its lines; handleContent resets it to false on every
     * segment change.
     */
    private var isExpanded = false
    /**
     * Mutable ARGB_8888 copy of the source bitmap; segment boxes and the click path are painted
     * into it, so data.bitmap itself is never drawn on.
     */
    var showBitmap: Bitmap? = null
    override fun initView() {
        // Without the argument nothing is bound and no listener is set, because every step below
        // reads detailData.
        if (!::detailData.isInitialized) return
        val data = detailData
        // Same early exit when the binder carries no result bean.
        imgTransResultBean = data.imgTransResultBean ?: return
        dataBinding.layoutTrans.tvLabel.text = "译文"
        dataBinding.layoutTrans.tvText.setTextColor(resources.getColor(R.color.de))
        val src = data.bitmap
        if (src != null) {
            // copy(..., true) returns a mutable bitmap, which the drawing calls need in order to
            // paint onto it.
            showBitmap = src.copy(Bitmap.Config.ARGB_8888, true)
            dataBinding.zoomIv.setDisallowParentIntercept(true)
            dataBinding.zoomIv.setImageBitmap(showBitmap)
            // All segment boxes are painted off the main thread into the same bitmap that the
            // ImageView shows and that drawRect also paints into.
            launch(Dispatchers.IO) {
                showBitmap?.let {
                    RecognizeUtils.drawTextRectFromContentVoList(
                        imgTransResultBean.contentVoList, it
                    )
                }
            }
            // Use post to ensure layout is measured before sizing zoomIv
            dataBinding.zoomIv.post { calculateAndSetZoomIvHeight(src) }
        }
        // The tap listener's mapped coordinates go straight to clickText, which hands them to
        // findClickContent to pick a segment.
        dataBinding.zoomIv.setOnTabListener { _, _, mapX, mapY ->
            clickText(mapX, mapY)
        }

        // handleContent and drawRect index the list directly, so with no segments neither runs and
        // the sheet stays blank.
        if (imgTransResultBean.contentVoList.isNotEmpty()) {
            // 初始化原文内容的文本
            handleContent()
            drawRect()
        }

        dataBinding.tvPreviousSegment.setOnClickListener {
            // Stops at index 0; the enabled state set by handleSwitchSegments also blocks clicks
            // there.
            if (currentIndex > 0) {
                currentIndex--
                handleContent()
                // Re-run after each index change so the enabled state and alpha match the new
                // position.
                handleSwitchSegments()
                drawRect()
                KsoStatic.onEvent(EventParcel.newBuilder().apply {
                    eventName("translation2023_scan_text_click")
                    eventType(EventType.GENERAL)
                    eventParam("btn", "previous")
                }.build())
            }
        }

        dataBinding.tvNextSegment.setOnClickListener {
            // For 3 segments maxIndex is 2, so next stops at index 2; for an empty list maxIndex
            // is -1 and the index never moves.
            val maxIndex = imgTransResultBean.contentVoList.size - 1
            if (currentIndex < maxIndex) {
                currentIndex++
                handleContent()
                handleSwitchSegments()
                drawRect()
                KsoStatic.onEvent(EventParcel.newBuilder().apply {
                    eventName("translation2023_scan_text_click")
                    eventType(EventType.GENERAL)
                    eventParam("btn", "next")
                }.build())
            }
        }

        // 确保handleSwitchSegments能够正确设置按钮透明度
        handleSwitchSegments()


        // fastClick debounces. The same binder is re-wrapped under "data" inside a Bundle, which
        // is itself put as the "data" extra.
        dataBinding.tvAllSegments.setOnClickListener { view ->
            if (CommonUtils.fastClick()) return@setOnClickListener
            KsoStatic.onEvent(EventParcel.newBuilder().apply {
                eventName("translation2023_scan_text_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "all")
            }.build())

            val bundle = Bundle()
            bundle.putBinder("data", detailData)
            mContext.startActivity(
                Intent(mContext, TranslateDetailActivity::class.java).apply {
                    putExtra("data", bundle)
                })
        }
        // Must run in initView: drawRect above only posts scrollToVisibleRect, which runs after
        // this assigns the lateinit bottomSheetBehavior it reads.
        initDragHandle()
        initCopy()
    }

    /**
     * Both copy buttons read the current segment at click time, so they follow index changes
     * without being re-bound.
     */
    private fun initCopy() {
        dataBinding.layoutOri.ivCopy.setOnClickListener {
            if (currentIndex >= imgTransResultBean.contentVoList.size) {
                return@setOnClickListener
            }
            CommonUtils.setClipboard(
                mContext, imgTransResultBean.contentVoList[currentIndex].content
            )
            KsoStatic.onEvent(EventParcel.newBuilder().apply {
                eventName("translation2023_scan_text_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "p_s_copy")
            }.build())
        }
        dataBinding.layoutTrans.ivCopy.setOnClickListener {
            if (currentIndex >= imgTransResultBean.contentVoList.size) {
                return@setOnClickListener
            }
            CommonUtils.setClipboard(
                mContext, imgTransResultBean.contentVoList[currentIndex].translatedContent
            )
            KsoStatic.onEvent(EventParcel.newBuilder().apply {
                eventName("translation2023_scan_text_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "p_t_copy")
            }.build())
        }
    }


    /**
     * Stops any playback first so the previous segment's audio does not keep playing. A language
     * code of 0 from en2LanTts hides that speaker. The listeners capture this segment's bean, so
     * the method runs again from handleContent on every change.
     */
    private fun initSpeak() {
        SpeakUtil.stopPlay()
        if (currentIndex >= imgTransResultBean.contentVoList.size) {
            return
        }
        val bean = imgTransResultBean.contentVoList[currentIndex]
        val oriLan = OcrLanUtils.en2LanTts(detailData.fromLan, bean.content)
        val transLan = OcrLanUtils.en2LanTts(detailData.toLan, bean.translatedContent)
        dataBinding.layoutOri.ivSpeaker.visibility = if (oriLan == 0) View.GONE else View.VISIBLE
        dataBinding.layoutTrans.ivSpeaker.visibility =
            if (transLan == 0) View.GONE else View.VISIBLE
        dataBinding.layoutOri.ivSpeaker.setOnClickListener {
            clickSpeak(it as ImageView, "ori", bean.content, oriLan)
        }
        dataBinding.layoutTrans.ivSpeaker.setOnClickListener {
            clickSpeak(it as ImageView, "translate", bean.translatedContent, transLan)
        }
    }

    /**
     * fastClick debounces. Each press builds a fresh PlayConfig with a new media player and a TTS
     * URL made from the text and language code, then toggles playback; tag tells the two speakers
     * apart.
     */
    private fun clickSpeak(view: ImageView, tag: String, text: String, audio: Int) {
        if (CommonUtils.fastClick()) return
        val playData = SpeakUtil.PlayConfig(
            url = SpeakUtil.buildTranslateTtsUrl(text, audio),
            context = mContext,
            mediaPlayer = SpeakUtil.createMediaPlayer(),
            animResource = SpeakUtil.createAnimResource1(),
            imageView = view,
            tag = tag
        )
        SpeakUtil.togglePlay(playData)
    }


    /**
     * 绘制点击区域框
     */
    fun drawRect() {
        // textBox holds four corners as x0,y0,x1,y1,x2,y2,x3,y3; [10,20,110,20,110,60,10,60] gives
        // the corners of a 100×40 rectangle. Indices 0..7 are read, so at least 8 values are
        // required.
        val bean = imgTransResultBean.contentVoList[currentIndex]
        val point1 = Point(bean.textBox[0], bean.textBox[1])
        val point2 = Point(bean.textBox[2], bean.textBox[3])
        val point3 = Point(bean.textBox[4], bean.textBox[5])
        val point4 = Point(bean.textBox[6], bean.textBox[7])

        // Draw the path on the bitmap
        RecognizeUtils.drawClickPath(
            this.showBitmap, arrayOf(point1, point2, point3, point4)
        )

        // Set the bitmap to the ImageView, preserving zoom
        showBitmap?.let {
            // The scroll is posted so it runs after the new bitmap has been laid out and the image
            // matrix is current.
            dataBinding.zoomIv.setImageBitmapNoReset(it)

            dataBinding.zoomIv.post {
                scrollToVisibleRect(bean.textBox)
            }
        }
    }

    /**
     * 根据点击的文本框坐标滚动 ZoomImageView
     * textBox 为 4 个点坐标，每个点格式为 [x, y]
     */
    private fun scrollToVisibleRect(textBox: IntArray) {
        // 确保坐标点存在
        if (textBox.size != 8) {
            // Anything other than exactly four x,y pairs leaves the view unmoved.
            return
        }

        val imageView = dataBinding.zoomIv
        val nestedScrollView = dataBinding.nestedScrollView

        // 确保 ImageView 有图片
        val drawable = imageView.drawable ?: return

        // 获取 NestedScrollView 的当前滚动位置
        val currentScrollY = nestedScrollView.scrollY

        // 获取 NestedScrollView 的可见区域高度
        // 在底部面板模式下，实际可见高度应该考虑 llContent 的遮挡
        var scrollViewVisibleHeight = nestedScrollView.height

        // 检查底部面板状态以确定真正的可见区域高度
        val bottomBehaviorState = if (bottomSheetBehavior != null) {
            // Reads the lateinit behavior that initDragHandle assigns; if no state is available,
            // the expanded state is assumed, so the full scroll view height is used.
            bottomSheetBehavior.state
        } else {
            BottomSheetBehavior.STATE_EXPANDED
        }

        // 在非展开状态下，实际可见区域应该是 NestedScrollView 高度减去底部面板遮挡的部分
        // Use coerceAtLeast to avoid negative values if calculation is odd
        if (bottomBehaviorState != BottomSheetBehavior.STATE_EXPANDED) {
            // Example: parentHeight 2000 and llContent.top 1200 give an overlap of 800, so a
            // 1800-tall scroll view counts as 1000 visible. Either value still 0 (unmeasured)
            // means no overlap.
            val overlapHeight =
                if (parentHeight > 0 && dataBinding.llContent.top > 0) parentHeight - dataBinding.llContent.top else 0
            scrollViewVisibleHeight =
                (nestedScrollView.height - overlapHeight).coerceAtLeast(0)
        }

        // 处理放大状态
        val isZoomed = imageView.isZoomed()
        // When zoomed, the box is kept in view by panning the image itself; otherwise the
        // NestedScrollView is scrolled.
        if (isZoomed) {
            // 放大状态：使用图像到视图的坐标映射
            val imageViewMatrix = Matrix(imageView.imageMatrix)

            // 计算图像在ZoomImageView中的位置
            val imageViewTop = imageView.top
            // imageTopInScreen is measured from the viewport top: imageView.top 600 with scrollY
            // 1500 gives -900.
            val imageViewHeight = imageView.height

            // 计算图像上边缘和下边缘在屏幕中的位置
            val imageTopInScreen = imageViewTop - currentScrollY
            val imageBottomInScreen = imageTopInScreen + imageViewHeight

            // 计算可见区域
            val visibleTop = imageTopInScreen.coerceAtLeast(0)
            val visibleBottom = imageBottomInScreen.coerceAtMost(scrollViewVisibleHeight)

            // 检查图像是否完全在可见区域之外
            if (imageBottomInScreen < 0 || imageTopInScreen > scrollViewVisibleHeight) {
                // 图像完全不可见，直接滚动
                var targetScrollY = currentScrollY

                // Example: scrollY 1500, image top -900 and bottom -100, so target = 1500 - 900 -
                // 50 = 550, which leaves the image top 50 px below the viewport top.
                if (imageTopInScreen < 0) {
                    // 图像在可见区域上方
                    targetScrollY += (imageTopInScreen - 0) - 50
                } else if (imageBottomInScreen > scrollViewVisibleHeight) {
                    // 图像在可见区域下方
                    targetScrollY += (imageBottomInScreen - scrollViewVisibleHeight) + 50
                }

                // 确保滚动范围有效
                val contentHeight = nestedScrollView.getChildAt(0)?.height ?: 0
                // Example: content 3000 and viewport 1800 give a maxScrollY of 1200; shorter
                // content clamps to 0.
                val maxScrollY =
                    (contentHeight - nestedScrollView.height).coerceAtLeast(0)
                val validScrollY = targetScrollY.coerceAtLeast(0).coerceAtMost(maxScrollY)

                // 执行滚动
                nestedScrollView.smoothScrollTo(0, validScrollY)
                return
            }

            // 计算图像在可见区域中的偏移
            val deltaTop = visibleTop - imageTopInScreen
            val deltaBottom = visibleBottom - imageTopInScreen

            // 创建逆矩阵
            val inverseMatrix = Matrix()
            // The inverse of imageMatrix maps view pixels back to bitmap pixels, the same space
            // textBox uses when it is drawn on the bitmap.
            imageViewMatrix.invert(inverseMatrix)

            // 计算图像中可见区域的边界
            val visibleRect = floatArrayOf(
                0f, deltaTop.toFloat(), imageView.width.toFloat(),
                deltaTop.toFloat(), imageView.width.toFloat(), deltaBottom.toFloat(), 0f, deltaBottom.toFloat()
            )

            // 转换为图像坐标
            val imageVisibleRect = FloatArray(8)
            inverseMatrix.mapPoints(imageVisibleRect, visibleRect)

            // 获取图像在可见区域中的Y坐标范围
            val imageYCoordinates = ArrayList<Float>()
            // Odd indices of the mapped array are the y values; their min and max give the band's
            // top and bottom in the bitmap.
            var i = 1
            while (i < imageVisibleRect.size) {
                imageYCoordinates.add(imageVisibleRect[i])
                i += 2
            }

            val imageVisibleTop = imageYCoordinates.minOrNull() ?: 0f
            val imageVisibleBottom = imageYCoordinates.maxOrNull() ?: 0f

            // 计算文本框的Y坐标
            val textYCoordinates = listOf(
                textBox[1].toFloat(),
                textBox[3].toFloat(),
                textBox[5].toFloat(),
                textBox[7].toFloat()
            )

            val textTop = textYCoordinates.minOrNull() ?: return
            val textBottom = textYCoordinates.maxOrNull() ?: return

            // 计算文本框是否在可见区域之外
            val scale = dataBinding.zoomIv.scale

            // 设置一个边距，当文本框距离边缘小于这个值时就移动图像（不是滚动NestedScrollView）
            val scrollThreshold = 50f / scale

            // 计算需要调整的距离
            // 如果文本框太靠近顶部，向下移动图像；如果太靠近底部，向上移动图像
            var translateDelta = 0f

            // Example: visible top 400, threshold 25, textTop 410 gives delta 15; at scale 2 the
            // image moves down 30 view pixels. Negative deltas move it up.
            if (textTop < imageVisibleTop + scrollThreshold) {
                // 文本靠近顶部，需要向下移动图像
                translateDelta = imageVisibleTop + scrollThreshold - textTop
            } else if (textBottom > imageVisibleBottom - scrollThreshold) {
                // 文本靠近底部，需要向上移动图像
                translateDelta = (imageVisibleBottom - scrollThreshold) - textBottom
            }

            // 应用缩放因子，因为平移是在缩放前的坐标系中
            val adjustedTranslateDelta = translateDelta * scale

            // 只有当移动距离大于1像素时才应用平移
            if (Math.abs(adjustedTranslateDelta) > 1) {
                imageView.translateImage(0f, adjustedTranslateDelta)
            }
        } else {
            // 非放大状态：滚动 NestedScrollView
            // 获取图像在ZoomImageView中的位置
            val imageMatrix = Matrix(imageView.imageMatrix)

            // 创建图像的矩形
            val bitmapRect = RectF(
                0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()
            )

            // 应用矩阵变换
            val transformedRectF = RectF()
            // mapRect gives where the whole bitmap sits inside the view after the current matrix.
            imageMatrix.mapRect(transformedRectF, bitmapRect)

            // 点击点在变换后Rect中的Y坐标
            val textYCoordinates = arrayOf(
                Point(textBox[0], textBox[1]),
                Point(textBox[2], textBox[3]),
                Point(textBox[4], textBox[5]),
                Point(textBox[6], textBox[7])
            )

            // 转换点坐标到变换后矩形中的Y坐标
            val imageYCoordinates = textYCoordinates.map { point ->
                val originalY = point.y.toFloat()
                // Only y is mapped. Example: bitmap height 1000 and y 250 give 0.25; with a
                // transformed top of 0 and height 600 that becomes 150.
                val normalizedY =
                    originalY / bitmapRect.height() // Calculate normalized Y within the original bitmap height
                // Add the transformed rect's top offset and map the normalized Y to the transformed rect's height
                val transformedY = normalizedY * transformedRectF.height() + transformedRectF.top
                // Convert to ZoomImageView coordinates
                transformedY.toInt()
            }

            val minY = imageYCoordinates.minOrNull() ?: return
            val maxY = imageYCoordinates.maxOrNull() ?: return

            // 计算点击点是否在可见区域内
            val clickYInScreen = minY + imageView.top - currentScrollY
            val bottomClickY = maxY + imageView.top - currentScrollY

            // 判断是否需要滚动
            var needToScroll = false
            var scrollToY = currentScrollY

            // A hidden top or bottom edge is corrected with the same 50 px margin; the top check
            // wins if both are out of view.
            if (clickYInScreen < 0) {
                // 顶部不可见
                scrollToY += (clickYInScreen - 0) - 50
                needToScroll = true
            } else if (bottomClickY > scrollViewVisibleHeight) {
                // 底部不可见
                scrollToY += (bottomClickY - scrollViewVisibleHeight) + 50
                needToScroll = true
            }

            // Scrolls only when needed, clamped the same way as the zoomed branch.
            if (needToScroll) {
                // 确保滚动范围有效
                val contentHeight = nestedScrollView.getChildAt(0)?.height ?: 0
                val maxScrollY = (contentHeight - nestedScrollView.height).coerceAtLeast(0)
                val validScrollY = scrollToY.coerceAtLeast(0).coerceAtMost(maxScrollY)

                // 执行滚动
                nestedScrollView.smoothScrollTo(0, validScrollY)
            }
        }
    }


    /**
     * Example: with one segment at index 0 both buttons are disabled at alpha 0.5; with an empty
     * list, next is also disabled because 0 < -1 is false.
     */
    fun handleSwitchSegments() {
        val totalSegments = imgTransResultBean.contentVoList.size
        dataBinding.tvPreviousSegment.isEnabled = currentIndex > 0
        dataBinding.tvPreviousSegment.alpha = if (currentIndex > 0) 1f else 0.5f
        dataBinding.tvNextSegment.isEnabled = currentIndex < totalSegments - 1
        dataBinding.tvNextSegment.alpha = if (currentIndex >= totalSegments - 1) 0.5f else 1f
    }

    /**
     * Recycles the drawn copy; setting it to null makes the repeat in onDestroy a no-op.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clear reference to avoid memory leaks
        showBitmap?.recycle()
        showBitmap = null
    }


    // 底部抽屉拉伸中线高度
    var middleHeight = 0
    /**
     * Measured coordinator height, 0 until the first layout; scrollToVisibleRect and
     * adjustZoomIvHeight treat 0 as not measured yet.
     */
    var parentHeight = 0
    /**
     * Converted once when the fragment is created and used as the sheet's peek height.
     */
    val dp85 = CommonUtils.dp2px(85)

    /**
     * 切换上下翻译内容
     */
    fun handleContent() {
        // Indexes the list directly, so callers guarantee a valid currentIndex. The arrow is
        // hidden and the state reset here; initExpandCollapse is posted because line counts are
        // known only after layout. Speakers are re-bound last.
        val bean = imgTransResultBean.contentVoList[currentIndex]

        dataBinding.layoutOri.tvText.text = bean.content
        dataBinding.layoutTrans.tvText.text = bean.translatedContent
        dataBinding.layoutOri.ivArrowDown.visibility = View.GONE
        dataBinding.layoutOri.ivArrowDown.rotation = 0f
        isExpanded = false
        dataBinding.root.post {
            initExpandCollapse()
        }
        initSpeak()
    }

    /**
     * Assigned in initDragHandle; scrollToVisibleRect and adjustZoomIvHeight read it.
     */
    lateinit var bottomSheetBehavior: OcrBottomSheetBehavior<View>

    /**
     * 初始化底部拖拽
     */
    private fun initDragHandle() {
        val llContent = dataBinding.llContent
        bottomSheetBehavior = OcrBottomSheetBehavior.from(llContent)
        val coordinatorLayout = dataBinding.coordinatorLayout
        // Waits for a nonzero measured height, then sets up the sheet once and removes itself;
        // while the height stays 0 it keeps listening.
        coordinatorLayout.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                parentHeight = coordinatorLayout.measuredHeight
                if (parentHeight > 0) {
                    bottomSheetBehavior.isFitToContents = false
                    // Example: parentHeight 2000 puts the middle line at 1000, with the peek
                    // height at 85dp and half-expanded as the starting state.
                    middleHeight = parentHeight / 2
                    bottomSheetBehavior.middleHeight = middleHeight
                    bottomSheetBehavior.peekHeight = dp85.toInt()
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    coordinatorLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        // Both state changes and each slide step resize vSpace, so it follows the sheet while
        // dragging.
        bottomSheetBehavior.setBottomSheetCallback(object : OcrBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                KLog.d("BottomSheet state changed: $newState")
                adjustZoomIvHeight(bottomSheet)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                KLog.d("BottomSheet sliding: $slideOffset  dataBinding.llContent = ${dataBinding.llContent.height}")
                adjustZoomIvHeight(bottomSheet)
            }
        })

    }

    /**
     * Makes vSpace as tall as the part of the parent below the sheet top: parent 2000 with sheet
     * top 1200 gives 800. It only acts when half-expanded, or when dragging or settling below the
     * middle line; other states keep the last height.
     */
    fun adjustZoomIvHeight(bottomSheet: View) {
        val state = bottomSheetBehavior.state
        val vSpace = dataBinding.vSpace

        // 直接根据 bottomSheet 的当前位置计算
        val bottomSheetTop = bottomSheet.top

        val isBottomSheetMedium = state == BottomSheetBehavior.STATE_HALF_EXPANDED

        // middleHeight > 0 ensures the sheet has been configured by the layout listener.
        val isBottomSheetMoving =
            (state == BottomSheetBehavior.STATE_DRAGGING || state == BottomSheetBehavior.STATE_SETTLING) &&
                    bottomSheetTop > middleHeight && middleHeight > 0

        if ((isBottomSheetMedium || isBottomSheetMoving) && bottomSheetTop > 0 && parentHeight > 0) {
            // 当 bottomSheetTop 增大时，vSpace 的高度应该减小
            val newSpaceHeight = parentHeight - bottomSheetTop
            val layoutParams = vSpace.layoutParams
            val currentHeight = layoutParams.height

            // Reassigning layoutParams requests a layout, so it is done only when the height
            // actually changes.
            if (currentHeight != newSpaceHeight) {
                layoutParams.height = newSpaceHeight
                vSpace.layoutParams = layoutParams
            }
        }
    }


    /**
     * Calculates and sets the height of the ZoomImageView.
     * Maintains aspect ratio based on bitmap dimensions and the width of its parent NestedScrollView.
     */
    private fun calculateAndSetZoomIvHeight(src: Bitmap) {
        val ivOcr = dataBinding.zoomIv
        val nestedScrollView = dataBinding.nestedScrollView
        val scrollViewWidth = nestedScrollView.width

        // Ensure we have a valid width to calculate
        if (scrollViewWidth <= 0) {
            // Width 0 means not laid out yet, so it retries on the next message-loop pass until
            // the width is positive.
            ivOcr.post { calculateAndSetZoomIvHeight(src) }
            return
        }

        // Calculate the height required to fit the width while maintaining the bitmap's aspect ratio
        val bitmapWidth = src.width
        val bitmapHeight = src.height

        val calculatedHeight = (scrollViewWidth * (bitmapHeight / bitmapWidth.toFloat())).toInt()

        // Set the calculated height to the ImageView's LayoutParams
        val currentLayoutParams = ivOcr.layoutParams
        if (currentLayoutParams.height != calculatedHeight) {
            currentLayoutParams.height = calculatedHeight
            ivOcr.layoutParams = currentLayoutParams
        }
    }

    /**
     * Two nested posts: the first lifts the line limit and requests layout, and the second reads
     * lineCount after that layout. More than 5 lines clamps the text to 5 and shows a clickable
     * arrow.
     */
    private fun initExpandCollapse() {
        if (imgTransResultBean.contentVoList.isEmpty()) return
        val tvText = dataBinding.layoutOri.tvText
        val ivArrowDown = dataBinding.layoutOri.ivArrowDown
        tvText.post {
            tvText.maxLines = Int.MAX_VALUE
            tvText.requestLayout()
            tvText.post {
                if (tvText.lineCount > 5) {
                    ivArrowDown.visibility = View.VISIBLE
                    ivArrowDown.isClickable = true
                    ivArrowDown.isFocusable = true
                    ivArrowDown.rotation = 0f
                    tvText.maxLines = 5
                    ivArrowDown.setOnClickListener { toggleExpandCollapse() }
                } else {
                    ivArrowDown.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Flips between showing all lines and 5 lines; the arrow rotates 180° while expanded.
     */
    private fun toggleExpandCollapse() {
        val tvText = dataBinding.layoutOri.tvText
        val ivArrowDown = dataBinding.layoutOri.ivArrowDown
        isExpanded = !isExpanded
        if (isExpanded) {
            tvText.maxLines = Int.MAX_VALUE
            ivArrowDown.rotation = 180f
        } else {
            tvText.maxLines = 5
            ivArrowDown.rotation = 0f
        }
    }

    /**
     * 点击文本区域
     */
    private fun clickText(mapX: Float, mapY: Float) {
        if (CommonUtils.fastClick()) {
            return
        }
        KsoStatic.onEvent(EventParcel.newBuilder().apply {
            eventName("translation2023_scan_text_click")
            eventType(EventType.GENERAL)
            eventParam("btn", "screenclick")
        }.build())
        launch(Dispatchers.IO) {
            val contentVoList = imgTransResultBean.contentVoList ?: return@launch
            val (_, findSuccess, findIndex) =
                RecognizeUtils.findClickContent(contentVoList, mapX, mapY)
            if (findSuccess) {
                withContext(Dispatchers.Main) {
                    // Even on a reported success, a negative index leaves the selection unchanged.
                    if (findIndex >= 0) {
                        currentIndex = findIndex
                        handleContent()
                        drawRect()
                        handleSwitchSegments()
                    }
                }
            }
        }
    }

    /**
     * Stops TTS when the fragment leaves the screen so the audio does not keep playing.
     */
    override fun onStop() {
        super.onStop()
        SpeakUtil.stopPlay()
    }

    override fun onDestroy() {
        // Mirrors initData's clear, and repeats the onDestroyView recycle in case that did not
        // run.
        super.onDestroy()
        // 清除缓存的原始bitmap，释放内存
        RecognizeUtils.clearOriginalBitmap()
        // Clear reference to avoid memory leaks
        showBitmap?.recycle()
        showBitmap = null
    }
}

/*
 * Shows one saved image-translation record. It asks CameraImageTranslateListViewModel to download
 * the original image and, for isV3 records, a translated image. The user can then toggle between
 * the two, open a split view with mirrored zoom, tap text regions to highlight them in both
 * images, delete the record, or open download and detail screens. For records without isV3,
 * drawBitmap builds the translated image locally by painting each JSON text box over a copy of the
 * original. State is shared through the view model's drawOriBitmap, drawAiBitmap, their WithRect
 * variants, isShowOriBitmap, isAiBitmapLoading and splitModeOn; the splitModeOn observer installs
 * or removes the sync listeners, and onDestroy clears them.
 */
package com.velberia.ciba.ocr

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ocr.data.ImgTransContentVoList
import com.velberia.ciba.ocr.data.ImgTransResultBean
import com.velberia.ciba.ocr.data.TranslateDetailBinderData
import com.velberia.ciba.ocr.data.TranslateListItemData
import com.velberia.ciba.ocr.databinding.ActivityTranslateListDetailBinding
import com.velberia.ciba.ocr.ocrText.OcrDownloadActivity
import com.velberia.ciba.ocr.ocrText.OcrTextActivity
import com.velberia.ciba.ocr.utils.OcrHttpHelper
import com.velberia.ciba.ocr.utils.OcrLanUtils
import com.velberia.ciba.ocr.utils.RecognizeUtils
import com.velberia.ciba.ocr.utils.ZoomImgUtil
import com.velberia.ciba.ocr.viewmodel.CameraImageTranslateListViewModel
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.NavigationBarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class TranslateListDetailActivity : BaseCoroutineActivity<ActivityTranslateListDetailBinding>() {

    val vm: CameraImageTranslateListViewModel by viewModels()
    /**
     * Receives the result of the delete request through postValue, so the network callback may run
     * on any thread; the observer registered in initView reacts on the main thread.
     */
    val deleteLiveData = MutableLiveData<Boolean>()

    /**
     * Text regions of the record, read on an IO thread by syncClickText; while null, taps in split
     * mode highlight nothing.
     */
    var contentVoList: List<ImgTransContentVoList>? = null

    override fun getLayout(): Int {
        return com.velberia.R.layout.ft
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        dataBinding.vm = vm
    }

    override fun initView() {
        NavigationBarUtil.setNavigationBarColor(this, Color.BLACK, false)
        // The "data" bundle must hold a TranslateListItemData binder under "data"; if it is absent
        // or of another type, this cast throws before anything is shown.
        val bundleData = intent.getBundleExtra("data")?.getBinder("data") as TranslateListItemData

        // Stays visible until the original-image download callback dismisses it, whether the
        // download succeeded or failed.
        showProgressDialog(false)
        // isV3 records store the original under imgUrl; other records use pictureUrl.
        val url = if (bundleData.isV3) bundleData.imgUrl else bundleData.pictureUrl
        val activity = this
        dataBinding.ivBack.setOnClickListener {
            finish()
        }

        contentVoList = bundleData.contentVoList

        // The callback's thread is not assumed, so all view work is relaunched on Main. For non-V3
        // records, drawBitmap must run before the image is shown, because it is what fills
        // drawAiBitmap from the JSON content. On failure the screen toasts and closes.
        vm.downImg(true, url) { isSuccess, msg ->
            KLog.d("000 downImg $isSuccess  $msg")
            launch(Dispatchers.Main) {
                dismissProgressDialog()
                if (isSuccess) {
                    if (!bundleData.isV3) {
                        drawBitmap(vm.drawOriBitmap!!, JSONArray(bundleData.content))
                    }
                    dataBinding.zoomIv.setImageBitmap(vm.drawOriBitmap)
                    contentVoList?.let {
                        // The region bitmap for the original is prepared only when the record
                        // carries a region list.
                        vm.initBitmapWithRectOri(contentVoList)
                    }
                } else {
                    KToast.show(mContext, "原图加载失败，$msg")
                    finish()
                }
            }
        }
        if (bundleData.isV3) {
            // Set before the request so a tap that toggles to the translated image shows the
            // loading toast; the callback clears it on both success and failure.
            vm.isAiBitmapLoading = true
            vm.downImg(false, bundleData.translatedImgUrl) { isSuccess, msg ->
                launch(Dispatchers.Main) {
                    vm.isAiBitmapLoading = false
                    if (isSuccess) {
                        contentVoList?.let {
                            vm.initBitmapWithRectAI(contentVoList)
                        }
                    }
                }
            }
        } else {
            // Without a downloaded translated image, the split toggle and download button are
            // hidden, and the detail button is relabelled.
            dataBinding.ivSplit.visibility = View.GONE
            dataBinding.btnDownload.visibility = View.GONE
            dataBinding.tvTransDetail.text = "明细"

        }
        dataBinding.btnDownload.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            // Both bitmaps travel in a binder. The texts of all regions are joined with no
            // separator, so regions "ab" and "cd" give "abcd".
            val intent = Intent(mContext, OcrDownloadActivity::class.java)
            val bundle = Bundle()
            bundle.putBinder("data", OcrDownloadActivity.OcrBitmapData(vm.drawOriBitmap, vm.drawAiBitmap));
            intent.putExtra("data", bundle)
            var oriText = ""
            var translatedText = ""
            for (i in bundleData.contentVoList) {
                oriText += i.content
                translatedText += i.translatedContent
            }
            intent.putExtra("oriText", oriText)
            intent.putExtra("translateText", translatedText)
            startActivity(intent)
        }

        // In split mode a tap highlights the touched region. Otherwise it flips isShowOriBitmap
        // and shows the matching bitmap. The flag flips even when the translated bitmap is still
        // loading or missing, so the next tap sets the original again.
        dataBinding.zoomIv.setOnTabListener { downX, downY, mapX, mapY ->
            val splitModeOn = vm.splitModeOn.value == true
            //分识模式点击
            if (splitModeOn) {
                syncClickText(mapX, mapY)
                return@setOnTabListener
            }
            if (CommonUtils.fastClick()) {
                return@setOnTabListener
            }
            vm.isShowOriBitmap = !vm.isShowOriBitmap
            if (vm.isShowOriBitmap) {
                dataBinding.zoomIv.setImageBitmapNoReset(vm.drawOriBitmap)
            } else {
                if (vm.isAiBitmapLoading) {
                    KToast.show(mContext, "译图加载中,请稍后")
                } else {
                    if (vm.drawAiBitmap == null) {
                        KToast.show(mContext, "译图加载失败")
                    } else {
                        dataBinding.zoomIv.setImageBitmapNoReset(vm.drawAiBitmap)
                    }
                }
            }
        }

        // Taps on the translated view always go to syncClickText, which itself ignores them
        // outside split mode.
        dataBinding.zoomIvAI.setOnTabListener { downX, downY, mapX, mapY ->
            syncClickText(mapX, mapY)
        }


        // Logs the click, then asks for confirmation; only the confirm action sends deleteRecordV2
        // with type 0 and the record id.
        dataBinding.btnTransDelete.setOnClickListener {
            val eventParcel = EventParcel.newBuilder()
            eventParcel.eventName("translation2023_scan_historyclick")
            eventParcel.eventType(EventType.GENERAL)
            eventParcel.eventParam("btn", "single_delete")
            KsoStatic.onEvent(eventParcel.build())
            DialogA02(
                "删除记录",
                "是否删除该记录",
                "否",
                {
                },
                "是",
                {
                    OcrHttpHelper.getInstance().deleteRecordV2(0, bundleData.id.toString()) {
                        deleteLiveData.postValue(it)
                    }
                }
            ).show(activity.supportFragmentManager, "")
        }


        dataBinding.btnTransSelect.setOnClickListener {
            // drawOriBitmap is force-unwrapped, so this throws if tapped before the original has
            // downloaded.
            DrawImageActivity.startActivity(
                activity,
                vm.drawOriBitmap!!,
                bundleData.from,
                bundleData.to,
                "record"
            )
        }
        dataBinding.btnTransDetail.setOnClickListener {
            val eventParcel = EventParcel.newBuilder()
            eventParcel.eventName("translation2023_scan_click")
            eventParcel.eventType(EventType.GENERAL)
            eventParcel.eventParam("btn", "text")
            KsoStatic.onEvent(eventParcel.build())
            // ocrNetType is 1 for V3 records and 0 otherwise. V3 records open OcrTextActivity
            // through a binder bundle; older records open TranslateDetailActivity.
            val data = TranslateDetailBinderData(
                bundleData.content,
                bundleData.from,
                bundleData.to,
                "record",
                vm.drawOriBitmap,
            )
            data.ocrNetType = if (bundleData.isV3) 1 else 0
            data.imgTransResultBean = ImgTransResultBean(
                bundleData.imgUrl,
                bundleData.translatedImgUrl,
                bundleData.contentVoList
            )
            KLog.d("binder.contentVoList = ${bundleData.contentVoList}")
            if (bundleData.isV3) {
                val intent = Intent(mContext, OcrTextActivity::class.java)
                val bundle = Bundle()
                bundle.putBinder("data", data)
                intent.putExtra("data", bundle)
                startActivity(intent)
            } else {
                TranslateDetailActivity.startActivity(
                    this@TranslateListDetailActivity,
                    data
                )
            }
        }

        // On success, the deleted id is posted on the event bus under
        // "TranslateListDetailActivity_delete" before the screen closes.
        deleteLiveData.observe(this) {
            if (it) {
                KToast.show(mContext, "删除成功")
                EventBusUtils.postEvent("TranslateListDetailActivity_delete", bundleData.id)
                finish()
            } else {
                KToast.show(mContext, "删除失败")
            }
        }
        dataBinding.tvFromLan.text = OcrLanUtils.findLanguageByEn(true, bundleData.from)
        dataBinding.tvToLan.text = OcrLanUtils.findLanguageByEn(false, bundleData.to)

        // Runs last so the split-mode observer's first call sees the listeners and bitmaps set up
        // above.
        initSplitMode()

    }

    private fun initSplitMode() {

        // Resets isShowOriBitmap to true so the main view's flag matches what it shows when split
        // mode ends. The force-unwrap needs splitModeOn to already hold a value.
        dataBinding.ivSplit.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            vm.isShowOriBitmap = true
            vm.splitModeOn.value = !(vm.splitModeOn.value!!)
            val eventParcel = EventParcel.newBuilder()
            eventParcel.eventName("translation2023_scan_click")
            eventParcel.eventType(EventType.GENERAL)
            eventParcel.eventParam("btn", "changescreen")
            KsoStatic.onEvent(eventParcel.build())
        }
        // LiveData also calls this once with the current value when the activity starts observing.
        // The WithRect copies are preferred whenever they exist, since those are the copies
        // syncClickText highlights.
        vm.splitModeOn.observe(this) {
            val aiBitmap = if (vm.drawAiBitmapWithRect == null) {
                vm.drawAiBitmap
            } else {
                vm.drawAiBitmapWithRect
            }
            val oriBitmap = if (vm.drawOriBitmapWithRect == null) {
                vm.drawOriBitmap
            } else {
                vm.drawOriBitmapWithRect
            }
            // Split on: both views show the bitmaps, the views follow each other, and the
            // operation bar is hidden. Split off: the bitmaps are restored, the translated view is
            // emptied, and the plain original returns. The bar comes back only when both bitmaps
            // exist.
            if (it) {
                dataBinding.zoomIvAI.setImageBitmap(aiBitmap)
                dataBinding.zoomIv.setImageBitmap(oriBitmap)
                setupSyncListeners()
                dataBinding.llOpera.visibility = View.GONE
            } else {
                RecognizeUtils.restoreBitmap(aiBitmap, oriBitmap)
                dataBinding.zoomIvAI.setImageBitmap(null)
                dataBinding.zoomIv.setImageBitmap(vm.drawOriBitmap)
                clearSyncListeners()
                if (vm.drawAiBitmap != null && vm.drawOriBitmap != null) {
                    dataBinding.llOpera.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 设置双向同步监听器
     */
    private fun setupSyncListeners() {
        // Each view gets a listener that forwards its changes to the other, so either view can
        // lead.
        val zoomIv = dataBinding.zoomIv
        val zoomIvAI = dataBinding.zoomIvAI

        zoomIv.setSyncListener(
            ZoomImgUtil.createSyncListener(zoomIv, zoomIvAI)
        )
        zoomIvAI.setSyncListener(
            ZoomImgUtil.createSyncListener(zoomIvAI, zoomIv)
        )
    }

    /**
     * 清除同步监听器
     */
    private fun clearSyncListeners() {
        // Passing null detaches both listeners so the views zoom independently again. onDestroy
        // calls this too.
        dataBinding.zoomIv.setSyncListener(null)
        dataBinding.zoomIvAI.setSyncListener(null)
    }

    //分屏模式下点击文字，同步高亮两张图中对应的区域
    private fun syncClickText(mapX: Float, mapY: Float) {
        // Debounced and limited to split mode, because the translated view routes every tap here.
        if (CommonUtils.fastClick()) {
            return
        }
        val splitModeOn = vm.splitModeOn.value!!
        if (!splitModeOn) {
            return
        }
        launch(Dispatchers.IO) {
            // The activity field is read explicitly, because the local name shadows it.
            val contentVoList =
                this@TranslateListDetailActivity.contentVoList ?: return@launch
            // The pair's first value holds the matched content and its second is a found flag;
            // nothing is drawn unless both report a hit.
            val pair =
                RecognizeUtils.findClickContent(
                    contentVoList,
                    mapX,
                    mapY
                )
            val findRect = pair.second
            if (!findRect || pair.first.isEmpty()) {
                return@launch
            }
            // Highlights are drawn into the WithRect copies when they exist, otherwise into the
            // base bitmaps. The views are refreshed on Main afterwards, since the drawing happens
            // here on IO.
            val drawAiBitmap: Bitmap? = if (vm.drawAiBitmapWithRect == null) {
                vm.drawAiBitmap
            } else {
                vm.drawAiBitmapWithRect
            }
            val drawOriBitmap: Bitmap? = if (vm.drawOriBitmapWithRect == null) {
                vm.drawOriBitmap
            } else {
                vm.drawOriBitmapWithRect
            }
            RecognizeUtils.drawClickPath(drawAiBitmap, drawOriBitmap, pair.first)
            withContext(Dispatchers.Main) {
                drawAiBitmap?.let {
                    dataBinding.zoomIvAI.setImageBitmapNoReset(drawAiBitmap)
                }
                drawOriBitmap?.let {
                    dataBinding.zoomIv.setImageBitmapNoReset(drawOriBitmap)
                }
                val eventParcel = EventParcel.newBuilder()
                eventParcel.eventName("translation2023_scan_click")
                eventParcel.eventType(EventType.GENERAL)
                eventParcel.eventParam("btn", "screenclick")
                KsoStatic.onEvent(eventParcel.build())
            }
        }
    }


    /**
     * Builds the translated bitmap for older records. drawAiBitmap is first pointed at the
     * original itself, so if the array is null, empty or throws before any region is drawn, the
     * translated view shows the untouched original. After each drawn region, drawAiBitmap points
     * at the painted copy.
     */
    fun drawBitmap(oriBitmap: Bitmap, textRectArray: JSONArray?) {
        if (oriBitmap.isRecycled) {
            return
        }
        val aiBitmap = oriBitmap
        vm.drawAiBitmap = aiBitmap
        // An RGB_565 mutable copy is needed because Canvas can only draw into a mutable bitmap;
        // the original stays unchanged.
        val copy = aiBitmap!!.copy(Bitmap.Config.RGB_565, true)
        val p1 = Point() // 左上
        val p2 = Point() // 右上
        val p3 = Point() // 右下
        val p4 = Point() // 左下
        val canvas = Canvas(copy)
        val textPaint = TextPaint()
        try {
            // A null array makes this force-unwrap throw, which the catch below logs and swallows.
            val count = textRectArray!!.length()
            for (i in 0 until count) {
                canvas.save()
                val jsonObject = textRectArray.optJSONObject(i)
                if (jsonObject != null) {
                    // Corners are read in the order top-left, top-right, bottom-right,
                    // bottom-left, as the point comments name them; any missing key throws and
                    // stops all remaining regions.
                    p1.x = jsonObject.getInt("x1")
                    p1.y = jsonObject.getInt("y1")
                    p2.x = jsonObject.getInt("x2")
                    p2.y = jsonObject.getInt("y2")
                    p3.x = jsonObject.getInt("x3")
                    p3.y = jsonObject.getInt("y3")
                    p4.x = jsonObject.getInt("x4")
                    p4.y = jsonObject.getInt("y4")

                    // 绘制背景颜色
                    val path = Path()
                    path.moveTo(p1.x.toFloat(), p1.y.toFloat());
                    path.lineTo(p2.x.toFloat(), p2.y.toFloat());
                    path.lineTo(p3.x.toFloat(), p3.y.toFloat());
                    path.lineTo(p4.x.toFloat(), p4.y.toFloat());
                    path.close();

                    val bgPaint = Paint()
                    bgPaint.isAntiAlias = true

                    // Colors need at least three RGB ints and are forced fully opaque; otherwise
                    // the box becomes black and the text white.
                    val bgColorArray = jsonObject.optJSONArray("bg_color")
                    if (bgColorArray != null && bgColorArray.length() >= 3) {
                        val r = bgColorArray.getInt(0)
                        val g = bgColorArray.getInt(1)
                        val b = bgColorArray.getInt(2)
                        bgPaint.color = Color.argb(255, r, g, b)
                    } else {
                        // 设置默认背景颜色
                        bgPaint.color = Color.BLACK
                    }
                    canvas.drawPath(path, bgPaint)

                    val colorArray = jsonObject.optJSONArray("font_color")
                    if (colorArray != null && colorArray.length() >= 3) {
                        val r = colorArray.getInt(0)
                        val g = colorArray.getInt(1)
                        val b = colorArray.getInt(2)
                        textPaint.color = Color.argb(255, r, g, b)
                    } else {
                        // 设置默认字体颜色
                        textPaint.color = Color.WHITE
                    }
                    textPaint.isAntiAlias = true
                    //画布旋转
                    canvas.rotate(getAngelBetweenPoint(p1, p2).toFloat(), p1.x.toFloat(), p1.y.toFloat())
                    //画布位移
                    canvas.translate(p1.x.toFloat(), p1.y.toFloat())

                    //左边线中点
                    val p14 = getCenterPoint(p1, p4)
                    //右边线中点
                    val p23 = getCenterPoint(p2, p3)
                    // 宽度
                    var lw: Int = distanceBetweenPoint(p14, p23).toInt()

                    var textSize = jsonObject.optInt("font_size")
                    // A missing or zero font_size falls back to 12sp converted to pixels.
                    if (textSize == 0) {
                        // 如果没有设置字体大小，则使用默认字体大小
                        textSize = CommonUtils.sp2px(mContext, 12).toInt()
                    }

                    var staticLayout: StaticLayout? = null
                    // Starting lh above lHeight makes the loop run at least once. Each pass lays
                    // the text out at width lw, compares its height with the left edge length, and
                    // shrinks the size by 10% with truncation, for example 30, 27, 24, 21. The
                    // size shrinks after the layout is built, so the kept layout uses the last
                    // size tried.
                    var lh = 1
                    // 高度
                    var lHeight = 0
                    while (lh > lHeight) {
                        textPaint.textSize = textSize.toFloat()
                        staticLayout = StaticLayout(
                            jsonObject.getString("text"),
                            textPaint,
                            lw,
                            Layout.Alignment.ALIGN_NORMAL,
                            1.0f,
                            0.0f,
                            false
                        )
                        lh = staticLayout.height
                        lHeight = distanceBetweenPoint(p4, p1).toInt()
                        textSize = (textSize * 0.9f).toInt()
                    }
                    staticLayout!!.draw(canvas)

                    // Undoes this region's rotate and translate so the next region starts from the
                    // unrotated canvas.
                    canvas.restore()
                    vm.drawAiBitmap = copy
                }


            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            KLog.e("drawBitmap " + e)
        }

    }


    /**
     * 计算两点间距离
     */
    private fun distanceBetweenPoint(p1: Point, p2: Point): Double {
        // Euclidean distance; for (0,0) and (3,4) it returns 5.0.
        val dx = Math.abs(p1.x - p2.x)
        val dy = Math.abs(p1.y - p2.y)
        return Math.sqrt(Math.pow(dx.toDouble(), 2.0) + Math.pow(dy.toDouble(), 2.0))
    }

    /**
     * 计算两点中点坐标
     */
    private fun getCenterPoint(p1: Point, p2: Point): Point {
        val centerPoint = Point()
        // Integer division truncates, so the midpoint of (1,0) and (2,0) has x = 1.
        centerPoint.x = (p1.x + p2.x) / 2
        centerPoint.y = (p1.y + p2.y) / 2
        return centerPoint
    }

    /**
     * 计算两点间角度
     */
    private fun getAngelBetweenPoint(fromPoint: Point, toPoint: Point): Double {
        val length: Double = distanceBetweenPoint(fromPoint, toPoint)
        // asin of |dy|/length converts to degrees via /PI*2*90. The branches below map the result
        // to 0–360 in screen coordinates, where y grows downward. From (0,0) to (10,10) gives 45,
        // and the reverse gives 225. From (10,0) to (0,10) gives 135, and from (0,10) to (10,0)
        // gives 315.
        var resultAngle = Math.asin(Math.abs(toPoint.y - fromPoint.y) / length) / Math.PI * 2 * 90
        if (fromPoint.x > toPoint.x && fromPoint.y > toPoint.y) {
            resultAngle += 180
        } else if (fromPoint.x > toPoint.x && fromPoint.y < toPoint.y) {
            resultAngle = 180 - resultAngle
        } else if (!(fromPoint.x <= toPoint.x && fromPoint.y <= toPoint.y)) {
            resultAngle = 360 - resultAngle
        }
        return resultAngle
    }

    override fun onDestroy() {
        super.onDestroy()
        clearSyncListeners()
        try {
            // Exceptions from clearing the region bitmaps are only printed, so destruction still
            // completes.
            vm.clearBitmapWithRect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

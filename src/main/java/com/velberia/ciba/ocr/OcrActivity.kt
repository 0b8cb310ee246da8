/*
 * Drives a camera screen that reads text in three modes held in vm.mode: 0 picks a single word
 * from the live preview, 1 captures a photo and looks up tapped words with on-device ML Kit
 * recognition, and 2 sends a photo to a server for whole-image translation. A camera capture or
 * album pick enters showZoomIv, which stops the preview and branches: mode 2 runs the scan
 * animation and ocrImgTrans, whose callback either stores the result in the view model and reveals
 * the action buttons, or calls recognizeFailed; other modes call recognizeBitmap and later answer
 * taps through showClickText and the floating popup. Split mode shows original and translated
 * bitmaps side by side with mirrored pan and zoom. The view model, recognizeTextResult,
 * captureModeBitmap and the two jobs are shared state. restoreUI is the single reset path: it
 * recycles bitmaps and restarts the camera preview.
 */
package com.velberia.ciba.ocr

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.utils.UriUtils
import com.velberia.ciba.ocr.data.TranslateDetailBinderData
import com.velberia.ciba.ocr.databinding.ActivityOcrBinding
import com.velberia.ciba.ocr.ocrText.OcrDownloadActivity
import com.velberia.ciba.ocr.ocrText.OcrTextActivity
import com.velberia.ciba.ocr.utils.CameraXHelper
import com.velberia.ciba.ocr.utils.OcrHttpHelper
import com.velberia.ciba.ocr.utils.OcrLanUtils
import com.velberia.ciba.ocr.utils.RecognizeUtils
import com.velberia.ciba.ocr.utils.ZoomImgUtil
import com.velberia.ciba.ocr.view.FloatingProxy
import com.velberia.ciba.ocr.view.OCRLanguageDialog
import com.velberia.ciba.ocr.view.OcrFeedbackDialog
import com.velberia.ciba.ocr.view.OcrGuideHelper
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA01
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.ImageUtils
import com.velberia.util.NavigationBarUtil
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrActivity : BaseCoroutineActivity<ActivityOcrBinding>() {
    /**
     * Shared view model holding the mode, the language pair, the split flag, the translation
     * result and the original/translated bitmaps that every handler below reads.
     */
    val vm by viewModels<OcrViewModel>()

    /**
     * Created in initView; onDestroy and the mode observer use it, so initView must run before
     * either of them.
     */
    lateinit var floatingProxy: FloatingProxy
    /**
     * Taken from the "from" extra and sent as the source parameter of the mode-shown event; it
     * stays empty when the extra is absent.
     */
    private var intentFrom = ""
    /**
     * Photo recognized in modes 0/1; put back on zoomIv after each tap and recycled in restoreUI.
     */
    var captureModeBitmap: Bitmap? = null
    /**
     * Last ML Kit result, hit-tested against tap coordinates in initZoomIv; it is replaced only
     * when a later recognition succeeds.
     */
    var recognizeTextResult: Text? = null
    /**
     * Kept so the recapture button can cancel a pending failure dialog and reset before they run.
     */
    private var recognizeFailedJob: Job? = null
    /**
     * Wall-clock milliseconds set by startScan; recognizeFailed measures the elapsed scan time
     * from it.
     */
    var startScanTime = 0L
    private var recognizeBitmapPicModeJob: Job? = null
    private var isClickToDetail = false

    override fun getLayout(): Int {
        return R.layout.dy
    }

    override fun initData(savedInstanceState: Bundle?) {
        dataBinding.vm = vm
        intent?.getStringExtra("from")?.let {
            intentFrom = it
        }
    }

    override fun initView() {
        NavigationBarUtil.setNavigationBarColor(this, 0xff000000.toInt(), false)
        // Binds the camera to the preview view; restoreUI calls this again to restart the preview
        // that showZoomIv stopped.
        CameraXHelper.getInstance().init(this, dataBinding.pv)
        dataBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        dataBinding.rlQuickMode.setOnClickListener {
            // Debounce: a tap that CommonUtils.fastClick reports as too quick is dropped.
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            // Writing the mode fires the observer below, which resets the popup, the plus icon and
            // the split button.
            vm.mode.value = 0
        }
        dataBinding.rlCaptureMode.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            vm.mode.value = 1
        }
        dataBinding.rlImageMode.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            vm.mode.value = 2
        }
        dataBinding.btChooseWord.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            clickChooseWord()
        }
        dataBinding.btCapture.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            // A null capture result leaves the screen unchanged; a bitmap goes to showZoomIv with
            // isCamera false.
            vm.isOpenLight.value = false
            //拍照前关闭手电筒
            CameraXHelper.getInstance().startCapture { bitmap ->
                bitmap?.let { showZoomIv(it, false) }
            }
        }
        // The detail-click callback puts the default plus icon back.
        floatingProxy = FloatingProxy(this)
        floatingProxy.floatSetToDetailClick {
            dataBinding.ivPlus.setImageResource(R.drawable.az4)
        }

        //初始化各个mode
        vm.mode.observe(this) {
            // Every mode change clears UI left over from the previous mode and stores the mode
            // under "ocr_mode".
            KLog.d("mode $it")
            dataBinding.ivSplit.isVisible = false
            SpUtils.putValue("ocr_mode", it)
            floatingProxy.removeView()
            dataBinding.tvQuickModeTips.text = "中心对准单词，点击取词，仅支持英文"
            if (dataBinding.ivPlus.isSelected) {
                dataBinding.ivPlus.isSelected = false
            }
            dataBinding.ivPlus.setImageResource(R.drawable.az4)
            // Maps the mode to the event type; any other value falls back, e.g. mode 5 reports
            // "realtime_word".
            val modeString = when (it) {
                0 -> {
                    "realtime_word"
                }

                1 -> {
                    "photo_translate"
                }

                2 -> {
                    "photo_word"
                }

                else -> "realtime_word"
            }

            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("source", intentFrom)
                    .eventParam("type", modeString)
                    .build()
            )
        }

        //初始化分屏逻辑
        initZoomIv()
        dataBinding.btnAlbums.setOnClickListener {
            openAlbums()
        }
        vm.isOpenLight.observe(this) {
            if (it) {
                CameraXHelper.getInstance().openLight()
            } else {
                CameraXHelper.getInstance().closeLight()
            }
        }
        dataBinding.btnReCapture.setOnClickListener {
            // Cancels the pending failure job first, so a delayed dialog and second reset cannot
            // run after the user has already reset.
            recognizeBitmapPicModeJob?.cancel()
            recognizeFailedJob?.cancel()
            restoreUI()

        }
        dataBinding.llSelectArea.setOnClickListener {
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "photo_translate_daub")
                    .build()
            )
            // Opens the drawing screen only when a translated original exists.
            vm.drawOriBitmap?.let {
                DrawImageActivity.startActivity(mContext, it, vm.fromLan, vm.toLan, "scan")
            }
        }
        dataBinding.llTransDetail.setOnClickListener {
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "text")
                    .build()
            )
            // The detail data travels through putBinder, so OcrTextActivity gets the object itself
            // rather than a serialized copy, bitmap included.
            val data = TranslateDetailBinderData(
                vm.aiResultData,
                vm.fromLan,
                vm.toLan,
                "scan",
                vm.drawOriBitmap,
                1, vm.imgTransResultBean
            )
            val intent = Intent(mContext, OcrTextActivity::class.java)
            val bundle = Bundle()
            bundle.putBinder("data", data)
            intent.putExtra("data", bundle)
            startActivity(intent)
        }
        dataBinding.btnRecord.setOnClickListener {
            isClickToDetail = false
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "photo_translate_record")
                    .build()
            )
            CameraImageTranslateListActivity.startActivity(mContext, "scan")
        }
        dataBinding.llFeedBack.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            // Shows the display names of the language pair, not the codes; the callback's message
            // is shown as a toast.
            val pictureDialog = OcrFeedbackDialog(
                vm.drawOriBitmap,
                vm.drawAiBitmap,
                OcrLanUtils.findLanguageByEn(true, vm.fromLan),
                OcrLanUtils.findLanguageByEn(false, vm.toLan)
            )
            pictureDialog.show(supportFragmentManager, "")
            pictureDialog.addFeedBackCb {
                KToast.show(mContext, it)
            }
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "feedback")
                    .build()
            )
        }
        dataBinding.llSave.setOnClickListener {
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "photo_translate_save")
                    .build()
            )
            val intent = Intent(mContext, OcrDownloadActivity::class.java)
            val bundle = Bundle()
            // Both bitmaps go by binder; the texts join each content entry through the mappers,
            // one per line, and are null when there is no result.
            bundle.putBinder("data", OcrDownloadActivity.OcrBitmapData(vm.drawOriBitmap, vm.drawAiBitmap))
            intent.putExtra("data", bundle)
            val oriText = vm.imgTransResultBean?.contentVoList?.joinToString("\n", transform = OriTextMapper)
            val translateText = vm.imgTransResultBean?.contentVoList?.joinToString("\n", transform = TranslateTextMapper)
            intent.putExtra("oriText", oriText)
            intent.putExtra("translateText", translateText)
            startActivity(intent)
        }
        // Split mode and language handling are set up after the zoom views, whose tap listeners
        // they depend on.
        initSplitMode()
        initLan()
        launch {
            // Fetched in a coroutine so the request stays off the setup path; its result is not
            // read here.
            OcrHttpHelper.getInstance().getOrientationSwitch(mContext)
        }
    }

    private fun initZoomIv() {
        // Taps on the translated view act only in split mode, because syncClickText returns early
        // otherwise.
        dataBinding.zoomIvAI.setOnTabListener { _, _, mapX, mapY ->
            syncClickText(mapX, mapY)
        }
        // x,y are view coordinates used to place the popup; mapX,mapY are image coordinates
        // compared with recognized bounding boxes.
        dataBinding.zoomIv.setOnTabListener { x, y, mapX, mapY ->
            if (vm.mode.value != 2) {
                // Modes 0/1 search the recognized words on the IO dispatcher.
                launch(Dispatchers.IO) {
                    // 查找点击位置对应的单词
                    val clickWord = recognizeTextResult?.textBlocks
                        ?.flatMap { it.lines }
                        ?.flatMap { it.elements }
                        ?.firstOrNull { it.boundingBox?.contains(mapX.toInt(), mapY.toInt()) == true }
                        ?.text ?: ""
                    // An empty string means no element box held the point, e.g. image point
                    // (120,45) inside element box [100,30,180,60] yields that element's text;
                    // showClickText then only clears the old popup.
                    showClickText(clickWord, x.toInt(), y.toInt())
                }
            } else {
                // In mode 2, split mode highlights the tapped segment; otherwise a tap flips
                // between translated and original.
                if (vm.splitModeOn.value!!) {
                    syncClickText(mapX, mapY)
                    return@setOnTabListener
                } else {
                    vm.isPicModeShowAiResult = !vm.isPicModeShowAiResult
                    // The image is swapped only once a translation result exists.
                    if (vm.imgTransResultBean != null) {
                        if (vm.isPicModeShowAiResult) {
                            vm.drawAiBitmap?.let {
                                dataBinding.zoomIv.setImageBitmapNoReset(it)
                            }
                        } else {
                            vm.drawOriBitmap?.let {
                                dataBinding.zoomIv.setImageBitmapNoReset(it)
                            }
                        }
                    }
                    launch {
                        KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                .eventName("translation2023_scan_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("btn", "photo_translate_change")
                                .build()
                        )
                    }
                }
            }

        }
    }

    /**
     * Finds the tapped content segment in image coordinates, draws its highlight into both bitmaps
     * on the IO dispatcher, then pushes both views on the main thread without resetting zoom.
     */
    private fun syncClickText(mapX: Float, mapY: Float) {
        if (CommonUtils.fastClick()) {
            return
        }
        // Split mode only; `!!` needs splitModeOn to already hold a value.
        if (!vm.splitModeOn.value!!) {
            return
        }
        launch(Dispatchers.IO) {
            val contentList = vm.imgTransResultBean?.contentVoList ?: return@launch
            val findClickContent =
                RecognizeUtils.findClickContent(contentList, mapX, mapY)
            // findClickContent returns the matched entries and a found flag; either a false flag
            // or an empty list ends the tap.
            if (!findClickContent.second || findClickContent.first.isEmpty()) {
                return@launch
            }
            // Prefers the copies that already carry rectangles, so the highlight lands on what
            // split mode is showing.
            val drawAiBitmap = vm.drawAiBitmapWithRect ?: vm.drawAiBitmap
            val drawOriBitmap = vm.drawOriBitmapWithRect ?: vm.drawOriBitmap
            RecognizeUtils.drawClickPath(drawAiBitmap, drawOriBitmap, findClickContent.first)
            withContext(Dispatchers.Main) {
                drawAiBitmap?.let {
                    dataBinding.zoomIvAI.setImageBitmapNoReset(it)
                }
                drawOriBitmap?.let {
                    dataBinding.zoomIv.setImageBitmapNoReset(it)
                }
            }
        }
    }

    /**
     * The split toggle only flips the flag; the observer does the view work for both directions.
     */
    private fun initSplitMode() {
        dataBinding.ivSplit.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            // Cleared so that after leaving split mode a tap starts from the original image, which
            // the observer puts back.
            vm.isPicModeShowAiResult = false
            vm.splitModeOn.value = !vm.splitModeOn.value!!
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "changescreen")
                    .build()
            )
        }
        vm.splitModeOn.observe(this) {
            // Uses the rectangle-carrying copies when present, matching what syncClickText draws
            // into.
            val drawAiBitmap = vm.drawAiBitmapWithRect ?: vm.drawAiBitmap
            val drawOriBitmap = vm.drawOriBitmapWithRect ?: vm.drawOriBitmap
            if (it) {
                dataBinding.zoomIvAI.setImageBitmap(drawAiBitmap)
                dataBinding.zoomIv.setImageBitmap((drawOriBitmap))
                setupSyncListeners()
                // The action bar is hidden while split and returns on exit only in mode 2 with
                // both bitmaps present.
                dataBinding.clImageOpera.visibility = View.GONE
            } else {
                // Bitmaps go back through RecognizeUtils.restoreBitmap before the single view
                // shows the plain original again.
                RecognizeUtils.restoreBitmap(drawAiBitmap, drawOriBitmap)
                dataBinding.zoomIvAI.setImageBitmap(null)
                dataBinding.zoomIv.setImageBitmap(vm.drawOriBitmap)
                clearSyncListeners()
                if (vm.mode.value == 2 && vm.drawAiBitmap != null && vm.drawOriBitmap != null) {
                    dataBinding.clImageOpera.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Each view mirrors its gestures into the other, so panning or zooming either keeps both
     * aligned.
     */
    private fun setupSyncListeners() {
        val zoomIv = dataBinding.zoomIv
        val zoomIvAI = dataBinding.zoomIvAI
        // 应用滑动同步器
        zoomIv.setSyncListener(ZoomImgUtil.createSyncListener(zoomIv, zoomIvAI))
        zoomIvAI.setSyncListener(ZoomImgUtil.createSyncListener(zoomIvAI, zoomIv))
    }

    /**
     * Must be cleared when split mode ends and on destroy, or hidden views would keep following
     * gestures.
     */
    private fun clearSyncListeners() {
        dataBinding.zoomIv.setSyncListener(null)
        dataBinding.zoomIvAI.setSyncListener(null)
    }

    /**
     * Labels show display names looked up from the language codes; swapping refreshes both labels
     * and retranslates.
     */
    private fun initLan() {
        dataBinding.tvFromLan.text = OcrLanUtils.findLanguageByEn(true, vm.fromLan)
        dataBinding.tvToLan.text = OcrLanUtils.findLanguageByEn(false, vm.toLan)
        dataBinding.ivSwitch.setOnClickListener {
            vm.switchLan()
            dataBinding.tvFromLan.text = OcrLanUtils.findLanguageByEn(true, vm.fromLan)
            dataBinding.tvToLan.text = OcrLanUtils.findLanguageByEn(false, vm.toLan)
            switchLan()
        }
        dataBinding.tvFromLan.setOnClickListener {
            showOcrDialog(true)
        }
        dataBinding.tvToLan.setOnClickListener {
            showOcrDialog(false)
        }
    }

    /**
     * The dialog callback reads the language back from the view model, then retranslates the
     * current image.
     */
    private fun showOcrDialog(isFrom: Boolean) {
        if (CommonUtils.fastClick()) {
            return
        }
        val ocrDialog = OCRLanguageDialog(isFrom)
        ocrDialog.show(supportFragmentManager, "")
        ocrDialog.addLanCb {
            if (isFrom) {
                dataBinding.tvFromLan.text = OcrLanUtils.findLanguageByEn(true, vm.fromLan)
            } else {
                dataBinding.tvToLan.text = OcrLanUtils.findLanguageByEn(false, vm.toLan)
            }
            switchLan()
        }
    }

    /**
     * Acts only when an original image exists; before a photo, a language change only updates the
     * labels. It leaves split mode, shows the original, restarts the scan and resubmits the same
     * bitmap.
     */
    fun switchLan() {
        vm.drawOriBitmap?.let {
            vm.splitModeOn.value = false
            dataBinding.zoomIv.setImageBitmapNoReset(it)
            dataBinding.clImageOpera.isVisible = true
            dataBinding.vShade.isVisible = true
            dataBinding.ivSplit.isVisible = false
            startScan()
            recognizeBitmapPicMode(it)
        }
    }

    /**
     * Runs on the main dispatcher because callers arrive from IO coroutines; the old popup is
     * always removed, so an empty word just clears it.
     */
    fun showClickText(str: String, x: Int, y: Int) {
        launch(Dispatchers.Main) {
            floatingProxy.removeView()
            if (str.isNotEmpty()) {
                showFloating(str, x, y)
            }
            // Re-sets the recognized photo without resetting zoom, keeping the user's pan and
            // scale.
            captureModeBitmap?.let { bitmap ->
                dataBinding.zoomIv.setImageBitmapNoReset(bitmap)
            }
        }
    }

    /**
     * Shared entry for camera capture and album pick; isCamera only selects which stats event is
     * logged.
     */
    fun showZoomIv(bitmap: Bitmap, isCamera: Boolean) {
        dataBinding.zoomIv.visibility = View.VISIBLE
        dataBinding.zoomIv.setImageBitmap(bitmap)
        // Preview stays stopped until restoreUI re-inits the camera.
        CameraXHelper.getInstance().stopPreview()
        dataBinding.clImageOpera.visibility = View.VISIBLE
        dataBinding.vShade.visibility = View.VISIBLE
        if (vm.mode.value == 2) {
            if (isCamera) {
                KsoStatic.onEvent(
                    EventParcel.newBuilder()
                        .eventName("translation2023_scan_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("btn", "photo_translate_canmera")
                        .build()
                )
            } else {
                KsoStatic.onEvent(
                    EventParcel.newBuilder()
                        .eventName("translation2023_scan_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("btn", "photo_translate_btn")
                        .build()
                )
            }
            // Scan must start before the request, because recognizeFailed times its delay from
            // startScanTime.
            startScan()
            recognizeBitmapPicMode(bitmap)
        } else {
            if (isCamera) {
                KsoStatic.onEvent(
                    EventParcel.newBuilder()
                        .eventName("translation2023_scan_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("btn", "photo_word_canmera")
                        .build()
                )
            } else {
                KsoStatic.onEvent(
                    EventParcel.newBuilder()
                        .eventName("translation2023_scan_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("btn", "photo_word_btn")
                        .build()
                )
            }
            recognizeBitmap(bitmap)
        }
    }

    private var scanAnimator: ObjectAnimator? = null

    @SuppressLint("ObjectAnimatorBinding")
    private fun startScan() {
        startScanTime = System.currentTimeMillis()
        dataBinding.ivScan.isInvisible = false
        // Built once, at the first scan; its travel comes from the heights at that moment and is
        // reused later even if the layout changes.
        if (scanAnimator == null) {
            // e.g. root 2000, scan bar 100, action bar 300 gives 1600 px travel, 2 s each way,
            // reversing until stopScan cancels it.
            val screenHeight =
                dataBinding.root.height - dataBinding.ivScan.height - dataBinding.clImageOpera.height
            val animation = ObjectAnimator.ofFloat(dataBinding.ivScan, "translationY", 0f, screenHeight.toFloat()).apply {
                duration = 2000
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
            scanAnimator = animation
        }
        scanAnimator?.start()
    }

    fun stopScan() {
        // Hides the line and cancels the animator; the next startScan runs it again from the top.
        dataBinding.ivScan.isInvisible = true
        scanAnimator?.cancel()
    }

    fun showAiNoResultTips(text: String) {
        // An empty message falls back to a default text.
        val content = if (text.isEmpty()) "图片翻译失败，请重试" else text
        // show is skipped while finishing, and any exception from it, such as committing after
        // state is saved, is caught and printed.
        try {
            val dialogA01 = DialogA01("友情提示", content, "确定", null)
            if (!isFinishing) {
                dialogA01.show(supportFragmentManager, "showAiNoResultTips")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels any in-flight translation request, then recycles and nulls both bitmaps, so nothing
     * may draw them afterwards.
     */
    private fun backImageTouchOcr() {
        OcrHttpHelper.getInstance().cancelOcrImgTrans()
        vm.drawAiBitmap?.let {
            it.recycle()
            vm.drawAiBitmap = null
        }
        vm.drawOriBitmap?.let {
            it.recycle()
            vm.drawOriBitmap = null
        }
        dataBinding.clImageOpera.visibility = View.GONE
        dataBinding.vShade.visibility = View.GONE
        vm.aiResultData = ""
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the result API requires.
     */
    val albumLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            // Cancelled picks and results without a URI are ignored.
            val uri = it.data?.data ?: return@registerForActivityResult
            val file = UriUtils.uri2File(uri, mContext)
            // A null decode result leaves the screen unchanged.
            val bitmap = ImageUtils.returnRotatePhoto(file.path, dataBinding.root)
            bitmap?.let {
                showZoomIv(bitmap, true)
            }
        }
    }

    private fun openAlbums() {
        // The album opens only after storage permission is granted; a denial shows a toast.
        PermissionUtils.checkStoragePermission(this, object : OnPermissionResult {
            override fun onGranted() {
                val intent = ImageUtils.createAlbumIntent()
                albumLauncher.launch(intent)
            }

            override fun onDenied(isAllowKeepAsking: Boolean) {
                KToast.show(this@OcrActivity, "请打开相册权限~")
            }
        })
    }

    /**
     * Runs on IO because Tasks.await blocks until ML Kit finishes; rotation 0 means the bitmap is
     * taken upright as given.
     */
    private fun recognizeBitmap(bitmap: Bitmap?) {
        bitmap ?: return
        launch(Dispatchers.IO) {
            try {
                recognizeTextResult = Tasks.await(
                    RecognizeUtils.textRecognition.process(InputImage.fromBitmap(bitmap, 0))
                )
                // Set only after recognition succeeds; a failure is printed and leaves the
                // previous result in place.
                captureModeBitmap = bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Mode-2 translation; a recycled bitmap fails at once and never reaches the request.
     */
    private fun ocrImgTrans(bitmap: Bitmap) {
        if (bitmap.isRecycled) {
            recognizeFailed()
            return
        }
        OcrHttpHelper.getInstance().postOcrImgTransV3(
            bitmap,
            vm.fromLan,
            vm.toLan,
        ) { errorCode, errMsg, imgTransResultBean ->
            if (errorCode == 0) {
                KsoStatic.onEvent(
                    EventParcel.newBuilder()
                        .eventName("translation2023_scan_phototraslate")
                        .eventType(EventType.GENERAL)
                        .eventParam("position", "photo")
                        .eventParam("s_language", vm.fromLan)
                        .eventParam("t_language", vm.toLan)
                        .build()
                )

                launch(Dispatchers.IO) {
                    // The result and the original bitmap are stored before the buttons appear, so
                    // their handlers find data.
                    vm.imgTransResultBean = imgTransResultBean
                    vm.drawOriBitmap = bitmap
                    withContext(Dispatchers.Main) {
                        stopScan()
                        dataBinding.llSelectArea.isVisible = true
                        dataBinding.llTransDetail.isVisible = true
                        dataBinding.llFeedBack.isVisible = true
                        dataBinding.llSave.isVisible = true
                        dataBinding.ivSplit.isVisible = true
                        // The guide runs after the buttons become visible.
                        handleGuide()
                    }
                }
            } else {
                recognizeFailed(errMsg)
            }
        }
    }

    fun handleGuide() {
        // Reads the guide-shown flag; when it is set, only the hint toast appears, otherwise the
        // guide runs and the toast follows when it finishes.
        val hasShowGuide = SpUtils.getValue("ocr_first_translate_guide_shown", false)
        if (hasShowGuide) {
            KToast.show(mContext, "点击图片切换原文/译文")
        } else {
            val helper = OcrGuideHelper(
                dataBinding.ivGuideDetail,
                dataBinding.ivGuideSplitArrow,
                dataBinding.ivGuideSplitPic,
                dataBinding.flGuide
            )
            helper.checkAndShowGuide(dataBinding.ivTransDetail, dataBinding.ivSplit)
            helper.addFinishCb {
                KToast.show(mContext, "点击图片切换原文/译文")
            }
        }
    }

    private fun recognizeBitmapPicMode(bitmap: Bitmap?) {
        bitmap ?: return
        ocrImgTrans(bitmap)
    }

    /**
     * Keeps the scan visible for at least 2 s before the dialog and reset: a failure 500 ms after
     * startScan waits 1500 ms, one after 2500 ms shows at once.
     */
    fun recognizeFailed(errMsg: String = "") {
        // The job is saved so recapture can cancel it.
        recognizeFailedJob = launch(Dispatchers.Main) {
            val delay = System.currentTimeMillis() - startScanTime
            // Values outside 0..2000, including negative gaps, skip the wait.
            if (delay in 0..2000) {
                delay(2000 - delay)
            }
            showAiNoResultTips(errMsg)
            restoreUI()
        }
    }

    /**
     * Mode-0 word pick: animates the plus icon, then asks the camera helper to recognize the word
     * at ivPlus.
     */
    private fun clickChooseWord() {
        ivPlusAni()
        launch(Dispatchers.IO) {
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "realtime_word")
                    .build()
            )
            // The offset is the combined height of the bar and the top area; each found word goes
            // to showClickText.
            CameraXHelper.getInstance().startChooseWord(
                RecognizeUtils.textRecognition,
                dataBinding.ivPlus,
                dataBinding.bar.height + dataBinding.clTop.height,
            ) { word ->
                showClickText(word, 0, 0)
            }
        }
    }

    /**
     * Shrinks the plus icon to 0.618 of its size and back over 260 ms on both axes together.
     */
    private fun ivPlusAni() {
        dataBinding.ivPlus.setImageResource(R.drawable.az4)
        val animatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(dataBinding.ivPlus, "scaleX", 1f, 0.618f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(dataBinding.ivPlus, "scaleY", 1f, 0.618f, 1f)
        scaleXAnimator.duration = 260
        scaleYAnimator.duration = 260
        scaleXAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleYAnimator.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }

    fun showFloating(oriText: String, x: Int = 0, y: Int = 0) {
        var xLeft = x
        var yBottom = y
        // Mode 0 anchors to the bottom centre of ivPlus with a 14 dp hand, e.g. left 500 and width
        // 80 give x 540; mode 1 uses the tap point with a hand half the icon height; mode 2 passes
        // x,y unchanged.
        when (vm.mode.value) {
            0 -> {
                val dotWidth = CommonUtils.dp2px(mContext, 14)
                floatingProxy.setHandHeight(dotWidth.toInt())
                yBottom = dataBinding.ivPlus.bottom
                xLeft = dataBinding.ivPlus.left + dataBinding.ivPlus.width / 2
            }
            2 -> {
            }

            1 -> {
                yBottom = y
                xLeft = x
                floatingProxy.setHandHeight(dataBinding.ivPlus.height / 2)
            }
        }
        floatingProxy.initWindow(xLeft, yBottom, oriText, false)
    }

    /**
     * Shared reset used by back, recapture and failures; the debounce drops a second call made too
     * soon after another.
     */
    fun restoreUI() {
        if (CommonUtils.fastClick()) {
            return
        }
        // Only acts when a captured image is showing; otherwise the live preview is already
        // active.
        if (dataBinding.zoomIv.visibility == View.VISIBLE) {
            //截图重置
            dataBinding.llSelectArea.visibility = View.GONE
            dataBinding.llTransDetail.visibility = View.GONE
            dataBinding.llFeedBack.visibility = View.GONE
            dataBinding.llSave.visibility = View.GONE
            // Split mode ends first so its observer restores the views before backImageTouchOcr
            // recycles the bitmaps.
            vm.splitModeOn.value = false
            dataBinding.ivSplit.isVisible = false
            stopScan()
            backImageTouchOcr()
            dataBinding.zoomIv.visibility = View.INVISIBLE
            dataBinding.zoomIv.setImageBitmap(null)
            floatingProxy.removeView()
            // Restarts the camera preview stopped in showZoomIv.
            CameraXHelper.getInstance().init(this, dataBinding.pv)
            captureModeBitmap?.recycle()
            captureModeBitmap = null
        }
    }

    override fun onBackPressed() {
        // 教程期间不允许退出
        if (dataBinding.flGuide.isClickable) {
            KToast.show(mContext, "请先完成引导哦~")
        } else if (dataBinding.zoomIv.visibility == View.VISIBLE) {
            restoreUI()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        floatingProxy.removeView()
        vm.isOpenLight.value = false
        // Listeners are cleared before the bitmaps are recycled; failures here are caught and
        // printed.
        try {
            clearSyncListeners()
            vm.drawOriBitmap?.recycle()
            vm.drawOriBitmap = null
            vm.drawAiBitmap?.recycle()
            vm.drawAiBitmap = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

/*
 * Captures a still from the live camera preview, or loads a gallery image, shows it in a zoomable
 * view and runs text recognition on it off the main thread. Detected words are boxed on a mutable
 * copy of the image, and tapping inside the view shows the word at that point in a floating popup.
 * OK posts the recognized text on the event bus and opens the correction screen.
 * `recognizeTextResult`, `captureModeBitmap` and `recognizeGeneration` are shared between the
 * recognition callback, the tap handler and `restoreUI`. `restoreUI` returns to the live preview
 * and bumps the generation so that late recognition results are dropped.
 */
package com.velberia.intelligentWriting.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.vision.text.Text
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.UriUtils
import com.velberia.ciba.base.view.GlobalDoubleButtonDialog
import com.velberia.ciba.ocr.utils.CameraXHelper
import com.velberia.ciba.ocr.utils.RecognizeUtils
import com.velberia.ciba.ocr.view.FloatingProxy
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.intelligentWriting.IntelligentCorrectActivity
import com.velberia.intelligentWriting.databinding.ActivityCameraWritingBinding
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.ImageUtils
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class CameraWritingActivity : BaseCoroutineActivity<ActivityCameraWritingBinding>() {
  private var tipDialog: GlobalDoubleButtonDialog? = null

  /**
   * Flashlight state starts as false, so the `!!` toggle in the click handler never sees null.
   */
  private val isOpenLight= MutableLiveData<Boolean>(false)

  protected var recognizeTextResult: Text? = null

  /**
   * Each recognition run keeps the value it started with and drops its result if that value has
   * changed. For example, a run starts at 0, the user backs out (the value becomes 1), and the
   * result that arrives afterwards is ignored.
   */
  private var recognizeGeneration = 0

  /** 绘制了单词识别框的图片 */
  var captureModeBitmap: Bitmap? = null

    /**
     * Assigned in `initView`, so `showFloating` and `restoreUI` must not run before `initView`.
     */
    lateinit var floatingProxy: FloatingProxy

    override fun initData(bundle: Bundle?) {
        eventShow()
    }

    open fun eventShow() {
        launch {
            val event: EventParcel = EventParcel.newBuilder()
                .eventName("intelligentwriting_photo_show").eventType(EventType.GENERAL).build()
            KsoStatic.onEvent(event)
        }
    }

    override fun initView() {
        // The camera is bound only once permission is granted; a denial closes the screen.
        permissionCheck()
        dataBinding.bar.setBackgroundColor(Color.parseColor("#80000000"))
        dataBinding.ivBack.setOnClickListener { onBackPressed() }
        dataBinding.ivLight.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            ksoClick("flashlight")
            isOpenLight.value = !isOpenLight.value!!
        }
    // The observer switches both the torch and the icon, so any write to `isOpenLight`, including
    // the one on capture, keeps the icon in step.
    isOpenLight.observe(this@CameraWritingActivity){ isOpen ->

        if (isOpen) {
            CameraXHelper.getInstance().openLight()
            dataBinding.ivLight.setImageResource(R.drawable.alw)
        } else {
            CameraXHelper.getInstance().closeLight()
            dataBinding.ivLight.setImageResource(R.drawable.alv)
        }
    }


    dataBinding.btCapture.setOnClickListener {
        if (CommonUtils.fastClick()) return@setOnClickListener
        ksoClick("takephoto")
        isOpenLight.value= false
        CameraXHelper.getInstance().closeLight()
        // Takes the preview's current frame; when it is null, the capture click does nothing
        // further.
        val bitmap = dataBinding.pv.bitmap
        if (bitmap != null) {
            showZoomIv(bitmap)
        }

    }
    dataBinding.btnAlbums.setOnClickListener {
    if (CommonUtils.fastClick()) return@setOnClickListener
        ksoClick("gallery")
        openAlbums()
    }
    floatingProxy = FloatingProxy(this)
        // The listener passes screen coordinates, used to place the popup, and mapped image
        // coordinates, used to find the tapped word.
        dataBinding.zoomIv.setOnTabListener { tx, ty, mapx, mapy ->


        launch(Dispatchers.Main) {
            val visionText = recognizeTextResult
            // Taps before a successful recognition are ignored.
            if (visionText == null) {
                return@launch
            }
            val findClickText =
                RecognizeUtils.findClickText(visionText, mapx, mapy, captureModeBitmap!!)

            withContext(Dispatchers.Main) {
                // Any earlier popup is removed first, so a tap that finds no word only dismisses
                // the popup.
                floatingProxy.removeView()

                if (findClickText.first.isNotEmpty()) {
                    showFloating(findClickText.first, tx.toInt(), ty.toInt())
                }
                captureModeBitmap?.let { dataBinding.zoomIv.setImageBitmapNoReset(it) }
            }
        }
    }

    dataBinding.btCancel.setOnClickListener {
        if (CommonUtils.fastClick()) return@setOnClickListener
        onBackPressed()
    }
    dataBinding.btOK.setOnClickListener {
        if (CommonUtils.fastClick()) return@setOnClickListener
        // OK does nothing until a recognition has succeeded; otherwise the result text is posted,
        // handed to the correction screen (brought forward if it opened the camera) and the screen
        // closes.
        recognizeTextResult?.let {
            EventBusUtils.postEvent("take_photo_ocr_result", it.text)
            val intent = Intent(mContext, IntelligentCorrectActivity::class.java)
            intent.putExtra("content", it.text)
            intent.putExtra("isFromCamera", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
            finish()
        }
    }

    // A `true` on `correct_finish` returns this screen to the live camera.
    EventBusUtils.observeEvent(
        "correct_finish",
        Boolean::class.java,
        this@CameraWritingActivity
    ) {
        KLog.d("CORRECT_FINISH $it")
        if (it) {
            restoreUI()
        }

    }


}

fun showFloating(txt: String, x: Int, y: Int) {
    floatingProxy.setHandHeight(CommonUtils.dp2px(mContext, 14).toInt())
    floatingProxy.initWindow(x, y, txt, false)
}

/**
 * The launcher is registered as a property initializer, during construction, which is early enough
 * for the Activity Result API.
 */
val albumLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
        result.data?.let { data ->
            val uri: Uri = data.data ?: return@registerForActivityResult
            // The image is read from the URI's file path and rotated; a null bitmap leaves the
            // screen unchanged.
            val bitmap = ImageUtils.returnRotatePhoto(
                UriUtils.uri2File(uri, mContext).path,
                dataBinding.root
            )
            bitmap?.run { showZoomIv(this, true) }
        }
    }
}

/*********************   相册  */
private fun openAlbums() {
    PermissionUtils.checkStoragePermission(this, object : OnPermissionResult {
        override fun onGranted() {
            albumLauncher.launch(ImageUtils.createAlbumIntent())
        }

        override fun onDenied(permanently: Boolean) {
            KToast.show(mContext, "请打开相册权限~")
        }
    })
}

/**
 * The frozen image is shown and the camera preview stopped before recognition starts; `restoreUI`
 * later restarts the preview.
 */
private fun showZoomIv(mBitmap: Bitmap, isAlbum: Boolean = false) {
    //进行文字识别
    llOperaShow()
    dataBinding.zoomIv.setVisibility(View.VISIBLE)
    dataBinding.zoomIv.setImageBitmap(mBitmap)
    CameraXHelper.getInstance().stopPreview()
    recognizeBitmap(mBitmap)
}

open fun llOperaShow() {
    dataBinding.llOpera.setVisibility(View.VISIBLE)
}

private fun recognizeBitmap(bitmap: Bitmap?) {
    if (bitmap == null) {
        return
    }
    // Captures the generation at launch for the staleness checks in the callback.
    val generation = recognizeGeneration
    launch(Dispatchers.IO) {
        val recognition =
            RecognizeUtils.textRecognition

        RecognizeUtils.recognizeTextAll(recognition, bitmap) {
            CoroutineScope(Dispatchers.IO).launch {
                if (it == null) {
                    withContext(Dispatchers.Main) {
                        // The failure dialog appears only if the user has not reset the screen in
                        // the meantime.
                        if (generation == recognizeGeneration) showFiledDialog()
                    }
                    return@launch
                }

                // 识别框需要画在可修改的图片上
                var mutableBitmap: Bitmap? = bitmap
                if (!bitmap.isMutable) {
                    // Boxes are drawn on the bitmap itself, so an immutable source is first copied
                    // into an editable RGB_565 bitmap.
                    mutableBitmap = bitmap.copy(Bitmap.Config.RGB_565, true)
                }
                val newBitmapRes = ArrayList<String>()

                mutableBitmap?.run {
                    newBitmapRes.addAll(RecognizeUtils.drawTextRect(it, this))
                }

                withContext(Dispatchers.Main) {
                    // A stale result is discarded without touching the UI state.
                    if (generation != recognizeGeneration) return@withContext
                    if (mutableBitmap != null) captureModeBitmap = mutableBitmap
                    // Recognition counts as successful only if at least one box was drawn;
                    // recognized text with no boxes still shows the failure dialog.
                    if (newBitmapRes.isNotEmpty()) {
                        //识别成功
                        recognizeTextResult = it
                        afterRecognizeSuccess(it, mutableBitmap)
                    } else {
                        showFiledDialog()
                    }
                }
            }
        }


    }
}

open fun afterRecognizeSuccess(
    result: Text,
    bitmap: Bitmap?
) {
    // Subclasses can override this step to change what happens after a successful recognition.
    dataBinding.tvTouchMessage.text = "仅支持批改英文内容"
    KToast.showCenterView(mContext, layoutInflater, "蓝色框内是识别的单词")
    dataBinding.zoomIv.setImageBitmapNoReset(bitmap)
}

fun showFiledDialog() {
    // The dialog is built once and reused for later failures.
    if (tipDialog == null) {
        tipDialog = GlobalDoubleButtonDialog(
            mContext,
            "识别失败",
            "没有识别到英文内容，请重新拍摄",
            "取消",
            "重新拍摄"
        )
        tipDialog?.setOnClick {
            // A `true` click closes the screen; `false` goes through `onBackPressed`, which
            // returns to the live camera when an image is shown.
            if (it) {
                finish()
            } else {
                onBackPressed()
            }
        }
    }
    // Dismissing before showing again re-shows a dialog that is already open.
    if (tipDialog?.isShowing == true)
        tipDialog?.dismiss()
    tipDialog?.show()
}

    /**
     * A new intent delivered to this existing instance resets it to the live camera.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        restoreUI()
    }


    /**
     * This acts only while a frozen image is shown. It invalidates pending recognition, frees the
     * boxed bitmap, hides the image and the OK/cancel bar, and binds the camera again.
     */
    protected fun restoreUI() {
        if (dataBinding.zoomIv.visibility == View.VISIBLE) {
            dataBinding.llOpera.visibility = View.GONE
            recognizeGeneration++
            recognizeTextResult = null
            captureModeBitmap?.recycle()
            captureModeBitmap = null
            floatingProxy.removeView()
            dataBinding.zoomIv.visibility = View.INVISIBLE
            dataBinding.zoomIv.setImageBitmap(null)
            // The preview was stopped in `showZoomIv`, so the camera must be re-initialized here.
            CameraXHelper.getInstance().init(this, dataBinding.pv)
        }
    }

    override fun onBackPressed() {
        // Back works in two levels: from a shown image it returns to the live camera, and only
        // from the live camera does it leave the screen.
        if (dataBinding.zoomIv.visibility == View.VISIBLE) {
            restoreUI()
        } else {
            super.onBackPressed()
        }
    }


  /**
   * Every tracked button reports the same event name, told apart by the `button` parameter.
   */
  open fun ksoClick(name: String) {
    launch {
      KsoStatic.onEvent(
        EventParcel.newBuilder().eventName("intelligentwriting_photo_click")
          .eventParam("button", name).eventType(EventType.GENERAL).build()
      )
    }
  }

  override  fun getLayout(): Int {
    return R.layout.ay
  }
    private fun permissionCheck() {
        PermissionUtils.checkCameraPermission(
            this@CameraWritingActivity,
            object : OnPermissionResult {
                override fun onGranted() {

                    CameraXHelper.getInstance().init(mContext, dataBinding.pv)
                }

                override fun onDenied(permanently: Boolean) {
                    finish()
                }
        }
        )

    }

}

/*
 * Lets the user smear over parts of an image, sends a bitmap taken from the drawing view to OCR
 * translation, and lists the results in a bottom sheet. The image, the two languages and a source
 * tag reach onCreate through startActivity. onCreate sets up the drawing view once it is laid out
 * and wires the stroke slider and the undo, clear and translate buttons. Translate calls
 * getBitmap, then recognizeBitmapPicMode2, whose callback either fills the adapter and expands the
 * sheet or shows a failure dialog. fromLan and toLan are set in onCreate and read by every
 * request, and the MainScope coroutines are cancelled in onDestroy.
 */
package com.velberia.ciba.ocr

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Binder
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ocr.databinding.ActivityDrawImageBinding
import com.velberia.ciba.ocr.recycler.adapter.TranslateRecordAdapter
import com.velberia.ciba.ocr.recycler.data.TranslateRecordData
import com.velberia.ciba.ocr.utils.OcrHttpHelper
import com.velberia.ciba.ocr.view.OcrBottomSheetBehavior
import com.velberia.ciba.ocr.viewmodel.CameraViewModel
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA01
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Description:涂抹界面
 */
class DrawImageActivity : BaseActivity(), CoroutineScope by MainScope() {

    private val cameraViewModel: CameraViewModel by viewModels()

    /**来源语言*/
    var fromLan = "en"

    /**目标语言*/
    var toLan = "zh"

    lateinit var binding: ActivityDrawImageBinding

    lateinit var adapter: TranslateRecordAdapter

    lateinit var behavior: OcrBottomSheetBehavior<ViewGroup>

    /**
     * Extends Binder so it can travel through Bundle.putBinder; within the same process getBinder
     * hands back this same object, which lets onCreate cast it back to MyData.
     */
    data class MyData(
        val oriImage: Bitmap,
        val from: String,
        val to: String,
        val source: String
    ) : Binder()

    companion object {
        // The only launch path that puts "data" in the intent in the form that onCreate expects.
        fun startActivity(context: Context, oriImage: Bitmap, from: String, to: String, source:String) {
            val bundle = Bundle()
            bundle.putBinder("data", MyData(oriImage, from, to, source))

            context.startActivity(Intent(context, DrawImageActivity::class.java).apply {
                this.putExtra("data", bundle)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSwipeBackEnable(false)

        binding = ActivityDrawImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.addOperaView(
            ButtonBuilder(this@DrawImageActivity).apply {
                setIcon(com.velberia.R.drawable.apj, com.velberia.R.color.dp)
                setOnItemClickListener {
                    // Toggles the stroke slider. INVISIBLE keeps its layout space, so the views
                    // around it do not jump.
                    if (binding.seekBar.visibility == View.VISIBLE) {
                        binding.seekBar.visibility = View.INVISIBLE
                    } else {
                        binding.seekBar.visibility = View.VISIBLE
                    }
                }
            }.build()
        )

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps the slider position to a width in dp that is never below 16. For example,
                // progress 0 gives 16 dp and progress 5 gives 36 dp, which matches the initial
                // width set below.
                val i = progress * 4 + 16
                binding.selectedAreaImageView.setStrokeWidth(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        i.toFloat(),
                        resources.displayMetrics
                    )
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        //获取语言
        val bundleExtra = intent.getBundleExtra("data")
        // The cast fails if the activity was started without the Binder extra, so the activity
        // must be opened through startActivity.
        val data = bundleExtra?.getBinder("data") as MyData
        fromLan = data.from
        toLan = data.to
        KLog.d("fromLan = $fromLan     toLan = $toLan")
        // Logs the screen display, tagged with the source passed in by the caller.
        val builder = EventParcel.newBuilder()
        builder.eventName("translation2023_scan_daubshow")
        builder.eventType(EventType.GENERAL)
        builder.eventParam("source", data.source)
        KsoStatic.onEvent(builder.build())

        // 图片宽高适配
        binding.selectedAreaImageView.post {
            // Runs inside post so that the width and height passed to initBitmap are read after
            // layout rather than during onCreate.
            binding.selectedAreaImageView.setStrokeWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    36f,
                    resources.displayMetrics
                )
            )
            binding.selectedAreaImageView.initBitmap(
                data.oriImage,
                binding.selectedAreaImageView.width,
                binding.selectedAreaImageView.height
            )
        }

        binding.btnRevoke.setOnClickListener {
            val b = EventParcel.newBuilder()
            b.eventName("translation2023_scan_daubclick")
            b.eventType(EventType.GENERAL)
            b.eventParam("btn", "cancel")
            KsoStatic.onEvent(b.build())
            // Undo needs at least one drawn path. With none, it shows the smear hint instead;
            // clear and translate below use the same guard.
            if (binding.selectedAreaImageView.pathList.size == 0) {
                KToast.show(baseContext, "请涂抹要翻译的文字")
                return@setOnClickListener
            }
            binding.selectedAreaImageView.undoDrawing()
        }

        binding.btnClean.setOnClickListener {
            val b = EventParcel.newBuilder()
            b.eventName("translation2023_scan_daubclick")
            b.eventType(EventType.GENERAL)
            b.eventParam("btn", "clean")
            KsoStatic.onEvent(b.build())
            if (binding.selectedAreaImageView.pathList.size == 0) {
                KToast.show(baseContext, "请涂抹要翻译的文字")
                return@setOnClickListener
            }

            //清除掉自定义图层的画笔痕迹
            binding.selectedAreaImageView.clear()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TranslateRecordAdapter(this)
        binding.recyclerView.adapter = adapter

        //进行翻译
        binding.btnTranslate.setOnClickListener {
            val b = EventParcel.newBuilder()
            b.eventName("translation2023_scan_daubclick")
            b.eventType(EventType.GENERAL)
            b.eventParam("btn", "translate")
            KsoStatic.onEvent(b.build())
            if (binding.selectedAreaImageView.pathList.size == 0) {
                KToast.show(baseContext, "请涂抹要翻译的文字")
                return@setOnClickListener
            }
            // The progress dialog is dismissed either in the success branch of
            // recognizeBitmapPicMode2 or in showAiNoResultTips.
            showProgressDialog(false)
            //翻译操作
            binding.selectedAreaImageView.getBitmap {
                //获取自定义涂抹图层里的bitmap
                recognizeBitmapPicMode2(it)
            }
        }

        // Shows the smear hint half a second after the screen is created.
        mHandler.postDelayed({
            KToast.show(mContext, "请涂抹要翻译的文字")
        }, 500L)

        behavior = OcrBottomSheetBehavior.from(binding.bottomSheet)
        behavior.setBottomSheetCallback(object : OcrBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 面板收起后恢复翻译按钮
                if (newState == 4) {
                    binding.btnTranslate.isEnabled = true
                }
            }
        })
    }

    /**
     * Can be called from the network callback, because it switches to the main dispatcher before
     * touching the dialog. An empty message, such as a blank server msg, falls back to the default
     * text.
     */
    fun showAiNoResultTips(tips: String = "图片翻译失败，请重试") {
        launch(Dispatchers.Main) {
            dismissProgressDialog()
            DialogA01(
                "友情提示",
                tips.ifEmpty { "图片翻译失败，请重试" },
                "确定", null
            ).show(
                supportFragmentManager, "showAiNoResultTips"
            )
        }
    }

    /**
     * 将涂抹区域的bitmap上传识别并翻译
     */
    @SuppressLint("NotifyDataSetChanged")
    fun recognizeBitmapPicMode2(bitmap: Bitmap?) {
        // A null or recycled bitmap cannot be uploaded, so no request is made.
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        // Success needs both code 0 and a non-null wordBean. Any other outcome shows the server
        // msg, or the default text when msg is empty.
        OcrHttpHelper.getInstance().postOcrImgTransV3(bitmap, fromLan, toLan) { code, msg, wordBean ->
            if (code == 0 && wordBean != null) {
                // A successful response with no content entries is still treated as a failure.
                if (wordBean.contentVoList.isEmpty()) {
                    showAiNoResultTips()
                    return@postOcrImgTransV3
                }

                // The translation event is logged only when at least one result will be listed.
                val builder = EventParcel.newBuilder()
                builder.eventName("translation2023_scan_phototraslate")
                builder.eventType(EventType.GENERAL)
                builder.eventParam("position", "daub")
                builder.eventParam("s_language", fromLan)
                builder.eventParam("t_language", toLan)
                KsoStatic.onEvent(builder.build())

                // Each successful translation replaces the previous results instead of adding to
                // them.
                adapter.list.clear()

                //解析出所有的内容添加进列表
                wordBean?.let {
                    // Adds one row per content entry, in response order, pairing the recognized
                    // text with its translation.
                    it.contentVoList.forEach { transContentBean ->
                        adapter.list.add(
                            TranslateRecordData(
                                fromLan,
                                toLan,
                                transContentBean.content,
                                transContentBean.translatedContent
                            )
                        )
                    }

                    dismissProgressDialog()
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    // Expands the result panel and disables translate until the panel reports
                    // state 4.
                    behavior.setState(3)
                    binding.btnTranslate.isEnabled = false
                }
            } else {
                showAiNoResultTips(msg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope so that a pending failure dialog cannot be launched after the
        // activity is destroyed.
        cancel()
    }
}

/*
 * Shows one example sentence with its translation, plays its audio, and lets the user record a
 * read-along take by holding the microphone button. initView fills the texts, builds the list,
 * wires the recorder, then asks the server for other users' takes, which go into audioScoreList.
 * Touch-down starts the second timer, the wave animation and a recording; release, cancel or the
 * 60-second limit call stopTimingRecorde. After that, the recorder's onStop shows a progress
 * dialog and sends the file, and onSendSuccess puts the scored take at the top of the same list.
 * startRecordeTime doubles as the "recording" flag that the timer loop reads.
 */
package com.velberia.word_main

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.audio.Config
import com.velberia.ciba.base.audio.IAudioCommentRecordListener
import com.velberia.ciba.base.audio.IAudioCommentSendListener
import com.velberia.ciba.base.audio.ReadingAudioComment
import com.velberia.ciba.base.audio.ReadingAudioSender
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.ImageLoaderUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.PixelUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import com.velberia.word_main.adapter.SentenceFollowAdapter
import com.velberia.word_main.bean.AudioScoreBean
import com.velberia.word_main.bean.SentenceItemData
import com.velberia.word_main.databinding.ActivitySentenceReadingBinding
import com.velberia.word_main.delegate.WordMainAppDelegate
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class SentenceReadingActivity : BaseCoroutineActivity<ActivitySentenceReadingBinding>() {
    private val mDefaultAnimationSet = AnimatorSet()
    private lateinit var mSentenceItemData: SentenceItemData
    /**
     * Start of the current take in milliseconds; 0 means no take is running, and the timer loop
     * stops on seeing it.
     */
    var startRecordeTime = 0L
    /**
     * Holds both the server's takes and new uploads, newest upload at index 0; the whole list is
     * handed to the adapter after each change.
     */
    val audioScoreList = mutableListOf<AudioScoreBean>()
    lateinit var scoreAdapter: SentenceFollowAdapter
    override fun initView() {
        // Without the "data" extra the screen closes, and the return skips the rest of initView,
        // which reads mSentenceItemData.
        mSentenceItemData = intent?.getParcelableExtra("data") ?: run {
            KToast.show(mContext, "数据异常，请重新选择例句进入")
            finish()
            return
        }
        dataBinding.tvSentence.text = mSentenceItemData.en
        dataBinding.tvTrans.text = mSentenceItemData.cn
        dataBinding.ivPlay.setOnClickListener {
            // fastClick drops rapid repeat taps so the sentence audio is not started several times
            // in a row.
            if (CommonUtils.fastClick()) return@setOnClickListener
            WordMainAppDelegate.speakWord(mSentenceItemData, null, mHandler) {}
        }


        // initRv must come before the request below, because its callback calls
        // scoreAdapter.setData.
        initRv()
        // initRecorde reads mSentenceItemData.en, so it runs only after the extra was read.
        initRecorde()


        WordMainHttpHelper.instance.getSentenceFollowInfo(mSentenceItemData.en) { code, sentenceFollowInfo ->
            if (code == 0) {
                sentenceFollowInfo?.let {
                    dataBinding.layoutFollow.tvCount.text = it.countTips
                    dataBinding.layoutFollow.tvSore.text = "${it.average}"
                    dataBinding.layoutFollow.layoutAvatar.removeAllViews()
                    // Example: with 3dp padding and 30dp circles, every avatar after the first
                    // gets a -6dp start margin, so neighbours overlap by the two paddings.
                    val margin = PixelUtils.dpToPx(3f, mContext)
                    val size = PixelUtils.dpToPx(30f, mContext)
                    it.avatarImgList.forEach { url ->
                        val imageView = ImageView(mContext)
                        imageView.setPadding(margin, margin, margin, margin)
                        val lp = LinearLayout.LayoutParams(size, size)
                        if (dataBinding.layoutFollow.layoutAvatar.childCount > 0) {
                            lp.marginStart = -(margin * 2)
                        }
                        val g = GradientDrawable()
                        // A corner radius equal to the full size is at least half of each side, so
                        // the background is drawn as a circle.
                        g.cornerRadius = size.toFloat()
                        g.setColor(resources.getColor(R.color.cn))
                        imageView.background = g
                        imageView.layoutParams = lp
                        ImageLoaderUtils.loadImage(imageView, url, true)
                        dataBinding.layoutFollow.layoutAvatar.addView(imageView)
                    }
                    // Server takes are appended, so a take uploaded before this response arrives
                    // stays at the front.
                    audioScoreList.addAll(it.userVoiceInfoList.map {
                        it.toAudioScoreBean()
                    })
                    scoreAdapter.setData(audioScoreList)
                }
            } else {
                KToast.show(mContext, "网络异常，请稍后重试")
            }
        }

        val builder = EventParcel.newBuilder()
        builder.eventName("wordnote_sentence_card_coachshow")
        builder.eventType(EventType.GENERAL)
        KsoStatic.onEvent(builder.build())
    }

    private fun initRv() {
        dataBinding.rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        scoreAdapter = SentenceFollowAdapter(mContext)
        // Tapping a row plays that take's file through the activity's mediaEngine.
        scoreAdapter.onClick {
            mediaEngine?.startPlaying(it.path, null, 0)
        }
        dataBinding.rv.adapter = scoreAdapter
    }

    private var readingAudioComment: ReadingAudioComment? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun initRecorde() {
        val config = Config()
        config.up_channel = 1
        // The cache folder is created once here, before any recording names a file inside it.
        val mkdirs = File(Const.SENTENCE_FOLLOW_CACHE)
        if (!mkdirs.exists()) mkdirs.mkdirs()

        val senderListener: IAudioCommentSendListener = object : IAudioCommentSendListener {
            override fun onSendSuccess(result: String?) {
                dismissProgressDialog()
                KLog.d("senderListener  onSendSuccess $result")
                if (result == null) {
                    KToast.show(mContext, "音频上传失败")
                    return
                }
                try {
                    val jsonObject = JSONObject(result)
                    val status = jsonObject.optInt("status")
                    // Only status 1 with a "message" object counts as a successful upload; every
                    // other shape shows the upload-failed toast and adds nothing.
                    if (status != 1) {
                        KToast.show(mContext, "音频上传失败")
                        return
                    }
                    val message = jsonObject.optJSONObject("message") ?: run {
                        KToast.show(mContext, "音频上传失败")
                        return
                    }
                    // The scored take is inserted at index 0 so the user's latest attempt appears
                    // first; missing fields fall back to optInt/optString defaults.
                    audioScoreList.add(
                        0, AudioScoreBean(
                            message.optInt("score"),
                            message.optString("mediaPath"),
                            message.optInt("voiceLength")
                        )
                    )
                    scoreAdapter.setData(audioScoreList)
                    val builder = EventParcel.newBuilder()
                    builder.eventName("wordnote_sentence_card_coachsubmit")
                    builder.eventType(EventType.GENERAL)
                    KsoStatic.onEvent(builder.build())
                } catch (e: Exception) {
                    e.printStackTrace()
                    KToast.show(mContext, "音频解析失败")
                    return
                }
            }

            // On failure only the dialog is closed and the error logged; the list is left
            // unchanged.
            override fun onSendFailed(i: Int, s: String?) {
                dismissProgressDialog()
                KLog.d("senderListener  onSendFailed  $i  $s")
            }
        }

        val sender = ReadingAudioSender(mContext, config, "vm.getCurrentWord()", senderListener) {
            KLog.d("sender ")
        }
        // The sender is told the English sentence that the take is compared against.
        sender.setWord(mSentenceItemData.en)

        val readingAudioCommentListener: IAudioCommentRecordListener =
            object : IAudioCommentRecordListener {
                override fun onError(i: Int, s: String?) {
                    KLog.d("readingAudioComment   onError  $i    $s ")
                }

                // When a recording ends, the progress dialog is shown and the file is sent; the
                // sender listener above closes it on success or failure.
                override fun onStop() {
                    KLog.d("readingAudioComment  onStop ")
                    showProgressDialog(false)
                    sender.send()
                }

                override fun onStart() {
                    KLog.d("readingAudioComment  onStart ")
                }
            }

        readingAudioComment = ReadingAudioComment(
            sender,
            config,
            mediaEngine,
            readingAudioCommentListener
        )


        // Returning true for down, up and cancel keeps this view receiving the rest of the press
        // gesture; other actions return false.
        dataBinding.ivRecord.setOnTouchListener { _, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //没有录音权限则不进行后续操作
                    PermissionUtils.checkRecordPermission(
                        this@SentenceReadingActivity,
                        object : OnPermissionResult {
                            override fun onDenied(flag: Boolean) {}
                            override fun onGranted() {
                            }
                        })
                    // Recording starts only if RECORD_AUDIO is already granted at touch-down; the
                    // request callbacks above do nothing, so a permission granted there takes
                    // effect on the next press.
                    if (ContextCompat.checkSelfPermission(
                            mContext,
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        startTimingRecorde(true)
                        dataBinding.ivWave.visibility = View.VISIBLE
                        mDefaultAnimationSet.start()
                        // Any earlier recording is stopped and any playing take is silenced before
                        // a new file path is set and recording starts.
                        readingAudioComment?.stopRecord()
                        mediaEngine.stopPlaying()
                        // The path is written into config, the same object given to the sender and
                        // to readingAudioComment, before startRecord; the timestamp gives each
                        // take its own file name.
                        config.filePath =
                            Const.SENTENCE_FOLLOW_CACHE + System.currentTimeMillis() + ".wav"
                        readingAudioComment?.startRecord()
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Releasing or cancelling ends the take; the upload then begins from the
                    // recorder's onStop callback.
                    stopTimingRecorde()
                }
                else -> return@setOnTouchListener false
            }
            return@setOnTouchListener true
        }
        initWaveAnimation()
    }


    /**
     * Updates the label once a second by launching a coroutine that reschedules itself; only a
     * call with start set resets the start time and shows 00:00.
     */
    private fun startTimingRecorde(start: Boolean = false) {
        if (start) {
            startRecordeTime = System.currentTimeMillis()
            dataBinding.tvRecord.text = "00:00"
        }
        launch {
            delay(1000)
            if (startRecordeTime == 0L) {
                //停止录音了，结束计时
                return@launch
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Example: 42.7s after the start, time is 42, min 0 and second 42, giving "00:42"; at
            // 60.3s time is 60, so the limit toast shows and the take stops.
            val time = (currentTimeMillis - startRecordeTime) / 1000
            if (time >= 60L) {
                KToast.show(mContext, "跟读时长最多60s")
                stopTimingRecorde()
                return@launch
            }
            val min = time / 60L
            val second = time % 60L
            dataBinding.tvRecord.text =
                StringBuilder().apply {
                    append(String.format("%02d", min))
                    append(':')
                    append(String.format("%02d", second))
                }.toString()
            // A recursive call without start keeps the original start time, so each tick measures
            // from the same moment.
            startTimingRecorde()
        }
    }

    /**
     * Used both on finger release and by the timer at the 60-second limit; clearing
     * startRecordeTime first makes any pending tick exit.
     */
    fun stopTimingRecorde() {
        startRecordeTime = 0L
        dataBinding.tvRecord.text = "长按话筒，开始跟读"
        dataBinding.ivWave.visibility = View.INVISIBLE
        mDefaultAnimationSet.cancel()
        readingAudioComment?.stopRecord()
    }

    /**
     * 初始化波纹动画
     */
    private fun initWaveAnimation() {
        // Both axes scale from 1.0 to 0.7 and back forever, 500ms per pass, with the set's
        // ease-in-out curve, so the wave pulses while recording.
        val animatorX =
            ObjectAnimator.ofFloat(dataBinding.ivWave, "scaleX", 1.0f, 0.7f)
        val animatorY =
            ObjectAnimator.ofFloat(dataBinding.ivWave, "scaleY", 1.0f, 0.7f)
        //曲线
        mDefaultAnimationSet.interpolator = AccelerateDecelerateInterpolator()
        animatorX.repeatCount = ObjectAnimator.INFINITE
        animatorX.repeatMode = ObjectAnimator.REVERSE
        animatorY.repeatCount = ObjectAnimator.INFINITE
        animatorY.repeatMode = ObjectAnimator.REVERSE
        mDefaultAnimationSet.playTogether(animatorX, animatorY)
        mDefaultAnimationSet.duration = 500
    }

    override fun getLayout(): Int {
        return R.layout.eu
    }

    /**
     * Returns true because row playback and the recorder both use mediaEngine.
     */
    override fun needMediaEngine(): Boolean {
        return true
    }
}

/*
 * Shows the recognized source text and its translation as two full-text blocks, joining the
 * paragraphs of contentVoList with blank lines. initData takes a TranslateDetailBinderData from
 * the "data" binder argument, and initView needs it and its imgTransResultBean, returning early
 * without filling views if either is missing. After layout, initExpandCollapse measures the scroll
 * view and caps the source text at half of its height less 66dp, and the arrow toggles the cap
 * through isExpanded. Copy buttons copy the displayed text and log events, while speaker buttons
 * play TTS of space-joined text and playback is stopped on onStop and whenever speech is rebound.
 */
package com.velberia.ciba.ocr.ocrText

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.ocr.data.ImgTransResultBean
import com.velberia.ciba.ocr.data.TranslateDetailBinderData
import com.velberia.ciba.ocr.databinding.FragmentOcrFullTextBinding
import com.velberia.ciba.ocr.utils.OcrLanUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.SpeakUtil

class OcrFullTextFragment: BaseCoroutineFragment<FragmentOcrFullTextBinding>() {
    private var imgTransResultBean: ImgTransResultBean? = null
    private var detailData: TranslateDetailBinderData? = null
    /**
     * Reset to false in initView and flipped by toggleExpandCollapse, where true means the source
     * text is uncapped.
     */
    private var isExpanded = false
    /**
     * Stays 0 until initExpandCollapse measures a non-zero scroll view height, and is reused as
     * the collapsed max height.
     */
    private var halfParentHeight = 0
    private val dp66 = CommonUtils.dp2px(66).toInt()
    /**
     * oriText and translateText hold the "\n\n"-joined display text that the copy buttons read,
     * while initSpeak builds its own space-joined copies for speech.
     */
    private var oriText="";
    private var translateText="";
    override fun getLayout(): Int {
        return R.layout.xc
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Any binder that is not a TranslateDetailBinderData is ignored, leaving detailData null
        // so initView returns early.
        val dataBinder = arguments?.getBinder("data")
        if (dataBinder != null && dataBinder is TranslateDetailBinderData) {
            detailData = dataBinder
        }
    }

    override fun initView() {
        // 获取传递进来的数据
        val detailData = detailData ?: return
        imgTransResultBean = detailData.imgTransResultBean
        val imgTransResultBean = imgTransResultBean ?: return

        // 使用单个语句拼接段落内容和翻译内容
         oriText = imgTransResultBean.contentVoList.joinToString("\n\n") { it.content }
        // Both texts come from the same list in the same order, so paragraph N of the source lines
        // up with paragraph N of the translation.
        translateText = imgTransResultBean.contentVoList.joinToString("\n\n") { it.translatedContent }

        // 设置原文和翻译文
        dataBinding.layoutOri.tvText.text = oriText

        // 设置翻译部分
        dataBinding.layoutTrans.tvLabel.text = "译文"

        dataBinding.layoutTrans.tvText.setTextColor(resources.getColor(R.color.de))
        dataBinding.layoutTrans.tvText.text = translateText

        // 重置展开/收起状态
        dataBinding.layoutOri.ivArrowDown.visibility = View.GONE
        dataBinding.layoutOri.ivArrowDown.rotation = 0f
        isExpanded = false


        // Posted so the first layout pass has run before sizes are read, and initExpandCollapse
        // posts again on its own.
        dataBinding.root.post {
            initExpandCollapse()
        }
        initSpeak()

        initCopy()


    }

    private fun initCopy() {
        dataBinding.layoutOri.ivCopy.setOnClickListener {
            CommonUtils.setClipboard(mContext, oriText)

            // Both copy buttons log the same event name, and only the btn value ("a_s_copy" or
            // "a_t_copy") tells them apart.
            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_text_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "a_s_copy")
                    .build()
            )

        }
        dataBinding.layoutTrans.ivCopy.setOnClickListener {

            CommonUtils.setClipboard(mContext, translateText)

            KsoStatic.onEvent(
                EventParcel.newBuilder()
                    .eventName("translation2023_scan_text_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "a_t_copy")
                    .build()
            )

        }

    }

    private fun initExpandCollapse() {
        val tvOriText = dataBinding.layoutOri.tvText
        val ivArrowDown = dataBinding.layoutOri.ivArrowDown
        val scrollView = dataBinding.nsv

        // If the scroll view still reports height 0, the block reposts itself on the scroll view
        // with no retry limit until a height appears.
        dataBinding.root.post {
            // 获取父布局（scrollView）的高度
            val scrollHeight = scrollView.height
            if (scrollHeight <= 0) {
                scrollView.post {
                    initExpandCollapse()
                }
                return@post
            }
            // 计算一半高度
            halfParentHeight = (scrollHeight -dp66) / 2

            // 先移除最大高度限制，测量文本的实际高度
            tvOriText.maxHeight = Integer.MAX_VALUE
            // The cap is lifted first so that the height read in the next post reflects the full
            // text rather than an earlier cap.
            tvOriText.requestLayout()
            tvOriText.post {
                // 获取文本的实际高度
                val textHeight = tvOriText.height
                // If the scroll view is not taller than 66dp, the result is not positive, so
                // nothing changes: the arrow stays hidden and the text uncapped.
                if (halfParentHeight > 0) {
                    // 当文本高度大于一半父布局高度时，显示箭头
                    if (textHeight > halfParentHeight) {
                        ivArrowDown.visibility = View.VISIBLE
                        ivArrowDown.isClickable = true
                        ivArrowDown.rotation = 0f
                        // 设置初始最大高度为一半
                        tvOriText.maxHeight = halfParentHeight
                        ivArrowDown.setOnClickListener {
                            toggleExpandCollapse()
                        }
                    } else {
                        // 当文本高度小于等于一半时，隐藏箭头
                        ivArrowDown.visibility = View.GONE
                        // 显示全部文本
                        tvOriText.maxHeight = Integer.MAX_VALUE
                    }
                }
            }
        }
    }

    /**
     * The flag flips before the branch, so the first tap after the initial collapsed state expands
     * the text.
     */
    private fun toggleExpandCollapse() {
        val tvOriText = dataBinding.layoutOri.tvText
        val ivArrowDown = dataBinding.layoutOri.ivArrowDown

        isExpanded = !isExpanded

        if (isExpanded) {
            // 展开：显示全部文本，旋转180度
            tvOriText.maxHeight = Integer.MAX_VALUE
            ivArrowDown.rotation = 180f
        } else {
            // 收起：显示一半文本，恢复0度
            tvOriText.maxHeight = halfParentHeight.toInt()
            ivArrowDown.rotation = 0f
        }
    }

    private fun initSpeak() {
        // Any playback still running is stopped before the speaker icons are rebound.
        SpeakUtil.stopPlay()
        val imgTransResultBean = imgTransResultBean ?: return
        // With no paragraphs, the icons keep their layout visibility and get no click listeners.
        if (imgTransResultBean.contentVoList.isEmpty()) return
        // 按空格拼接原文文本
        val oriText = buildString {
            for (item in imgTransResultBean.contentVoList) {
                append(item.content).append(" ")
            }
        }
        // 拼接译文文本
        val transText = buildString {
            for (item in imgTransResultBean.contentVoList) {
                append(item.translatedContent).append(" ")
            }
        }
        // 获取源语言和目标语言的语音ID
        val oriSpeakId =OcrLanUtils.en2LanTts(detailData!!.fromLan, oriText)
        val transSpeakId = OcrLanUtils.en2LanTts(detailData!!.toLan, transText)


        // 显示或隐藏原文语音图标
        dataBinding.layoutOri.ivSpeaker.visibility =
            if (oriSpeakId != 0) View.VISIBLE else View.GONE
        // 显示或隐藏译文语音图标
        dataBinding.layoutTrans.ivSpeaker.visibility =
            if (transSpeakId != 0) View.VISIBLE else View.GONE


        dataBinding.layoutOri.ivSpeaker.setOnClickListener { v ->
            clickSpeak(v as ImageView, "ori" + v.hashCode(), oriText, oriSpeakId)
        }

        dataBinding.layoutTrans.ivSpeaker.setOnClickListener { v ->
            clickSpeak(v as ImageView, "translate" + v.hashCode(), transText, transSpeakId)
        }
    }

    private fun clickSpeak(
        v: ImageView,
        currentPlayKey: String,
        text: String,
        speakerId: Int
    ) {
        // Nothing plays when CommonUtils.fastClick() reports true.
        if (CommonUtils.fastClick()) return
        SpeakUtil.togglePlay(
            SpeakUtil.PlayConfig(
                SpeakUtil.buildTranslateTtsUrl(text, speakerId), mContext,
                SpeakUtil.createMediaPlayer(), null, 0f, null, null,
                v, SpeakUtil.createAnimResource1(), null, null, false,
                currentPlayKey
            )
        )
    }

    override fun onStop() {
        super.onStop()
        SpeakUtil.stopPlay()
    }

}

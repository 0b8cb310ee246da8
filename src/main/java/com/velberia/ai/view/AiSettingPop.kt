package com.velberia.ai.view

import android.content.Context
import android.os.Bundle
import android.view.View
import com.velberia.R
import com.velberia.ai.databinding.PopAiSettingBinding
import com.velberia.ciba.base.BasePopupWindow
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

class AiSettingPop(val mContext: Context) :
    BasePopupWindow<PopAiSettingBinding>(mContext,
        R.layout.alp,
        if (chatType != 0) 235 else 150) {

    companion object {
        @JvmField
        var chatType: Int = 0

        fun setChatType(chatType: Int) {
            this.chatType = chatType
        }
    }

    private var mOnClick: (Boolean) -> (Unit) = {}

    override fun initView() {
        KLog.d("AiSettingPop chatType = $chatType    ")

        elevation = 20F
        // Type 0 hides the speed, auto-speak, history and feedback controls. Every other type
        // hides clear-context and shows the history and feedback icons.
        if (chatType == 0) {
            binding.tvSpeed.visibility = View.GONE
            binding.llSpeed.visibility = View.GONE
            binding.rlAutoSpeak.visibility = View.GONE
            binding.ivClearHistory.visibility = View.GONE
            binding.ivFeedBack.visibility = View.GONE
        } else {
            binding.tvClearContext.visibility = View.GONE
            binding.ivClearHistory.visibility = View.VISIBLE
            binding.ivFeedBack.visibility = View.VISIBLE
        }
        // The auto-translate switch appears only for type 3, independent of the branch above.
        if (chatType == 3) {
            binding.rlAutoTranslate.visibility = View.VISIBLE
        } else {
            binding.rlAutoTranslate.visibility = View.GONE
        }
        binding.tvClearContext.setOnClickListener {
            // fastClick drops rapid repeat taps before anything is logged or dismissed.
            if (CommonUtils.fastClick()) return@setOnClickListener
            eventMoreClick("context")
            dismiss()
            mOnClick(false)
        }
        binding.tvClearHistory.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            eventMoreClick("history")
            dismiss()
            mOnClick(true)
        }
        binding.tvFeedBack.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            dismiss()
            gotoFeedBack(mContext)
        }
        // Defaults to 1F, the normal speed, when no speed is stored.
        initSpeed(SpUtils.getValue("ai_speak_speed", 1F))
        binding.cbAutoSpeak.isChecked = SpUtils.getValue("ai_speak_auto", false)
        binding.cbAutoSpeak.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putValue("ai_speak_auto", isChecked)
        }
        binding.cbAutoTranslate.isChecked = SpUtils.getValue("ai_translate_auto", false)
        binding.cbAutoTranslate.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putValue("ai_translate_auto", isChecked)
        }
    }

    private fun initSpeed(speakSpeed: Float) {
        // Marks a button selected by exact float equality, so a stored value other than 1, 0.8 or
        // 1.2 leaves all three unselected. A click stores the new speed and calls initSpeed again,
        // which reselects the buttons and reattaches the same listeners.
        mapOf(1f to binding.tvNormalSpeed, 0.8f to binding.tvSlowSpeed, 1.2f to binding.tvQuickSpeed).forEach { entry ->
            entry.value.setSelected(speakSpeed == entry.key)
            entry.value.setOnClickListener {
                SpUtils.putValue("ai_speak_speed", entry.key)
                initSpeed(entry.key)
            }
        }
    }

    private fun gotoFeedBack(mContext: Context) {
        val bundle = Bundle()
        // The feedback page receives module id 10 in the bundle under "feedback_module_id".
        bundle.putInt("feedback_module_id", 10)
        RouterUtils.route(mContext, "/feedback/commit", bundle)
    }

    fun onClickListener(onClick: (Boolean) -> (Unit)) {
        mOnClick = onClick
    }

    private fun eventMoreClick(moreClick: String) {
        val builder = EventParcel.newBuilder()
        builder.eventName("ai_chat_moreclick")
        builder.eventParam("btn", moreClick)
        builder.eventType(EventType.GENERAL)
        KsoStatic.onEvent(builder.build())
    }

}

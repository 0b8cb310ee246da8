/*
 * Shows a two-button invitation dialog on top of GlobalDoubleButtonDialog and logs a show event
 * with the caller's source before displaying it. Each button logs a click through aiEvent,
 * dismisses the dialog, may store an "enable_ai" preference and then runs the callback registered
 * with setOnClickAgree or setOnClickRefuse. Both callbacks start as no-ops, so a caller must
 * register them before a click to be notified.
 */
package com.velberia.ai.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity

import com.velberia.ai.AIHttpHelper
import com.velberia.ciba.base.databinding.DialogDoubleButtonBinding
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.view.GlobalDoubleButtonDialog
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

/**
 * AI互动协议弹窗
 */
class AIProtocolDialog(mContext: Context) : GlobalDoubleButtonDialog(mContext, "", "", "", "") {

    private var onClickAgree : (() -> Unit) = { }
    private var onClickRefuse : (() -> Unit) = { }

    fun setOnClickAgree(onClick : (() -> Unit)) {
        onClickAgree = onClick
    }

    fun setOnClickRefuse(onClick : (() -> Unit)) {
        onClickRefuse = onClick
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.tvContent.text = "尊敬的用户，\n恭喜您获得了“AI助手”服务内测体验资格! 点击“接受邀请”即可获得60天的试用体验，快来试一试吧！"
        binding.tvContent.gravity = Gravity.START
        binding.tvTitle.text = "AI助手内测邀请"
        binding.btRight.text = "接受邀请"
        binding.btLeft.text = "放弃邀请"
        binding.btLeft.setOnClickListener {
            aiEvent("abandon")
            dismiss()
            // Refusing stores 3 whether or not the user is logged in.
            SpUtils.putValue("enable_ai", 3)
            onClickRefuse.invoke()
        }

        binding.btRight.setOnClickListener {
            aiEvent("start")
            // When not logged in, nothing is stored and no authority request is sent, but the
            // dialog still dismisses and onClickAgree still runs.
            if (BaseUtils.isLogin()){
                SpUtils.putValue("enable_ai", 1)
                AIHttpHelper.getInstance().getAIAddAuthority()
            }
            dismiss()
            onClickAgree.invoke()

        }
    }


    private fun aiEvent(action: String){
        val pBuilder = EventParcel.newBuilder()
        pBuilder.eventName("ai_window_click")
        pBuilder.eventParam("btn", action)
        pBuilder.eventType(EventType.GENERAL)
        KsoStatic.onEvent(pBuilder.build())
    }

    /**
     * Logs "ai_window_show" with the given source and then shows the dialog; calling the inherited
     * show() directly skips this event.
     */
    fun show(source: String) {
        val pBuilder = EventParcel.newBuilder()
        pBuilder.eventName("ai_window_show")
        pBuilder.eventParam("source", source)
        pBuilder.eventType(EventType.GENERAL)
        KsoStatic.onEvent(pBuilder.build())
        super.show()
    }

}

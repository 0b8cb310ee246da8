/*
 * Shows a two-button prompt saying that without the license and privacy terms only guest mode's
 * basic features are available. initView builds the message with two tappable, recolored links,
 * and each link opens its page in ProtocolWebActivity when the device is online. It also wires
 * both buttons to dismiss the dialog and run the caller's callbacks. Choosing guest mode
 * additionally stores the simple_mode preference.
 */
package com.velberia.dialogs

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import com.velberia.ProtocolWebActivity
import com.velberia.R
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.view.GlobalDoubleButtonDialog
import com.velberia.ciba.ui.library.toast.KToast

class SimpleModeDialog(private val mContext: Context) :
    GlobalDoubleButtonDialog(mContext, "", "", "", "") {
    /**
     * Both callbacks start as no-ops, so pressing a button before the matching setter is called
     * still dismisses the dialog but runs nothing further.
     */
    private var onClickAgree: () -> Unit = {}
    private var onClickRefuse: () -> Unit = {}

    fun setOnClickAgree(onClick: () -> Unit) {
        onClickAgree = onClick
    }

    fun setOnClickRefuse(onClick: () -> Unit) {
        onClickRefuse = onClick
    }

    /**
     * Offline, only a toast is shown and no page opens. Online, the URL goes in the url extra, and
     * NEW_TASK lets the start succeed even when mContext is not an Activity.
     */
    fun clickContent(url: String?) {
        if (BaseUtils.isNetConnect(mContext)) {
            val intent = Intent(mContext, ProtocolWebActivity::class.java)
            intent.putExtra("url", url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        } else {
            KToast.show(mContext, "未联网")
        }
    }

    override fun initView() {
        val protocolContent =
            "如您不同意《许可协议》和《金山词霸隐私政策》，我们将无法为您提供金山词霸的完整功能，您可以选择仅使用访客模式提供的基础功能。"
        // Both phrases occur in the constant text, so indexOf never returns -1 here. For example,
        // the first phrase starts after five characters and is six long, giving the span range 5
        // to 11.
        val start1 = protocolContent.indexOf("《许可协议》")
        val start2 = protocolContent.indexOf("《金山词霸隐私政策》")
        val spannable = SpannableString(protocolContent)
        val color1 = ForegroundColorSpan(mContext.resources.getColor(R.color.d0))
        val color2 = ForegroundColorSpan(mContext.resources.getColor(R.color.d0))
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                KLog.d("clickableSpan1")
                clickContent("https://cdn.example/www/terms/mobile/license.html")
            }

            // Not calling super leaves the default link color and underline unapplied, so the
            // ForegroundColorSpan alone sets the color.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = false
            }
        }
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                KLog.d("clickableSpan2")
                clickContent("https://privacy.example/policies/privacy")
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = false
            }
        }
        spannable.setSpan(
            clickableSpan1,
            start1,
            start1 + "《许可协议》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            clickableSpan2,
            start2,
            start2 + "《金山词霸隐私政策》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            color1,
            start1,
            start1 + "《许可协议》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            color2,
            start2,
            start2 + "《金山词霸隐私政策》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.apply {
            tvContent.isClickable = true
            // LinkMovementMethod routes taps to the ClickableSpans, and a highlight color of 0
            // hides the tap highlight.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvContent.highlightColor = 0
            tvContent.text = spannable
            tvContent.gravity = Gravity.START
            tvTitle.text = "提示"
            btLeft.text = "同意并使用完整服务"
            btRight.text = "使用访客模式"
            btLeft.setOnClickListener {
                dismiss()
                onClickRefuse.invoke()
            }
            // The preference is written before onClickAgree runs, so the callback can already read
            // it.
            btRight.setOnClickListener {
                dismiss()
                SpUtils.putValue("simple_mode", true)
                onClickAgree.invoke()
            }
        }
    }

}

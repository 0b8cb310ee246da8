package com.velberia.ai.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import com.velberia.R
import com.velberia.ai.databinding.PopCollectToastBinding
import com.velberia.ai.delegate.AIAppDelegate
import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.BasePopupWindow
import com.velberia.ciba.base.utils.KLog

class CollectToastPop(private val mContext: Context):
    BasePopupWindow<PopCollectToastBinding>(mContext, R.layout.alq) {
    override fun initView() {
        val content = "收藏成功 查看我的收藏"
        val spannableString = SpannableString(content)
        val successStateColorSpan = ForegroundColorSpan(ApplicationDelegate.getApplicationContext().resources.getColor(R.color.cn))
        val viewMyCollectColorSpan = ForegroundColorSpan(ApplicationDelegate.getApplicationContext().resources.getColor(R.color.cq))
        // The clickable span covers the whole text, so a tap on either part opens the collection
        // screen.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                KLog.d(content)
                AIAppDelegate.mCallback.startCollectActivity(mContext)
                dismiss()
            }

            // Overriding without calling super removes the underline and also skips the default
            // link colour, so the two colour spans below set the colours.
            override fun updateDrawState(ds: TextPaint) {
                ds.setUnderlineText(false)
            }
        }, 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The range 0–5 covers the first four characters plus the space, and 5–11 covers the last
        // six. 11 equals content.length, so these offsets must change if the text changes.
        spannableString.setSpan(successStateColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(viewMyCollectColorSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tv.apply {
            textSize = 13f
            setBackgroundResource(R.drawable.p7)
            gravity = Gravity.CENTER
            isClickable = true
            // LinkMovementMethod is what sends taps to the ClickableSpan. The transparent
            // highlight hides the press tint on the span.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            text = spannableString
        }
    }
    fun showAtLocation(
        parent: View?,
        gravity: Int,
        x: Int,
        y: Int,
        delay: Long
    ) {
        super.showAtLocation(parent, gravity, x, y)
        binding.root.postDelayed({
            dismiss()
        }, delay)
    }
}

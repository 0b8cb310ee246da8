/*
 * Builds a 265dp-wide speech settings popup whose controls read and write SpUtils preferences for
 * language label, auto-speak, speech speed and font size. Two menu rows and a font-size change
 * report to the callback registered with setOnClickListener, using codes 0, 1 and 4. Each click
 * handler reads the mOnClick field only when it runs, so the callback may be set after
 * construction. The feedback row instead routes to a feedback screen by itself.
 */
package com.velberia.speechrecognize.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView

import com.velberia.R
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.RouterUtils
import com.velberia.ciba.base.utils.SpUtils

class SpeechSettingPop(private val mContext: Context) : PopupWindow() {

    /**
     * Default no-op, so the action codes are ignored until setOnClickListener is called.
     */
    private var mOnClick : (Int) -> Unit = { _ ->}
    init {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.am5, null, false)
        setContentView(contentView)
        width = CommonUtils.dp2px(mContext, 265).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // Focusable plus outside-touchable lets the popup receive ACTION_OUTSIDE events for
        // touches beyond its bounds.
        isFocusable = true
        // Dismiss when the user touches outside the popup
        setTouchInterceptor(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                dismiss()
                // Consumes the outside touch so it is not also handled as a normal event.
                return@OnTouchListener true
            }
            false
        })
        initView()
    }


    private fun initView() {
        contentView.findViewById<View>(R.id.cci).setOnClickListener {
            // fastClick screens out rapid repeated taps, the same guard each menu row uses.
            if (CommonUtils.fastClick()) return@setOnClickListener
            dismiss()
            mOnClick(0)
        }
        // Shows the label of the saved language; a missing or unknown type shows the DEFAULT
        // label.
        contentView.findViewById<TextView>(R.id.d87).text = SpeechLanguage.getContentFromType(
            SpUtils.getValue(
                "speech_language",
                SpeechLanguage.DEFAULT.type
            )
        )
        contentView.findViewById<View>(R.id.ccr).setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            dismiss()
            mOnClick(1)
        }
        contentView.findViewById<View>(R.id.ccl).setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            val bundle = Bundle()
            bundle.putInt("feedback_module_id", 12)
            RouterUtils.route(mContext, "/feedback/commit", bundle)
            dismiss()
        }
        val cbAutoSpeak = contentView.findViewById<CheckBox>(R.id.uq)
        // Auto-speak is on when no value has been stored.
        cbAutoSpeak.isChecked = SpUtils.getValue("speech_auto_speak", true)
        cbAutoSpeak.setOnCheckedChangeListener { _, isChecked ->
            SpUtils.putValue("speech_auto_speak", isChecked)
        }
        changeSpeed()
        changeFontSize()
    }

    private fun changeFontSize() {
        val smallView = contentView.findViewById<TextView>(R.id.d6m)
        val bigView = contentView.findViewById<TextView>(R.id.d25)

        // Only 0 and 2 are written here; any other stored value leaves both views unselected.
        val fontSizeType = SpUtils.getValue("speech_font_size", 0)

        when(fontSizeType) {
            0 -> smallView.isSelected = true
            2 -> bigView.isSelected = true
        }

        smallView.setOnClickListener {
            SpUtils.putValue("speech_font_size", 0)
            // Checked before the selection is updated, so code 4 is sent only when the size
            // actually changes.
            if (!smallView.isSelected) {
                mOnClick(4)
            }
            smallView.isSelected = true
            bigView.isSelected = false
            dismiss()
        }
        bigView.setOnClickListener {
            SpUtils.putValue("speech_font_size", 2)
            if (!bigView.isSelected) {
                mOnClick(4)
            }
            smallView.isSelected = false
            bigView.isSelected = true
            dismiss()
        }
    }

    private fun changeSpeed() {
        val fastView = contentView.findViewById<TextView>(R.id.d6l)
        val normalView = contentView.findViewById<TextView>(R.id.d4s)
        // Matched by exact float equality, so only the two values written below highlight a view.
        val speed = SpUtils.getValue("speech_speed", 1.0f)

        when(speed) {
            1.0f -> normalView.isSelected = true
            0.7f -> fastView.isSelected = true
        }

        // Speed choices save and update the highlight but neither dismiss the popup nor call the
        // callback.
        normalView.setOnClickListener {
            SpUtils.putValue("speech_speed", 1.0f)
            normalView.isSelected = true
            fastView.isSelected = false
        }
        fastView.setOnClickListener {
            SpUtils.putValue("speech_speed", 0.7f)
            normalView.isSelected = false
            fastView.isSelected = true
        }
    }

    fun setOnClickListener(c: (Int) -> Unit) {
        mOnClick = c
    }

}

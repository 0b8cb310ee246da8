/*
 * Adds listening controls to the background audio view: a settings panel that can be opened and
 * closed, a label for the repeat mode, and a button that cycles the text mode. initViewClick sets
 * up every handler, then restores the panel from shared preferences, opening it when nothing is
 * stored. showSetting and closeSetting each save the state they set. Each press of the mode button
 * first notifies the controller listener, then sends the new mode to textModeChangeListener.
 */
package com.velberia.listening.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.evromex.media.ui.DefaultBackgroundAudioView
import com.velberia.R
import com.velberia.ciba.base.utils.SharedPreferencesHelper
import com.velberia.listening.IListeningControllerClickListener

class ListeningAudioView(context: Context, attrs: AttributeSet?) : DefaultBackgroundAudioView(context, attrs) {

    /**
     * This lookup runs during construction, after the superclass constructor, so the layout must
     * already be inflated by then.
     */
    private val textModeTextView: TextView = findViewById(R.id.b7b)
    private var currentTextMode = TextMode.EN_MODE
    var textModeChangeListener: IListeningTextModeChangeListener? = null
    /**
     * While this is false, a press only notifies the controller listener and shows a toast, and
     * the mode stays the same.
     */
    var textModeAvailable = false
    private var controllerClickListener: IListeningControllerClickListener? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun initViewClick() {
        super.initViewClick()

        findViewById<View>(R.id.b7l)?.setOnClickListener {
            showSetting()
        }

        findViewById<View>(R.id.b7k)?.setOnClickListener {
            closeSetting()
        }

        // One listener closes the panel on any touch of the abf view. It returns false, so the
        // touch is not consumed and still reaches that view.
        View.OnTouchListener { _, _ ->
            closeSetting()
            false
        }.run {
            findViewById<View>(R.id.abf)?.setOnTouchListener(this)
        }

        findViewById<View>(R.id.b7_).setOnClickListener {
            controllerClickListener?.onListenModeClicked()
            if(!textModeAvailable) {
                Toast.makeText(context.applicationContext, "本篇听力不支持显示模式切换", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val values = TextMode.values()
            // The mode wraps around in declaration order. From EN_MODE (ordinal 2 of 4), (2+1)%4 =
            // 3 gives CN_MODE. From CN_MODE, (3+1)%4 = 0 gives BLIND_MODE.
            val index = (currentTextMode.ordinal + 1) % values.size
            currentTextMode = values[index]
            textModeTextView.text = currentTextMode.text
            changeTextModeImageIcon()
            textModeChangeListener?.onTextModeChange(currentTextMode)
        }
        // Only the label is set at the start; the icon changes only after the first cycle.
        textModeTextView.text = currentTextMode.text

        val showSetting = SharedPreferencesHelper.getBoolean(context.applicationContext, "isListeningAudioSettingOpen", true)
        if(showSetting) {
            showSetting()
        } else {
            closeSetting()
        }
    }

    private fun changeTextModeImageIcon() {
        val textModeImageView = findViewById<ImageView>(R.id.b7a)
        when (currentTextMode) {
            TextMode.BLIND_MODE -> textModeImageView.setImageResource(R.drawable.ap9)
            TextMode.CN_EN_MIX_MODE -> textModeImageView.setImageResource(R.drawable.aol)
            TextMode.CN_MODE -> textModeImageView.setImageResource(R.drawable.aok)
            TextMode.EN_MODE -> textModeImageView.setImageResource(R.drawable.ap2)
        }
    }

    private fun showSetting() {
        findViewById<View>(R.id.b7l).visibility = View.GONE
        findViewById<View>(R.id.b7k).visibility = View.VISIBLE
        findViewById<View>(R.id.b7m).visibility = View.VISIBLE
        SharedPreferencesHelper.setBoolean(context.applicationContext, "isListeningAudioSettingOpen", true)
    }

    private fun closeSetting() {
        findViewById<View>(R.id.b7l).visibility = View.VISIBLE
        findViewById<View>(R.id.b7k).visibility = View.GONE
        findViewById<View>(R.id.b7m).visibility = View.GONE
        SharedPreferencesHelper.setBoolean(context.applicationContext, "isListeningAudioSettingOpen", false)
    }

    /**
     * Only modes 0 and 1 update the label. Every value still goes to the superclass, and its
     * result is returned.
     */
    override fun onRepeatModeChanged(repeatMode: Int): Boolean {
        when(repeatMode) {
            0 -> {
                getRepeatModeTextView().text = "顺序播放"
            }
            1 -> {
                getRepeatModeTextView().text = "单篇循环"
            }
        }
        return super.onRepeatModeChanged(repeatMode)

    }

    override fun getRepeatModeView(): android.widget.ImageView? {
        return findViewById<android.widget.ImageView>(R.id.b7f)
    }

    private fun getRepeatModeTextView(): TextView {
        return findViewById<TextView>(R.id.b7g)
    }

    /**
     * A copy of the listener is kept so the mode button can call onListenModeClicked on it.
     */
    fun setControllerClickCallback(listener: IListeningControllerClickListener) {
        super.setOnControllerClickedListener(listener)
        controllerClickListener = listener
    }
}

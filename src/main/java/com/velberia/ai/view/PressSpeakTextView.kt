/*
 * A text view that works as a press-and-hold voice button. ACTION_DOWN enters the pressed state.
 * Sliding up past moveCancelDistance switches to the cancel state, and sliding back below it
 * restores the pressed state. ACTION_UP and ACTION_CANCEL return it to the default state.
 * onTouchEvent updates pressState and invalidates, and onDraw reads pressState to choose the
 * background color, label and text color. The single callback from addOnSendStateChanged receives
 * 1 on press, 2 on a qualifying release, and 3 for other releases and cancelled gestures.
 * resetState lets outside code force the default state in the middle of a gesture.
 */
package com.velberia.ai.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.velberia.R
import com.velberia.ciba.base.utils.CommonUtils

class PressSpeakTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()
    private val cornerRadius: Float
    private var pressState = 0 // 0 默认， 1 长按发送 ，2 上移取消发送
    private var downY = 0f
    /**
     * Y recorded at the last state switch; ACTION_MOVE compares it with downY to tell which side
     * of the cancel distance the finger was on before this event.
     */
    private var preEventY = 0f
    private var downTime = 0L
    private val colorDefault: Int
    private val color9: Int
    private val colorPress: Int
    private val colorCancelTip: Int
    private val color3: Int
    private val moveCancelDistance: Float
    private var enableTouch = true //是否可以点击事件监听
    private var ignoreTouchEvent = false

    /**
     * Set by resetState; when true, ACTION_UP reports 2 for a hold of at least 1000 ms even though
     * pressState has already been reset to 0.
     */
    private var isTimeoutResetState = false

    fun setEnableTouch(enableTouch: Boolean) {
        this.enableTouch = enableTouch
    }

    init {
        setTextColor(Color.WHITE)
        cornerRadius = CommonUtils.dp2px(context, 8)
        colorDefault = context.resources.getColor(R.color.cn)
        color9 = context.resources.getColor(R.color.dp)
        colorPress = context.resources.getColor(R.color.d0)
        colorCancelTip = context.resources.getColor(R.color.dm)
        color3 = context.resources.getColor(R.color.de)
        // Upward travel from the down point, in pixels, beyond which the gesture counts as cancel.
        moveCancelDistance = CommonUtils.dp2px(context, 120)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        when (pressState) {
            0 -> {//默认状态
                paint.color = colorDefault
                text = "长按说话"
                setTextColor(color3)
            }
            1 -> {//长按状态，松手发送
                paint.color = colorPress
                text = "松手发送"
                setTextColor(color9)
            }
            2 -> {//上滑取消发送
                paint.color = colorCancelTip
                text = "松手取消发送"
                setTextColor(color9)
            }
        }
        // The rounded background is drawn before super.onDraw so the label is painted on top of
        // it.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, paint)
        super.onDraw(canvas)
    }

    /**
     * Starts as a no-op, so the invoke calls are harmless before a listener is registered.
     */
    private var mOnChanged: (Int) -> Unit = {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && enableTouch) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isTimeoutResetState = false
                    ignoreTouchEvent = false
                    Log.d("TAG", "onTouchEvent: ===> ACTION_DOWN      " + event.rawY)
                    downY = event.rawY
                    preEventY = event.y
                    downTime = System.currentTimeMillis()
                    changeState(1)
                    mOnChanged.invoke(1)
                    invalidate()
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    Log.d("TAG", "onTouchEvent: ===> ACTION_UP")
                    if (!ignoreTouchEvent) {
                        // Example: a release 600 ms after down reports 3 whatever the state. A
                        // 1500 ms hold released in state 1 reports 2. The same hold released in
                        // state 2 reports 3 unless resetState(true) ran first.
                        if (System.currentTimeMillis() - downTime < 1000 || (pressState != 1 && !isTimeoutResetState)) {
                            mOnChanged.invoke(3)
                        } else {
                            mOnChanged.invoke(2)
                        }
                        changeState(0)
                        invalidate()
                    }
                    isTimeoutResetState = false
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (ignoreTouchEvent) {
                        return true
                    }
                    if (preEventY <= 0) {
                        return true
                    }
                    // Example with downY 1000 and a distance of 300 px: a move to rawY 650 gives
                    // 350 > 300 and switches to state 2 with preEventY 650; a later move to rawY
                    // 800 gives 200 < 300 and falls to the branch below, switching back to state
                    // 1.
                    if (downY - event.rawY > moveCancelDistance && downY - preEventY <= moveCancelDistance) {
                        changeState(2)
                        preEventY = event.rawY
                        invalidate()
                    } else if (downY - preEventY >= moveCancelDistance && downY - event.rawY < moveCancelDistance) {
                        changeState(1)
                        preEventY = event.rawY
                        invalidate()
                    }
                    return true
                }
                MotionEvent.ACTION_CANCEL -> {
                    changeState(0)
                    mOnChanged.invoke(3)
                    invalidate()
                    Log.d("TAG", "onTouchEvent: ===> ACTION_CANCEL")
                    return true
                }
            }
        }
        // Returns true even for a null event or while touch is disabled, so the view still
        // consumes the event.
        return true
    }

    private fun changeState(pressState: Int) {
        this.pressState = pressState
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun addOnSendStateChanged(onChanged: (Int) -> Unit) {
        mOnChanged = onChanged
    }

    /**
     * @param isTimeoutResetState 长按上移超时松手后重置输出结果,非常态
     * */
    fun resetState(isTimeoutResetState: Boolean) {
        // In the default state this does nothing, so isTimeoutResetState keeps its previous value.
        if (pressState != 0) {
            this.isTimeoutResetState = isTimeoutResetState
            changeState(0)
            invalidate()
        }
    }

}

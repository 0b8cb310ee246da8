package com.velberia.ai.view

import android.content.Context
import android.util.AttributeSet

/**
 * The voice-input wave of the AI chat page: the same wave the speech pages draw.
 */
class WaveLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.velberia.speechrecognize.widget.WaveLineView(context, attrs, defStyleAttr)

/*
 * A background audio view whose initClick wires the base view's click handling and then calls
 * onStart on its back controller.
 */
package com.velberia.walkman.view

import android.content.Context
import android.util.AttributeSet
import com.evromex.media.ui.DefaultBackgroundAudioView

class WalkmanAudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefaultBackgroundAudioView(context, attrs, defStyleAttr) {

    fun initClick() {
        initViewClick()
        getBackController().onStart()
    }
}

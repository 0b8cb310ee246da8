/*
 * Forwards floating-window calls to the delegate's migrationTempCallback, keeping no state itself;
 * every call does nothing when the delegate instance or its callback is null.
 */
package com.velberia.ciba.ocr.view

import android.app.Activity
import com.velberia.ciba.ocr.ocr.OcrAppDelegate

class FloatingProxy(context: Activity) {

    init {
        // Runs at construction, so floatNewManager receives the activity before any other
        // forwarded call.
        OcrAppDelegate.instance?.migrationTempCallback?.floatNewManager(context)
    }

    fun initWindow(x: Int, y: Int, word: String, delay: Boolean){
        OcrAppDelegate.instance?.migrationTempCallback?.floatInitWindow(x,y,word,delay)
    }

    fun removeView(){
        OcrAppDelegate.instance?.migrationTempCallback?.floatRemoveView()
    }

    fun floatSetToDetailClick(callback: (String) -> Unit){
        OcrAppDelegate.instance?.migrationTempCallback?.floatSetToDetailClick(callback)
    }

    fun setHandHeight(below: Int){
        OcrAppDelegate.instance?.migrationTempCallback?.floatSetHandHeight(below)
    }
}

/*
 * Holds an edited text with its languages, result and position, usable as an IBinder.
 */
package com.velberia.ciba.ocr.data

import android.os.Binder

data class EditOriData(val content:String,val from:String,val to:String,val translateResult:String,val position:Int):Binder()

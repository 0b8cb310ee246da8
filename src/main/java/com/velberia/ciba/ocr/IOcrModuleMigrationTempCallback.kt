/*
 * Operations that the OCR module calls through OcrAppDelegate.instance. DownloadActivity uses
 * toCameraOcrActivity(context) once the last archive is unpacked. The float* methods take window
 * coordinates, a word, and a callback that receives a String.
 */
package com.velberia.ciba.ocr

import android.app.Activity
import android.content.Context
import android.widget.ImageView

interface IOcrModuleMigrationTempCallback {

    val newDetailActivityPath: String

    fun toCameraOcrActivity(context: Context)

    fun toCameraOcrActivity(context: Context, from: String)

    fun toTranslateDetailActivity(context: Context, fromLan: String, toLan: String, oriText: String, transText: String)

    fun speakTranslate(text: String, lan: String, imageView: ImageView)

    fun floatNewManager(context: Activity)

    fun floatInitWindow(x: Int, y: Int, word: String, delay: Boolean)

    fun floatRemoveView()

    fun floatSetToDetailClick(callback: (String) -> Unit)

    fun floatSetHandHeight(below: Int)

}

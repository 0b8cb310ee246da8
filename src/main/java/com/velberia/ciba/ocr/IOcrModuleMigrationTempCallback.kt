package com.velberia.ciba.ocr

import android.content.Context

interface IOcrModuleMigrationTempCallback {

    val newDetailActivityPath: String

    fun toCameraOcrActivity(context: Context)

}

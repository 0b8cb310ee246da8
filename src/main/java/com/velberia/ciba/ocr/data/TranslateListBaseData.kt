package com.velberia.ciba.ocr.data

import android.os.Binder

/**
 * Base of translation list entries; type 2 marks a [TranslateListItemData].
 */
open class TranslateListBaseData(val type:Int):Binder()

/*
 * Base list entry that carries an integer type tag and extends Binder.
 */
package com.velberia.ciba.ocr.data.translatelist

import android.os.Binder

open class TranslateListBaseData ( type: Int): Binder(){

    val type: Int = type

}

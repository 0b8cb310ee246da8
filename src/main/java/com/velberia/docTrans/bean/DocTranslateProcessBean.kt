/*
 * Holds a translated document's download URL, a message and its file name.
 */
package com.velberia.docTrans.bean

data class DocTranslateProcessBean(
    val downloadurl:String ="",
    val msg:String ="",
    val fileName:String =""
)

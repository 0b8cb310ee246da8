/*
 * Holds the tid returned for an uploaded document, empty by default.
 */
package com.velberia.docTrans.bean

data class DocUploadFileRespData(
    val tid:String =""
)

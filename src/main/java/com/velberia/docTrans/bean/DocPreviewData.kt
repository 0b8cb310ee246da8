/*
 * Holds a document preview result: a list of img strings, the source and target languages and the
 * document's file name. It is carried across Android components as a Parcelable, and fileType is
 * derived from the file name.
 */
package com.velberia.docTrans.bean

import android.os.Parcel
import android.os.Parcelable
import com.velberia.docTrans.utils.DocUtils

data class DocPreviewData(
    var tid: String = "",
    private val msg: String = "",
    val img: List<String> = listOf(),
    val toLan: String = "",
    val fromLan: String = "",
    private val status: Int = 0,
    var docFileName: String = ""
) :
    Parcelable {
    /**
     * Follows writeToParcel's order. img is read back with createStringArrayList, and a null list
     * or string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.createStringArrayList().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString().orEmpty()
    )

    /**
     * Recomputed from docFileName on every read and never parcelled, so it follows later changes
     * to the mutable docFileName.
     */
    val fileType: String get() {
        return DocUtils.getFileType(docFileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tid)
        parcel.writeString(msg)
        parcel.writeStringList(img)
        parcel.writeString(toLan)
        parcel.writeString(fromLan)
        parcel.writeInt(status)
        parcel.writeString(docFileName)
    }

    companion object CREATOR : Parcelable.Creator<DocPreviewData> {
        override fun createFromParcel(parcel: Parcel): DocPreviewData {
            return DocPreviewData(parcel)
        }

        override fun newArray(size: Int): Array<DocPreviewData?> {
            return arrayOfNulls(size)
        }
    }
}

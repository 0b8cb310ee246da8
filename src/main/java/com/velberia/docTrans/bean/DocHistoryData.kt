/*
 * Holds one document history record and makes it Parcelable so it can be passed between Android
 * components. The secondary constructor rebuilds a record from a Parcel, and CREATOR exposes that
 * constructor to the framework.
 */
package com.velberia.docTrans.bean

import android.os.Parcel
import android.os.Parcelable

data class DocHistoryData(
    val frontTradeNo: String = "",
    private val uid: String = "",
    val tid: String = "",
    val fileName: String = "",
    private val totalFee: Float = 0f,
    val fileUrl: String = "",
    val time: String = "",
    var status: Int = 0,
    val from: String = "",
    val to: String = ""
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, including the private uid
     * and totalFee. A null string read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readFloat(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added or reordered here must be changed the same way in the Parcel constructor, or
     * values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(frontTradeNo)
        parcel.writeString(uid)
        parcel.writeString(tid)
        parcel.writeString(fileName)
        parcel.writeFloat(totalFee)
        parcel.writeString(fileUrl)
        parcel.writeString(time)
        parcel.writeInt(status)
        parcel.writeString(from)
        parcel.writeString(to)
    }

    companion object CREATOR : Parcelable.Creator<DocHistoryData> {
        override fun createFromParcel(parcel: Parcel): DocHistoryData {
            return DocHistoryData(parcel)
        }

        override fun newArray(size: Int): Array<DocHistoryData?> {
            return arrayOfNulls(size)
        }
    }
}

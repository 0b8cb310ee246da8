/*
 * Holds one proofreading finding: its start and end, the erroneous text, candidate replacements,
 * type, type name, explanation and a replace flag. It travels through a Parcel one field at a
 * time. The Parcel constructor must read fields in exactly the order writeToParcel writes them. It
 * turns a null string or list into an empty value.
 */
package com.velberia.intelligentWriting.bean

import android.os.Parcel
import android.os.Parcelable

data class CorrectResultData(
    val start: Int,
    val end: Int,
    val error_word :String,  //原文
    private val candidate_list :List<String> ,//候选
    val type :String,
    private val type_name :String,
    val explain :String, //解释
    var isReplace :Boolean //是否更换
) : Parcelable{

    /**
     * Only the first candidate is exposed; an empty list gives an empty string.
     */
    val candidate :String
        get() = if (candidate_list.isEmpty()) "" else candidate_list[0]

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: listOf(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeInt(end)
        parcel.writeString(error_word)
        parcel.writeStringList(candidate_list)
        parcel.writeString(type)
        parcel.writeString(type_name)
        parcel.writeString(explain)
        // Written as 1 or 0, and the Parcel constructor reads any non-zero byte as true.
        parcel.writeByte(if (isReplace) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Android looks up a Parcelable's creator by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<CorrectResultData> {
        override fun createFromParcel(parcel: Parcel): CorrectResultData {
            return CorrectResultData(parcel)
        }

        override fun newArray(size: Int): Array<CorrectResultData?> {
            return arrayOfNulls(size)
        }
    }


}

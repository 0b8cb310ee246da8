/*
 * Describes one sentence entry and makes it Parcelable, so it can travel in Android Intents and
 * Bundles. Writing and reading follow one fixed field order. The CREATOR companion rebuilds
 * instances from a Parcel.
 */
package com.velberia.word_main.bean

import android.os.Parcel
import android.os.Parcelable

class SentenceItemData(
    val id: Int = -1,
    val en: String = "",
    val cn: String = "",
    val ttsMps: String = "",
    var isChecked: Boolean = false,
    private val showMode: Int = 0,
    private val position: Int = -1
) : Parcelable {
    /**
     * Reads in exactly the order that writeToParcel writes. Null strings become empty, and any
     * nonzero byte means checked.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(en)
        parcel.writeString(cn)
        parcel.writeString(ttsMps)
        // The Boolean goes out as one byte, 1 or 0, because the parcel constructor reads it back
        // with readByte.
        parcel.writeByte(if (isChecked) 1.toByte() else 0.toByte())
        parcel.writeInt(showMode)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SentenceItemData) return false

        if (id != other.id) return false
        if (en != other.en) return false
        if (cn != other.cn) return false
        if (ttsMps != other.ttsMps) return false
        if (isChecked != other.isChecked) return false
        if (showMode != other.showMode) return false
        if (position != other.position) return false

        return true
    }

    /**
     * isChecked is mutable yet hashed, so flipping it while the item sits in a HashSet or serves
     * as a map key makes it unfindable.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + en.hashCode()
        result = 31 * result + cn.hashCode()
        result = 31 * result + ttsMps.hashCode()
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + showMode
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "SentenceItemData(id=$id, en=$en, cn=$cn, ttsMps=$ttsMps, isChecked=$isChecked, showMode=$showMode, position=$position)"
    }

    /**
     * It is named CREATOR as the Parcelable contract requires. newArray returns an array of null
     * slots for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<SentenceItemData> {
        override fun createFromParcel(parcel: Parcel): SentenceItemData {
            return SentenceItemData(parcel)
        }

        override fun newArray(size: Int): Array<SentenceItemData?> {
            return arrayOfNulls(size)
        }
    }


}

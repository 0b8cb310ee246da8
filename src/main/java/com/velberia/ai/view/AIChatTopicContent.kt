/*
 * Holds one topic's two strings and lets it pass through a Parcel, writing and reading des then
 * code.
 */
package com.velberia.ai.view

import android.os.Parcel
import android.os.Parcelable

data class AIChatTopicContent(val des: String, val code: String) : Parcelable {
    /**
     * Must read in the same order writeToParcel writes; a null string read back becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(des)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AIChatTopicContent> {
        override fun createFromParcel(parcel: Parcel): AIChatTopicContent {
            return AIChatTopicContent(parcel)
        }

        override fun newArray(size: Int): Array<AIChatTopicContent?> {
            return arrayOfNulls(size)
        }
    }
}

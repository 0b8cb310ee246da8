/*
 * Holds one selectable language entry that can be passed between Android components as a
 * Parcelable. The secondary constructor rebuilds an instance by reading a Parcel in the same order
 * that writeToParcel writes it, and CREATOR exposes that constructor to the framework.
 */
package com.velberia.docTrans.bean

import android.os.Parcel
import android.os.Parcelable

class LanguageBean() : Parcelable {
    /**
     * type : 0
     * contant :
     * language :
     */
    var type = 0
    var contant = ""
    var language = ""
    /**
     * Reads must follow the write order type, contant, language; a null string read becomes the
     * text "null" through toString().
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        contant = parcel.readString().toString()
        language = parcel.readString().toString()
    }

    override fun toString(): String {
        return "LanguageBean{" +
                "type=" + type +
                ", contant='" + contant + '\'' +
                ", language='" + language + '\'' +
                '}'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(contant)
        parcel.writeString(language)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LanguageBean> {
        override fun createFromParcel(parcel: Parcel): LanguageBean {
            return LanguageBean(parcel)
        }

        override fun newArray(size: Int): Array<LanguageBean?> {
            return arrayOfNulls(size)
        }
    }
}

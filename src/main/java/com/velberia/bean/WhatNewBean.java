/*
 * Holds one new feature or event entry and passes it between Android components as a Parcelable.
 * Parcel reads are positional, so writeToParcel and the Parcel constructor must handle the fields
 * in the same order. CREATOR is the factory Android uses to rebuild instances and arrays.
 */
package com.velberia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 最新活动和功能的bean
 */

public class WhatNewBean implements Parcelable {
    public int jumpType = 0;
    public String imageUrl = ""; //图片url
    public int id = 0;
    public String link = "";
    public String version = "";
    public String jumpUrl = "";


    public WhatNewBean() {
    }

    /**
     * Reads in the order writeToParcel writes: jumpType, imageUrl, link, version, jumpUrl. A new
     * field must go at the same position in both methods, or later reads get the wrong values.
     */
    protected WhatNewBean(Parcel in) {
        jumpType = in.readInt();
        imageUrl = in.readString();
        link = in.readString();
        version = in.readString();
        jumpUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(jumpType);
        dest.writeString(imageUrl);
        dest.writeString(link);
        dest.writeString(version);
        dest.writeString(jumpUrl);
    }

    public static final Creator<WhatNewBean> CREATOR = new Creator<WhatNewBean>() {
        @Override
        public WhatNewBean createFromParcel(Parcel in) {
            return new WhatNewBean(in);
        }

        @Override
        public WhatNewBean[] newArray(int size) {
            return new WhatNewBean[size];
        }
    };
}

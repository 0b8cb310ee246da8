package com.velberia.listening.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One paragraph of a listening text, in English with its Chinese translation (read with Gson and
 * parcelled with its ListeningDetailData).
 */
public class SegmentContent implements Parcelable {
    private String en;
    private String zh;

    public static final Creator<SegmentContent> CREATOR = new Creator<SegmentContent>() {
        @Override
        public SegmentContent createFromParcel(Parcel in) {
            return new SegmentContent(in);
        }

        @Override
        public SegmentContent[] newArray(int size) {
            return new SegmentContent[size];
        }
    };

    /**
     * Reads en and then zh, in the order writeToParcel writes them. Changing the order in one
     * method breaks the other.
     */
    protected SegmentContent(Parcel in) {
        en = in.readString();
        zh = in.readString();
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(zh);
    }

    public String getEn() {
        return en;
    }

    public String getZh() {
        return zh;
    }
}

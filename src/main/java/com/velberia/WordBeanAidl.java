package com.velberia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a word of a word book and whether it is marked easy, so it can be passed
 * between processes.
 */
public class WordBeanAidl implements Parcelable {

    /**
     * Parcelable requires this. It rebuilds each instance through the Parcel constructor.
     */
    public static final Creator<WordBeanAidl> CREATOR = new Creator<WordBeanAidl>() {
        @Override
        public WordBeanAidl createFromParcel(Parcel in) {
            return new WordBeanAidl(in);
        }

        @Override
        public WordBeanAidl[] newArray(int size) {
            return new WordBeanAidl[size];
        }
    };

    private String word;
    /**
     * This is an int flag, not a boolean, and it travels as an int in the parcel.
     */
    private int isEasy;

    public WordBeanAidl() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: word, then isEasy. Change both
     * together, or the values shift.
     */
    public WordBeanAidl(Parcel in) {
        this.word = in.readString();
        this.isEasy = in.readInt();
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getIsEasy() {
        return isEasy;
    }

    public void setIsEasy(int isEasy) {
        this.isEasy = isEasy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeInt(isEasy);
    }
}

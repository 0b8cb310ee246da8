/*
 * Carries a word book's name, id and background image address between processes as a Parcelable.
 * writeToParcel writes a string, an int and a string in that order, and the Parcel constructor
 * reads them back in the same order. CREATOR rebuilds instances through that constructor.
 */
package com.velberia;

import android.os.Parcel;
import android.os.Parcelable;

public class BookBeanAidl implements Parcelable {

	public static final Creator<BookBeanAidl> CREATOR = new Creator<BookBeanAidl>() {
		@Override
		public BookBeanAidl createFromParcel(Parcel in) {
			return new BookBeanAidl(in);
		}

		@Override
		public BookBeanAidl[] newArray(int size) {
			return new BookBeanAidl[size];
		}
	};

	/**
	 * 词书名称
	 */
	private String bookName;
	/**
	 * 词书ID
	 */
	private int bookId;
	
	/**
	 * 图片地址
	 */
	private String bookBgUrl;
	
	public String getBookBgUrl() {
		return bookBgUrl;
	}
	public void setBookBgUrl(String bookBgUrl) {
		this.bookBgUrl = bookBgUrl;
	}
	/**
	 * 初始化数据 目的是为了parcel化后释放出来的数据
	 * 
	 * @param in
	 */
	public BookBeanAidl(Parcel in) {
		// Must read in exactly the order writeToParcel writes; changing one side alone would
		// misalign every field.
		this.bookName = in.readString();
		this.bookId = in.readInt();
		this.bookBgUrl = in.readString();
	}
	
	public BookBeanAidl() {
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 依次写入名称、ID和图片地址
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bookName);
		dest.writeInt(bookId);
		dest.writeString(bookBgUrl);
	}

}

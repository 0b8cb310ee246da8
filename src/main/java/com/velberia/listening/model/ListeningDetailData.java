/*
 * Describes one listening lesson's audio for the media player and carries it between components as
 * a Parcelable. The getters and setters hold lesson content, while the interface methods translate
 * those fields for playback. The id and listening type form the media id, subTitle and title
 * become title and subtitle, nextId and lastId decide whether skipping is possible, and mediaTime
 * is scaled into the duration. Parcel writing and reading must list the fields in the same order;
 * lrcContents is never parceled, so a copy rebuilt from a parcel has null lyrics.
 */
package com.velberia.listening.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.evromex.media.core.MediaType;
import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.velberia.util.LyricContent;

import java.util.ArrayList;
import java.util.List;

public class ListeningDetailData implements IMultiBackAudioInformation {

    /**
     * Required by Parcelable; rebuilds instances through the protected parcel constructor.
     */
    public static final Parcelable.Creator<ListeningDetailData> CREATOR = new Parcelable.Creator<ListeningDetailData>() {
        @Override
        public ListeningDetailData createFromParcel(Parcel in) {
            return new ListeningDetailData(in);
        }

        @Override
        public ListeningDetailData[] newArray(int size) {
            return new ListeningDetailData[size];
        }
    };
    private int id;
    private int catid;
    private String title;
    private String mediaUrl;
    private String mediaLrc;
    /**
     * Ids of the neighbouring lessons; 0 means there is none, as hasPrev and hasNext test.
     */
    private int lastId;
    private int nextId;
    private String singleContent;
    private List<SegmentContent> content;
    private long mediaTime;
    private String subTitle;
    /**
     * Kept only in memory: it is neither written to nor read from the parcel.
     */
    private List<LyricContent> lrcContents;
    private int listeningType;
    private int bookid;
    private boolean autoPlay;
    /**
     * Returned as the media icon and parceled along with the other fields.
     */
    private Bitmap fallbackBitmap;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other corrupts every field after the change.
     */
    protected ListeningDetailData(Parcel in) {
        id = in.readInt();
        catid = in.readInt();
        title = in.readString();
        mediaUrl = in.readString();
        mediaLrc = in.readString();
        lastId = in.readInt();
        nextId = in.readInt();
        singleContent = in.readString();
        fallbackBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        // A fresh list is needed because readList appends into an existing list rather than
        // creating one.
        content = new ArrayList<SegmentContent>();
        in.readList(content, SegmentContent.class.getClassLoader());
        mediaTime = in.readLong();
        subTitle = in.readString();
        listeningType = in.readInt();
        bookid = in.readInt();
        // autoPlay is stored as one byte, 1 for true and 0 for false.
        autoPlay = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(catid);
        dest.writeString(title);
        dest.writeString(mediaUrl);
        dest.writeString(mediaLrc);
        dest.writeInt(lastId);
        dest.writeInt(nextId);
        dest.writeString(singleContent);
        dest.writeParcelable(fallbackBitmap, flags);
        dest.writeList(content);
        dest.writeLong(mediaTime);
        dest.writeString(subTitle);
        dest.writeInt(listeningType);
        dest.writeInt(bookid);
        dest.writeByte((byte) (this.autoPlay ? 0x01 : 0x00));
    }

    public Bitmap getFallbackBitmap() {
        return fallbackBitmap;
    }

    public void setFallbackBitmap(Bitmap fallbackBitmap) {
        this.fallbackBitmap = fallbackBitmap;
    }

    public List<LyricContent> getLrcContents() {
        return lrcContents;
    }

    public void setLrcContents(List<LyricContent> lrcContents) {
        this.lrcContents = lrcContents;
    }

    public int getListeningType() {
        return listeningType;
    }

    public void setListeningType(int listeningType) {
        this.listeningType = listeningType;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaLrc() {
        return mediaLrc;
    }

    public void setMediaLrc(String mediaLrc) {
        this.mediaLrc = mediaLrc;
    }

    public int getLastId() {
        return lastId;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public int getNextId() {
        return nextId;
    }

    public void setNextId(int nextId) {
        this.nextId = nextId;
    }

    public String getSingleContent() {
        return singleContent;
    }

    public void setSingleContent(String singleContent) {
        this.singleContent = singleContent;
    }

    public List<SegmentContent> getContent() {
        return content;
    }

    public void setContent(List<SegmentContent> content) {
        this.content = content;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Fixed key returned for every instance, whatever its listening type.
     */
    @Override
    public String moduleKey() {
        return "textbook_audio";
    }

    @Override
    public Bitmap mediaIconBitmap() {
        return getFallbackBitmap();
    }

    @Override
    public CharSequence mediaDescription() {
        return "";
    }

    @Override
    public CharSequence mediaSubTitle() {
        return getTitle();
    }

    @Override
    public boolean autoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean hasNext() {
        // 0 is the no-neighbour value, so any non-zero nextId, negative ones included, reports a
        // next item.
        return getNextId() != 0;
    }

    @Override
    public boolean hasPrev() {
        return getLastId() != 0;
    }

    @Override
    public Bundle extraBundle() {
        return null;
    }

    /**
     * Multiplies mediaTime by 1000; e.g. a stored 95 is reported as 95000.
     */
    @Override
    public long mediaDuration() {
        return mediaTime * 1000;
    }

    /**
     * listeningType 0 yields a CET-prefixed id and any other value a textbook-prefixed one, e.g.
     * type 1 with id 42 gives "_textbook_42", which keeps CET and textbook lessons with equal ids
     * distinct.
     */
    @Override
    public String mediaId() {
        return getListeningType() == 0 ? ("_cet_" + getId()) : ("_textbook_" + getId());
    }

    /**
     * Always reports position 0, so this object supplies no resume point.
     */
    @Override
    public long mediaPosition() {
        return 0;
    }

    /**
     * The player title comes from subTitle, while mediaSubTitle returns title.
     */
    @Override
    public CharSequence mediaTitle() {
        return getSubTitle();
    }

    @Override
    public MediaType mediaType() {
        return MediaType.AUDIO;
    }

    /**
     * Parses mediaUrl on each call rather than caching a Uri.
     */
    @Override
    public Uri mediaUri() {
        return Uri.parse(getMediaUrl());
    }

    @Override
    public Uri mediaIconUri() {
        return null;
    }

    /**
     * Lists only scalar and string fields; content, lyrics, listening type, book id, autoPlay and
     * the bitmap are left out.
     */
    @Override
    public String toString() {
        return "ListeningDetailData{" +
                "id=" + id +
                ", catid=" + catid +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", mediaLrc='" + mediaLrc + '\'' +
                ", lastId=" + lastId +
                ", nextId=" + nextId +
                ", singleContent='" + singleContent + '\'' +
                ", mediaTime=" + mediaTime +
                '}';
    }
}

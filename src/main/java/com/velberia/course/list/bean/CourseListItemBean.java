/*
 * Represents one section of a course, used both as a list row through INormalItemData and as a
 * SECTION entry through IGroup, keyed by its id. Values come in through setters and travel between
 * components as a Parcelable, where writeToParcel and the Parcel constructor must walk the same
 * fields in the same order. Flags such as isBuy, canTry, isFinished and isPublished are ints that
 * SectionViewHolder compares against 1 to choose what the row shows.
 */
package com.velberia.course.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velberia.course.list.IGroup;
import com.velberia.course.list.adapter.INormalItemData;

public class CourseListItemBean implements Parcelable, INormalItemData, IGroup {


    private int canTry;
    private int liveState;
    private String mediaUrl;
    private int mediaType;
    private int number;
    private String name;
    private String courseId;
    private int videoLength;
    private String id;

    private int learnLength;

    private String teacherName;
    private String courseName;
    private String url;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Returns the course name, not the section name; getName gives the section's own name.
     */
    @Override
    public String getTitle() {
        return getCourseName();
    }

    @Override
    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * 1 means bought; SectionViewHolder treats any other value as not bought.
     */
    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering or adding a field
     * on one side only shifts every later value. Only these eighteen fields travel, so mediaUrl,
     * teacherName, courseName and isLastPlayed come back as null or false on the rebuilt copy.
     */
    protected CourseListItemBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        number = in.readInt();
        learnLength = in.readInt();
        videoLength = in.readInt();
        isPublished = in.readInt();
        publishDate = in.readLong();
        publishDateStr = in.readString();
        isFinished = in.readInt();
        isSignIn = in.readInt();
        isFinishedHomework = in.readInt();
        mediaType = in.readInt();
        type = in.readInt();
        canTry = in.readInt();
        liveState = in.readInt();
        url = in.readString();
        courseId = in.readString();
        isBuy = in.readInt();
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Returns mediaUrl rather than the url field set by setUrl; url is only carried through the
     * Parcel.
     */
    @Override
    public String getUrl() {
        return getMediaUrl();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int getLearnLength() {
        return learnLength;
    }

    public void setLearnLength(int learnLength) {
        this.learnLength = learnLength;
    }

    @Override
    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    @Override
    public int getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(int isPublished) {
        this.isPublished = isPublished;
    }

    @Override
    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishDateStr() {
        return publishDateStr;
    }

    public void setPublishDateStr(String publishDateStr) {
        this.publishDateStr = publishDateStr;
    }

    @Override
    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getIsFinishedHomework() {
        return isFinishedHomework;
    }

    public void setIsFinishedHomework(int isFinishedHomework) {
        this.isFinishedHomework = isFinishedHomework;
    }

    /**
     * SectionViewHolder labels a value of 1 with the watch-trial text and any other value with the
     * listen-trial text, and shows the audio mark only for 2.
     */
    @Override
    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    /**
     * Set by callers to mark the most recently played section; SectionViewHolder shows the play
     * icon and a highlight colour for it.
     */
    private boolean isLastPlayed;

    @Override
    public boolean isLastPlayed() {
        return isLastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        isLastPlayed = lastPlayed;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor, as Android requires for
     * Parcelable types.
     */
    public static final Creator<CourseListItemBean> CREATOR = new Creator<CourseListItemBean>() {
        @Override
        public CourseListItemBean createFromParcel(Parcel in) {
            return new CourseListItemBean(in);
        }

        @Override
        public CourseListItemBean[] newArray(int size) {
            return new CourseListItemBean[size];
        }
    };

    @Override
    public int getCanTry() {
        return canTry;
    }

    public void setCanTry(int canTry) {
        this.canTry = canTry;
    }

    /**
     * 1 是，0否
     */
    private int isBuy;
    private int isPublished;
    private long publishDate;
    private String publishDateStr;
    private int type;
    /**
     * 是否完成  1  =  完成
     */
    private int isFinished;
    /**
     * 是否签到  0 否
     */
    private int isSignIn;
    /**
     * 是否完成作业   //1是 0 否
     */
    private int isFinishedHomework;

    /**
     * This write order is the contract for the Parcel constructor: id and name come first, isBuy
     * comes last, and publishDate is the only long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(number);
        dest.writeInt(learnLength);
        dest.writeInt(videoLength);
        dest.writeInt(isPublished);
        dest.writeLong(publishDate);
        dest.writeString(publishDateStr);
        dest.writeInt(isFinished);
        dest.writeInt(isSignIn);
        dest.writeInt(isFinishedHomework);
        dest.writeInt(mediaType);
        dest.writeInt(type);
        dest.writeInt(canTry);
        dest.writeInt(liveState);
        dest.writeString(url);
        dest.writeString(courseId);
        dest.writeInt(isBuy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Marks every item as a SECTION, letting IGroup consumers tell it apart from a Chapter, which
     * reports GROUP.
     */
    @Override
    public GroupType groupType() {
        return GroupType.SECTION;
    }

    /**
     * Delegates to getId, so two sections with the same id share a unique key.
     */
    @Override
    public String uniqueId() {
        return getId();
    }
}

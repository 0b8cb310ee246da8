/*
 * Holds one lesson row of a course list and serves it in three roles: INormalItemData accessors
 * for display and playback, Parcelable so it can be written into and rebuilt from a Parcel, and
 * IGroup so list code sees it as a SECTION keyed by its id. Most members are plain getter and
 * setter pairs. A few interface methods answer from other fields. writeToParcel and the Parcel
 * constructor form a matched pair whose field order must stay identical.
 */
package com.velberia.course.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.velberia.course.model.INormalItemData;
import com.velberia.course.ui.list.IGroup;

public class CourseListItemBean implements INormalItemData, Parcelable, IGroup {
    /**
     * The Parcelable contract needs this public static CREATOR; createFromParcel delegates to the
     * Parcel constructor and newArray only allocates an empty typed array of the requested size.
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
    private String id;
    private String name;
    //排序
    private int number;

    private int learnLength;
    private int videoLength;

    private int isPublished;
    /**
     * publishDate is the numeric date exposed through INormalItemData, while publishDateStr is set
     * on its own and nothing here derives one from the other.
     */
    private long publishDate;
    private String publishDateStr;

    private int isFinished;
    private int isSignIn;
    private int isFinishedHomework;

    //媒体类型
    private int mediaType;
    private int type;
    private int canTry;
    private int liveState;


    private String url;
    private String courseId;
    private String mediaUrl;
    private int isBuy;
    private String courseName;
    private String teacherName;

    /**
     * Not written to the Parcel, so it reads false on any copy rebuilt from one.
     */
    private boolean isLastPlayed;

    /**
     * Builds an empty row to be filled through the setters; ints start at 0, strings at null and
     * isLastPlayed at false.
     */
    public CourseListItemBean() {
    }

    /**
     * Reads values in exactly the sequence writeToParcel writes them, with strings, ints and one
     * long interleaved; changing a field on one side only would shift every later read onto the
     * wrong value. mediaUrl, courseName, teacherName and isLastPlayed are not read, so they are
     * null or false after unparcelling.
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
     * The INormalItemData title is the course name, not the lesson name held in name.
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

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Answers from mediaUrl; the url field assigned by setUrl is only carried through the Parcel
     * and is not what this returns.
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
    public int getCanTry() {
        return canTry;
    }

    public void setCanTry(int canTry) {
        this.canTry = canTry;
    }

    @Override
    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    /**
     * Replaces the interface default of false with the flag stored through setLastPlayed.
     */
    @Override
    public boolean isLastPlayed() {
        return isLastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        isLastPlayed = lastPlayed;
    }

    /**
     * 0 declares that the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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

    /**
     * Reports SECTION, while Chapter reports GROUP, so code handling IGroup can tell lesson rows
     * from chapter headers.
     */
    @Override
    public GroupType groupType() {
        return GroupType.SECTION;
    }

    /**
     * Keyed by the lesson id, so a row without an id yields a null key.
     */
    @Override
    public String uniqueId() {
        return getId();
    }
}

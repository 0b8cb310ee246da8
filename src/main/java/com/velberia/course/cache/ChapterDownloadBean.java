package com.velberia.course.cache;

import com.velberia.course.database.entity.ChapterDownloadList;
import java.util.List;

/**
 * The downloadable chapters of a course as the server sends them (read with Gson), with the course
 * and teacher shown on the cache page and when the course expires (epoch milliseconds).
 */
public class ChapterDownloadBean {
    private String courseName;
    private String teacherName;
    private String teacherImage;
    /**
     * 0 when the key is missing from the JSON.
     */
    private long expireDate;
    private List<ChapterDownloadList> chapterDownloadList;

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public List<ChapterDownloadList> getChapterDownloadList() {
        return chapterDownloadList;
    }

    /**
     * The only setter. The chapter list can be replaced after parsing while the other fields stay
     * as read.
     */
    public void setChapterDownloadList(List<ChapterDownloadList> chapterDownloadList) {
        this.chapterDownloadList = chapterDownloadList;
    }
}

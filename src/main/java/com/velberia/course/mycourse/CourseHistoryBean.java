package com.velberia.course.mycourse;

/**
 * A course the user has viewed, as kept in the course view history.
 */
public class CourseHistoryBean {
    /**
     * An int id, unlike the String ids of the course search and home beans.
     */
    private int courseId;
    private String title;
    private String imageUrl;
    private String teacher;
    private int videoCount;
    private String orgName;
    private String direction;
    /**
     * This field has a setter only, so it cannot be read back from this bean.
     */
    private String courseNumberAndClass;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setCourseNumberAndClass(String courseNumberAndClass) {
        this.courseNumberAndClass = courseNumberAndClass;
    }
}

package com.velberia.mvpfornewlearnword.bean;

import com.velberia.bean.IPayTrace;

/**
 * A course recommended on the word plan main page.
 */
public class Course implements IPayTrace {
    /**
     * The id is a string here, so compare it with equals, not as a number.
     */
    private String id;
    private String name;
    private String image;
    private String teacherName;
    /**
     * schoolHour is kept as a string as given, with no parsing into a number.
     */
    private String schoolHour;
    private String desc;
    /**
     * This is handed out through IPayTrace and stays null when not set.
     */
    private String payTrace;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSchoolHour() {
        return schoolHour;
    }

    public void setSchoolHour(String schoolHour) {
        this.schoolHour = schoolHour;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getPayTrace() {
        return payTrace;
    }

    public void setPayTrace(String payTrace) {
        this.payTrace = payTrace;
    }
}

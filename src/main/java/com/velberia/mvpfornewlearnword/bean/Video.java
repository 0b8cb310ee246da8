package com.velberia.mvpfornewlearnword.bean;

import com.velberia.bean.IPayTrace;

/**
 * The course video recommended on the word plan main page.
 */
public class Video implements IPayTrace {
    /**
     * Plain holder: every field stays null or 0 until its setter runs, so readers must allow for
     * unset values.
     */
    private String classId;
    private String course;
    private String url;
    private int propose;
    private int number;
    private String payTrace;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPropose() {
        return propose;
    }

    public void setPropose(int propose) {
        this.propose = propose;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Part of IPayTrace, so code that knows only the interface can read the trace.
     */
    @Override
    public String getPayTrace() {
        return payTrace;
    }

    public void setPayTrace(String payTrace) {
        this.payTrace = payTrace;
    }
}

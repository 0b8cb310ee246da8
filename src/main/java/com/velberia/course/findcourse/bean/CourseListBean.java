package com.velberia.course.findcourse.bean;

import java.util.List;

/**
 * A course of the search results as the server sends it (read with Gson); prices in yuan,
 * discount times in epoch milliseconds.
 */
public class CourseListBean {
    /**
     * Gson fills these fields and there are no setters. Fields absent from the JSON keep the Java
     * defaults: null, 0 or 0.0.
     */
    private String id;
    private String title;
    private String description;
    private String teacher;
    private String teacherImage;
    private List<String> tags;
    private double price;
    private double vipPrice;
    private double discountPrice;
    /**
     * Epoch milliseconds need a long, because an int overflows after 2^31 ms, about 24.8 days.
     */
    private long discountStartTime;
    private long discountEndTime;
    private int count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public List<String> getTags() {
        return tags;
    }

    public double getPrice() {
        return price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public long getDiscountStartTime() {
        return discountStartTime;
    }

    public long getDiscountEndTime() {
        return discountEndTime;
    }

    public int getCount() {
        return count;
    }
}

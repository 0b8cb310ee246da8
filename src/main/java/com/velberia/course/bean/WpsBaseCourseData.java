package com.velberia.course.bean;

import java.util.List;

/**
 * Shared view of a course or one of its chapters. Getters that only one of the two kinds fills in
 * may return defaults for the other. getType is a locally added value, not part of the course data
 * itself.
 */
public interface WpsBaseCourseData {
    /**
     * 课程类型
     */
    int getCourseType();

    /**
     * 课程或者章节id
     *
     * @return
     */
    String getId();

    /**
     * 课程标题
     *
     * @return
     */
    String getName();

    /**
     * 角标；
     *
     * @return
     */
    String getCornerMark();

    /**
     * 播放地址
     *
     * @return
     */
    String getUrl();

    /**
     * 课程id
     *
     * @return
     */
    String getCourseId();

    /**
     * 课程标题
     *
     * @return
     */
    String getTitle();

    /**
     * 展示样式，目前只有课程有
     */
    int getShowType();

    /**
     * 展示图
     *
     * @return
     */
    String getImage();

    /**
     * 详情页的imageUrl
     */
    String getImageTurn();

    /**
     * 老师名字
     *
     * @return
     */
    String getTeacher();

    String getTeacherTitle();

    String getTeacherImage();

    /**
     * 课程描述
     *
     * @return
     */
    String getDescription();

    /**
     * 计数 报名数或学习数
     *
     * @return
     */
    int getCount();

    /**
     * 课程标签
     *
     * @return
     */
    List<String> getTags();

    /**
     * 原价
     *
     * @return
     */
    double getMarketPrice();

    /**
     * 学员价
     *
     * @return
     */
    double getPrice();

    /**
     * 会员折扣
     *
     * @return
     */
    double getVipDiscount();

    double getVipPrice();

    /**
     * 团购的折扣价
     *
     * @return
     */
    double getDiscountPrice();

    /**
     * 团购的折扣结束时间
     *
     * @return
     */
    long getDiscountEndTime();

    /**
     * 讲义电子书等资料
     *
     * @return
     */
    String getMimage();

    /**
     * 团购折扣文案
     *
     * @return
     */
    String getDiscountMark();

    /**
     * 章节长度
     *
     * @return
     */
    int getEndSeconds();

    /**
     * 章节大章节id
     *
     * @return
     */
    String getChapterId();

    int getVipExclusiveFlag();

    double getGroupPrice();

    int getIsGroup();

    long getDiscountStartTime();

    //=========================本地拓展类型=================

    /**
     * 0.章节
     * 1.我的讲义
     * 2.我的电子书
     * 3.我的资料
     * 4.我的课程
     * 5.我的收藏
     *
     * @return
     */
    int getType();
}

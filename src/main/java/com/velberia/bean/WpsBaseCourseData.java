/*
 * Read-only view of a course record for display: its ids, names, titles and images, teacher
 * details, tags and corner mark. It also covers prices: base, discount, market, group and VIP,
 * with a discount time window and flags. Implementations supply the values; the interface sets no
 * units or ranges.
 */
package com.velberia.bean;

import java.util.List;

public interface WpsBaseCourseData {
    String getId();
    String getName();
    String getTitle();
    String getCourseId();
    String getMimage();
    String getImage();
    String getImageTurn();
    String getTeacher();
    String getTeacherImage();
    String getTeacherTitle();
    int getEndSeconds();
    long getDiscountStartTime();
    long getDiscountEndTime();
    String getChapterId();
    int getShowType();
    int getType();
    List<String> getTags();
    String getCornerMark();
    double getPrice();
    double getDiscountPrice();
    String getDiscountMark();
    double getMarketPrice();
    int getIsGroup();
    double getGroupPrice();
    String getUrl();
    int getCount();
    String getDescription();
    int getCourseType();
    double getVipDiscount();
    double getVipPrice();
    int getVipExclusiveFlag();
}

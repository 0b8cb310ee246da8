package com.velberia.course.view;

import java.io.Serializable;

/**
 * Serializable so it can travel in an Intent or Bundle.
 */
public class CourseHeadDetailBean implements Serializable {

    public String title;//课程名
    public String courseDescription;//课程描述
    public String headTeacherName;//主讲老师
    public String headOrgName;//主讲机构
    public int peopleNum;//参与人数
    public int courseSize;//课时
    public String startDate;//开课时间
    /**
     * expireTime is a long; whether it counts time or days is not fixed here.
     */
    public long expireTime;//有效期
    /**
     * isForever is an int flag, not a boolean.
     */
    public int isForever;//是否永久
    public String courseTeacherImage;//老师头像
    public int courseType;//买课类型
    public String courseLabel;//课程标签
    public String service;//服务


    public boolean isLive;//是否直播
    public long liveStartTime;//开始时间
    public long liveEndTime;//结束时间
}

/*
 * Course item for lists and purchase screens, carrying price, media counts, live-class timing and
 * teacher data, and ordered by its refund-expiry flag.
 */
package com.velberia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseBean implements Serializable, Comparable<CourseBean> {
    private static final long serialVersionUID = 4413321L;

    public String courseTitle;    //课程的名称
    public String orgName;
    public String teacherName;//老师的姓名
    public int lookCount;
    public int totalVideo;
    public String listImage;
    public String couresTeacherImage;
    public int courseId;
    public int catId;

    public int type = -1;
    public double vipPrice;       //vip价格 人民币元
    public double currentPrice;  //普通价格 人民币元

    public ArrayList<EbookHeadBean> ebookHeadBeans = new ArrayList<>();
    /**
     * These helper objects and lists start non-null, so callers can add to them without checks.
     */
    public HeadEbookTypeBean moreCourseBean = new HeadEbookTypeBean();
    public List<String> tagList = new ArrayList<>();
    public HeadEbookTypeBean titleCourseBean = new HeadEbookTypeBean();
    public String videoString = "";

    public long buyTime = 0; //购买时间
    public long expireTime = 0; //退款过期时间
    public int isExpire = 0; //退款是否过期  0:没有  1:过期了
    public boolean isCheck = true;
    public int videoNum = 0;
    public int voiceNum = 0;
    public int liveNum = 0;
    public int peopleNum = 0;
    public int liveTime = 0;
    public String direction;
    public int courseSize = 0;
    public int liveStartTimeNew = 0; //直播的时间戳
    public boolean isLive = false; //true直播课  false不是直播课
    public String liveStartTime;
    public boolean isLast = false;

    /**
     * As an inner, non-static class, each instance holds a reference to its enclosing CourseBean,
     * which is serialized along with it.
     */
    public class TeacherBean implements Serializable {
        public String title;
        public String avatarUrl;
    }

    public List<TeacherBean> teacherList;

    public long packageLiveTime = 0;
    public float scale;
    public boolean isBuy = false; //是否已购买
    public int dataType = 0; //0:课程  1:刷牛津音频

    @Override
    public int compareTo(CourseBean another) {
        // Compares only isExpire, so 0 (refund not expired) sorts before 1, and two items with the
        // same flag compare equal. Collections.sort is stable, so equal items keep their prior
        // order. Example: flags 1, 0, 1 sort to 0, 1, 1.
        if (this.isExpire < another.isExpire) {
            return -1;
        } else if (this.isExpire == another.isExpire) {
            return 0;
        } else {
            return 1;
        }
    }
}

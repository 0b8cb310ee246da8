/*
 * Serializable lesson entry for a course's plan list. It extends CourseBaseBean with video,
 * live-session and display fields. It builds the time caption shown for the lesson and writes the
 * title into a row view. isLive and livingState together decide which caption appears and whether
 * the live tip shows.
 */
package com.velberia.bean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.TimeUtils;

import java.io.Serializable;

/**
 * 课程详情页，课程列表Bean
 *
 */
public class CourseVideoBean extends CourseBaseBean implements Serializable {

    public int courseId;

    public String title;

    public int videoType;

    public String videoUrl;

    public String videoSize;

    public String videoTime;

    public int isFree;

    public int videoId = -100;

    public int state = 0;//1:未解锁   2:权限到期  3:限免   4:可观看 5:试看 6:播放默认视频

    public int isLive;//0:不是直播，1:直播

    public int livingState;//1:未开始,2:直播中,3:直播结束


    public String orgName;
    public String imageUrl;
    public String teacherName;
    public String direction;
    public int viewCount;
    public String videoFormatTime;  // 视频时长(用于显示)

    public int position;     // 视列表中位置,从0开始

    public String couresTeacherImage;

    public boolean showLineTop = true;
    public boolean showLineBottom = true;

    public int realIndex = 0;
    public int videoNum = 0;
    public int voiceNum = 0;
    public int liveNum = 0;
    public int peopleNum = 0;
    public int liveTime = 0;
    public int priority = 0;
    // 实际大小
    public int courseSize= 0;
    public String liveStartTime;

    public String liveEndTime;

    public int liveStartTimeNew = 0;
    public String liveUrl;

    public String liveTip;

    public String getVideoTimeStr(){
        if(isLive == 1){
            if(livingState == 3){
                return "时长：" + videoFormatTime;

            }else{
                // For a live lesson that has not ended, liveStartTime must be a decimal integer
                // string handed to TimeUtils.formatTimeMillis. A null or non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                return "开课时间：" + TimeUtils.formatTimeMillis(Long.parseLong(liveStartTime), "yyyy年MM月dd日 HH:mm");
            }
        } else {
            return "时长：" + videoFormatTime;
        }
    }

    public boolean showLiveTip(){
        // True only for a live lesson that has not started (1) or has ended (3). A session in
        // progress (2) or any lesson that is not live gives false.
        return isLive == 1 && (livingState == 1 || livingState == 3);
    }

    /**
     * Fills the lesson's row in the course plan list (the row layout is chosen by state).
     */
    public void handleLayout(Context context, View layout, int itemCount) {
        TextView titleView = (TextView) layout.findViewById(R.id.title);
        // The title view is optional, so a row layout without R.id.title is left unchanged.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}

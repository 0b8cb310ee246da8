/*
 * Holds one course's detail as parsed fields, including its trial media, its list, discount and
 * VIP prices, and its teacher. makeMediaData turns the trial fields into the media interface,
 * which the presenter passes to the view's player setup.
 */
package com.velberia.course.detail;

import android.net.Uri;

import com.evromex.media.core.IMultiMediaInformation;
import com.evromex.media.core.MediaType;
import com.velberia.course.database.entity.TeacherData;
import com.velberia.course.share.ShareInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CourseDetailData {
    //课程名称
    public String title;
    //课程描述
    public String recommendWord;
    //商品id
    public String goodId;
    //课程id
    public String id;
    //购买了几次
    public int learningCount;
    //课程时长
    public int length;
    //删除一级讲师头像
    public List<String> image;

    //课程头图，试听课程
    public String tryImage;
    //试听课程名称
    public String tryTitle;
    //试听课程类型 1：视频课程 2：音频课程
    public int tryType;
    //试听课程url
    public String tryUrl;
    //价格
    public float price;
    //课程类型
    public int type;
    //优惠截止时间
    public long discountEndTime;
    //优惠价格
    public float discountPrice;
    //优惠开始时间
    public long discountStartTime;
    //成为vip的原价
    public float vipPrice;

    //服务器时间
    public long systemDate;

    //二级讲师
    public TeacherData teacher;

    //标签
    public List<String> labelTextList;
    //声明
    public String notice;

    //课程是否购买过
    public int isBuy;

    //课程包含的章节
    public int totalVideo;

    //vip不兼容的课程
    public VipCourseExclude vipCourse;

    //一级讲师弹框数据
    public com.velberia.course.model.detail.CourseDetailPopData popInfo;
    //是否展示一级讲师弹框
    public boolean pop;

    public String resourceUrl;

    public int courseType;

    public ShareInfo shareInfo;


    /**
     * Returns an anonymous adapter that keeps the detailData reference and reads its fields on
     * every call, so later changes to the object show through the adapter.
     */
    public static IMultiMediaInformation makeMediaData(CourseDetailData detailData) {
        return new IMultiMediaInformation() {
            @Override
            public boolean hasPrev() {
                // The trial is a single item with no neighbours, and it does not start on its own;
                // hasNext and autoPlay follow the same rule.
                return false;
            }

            @Override
            public boolean autoPlay() {
                return false;
            }

            @Override
            public boolean hasNext() {
                return false;
            }

            @Nullable
            @Override
            public CharSequence mediaTitle() {
                return detailData.tryTitle;
            }

            @Nullable
            @Override
            public String mediaId() {
                return detailData.id;
            }

            @NotNull
            @Override
            public MediaType mediaType() {
                // Maps tryType 1 to VIDEO and 2 to AUDIO; any other value, such as 0, gives NONE.
                MediaType result = MediaType.NONE;
                if (detailData.tryType == 1) {
                    result = MediaType.VIDEO;
                } else if (detailData.tryType == 2) {
                    result = MediaType.AUDIO;
                }
                return result;
            }

            @Nullable
            @Override
            public Uri mediaIconUri() {
                // Each call parses the current field again, so the Uri is never cached.
                return Uri.parse(detailData.tryImage);
            }

            @Nullable
            @Override
            public Uri mediaUri() {
                return Uri.parse(detailData.tryUrl);
            }

            @Override
            public long mediaPosition() {
                // Scales length by 1000, so 90 becomes 90000; the cast to long comes before the
                // multiply so large lengths do not overflow int.
                return (long) detailData.length * 1000;
            }

            @Override
            public long mediaDuration() {
                // Fixed at 0 whatever the course holds.
                return 0;
            }


        };

    }
}

/*
 * Carries the course detail shown on a course page, with price, discount window, teacher, trial
 * media and group pop-up data held in public fields. makeMediaData turns the trial fields of one
 * instance into the media description used by the media core, so no player code has to read these
 * fields itself.
 */
package com.velberia.course.model.detail;

import android.net.Uri;

import com.evromex.media.core.IMultiMediaInformation;
import com.evromex.media.core.MediaType;

import java.util.List;

public class CourseDetailData {

    public int tryType; // 1->视频 2->音频
    public String tryTitle; // 课程试听标题
    public int isBuy; // 是否购买 0\未购买 1\已购买
    public String title; // 课程标题
    public String tryUrl; // 试听链接
    public String id; // 课程ID
    public int courseType; // 1录播，2直播，3实体+码书
    public String recommendWord; // 推荐语
    public String tryImage; // 试听图片
    public SimpleTeacherInfo teacher; // 老师信息
    public List<String> labelTextList; // 课程标签文本
    public float discountPrice; // 折扣金额，0表示不折扣
    public String notice; // 通知
    public float vipPrice; // VIP价格, 0表示非VIP课程
    public String resourceUrl; // 资源下载链接、试听链接
    public String goodId; // 资源ID，用于购买传入参数
    public long systemDate; // 服务端时间，优惠活动的开始时间的参照
    public int totalVideo; // 视听视频数：大部分用不到，目前仅用于小语种移动端VIP开通课程课次数。其他课程返回0即可
    public List<String> image; // 图片（课程封面）
    public int learningCount; // 学习人数
    public int length; // 试听播放位置（秒）
    public float price; // 原价
    public long discountStartTime; // 优惠开始时间，0表示长期优惠
    public long discountEndTime; // 优惠结束，0表示长期优惠
    public VipCourseExclude vipCourse; // 排除课程限制vip打折活动
    public boolean pop; // 是否弹框显示微信群
    public CourseDetailPopData popInfo; // 弹框显示微信群数据


    /**
     * Returns a live view rather than a copy: each method reads detailData when it is called, so
     * later changes to the fields show through the returned object.
     */
    public static IMultiMediaInformation makeMediaData(CourseDetailData detailData) {
        return new IMultiMediaInformation() {
            // A single trial clip has no neighbours, so both navigation checks answer false.
            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public boolean hasPrev() {
                return false;
            }

            @Override
            public CharSequence mediaTitle() {
                return detailData.tryTitle;
            }

            @Override
            public String mediaId() {
                return detailData.id;
            }

            @Override
            public Uri mediaIconUri() {
                return Uri.parse(detailData.tryImage);
            }

            @Override
            public Uri mediaUri() {
                return Uri.parse(detailData.tryUrl);
            }

            // Converts the trial start position from seconds to milliseconds; the 1000L makes the
            // product a long, so 90 seconds gives 90000 and large values cannot overflow an int.
            @Override
            public long mediaPosition() {
                return detailData.length * 1000L;
            }

            // No duration is supplied from the detail data, only 0.
            @Override
            public long mediaDuration() {
                return 0;
            }

            // Maps tryType 1 to VIDEO and 2 to AUDIO; any other value, including the default 0,
            // leaves NONE.
            @Override
            public MediaType mediaType() {
                MediaType type = MediaType.NONE;
                if (detailData.tryType == 1) {
                    type = MediaType.VIDEO;
                } else if (detailData.tryType == 2) {
                    type = MediaType.AUDIO;
                }
                return type;
            }

            @Override
            public boolean autoPlay() {
                return false;
            }
        };
    }

}

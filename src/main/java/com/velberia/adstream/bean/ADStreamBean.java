package com.velberia.adstream.bean;

import com.velberia.bean.IPayTrace;

import java.util.List;

/**
 * Plain data holder for one ad item; every field is public and filled directly, and most strings
 * start as empty strings so readers can skip null checks on them.
 */
public class ADStreamBean implements IPayTrace {
    public String payTrace;//本条付费流量数据附带的track字段
    public String uriScheme;//mini程序独有字段
    public String miniWxMiniProgramName;//mini程序独有字段
    public String miniWxMiniProgramPath;//mini程序独有字段
    //1、 必须字段
    /**
     * 1     文字广告
     * 2     图片广告
     * 3     图文广告
     * 4     视频广告
     * 5     直接跳转
     * 6     单张图片小广告
     * 7     开屏图文结合广告
     *
     */
    public int type;
    /**
     * Defaults to empty rather than null, so a missing title shows as blank text instead of
     * throwing.
     */
    public String title = "";
    public String description = "";
    public String link = "";//外链URL地址
    /**
     * 图文广告使用imgUrl。
     * 图片广告使用imgUrlList
     * */
    public String imgUrl = "";
    public String darkImgUrl = "";
    /**
     * May be null when absent; only imgUrl and the other string fields get a non-null default.
     */
    public List<String> imgUrlList;
    /**
     * 5:用户中心
     * 4：开通会员页面
     * 3：5词升级下载弹窗
     * 2：广告开发者自定义跳转信息
     * 1：跳转到外链
     * 默认写0
     * */
    public int location = 0;
    /**
     * Parsed as an integer by AdViewCreator.urlJump, so a non-numeric value throws there.
     */
    public String jumpType = "";
    //2、 与流量相关的字段
    public long id = 0;
    public String finalUrl = "";
    //图文数组中第二个文字 可以为空
    public String link2 = "";
    public String jumpType2 = "";
    //3、 跳转
    public String packageName = "";
    /*
     * 点击跳转后的URL地址
     * */
    public List<String> clickUrlList;
    /**
     * link标题样式
     * 1 普通
     * 2 emphasis
     */
    public String style = "";
    public String color = "";
    public String tag = "";
    //4、 广告头标题
    public String fakeName = "";//广告标签
    //  IOTAd  landingPage字段，表示落地页
    public String landingPage = "";
    /**
     *
     * 5. linked.me跳转
     *
     * */
    public String linkedMepackageName = "";
    public String linkedMeUriScheme = "";
    public List<String> linkedMeJumpSuccessUrl;
    public List<String> linkedMeJumpFailedUrl;

    /*
     * APK 的下载地址
     * */
    public String apkUrl = "";
    /*
     * 跳转H5 的URL 地址
     * */
    public String h5Url = "";
    /*
     * APK 的下载完成后的上报地址
     * */
    public List<String> downloadTrackingUrl;
    /*
     * 底部按钮标题，eg：立即下载/立即分享/立即升级
     * */
    public String buttonTitle = "";

    /**
     * 0当前页面没有数据,客户端不弹请求 1当前列表有广告位 2当前页面以判断有广告位,客户端弹请求获取数据
     * feedsSource==2时 客户端需要弹广告请求 否则不需要
     * */
    public int feedsSource = 0;

    /**
     * 广告去重
     * 从创建到Feed显示的条数量
     * 展示广告位的第N+1条结果
     */
    public int indexFlag = 0;

    /**
     * Exposure tracking urls; AdViewCreator.processShowUrl skips any url already recorded in the
     * application's request set.
     */
    public List<String> showUrlList;
    /**
     * 是否是全屏广告
     */
    public boolean isFullScreen = false;
    /**
     * 如果是全屏广告 需要传入图片Url
     */
    public String fullScreenImageUrl = "";

    /**
     * Exposes payTrace through IPayTrace; returns null when no trace was set, since payTrace has
     * no default.
     */
    @Override
    public String getPayTrace() {
        return payTrace;
    }

}

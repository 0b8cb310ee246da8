package com.velberia.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velberia.ciba.base.utils.Const;
import com.velberia.bean.ShareBean;
import com.velberia.share.ShareUtils;
import com.velberia.util.Utils;

/**
 * Shares a page or the picture saved at Const.COMMON_SHARE_PIC_PATH to the channel named by
 * "share_type" (weixin, weixin_friends, weibo, qq, qzone), then closes.
 */
public class CommonShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String shareType = intent.getStringExtra("share_type");
        String title = intent.getStringExtra("title");
        // Each text falls back to an older extra name: "share_title" for the title, "content" for
        // the message.
        if (Utils.isNull(title)) {
            title = intent.getStringExtra("share_title");
        }
        String message = intent.getStringExtra("message");
        if (Utils.isNull(message)) {
            message = intent.getStringExtra("content");
        }
        String link = intent.getStringExtra("content_link");
        // Only the exact string "true" counts. A boolean extra or any other text means a web page
        // share.
        boolean useLocalBitmap = "true".equals(intent.getStringExtra("use_local_bitmap"));

        // Without a channel there is nothing to share, so the page closes at once.
        if (Utils.isNull(shareType)) {
            finish();
            return;
        }

        ShareBean shareBean = new ShareBean(this);
        shareBean.setShareWeixinTitle(title);
        shareBean.setShareWeixinContent(message);
        shareBean.setShareQZoneTitle(title);
        shareBean.setShareQZoneContent(message);
        // The link goes straight after the message, with no separator.
        shareBean.setShareWeiboText(Utils.isNull(link) ? message : message + link);
        shareBean.setShareUrl(link);
        if (useLocalBitmap) {
            shareBean.setShareType(ShareBean.SHARE_TYPE_IMAGE);
            shareBean.setShareBitmapUrl(Const.COMMON_SHARE_PIC_PATH);
        } else {
            shareBean.setShareType(ShareBean.SHARE_TYPE_WEBPAGE);
        }

        // An unknown channel shares nothing and the page still closes.
        switch (shareType) {
            case "weixin":
            case "weixin_friends":
                // The two WeChat cases differ only in target: "weixin_friends" posts to the
                // timeline.
                boolean toTimeline = "weixin_friends".equals(shareType);
                if (useLocalBitmap) {
                    ShareUtils.shareImageToWeixin(this, toTimeline, Const.COMMON_SHARE_PIC_PATH);
                } else {
                    ShareUtils.shareWebppageToWeixin(this, toTimeline, shareBean);
                }
                break;
            case "weibo":
                ShareUtils.shareWeibo(this, shareBean);
                break;
            case "qq":
                // QQ always gets the saved picture path, whatever use_local_bitmap says.
                ShareUtils.doShareToQQ(this, Const.COMMON_SHARE_PIC_PATH);
                break;
            case "qzone":
                ShareUtils.doShareToQzone(this, shareBean, useLocalBitmap);
                break;
            default:
                break;
        }
        // Closes right after the share call has been made.
        finish();
    }
}

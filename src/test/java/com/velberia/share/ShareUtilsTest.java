package com.velberia.share;

import android.app.Application;
import android.graphics.Bitmap;

import com.velberia.bean.ShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page shared to a chat. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void aPageWithATitleAndNoDescriptionIsShared() {
        Application app = RuntimeEnvironment.getApplication();
        ShareBean shareBean = new ShareBean(app);
        shareBean.setShareWeixinTitle("Daily words");
        shareBean.setShareUrl("https://example.com/daily");
        shareBean.setShareBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));

        ShareUtils.shareWebppageToWeixin(app, false, shareBean);
    }
}

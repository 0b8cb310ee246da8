package com.velberia.comui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "JavaScript" bridge of the app's web view gives the user's data and signatures to its own pages only. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewTest {

    @Test
    public void anOutsidePageGetsNoTokenNorSignatureWhileTheAppsPagesGetTheToken() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Context app = RuntimeEnvironment.getApplication();
        BaseUtils.saveString(app, "user-token", "token-of-the-user");
        BaseWebView web = new BaseWebView(app);
        BaseWebView.JavaScriptInterface bridge = (BaseWebView.JavaScriptInterface)
                shadowOf((WebView) web.getChildAt(0)).getJavascriptInterface("JavaScript");

        // the page the app opens here, as ScoreMallFragment opens the mall
        web.loadUrl("https://mall.example/?c=mall&uid=");
        assertTrue(bridge.getInformation().contains("token-of-the-user"));

        // a link on it to another site
        web.loadUrl("https://news.example/article/1");
        assertEquals("", bridge.getInformation());
        assertEquals("", bridge.getSignatureInformation("goods=17"));

        web.loadUrl(Const.ScoreMallBaseUrl + "?c=mall&uid=");
        assertTrue(bridge.getInformation().contains("token-of-the-user"));
    }
}

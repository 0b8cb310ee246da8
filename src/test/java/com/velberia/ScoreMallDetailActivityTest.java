package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velberia.comui.WebViewReal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A goods item of the score mall opens its detail page in the mall's web view. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallDetailActivityTest {

    @Test
    public void aGoodsDetailLoadsTheAddressItsMallPageGave() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // as GoldMallActivity's goodsDetailPage and ScoreMallFragment start it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreMallDetailActivity.class)
                .putExtra("content", "goodsDetail")
                .putExtra("con_url", "https://mall.example/goods/17");
        // The "content" and "con_url" extras match what the mall pages send.
        ScoreMallDetailActivity activity = Robolectric.buildActivity(ScoreMallDetailActivity.class, intent).setup().get();

        // The content view wraps a base web view; the actual WebView is searched for under it.
        WebViewReal web = activity.findViewById(R.id.content);
        assertEquals("https://mall.example/goods/17", shadowOf(findWebView(web.getBaseWebView())).getLastLoadedUrl());
    }

    /**
     * Depth-first search in child order. Returns the first WebView found, or null, which makes
     * shadowOf fail.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen the privacy policy and terms items open. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    @Test
    public void thePageOfItsAddressLoadsIntoItsWebViewAndTheCloseButtonLeaves() {
        // The app's crash handler ends the process; a background worker failing here must not end
        // the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The "url" extra is the address the screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("url", "https://pages.example/views/privacy-mobile/");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();

        // Searches under the content root for the first WebView. If none is found, the lookup
        // gives null and shadowOf fails.
        WebView web = findWebView(activity.findViewById(R.id.content));
        assertEquals("https://pages.example/views/privacy-mobile/", shadowOf(web).getLastLoadedUrl());

        // The title bar's left button finishes the screen.
        activity.findViewById(R.id.common_title_bar_left_button).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search in child order. Returns the first WebView found, or null when the subtree
     * has none.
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

package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The page a push message opens: a login link signs in first and then returns to its page. */
@RunWith(RobolectricTestRunner.class)
public class V6WebActivityTest {

    @Test
    public void aLoginLinkOpensTheLoginAndAfterItThePageItNamedIsLoaded() {
        // Prints a background worker's failure instead of letting it end the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // as PushMsgPage opens a message's page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V6WebActivity.class)
                .putExtra("url", "https://pages.example/news");
        V6WebActivity page = Robolectric.buildActivity(V6WebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web1);
        // Every page this screen loads gets this device query appended, so the expected addresses
        // are built the same way.
        String device = "?uuid=" + Utils.getUUID(page) + "&from=android";
        assertEquals("https://pages.example/news" + device, shadowOf(web).getLastLoadedUrl());

        // A login: link is taken over by the screen, not loaded; its return parameter is
        // URL-encoded.
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "login://wap.dict.example?return=https%3A%2F%2Fpages.example%2Fafter");
        assertEquals(true, handled);
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Login.class.getName(), login.intent.getComponent().getClassName());

        // After an OK result from Login, the decoded return address is loaded with the device
        // query and then a ck parameter, which is empty here.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals("https://pages.example/after" + device + "&ck=", shadowOf(web).getLastLoadedUrl());
    }
}

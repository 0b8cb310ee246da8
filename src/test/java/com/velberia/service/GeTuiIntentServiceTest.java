package com.velberia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.igexin.sdk.message.GTTransmitMessage;
import com.velberia.BaseWebActivity;
import com.velberia.R;
import com.velberia.activitys.MessageActivity;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/** Push messages: a "notification:" message and a support reply become notifications that open their page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GeTuiIntentServiceTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    @Test
    public void aPushedNotificationIsPostedAndItsClickOpensTheLinkedPage() {
        // The "notification:" prefix followed by JSON; jumpType 0 with a link leads to the web
        // page.
        String payload = "notification:{\"id\":7,\"title\":\"Daily talk\",\"content\":\"New lesson\","
                + "\"jumpType\":0,\"link\":\"https://m.dict.example/lesson.html\"}";
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        // getBytes uses the platform charset; the payload is ASCII, so the charset does not change
        // the bytes.
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "task", "msg", payload.getBytes(), "pkg", "cid"));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification, so the message is not posted twice.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Daily talk", shadowOf(notification).getContentTitle().toString());
        assertEquals("New lesson", shadowOf(notification).getContentText().toString());

        // The intent saved in the content PendingIntent is what a tap would send.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BaseWebActivity.class.getName(), click.getComponent().getClassName());
        // onCreate loads the page; the page's own script calls follow later.
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, click).create().get();
        // No id is known for the web view, so it is found by walking the decor view.
        String loaded = shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        // The loaded URL is the link plus a query starting with "?color="; its value is not
        // checked. The URL itself is the failure message.
        assertTrue(loaded, loaded.startsWith("https://m.dict.example/lesson.html?color="));
    }

    @Test
    public void aFeedbackReplyIsCountedAndItsNotificationOpensTheFeedbackTab() {
        // No prefix here: the "FeedBack" action alone routes it as a support reply.
        String payload = "{\"action\":\"FeedBack\",\"title\":\"Reply from support\",\"content\":\"We fixed it\"}";
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "task", "msg", payload.getBytes(), "pkg", "cid"));
        shadowOf(Looper.getMainLooper()).idle();

        // The unread count goes from 0 to 1.
        assertEquals(1, Utils.getInteger(app, "feedback_not_read_message", 0));
        // Looked up by its fixed id, 1009.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1009);
        assertEquals("Reply from support", shadowOf(notification).getContentTitle().toString());

        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, click).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 is the feedback tab.
        assertEquals(2, ((ViewPager) messages.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /**
     * Depth-first search that returns the first WebView it finds, or null when there is none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

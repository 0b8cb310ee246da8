package com.velberia.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.imageloader.CacheConfig;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Const;
import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import standin.StandIn;

/** Daily grammar: the categories, a category's readings, one reading opened; the quiz records ask a guest to log in first; categories that arrive after the screen closed are dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class GrammarListActivityTest {

    @Test
    public void aCategorysReadingOpensAndTheRecordsAskAGuestToLogIn() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        // The start sets up the image loader the list rows use.
        ImageLoader.init(RuntimeEnvironment.getApplication(), new CacheConfig().setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8).setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));
        GrammarListActivity activity = Robolectric.buildActivity(GrammarListActivity.class).setup().get();
        View row = waitFor(activity, "The present perfect");
        assertTrue(texts(activity.findViewById(R.id.tabs)).contains("时态\n从句"));

        row.performClick();
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrammarDailyReadingActivity.class.getName(), reading.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(GrammarDailyReadingActivity.class, reading).setup().get();
        waitFor(page, "We use the present perfect for an action that links the past with now: I have lived here for two years.");

        activity.findViewById(R.id.common_title_bar_right_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCategoryListArrivingAfterTheScreenClosedIsDropped() throws Exception {
        ImageLoader.init(RuntimeEnvironment.getApplication(), new CacheConfig().setDefaultResId(R.drawable.item_bg));
        // A failed request shows the last saved list.
        Utils.saveString(RuntimeEnvironment.getApplication(), "GrammarListActivity", "{\"status\":1,\"message\":{\"data\":[{\"id\":\"1\",\"title\":\"Tenses\"}]}}");
        ActivityController<GrammarListActivity> controller;
        // A server that answers nothing holds the request until it closes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyHost", silent.getInetAddress().getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            controller = Robolectric.buildActivity(GrammarListActivity.class).setup();
            // The user leaves before the request ends.
            controller.pause().stop().destroy();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.book_sort_progressbar).getVisibility());
    }

    /** Waits for a view showing the text and gives the clickable view that holds it. */
    private static View waitFor(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View found = find(activity.getWindow().getDecorView(), text);
            if (found != null) {
                while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                return found;
            }
        }
        throw new AssertionError("no view shows " + text + " in " + texts(activity.getWindow().getDecorView()));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

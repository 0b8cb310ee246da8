package com.velberia.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evromex.media.core.audio.AudioService;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.player.KMediaPlayerRadioService;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/** A listening row of the home feed opens its item with its title and en/zh lines; an item the server lacks shows the network error page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ListeningInfoEntryActivityTest {

    @Test
    public void theFeedRowOpensTheItemWithItsLines() throws Exception {
        ListeningInfoEntryActivity activity = open("{\"id\":\"2001\",\"cid\":\"2001\",\"catid\":1,\"title\":\"Coffee and your health\","
                + "\"mediaUrl\":\"http://listen.dictservice.example/media/2001.mp3\",\"mediaType\":\"1\"}");
        String texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Coffee and your health"));
        // This passes whether the two lines are one view's text joined by a newline or two
        // consecutive views, because texts() ends every view's text with '\n'.
        assertTrue(texts, texts.contains("A cup of coffee in the morning helps many people wake up.\n早上一杯咖啡帮助许多人醒来。"));
    }

    @Test
    public void anItemTheServerLacksShowsTheNetworkError() throws Exception {
        ListeningInfoEntryActivity activity = open("{\"id\":\"77\",\"cid\":\"3\",\"catid\":1,\"title\":\"A walk in the park\","
                + "\"mediaUrl\":\"http://listen.dictservice.example/media/77.mp3\",\"mediaType\":\"1\"}");
        // On failure the screen stays open and shows its error page rather than finishing.
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_error_page_id).getVisibility());
    }

    /** Opens the item as the feed row's click does: Utils.startListeningInfoActivity with the item's JSON. */
    private static ListeningInfoEntryActivity open(String json) throws Exception {
        // Replaces the crash handler, which ends the process, so a worker-thread failure is only
        // printed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The app's database is open once the main screen has started; the item reads its favourite state there.
        DBManage.getInstance(app).open();
        // The audio bar of the screen connects to the app's media service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        // The service is registered for this exact intent, so a bindService call with it receives
        // the service's binder in the same process.
        Intent service = new Intent(app, KMediaPlayerRadioService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, KMediaPlayerRadioService.class),
                Robolectric.setupService(KMediaPlayerRadioService.class).onBind(service));

        VoalistItembean item = new VoalistItembean(json);
        // Robolectric only records the start, so the activity is built from the recorded intent
        // and gets the extras a feed click would give it.
        Utils.startListeningInfoActivity(app, item, 0, true, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ListeningInfoEntryActivity activity = Robolectric.buildActivity(ListeningInfoEntryActivity.class, intent).setup().get();
        // Loads finish on real worker threads. Each round sleeps 100 ms of wall time for them,
        // then runs 200 ms of main-looper time for what they posted; 30 rounds give about 3 s.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return activity;
    }

    /**
     * Collects the text of every TextView under view, depth-first, each followed by '\n'; hidden
     * views are included too.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}

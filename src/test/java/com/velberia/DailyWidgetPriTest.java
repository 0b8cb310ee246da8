package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Arrays;

import standin.StandIn;

/** The daily sentence widget: its updates fetch the day's sentence and then show it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyWidgetPriTest {

    /**
     * Written by the manager below, so it holds the views from the latest update.
     */
    private RemoteViews shown;

    @Test
    public void theWidgetShowsTheSentenceItFetchedForToday() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The host ignores updates by provider name, so this manager keeps the views it is handed.
        AppWidgetManager manager = new AppWidgetManager(app, null) {
            @Override
            public void updateAppWidget(ComponentName provider, RemoteViews views) {
                shown = views;
            }
        };
        DailyWidgetPri widget = new DailyWidgetPri();
        // The loop below waits for today's date to be stored, whichever of these two updates
        // stores it.
        widget.onUpdate(app, manager, new int[] {1});
        widget.onUpdate(app, manager, new int[] {1});
        // At most 40 rounds of 250 ms, about 10 s of real time. The loop stops once main_pic_date
        // equals today's date.
        for (int i = 0; i < 40 && !Utils.getCurrentDate().equals(Utils.getString(app, "main_pic_date", "")); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // One more update after the fetch, so shown is built from the stored sentence.
        widget.onUpdate(app, manager, new int[] {1});

        // RemoteViews are applied into a throwaway parent so the texts they set can be read.
        View view = shown.apply(app, new FrameLayout(app));
        assertEquals("每日一句", ((TextView) view.findViewById(R.id.daily_fav_date)).getText().toString());
        String sentence = ((TextView) view.findViewById(R.id.daily_word_title)).getText().toString();
        // Either sentence passes, and a failure message shows the text that was found.
        assertTrue(sentence, Arrays.asList("I like apples.", "Good morning.").contains(sentence));
    }
}

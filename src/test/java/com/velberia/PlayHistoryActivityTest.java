package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evromex.media.core.audio.AudioService;
import com.velberia.player.KMediaPlayerRadioService;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The listening page's play list shows what was played; an article row opens that article. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayHistoryActivityTest {

    @Test
    public void aPlayedArticleReopens() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The database is opened before the history row below is written.
        DBManage.getInstance(app).open();
        // The page connects to the app's media services.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        // The radio service is registered by intent, so a bind with this intent connects to it.
        // AudioService is registered by component name above.
        Intent service = new Intent(app, KMediaPlayerRadioService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, KMediaPlayerRadioService.class),
                Robolectric.setupService(KMediaPlayerRadioService.class).onBind(service));
        // An article as the listening list stores it when it is played.
        DBManage.getInstance(app).addOrUpdatePlayHistory(8801,
                "{\"id\":\"8801\",\"title\":\"Morning news\",\"catid\":5,\"mediaType\":\"1\",\"mediaUrl\":\"https://m.example/1.mp3\"}", 3, "");
        // As NewListeningActivity's title-bar button opens it.
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayHistoryActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.play_history_list);
        for (int i = 0; i < 50 && list.getChildCount() < 2; i++) {
            // Waits for the row and the footer to be laid out, for at most 50 rounds (2.5 s real,
            // 10 s looper).
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }

        // One played row, then the "clear" footer; the row holds no copy of the page's list.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        // Looks up the list's own id inside the row.
        assertNull(row.findViewById(R.id.play_history_list));
        ViewGroup content = row.findViewById(R.id.right_main);
        // The row content holds a single child.
        assertEquals(1, content.getChildCount());

        // Tapping the row content starts another screen.
        content.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
    }
}

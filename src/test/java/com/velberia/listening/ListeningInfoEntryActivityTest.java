package com.velberia.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evromex.media.core.audio.AudioService;
import com.velberia.R;
import com.velberia.player.KMediaPlayerRadioService;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** An audio card of the home page opens its listening item; without the server the item shows the network error page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ListeningInfoEntryActivityTest {

    @Test
    public void anAudioItemOpensAndShowsTheNetworkErrorWithoutTheServer() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The app's database is open once the main screen has started; the item reads its favourite state there.
        DBManage.getInstance(app).open();
        // The audio bar of the screen connects to the app's media service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        Intent service = new Intent(app, KMediaPlayerRadioService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, KMediaPlayerRadioService.class),
                Robolectric.setupService(KMediaPlayerRadioService.class).onBind(service));

        Intent intent = new Intent(app, ListeningInfoEntryActivity.class)
                .putExtra("bean", "{\"id\":\"77\",\"title\":\"A walk in the park\",\"mediaUrl\":\"https://m.example/a.mp3\","
                        + "\"mediaType\":\"1\",\"cid\":\"3\",\"cidTitle\":\"VOA\"}")
                .putExtra("fromType", "home");
        ListeningInfoEntryActivity activity = Robolectric.buildActivity(ListeningInfoEntryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_error_page_id).getVisibility());
    }
}

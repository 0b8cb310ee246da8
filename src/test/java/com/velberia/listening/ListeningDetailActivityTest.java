package com.velberia.listening;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evromex.media.core.audio.AudioService;
import com.velberia.R;
import com.velberia.listening.model.IListeningItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** A CET listening of the listening list opens its detail; a detail the server cannot give shows the error page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ListeningDetailActivityTest {

    @Test
    public void aDetailThatCannotBeLoadedShowsTheErrorPage() {
        // Replaces the app's crash handler, which ends the process, so a failure on a background
        // thread is only printed and the test run continues.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The screen's audio bar connects to the app's media service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));

        // The type extra is the enum constant itself, put as a Serializable; the id is put as an
        // int, not a String.
        Intent intent = new Intent(app, ListeningDetailActivity.class)
                .putExtra("type", IListeningItemData.Type.CET).putExtra("id", 5);
        ListeningDetailActivity activity = Robolectric.buildActivity(ListeningDetailActivity.class, intent).setup().get();
        // In paused looper mode nothing posted runs until the main looper is idled; three seconds
        // of virtual time let the failed load post its result and show the error page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_error_page_id).getVisibility());
    }
}

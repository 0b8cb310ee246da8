package com.velberia.read.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velberia.player.KMediaPlayerRadioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** An article of the reading list opens its detail page; when the article cannot be loaded the page shows its error view. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadDetailActivityTest {

    @Test
    public void anArticleThatCannotBeLoadedShowsTheErrorPage() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, KMediaPlayerRadioService.class);
        // Registers a real player service binder for this intent, so a bindService call with it
        // gets connected under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, KMediaPlayerRadioService.class),
                Robolectric.setupService(KMediaPlayerRadioService.class).onBind(service));

        // This article is expected to fail to load, and that failure is what makes the error view
        // appear.
        Intent intent = new Intent(app, ReadDetailActivity.class).putExtra("articleId", 12);
        ReadDetailActivity activity = Robolectric.buildActivity(ReadDetailActivity.class, intent).setup().get();
        // Advances the paused main looper by 3 seconds so delayed main-thread tasks posted within
        // that window run before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.getBinding().readDetailErrorPage.getVisibility());
    }
}

package com.velberia.situationaldialogues;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.imageloader.CacheConfig;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * A dialogue card opens the talking screen without a partner: it loads the dialogue under its
 * running loading animation; a dialogue the server cannot give ends on the retry view, whose
 * button loads again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SituationalDialoguesTalkingActivityTest {

    @Test
    public void aDialogueThatCannotBeLoadedOffersARetry() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The start screen sets up the image loader before any page shows pictures.
        ImageLoader.init(app, new CacheConfig().setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8).setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));

        // The card's screen starts it.
        android.app.Activity card = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SituationalDialoguesTool.startTalkWithoutPartner(card, "5", "");
        // This is the intent startTalkWithoutPartner started, so the screen gets exactly the
        // extras a card passes.
        Intent intent = shadowOf(card).getNextStartedActivity();
        SituationalDialoguesTalkingActivity activity = Robolectric.buildActivity(SituationalDialoguesTalkingActivity.class, intent).setup().get();
        ImageView loading = activity.findViewById(R.id.loading_image);
        // These checks run before any idling, while the loading animation is still running.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(true, ((AnimationDrawable) loading.getDrawable()).isRunning());

        View retry = activity.findViewById(R.id.re_try_view);
        // At most 40 rounds. Each is a real 100 ms sleep, so the background load can progress,
        // plus 500 ms of looper time, so its result is delivered. That is 4 s real and 20 s looper
        // time in all.
        for (int i = 0; i < 40 && retry.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The click takes effect at once: the retry view hides and dismiss_parent shows without
        // idling.
        retry.findViewById(R.id.re_try_upload).performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dismiss_parent).getVisibility());
    }
}

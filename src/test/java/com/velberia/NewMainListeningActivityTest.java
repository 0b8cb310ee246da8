package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velberia.fragment.ListenBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A card of the listening tab opens its list: the VOA card shows the VOA list under its title. */
@RunWith(RobolectricTestRunner.class)
public class NewMainListeningActivityTest {

    @Test
    public void theVoaCardOpensTheVoaListUnderItsTitle() {
        // The app's crash handler ends the process; a background worker failing must not end the
        // run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Any bind to AudioService then connects to this binder of a real service. Without it, the
        // activity's bind would never connect.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, com.evromex.media.core.audio.AudioService.class),
                Robolectric.setupService(com.evromex.media.core.audio.AudioService.class)
                        .onBind(new Intent("android.media.browse.MediaBrowserService")));
        // as NewListeningFragment starts it for a card of content type 0
        Intent intent = new Intent(app, NewMainListeningActivity.class).putExtra("type", "voa");
        NewMainListeningActivity activity = Robolectric.buildActivity(NewMainListeningActivity.class, intent).setup().get();
        // Runs the main-looper tasks posted during setup, such as the fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();

        // For type "voa", the container holds a listening list fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListenBaseFragment);
        // The title bar's left text is the VOA title string.
        assertEquals(activity.getString(R.string.new_listening_item_voa_title),
                ((TextView) activity.findViewById(R.id.common_title_bar_left_button_new)).getText().toString());
    }
}

package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The Oxford search screen of the offline-dictionary list, without the Oxford data installed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OxfordOfflineActivityTest {

    @Test
    public void enteredWordShowsOxfordPage() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        OxfordOfflineActivity activity = Robolectric.buildActivity(OxfordOfflineActivity.class).setup().get();
        // Lets setup finish before any text is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Without the offline data a search starts when the typed text ends with a newline.
        EditText input = activity.findViewById(R.id.si_search_text);
        // The trailing newline is what starts the search.
        input.setText("serendipity\n");
        for (int i = 0; i < 6; i++) {
            // Six fixed rounds (0.9 s real, 6 s looper) give the failing lookup time to post its
            // hint.
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        ViewGroup parent = activity.findViewById(R.id.parent_view);
        // The page area holds only the network-error hint.
        assertEquals(1, parent.getChildCount());
        TextView hint = parent.findViewById(R.id.oxford_login_text_view);
        assertEquals(app.getString(R.string.tab_oxford_net_error), hint.getText().toString());
    }
}

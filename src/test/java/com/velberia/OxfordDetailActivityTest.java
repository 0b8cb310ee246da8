package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The Oxford entry the offline-dictionary page opens for its "random word" button. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OxfordDetailActivityTest {

    @Test
    public void randomWordShowsToolBarAndOxfordPage() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OxfordDetailActivity.class);
        // These extras match what the random-word button sends.
        intent.putExtra("word", "serendipity");
        intent.putExtra("isRandom", true);
        OxfordDetailActivity activity = Robolectric.buildActivity(OxfordDetailActivity.class, intent).setup().get();
        // The word list loads on a worker thread; the Oxford server cannot be reached here.
        for (int i = 0; i < 6; i++) {
            // Six fixed rounds with no early exit, 0.9 s real sleep and 6 s looper time, so the
            // failed load can post its result.
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        ViewGroup toolBar = activity.findViewById(R.id.tool_bar);
        // The tool bar holds a single child.
        assertEquals(1, toolBar.getChildCount());
        ViewGroup parent = activity.findViewById(R.id.collins_parent);
        // The page area holds only the network-error hint.
        assertEquals(1, parent.getChildCount());
        TextView hint = parent.findViewById(R.id.oxford_login_text_view);
        assertEquals(app.getString(R.string.tab_oxford_net_error), hint.getText().toString());
    }
}

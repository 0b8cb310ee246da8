package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The Collins entry the offline-dictionary page opens for its "random word" button. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollinsDetailActivityTest {

    @Test
    public void randomWordWithoutAnAnswerShowsTheNoResultPage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollinsDetailActivity.class);
        intent.putExtra("word", "serendipity");
        intent.putExtra("isRandom", true);
        CollinsDetailActivity activity = Robolectric.buildActivity(CollinsDetailActivity.class, intent).setup().get();
        // The Collins server cannot be reached here, so the look-up ends with no result.
        for (int i = 0; i < 6; i++) {
            // The sleep gives the look-up real time to fail, and idling then runs what it posted
            // back. Six rounds bound the wait.
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        ViewGroup toolBar = activity.findViewById(R.id.tool_bar);
        // On the no-result path, each container holds exactly one child.
        assertEquals(1, toolBar.getChildCount());
        ViewGroup parent = activity.findViewById(R.id.collins_parent);
        assertEquals(1, parent.getChildCount());
        // The hint button is hidden while the no-course hint shows.
        assertEquals(View.GONE, parent.findViewById(R.id.collins_hint_button).getVisibility());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.no_my_course_hint).getVisibility());
    }
}

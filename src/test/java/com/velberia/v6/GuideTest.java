package com.velberia.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velberia.Guide;
import com.velberia.Main;
import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The guide's start button goes on to the main screen with the extras the guide was started with. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuideTest {

    @Test
    public void theStartButtonGoesOnToMainKeepingTheExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Guide.class);
        // The value is carried over unchanged to the main screen's intent.
        intent.putExtra("setting", "go");
        Guide guide = Robolectric.buildActivity(Guide.class, intent).setup().get();

        guide.findViewById(R.id.start_button).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // The extras reach the main screen unchanged.
        assertEquals("go", next.getStringExtra("setting"));
        // The guide finishes, so going back does not return to it.
        assertTrue(guide.isFinishing());
    }
}

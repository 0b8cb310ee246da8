package com.talravan.voiceengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theWordToSpeakIsShownInItsBox() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("marxist", ((EditText) activity.findViewById(R.id.voice_word)).getText().toString());
    }

    @Test
    public void theOptionsMenuInflates() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }
}

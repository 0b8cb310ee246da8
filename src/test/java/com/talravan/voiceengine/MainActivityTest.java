package com.talravan.voiceengine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theWordToSpeakIsShownInItsBox() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("marxist", ((EditText) activity.findViewById(R.id.voice_word)).getText().toString());
    }
}

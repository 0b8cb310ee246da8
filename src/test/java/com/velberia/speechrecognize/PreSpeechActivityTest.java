package com.velberia.speechrecognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velberia.commondownload.CommonDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Speech recognition without its recogniser library on the device first downloads the library. */
@RunWith(RobolectricTestRunner.class)
public class PreSpeechActivityTest {

    @Test
    public void withoutTheLibraryTheDownloadOpens() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The download intent is checked straight after setup, so it must be started during
        // create.
        Activity activity = Robolectric.buildActivity(PreSpeechActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("speechRecognize", next.getStringExtra("type"));
        // The library is asked for by this exact file name.
        assertEquals("libmsc_kingsoft.so", next.getStringExtra("filePath"));
        // The screen finishes after starting the download, so going back does not return to it.
        assertTrue(activity.isFinishing());
    }
}

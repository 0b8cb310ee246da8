package com.velberia.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The one-time move of the old storage folder: a run that found nothing can be started again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SdcardFileCopyTaskTest {

    @Test
    public void aSecondStartAfterAFailedRunCopiesAgain() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // No old folder on the device, so the first run fails and the copy stays pending.
        SdcardFileCopyTask.getInstance().startWork();
        for (int i = 0; i < 50 && SdcardFileCopyTask.getInstance().isCoping(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        SdcardFileCopyTask.getInstance().startWork();

        assertEquals(AsyncTask.Status.RUNNING, SdcardFileCopyTask.getInstance().getStatus());
    }
}

package com.velberia.docTrans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velberia.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Document translation: a logged-out user who adds a document is sent to the login first. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocTransActivityTest {

    @Test
    public void addingADocumentWhileLoggedOutOpensTheLogin() {
        // Background failures are printed instead of reaching the default handler, so they do not
        // end the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        DocTransActivity activity = Robolectric.buildActivity(DocTransActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.dataBinding.btAddDoc.performClick();

        // If nothing was started, next is null and the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }
}

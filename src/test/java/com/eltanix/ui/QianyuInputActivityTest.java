package com.eltanix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Voice input opened the way the search's mic button opens it; with the speech system not set up it says so. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QianyuInputActivityTest {

    @Test
    public void withoutTheSpeechSystemItShowsTheSystemError() {
        // Exceptions no thread catches are only printed, so a failing background thread does not
        // end the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QianyuInputActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(QianyuUICommon.displayStr, "英文");
        bundle.putString(QianyuUICommon.keyword, "46");
        intent.putExtras(bundle);
        ActivityController<QianyuInputActivity> controller = Robolectric.buildActivity(QianyuInputActivity.class, intent).setup();
        // Focus is sent after setup, so work the activity starts on window focus also runs.
        controller.windowFocusChanged(true);
        // In PAUSED mode, posted work runs only when the looper is idled. One second of clock lets
        // delayed messages fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        QianyuInputActivity activity = controller.get();
        assertEquals(activity.getString(R.string.sysErrStr), ((TextView) activity.findViewById(R.id.titleId)).getText().toString());
        // The error is shown in place, and the screen stays open.
        assertFalse(activity.isFinishing());
    }
}

package com.velberia.ai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velberia.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The AI chat as the word window opens it: a question needs a login, and a failed request is told. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AiActivityTest {

    private AiActivity activity;

    @Before
    public void openFromTheWordWindow() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        // Every request carries the app's version name, which the packaging build stamps.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        Intent intent = new Intent(app, AiActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("type", "word");
        intent.putExtra("content", "serendipity");
        activity = Robolectric.buildActivity(AiActivity.class, intent).setup().get();
        // One second of looper time runs the work posted while the screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aQuestionFromALoggedOutUserOpensTheLogin() {
        activity.dataBinding.et.setText("What does serendipity mean?");
        activity.dataBinding.btSend.performClick();

        // Null if the click started nothing, which makes the next line throw.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aQuestionWhoseRequestFailsShowsTheNetworkErrorAndAllowsSendingAgain() throws Exception {
        // Calling this directly skips the send button's login check. The state is 1 right after,
        // while the request is pending.
        activity.sendContentAfterAddUser();
        assertEquals(Integer.valueOf(1), activity.getVm().getSendState().getValue());

        // Waits up to 50 × 100 ms for the state to return to 0. getValue() is unboxed here, so a
        // null state would throw.
        for (int i = 0; i < 50 && activity.getVm().getSendState().getValue() != 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(0), activity.getVm().getSendState().getValue());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}

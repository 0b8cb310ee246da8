package com.velberia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.velberia.Login;
import com.velberia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The phone login: a code is asked for the number entered, and the login waits for consent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MobileVerificationCodeLoginFragmentTest {

    private Login login;

    @Before
    public void openTheLoginScreen() {
        // The app's crash handler ends the process; a background worker failing here (the native
        // crypto library is not in the tree) must not end the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        login = Robolectric.buildActivity(Login.class).setup().get();
        // Runs what the activity posted during setup, so the login views are ready before any
        // click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void askingForACodeStartsTheCountdownAndTheFailedRequestLeavesTheScreenUsable() throws Exception {
        TextView getCode = login.findViewById(R.id.tvGetVc);
        ((TextView) login.findViewById(R.id.tvTelephone)).setText("13800000000");

        // The first idle runs the click's posted work. The sleep lets the request's own thread
        // fail, and the second idle runs what that failure posted.
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500); // the request to the unreachable server fails on its own thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The countdown keeps the button disabled, with its text ending in the seconds unit, even
        // after the request failed.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void noNumberAsksForOneAndSendsNothing() {
        TextView getCode = login.findViewById(R.id.tvGetVc);

        // With no number entered, the click shows the wrong-number toast and leaves the button
        // enabled, so no countdown starts.
        getCode.performClick();

        assertEquals("手机号错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void loggingInBeforeAgreeingToThePrivacyTermsIsRefused() {
        ((TextView) login.findViewById(R.id.tvTelephone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.tvVc)).setText("1234");

        // Consent is never given in this test, so the click must stop at the toast and start no
        // activity.
        login.findViewById(R.id.btnLogin).performClick();

        assertEquals("请同意隐私政策及服务条款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

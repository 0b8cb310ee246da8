package com.velberia.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.velberia.R;
import com.velberia.V6ActiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The activation screen takes only a ten-digit code; a shorter one is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class V6ActiveActivityTest {

    @Test
    public void aCodeThatIsNotTenDigitsIsRefused() {
        V6ActiveActivity activity = Robolectric.buildActivity(V6ActiveActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.et_mynum)).setText("123456789");
        activity.findViewById(R.id.btn_active).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("激活码为十位纯数字~", ShadowToast.getTextOfLatestToast());
        // No dialog was shown, so the code was refused before the activation step began.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

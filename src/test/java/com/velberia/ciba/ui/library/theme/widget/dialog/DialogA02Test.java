package com.velberia.ciba.ui.library.theme.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.ai.AiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The AI chat's switch to voice input asks for the microphone first: a refusal keeps text input, a granted microphone switches at once. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DialogA02Test {

    /**
     * Returns the first DialogA02 among the activity's fragments, or null once it has been
     * dismissed. The null checks below depend on that.
     */
    private static DialogA02 shownDialog(AiActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogA02) return (DialogA02) f;
        }
        return null;
    }

    @Test
    public void voiceInputAsksForTheMicrophoneBeforeSwitching() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so anything reading the package's version name during
        // setup gets "1.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        Intent intent = new Intent(app, AiActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("type", "word");
        intent.putExtra("content", "serendipity");
        AiActivity activity = Robolectric.buildActivity(AiActivity.class, intent).setup().get();
        // Paused looper time only moves on when it is idled. A second lets the screen's delayed
        // startup work run before the first click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The microphone is not granted yet, so this click opens the asking dialog instead of
        // switching.
        activity.getDataBinding().rlSendType.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogA02 ask = shownDialog(activity);
        assertTrue(ask.getDialog().isShowing());
        assertEquals(app.getString(R.string.permission_dialog_record_title),
                ((TextView) ask.getView().findViewById(R.id.titleTv)).getText().toString());

        ask.getView().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownDialog(activity));
        // A refusal leaves the send type at 0, which is text input.
        assertEquals(Integer.valueOf(0), activity.getVm().getSendType().getValue());

        // With both permissions granted, the same click switches to 1 (voice input) without any
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.getDataBinding().rlSendType.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownDialog(activity));
        assertEquals(Integer.valueOf(1), activity.getVm().getSendType().getValue());
    }
}

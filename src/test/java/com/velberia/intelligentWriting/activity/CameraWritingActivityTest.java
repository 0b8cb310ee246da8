package com.velberia.intelligentWriting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.mlkit.vision.text.Text;
import com.velberia.R;
import com.velberia.intelligentWriting.IntelligentCorrectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.util.Collections;

/** Photographing an essay: the recognised text is taken into the correction screen, ready to be corrected. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraWritingActivityTest {

    @Test
    public void theRecognisedTextOpensInTheCorrectionScreen() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        CameraWritingActivity camera = Robolectric.buildActivity(CameraWritingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraWritingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // What the text recogniser hands back for the photo (the recogniser itself does not run under the host).
        Method result = CameraWritingActivity.class.getDeclaredMethod("setRecognizeTextResult", Text.class);
        result.setAccessible(true);
        // A result with only the full text and no blocks.
        result.invoke(camera, new Text("My summer holiday was fun.", Collections.emptyList()));

        camera.findViewById(R.id.btOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The camera screen closes as it hands the text on.
        assertTrue(camera.isFinishing());
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(IntelligentCorrectActivity.class.getName(), next.getComponent().getClassName());

        // The correction screen is built from the recorded intent, as the host does not launch it.
        IntelligentCorrectActivity correct = Robolectric.buildActivity(IntelligentCorrectActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My summer holiday was fun.", correct.getDataBinding().etContent.getText().toString());
        // With the text in place, the correct button is ready to use.
        assertTrue(correct.getDataBinding().btCorrect.isEnabled());
    }
}

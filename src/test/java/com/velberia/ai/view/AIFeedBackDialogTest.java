package com.velberia.ai.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

/** The feedback sheet on an AI answer, sent after the screen was rotated. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AIFeedBackDialogTest {

    @Test
    public void feedbackSentAfterARotationIsForTheSameAnswer() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        List<String> ids = Collections.synchronizedList(new ArrayList<>());
        StandIn.start();
        StandIn.route("service", "/chat/search/refine", request -> {
            ids.add(request.param("id"));
            return "{\"code\":0}";
        });
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // As the search result page opens it for answer 42.
        new AIFeedBackDialog(controller.get(), "42", 1).show(controller.get().getSupportFragmentManager(), "aiFeedBackDialog");
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment manager makes the sheet again through its no-argument constructor.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AIFeedBackDialog restored = (AIFeedBackDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag("aiFeedBackDialog");
        restored.getBinding().tv1.performClick();
        restored.getBinding().etContent.setText("The example is wrong");
        restored.getBinding().btOK.performClick();
        for (int i = 0; i < 30 && ids.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[42]", ids.toString());
    }
}

package com.velberia.humantranslate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The translation order screen takes the text it was given, keeps it as a draft, and refuses to send an empty order. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PersonalTranslateActivityTest {

    /**
     * For tests that need the activity only, not its lifecycle.
     */
    private static PersonalTranslateActivity open(Intent intent) {
        return start(intent).get();
    }

    private static ActivityController<PersonalTranslateActivity> start(Intent intent) {
        ActivityController<PersonalTranslateActivity> controller =
                Robolectric.buildActivity(PersonalTranslateActivity.class, intent).setup();
        // Runs what the activity posted to the paused main looper during setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    @Test
    public void theTextPassedFromTheEntryIsReadyToSendAndKeptAsADraftOnLeaving() {
        // HumanTranslateEntryActivity passes the word under "translate_string".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalTranslateActivity.class);
        intent.putExtra("translate_string", "good morning");
        ActivityController<PersonalTranslateActivity> controller = start(intent);
        PersonalTranslateActivity activity = controller.get();

        assertEquals("good morning", ((TextView) activity.findViewById(R.id.personal_translate_input)).getText().toString());
        // The clear button shows only while the input holds text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.translate_input_clear).getVisibility());

        // The draft is saved while the screen is torn down, so the preferences are read after
        // destroy; for text passed in this way the saved type is 1.
        controller.pause().stop().destroy();
        assertEquals(1, Utils.getInteger(activity, "personal_translate_last_type", 0));
        assertEquals("good morning", Utils.getString(activity, "personal_translate_last_string", ""));
    }

    @Test
    public void anEmptyOrderIsRefused() {
        // No extra is passed, so the input starts empty.
        PersonalTranslateActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PersonalTranslateActivity.class));

        activity.findViewById(R.id.translate_commit).performClick();

        assertEquals(activity.getString(R.string.personal_translate_input_nothing), ShadowToast.getTextOfLatestToast());
    }
}

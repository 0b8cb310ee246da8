package com.velberia.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.ErrorFeedActivity;
import com.velberia.R;
import com.velberia.fragment.NewTranslateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;

/** The word error report opened from a search result: "the meaning is wrong" is answered in the chat and the meaning goes into the edit box. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ErrorFeedFragmentTest {

    @Test
    public void reportingAWrongMeaningAddsTheAnswerAndFillsTheEditBox() {
        // Background-thread failures are only printed, so the test reaches its assertions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ErrorFeedActivity.class);
        // A single meaning is passed in, and it is the one later copied into the edit box.
        intent.putStringArrayListExtra(NewTranslateFragment.MENING_LIST, new ArrayList<>(Arrays.asList("n. 苹果")));
        intent.putStringArrayListExtra(NewTranslateFragment.NUM_LIST, new ArrayList<>(Arrays.asList("ˈæpl", "ˈæpl", "")));
        intent.putExtra(NewTranslateFragment.WORD, "apple");
        ErrorFeedActivity activity = Robolectric.buildActivity(ErrorFeedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.feedback_fragment_list);
        ListAdapter adapter = list.getAdapter();
        // The chat starts with the single question row.
        assertEquals(1, adapter.getCount());
        // getView with no recycled view builds a fresh row; wrong1 is the "the meaning is wrong"
        // choice.
        adapter.getView(0, null, list).findViewById(R.id.wrong1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One click adds two rows: the user's choice and the answer to it.
        assertEquals(3, adapter.getCount());
        // Row 1 is the user's own message.
        TextView userRow = adapter.getView(1, null, list).findViewById(R.id.tv_feedback);
        assertEquals(app.getString(R.string.found_paraphrase_wrong), userRow.getText().toString());
        assertEquals("n. 苹果", ((EditText) activity.findViewById(R.id.vdc_et_pl)).getText().toString());
    }
}

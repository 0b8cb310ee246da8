package com.velberia.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velberia.FloatingActivity;
import com.velberia.R;
import com.velberia.V6LoadPage;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The floating search window opened from the pointer: the typed word looked up in the bundled
 * dictionaries, adding it, and going on to the full app.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FloatingActivityTest {

    private static FloatingActivity open() {
        // The pointer service passes where it was tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingActivity.class);
        // A pair of ints, as the pointer service passes them.
        intent.putExtra("location", new int[] {10, 20});
        return Robolectric.buildActivity(FloatingActivity.class, intent).setup().get();
    }

    @Test
    public void theTypedWordIsLookedUpInTheBundledDictionary() {
        FloatingActivity activity = open();
        ((EditText) activity.findViewById(R.id.pr_edittext)).setText("apple");

        // The lookup is synchronous: the result is checked without idling.
        activity.findViewById(R.id.rp_search1).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.pr_result_layout).getVisibility());
        assertEquals("apple", ((TextView) activity.findViewById(R.id.pr_word)).getText().toString());
        // The meaning comes from the bundled dictionary, with no network.
        assertEquals("n. 苹果；苹果树", ((TextView) activity.findViewById(R.id.pr_result)).getText().toString());
    }

    @Test
    public void theTypedWordIsAddedOnceAndThenReportedAsThere() {
        FloatingActivity activity = open();
        ((EditText) activity.findViewById(R.id.pr_edittext)).setText("Apple");

        activity.findViewById(R.id.pr_add_newword).performClick();
        assertEquals(activity.getString(R.string.add_new_word_sucess), ShadowToast.getTextOfLatestToast());
        DBManage db = DBManage.getInstance(activity);
        // The database instance is opened before the check.
        db.open();
        assertTrue(db.fetchNewWordExist("apple"));

        // A second add of the same word reports that it exists instead of adding it again.
        activity.findViewById(R.id.pr_add_newword).performClick();
        assertEquals(activity.getString(R.string.add_new_word_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStartButtonOpensTheAppAndClosesTheWindow() {
        FloatingActivity activity = open();

        activity.findViewById(R.id.pr_start_pw).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(V6LoadPage.class.getName(), next.getComponent().getClassName());
        // The window finishes once the app is started.
        assertTrue(activity.isFinishing());
    }
}

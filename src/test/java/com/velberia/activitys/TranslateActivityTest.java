package com.velberia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The search screen the home page's search bar opens: a typed word is looked up on enter. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TranslateActivityTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    private ViewGroup search(TranslateActivity activity, String word) throws InterruptedException {
        EditText input = activity.findViewById(R.id.si_search_text);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup results = activity.findViewById(R.id.translate_result_main_container);
        // The dictionary server cannot be reached here; its failure arrives on a network thread.
        for (int i = 0; i < 40 && results.getChildCount() == 0; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return results;
    }

    @Test
    public void aWordTheServerCannotAnswerShowsTheNoResultPage() throws InterruptedException {
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ViewGroup results = search(activity, "serendipity");

        assertEquals(1, results.getChildCount());
        assertEquals("", ((TextView) results.findViewById(R.id.alert_network_tv)).getText().toString());
        assertEquals("serendipity", ((EditText) activity.findViewById(R.id.si_search_text)).getText().toString());
    }

    @Test
    public void withoutANetworkTheSearchShowsTheNoNetworkAlert() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ViewGroup results = search(activity, "serendipity");

        // No local entry and no cached answer: the page asks the user to check the network.
        TextView alert = results.findViewById(R.id.alert_network_tv);
        assertEquals(app.getString(R.string.ui_load_fail_no_net), alert.getText().toString());
        assertEquals(app.getString(R.string.alert_network_checksetting_btn_text),
                ((TextView) results.findViewById(R.id.alert_network_btn)).getText().toString());
        assertTrue(results.getChildCount() >= 1);
    }
}

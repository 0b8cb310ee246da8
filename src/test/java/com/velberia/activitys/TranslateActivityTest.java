package com.velberia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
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

import java.io.IOException;
import java.time.Duration;

import standin.StandIn;

/** The search screen the home page's search bar opens: a typed word is looked up on enter. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TranslateActivityTest {

    private Context app;
    private TranslateActivity activity;

    @Before
    public void setUp() throws IOException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    private void open() {
        activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types the text, presses the keyboard's search key and waits until the text shows. */
    private boolean search(String word, String shown) throws InterruptedException {
        EditText input = activity.findViewById(R.id.si_search_text);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (shows(activity.getWindow().getDecorView(), shown)) return true;
        }
        return false;
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aWordShowsItsPhoneticsPartsAndMeanings() throws InterruptedException {
        open();
        assertTrue(search("apple", "苹果；苹果树；"));
        View page = activity.getWindow().getDecorView();
        assertTrue(shows(page, "/ ˈæpl /"));
        assertTrue(shows(page, "n."));
        assertTrue(shows(page, "apple"));
        // The part label is as wide as its text: its gap before the meaning must not narrow it.
        TextView part = page.findViewById(R.id.xb_cixing);
        assertEquals("n.", part.getText().toString());
        assertTrue(part.getWidth() - part.getTotalPaddingLeft() - part.getTotalPaddingRight() >= (int) part.getPaint().measureText("n."));
    }

    @Test
    public void aWordTheDataLacksShowsTheNoResultPage() throws InterruptedException {
        open();
        assertTrue(search("serendipity", "暂无结果"));
        assertEquals("serendipity", ((EditText) activity.findViewById(R.id.si_search_text)).getText().toString());
    }

    @Test
    public void anEmptyBoxSendsNothing() throws InterruptedException {
        open();
        ViewGroup results = activity.findViewById(R.id.translate_result_main_container);
        View before = results.getChildAt(0);
        assertFalse(search("", "暂无结果"));
        // The page stays as it was: no result page, no no-result page.
        assertSame(before, results.getChildAt(0));
        assertTrue(activity.findViewById(R.id.edit_text_bar).isShown());
    }

    @Test
    public void withoutANetworkTheSearchShowsTheNoNetworkAlert() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        // No local entry and no cached answer: the page asks the user to check the network.
        assertTrue(search("serendipity", app.getString(R.string.ui_load_fail_no_net)));
        assertTrue(shows(activity.getWindow().getDecorView(), app.getString(R.string.alert_network_checksetting_btn_text)));
    }
}

package com.velberia.activitys;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;

import standin.StandIn;

/** The search box's suggestions and a sentence's translation in two languages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TranslateSearchTest {

    private TranslateActivity activity;

    @Before
    public void setUp() throws IOException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        // The net suggestions are asked for on Wi-Fi only.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the screen's clock run with the real one, as the suggestions wait a set time for the server. */
    private View waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 400 && find(root, text) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        return find(root, text);
    }

    @Test
    public void typedLettersListTheWordsThatBeginWithThem() throws InterruptedException {
        ((EditText) activity.findViewById(R.id.si_search_text)).setText("app");
        View page = activity.getWindow().getDecorView();
        assertNotNull(waitFor(page, "apple"));
        assertNotNull(find(page, "apply"));
        assertNotNull(find(page, "application"));
    }

    @Test
    public void aSentenceIsTranslatedAndTranslatedAgainIntoTheChosenLanguage() throws InterruptedException {
        EditText input = activity.findViewById(R.id.si_search_text);
        input.setText("I like apples.");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View page = activity.getWindow().getDecorView();
        assertNotNull(waitFor(page, "我喜欢苹果。"));

        activity.findViewById(R.id.to_language_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View language = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "日语");
        while (!language.hasOnClickListeners()) language = (View) language.getParent();
        language.performClick();
        assertNotNull(waitFor(page, "私はりんごが好きです。"));
        assertTrue(find(page, "日语") != null);
    }
}

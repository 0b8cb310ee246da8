package com.velberia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The word detail page a tapped word opens: the word in its title bar and its result below. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WordDetailResultTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    /**
     * Waits until the result container has a child, polling up to 40 times: about 10 s of sleep at
     * most.
     */
    private WordDetailActivity open(Intent intent) throws InterruptedException {
        WordDetailActivity activity = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        ViewGroup results = activity.findViewById(R.id.translate_result_main_container);
        // The dictionary server cannot be reached here; its failure arrives on a network thread.
        for (int i = 0; i < 40 && results.getChildCount() == 0; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return activity;
    }

    private static TextView title(WordDetailActivity activity) {
        return activity.findViewById(R.id.detail_title_bar).findViewById(R.id.word_title);
    }

    @Test
    public void aTappedWordIsLookedUpAndTappingTheTitleGoesBack() throws InterruptedException {
        // The spaces around the word are trimmed: the title reads "apple".
        Intent intent = new Intent(app, WordDetailActivity.class).putExtra("word", " apple ");
        WordDetailActivity activity = open(intent);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_title_bar).getVisibility());
        assertEquals("apple", title(activity).getText().toString());
        ViewGroup results = activity.findViewById(R.id.translate_result_main_container);
        // Even though the server lookup fails, exactly one result view is added.
        assertEquals(1, results.getChildCount());

        title(activity).performClick();
        // The title acts as a back button: clicking it finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkNamesTheWordInItsQuery() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://word/detail?word=orange&from=2"));
        intent.setClass(app, WordDetailActivity.class);
        // A different word than the link's, so the title shows which source was used.
        intent.putExtra("word", "apple");
        WordDetailActivity activity = open(intent);

        // The link's word wins over the plain extra, and a numeric "from" is kept for the request.
        assertEquals("orange", title(activity).getText().toString());
        // "from=2" from the query string ends up as an int extra; it reads 0 when absent.
        assertEquals(2, activity.getIntent().getIntExtra("from", 0));
    }
}

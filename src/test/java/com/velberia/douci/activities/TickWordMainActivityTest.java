package com.velberia.douci.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.activitys.TranslateActivity;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/** A video word's result page opens the word's short videos. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TickWordMainActivityTest {

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void theVideoEntryOfAResultListsTheWordsVideos() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        SharedPreferencesHelper.setBoolean(RuntimeEnvironment.getApplication(), "ciba_protocol_state", true);
        TranslateActivity search = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        idle(4);
        EditText input = search.findViewById(R.id.si_search_text);
        input.setText("apple");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View entry = null;
        for (int i = 0; i < 40 && (entry == null || !entry.isShown()); i++) {
            idle(1);
            entry = search.findViewById(R.id.ll_tik_tok_description_entry);
        }
        assertNotNull(entry);
        entry.performClick();

        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(TickWordMainActivity.class.getName(), intent.getComponent().getClassName());
        TickWordMainActivity videos = Robolectric.buildActivity(TickWordMainActivity.class, intent).setup().get();
        ViewPager list = null;
        for (int i = 0; i < 40 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            idle(1);
            list = videos.findViewById(R.id.viewPager);
        }
        // The stand-in's data holds two videos for "apple".
        assertEquals(2, list.getAdapter().getCount());
        // The first video's row (its video view is tagged with its position) shows its author and
        // caption.
        View row = (View) ((View) list.findViewWithTag(0)).getParent().getParent();
        assertEquals("@Lily", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("An apple a day keeps the doctor away.#apple",
                ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
    }
}

package com.velberia.ai.aiParaphrase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The AI word analysis: the word is shown, and an analysis that cannot be fetched shows the no-data view. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AIParaphraseFragmentTest {

    @Test
    public void anAnalysisThatCannotBeFetchedShowsNoData() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The word book's database, which the screens that lead here have opened.
        DBManage.getInstance(RuntimeEnvironment.getApplication()).open();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AIParaphraseFragment fragment = new AIParaphraseFragment();
        Bundle args = new Bundle();
        args.putString("word", "serendipity");
        fragment.setArguments(args);
        // commitNow builds the fragment's view before the binding is read below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The word comes from the arguments and is shown at once, before any fetch finishes.
        assertEquals("serendipity", fragment.getDataBinding().currentWord.getText().toString());
        // Polls for up to 80 × 100 ms while the looper runs the fetch's result.
        for (int i = 0; i < 80 && fragment.getDataBinding().llNoData.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.getDataBinding().llNoData.getVisibility());
        // A failed fetch shows the no-data view, not the no-network view.
        assertEquals(View.GONE, fragment.getDataBinding().llNoNet.getVisibility());
    }
}

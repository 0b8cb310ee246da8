package com.velberia.mvpfornewlearnword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;
import com.velberia.mvpfornewlearnword.activity.LearnPlanWordShowActivity;
import com.velberia.mvpfornewlearnword.activity.NewWordMyPlanMainActivity;
import com.velberia.reciteword.RecitePageUtil;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A word book chosen as a recite plan: its plan page counts the words, and "all words" lists them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewWordMyPlanMainActivityTest {

    /**
     * Each round gives worker threads 200 ms of wall time, then runs a second of main-looper time;
     * there are three rounds.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void thePlanPageCountsTheBookAndListsAllItsWords() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        // The nanoTime suffix keeps the name unique, so a book left in the database by another run
        // cannot match.
        String bookName = "Fruit" + System.nanoTime();
        int bookId = 7;
        // The call a local word book makes when it is chosen as the recite plan.
        List<String> words = new ArrayList<>(Arrays.asList("apple", "banana", "cherry"));
        // A one-element array lets the anonymous callback record success; it is read only after
        // idle().
        boolean[] created = {false};
        GlossaryUtils.createNewReciteGlossary(bookName, bookId, words, "", new OnGlossaryCreateProcessing() {
            @Override public void onProgress(float schedule) { }
            @Override public void onSuccess() { created[0] = true; }
            @Override public void onFail() { }
            @Override public boolean isCancel() { return false; }
        }, 0, 0, "", 0, "", "", null, true);
        idle();
        assertTrue(created[0]);

        // Only the start is recorded, so the page is built from that intent and carries exactly
        // the extras this call sets.
        RecitePageUtil.jumpToRecitePlanMainPage(app, bookName, bookId, 0);
        Intent planIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewWordMyPlanMainActivity.class.getName(), planIntent.getComponent().getClassName());
        NewWordMyPlanMainActivity plan = Robolectric.buildActivity(NewWordMyPlanMainActivity.class, planIntent).setup().get();
        idle();
        // All three words count toward the total and the unfamiliar count; none is mastered yet,
        // so the mastered count is 0.
        assertEquals("3", ((TextView) plan.findViewById(R.id.allwordcount)).getText().toString());
        assertEquals("3", ((TextView) plan.findViewById(R.id.strange_wordcount)).getText().toString());
        assertEquals("0", ((TextView) plan.findViewById(R.id.mastercount)).getText().toString());

        plan.findViewById(R.id.all_word_layout).performClick();
        // The all-words list is opened the same way, from the intent the plan page recorded.
        Intent listIntent = shadowOf(plan).getNextStartedActivity();
        assertEquals(LearnPlanWordShowActivity.class.getName(), listIntent.getComponent().getClassName());
        LearnPlanWordShowActivity list = Robolectric.buildActivity(LearnPlanWordShowActivity.class, listIntent).setup().get();
        idle();
        ListView rows = list.findViewById(R.id.glossary_detail_list_view);
        // Laid out at 1080×4000 so all three rows exist as children to read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.item_glossary_detail_word_tv)).getText().toString());
        }
        // Compared as sets, so row order does not matter, but a missing or extra word fails.
        assertEquals(new HashSet<>(Arrays.asList("apple", "banana", "cherry")), shown);
    }
}

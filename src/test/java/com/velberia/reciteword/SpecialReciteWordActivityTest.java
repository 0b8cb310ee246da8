package com.velberia.reciteword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;
import com.velberia.mvpfornewlearnword.activity.NewWordMyPlanMainActivity;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** "Learn new words" on a recite plan opens the reciting screen with the day's task. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SpecialReciteWordActivityTest {

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void learningNewWordsShowsHowManyAreLeftToLearn() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        String bookName = "Colours" + System.nanoTime();
        int bookId = 9;
        boolean[] created = {false};
        GlossaryUtils.createNewReciteGlossary(bookName, bookId, new ArrayList<>(Arrays.asList("red", "green", "blue", "white")), "",
                new OnGlossaryCreateProcessing() {
                    @Override public void onProgress(float schedule) { }
                    @Override public void onSuccess() { created[0] = true; }
                    @Override public void onFail() { }
                    @Override public boolean isCancel() { return false; }
                }, 0, 0, "", 0, "", "", null, true);
        idle();
        assertTrue(created[0]);

        // The extras RecitePageUtil.jumpToRecitePlanMainPage passes.
        Intent planIntent = new Intent(app, NewWordMyPlanMainActivity.class)
                .putExtra("newReciteBookName", bookName)
                .putExtra("newReciteBookId", bookId)
                .putExtra("newReciteBookFromType", 0);
        NewWordMyPlanMainActivity plan = Robolectric.buildActivity(NewWordMyPlanMainActivity.class, planIntent).setup().get();
        idle();
        plan.findViewById(R.id.new_some_word).performClick();
        Intent reciteIntent = shadowOf(plan).getNextStartedActivity();
        assertEquals(SpecialReciteWordActivity.class.getName(), reciteIntent.getComponent().getClassName());

        SpecialReciteWordActivity recite = Robolectric.buildActivity(SpecialReciteWordActivity.class, reciteIntent).setup().get();
        idle();
        assertEquals("还需学习4,复习0", ((TextView) recite.findViewById(R.id.tv_recite_current_mission)).getText().toString());
        assertFalse(recite.isFinishing());
    }

    @Test
    public void similarWordsWithNoWordLearnedTodayLeaveNoLoadingDialog() throws InterruptedException {
        // The extras the plan page's similar-word entry passes, for a book with nothing learned today.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimilarWordActivity.class)
                .putExtra("newReciteBookName", "Nothing" + System.nanoTime())
                .putExtra("newReciteBookId", 9)
                .putExtra("newReciteBookFromType", 0);
        Robolectric.buildActivity(SimilarWordActivity.class, intent).setup();
        idle();

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading == null || !loading.isShowing());
    }
}

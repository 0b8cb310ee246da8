package com.velberia.mvpfornewlearnword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;
import com.velberia.mvpfornewlearnword.activity.MyLearnPlanActivity;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;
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
import java.util.Collections;

/** "My plans": the chosen word book is listed, and removing it after confirming takes it off; a new list shows only with its refresh. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyLearnPlanActivityTest {

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static ListView layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void aNewPlanListReachesTheRowsOnlyWithItsRefresh() throws InterruptedException {
        MyLearnPlanActivity activity = Robolectric.buildActivity(MyLearnPlanActivity.class).setup().get();
        idle();
        ReciteWordBookModel book = new ReciteWordBookModel();
        book.setState(1);
        activity.myListPlan(Collections.singletonList(book));
        idle();
        ListView plans = layOut(activity.findViewById(R.id.myplanlist));
        assertEquals(2, plans.getChildCount());

        // The list is rebuilt in the background; a layout asked for before the refresh still
        // sees the old rows.
        activity.myListPlan(new ArrayList<>());
        Thread.sleep(500);
        plans.requestLayout();
        assertEquals(2, layOut(plans).getChildCount());
        idle();
        assertEquals(0, layOut(plans).getChildCount());
    }

    @Test
    public void theChosenBookIsListedAndCanBeRemoved() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        String bookName = "Animals" + System.nanoTime();
        int bookId = 11;
        boolean[] created = {false};
        GlossaryUtils.createNewReciteGlossary(bookName, bookId, new ArrayList<>(Arrays.asList("cat", "dog")), "",
                new OnGlossaryCreateProcessing() {
                    @Override public void onProgress(float schedule) { }
                    @Override public void onSuccess() { created[0] = true; }
                    @Override public void onFail() { }
                    @Override public boolean isCancel() { return false; }
                }, 0, 0, "", 0, "", "", null, true);
        idle();
        assertTrue(created[0]);
        // The word-count dialog's confirm sets the daily scheme and starts the plan.
        ReciteDataBase.getInstance().updateReciteBookScheme(bookName, bookId, 20, 10, 1);

        MyLearnPlanActivity activity = Robolectric.buildActivity(MyLearnPlanActivity.class).setup().get();
        idle();
        ListView plans = layOut(activity.findViewById(R.id.myplanlist));
        // A section header, then the book.
        assertEquals(2, plans.getAdapter().getCount());
        View row = plans.getChildAt(1);
        assertEquals(bookName, ((TextView) row.findViewById(R.id.dictName)).getText().toString());

        row.findViewById(R.id.delete_word_book).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_apple_dialog_positive).performClick();
        idle();

        assertFalse(ReciteDataBase.getInstance().checkReciteWordBookAlreadyExist(bookName, bookId));
        layOut(plans);
        for (int i = 0; i < plans.getChildCount(); i++) {
            TextView name = plans.getChildAt(i).findViewById(R.id.dictName);
            assertTrue(name == null || !bookName.equals(name.getText().toString()));
        }
    }
}

package com.velberia.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Login;
import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import standin.StandIn;

/** Past papers of a tag: the list of the tag's papers; opening one asks a guest to log in first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ExamListActivityTest {

    @Test
    public void theTagsPapersAndOpeningOne() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        // The tag extra picks the papers. With cet4, no 六级 paper may appear.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamListActivity.class).putExtra("tag", "cet4");
        ExamListActivity activity = Robolectric.buildActivity(ExamListActivity.class, intent).setup().get();
        String texts = "";
        // Polls up to 30 rounds, each a 100 ms sleep and 200 ms of looper time, until the last
        // expected paper shows. The others are checked after.
        for (int i = 0; i < 30 && !texts.contains("2023年12月"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            texts = texts(activity.getWindow().getDecorView());
        }
        // The collected texts are the failure message, so a failure shows everything on screen.
        assertTrue(texts, texts.contains("2024年6月大学英语四级真题（第一套）"));
        assertTrue(texts, texts.contains("2024年6月大学英语四级真题（第二套）"));
        assertTrue(texts, texts.contains("2023年12月大学英语四级真题（第一套）"));
        assertTrue(texts, !texts.contains("六级"));

        ListView list = activity.findViewById(R.id.exam_listview);
        // Header rows come first among the ListView's children, so the first paper row sits at the
        // header count. This holds only while the list is at its top.
        int row = list.getHeaderViewsCount();
        list.getChildAt(row).performClick();
        // With no user logged in, opening a paper starts Login.
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

package com.velberia.glossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.BookBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The search history word book: looked-up words, newest first; a tap opens the word. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GlossaryHistoryActivityTest {

    @Test
    public void searchedWordsAreListedNewestFirstAndOpenTheirDetail() throws InterruptedException {
        // Replaces any earlier default handler, so an exception on a background thread is only
        // printed and the assertions below decide the result.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        DBManage db = DBManage.getInstance(app);
        // The calls a finished look-up makes.
        db.insertHistory("apple", "n. 苹果", "", false);
        // Keeps the two look-ups apart in time, so the newest-first order checked below cannot
        // hinge on a tie between them.
        Thread.sleep(5);
        db.insertHistory("river", "n. 河", "", false);

        // The bean the word book tab's history card passes (GlossaryOperationLayout.initHistoryBean).
        BookBean history = new BookBean();
        history.setBookId(-113);
        history.setBookName(app.getString(R.string.local_history_wordbook));
        history.setBookNewwordCount(db.fetchHistoryCount());
        history.setColorPosition(3);
        history.type = 3;
        Intent intent = new Intent(app, GlossaryHistoryActivity.class).putExtra("bookbean", history);
        GlossaryHistoryActivity activity = Robolectric.buildActivity(GlossaryHistoryActivity.class, intent).setup().get();
        // The main looper is paused, so nothing posted during setup runs until it is idled; a
        // second covers the delayed loading of the history list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView words = activity.findViewById(R.id.rv_translate_history);
        // The window is never drawn under the test host, so the list is measured and laid out by
        // hand; without this it has no child rows. 4000 px is tall enough for both rows.
        words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        words.layout(0, 0, 1080, 4000);
        assertEquals(2, words.getChildCount());
        View first = words.getChildAt(0);
        assertEquals("river", ((TextView) first.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("n. 河", ((TextView) first.findViewById(R.id.desTv)).getText().toString());
        assertEquals("apple", ((TextView) words.getChildAt(1).findViewById(R.id.titleTv)).getText().toString());

        // The click is taken by the row's list_bar, not the row view itself.
        first.findViewById(R.id.list_bar).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("river", detail.getStringExtra("word"));
        // Opening the word leaves the history screen open underneath.
        assertFalse(activity.isFinishing());
    }
}

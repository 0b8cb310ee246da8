package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velberia.bean.BookBean;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Adding a word book to the review plan opens the plan's word list; with no words due it lists none. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GlossaryEbbinghausDetailActivityTest {

    @Test
    public void anEmptyPlanListsNoWords() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The activity reads the plan's words through this shared database, so the database is
        // opened before the activity is built.
        DBManage.getInstance(RuntimeEnvironment.getApplication()).open();
        // As GlossaryAddToEbbinghausActivity starts it with the chosen book.
        BookBean book = new BookBean();
        book.setBookId(-110);
        book.setBookName("Review plan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlossaryEbbinghausDetailActivity.class).putExtra("bookbean", book);
        GlossaryEbbinghausDetailActivity activity = Robolectric.buildActivity(GlossaryEbbinghausDetailActivity.class, intent).setup().get();
        // The looper is paused: work the activity posted or delayed runs only as the looper's
        // clock moves, here by two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // An empty plan keeps the page open instead of closing it.
        assertFalse(activity.isFinishing());
        // The page holds its word list but none of a word row's views.
        assertEquals(0, ((android.widget.ListView) activity.findViewById(R.id.glossary_detail_list_view)).getAdapter().getCount());
        assertNull(activity.findViewById(R.id.voice));
        assertNull(activity.findViewById(R.id.item_glossary_detail_word_tv));
    }
}

package com.velberia.v6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.V6LeanrWordActivity;
import com.velberia.V6NoteActivity;
import com.velberia.data.BookBean;
import com.velberia.data.NewwordData;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** A word book's screen lists its words by first letter, and a word opens the learning screen on it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class V6NoteActivityTest {

    /**
     * Advances the main looper by 2 s so that posted and delayed work has run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void listsTheBookByLetterAndAWordOpensTheLearningScreenOnIt() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        DBManage db = DBManage.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        int bookId = (int) db.insertNewwordBook("Fruit");
        // The words are inserted out of order and in mixed case. "Avocado" and "apple" must still
        // fall into one group "A", ahead of "B".
        db.insertNewWord("banana", "n. 香蕉", "", bookId);
        db.insertNewWord("Avocado", "n. 鳄梨", "", bookId);
        db.insertNewWord("apple", "n. 苹果", "", bookId);
        BookBean book = new BookBean();
        book.setBookId(bookId);
        book.setBookName("Fruit");

        // The word book list passes the chosen book under "bookbean".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V6NoteActivity.class);
        intent.putExtra("bookbean", book);
        V6NoteActivity note = Robolectric.buildActivity(V6NoteActivity.class, intent).setup().get();
        idle();

        assertEquals("Fruit", ((TextView) note.findViewById(R.id.tv_note_notename)).getText().toString());
        ExpandableListView list = note.findViewById(R.id.np_new_word_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // There are two groups: A with two words and B with banana alone.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("A", ((NewwordData) adapter.getGroup(0)).getMark());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("B", ((NewwordData) adapter.getGroup(1)).getMark());

        // banana is the first word of the second group, the third word of the book.
        list.expandGroup(1);
        idle();
        // performItemClick takes a flat list position, which depends on which groups are expanded.
        // It is therefore worked out after group 1 is expanded.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // A null view and an id of 0 are enough for the click listener here.
        list.performItemClick(null, flat, 0);
        Intent learn = shadowOf(note).getNextStartedActivity();
        assertEquals(V6LeanrWordActivity.class.getName(), learn.getComponent().getClassName());

        // The learning screen is built from the very intent the list sent, so the extras under
        // test are the real ones.
        V6LeanrWordActivity activity = Robolectric.buildActivity(V6LeanrWordActivity.class, learn).setup().get();
        idle();
        TextView word = activity.findViewById(R.id.tv_word);
        assertEquals("banana", word.getText().toString());
    }
}

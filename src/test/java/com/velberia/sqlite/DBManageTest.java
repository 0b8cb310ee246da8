package com.velberia.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.velberia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's word database keeps the search history and the new-word books. */
@RunWith(RobolectricTestRunner.class)
public class DBManageTest {

    private DBManage db;

    @Before
    public void open() {
        // The database instance is shared. It is opened before each test.
        db = DBManage.getInstance(RuntimeEnvironment.getApplication()).open();
    }

    @Test
    public void searchedWordsAreReadBackNewestFirstAndASearchAgainMovesAWordUp() throws InterruptedException {
        // Cleared first so the count of 2 and the order hold whatever earlier runs left.
        db.deleteAllHistory();
        db.insertHistory("apple", "n. 苹果", "ˈæpl", true);
        // A short real pause gives the two rows different times, so newest-first order is fixed.
        Thread.sleep(5);
        db.insertHistory("pear", "n. 梨", "peə", true);

        assertTrue(db.isWordInHistory("apple"));
        assertEquals(2, db.fetchHistoryCount());
        assertEquals(List.of("pear", "apple"), words(db.fetchAllHistoryOrderDate(10)));

        Thread.sleep(5);
        // After a further pause the update gives apple a later time than pear.
        db.updateHistoryByWord("apple");
        // A limit of 1 returns only the newest row.
        assertEquals(List.of("apple"), words(db.fetchAllHistoryOrderDate(1)));

        db.deleteMaxOldHistory(); // the oldest is pear now
        assertFalse(db.isWordInHistory("pear"));
        assertEquals(1, db.fetchHistoryCount());
    }

    @Test
    public void aNewWordWithoutABookGoesIntoMyBookAndIsKeptOnce() {
        String myBook = RuntimeEnvironment.getApplication().getString(R.string.wordactivity_mybook);
        int bookId = (int) db.insertNewwordBook(myBook);

        db.insertNewWord("apple", " n. 苹果 ", "ˈæpl");

        assertTrue(db.fetchNewWordExist("apple"));
        assertTrue(db.fetchNewWordExist("apple", bookId));
        // A second insert of the same word into the same book returns 0 and leaves one row.
        assertEquals(0, db.insertNewWord("apple", "n. 苹果", "ˈæpl", bookId, "search"));
        Cursor c = db.fetchNewWordByWord("apple", bookId);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("n. 苹果", c.getString(c.getColumnIndex("_meaning")));
        c.close();
    }

    @Test
    public void aDeletedSyncedWordIsMarkedAndAddingItAgainBringsItBack() {
        int bookId = (int) db.insertNewwordBook("CET-4");
        db.insertNewWord("pear", "n. 梨", "peə", bookId, "search");
        db.updateNewWordByWord("pear", String.valueOf(bookId), 0); // synced with the server

        // The word stops existing for the book, but isNoneWordDeleted turns true: the synced word
        // is kept as a marked row.
        db.deleteNewWordByWordFromAllBook("pear", bookId);
        assertFalse(db.fetchNewWordExist("pear", bookId));
        assertTrue(db.isNoneWordDeleted("pear", bookId));

        // Adding it again returns 0, and the word exists again with the mark cleared.
        assertEquals(0, db.insertNewWord("pear", "n. 梨", "peə", bookId, "search"));
        assertTrue(db.fetchNewWordExist("pear", bookId));
        assertFalse(db.isNoneWordDeleted("pear", bookId));
    }

    /**
     * Visits every row from before the first, then closes the cursor.
     */
    private static List<String> words(Cursor c) {
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) {
            out.add(c.getString(c.getColumnIndex("_word")));
        }
        c.close();
        return out;
    }
}

package com.velberia.ciba.base.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Word practice keeps each word book's progress per user in the app's Room database. */
@RunWith(RobolectricTestRunner.class)
public class KRoomDBTest {

    @Test
    public void aPracticeBookIsStoredPerUserAndFoundByItsState() {
        WordPracticeBookDao dao = KRoomDB.getInstance(RuntimeEnvironment.getApplication()).wordPracticeBookDao();
        WordPracticeBookEntity book = new WordPracticeBookEntity();
        book.setBookName("CET-4");
        book.setBookID(7);
        book.setUid("u1");
        book.setWordCount(30);
        book.setState(1);
        dao.insert(book);

        assertEquals(30, dao.queryBook(7, "CET-4", "u1").getWordCount());
        assertNull(dao.queryBook(7, "CET-4", "u2"));

        book.setWordCount(12);
        dao.insert(book); // the same book, user and id replace the row
        List<WordPracticeBookEntity> inProgress = dao.queryByState(1);
        assertEquals(1, inProgress.size());
        assertEquals(12, inProgress.get(0).getWordCount());
    }

    @Test
    public void resettingABookLeavesAnotherUsersWords() {
        KRoomDB db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), KRoomDB.class)
                .allowMainThreadQueries().build();
        WordPracticeDetailDao dao = db.wordPracticeDetailDao();
        for (String uid : new String[]{"u1", "u2"}) {
            WordPracticeDetailEntity word = new WordPracticeDetailEntity();
            word.setBookID(7);
            word.setBookName("CET-4");
            word.setUid(uid);
            word.setWord("apple");
            word.setState(1);
            word.setSyncState(1);
            dao.insertIgnore(word);
        }

        dao.clearWordState(7, "CET-4", "u1");

        assertEquals(0, dao.queryWord(7, "CET-4", "u1", "apple").getState());
        assertEquals(1, dao.queryWord(7, "CET-4", "u2", "apple").getState());
        assertEquals(1, dao.queryWord(7, "CET-4", "u2", "apple").getSyncState());
        db.close();
    }
}

package com.velberia.ciba.base.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velberia.sqlite.DBManage;
import com.velberia.util.PracticeWordUtils;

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
        List<WordPracticeBookEntity> inProgress = dao.queryByState(1, "u1");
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

    @Test
    public void mergingALocalBookKeepsAnotherUsersWords() throws Exception {
        // The signed-out user's local book "My words" holds only "apple"; user u1 practised "pear"
        // in a book of that name.
        DBManage local = DBManage.getInstance(RuntimeEnvironment.getApplication()).open();
        local.insertNewWord("apple", "n. 苹果", "ˈæpl", (int) local.insertNewwordBook("My words"), "search");
        WordPracticeDetailDao dao = KRoomDB.getInstance(RuntimeEnvironment.getApplication()).wordPracticeDetailDao();
        WordPracticeDetailEntity other = new WordPracticeDetailEntity();
        other.setBookID(-1);
        other.setBookName("My words");
        other.setUid("u1");
        other.setWord("pear");
        dao.insertIgnore(other);

        Thread merge = new Thread(() -> PracticeWordUtils.getInstance().mergeLocalBookData(-1, "My words", true, (state, progress) -> { }));
        merge.start();
        merge.join();

        assertNotNull(dao.queryWord(-1, "My words", "u1", "pear"));
        assertEquals(1, dao.queryCountByBook(-1, "My words", ""));
    }

    @Test
    public void anotherUsersPractisedWordDoesNotCompleteTheBook() throws Exception {
        // The current user "" has the local book "Old words" with "apple" not yet practised; user
        // u1 practised "apple" in a book of that name.
        DBManage local = DBManage.getInstance(RuntimeEnvironment.getApplication()).open();
        local.insertNewWord("apple", "n. 苹果", "ˈæpl", (int) local.insertNewwordBook("Old words"), "search");
        KRoomDB db = KRoomDB.getInstance(RuntimeEnvironment.getApplication());
        WordPracticeBookEntity book = new WordPracticeBookEntity();
        book.setBookID(-1);
        book.setBookName("Old words");
        db.wordPracticeBookDao().insert(book);
        WordPracticeDetailEntity other = new WordPracticeDetailEntity();
        other.setBookID(-1);
        other.setBookName("Old words");
        other.setUid("u1");
        other.setWord("apple");
        other.setState(1);
        db.wordPracticeDetailDao().insertIgnore(other);

        Thread merge = new Thread(() -> PracticeWordUtils.getInstance().mergeLocalBookData(-1, "Old words", false, (state, progress) -> { }));
        merge.start();
        merge.join();

        assertEquals(0, db.wordPracticeBookDao().queryBook(-1, "Old words", "").getCompleteState());
    }
}

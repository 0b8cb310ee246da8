package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velberia.bean.MyNovelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The reader opened for a book whose files are not on the device closes with its notice. */
@RunWith(RobolectricTestRunner.class)
public class EBookActivityTest {

    @Test
    public void aBookWithoutItsDownloadedFilesClosesTheReaderWithTheNoFileNotice() {
        // Uncaught exceptions on other threads are only printed, so a failing background task does
        // not end the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        MyNovelBean book = new MyNovelBean();
        book.bookId = 4711;
        book.title = "A book";
        // as BookDetailActivity's realStartEbookActivity starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBookActivity.class)
                .putExtra("bean", book).putExtra("isWord", false).putExtra("taskState", false);
        // The platform runs no onPostCreate for an activity that finished in onCreate.
        EBookActivity reader = Robolectric.buildActivity(EBookActivity.class, intent).create().get();

        assertTrue(reader.isFinishing());
        // Only the latest toast is checked, so the no-file notice has to be the last toast shown
        // while the reader is created.
        assertEquals(reader.getString(R.string.ebook_open_failed_no_book_file), ShadowToast.getTextOfLatestToast());
    }
}

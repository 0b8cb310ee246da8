package com.velberia.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.V6ImportWordActivity;
import com.velberia.sqlite.DBManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.time.Duration;

/** Importing a word list file from storage into a word book. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class V6ImportWordActivityTest {

    private DBManage db;
    private int bookId;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // External storage is reported as mounted so that the activity can reach the file in its
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The start screen sets up the dictionaries before any word book screen is reached.
        ((KApp) RuntimeEnvironment.getApplication()).Init();
        db = DBManage.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        // Each test gets a new book, and its id is what the activity is opened with.
        bookId = (int) db.insertNewwordBook("Imported");
    }

    private V6ImportWordActivity open() {
        // The word book adapter passes the book under "bookid".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V6ImportWordActivity.class);
        intent.putExtra("bookid", bookId);
        return Robolectric.buildActivity(V6ImportWordActivity.class, intent).setup().get();
    }

    @Test
    public void theWordListFileIsImportedIntoTheBook() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "cibawords.txt");
        file.getParentFile().mkdirs();
        // The list is written in UTF-16, one word per line, each marked with a leading "+".
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-16")) {
            out.write("+Cherry\n+grape\n");
        }
        V6ImportWordActivity activity = open();

        activity.findViewById(R.id.bt_importciba).performClick();
        // The import finishes off the main thread. Polling stops at the first toast, or after 50
        // rounds.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
        db.open();
        // The checks are in lower case, so "Cherry" from the file must be stored as "cherry".
        assertTrue(db.fetchNewWordExist("cherry", bookId));
        assertTrue(db.fetchNewWordExist("grape", bookId));
    }

    @Test
    public void withoutTheFileNothingIsImported() {
        V6ImportWordActivity activity = open();

        activity.findViewById(R.id.bt_importciba).performClick();

        // No idling is needed here: the missing-file toast appears during the click itself.
        assertEquals(activity.getString(R.string.import_ciba_nofile), ShadowToast.getTextOfLatestToast());
        assertFalse(db.fetchNewWordExist("cherry", bookId));
    }
}

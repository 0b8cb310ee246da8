package com.velberia.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.data.BookBean;
import com.velberia.page.HelpPage;
import com.velberia.page.MainPage;
import com.velberia.page.NewwordManagePage;
import com.velberia.page.SettingPage;
import com.velberia.page.StartPage;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Config;
import com.velberia.util.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The older main screen: its load page hands over to the help or first page, and its page manager switches pages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainOldTest {

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    private static void idle() {
        // Four seconds of looper time per call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** The load page reports its time from a worker thread; the next page follows after at least 2.5 s. */
    private static MainOld start() throws InterruptedException {
        // The first idle runs the posted startup work. The real one-second sleep lets the worker
        // thread report its time. The second idle then covers the 2.5 s hand-over, for 8 s of
        // looper time in all.
        MainOld main = Robolectric.buildActivity(MainOld.class).setup().get();
        idle();
        Thread.sleep(1000);
        idle();
        return main;
    }

    private static void openEntry(MainOld main, String text) {
        // Finds the entry by its visible text. Every child of the page is cast to TextView, and a
        // missing entry fails the test.
        for (int i = 0; i < main.currentPage.getChildCount(); i++) {
            TextView entry = (TextView) main.currentPage.getChildAt(i);
            if (text.equals(entry.getText().toString())) {
                entry.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    @Test
    public void firstStartShowsTheHelpPageAndItsButtonGoesOnToTheFirstPage() throws Exception {
        MainOld main = start();
        // With the default config, help has not been seen, so the start page comes first.
        assertTrue(main.currentPage instanceof StartPage);

        main.currentPage.findViewById(R.id.start_button).performClick();
        idle();

        assertTrue(main.currentPage instanceof MainPage);
        KApp app = (KApp) RuntimeEnvironment.getApplication();
        // The help button stores not-show-help in the shared application config.
        assertEquals(Const.CONFIG_NOT_SHOW_HELP, app.config.IS_SHOW_HELP);
    }

    @Test
    public void helpAlreadySeenGoesStraightToTheFirstPage() throws Exception {
        ((KApp) RuntimeEnvironment.getApplication()).config.IS_SHOW_HELP = Const.CONFIG_NOT_SHOW_HELP;
        MainOld main = start();
        assertTrue(main.currentPage instanceof MainPage);
    }

    @Test
    public void anEntryOpensItsPageAndBackReturns() throws Exception {
        ((KApp) RuntimeEnvironment.getApplication()).config.IS_SHOW_HELP = Const.CONFIG_NOT_SHOW_HELP;
        MainOld main = start();

        openEntry(main, "设置");
        assertTrue(main.currentPage instanceof SettingPage);
        // The back key returns from a sub-page to the first page.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(main.currentPage instanceof MainPage);

        openEntry(main, "帮助");
        assertTrue(main.currentPage instanceof HelpPage);
        main.currentPage.findViewById(R.id.hp_back).performClick();
        idle();
        assertTrue(main.currentPage instanceof MainPage);
    }

    @Test
    public void theWordBookPageListsTheBooksAndATapMakesOneTheDefault() throws Exception {
        ((KApp) RuntimeEnvironment.getApplication()).config.IS_SHOW_HELP = Const.CONFIG_NOT_SHOW_HELP;
        DBManage db = DBManage.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        // The book is inserted before start, so the page lists it.
        int bookId = (int) db.insertNewwordBook("Verbs");
        MainOld main = start();

        openEntry(main, "生词本");
        assertTrue(main.currentPage instanceof NewwordManagePage);
        ListView books = main.currentPage.findViewById(R.id.nmp_list);
        int position = -1;
        // The position is found by book id because other books are listed too. The last match
        // wins.
        for (int i = 0; i < books.getAdapter().getCount(); i++) {
            if (((BookBean) books.getAdapter().getItem(i)).getBookId() == bookId) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // A null view and id 0 suffice: only the position picks the book.
        books.performItemClick(null, position, 0);

        // A fresh Config read from storage shows the choice was saved, not just held in memory.
        Config saved = new Config();
        saved.readConfig(main);
        assertEquals(String.valueOf(bookId), saved.DEFAULT_NEWWORD_BOOK_ID);
        assertEquals("Verbs", saved.DEFAULT_NEWWORD_BOOK_NAME);
    }

    @Test
    public void theSettingsPageClearsTheHistoryOnceConfirmed() throws Exception {
        ((KApp) RuntimeEnvironment.getApplication()).config.IS_SHOW_HELP = Const.CONFIG_NOT_SHOW_HELP;
        DBManage db = DBManage.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        // The history row is added before start so the settings page has something to clear.
        db.insertHistory("apple", "n. 苹果", "", true);
        MainOld main = start();
        openEntry(main, "设置");

        main.currentPage.findViewById(R.id.sp_clear_history).performClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.if_clear_history), shadowOf(confirm).getMessage().toString());
        // Only the confirming button clears the history.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(main.getString(R.string.clear_history_success), ShadowToast.getTextOfLatestToast());
        // Opened again so the check does not depend on the page leaving the database open.
        db.open();
        assertFalse(db.isWordInHistory("apple"));
    }
}

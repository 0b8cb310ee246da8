package com.velberia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.activitys.TranslateActivity;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.glossary.widget.WordAddToBookDialog;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Const;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Offline, a word whose answer was saved by an earlier search shows its result page from that answer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CachedSearchResultTest {

    /**
     * The smallest answer the test needs for "apple": the word, one symbol, and one part of speech
     * with one meaning.
     */
    private static final String ANSWER = "{\"message\":{\"baesInfo\":{\"word_name\":\"apple\",\"translate_type\":1,"
            + "\"symbols\":[{\"ph_en\":\"ap\",\"ph_am\":\"ap\",\"ph_other\":\"\",\"ph_en_mp3\":\"\",\"ph_am_mp3\":\"\","
            + "\"ph_tts_mp3\":\"\",\"parts\":[{\"part\":\"n.\",\"means\":[\"苹果\"]}]}]}}}";

    private Context app;
    private DBManage db;

    @Before
    public void offlineWithASavedAnswer() throws IOException {
        // A failure on a worker thread is only printed; the test's result rests on its assertions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        // Set before any activity is built, so the screens started below see it.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        db = DBManage.getInstance(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the search cannot reach the server and has to fall back on the
        // saved answer.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Where and under which name an online search saves the dictionary's answer.
        File cache = new File(OkHttpUtils.getInstance().getCachePath());
        cache.mkdirs();
        // The name is the MD5 of the request url followed by the word. If it differs from what the
        // search computes, the saved answer is never found.
        File saved = new File(cache, MD5Calculator.calculateMD5(Const.SEARCH_NET_WORD_NEW_URL_V2 + "apple"));
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(ANSWER.getBytes(StandardCharsets.UTF_8));
        }
    }

    private TranslateActivity activity;

    /**
     * Builds a fresh search screen and searches "apple" the way the keyboard's search key does.
     * The activity is kept in a field because the chooser test needs its fragment manager.
     */
    private View searchApple() throws InterruptedException {
        activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        // Lets the screen finish its startup work before the word is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText input = activity.findViewById(R.id.si_search_text);
        input.setText("apple");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The basic dictionary's page, the first of the result pager.
        return activity.findViewById(R.id.viewpager).findViewById(R.id.top_view);
    }

    @Test
    public void theSavedAnswerIsShownAsTheResultPage() throws InterruptedException {
        View result = searchApple();

        assertEquals("apple", ((TextView) result.findViewById(R.id.current_word)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_add_word).getVisibility());
    }

    @Test
    public void theAddButtonPutsTheWordIntoTheDefaultWordBook() throws InterruptedException {
        // A unique name, so the book is new even when the database still holds books from earlier
        // tests.
        String book = "Travel" + System.nanoTime();
        db.insertNewwordBook(book);
        int bookId = db.getBookIdFromName(book);
        // Picked as the default book with the word book tab's "默认生词本".
        Utils.saveString(app, "auto_save_book_name", book);
        View result = searchApple();
        // The word starts outside the book, so the later check shows the click added it.
        assertFalse(db.fetchNewWordExist("apple", bookId));

        result.findViewById(R.id.ll_add_word).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(db.fetchNewWordExist("apple", bookId));
        assertEquals("已添加", ((TextView) result.findViewById(R.id.add_word_tv)).getText().toString());
    }

    @Test
    public void aSecondTapOpensTheChooserWhichMovesTheWordToTheCheckedBooks() throws InterruptedException {
        String trips = "Trips" + System.nanoTime();
        String home = "Home" + System.nanoTime();
        db.insertNewwordBook(trips);
        db.insertNewwordBook(home);
        Utils.saveString(app, "auto_save_book_name", trips);
        View result = searchApple();
        // The first tap puts the word into the default book (trips). The second tap then finds it
        // already added and opens the chooser instead.
        result.findViewById(R.id.ll_add_word).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        result.findViewById(R.id.ll_add_word).performClick();
        idle();
        WordAddToBookDialog chooser = chooser(activity.getSupportFragmentManager());
        View tripsRow = row(chooser, trips);
        View homeRow = row(chooser, home);
        // The chooser opens with the book that already holds the word checked.
        assertTrue(((CheckBox) tripsRow.findViewById(R.id.iv_check)).isChecked());
        assertFalse(((CheckBox) homeRow.findViewById(R.id.iv_check)).isChecked());
        // Tapping a row flips its check: trips goes off, home goes on.
        tripsRow.performClick();
        homeRow.performClick();
        chooser.getView().findViewById(R.id.btn_confirm_add_to_ebb).performClick();
        idle();

        // Confirming moves the word: it is gone from trips and present in home.
        assertFalse(db.fetchNewWordExist("apple", db.getBookIdFromName(trips)));
        assertTrue(db.fetchNewWordExist("apple", db.getBookIdFromName(home)));
    }

    /**
     * Each sleep lets worker threads finish and post back, then up to one second of main-looper
     * work runs. Three passes give about 600 ms of real waiting.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Walks the fragment tree depth first, since the dialog may sit under a child fragment
     * manager. Returns null when no chooser is showing.
     */
    private static WordAddToBookDialog chooser(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof WordAddToBookDialog) {
                return (WordAddToBookDialog) fragment;
            }
            // Only added fragments are walked, because getChildFragmentManager throws on a
            // fragment that is not attached.
            WordAddToBookDialog inner = fragment.isAdded() ? chooser(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Matches a row by its title text. Only rows currently laid out as children of the list are
     * seen, and a missing book fails the test with its name.
     */
    private static View row(WordAddToBookDialog chooser, String book) {
        ViewGroup list = chooser.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleTv);
            if (title != null && book.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(book + " is not listed");
    }
}

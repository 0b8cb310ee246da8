package com.velberia.glossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** A word book opened from the word book tab: its words, and removing picked words in edit mode. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GlossaryBrowserActivityTest {

    private DBManage db;
    private String bookName;
    private int bookId;
    private GlossaryBrowserActivity activity;

    @Before
    public void openABookOfTwoWords() throws InterruptedException {
        // A failure on a worker thread is only printed; the assertions decide the result.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        db = DBManage.getInstance(app);
        // The word database outlives a single test here, so each test fills a book of its own.
        bookName = "Holiday" + System.nanoTime();
        db.insertNewwordBook(bookName);
        // The id is looked up by name after the insert, and both words are added under it.
        bookId = db.getBookIdFromName(bookName);
        // The same call the search result's add button makes.
        db.insertNewWord("apple", "", "", bookId, "queryresult");
        db.insertNewWord("banana", "", "", bookId, "queryresult");

        BookBean holiday = null;
        // Finds the new book among the user's books. If it is not found, holiday stays null and
        // the activity gets a null extra.
        for (BookBean book : db.fetchNoDeleteAndNoSystemGlossary()) {
            if (bookName.equals(book.getBookName())) {
                holiday = book;
            }
        }
        // The extra the book's card on the word book tab passes.
        Intent intent = new Intent(app, GlossaryBrowserActivity.class).putExtra("bookbean", holiday);
        activity = Robolectric.buildActivity(GlossaryBrowserActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() throws InterruptedException {
        // The words are read on a worker thread and handed back to the main thread.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Measured and laid out at a fixed 1080 x 4000. Without a layout pass no rows are bound, and
     * findViewHolderForAdapterPosition returns null.
     */
    private RecyclerView words() {
        RecyclerView list = activity.findViewById(R.id.glossary_detail_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private String wordAt(int position) {
        View row = words().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.itemGlossaryDetailWordTv)).getText().toString();
    }

    @Test
    public void theBookListsItsWords() {
        TextView title = activity.findViewById(R.id.glossary_title_bar).findViewById(R.id.tv_title);
        assertEquals(bookName, title.getText().toString());
        assertEquals(2, words().getAdapter().getItemCount());
        // The order of the two words is not fixed, so either may come first.
        assertTrue(wordAt(0).equals("apple") || wordAt(0).equals("banana"));
    }

    @Test
    public void aWordPickedInEditModeIsRemovedAfterConfirming() throws InterruptedException {
        activity.findViewById(R.id.btn_glossary_list_edit).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_glossary_bottom_tool_edit).getVisibility());
        // Whichever word is first gets picked; the other one is expected to remain.
        String picked = wordAt(0);
        String kept = picked.equals("apple") ? "banana" : "apple";

        // In edit mode, tapping the row's left part toggles whether the word is picked.
        words().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemGlossaryDetailLeft).performClick();
        activity.findViewById(R.id.btn_edit_mode_delete).performClick();
        // Nothing is removed until the positive button of the confirm dialog is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, words().getAdapter().getItemCount());
        assertEquals(kept, wordAt(0));
        // The word is removed from the database, not only from the list.
        assertFalse(db.fetchNewWordExist(picked, bookId));
        assertTrue(db.fetchNewWordExist(kept, bookId));
    }
}

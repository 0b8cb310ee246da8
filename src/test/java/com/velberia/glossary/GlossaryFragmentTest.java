package com.velberia.glossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evromex.media.core.audio.AudioService;
import com.velberia.Login;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.glossary.widget.AddWordbookDialog;
import com.velberia.sqlite.DBManage;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** The word book tab (生词本) of the main screen: its books, creating one and removing one. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GlossaryFragmentTest {

    private Application app;
    private GlossaryFragment glossary;

    @Before
    public void openTheWordBookTab() throws Exception {
        // A failure on a worker thread is only printed; the assertions decide the result.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        StandIn.start();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        // Robolectric does not run the service on bindService. Without this mapping, binding
        // AudioService would hand back no binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Lets the main screen finish starting before the tab is switched.
        idle();
        main.onTabClick(Main.TAB_GLOSSARY);
        idle();
        // glossary stays null if the tab added no GlossaryFragment; aNewBookJoinsTheList checks
        // for that.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GlossaryFragment) {
                glossary = (GlossaryFragment) f;
            }
        }
    }

    private static void idle() throws InterruptedException {
        // The book list is read on a worker thread and handed back to the main thread.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private RecyclerView list() {
        return glossary.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Names come from the adapter's data rather than its rows, so books scrolled out of view count
     * too.
     */
    private List<String> bookNames() {
        List<String> names = new ArrayList<>();
        for (Object book : ((BaseRecyclerAdapter<?>) list().getAdapter()).getDatas()) {
            names.add(((BookBean) book).getBookName());
        }
        return names;
    }

    /**
     * Lays the list out the same way so the book's row is bound. An unknown name gives position
     * -1, no view holder, and a NullPointerException.
     */
    private View card(String name) {
        int position = bookNames().indexOf(name);
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the manage popup, picks its first action, types the name and confirms. Returns the
     * dialog so the caller can check whether it closed.
     */
    private Dialog askForANewBook(String name) throws InterruptedException {
        glossary.getView().findViewById(R.id.btnGlossaryManage).performClick();
        idle();
        // The popup is the latest PopupWindow the app showed; its first child must be the create
        // action.
        ViewGroup actions = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("创建生词本", ((TextView) actions.getChildAt(0)).getText().toString());
        actions.getChildAt(0).performClick();
        idle();
        // The dialog lives in the tab's child fragment manager under the tag "addWordBook".
        AddWordbookDialog dialog = (AddWordbookDialog) glossary.getChildFragmentManager().findFragmentByTag("addWordBook");
        Dialog window = dialog.getDialog();
        ((TextView) window.findViewById(R.id.editTv)).setText(name);
        window.findViewById(R.id.btnConfirm).performClick();
        idle();
        return window;
    }

    @Test
    public void aNewBookJoinsTheList() throws InterruptedException {
        assertNotNull(glossary);
        List<String> before = bookNames();
        // The history book is listed before any book is created.
        assertTrue(before.contains(app.getString(R.string.local_history_wordbook)));

        Dialog window = askForANewBook("Travel");

        // A closed dialog means the name was accepted.
        assertFalse(window.isShowing());
        List<String> after = bookNames();
        assertEquals(before.size() + 1, after.size());
        assertTrue(after.contains("Travel"));
    }

    @Test
    public void anEmptyNameANameWithASpaceOrAnExistingNameIsRefused() throws InterruptedException {
        // Created first so the duplicate case below has a name to clash with.
        askForANewBook("Work");
        int count = bookNames().size();

        Dialog empty = askForANewBook("");
        // A refused name keeps the dialog open and shows a hint; each one is dismissed before the
        // next attempt.
        assertTrue(empty.isShowing());
        assertEquals(app.getString(R.string.please_input_book_name),
                ((TextView) empty.findViewById(R.id.errorHintTv)).getText().toString());
        empty.dismiss();

        // A space inside the name is refused, not only an empty name.
        Dialog spaced = askForANewBook("my words");
        assertTrue(spaced.isShowing());
        assertEquals(app.getString(R.string.please_input_right_book_name),
                ((TextView) spaced.findViewById(R.id.errorHintTv)).getText().toString());
        spaced.dismiss();

        Dialog taken = askForANewBook("Work");
        assertTrue(taken.isShowing());
        assertEquals(app.getString(R.string.newword_exists),
                ((TextView) taken.findViewById(R.id.errorHintTv)).getText().toString());
        // None of the three refused names added a book.
        assertEquals(count, bookNames().size());
    }

    @Test
    public void wordsAddedToANewBookAreListedWhenItOpens() throws InterruptedException {
        // An underscore is accepted where a space is not.
        askForANewBook("my_book");
        // The book picked under 管理 → 默认生词本 takes the words the result page's add button adds.
        Utils.saveString(app, "auto_save_book_name", "my_book");
        GlossaryUtils.onBtnAddWordClicked("apple", glossary, null, false, null, null);
        GlossaryUtils.onBtnAddWordClicked("book", glossary, null, false, null, null);
        idle();
        // Drains the recorded intents so the next one read is the book page's. The empty body is
        // intended.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages the main screen opened on its own
        }

        // The card's click only records an intent; the book page is built from it by hand.
        card("my_book").findViewById(R.id.root_view).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        GlossaryBrowserActivity book = Robolectric.buildActivity(GlossaryBrowserActivity.class, next).setup().get();
        idle();

        RecyclerView words = book.findViewById(R.id.glossary_detail_list_view);
        words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        words.layout(0, 0, 1080, 4000);
        // Both words reached the new book.
        assertEquals(2, words.getAdapter().getItemCount());
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = words.findViewHolderForAdapterPosition(i).itemView;
            listed.add(((TextView) row.findViewById(R.id.itemGlossaryDetailWordTv)).getText().toString());
        }
        assertTrue(listed.contains("apple") && listed.contains("book"));
    }

    @Test
    public void removingABookAfterConfirmingTakesItOffTheList() throws InterruptedException {
        askForANewBook("Trip");
        View card = card("Trip");

        // The delete icon asks first; the book stays until the positive button is pressed.
        card.findViewById(R.id.iv_word_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(bookNames().contains("Trip"));
        // The book is removed from the database, not only from the list.
        assertFalse(DBManage.getInstance(app).isHaveNewwordBookByName("Trip"));
    }

    @Test
    public void recitingAsksASignedOutUserToLogInFirst() {
        // Drained so that the intent read after the click is the one the recite entry starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages the main screen opened on its own
        }
        // No user is signed in here, so the recite entry starts Login instead of reciting.
        glossary.getView().findViewById(R.id.btnReciteEntry).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }
}

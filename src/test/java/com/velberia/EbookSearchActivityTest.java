package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.ciba.base.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Book search: saved searches are listed with a footer that clears them. */
@RunWith(RobolectricTestRunner.class)
public class EbookSearchActivityTest {

    @Test
    public void theHistoryFooterClearsTheSavedSearches() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // Entries are kept in one string split by '&': this saves two searches, apple first, then
        // pear.
        SharedPreferencesHelper.setString(RuntimeEnvironment.getApplication(), "ebook_search_history", "apple&pear");
        EbookSearchActivity activity = Robolectric.buildActivity(EbookSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EbookSearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView history = activity.findViewById(R.id.searchHistory);
        // The count includes the footer, so the footer is taken off to leave the saved searches.
        assertEquals(2, history.getCount() - history.getFooterViewsCount());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("apple", ((TextView) row.findViewById(R.id.historyText)).getText().toString());

        // Position 2 is the footer, right after the two entries.
        View footer = history.getAdapter().getView(2, null, history);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // performClick returns true only when a click listener is set.
        assertTrue(footer.performClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, history.getCount() - history.getFooterViewsCount());
        assertEquals("", SharedPreferencesHelper.getStringValue(activity, "ebook_search_history"));
    }
}

package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All book categories: the list carries a tinted search box that opens the book search. */
@RunWith(RobolectricTestRunner.class)
public class EbookClassifyAcitivityTest {

    @Test
    public void theSearchBoxAboveTheCategoriesOpensTheBookSearch() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        EbookClassifyAcitivity activity = Robolectric.buildActivity(EbookClassifyAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EbookClassifyAcitivity.class)).setup().get();
        // Runs what the activity posted while being set up, so the list holds its headers.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.translateFragmentContainer).findViewById(R.id.stoy_listview);
        android.view.View header = null;
        // Headers take the adapter's first positions; the search box's header is the first one
        // that holds the str view.
        for (int i = 0; i < list.getHeaderViewsCount() && header == null; i++) {
            android.view.View v = list.getAdapter().getView(i, null, list);
            header = v.findViewById(R.id.str) != null ? v : null;
        }
        assertNotNull(header.findViewById(R.id.str).getBackground().getColorFilter());

        header.performClick();
        // This is null when the click started no activity, and the next line then throws a
        // NullPointerException.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EbookSearchActivity.class.getName(), opened.getComponent().getClassName());
    }
}

package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** The offline dictionaries screen lists the packages of the app's dictionary list, by group. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OfflineDictActivityTest {

    @Test
    public void theListShowsEachGroupThenItsDictionaries() {
        // The app's crash handler ends the process; a background worker failing here (the native
        // crypto library is not in the tree) must not end the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        OfflineDictActivity activity = Robolectric.buildActivity(OfflineDictActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The list is found by its tag, not by an id.
        ListView list = activity.getWindow().getDecorView().findViewWithTag("offline_dic_list");
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Adapter positions include header views, so counting starts past them.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row.
            rows.add(firstText(adapter.getView(i, null, list)));
        }

        // two groups of assets/dmdata.xml: 9 dictionaries, 2 voices; "离线语音" is shown as "语音"
        assertEquals(13, rows.size());
        assertEquals("离线词典", rows.get(0));
        assertEquals("EngChn", rows.get(1));
        assertEquals("柯林斯", rows.get(9));
        assertEquals("语音", rows.get(10));
        assertEquals("American", rows.get(12));
    }

    /**
     * Returns the first non-empty text found depth first, or null when there is none.
     */
    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}

package com.velberia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velberia.DictManagerPage;
import com.velberia.R;
import com.velberia.cet.v10.listening.ListeningDownloadedActivity;
import com.velberia.course.cache.CourseDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The download manager lists the kinds of downloads; its dictionary entry lists the dictionaries. */
@RunWith(RobolectricTestRunner.class)
public class DownManagerActivityTest {

    @Test
    public void eachEntryOpensItsDownloadsAndTheDictionaryPageListsTheDictionaryGroups() {
        // The app's crash handler ends the process; a background worker failing here must not end
        // the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        DownManagerActivity activity = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        // The entries are the children of the content view's first child: four of them, with the
        // dictionary entry at index 1 and the course and listening downloads at 2 and 3.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, list.getChildCount());
        assertEquals("离线词典", ((TextView) list.getChildAt(1)).getText().toString());

        assertEquals(CourseDownloadActivity.class.getName(), open(activity, list, 2).getComponent().getClassName());
        assertEquals(ListeningDownloadedActivity.class.getName(), open(activity, list, 3).getComponent().getClassName());
        // The dictionary entry is opened last, and its intent is reused to build the dictionary
        // page.
        Intent dictionaries = open(activity, list, 1);
        assertEquals(DictManagerPage.class.getName(), dictionaries.getComponent().getClassName());

        DictManagerPage page = Robolectric.buildActivity(DictManagerPage.class, dictionaries).setup().get();
        ExpandableListView groups = page.findViewById(R.id.lvDictList);
        // assets/dmdata.xml: the dictionaries and the voices, both shown open
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        // The counts follow assets/dmdata.xml, so changing that file changes these expected
        // numbers.
        assertEquals(9, groups.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(groups.isGroupExpanded(1));
    }

    /**
     * Clicks one entry and returns the intent it started. If nothing was started this returns
     * null, and the caller's getComponent throws.
     */
    private static Intent open(DownManagerActivity activity, ViewGroup list, int entry) {
        list.getChildAt(entry).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}

package com.velberia.cet.v10;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The paper preview's translation button lists the paper's analyses and opens each one. */
@RunWith(RobolectricTestRunner.class)
public class CetAnalysisListActivityTest {

    /**
     * %d takes the paper type; types 1 and 3 give different lists below.
     */
    private static final String PAPER = "{\"list\":{"
            + "\"page\":{\"title\":\"2023.06 CET4\",\"id\":7,\"type\":%d},"
            + "\"listen\":{\"analysisUrl\":\"https://exam.example/listen\"},"
            + "\"listen_answer\":[{\"sectionName\":\"Section A\"},{\"sectionName\":\"Section B\"}],"
            + "\"read\":{\"analysisUrl\":\"https://exam.example/read\"},"
            + "\"read_answer\":[{\"sectionName\":\"Section C\"}],"
            + "\"translate\":{\"analysisUrl\":\"https://exam.example/translate\"},"
            + "\"write\":{\"analysisUrl\":\"https://exam.example/write\"}}}";

    private CetAnalysisListActivity start(int type) {
        Intent intent = new Intent().putExtra("from", "topic_activity").putExtra("json", String.format(PAPER, type));
        return Robolectric.buildActivity(CetAnalysisListActivity.class, intent).setup().get();
    }

    @Test
    public void aSectionOpensItsPartOfTheListeningAnalysis() {
        CetAnalysisListActivity activity = start(1);
        ListView list = activity.findViewById(R.id.list_view);
        // Type 1 has five rows: two listening sections, one reading section, then two more rows,
        // the last of them the composition.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Section B", list.getAdapter().getItem(1));

        // Position 1 with id 1 is Section B, the second listening section; no row view is needed
        // for the click.
        list.performItemClick(null, 1, 1);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.velberia.cet.CetFullAnalysisActivity", opened.getComponent().getClassName());
        assertEquals("https://exam.example/listen", opened.getStringExtra("url"));
        // The index is the section's place within the listening analysis, so Section B opens at 1.
        assertEquals(1, opened.getIntExtra("index", -1));
    }

    @Test
    public void aPaperWithoutListeningListsReadingFirst() {
        // Type 3 lists no listening sections: Section C comes first, the composition last, three
        // rows in all.
        ListView list = start(3).findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Section C", list.getAdapter().getItem(0));
        assertEquals("作文", list.getAdapter().getItem(2));
    }
}

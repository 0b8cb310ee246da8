package com.velberia.course.findcourse.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.EditTitleBar;
import com.velberia.course.findcourse.activity.MyCourseSearchActivity;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The course search history: a tapped tag searches the word it shows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CourseSearchHistoryFragmentTest {

    @Test
    public void eachTappedTagSearchesTheWordItShows() throws InterruptedException {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        DBManage db = DBManage.getInstance(RuntimeEnvironment.getApplication()).open();
        for (int i = 0; i < 10; i++) {
            db.addSearchCourseMessage("word " + i, 1000L + i);
        }
        MyCourseSearchActivity activity = Robolectric.buildActivity(MyCourseSearchActivity.class).setup().get();
        ViewGroup tags = null;
        for (int i = 0; i < 30 && (tags == null || tags.getChildCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            tags = activity.findViewById(R.id.history_tag_flow_layout);
        }
        assertEquals(10, tags.getChildCount());
        EditText box = ((EditTitleBar) activity.findViewById(R.id.title_bar)).getEditText();

        // Tag after tag, before the results page takes the history's place.
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = (TextView) tags.getChildAt(i);
            tag.performClick();
            assertEquals(tag.getText().toString(), box.getText().toString());
        }
    }
}

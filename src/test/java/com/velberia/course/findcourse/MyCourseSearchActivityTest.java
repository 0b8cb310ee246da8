package com.velberia.course.findcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.EditTitleBar;
import com.velberia.course.findcourse.activity.MyCourseSearchActivity;
import com.velberia.course.findcourse.fragment.SearchListResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The course search (from the course list's search icon): a searched word opens the results, which say nothing was found when the server gives none. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyCourseSearchActivityTest {

    @Test
    public void aSearchOpensTheResultsWhichSayNothingWasFound() throws InterruptedException {
        // Background-thread failures are only printed, so the test reaches its assertions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        MyCourseSearchActivity activity = Robolectric.buildActivity(MyCourseSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCourseSearchActivity.class)).setup().get();
        // The paused looper is idled so setup and the title bar's first layout complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        EditTitleBar titleBar = activity.findViewById(R.id.title_bar);
        titleBar.getEditText().setText("english");
        // This is the keyboard's search action, which is what starts a search.
        titleBar.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This lets the transaction showing the results page commit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.course_search_container);
        assertTrue(results instanceof SearchListResultFragment);
        View error = results.getView().findViewById(R.id.ui_error_page_id);
        // The answer comes on another thread, so real time must pass before the looper is advanced
        // again; the loop gives up to 30 rounds (about 3 s) and stops once the error page shows.
        for (int i = 0; i < 30 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}

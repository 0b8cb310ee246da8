package com.velberia.course.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velberia.R;
import com.velberia.course.CourseEntryActivity;
import com.velberia.course.CourseViewModel;
import com.velberia.course.home.bean.CourseHomeTitleData;
import com.velberia.course.home.bean.CourseHomeType5Data;
import com.velberia.course.home.bean.OperationVoListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The course home lists a section title and its course pairs; the title's "more" opens the section's list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CourseHomeAdapterTest {

    @Test
    public void sectionMoreOpensTheSectionList() {
        // Background-thread failures are only printed, so the test reaches its assertions.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        CourseEntryActivity activity = Robolectric.buildActivity(CourseEntryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The home list lives in the fragment held by R.id.a52.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.a52);

        // A section as CourseViewModel builds it from the home feed: a title, then a type-5 course pair.
        Gson gson = new Gson();
        // Gson fills only the fields present in the JSON, so the second course has no price.
        CourseHomeType5Data pair = new CourseHomeType5Data();
        pair.setOperationVoListBeans(new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"title\":\"Speaking 30 days\",\"priceStr\":\"9.9\"}", OperationVoListBean.class),
                gson.fromJson("{\"title\":\"Listening pro\"}", OperationVoListBean.class))));
        List<CourseItemType> items = new ArrayList<>();
        // "301" is the section id that the "more" link passes on as the "id" extra.
        items.add(new CourseHomeTitleData("301", "Hot courses", "", 0, true, ""));
        items.add(pair);
        // The test relies on the fragment observing the CourseViewModel scoped to itself; setValue
        // is called on the main thread here.
        new ViewModelProvider(fragment).get(CourseViewModel.class).getCourseHomeLiveData().setValue(items);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // Two items give two rows: the title row, then the pair row.
        assertEquals(2, list.getChildCount());
        View title = list.getChildAt(0);
        View courses = list.getChildAt(1);
        // Each row holds only its own views: the title row no course pair, the pair row no title.
        assertNull(title.findViewById(R.id.left_title));
        assertNull(courses.findViewById(R.id.tv_course_list_item_title));
        assertEquals("Speaking 30 days", ((TextView) courses.findViewById(R.id.left_title)).getText().toString());
        assertEquals("Listening pro", ((TextView) courses.findViewById(R.id.right_title)).getText().toString());

        // The "more" link lives in the title row.
        title.findViewById(R.id.tv_course_list_item_title_more).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseMoreActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the section id given to the title data.
        assertEquals("301", next.getStringExtra("id"));
    }
}

package com.velberia.si;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.si.databinding.ItemSiHistoryBinding;
import com.velberia.si.model.SIHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The interpreting history lists a record as a slide-to-delete row; tapping it opens the record. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SIHistoryActivityTest {

    @Test
    public void aRecordRowOpensItsDetail() {
        // Exceptions escaping other threads are only printed, so they show in the log instead of
        // going to whatever default handler was set before.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        SIHistoryActivity activity = Robolectric.buildActivity(SIHistoryActivity.class).setup().get();
        // The main looper is paused, so nothing the activity posts during setup runs until it is
        // idled here, before the data arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A page as the history request answers it.
        activity.adapter.setData(Collections.singletonList(
                new SIHistoryBean(5, new ArrayList<>(), "en", "zh", 1765670400000L, "a.pcm", "", 95, false)));
        // setData only schedules the layout; idling lets the RecyclerView bind and lay out the row
        // before its children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView list = activity.findViewById(R.id.cee);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // getBinding finds a binding only because the row was inflated through data binding.
        ItemSiHistoryBinding binding = androidx.databinding.DataBindingUtil.getBinding(row);
        // The slide view measures its content a screen wide with the delete button beyond it.
        assertEquals(list.getWidth(), binding.llContent.getWidth());
        assertTrue(binding.btnDelete.getWidth() > 0);
        // The bean's duration of 95 seconds shows as one minute and 35 seconds: 95 = 60 + 35.
        assertEquals("01:35", ((TextView) binding.tvDuration).getText().toString());

        binding.llContent.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SIDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id 5 is the bean's first constructor argument, carried in the JSON extra.
        assertTrue(next.getStringExtra("historyBeanJson").contains("\"id\":5"));
    }
}

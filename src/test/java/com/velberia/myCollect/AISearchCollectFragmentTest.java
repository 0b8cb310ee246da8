package com.velberia.myCollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ai.aiSearch.AISearchActivity;
import com.velberia.ai.aiSearch.AISearchSimpleItem;
import com.velberia.ai.databinding.ItemAiSearchCollectBinding;
import com.velberia.ciba.base.adapter.BaseAdapter;
import com.velberia.ciba.base.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;

/** My collections list a collected AI search as a slide-to-delete row; tapping it reopens the search. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AISearchCollectFragmentTest {

    /**
     * Depth-first search that returns the first RecyclerView at or under the view. It gives null
     * when there is none, or when the view itself is null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCollectedSearchReopens() {
        // Background failures are printed rather than passed to the default handler, so one
        // failing worker cannot end the whole run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // Stored before the activity is built, so the setting is already in place when it starts.
        SpUtils.putValue("enable_ai", 1);
        // As AIMigration opens it from a search result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class).putExtra("isFromAISearchResult", true);
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        // The looper is paused, so posted work, including the fragments' start-up, runs only when
        // it is idled. One simulated second lets it settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = null;
        // If no AISearchCollectFragment is attached, list stays null and the test stops at the
        // adapter lookup below.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AISearchCollectFragment) list = findList(f.getView());
        }

        // One page of the collect list as the server answers it.
        AISearchSimpleItem item = new AISearchSimpleItem();
        item.setInput("what is a gerund");
        item.setContent("A gerund is a verb form ending in -ing used as a noun.");
        item.setCollectID(9);
        // This unchecked cast relies on the collect list's adapter holding AISearchSimpleItem
        // rows. The method-level suppression covers it.
        BaseAdapter<AISearchSimpleItem, ?> adapter = (BaseAdapter<AISearchSimpleItem, ?>) list.getAdapter();
        adapter.setData(Collections.singletonList(item));
        // The row is built and bound as the list does, then measured a screen wide.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>) adapter).bindViewHolder(holder, 0);
        // The row is built by hand, not through a layout pass, so widths read as 0 until it is
        // measured and laid out. The width is exact, and the unspecified height lets the row take
        // its content's height.
        View view = holder.itemView;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());

        // getBinding finds the binding only because the row was inflated through data binding.
        ItemAiSearchCollectBinding row = DataBindingUtil.getBinding(view);
        assertEquals("what is a gerund", row.tvTitle.getText().toString());
        // The slide view keeps the content a screen wide with the delete button beyond it.
        assertEquals(width, row.rootContent.getWidth());
        assertTrue(row.btnDelete.getWidth() > 0);

        // The click goes to the content part of the slide row, not to the row or the delete
        // button.
        row.rootContent.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AISearchActivity.class.getName(), next.getComponent().getClassName());
        // With 0 as the default, a missing "from" extra fails this check instead of passing.
        assertEquals(2, next.getIntExtra("from", 0));
    }
}

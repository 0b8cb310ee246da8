package com.velberia.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The course search results: one page at a time is asked for. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WpsSearchResultActivityTest {

    @Test
    public void aPullBeforeTheFirstPageAnswersAsksForNoPage() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WpsSearchResultActivity.class).putExtra("search_course_key", "english");
        ActivityController<WpsSearchResultActivity> controller = Robolectric.buildActivity(WpsSearchResultActivity.class, intent);
        // The pages asked for; no server answers here.
        List<Integer> pages = new ArrayList<>();
        WpsSearchResultViewModel model = new WpsSearchResultViewModel() {
            @Override
            public void loadData(String keyword, int page) {
                pages.add(page);
            }
        };
        new ViewModelProvider(controller.get().getViewModelStore(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return modelClass.cast(model);
            }
        }).get(WpsSearchResultViewModel.class);
        WpsSearchResultActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList(1), pages);

        // Page 1 is on its way: pulling up starts no load of its own.
        SmartRefreshLayout refreshLayout = activity.findViewById(R.id.refresh_layout);
        assertFalse(refreshLayout.autoLoadMore());
    }
}

package com.velberia.main_v11.mainpagev11;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velberia.Main;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.bean.dict.ADStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandIn;

/** The search input sheet of the home tab reports its search bar ad once when it opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainInputEditDialogFragmentTest {

    @After
    public void clearAd() {
        Main.mSearchBarAd.setValue(null);
    }

    @Test
    public void anAdAlreadyLoadedIsReportedShownOnce() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        AtomicInteger shows = new AtomicInteger();
        StandIn.start();
        StandIn.route("adtrack", "/show", request -> {
            shows.incrementAndGet();
            return "";
        });
        // The home page loaded the search bar ad before the user taps the search bar.
        ADStreamBean bean = new ADStreamBean();
        bean.title = "Learn with us";
        bean.showUrlList = Collections.singletonList("http://adtrack.example/show");
        Main.mSearchBarAd.setValue(ADStream.getInstance(bean));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        new MainInputEditDialogFragment().show(activity.getSupportFragmentManager(), "");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, shows.get());
    }
}

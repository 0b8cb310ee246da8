package com.velberia.mainpagev10.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.mainpagev10.bean.MainContentAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandIn;

/** The home feed's full-screen ad card reports its show once and a tap as a click. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainPageFullScreenAdCardFrameLayoutTest {

    @Test
    public void aTapOnTheCardReportsTheClick() throws Exception {
        StandIn.start();
        List<String> reports = new CopyOnWriteArrayList<>();
        StandIn.route("adtrack", "/*", request -> {
            reports.add(request.path);
            return "";
        });
        ADStream ad = ADStream.getInstance(new ADStreamBean());
        ad.mBean.jumpType = "0";
        ad.mBean.link = "http://ads.dictservice.example/landing";
        ad.mBean.showUrlList = Arrays.asList("http://adtrack.dictservice.example/show");
        ad.mBean.clickUrlList = Arrays.asList("http://adtrack.dictservice.example/click");
        // Its image is already downloaded, so the card is in full-screen mode.
        ad.mBean.isFullScreen = true;
        MainContentAdBean data = new MainContentAdBean();
        data.mADStream = ad;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainPageFullScreenAdCardFrameLayout card = new MainPageFullScreenAdCardFrameLayout(activity);
        card.setData(data);

        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50 && reports.size() < 2; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        assertEquals(2, reports.size());
        assertEquals(1, reports.stream().filter("/click"::equals).count());
    }
}

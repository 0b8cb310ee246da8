package com.velberia.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.velberia.MainOld;
import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.StandIn;

/** The recommended apps page of the older main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewAppPageTest {

    @Test
    public void theHotListFillsWhenThePageLoadsWithoutThePhonePermission() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        String page = "{\"tp\":1,\"r\":[{\"i\":7,\"t\":\"Notes\",\"de\":\"A notebook\",\"aiu\":\"http://apps.example/7.png\","
                + "\"st\":\"4.5\",\"s\":\"3M\",\"au\":\"http://apps.example/7.apk\",\"h\":1,\"n\":0}]}";
        StandIn.start();
        StandIn.route("apps", "/recommend/android/*", request -> page);
        MainOld main = Robolectric.buildActivity(MainOld.class).setup().get();
        // Recent Android versions refuse the device id to an ordinary app.
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        NewAppPage appPage = new NewAppPage(main);
        appPage.onLoad();
        ListView hotList = (ListView) appPage.findViewById(R.id.nap_hot_app_list);
        BaseAdapter hotAdapter = (BaseAdapter) ((HeaderViewListAdapter) hotList.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < 100 && hotAdapter.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, hotAdapter.getCount());
    }
}

package com.velberia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evromex.media.core.audio.AudioService;
import com.velberia.Main;

import com.velberia.R;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

/** The pay page a purchase opens (the extras Utils.startPay passes); nothing here can be paid. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayActivityTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        // Consent is stored before any activity is built, for every test here.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    /**
     * The tests below expect both the sale and the paid price to read 30.00, not the 20.00
     * vipGoodPrice.
     */
    private PayActivity openAndPay() throws InterruptedException {
        Intent intent = new Intent(app, PayActivity.class)
                .putExtra("goodName", "Oxford dictionary")
                .putExtra("goodDesc", "one year")
                .putExtra("goodPrice", "30.00")
                .putExtra("vipGoodPrice", "20.00")
                .putExtra("goodId", "12")
                .putExtra("good_type", "4")
                .putExtra("body", "Oxford");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The coupon list is asked for on a network thread first.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Pays with the pay type selected by default, which the test reads as 微信.
        activity.findViewById(R.id.pay_dopay_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theMemberPromoOpensThePayPageAndTheOrderStopsUnpaid() throws Exception {
        StandIn.start();
        // Binding to AudioService is answered with the binder of a service Robolectric created, so
        // Main's bind receives a connection.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.onTabClick(Main.TAB_MY);
        // the promo's texts come from the stand-in's answer for the me tab
        TextView promoButton = null;
        // Up to 60 rounds of 100 ms real time plus 500 ms simulated time for the tab's answer to
        // fill in the promo.
        for (int i = 0; i < 60 && promoButton == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            promoButton = find(main.findViewById(R.id.btn_user_center_operation_vip), "立即开通");
        }
        assertNotNull(promoButton);
        // The click goes to the promo container, which holds the listener, not to the text found
        // in it.
        main.findViewById(R.id.btn_user_center_operation_vip).performClick();
        // The pay page is started through the application context, so it is read from the
        // application's shadow.
        Intent pay = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());

        // Robolectric does not launch the started intent, so the pay page is built from it by
        // hand.
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 98.00 comes from the promo's intent, unlike the 30.00 that openAndPay passes.
        assertEquals("售价:  ¥98.00", ((TextView) activity.findViewById(R.id.raw_price_tv)).getText().toString());
        // Opens the pay-type chooser, then picks Alipay from it.
        activity.findViewById(R.id.paytype_layout).performClick();
        activity.findViewById(R.id.zhifubao_pay_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("支付宝", ((TextView) activity.findViewById(R.id.paytype_tv)).getText().toString());

        // No account can be signed in here, so the order is refused before any signed answer:
        // nothing is paid, nothing is told, the pay page stays.
        ShadowToast.reset();
        activity.findViewById(R.id.pay_dopay_tv).performClick();
        // Real time for the background order step, then simulated time for what it posts.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * Depth-first, returning the first TextView whose text equals the given string, or null.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePriceIsShownAndWeChatPayNeedsWeChatInstalled() throws InterruptedException {
        PayActivity activity = openAndPay();

        assertEquals("售价:  ¥30.00", ((TextView) activity.findViewById(R.id.raw_price_tv)).getText().toString());
        assertEquals("实付:  ¥30.00", ((TextView) activity.findViewById(R.id.real_pay_tv)).getText().toString());
        assertEquals("微信", ((TextView) activity.findViewById(R.id.paytype_tv)).getText().toString());
        // Robolectric has no WeChat app installed, so paying with 微信 only shows this toast.
        assertEquals(app.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutANetworkPayingOnlyAsksToCheckIt() throws InterruptedException {
        // With a null active network the device reads as offline.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        PayActivity activity = openAndPay();

        // Paying without a network ends in this toast and leaves the page open.
        assertEquals(app.getString(R.string.alert_network_checksetting_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

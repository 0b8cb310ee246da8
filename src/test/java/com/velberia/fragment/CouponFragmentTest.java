package com.velberia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.MyCouponActivity;
import com.velberia.R;
import com.velberia.bean.CouponTicketBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;

/** "My coupons" lists each coupon as a ticket row with its amount and limit. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CouponFragmentTest {

    @Test
    public void aCouponShowsAsATicketRow() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A coupon as MyCouponActivity parses the server's list, in the ticket page it builds from it.
        CouponTicketBean coupon = new CouponTicketBean();
        coupon.setExpireDate(1767139200);
        coupon.setCouponMoney(12.5);
        coupon.setType("牛津词典");
        coupon.setUseLimit(30);
        coupon.setId(4);
        ArrayList<CouponTicketBean> tickets = new ArrayList<>();
        tickets.add(coupon);
        CouponFragment page = new CouponFragment(0, tickets, "0", 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView list = page.getView().findViewById(R.id.coupon_listview);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // A ticket row holds the ticket's views only, not the page's list or buttons.
        assertNull(row.findViewById(R.id.coupon_listview));
        assertNull(row.findViewById(R.id.confirm_button));
        assertEquals("仅限购买牛津词典", ((TextView) row.findViewById(R.id.limit_type)).getText().toString());
        assertEquals(View.GONE, page.getView().findViewById(R.id.use_tickt_rl).getVisibility());
    }

    @Test
    public void theCouponPageComesBackAfterARotation() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        ActivityController<MyCouponActivity> controller = Robolectric.buildActivity(MyCouponActivity.class).setup();
        CouponFragment page = new CouponFragment(0, new ArrayList<>(), "0", 0);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "coupons").commitNow();

        // The fragment manager makes the page again through its no-argument constructor.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        CouponFragment restored = (CouponFragment) controller.get().getSupportFragmentManager().findFragmentByTag("coupons");
        assertNotNull(restored.getView());
        assertEquals(0, ((ListView) restored.getView().findViewById(R.id.coupon_listview)).getChildCount());
    }
}

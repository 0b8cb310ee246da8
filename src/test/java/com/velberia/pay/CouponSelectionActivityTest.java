package com.velberia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The pay page's coupon picker: closing it clears the chosen coupon. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CouponSelectionActivityTest {

    @Test
    public void closingClearsTheCoupon() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // As PayActivity opens it with the chosen coupon.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponSelectionActivity.class)
                .putExtra("total_fee", "30").putExtra("good_id", "12").putExtra("good_type", "1").putExtra("selected_coupon_id", 4);
        // Every extra is a String except selected_coupon_id, which is an int. The reading side has
        // to use the same types.
        CouponSelectionActivity activity = Robolectric.buildActivity(CouponSelectionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The picker holds its list, not a coupon row of its own.
        assertNull(activity.findViewById(R.id.coupon_money_big));
        assertNull(activity.findViewById(R.id.coupon_choose_cb));

        // Closing returns RESULT_OK with coupon_id 0 even though 4 was selected. The -1 default
        // makes a missing extra fail.
        activity.findViewById(R.id.close_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("coupon_id", -1));
    }
}

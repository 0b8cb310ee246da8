package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velberia.activitys.PushSettingActivity;
import com.velberia.setting.RemindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings screen opened from the 我的 tab: its items open their pages or do their work. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void itemsOpenTheirPagesAndAccountSecurityAsksALoggedOutUserToLogIn() {
        // The app's crash handler ends the process; a background worker failing here must not end
        // the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Each item opens its page; the intents are read in click order.
        assertEquals(PushSettingActivity.class.getName(), open(activity, R.id.notification_ll).getComponent().getClassName());
        assertEquals(RemindActivity.class.getName(), open(activity, R.id.lock_screen_set).getComponent().getClassName());
        Intent vip = open(activity, R.id.jump_to_simple_vip_page);
        assertEquals(VipCenterWebActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP item passes its page address in the "url" extra.
        assertEquals("http://member.example/vip/index.php?c=vip&m=vip_jump", vip.getStringExtra("url"));

        // No user is logged in, so account security only shows a toast.
        activity.findViewById(R.id.account_security).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Clearing the cache reports with a toast.
        activity.findViewById(R.id.clear_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // The exit button stays hidden for a logged-out user.
        assertEquals(View.GONE, activity.findViewById(R.id.exit_btn).getVisibility());
    }

    /**
     * Clicks an item and pops the next started intent. The result is null if the click started
     * nothing.
     */
    private static Intent open(SettingActivity activity, int item) {
        activity.findViewById(item).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}

package com.velberia.mylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.media.core.audio.AudioService;
import com.velberia.Login;
import com.velberia.Main;
import com.velberia.MessageDetailActivity;
import com.velberia.OfflineDictActivity;
import com.velberia.R;
import com.velberia.SettingActivity;
import com.velberia.activitys.DownManagerActivity;
import com.velberia.feedback.activity.FeedbackMyActivity;
import com.velberia.feedback.activity.HelpAndFeedbackMainActivity;
import com.velberia.setting.RemindActivity;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

/** The 我的 tab of the main screen: each of its items opens its screen; checking for updates answers the app is the latest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class UserCenterFragmentV11Test {

    @Test
    public void eachItemOpensItsScreenAndMemberItemsAskALoggedOutUserToLogIn() {
        Main main = meTab();
        // Drains the launches made while Main started, so each getNextStartedActivity below
        // belongs to the tap just before it.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
        View root = main.getWindow().getDecorView();
        // The rows are laid out on the screen, not only present in the view tree.
        for (String row : new String[]{"我的课程", "离线词典", "帮助反馈", "用户协议"}) {
            View item = find(root, row);
            int[] at = new int[2];
            item.getLocationInWindow(at);
            assertTrue(row, item.isShown() && item.getHeight() > 0 && at[1] + item.getHeight() <= root.getHeight());
        }

        // Member items send the signed-out user to Login instead of their own screens.
        assertEquals(Login.class.getName(), tap(main, root, "我的课程").getComponent().getClassName());
        assertEquals(Login.class.getName(), tap(main, root, "我的收藏").getComponent().getClassName());
        assertEquals(Login.class.getName(), tap(main, root, "账号安全").getComponent().getClassName());
        assertEquals(OfflineDictActivity.class.getName(), tap(main, root, "离线词典").getComponent().getClassName());
        assertEquals(DownManagerActivity.class.getName(), tap(main, root, "下载管理").getComponent().getClassName());
        assertEquals(RemindActivity.class.getName(), tap(main, root, "个性化推送设置").getComponent().getClassName());
        assertEquals(HelpAndFeedbackMainActivity.class.getName(), tap(main, root, "帮助反馈").getComponent().getClassName());
        Intent privacy = tap(main, root, "隐私政策");
        assertEquals(MessageDetailActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://pages.example/views/privacy-mobile/", privacy.getStringExtra("url"));
        assertEquals("https://pages.example/views/rule-mobile/", tap(main, root, "服务条款").getStringExtra("url"));

        // The header buttons carry their own listeners, so they are clicked by id rather than
        // through tap.
        root.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.btn_message).performClick();
        assertEquals(FeedbackMyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkForUpdatesSaysTheAppIsTheLatest() throws Exception {
        StandIn.start();
        Main main = meTab();
        View item = find(main.getWindow().getDecorView(), "检查更新");
        // The loop has no stop at the root, so an item with no clickable ancestor ends in a
        // ClassCastException or NullPointerException.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // The expected toast comes from the string resource, so the check follows any change to
        // that text.
        String latest = main.getString(R.string.dr);
        // Up to 60 rounds of 100 ms real time plus 500 ms simulated time, since the update answer
        // arrives from another thread.
        for (int i = 0; i < 60 && !latest.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
    }

    /** The main screen on its 我的 tab, for a user who gave consent. */
    private static Main meTab() {
        // The app's crash handler ends the process; a background worker failing here (the native
        // crypto library is not in the tree) must not end the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        // Consent is stored before Main is built, so it is in place when Main starts.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        // Binding to AudioService is answered with the binder of a service Robolectric created, so
        // Main's bind receives a connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The tab is switched after setup, and two simulated seconds let the tab's fragment load.
        main.onTabClick(Main.TAB_MY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    /**
     * Clicks the first ancestor with a listener, then returns the started activity. Launches made
     * through the application context are recorded on the application, not on the activity, hence
     * the fallback.
     */
    private static Intent tap(Main main, View root, String name) {
        View item = find(root, name);
        assertNotNull(name, item);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Runs whatever the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(name, next);
        return next;
    }

    /**
     * Depth-first, returning the first TextView whose text equals the given string, or null.
     * contentEquals compares against any CharSequence, so spanned text matches too.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

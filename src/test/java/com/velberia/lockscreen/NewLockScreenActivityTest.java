package com.velberia.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.receiver.LockScreenReceiver;
import com.velberia.sqlite.DBManage;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

/** The lock screen word card the screen-off broadcast opens; a card swiped far behind is let go. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewLockScreenActivityTest {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    @Test
    public void withTheLockScreenOffTurningTheScreenOffOpensNothing() {
        SharedPreferencesHelper.setBoolean(app, "NewLockScreenSettingActivity", false);
        new LockScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void turningTheScreenOffShowsTheCardWithTheClock() throws InterruptedException {
        // The first start switches the lock screen on.
        SharedPreferencesHelper.setBoolean(app, "NewLockScreenSettingActivity", true);
        new LockScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewLockScreenActivity.class.getName(), started.getComponent().getClassName());

        NewLockScreenActivity activity = Robolectric.buildActivity(NewLockScreenActivity.class, started).setup().get();
        // The card servers cannot be reached here; their failures arrive on network threads.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        View clock = activity.findViewById(R.id.time_layout);
        assertNotNull(clock);
        assertEquals(View.VISIBLE, clock.getVisibility());
        String shown = ((TextView) clock.findViewById(R.id.timeText)).getText().toString();
        assertTrue(shown, shown.matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void theWordCardsFetchedAtOneScreenOffShowTheirWordAtTheNext() throws Exception {
        StandIn.start();
        SharedPreferencesHelper.setBoolean(app, "NewLockScreenSettingActivity", true);
        NewLockScreenActivity first = screenOff();
        // The cards and their pictures arrive on network threads and are stored for the next time.
        for (int i = 0; i < 40 && DBManage.getInstance(app).getNewLockWordCard().size() < 2; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        first.finish();

        NewLockScreenActivity next = screenOff();
        for (int i = 0; i < 4; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        List<String> texts = new ArrayList<>();
        collect(next.getWindow().getDecorView(), texts);
        // The first card is the one whose picture came first: a data word with its meaning.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("apple", "n. 苹果；苹果树"))
                || texts.containsAll(Arrays.asList("book", "n. 书；书籍")));
    }

    @Test
    public void theCardThePagerLetsGoOfIsTheOneToldItIsDestroyed() throws Exception {
        StandIn.start();
        SharedPreferencesHelper.setBoolean(app, "NewLockScreenSettingActivity", true);
        NewLockScreenActivity first = screenOff();
        for (int i = 0; i < 40 && DBManage.getInstance(app).getNewLockWordCard().size() < 2; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Two more cards like the first make four pages, so two swipes take the first page out.
        NewLockWordBean card = (NewLockWordBean) DBManage.getInstance(app).getNewLockWordCard().get(0);
        for (int id = 1001; id <= 1002; id++) {
            DBManage.getInstance(app).addNewLockWordCard(card.level, id, card.imageUrl, card.json, 0, 0);
        }
        first.finish();

        NewLockScreenActivity next = screenOff();
        for (int i = 0; i < 4; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        ViewPager pager = next.lockScreenView.getViewPage();
        LsPointCardWordBaseFragment firstPage = (LsPointCardWordBaseFragment) next.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        ShadowLog.clear();
        for (int page = 1; page <= 2; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        List<String> destroyed = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LsCardWord")) {
            if (item.msg.endsWith(" onDestroy: ...")) {
                destroyed.add(item.msg);
            }
        }
        assertEquals(Arrays.asList(firstPage.mWord + " onDestroy: ..."), destroyed);
    }

    private NewLockScreenActivity screenOff() {
        new LockScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NewLockScreenActivity.class, started).setup().get();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

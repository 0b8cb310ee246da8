package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velberia.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * On a phone of 360 by 740 dp, the user goes by touch from the main screen through its tabs and
 * the ways in from them; on each screen and dialog, every control and every text shown has a size,
 * lies on the screen (or in something that scrolls) and takes a touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-hdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreenWalkTest {

    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachControlOnTheWayInFromTheTabsHasRoomOnTheScreenAndTakesATouch() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        SharedPreferencesHelper.setBoolean(RuntimeEnvironment.getApplication(), "ciba_protocol_state", true);
        Launcher.bindAudioService();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        settle();
        // each way in: the tab first, then what the user touches on it, by id name or text
        String[][] ways = {{"rl_1", "llChooseIdentity"}, {"rl_1", "rlBigFakeInput"}, {"rl_1", "口语训练"},
                {"rl_2", "btn_academy_search"}, {"rl_3", "btnGlossaryManage"}, {"rl_4", "点击登录"},
                {"rl_4", "btn_setting"}};
        for (String[] way : ways) {
            Activity screen = main;
            for (String name : way) {
                View control = Launcher.find(screen.getWindow().getDecorView(), name);
                assertNotNull(String.join(">", way) + ": no " + name, control);
                touch(control);
                check(screen, String.join(">", way));
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    settle();
                    check(screen, String.join(">", way));
                }
            }
            // back to the tabs: the screen opened closes, a pop-up over the main screen goes
            if (screen != main) {
                screen.finish();
            }
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            for (View window : windows.subList(windows.indexOf(main.getWindow().getDecorView()) + 1, windows.size())) {
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            settle();
        }
        assertEquals(new ArrayList<String>(), faults);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** A finger's tap at the view's middle, sent through its window as the screen sends touches. */
    private void touch(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The screen's window and the dialogs and pop-ups over it. */
    private void check(Activity screen, String way) {
        View decor = screen.getWindow().getDecorView();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (View window : windows) {
            Context owner = window.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (window.isShown() && (window == decor || owner == screen)) {
                check(window, window, way, decor);
            }
        }
    }

    private void check(View view, View window, String way, View screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            Rect shown = new Rect();
            String fault = null;
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                fault = "0 px";
            } else if (!scrolls(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > screen.getWidth()
                    || at[1] + view.getHeight() > screen.getHeight() || !view.getGlobalVisibleRect(shown))) {
                fault = "off the screen";
            } else if (view.hasOnClickListeners() && view.getGlobalVisibleRect(shown)) {
                int[] origin = new int[2];
                window.getLocationOnScreen(origin);
                View touched = touched(window, shown.centerX() - origin[0], shown.centerY() - origin[1]);
                if (touched != null && !holds(view, touched)) {
                    fault = "covered by " + name(touched);
                }
            }
            if (fault != null) {
                faults.add(way + ": " + name(view) + " " + fault);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), window, way, screen);
            }
        }
    }

    /** The view that a touch at x, y takes, as a view group hands touches to its topmost child first. */
    private static View touched(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = children.get(i);
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == View.VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight()) {
                    View touched = touched(child, childX, childY);
                    if (touched != null) {
                        return touched;
                    }
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean holds(View outer, View inner) {
        for (Object view = inner; view instanceof View; view = ((View) view).getParent()) {
            if (view == outer) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view lies in something that scrolls it into sight (a list, a pager's page). */
    private static boolean scrolls(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof RecyclerView || parent instanceof AbsListView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String id(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generated) {
            return ""; // an id made at run time
        }
    }

    private static String name(View view) {
        return view.getClass().getSimpleName() + " " + id(view)
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
    }
}

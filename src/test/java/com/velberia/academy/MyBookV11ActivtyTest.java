package com.velberia.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The bookshelf of the 我的 tab: with no books it says so. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyBookV11ActivtyTest {

    @Test
    public void anEmptyBookshelfSaysThereAreNoBooks() {
        // The app's crash handler ends the process; a background worker failing here must not end
        // the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        MyBookV11Activty activity = Robolectric.buildActivity(MyBookV11Activty.class).setup().get();
        // In PAUSED mode posted tasks run only when the main looper is idled; the empty-shelf
        // message appears only after they run.
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = findText(activity.getWindow().getDecorView(), "您还没有购买或阅读书籍");
        assertTrue(message.isShown());
        assertEquals("我的书架", findText(activity.getWindow().getDecorView(), "我的书架").getText().toString());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text matches. Returns null
     * when none matches, so a missing text fails the test at the caller's dereference.
     */
    private static TextView findText(View v, String text) {
        // contentEquals compares against the CharSequence itself, so spanned text matches without
        // toString.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

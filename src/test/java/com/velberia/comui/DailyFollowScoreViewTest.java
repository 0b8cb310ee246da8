package com.velberia.comui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyFollowScoreViewTest {

    @Test
    public void aZeroTotalScoreDrawsWithoutCrashing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DailyFollowScoreView view = new DailyFollowScoreView(activity, null);
        view.setScore(0, "综合得分", 0, "");

        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }
}

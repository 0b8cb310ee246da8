package com.velberia.sharecard.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The check-in badge sized by its text. */
@RunWith(RobolectricTestRunner.class)
public class PickPointViewTest {

    @Test
    public void aWrapContentBadgeKeepsItsGivenHeight() {
        PickPointView view = new PickPointView(RuntimeEnvironment.getApplication());

        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));

        assertEquals(40, view.getMeasuredHeight());
    }
}

package com.velberia.ciba.ui.library.theme.widget.errorpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.velberia.ciba.ui.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorPageTest {

    @Test
    public void aCustomImageIsShownInsteadOfTheStatesOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorPage page = new ErrorPage(activity);
        page.setImage(R.drawable.item_bg);

        page.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);

        ImageView image = page.findViewById(R.id.ivImage);
        assertEquals(R.drawable.item_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}

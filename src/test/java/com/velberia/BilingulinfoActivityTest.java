package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velberia.bean.BilinguallistBean;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A bilingual article opened from the home list: its collect button keeps it in the favourites. */
@RunWith(RobolectricTestRunner.class)
public class BilingulinfoActivityTest {

    @Test
    public void theCollectButtonStoresTheArticleAndASecondTapRemovesIt() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        BilinguallistBean article = new BilinguallistBean();
        article.setId("4711");
        article.setCatID("2");
        article.setTitle("A title");
        article.setDescription("A description");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BilingulinfoActivity.class);
        // The article travels in the intent through the bean's own initIntent.
        BilinguallistBean.initIntent(intent, article);
        BilingulinfoActivity activity = Robolectric.buildActivity(BilingulinfoActivity.class, intent).setup().get();
        // Posted start-up work finishes before the favourites are read.
        shadowOf(Looper.getMainLooper()).idle();
        DBManage db = DBManage.getInstance(activity);
        // The article starts out not favourited, so the first tap must add it.
        assertFalse(db.isMyBlFav(article));

        // The same button toggles: the first tap adds, the second removes, each with its own
        // toast.
        activity.findViewById(R.id.btn_bl_collect).performClick();
        assertTrue(db.isMyBlFav(article));
        // Only the latest toast is readable, so each check follows its own click.
        assertEquals(activity.getString(R.string.add_fav_success), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_bl_collect).performClick();
        assertFalse(db.isMyBlFav(article));
        assertEquals(activity.getString(R.string.cancel_fav_success), ShadowToast.getTextOfLatestToast());
    }
}

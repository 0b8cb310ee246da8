package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Placing the word widget: the configure screen the system opens confirms the new widget and closes. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetForWordTest {

    @Test
    public void aPlacedWordWidgetIsConfirmedToTheSystem() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow manager registers a widget and returns its id, so the configure screen has a
        // real id to confirm.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppWidgetTryProvider.class, R.layout.widget);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        intent.setClass(app, AppWidgetForWord.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

        // Only create() is called, because the screen must settle its result and finish within
        // onCreate.
        AppWidgetForWord activity = Robolectric.buildActivity(AppWidgetForWord.class, intent).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of -1 makes a missing extra fail the check instead of matching by chance.
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }
}

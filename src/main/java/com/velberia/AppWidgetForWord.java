/*
 * Answers a home-screen widget setup request. It reads the widget id from the launching intent,
 * pushes the widget layout to AppWidgetManager, returns the same id with RESULT_OK, asks
 * AppWidgetTryProvider to refresh that widget, and then finishes at once. While it is visible,
 * onResume and onPause report a page named "SplashScreen" to MobclickAgent.
 */
package com.velberia;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.umeng.analytics.MobclickAgent;

public class AppWidgetForWord extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // INVALID_APPWIDGET_ID is the fallback when the intent carries no widget id extra.
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AppWidgetForWord.this);
        RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.widget);
        appWidgetManager.updateAppWidget(appWidgetId, views);

        //获取appWidgetId后返回给系统  
        Intent resultValue = new Intent();
        // The result must carry the same id that came in, because the widget host uses it to match
        // the reply to the widget being added.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        AppWidgetTryProvider.updateAppWidget(AppWidgetForWord.this, appWidgetManager, appWidgetId);
        finish();
        super.onCreate(savedInstanceState);
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the onPageStart call in onResume, so each visible period is reported under
		// the same page name.
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart("SplashScreen");
	    MobclickAgent.onResume(this);
	}

}

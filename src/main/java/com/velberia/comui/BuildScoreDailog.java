/*
 * Shows a centered rating dialog with two buttons. One dismisses it and opens MessageActivity with
 * type 2. The other dismisses it, opens the app's market details page and records the visit under
 * pingfen_count. The last dialog shown is kept in a static field so that dismiss() can close it
 * from anywhere.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.MessageActivity;
import com.velberia.util.Utils;

/**
 * 评分dialog
 */
public class BuildScoreDailog {

	/**
	 * Holds only the most recently created dialog; each seeScoreDailog call replaces it, and both
	 * buttons and dismiss() act on whatever it holds when they run.
	 */
	private static AlertDialog scroAlertDialog;

	public static void seeScoreDailog(final Context context, final Activity activity) {

		scroAlertDialog = new AlertDialog.Builder(context, R.style.dialog).create();
		scroAlertDialog.show();
		scroAlertDialog.setCanceledOnTouchOutside(true);
		Window window = scroAlertDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		activity.getWindowManager();
		window.setContentView(R.layout.score_dailog);

		// Width is the screen width plus one pixel, so 1080 becomes 1081; on a pad the
		// guid_view_width dimension replaces it.
		int screenWidth = Utils.getScreenMetrics(activity).widthPixels + 1;
		WindowManager.LayoutParams lParams = window.getAttributes();

		boolean isPad= KApp.getApplication().isPad();
		lParams.width=screenWidth*1;
		if (isPad){
			lParams.width=context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
		}
		window.setAttributes(lParams);
		Button feedScoreBtn = (Button) window.findViewById(R.id.feedback_score);
		feedScoreBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (scroAlertDialog != null)
					scroAlertDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(context, MessageActivity.class);
				intent.putExtra("type", 2);
				context.startActivity(intent);

			}
		});
		Button confirmListScroBtn = (Button) window.findViewById(R.id.confirm_score);
		confirmListScroBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// If no app can handle the market URI, startActivity throws
				// ActivityNotFoundException, which is printed here, and the counter below is not
				// incremented.
				try {

					if (scroAlertDialog != null)
						scroAlertDialog.dismiss();
					Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);

					activity.overridePendingTransition(R.anim.down_in, R.anim.down_null);
					Utils.addInteger(activity.getApplicationContext(), "pingfen_count", 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void dismiss() {
		if (scroAlertDialog == null)
			return;
		scroAlertDialog.dismiss();
	}
}

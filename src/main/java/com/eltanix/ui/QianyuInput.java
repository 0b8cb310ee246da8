/*
 * Click listener that opens QianyuInputActivity for a result. On each click it asks the
 * QianyuContext for the request's context: if that is null, the getQianyuKid integer becomes the
 * keyword as text; otherwise QianyuSystem.getKeywordList maps the context string to it. The
 * display string and keyword go into the intent extras under QianyuUICommon keys. requestId is
 * also the request code, so onActivityResult can match the reply.
 */
package com.eltanix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltanix.platform.QianyuSystem;

public class QianyuInput implements View.OnClickListener {
	private Activity activity;
	private QianyuContext contextSource;
	private String displayStr;
	private int requestId;
	
	/**
	 * Recomputed on every click, never in the constructor.
	 */
	private String keywordId;
	
	public QianyuInput(Activity activity, QianyuContext contextSource, String displayStr, int requestId) {
		this.activity = activity;
		this.contextSource = contextSource;
		this.displayStr = displayStr;
		this.requestId = requestId;
		
		
	}

	@Override
	public void onClick(View v) {
		// The context must be a String or null; any other type throws ClassCastException here.
		String context = (String) contextSource.getQianyuContext(requestId);
		if (context == null) {
			keywordId = (new Integer(contextSource.getQianyuKid(requestId))).toString();
		}
		else {
			keywordId = QianyuSystem.getKeywordList(context);
		}
		
		Intent intent = new Intent(activity, QianyuInputActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(QianyuUICommon.displayStr, displayStr);
		bundle.putString(QianyuUICommon.keyword, keywordId);
		intent.putExtras(bundle);
		
		activity.startActivityForResult(intent, requestId);
	}

}

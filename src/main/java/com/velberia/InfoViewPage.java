package com.velberia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.event.NetWebPagebyFileEvent;

import java.util.HashMap;

/**
 * One news article of the information lists and the favorites, shown in a web view: extras
 * "url" (the article), "groupName" (the title) and "nFlag" (the content type of the list). The
 * page is fetched through NetWebPagebyFileEvent, as the bilingual view page does.
 */
public class InfoViewPage extends Activity implements INotifyDataSetChanged {

	private String mUrl;
	private int nFlag;
	private View LoadPannal;
	private View tvError_msg;
	private View lyLoading;
	private WebView wvBrower;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bilingual_view_page);
		mUrl = getIntent().getStringExtra("url");
		nFlag = getIntent().getIntExtra("nFlag", 0);

		TextView txtTitle = (TextView) findViewById(R.id.Title);
		String groupName = getIntent().getStringExtra("groupName");
		txtTitle.setText(groupName == null ? "" : groupName);
		findViewById(R.id.btBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Favorite, share and paging belong to the list the bilingual page was opened from.
		findViewById(R.id.rlBottom).setVisibility(View.GONE);
		findViewById(R.id.btSearch).setVisibility(View.GONE);

		LoadPannal = findViewById(R.id.rlNoNetwork);
		tvError_msg = findViewById(R.id.tvError_msg);
		// The error message doubles as the retry control; it shows only after a failed load.
		tvError_msg.setVisibility(View.GONE);
		tvError_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPage();
			}
		});
		lyLoading = findViewById(R.id.lyLoading);
		wvBrower = (WebView) findViewById(R.id.wvBrower);
		// A plain WebViewClient keeps link navigation inside this web view instead of handing it
		// to a browser.
		wvBrower.setWebViewClient(new WebViewClient());
		wvBrower.setVisibility(View.GONE);
		loadPage();
	}

	private void loadPage() {
		// A missing or empty "url" goes straight to the failure state without a request; tapping
		// the error message then runs this check again.
		if (mUrl == null || mUrl.length() == 0) {
			NotifyDataSetChanged(393, null, 0, 0);
			return;
		}
		new NetWebPagebyFileEvent(this, mUrl, this).ok();
	}

	@Override
	public void NotifyDataSetChanged(int action, final Object pdate, int from, int pzise) {
		// Every branch reaches its views through runOnUiThread, so the callback may come from any
		// thread. Codes other than 392, 393 and 394 are ignored.
		switch (action) {
		case 392: // page download started
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LoadPannal.setVisibility(View.VISIBLE);
					tvError_msg.setVisibility(View.GONE);
					lyLoading.setVisibility(View.VISIBLE);
				}
			});
			break;
		case 393: // page download failed
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					wvBrower.setVisibility(View.GONE);
					LoadPannal.setVisibility(View.VISIBLE);
					tvError_msg.setVisibility(View.VISIBLE);
					lyLoading.setVisibility(View.GONE);
					Toast.makeText(InfoViewPage.this, getString(R.string.download_error), Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case 394: // page downloaded
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The download can finish after the page has been closed; the web view is then
					// left alone.
					if (isFinishing()) {
						return;
					}
					// The 394 payload is a map whose "buffer" holds the HTML. Using mUrl as the
					// base lets relative links and images resolve against the article.
					@SuppressWarnings("unchecked")
					HashMap<String, Object> map = (HashMap<String, Object>) pdate;
					wvBrower.loadDataWithBaseURL(mUrl, (String) map.get("buffer"), "text/html", "utf-8", "");
					LoadPannal.setVisibility(View.GONE);
					wvBrower.setVisibility(View.VISIBLE);
				}
			});
			break;
		}
	}
}

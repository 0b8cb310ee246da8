package com.velberia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * About screen of the settings page: the version text and the external recommendation link, the
 * activity form of page.AboutPage.
 */
public class V6About extends Activity {

	private Button btnBack;
	private TextView tvVersion, tvTencentAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v6about);
		initView();
	}

	private void initView() {
		// The back button only finishes; nothing is returned to the caller.
		btnBack = (Button) findViewById(R.id.sa_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The version number is appended in blue after its label, as on the about page.
		Spanned versionInfo = Html.fromHtml(getResources().getString(R.string.sa_ciba_version_text)
				+ "<font color = \"#2c5ea9\">" + getResources().getString(R.string.sa_ciba_version) + "</font>");
		tvVersion = (TextView) findViewById(R.id.sa_version);
		tvVersion.setText(versionInfo);

		tvTencentAd = (TextView) findViewById(R.id.tencent_ad);
		// setText alone does not make the anchor respond to taps without a movement method, so the
		// click listener below opens the address.
		Spanned tencentAd = Html.fromHtml("<a href=\"http://app.qq.com/g/s?aid=index&g_f=990424\">" + getString(R.string.tencent_ad) + "</a> ");
		tvTencentAd.setText(tencentAd);
		tvTencentAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Must match the href above so the link looks and acts the same.
				Uri uri = Uri.parse("http://app.qq.com/g/s?aid=index&g_f=990424");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
	}
}

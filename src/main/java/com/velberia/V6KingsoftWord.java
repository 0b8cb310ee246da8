/*
 * Shows the download screen for one recommended app. InitMixBean fills a NewAppBean with a fixed
 * name, id 115 and download URL, and reads the device id. The download button checks the network,
 * marks the button as downloading, starts the download through DownLoadingFile and sends a click
 * report with the app id and device id. It then registers a callback that puts the button back in
 * its idle state. onResume tints the header with the application's current color.
 */
package com.velberia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.data.NewAppBean;
import com.velberia.interfaces.ICustomMethod;
import com.velberia.net.DownLoadingFile;
import com.velberia.util.Utils;

/**
 * 推荐应用的下载界面
 */
public class V6KingsoftWord extends Activity {

	private NewAppBean bean;
	private String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.v6_study_word);
		// Must run first: the button state check below and both click listeners read bean and
		// deviceId.
		InitMixBean();
		Button btnBack = (Button) findViewById(R.id.web_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final Button btnDownload = (Button) findViewById(R.id.nai_download);
		btnDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utils.isNetConnect(getApplicationContext())) {
					Toast.makeText(V6KingsoftWord.this, "请检查网络设置", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				btnDownload.setText(R.string.now_downloading);
				btnDownload.setEnabled(false);
				DownLoadingFile dlf = new DownLoadingFile(V6KingsoftWord.this);
				// Both calls share one DownLoadingFile built on this activity, so the download and
				// the click report are tied to this screen.
				dlf.downloadTheFile(bean.getAppUrl(), bean);
				dlf.sendAppClick(bean.getAppId(), deviceId);
				// When the download code invokes it, this callback re-enables the button and shows
				// the free label again.
				bean.setiCustomMethod(new ICustomMethod() {
					@Override
					public void customMethod() {
						btnDownload.setText(R.string.free);
						btnDownload.setEnabled(true);
					}
				});
				bean.setIdDownloading(true);
			}
		});
		// The initial button state follows the bean's downloading flag, using the same labels and
		// enabled states as the click handler and callback.
		if (bean.isIdDownloading()) {
			btnDownload.setText(R.string.now_downloading);
			btnDownload.setEnabled(false);
		} else {
			btnDownload.setText(R.string.free);
			btnDownload.setEnabled(true);
		}
	}

	public void InitMixBean() {
		String downloadUrl = "http://download.example/apps/wordapp.apk";
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephonyManager.getDeviceId();
		bean = new NewAppBean();
		bean.setAppName("记词助手");
		bean.setAppId(115);
		bean.setAppUrl(downloadUrl);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cast requires the app's Application class to be KApp, which holds the shared
		// colorFactory.
		KApp app = ((KApp) getApplicationContext());
		findViewById(R.id.sa_head).setBackgroundColor(app.colorFactory.getColor());
	}
}

/*
 * Screen that imports a word list from a fixed text file in the root of external storage into the
 * word book whose id comes from the launching intent. Each import button checks that the SD card
 * is present and the file exists, shows a progress dialog that can't be cancelled, then runs
 * V6ImportYoudaoWordEvent on a new thread with mHandler. A message with what 0 on mHandler hides
 * the dialog. Showing and hiding both go through mHandler.post, so they run on the UI thread in
 * the order they were called.
 */
package com.velberia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.comui.SquareButton;
import com.velberia.event.V6ImportYoudaoWordEvent;
import com.velberia.util.Statistic;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 导入界面
 */
public class V6ImportWordActivity extends Activity implements
		View.OnClickListener, Handler.Callback {
	private Activity act;

	private Context main;
	private Handler mHandler;
	public ProgressDialog loaddialog; // 加载进度
	private Button btn_close;
	private View v_top;
	private String  bookid; // 生词本父类id

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		main = this;
		setContentView(R.layout.v6_import_word);
		mHandler = new Handler(this);
		// Needs the intent to carry extras, since getExtras() is dereferenced directly.
		// String.valueOf turns a missing bookid key into the text "null" rather than null.
		bookid = String.valueOf( getIntent().getExtras().get("bookid"));
		initView();
	}

	private void initView() {
		v_top = findViewById(R.id.Head);
		KApp app = ((KApp) getApplicationContext());
		// Paints the header with the colour from the application's colorFactory.
		v_top.setBackgroundColor(app.colorFactory.getColor());

		btn_close = (Button) findViewById(R.id.btn_cancel);
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Applied after finish() so the screen leaves with the slide-down animation.
				overridePendingTransition(R.anim.down_null, R.anim.down_out);
			}
		});
		SquareButton temp = (SquareButton) findViewById(R.id.bt_importyoudao);
		temp.setOnClickListener(this);
		SquareButton temp1 = (SquareButton) findViewById(R.id.bt_importciba);
		temp1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no SD card only a toast is shown and neither button does anything.
		if (!Utils.getSDCardStatus()) {
			Toast.makeText(main, main.getResources().getString(R.string.no_sdcard_message), Toast.LENGTH_SHORT).show();
		} else {
			// 获得sd卡路径
			String savePath = Environment.getExternalStorageDirectory()
					.getPath() + "/";
			switch (v.getId()) {
			case R.id.bt_importyoudao:
				// 查看是否存在导入文件 /sdcard/youdaowords.txt
				String filename = savePath + "youdaowords.txt";
				File f = new File(filename);
				if (!f.exists()) {
					Toast.makeText(main, main.getResources().getString(R.string.import_youdao_nofile), Toast.LENGTH_SHORT).show();
					return;
				}
				// The dialog is only queued here, so it appears after onClick returns, while the
				// worker thread may already be running.
				startLoad("正在导入单词");
				new Thread() {
					public void run() {
						 // Runs off the UI thread so a long import can't freeze the screen. The
						 // only difference from the ciba branch is the third argument: 0 here, 1
						 // there.
						 new V6ImportYoudaoWordEvent(main, -1, 0, true, mHandler,bookid).ok();
					}
				}.start();
				break;
			case R.id.bt_importciba:
				// 查看是否存在导入文件 /sdcard/cibawords.txt
				filename = savePath + "cibawords.txt";
				f = new File(filename);
				if (!f.exists()) {
					Toast.makeText(main, main.getResources().getString(R.string.import_ciba_nofile), Toast.LENGTH_SHORT).show();
					return;
				}
				startLoad("正在导入单词");
				new Thread() {
					public void run() {
						new V6ImportYoudaoWordEvent(main, -1, 1, true, mHandler,bookid).ok();
					}
				}.start();
				break;
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 0 ends the loading state; other messages are ignored. Returning false lets the
		// Handler's own handleMessage run as well.
		case 0:
			stopLoad();
			break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Analytics pause and resume are paired with the calls in onResume.
		MobclickAgent.onPause(this);
		Statistic.end(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		Statistic.start(this);
		super.onResume();
	}

	/**
	 * 显示加载进度
	 */
	private void startLoad(final String con) {
		// Posting lets callers on any thread request the dialog safely.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Closes an earlier dialog first, so a second tap doesn't leave one stranded on
				// screen.
				if (loaddialog != null) {
					loaddialog.dismiss();
					loaddialog = null;
				}
				try {
					loaddialog = ProgressDialog.show(main, "", "", true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The back key can't close the dialog during an import; the cancel listener does
				// nothing.
				loaddialog.setCancelable(false);
				loaddialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
					}
				});
				// Swaps the empty default content for the custom layout whose loadtxt1 shows con.
				loaddialog.setContentView(R.layout.load_type1);
				TextView txt = (TextView) loaddialog
						.findViewById(R.id.loadtxt1);
				txt.setText("" + con);
			}
		});

	}

	/**
	 * 隐藏loaddialog
	 */
	private void stopLoad() {
		// The null check makes repeated or early calls harmless.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (loaddialog != null) {
					loaddialog.dismiss();
					loaddialog = null;
				}
			}
		});

	}
}

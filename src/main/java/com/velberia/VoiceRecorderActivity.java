/*
 * Records a short voice clip and stops on its own after a quiet spell, judged by the recorder's
 * loudness. It then encodes the WAV to MP3 and posts it, with signed parameters, as a multipart
 * form to a translation endpoint, and hands the parsed reply back to the caller. onCreate wires
 * the buttons and schedules Start; each recorder state change posts a RecordRunnable that polls
 * loudness every 100 ms on the main handler. Stop ends recording and runs Tojson on a worker
 * thread, and callWithFile encodes there, then uploads on a second thread. On HTTP 200 the reply
 * fields are stored and message 1 makes handleMessage return them with result code -1; failures
 * finish with result code 0.
 */
package com.velberia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intervigil.lame.Encoder;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.SquareButton;
import com.velberia.util.Const;
import com.velberia.util.ExtAudioRecorder;
import com.velberia.util.MD5Calculator;
import com.velberia.util.RecordHelper;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class VoiceRecorderActivity extends Activity implements RecordHelper.OnStateChangedListener, Handler.Callback {
	private PowerManager.WakeLock mWakeLock;
	private RecordHelper mRecorder;
	ImageView img;
	LinearLayout llProgress;
	AnimationDrawable anim;
	private long startTime;
	/** 要传递的参数 */
	private String from, to, outResult, inputStr, inputWav, ttsOutput, time;
	private TextView tvPlease;
	SquareButton btnCancel, btnOk;
	private static final String KEY = "YOUR_API_KEY";// IciBa的KEY
	private static final String SECRET = "YOUR_API_SECRET";// IciBa的SECRET
	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";
	private static final String CONTENT_TYPE = "multipart/form-data";
	private static final String CHARSET = "UTF-8"; // 设置编码
	private static final String BOUNDARY = UUID.randomUUID().toString();
	/**
	 * Closing delimiter "--" + BOUNDARY + "--" + CRLF, written once after the last part; it must
	 * use the same BOUNDARY sent in the Content-Type header.
	 */
	private byte[] endData = new String(PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
	private ExtAudioRecorder extAudioRecorder;
	private JSONObject result_wav = null;
	/** 是否在录音 */
	private boolean isRefresh = true;
	/** 用来识别是否有音的声音 */
	private double valueCount = 0;
	/** 用来记录录音识别的次数 */
	private int valueStep = 0;
	/** 用来判断是否说过 */
	private boolean isSpeak = false;
	/**
	 * Time of the last accepted button press; both buttons ignore presses within 2000 ms of it, so
	 * OK and Cancel share one debounce window.
	 */
	private long finishTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_dialog);
		extAudioRecorder = ExtAudioRecorder.getInstanse(false);
		mRecorder = new RecordHelper();
		mRecorder.setOnStateChangedListener(this);
		isRefresh = true;
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Held while the recorder reports state 1 or 2 and released on any other state, in
		// onStateChanged.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "SoundRecorder");

		img = (ImageView) findViewById(R.id.rd_iamge);
		llProgress = (LinearLayout) findViewById(R.id.rd_ll_progress);
		llProgress.setVisibility(View.INVISIBLE);
		img.setVisibility(View.VISIBLE);
		tvPlease = (TextView) findViewById(R.id.rd_please);
		btnOk = (SquareButton) findViewById(R.id.rd_ok);
		btnCancel = (SquareButton) findViewById(R.id.rd_cancel);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((System.currentTimeMillis() - finishTime) >= 2000) {
					finishTime = System.currentTimeMillis();
					img.setVisibility(View.INVISIBLE);
					llProgress.setVisibility(View.VISIBLE);
					tvPlease.setText("识别中...");
					btnOk.setVisibility(View.GONE);
					// Clearing isRefresh first stops RecordRunnable from rescheduling itself once
					// recording ends.
					isRefresh = false;
					Stop();
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((System.currentTimeMillis() - finishTime) >= 2000) {
					finishTime = System.currentTimeMillis();
					// 00 is plain 0, the same code the upload thread uses on failure.
					setResult(00);
					finish();
				}
			}
		});

		from = getIntent().getExtras().getString("from");
		to = getIntent().getExtras().getString("to");
		// Recording starts 100 ms after onCreate rather than inside it.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Start();
			}
		}, 100);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isRefresh = true;
		MobclickAgent.onResume(this);
	}

	/** 开始录音 */
	public void Start() {
		// Start passes the base name and extension separately; callWithFile reads the joined path
		// precord.wav, so both places must agree.
		String pathString = Const.CATCH_DIRECTORY + File.separator + "precord";
		String wavString = ".wav";
		mRecorder.recordChat(extAudioRecorder, pathString, wavString);
	}

	/** 停止录音 */
	public void Stop() {
		// Encoding and the network call run off the main thread; the main thread only changes
		// views.
		RecordHelper.stopRecord(extAudioRecorder);
		new Thread() {
			public void run() {
				Tojson();
			}
		}.start();
	}

	@Override
	public void onStateChanged(int state) {
		if (state == 2 || state == 1) {
			mWakeLock.acquire();
		} else {
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}

		// Every state change posts a new RecordRunnable, which then keeps rescheduling itself
		// while isRefresh is true.
		handler.post(new RecordRunnable());
	}

	@Override
	public void onError(int error) {
	}

	// 上传文件至Server的方法
	public void Tojson() {
		String str = UrlConst.FYAPI_URL + "/api.php";
		Map<String, String> map = new HashMap<String, String>();
		map.put("from", from);
		map.put("to", to);
		map.put("tts", "0");
		map.put("trans", "0");
		map.put("key", KEY);
		// Timestamp is in seconds; the same value goes into the signed string and the timestamp
		// field, concatenated as KEY, from, to, SECRET, timestamp before hashing.
		long timestamp = System.currentTimeMillis() / 1000;
		String sign = MD5Calculator.calculateMD5(KEY + from + to + SECRET + timestamp);
		map.put("sign", sign);
		map.put("timestamp", String.valueOf(timestamp));
		map.put("uuid", Utils.getUUID(this));
		callWithFile(str, map);
	}

	public JSONObject callWithFile(final String RequestURL, final Map<String, String> param) {
		final File file;
		file = new File(Const.CATCH_DIRECTORY + File.separator + "precord.wav");
		Log.e("chenjg", "start " + System.currentTimeMillis());
		File wavfile = new File(Const.CATCH_DIRECTORY + File.separator + "precord.wav");
		File mp3File = new File(Const.CATCH_DIRECTORY + File.separator + "precord.mp3");
		// Converts precord.wav into precord.mp3 with preset 0; an IOException from setup or
		// encoding is only printed, and the upload still reads whatever precord.mp3 holds.
		Encoder lame = new Encoder(wavfile, mp3File);
		int recode = 0;
		try {
			lame.initialize();
			lame.setPreset(0);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		if (recode == 0) {
			try {
				lame.encode();
			} catch (IOException e1) {
				e1.printStackTrace();
			}// 开始编码
		}
		lame.cleanup();
		Log.e("chenjg", "end " + System.currentTimeMillis());
		Map<String, File> files = null;
		if (file != null) {
			files = new HashMap<String, File>();
			// The MP3 is stored under the key "wav", which the upload thread reads back by that
			// exact key.
			files.put("wav", mp3File);
		}
		final Map<String, String> paramMap = param;
		final Map<String, File> fileMap = files;
		try {
			final URL url = new URL(RequestURL);
			final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			// The boundary in this header must match the delimiters written into the body below.
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setUseCaches(false);

			// The request is written and read on its own thread, so callWithFile returns before
			// any reply arrives; the reply reaches the UI only through handler message 1.
			new Thread() {
				public void run() {
					try {
						// countTime in the result is measured from this moment, covering connect,
						// upload and response.
						startTime = System.currentTimeMillis();
						conn.connect();
						StringBuffer sb = new StringBuffer();
						for (Map.Entry<String, String> entry : paramMap.entrySet()) {
							sb.append(PREFIX);
							sb.append(BOUNDARY);
							sb.append(LINE_END);
							// Each text field is a delimiter line, a disposition header, a blank
							// line, the value, then CRLF.
							sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
							sb.append("" + entry.getValue());
							sb.append(LINE_END);
						}

						StringBuilder sb1 = new StringBuilder();
						if (fileMap != null) {
							for (Map.Entry<String, File> file : fileMap.entrySet()) {
								sb1.append(PREFIX);
								sb1.append(BOUNDARY);
								sb1.append(LINE_END);
								// The file part has no Content-Type line; the blank line appended
								// next separates the header from the raw MP3 bytes, and filename
								// carries the file's full path.
								sb1.append("Content-Disposition: form-data; name=\"wav\"; filename=\"" + file.getValue() + "\"" + LINE_END);
								sb1.append(LINE_END);
							}
						}
						DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
						outStream.write(sb.toString().getBytes());
						outStream.write(sb1.toString().getBytes());
						InputStream is = new FileInputStream(fileMap.get("wav"));
						byte[] buffer = new byte[1024];
						int len = 0;
						// Copies the MP3 in 1 KB chunks straight after the part header.
						while ((len = is.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}

						// CRLF ends the file bytes before the closing delimiter.
						outStream.write(LINE_END.getBytes());
						outStream.write(endData);
						outStream.flush();
						is.close();
						outStream.close();

						if (conn.getResponseCode() == 200) {
							BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()), 10240);
							String line;
							StringBuilder tempResult = new StringBuilder();// 存放返回结果
							while ((line = bufferedReader.readLine()) != null) {
								tempResult.append(line);
							}
							Log.e("json", "" + tempResult);
							JSONObject jsonObj = new JSONObject(tempResult.toString());
							// getString throws if any of these keys is missing, which lands in the
							// catch below and finishes with code 0.
							ttsOutput = jsonObj.getString("output_wav");
							outResult = jsonObj.getString("out");
							inputStr = jsonObj.getString("input");
							inputWav = jsonObj.getString("input_wav");
							time = jsonObj.getString("time");
							handler.sendEmptyMessage(1);
						} else {
							setResult(00);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						setResult(00);
						finish();
					}
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result_wav;
	}

	@Override
	public void finish() {
		isRefresh = false;
		RecordHelper.stopRecord(extAudioRecorder);
		super.finish();
	}

	private class RecordRunnable implements Runnable {
		@Override
		public void run() {
			int x = mRecorder.getMaxAmplitude(); // 值的范围(0-32768)
			// Scales amplitude to 0..10 with truncation, e.g. 9830 gives 98300/32768 = 2.99, so p
			// = 2.
			int p = (int) (((double) x * 10) / 32768);// 本次录音识别分10分
			// Samples are grouped in windows of 15, about 1.5 s at 100 ms each; the totals reset
			// when a full window starts over.
			if (valueStep == 15) {
				valueStep = 0;
				valueCount = 0;
			}
			// Counting starts only after a sample has reached p >= 4; before that, silence never
			// triggers a stop.
			if (isSpeak) {
				valueCount += p;
				valueStep++;
			}
			if (valueStep == 15) {
				// An average of 2 or less ends recording, e.g. fifteen samples of p = 2 give 30/15
				// = 2, which stops; one sample of 3 in that window gives 31/15, which does not.
				if (valueCount / 15.0 <= 2) {
					img.setVisibility(View.INVISIBLE);
					llProgress.setVisibility(View.VISIBLE);
					tvPlease.setText("识别中...");
					btnOk.setVisibility(View.GONE);
					isRefresh = false;
					Stop();
				}
			}
			// Icon levels: 0 gives mic0, 1 to 3 mic1, 4 to 5 mic2, 6 and above mic3; only the two
			// top levels mark the user as having spoken.
			if (p == 0) {
				img.setBackgroundResource(R.drawable.mic0);
			} else if (p <= 3) {
				img.setBackgroundResource(R.drawable.mic1);
			} else if (p <= 5) {
				img.setBackgroundResource(R.drawable.mic2);
				isSpeak = true;
			} else {
				img.setBackgroundResource(R.drawable.mic3);
				isSpeak = true;
			}
			// Polling continues only while isRefresh is true, which the OK button, an automatic
			// stop and finish all clear.
			if (mRecorder != null && isRefresh) {
				handler.postDelayed(new RecordRunnable(), 100);
			}
		}
	}

	/** handler类 用于放入一些非现场操作 */
	Handler handler = new Handler(this);

	@Override
	public boolean handleMessage(Message msg) {
		// Only message 1, sent after a successful parse, is handled; the upload thread fills the
		// fields first, so the Intent sees complete values.
		switch (msg.what) {
		case 1:
			Intent data = new Intent();
			data.putExtra("input", inputStr);
			data.putExtra("out", outResult);
			data.putExtra("output_wav", ttsOutput);
			data.putExtra("input_wav", inputWav);
			data.putExtra("from", from);
			data.putExtra("to", to);
			data.putExtra("time", time);
			data.putExtra("countTime", "" + (System.currentTimeMillis() - startTime));
			// -1 is Activity.RESULT_OK; the Intent carries the reply fields, the language pair and
			// the elapsed time in milliseconds as a string.
			setResult(-1, data);
			super.finish();
			break;
		}
		return false;
	}
}

/*
 * Builds one of two login forms picked by the "type" argument: type 0 is account plus password
 * with a tip that switches to quick login, and any other type is phone or email plus a numeric
 * verification code. Login and quick-login taps are passed on to the host activity, which is
 * always cast to Login. A code request builds a signed URL, starts a background countdown thread
 * and sends an HTTP GET on an AsyncTask. The countdown thread and the server response share the
 * time field, and the countdown reaches the UI only through loginHandler messages. For type 0 the
 * same handler is also given to the activity, which sends what 0 messages that move the tip.
 */
package com.velberia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.UrlConst;
import com.velberia.comui.KToast;
import com.velberia.comui.theme.StylableEditText;
import com.velberia.comui.theme.StylableRelativeLayoutWithLine;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.KCommand;
import com.velberia.util.MD5Calculator;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 *
 * 类名：LoginFragment
 * 
 * 描述：登录Fragment
 *
 */
public class LoginFragment extends BaseFragment implements
		View.OnClickListener{

	private int loginType; // 登录方式
	private EditText loginUseName; // 登录用户名
	private StylableEditText loginUsePassWord; // 密码或验证码
	private TextView dengluTV;
	private TextView loginTips; // 快捷登录提示
	private LinearLayout getVerificationCodeLl; // 获取验证码
	private TextView getVerificationCode; // 获取验证码文字
	private StylableRelativeLayoutWithLine useNameLayout;
	private StylableRelativeLayoutWithLine passLayout;


	/**
	 * Seconds left on the code button. The countdown thread decrements it, a failed request sets
	 * it to 0 to end the count early, and it goes back to 60 when the loop finishes.
	 */
	private int time = 60;
	private Thread countDownThread;
	/**
	 * Must differ from 0, which the activity uses for its tip-animation messages on the same
	 * handler.
	 */
	private final int COUNTDOWNCODE = 88;
	/**
	 * Set in onDestroy so the countdown loop returns instead of posting more ticks.
	 */
	private boolean isDestory = false;

	/**
	 * Built with the no-argument constructor, so it dispatches on the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == COUNTDOWNCODE) {
				// msg.obj is the boxed time. For example, 42 shows "42秒后重试" and keeps the button
				// disabled, while 0 enables it again and restores the label. The isAdded guard is
				// there because getResources needs an attached fragment.
				int time = (Integer) msg.obj;
				if (time > 0) {
					getVerificationCodeLl.setEnabled(false);
					getVerificationCode.setText(msg.obj + "秒后重试");
				} else {
					getVerificationCodeLl.setEnabled(true);
					if (isAdded()) {
						getVerificationCode.setText(getResources().getString(
								R.string.verification_code_text));
					}
				}
			} else if (msg.what == 0) {
				// These messages come from the activity, which gets this handler in initView for
				// type 0 only. true plays startUpAnimation on the tip and false plays
				// startDownAnimiation.
				boolean isCanLogin = (boolean) msg.obj;
				if (isCanLogin) {
					((Login) getActivity()).startUpAnimation(loginTips, 0, 100);
				} else {
					((Login) getActivity()).startDownAnimiation(loginTips, 0,
							200);
				}
			}

			super.handleMessage(msg);
		};
	};
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.login_fragment_layout,
				null);
		// getArguments must not be null here. A bundle without "type" falls back to 0, the
		// password form.
		loginType = getArguments().getInt("type",0);

		initViews(view);
		// 给整个视图添加点击
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// peekDecorView returns null until the window decor exists, so the keyboard is
				// hidden only when there is a window token to pass.
				View view = getActivity().getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}
			}
		});
		// Must run after initViews, because it uses the views that initViews looks up.
		initView();

		// 适配暗夜主题
		int defaultColor = ThemeUtil.getThemeColor(getActivity(), R.attr.color_5);
		// Keeps the theme colour's RGB with alpha 50 of 255. For example, 0xFF336699 becomes
		// 0x32336699.
		int decorateColor = Color.argb(50, Color.red(defaultColor), Color.green(defaultColor), Color.blue(defaultColor));

		useNameLayout.setSolidColor(decorateColor);
		useNameLayout.setStrokeColor(decorateColor);
		passLayout.setSolidColor(decorateColor);
		passLayout.setStrokeColor(decorateColor);
		// An alpha of 178 of 255 leaves hints and tip text at about 70% opacity.
		setTextHintColorAlpha(loginUseName, 178);
		setTextHintColorAlpha(loginUsePassWord, 178);
		setTextColorAlpha(loginTips, 178);

		isDestory = false;
		return view;
	}

	@Override
	public void onStart() {
		// Only type 1 gets the key icon, even though every nonzero type uses the code form.
		if (loginUsePassWord != null && loginType == 1){
			loginUsePassWord.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.login_key), null, null, null);
			loginUsePassWord.refreshDrawableImageColor();
		}
		super.onStart();
	}

	private void initViews(View view) {
		loginUseName = view.findViewById(R.id.ed_username);
		getVerificationCodeLl = view.findViewById(R.id.getVerificationCodeLl);
		loginUsePassWord = view.findViewById(R.id.ed_usepsd);
		dengluTV = view.findViewById(R.id.btn_denglu);
		loginTips = view.findViewById(R.id.loginTip);
		getVerificationCode = view.findViewById(R.id.getVerificationCode);
		useNameLayout = view.findViewById(R.id.useNameLayout);
		passLayout = view.findViewById(R.id.passLayout);


	}

	private void initView() {
		String tempValue = "";
		// Type 0 prefills the saved login_name. Other types prefill the saved telephone after
		// decrypting it, and any failure sets null so nothing is filled.
		if (loginType == 0) {
			getVerificationCodeLl.setVisibility(View.GONE);
			tempValue = SharedPreferencesHelper.getStringValue(KApp.getApplication(), "login_name");
			loginTips.setOnClickListener(this);
			((Login) getActivity()).setFragmentHandler(loginHandler);
		} else {
			loginUseName.setHint("手机号码或者邮箱");
			loginTips.setVisibility(View.GONE);
			getVerificationCodeLl.setOnClickListener(this);
			loginUsePassWord.setInputType(InputType.TYPE_CLASS_NUMBER);
			loginUsePassWord.setHint("验证码");
			try {
				tempValue = SharedPreferencesHelper.getStringValue(KApp.getApplication(), "login_telephone");
				tempValue = Utils.desEncrypt(tempValue, Crypto.getOxfordDescryptSecret());
			} catch (Exception e) {
				e.printStackTrace();
				tempValue = null;
			}
		}
		dengluTV.setOnClickListener(this);
		if (!Utils.isNull2(tempValue)) {
			loginUseName.setText(tempValue);
		}
		loginUseName.setOnClickListener(this);
		loginUsePassWord.setOnClickListener(this);
	}

	private void setTextColorAlpha(TextView textView, int alpha) {
		int color = textView.getCurrentTextColor();
		int newColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
		textView.setTextColor(newColor);
	}
	private void setTextHintColorAlpha(TextView textView, int alpha) {
		int color = textView.getCurrentHintTextColor();
		int newColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
		textView.setHintTextColor(newColor);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The type is written to the activity's login_code before goLogin, so the activity can
		// tell which form submitted.
		case R.id.btn_denglu:
			((Login) getActivity()).login_code = loginType;
			((Login) getActivity()).goLogin(loginUseName.getText().toString(),loginUsePassWord.getText().toString());
			break;
		case R.id.loginTip:
			((Login) getActivity()).goToQuickLogin();
			break;
		case R.id.getVerificationCodeLl:
			requestVerificationCode();
			break;
		}

	}

	private void requestVerificationCode() {

		// When offline it returns without a message, and no countdown starts.
		if (!Utils.isNetConnect(KApp.getApplication())) {
			return;
		}

		if (Utils.isNull2(loginUseName.getText().toString())) {
			KToast.show(KApp.getApplication(), "手机号/邮箱错误，请重新输入");
			return;
		}

		// The URL is built here on the UI thread because it reads the username field. The
		// countdown then starts before the server answers.
		final String url = getVerificationCodeUrl();
		goCountdown();
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
				httpClient.getParams().setParameter(
						HttpConnectionParams.SO_TIMEOUT, 10000);
				HttpGet hg = new HttpGet(url);
				hg.addHeader("cbAuthorization", Utils.getUserToken());
				try {
					if (!TextUtils.isEmpty(Utils.getUserToken())) {
						hg.addHeader("cbAuthorization", Utils.getUserToken());
					}
					// Returns the response body, or null on any exception. A null body makes the
					// JSONObject constructor throw in onPostExecute, which leads to the failure
					// toast.
					return EntityUtils.toString(httpClient.execute(hg)
							.getEntity());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The fragment may have been detached while the request ran, and getActivity or
				// getString would then fail.
				if (!isAdded()) {
					return;
				}
				try {
					JSONObject obj = new JSONObject(result);
					// Success only when errno equals "0#1". The returned mobile is then decrypted
					// with the privacy key and saved with sms_type in shared preferences.
					if (obj.has("errno") && obj.getString("errno").equals("0#1")) {
						Toast.makeText(getActivity(),
								getString(R.string.send_verification_code_success),
								Toast.LENGTH_SHORT).show();
						String mobile = obj.getString("mobile");
						if (!TextUtils.isEmpty(mobile)) {
							mobile = Utils.desEncrypt(mobile, Crypto.getKeyForPrivacy());
						}
						SharedPreferencesHelper.setString(KApp.getApplication(), "operatorsMobile", mobile);
						SharedPreferencesHelper.setString(KApp.getApplication(), "smsType", obj.getString("sms_type"));
					} else {
						Toast.makeText(getActivity(), obj.getString("error"), Toast.LENGTH_SHORT).show();
						// Setting 0 makes the countdown send one last 0 tick, which enables the
						// button, and then exit.
						time = 0;
					}
				} catch (Exception e) {
					Toast.makeText(getActivity(),
							getString(R.string.send_verification_code_fail),
							Toast.LENGTH_SHORT).show();
					time = 0;
					e.printStackTrace();
				}
			}
		}.execute(url);
	}

	private String getVerificationCodeUrl() {
		StringBuffer url = new StringBuffer();
		String key = Const.AUTH_SECRET;
		// Unix time in seconds, as a string.
		String timestamp = (System.currentTimeMillis() / 1000) + "";// 时间戳
		String nonce = Utils.getUUID(KApp.getApplication());// 字符串变量
		String origSignature = "YOUR_APP_KEY";
		// MD5 over auth key, nonce, timestamp and AUTH_SECRET joined in that order. Every part
		// except the secret is also sent as a query parameter.
		String signature = MD5Calculator.calculateMD5(origSignature
				+ nonce + timestamp + key);
		url.append(UrlConst.MY_URL
				+ "/index.php?c=sso&m=get_sms_code");
		url.append("&auth_key=");
		url.append(origSignature);
		url.append("&auth_signature=");
		url.append(signature);
		url.append("&auth_timestamp=");
		url.append(timestamp);
		url.append("&auth_nonce=");
		url.append(nonce);

		try {
			url.append("&mobile=");
			// The username is encrypted with the privacy key and then URL-encoded. If this throws,
			// "&mobile=" has already been appended, so the parameter goes out empty.
			url.append(URLEncoder.encode(Utils.enEncrypt(loginUseName.getText().toString(), Crypto.getKeyForPrivacy())));
		} catch (Exception e) {
			e.printStackTrace();
		}


		url.append("&mobile_category=");
		url.append(URLEncoder.encode(Utils.inquireDevicesType()));
		url.append("&client=");
		url.append("1");
		url.append("&v=");
		url.append(KCommand.GetVersionName(getActivity()));
		return url.toString();
	}
	private void goCountdown(){
		// Each pass sends time, decrements it, then sleeps one second. Starting from 60 it sends
		// 60 down to 0, 61 ticks over about 61 seconds.
		countDownThread = new Thread(){
			public void run() {
				while (time >= 0) {
					if (isDestory) {
						return;
					}
					Message message = loginHandler.obtainMessage(
							COUNTDOWNCODE, time);
					message.sendToTarget();

					time--;
					try {
						new Thread();
						Thread.sleep(1000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Reached only when the loop ends normally. Resetting to 60 readies the next
				// request.
				if (time < 0) {
					countDownThread.interrupt();
					time = 60;
				}
			};
		};
		countDownThread.start();
	}
	@Override
	public void onDestroy() {
		// The flag stops the countdown thread, and clearing the queue drops ticks already posted,
		// so neither touches views after destruction.
		isDestory = true;
		if (loginHandler != null) {
			loginHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}

/*
 * Lets the user link a mobile number to their account: they enter a number, request an SMS code,
 * then submit the code to bind. Both requests are signed GET calls that share one auth scheme and
 * send the user token header when there is one. A worker thread posts countdown ticks to the
 * main-thread handler. The same handler shows the send-message shortcut ten seconds after a
 * successful code request. Returning from that shortcut fills in a fixed code, runs a five-second
 * dialog and binds automatically; the flags isFirst and isBackFromMes hide that call's first error
 * toast and schedule one retry two seconds later.
 */
package com.velberia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @describe 输手机帐号绑定手机
 */

public class BindingTelephoneActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher {
    private EditText useName;
    private EditText usePassword;
    private Button btnBinding;
    private Button verificationCodeBT;
    /**
     * Seconds left on the code button countdown. The worker thread decrements it, and failed code
     * responses set it to 0 to end the countdown early.
     */
    private int time = 60;
    /**
     * Handler code for countdown ticks; msg.obj carries the remaining seconds as an Integer.
     */
    private final int COUNTDOWNCODE = 88;
    private Thread countDownThread;
    /**
     * Handler code posted ten seconds after a successful code request, to reveal sendMesBt.
     */
    private static final int SHOWSENDMESBT = 1988;
    /**
     * 判断是否为平板，平板不显示发送短信按钮
     */
    private boolean isPad;
    private TextView sendMesBt;
    private ProgressDialog myDialog;
    /**
     * Code written into the code field when returning from the send-message prompt.
     */
    public int randomMath = 1000;
    /**
     * Seconds left on the progress dialog; reset to 5 on each return from the prompt.
     */
    public int i = 5;
    /**
     * Prefix for the dialog text; the remaining seconds in i are appended to it.
     */
    public String dialogTip = "服务器验证中。。。。";
    /**
     * True from the return from the prompt until the single retry is scheduled; while true, a
     * failed bind schedules one retry.
     */
    private boolean isBackFromMes = false;
    /**
     * Request code passed to Utils.noticePrompt and matched in onActivityResult.
     */
    public static final int sendMessgeQuesCode = 9999;
    /**
     * Set just before the automatic bind so that the error toast from that first response is not
     * shown.
     */
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_telephone_layout);
        setTitle(R.string.back);
        setTitleName("关联手机号");
        String tip = getIntent().getStringExtra("tip");
        TextView usertip = (TextView) findViewById(R.id.usertip);
        // When there is no tip extra, the layout's own text stays.
        if (!Utils.isNull2(tip)) {
            usertip.setText(tip);
        }
        ((Button) findViewById(R.id.common_title_bar_left_button))
                .setOnClickListener(this);
        initViewAndSetListen();
        isPad = KApp.getApplication().isPad();
    }

    /**
     * 初始化View和设置监听
     */
    private void initViewAndSetListen() {
        useName = (EditText) findViewById(R.id.telephone_username);
        usePassword = (EditText) findViewById(R.id.ed_usepsd);
        btnBinding = (Button) findViewById(R.id.btn_binding);
        verificationCodeBT = (Button) findViewById(R.id.getVerificationCode);
        sendMesBt = (TextView) findViewById(R.id.sendMesBt);
        btnBinding.setOnClickListener(BindingTelephoneActivity.this);
        verificationCodeBT.setOnClickListener(this);
        useName.addTextChangedListener(this);
        sendMesBt.setOnClickListener(this);
    }

    /**
     * Created during construction on the main thread, so countdown ticks posted from the worker
     * thread update views here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWNCODE:
                    // For example, ticks 60 down to 1 show "60秒" … "1秒" with the button disabled;
                    // tick 0 enables it again and restores its label.
                    if ((Integer) msg.obj > 0) {
                        verificationCodeBT.setEnabled(false);
                        verificationCodeBT.setText(msg.obj + "秒");
                        verificationCodeBT.setBackgroundDrawable(BindingTelephoneActivity.this.getResources()
                                .getDrawable(R.drawable.login_btn_yanzhengma));
                    } else {
                        verificationCodeBT.setBackgroundDrawable(BindingTelephoneActivity.this.getResources()
                                .getDrawable(R.drawable.login_btn_yanzhengma));
                        verificationCodeBT.setEnabled(true);
                        verificationCodeBT.setText(getResources().getString(
                                R.string.verification_code_text));
                    }
                    break;
                case SHOWSENDMESBT:
                    // On tablets the shortcut never appears.
                    if (!isPad) {
                        sendMesBt.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_binding:
                bindingTelephone();
                break;
            case R.id.getVerificationCode:
                requestVerificationCode();
                // Focus moves to the code field even when requestVerificationCode returned early
                // from one of its checks.
                usePassword.requestFocus();
                break;
            case R.id.common_title_bar_left_button:
                finish();
                break;
            case R.id.sendMesBt:
                // With a blank number the prompt is not opened.
                if (Utils.isNull(useName.getText().toString().trim())) {
                    KToast.show(this, R.string.illegal_number);
                    return;
                }
                Utils.noticePrompt(this, sendMessgeQuesCode);
                break;
            default:
                break;
        }

    }

    private void bindingTelephone() {
        // Without a network, returns before any request is made.
        if (!Utils.isNetConnect(getBaseContext())) return;
        if (Utils.isNull(useName.getText().toString().trim())) {
            KToast.show(this, R.string.illegal_number);
            return;
        }
        if (Utils.isNull(usePassword.getText().toString().trim())) {
            KToast.show(this, R.string.verification_code_empty_text);
            return;
        }
        String url = getBindingTelephoneUrl();
        GetBuilder get = OkHttpUtils.get().url(url);
        if (!TextUtils.isEmpty(Utils.getUserToken())) get.addHeader("cbAuthorization", Utils.getUserToken());
        get.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request clears both flags and makes the button clickable again; the
                // automatic bind in onActivityResult had disabled it.
                isFirst = false;
                isBackFromMes = false;
                btnBinding.setClickable(true);
                KToast.show(BindingTelephoneActivity.this, "关联失败，请检查网络");
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject res = new JSONObject(result);
                    // Success is any response without error_code. If avatar or nickname is
                    // missing, getString throws, and the catch below only prints the error, so the
                    // broadcasts and finish are skipped after hasmobile is already saved.
                    if (!res.has("error_code")) {
                        Utils.saveString(BindingTelephoneActivity.this, "hasmobile", "1");
                        // expire_time is stored only when it is present and not empty.
                        if (res.has("expire_time")) {
                            String expire_time = res.getString("expire_time");
                            if (!Utils.isNull(expire_time)) {
                                Utils.saveString(BindingTelephoneActivity.this, "oxford_permission", expire_time);
                            }
                        }
                        Utils.saveString(BindingTelephoneActivity.this, "avatar", res.getString("avatar"));
                        Utils.saveString(BindingTelephoneActivity.this, "nickname", res.getString("nickname"));
                        Intent freshIntent = new Intent("action.login.binding");
                        // setAction replaces the action given to the constructor, so the broadcast
                        // goes out as "fresh".
                        freshIntent.setAction("fresh");
                        sendLocalBroadcast(freshIntent);
                        Intent bindingTele = new Intent("web_bind_telephone");
                        sendLocalBroadcast(bindingTele);
                        KToast.show(BindingTelephoneActivity.this, res.getString("message"));
                        BindingTelephoneActivity.this.finish();
                        // 隐藏键盘
                        ControlSoftInput.hideSoftInput(BindingTelephoneActivity.this,
                                btnBinding);
                    } else {
                        // Only the first automatic bind has isFirst set, so its error toast is
                        // hidden. Clearing the flag means the retry's error is shown.
                        if (!isFirst)
                            KToast.show(BindingTelephoneActivity.this, res.getString("error"));
                        isFirst = false;
                        if (isBackFromMes) {
                            // isBackFromMes is cleared right after the retry request is sent,
                            // before that request answers. A second failure therefore does not
                            // schedule another retry.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bindingTelephone();
                                    isBackFromMes = false;
                                    btnBinding.setClickable(true);
                                }
                            }, 2000);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Signature is the MD5 of auth key, nonce, timestamp and secret concatenated in that order.
     * The timestamp is whole seconds, so a clock reading of 1234567890 ms gives "1234567".
     */
    private String getBindingTelephoneUrl() {
        StringBuffer url = new StringBuffer();
        String uid = Utils.getUID();
        String authSecret = Const.AUTH_SECRET;
        String authKey = "1000005";
        String authTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String authNonce = Utils.getUUID(this);
        String authSignature = MD5Calculator.calculateMD5(authKey + authNonce
                + authTimestamp + authSecret);
        url.append(UrlConst.MY_URL);
        url.append("/index.php?c=sso&m=bind");
        url.append("&auth_key=");
        url.append(authKey);
        url.append("&auth_signature=");
        url.append(authSignature);
        url.append("&auth_timestamp=");
        url.append(authTimestamp);
        url.append("&auth_nonce=");
        url.append(authNonce);
        try {
            url.append("&mobile=");
            // The number is encrypted with the privacy key and then URL-encoded. If encryption
            // throws, "&mobile=" has already been appended, so the parameter is sent empty.
            String mobile = BaseUtils.enEncrypt(useName.getText().toString(), Crypto.getKeyForPrivacy());
            url.append(URLEncoder.encode(mobile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        url.append("&mobile_code=");
        url.append(URLEncoder.encode(usePassword.getText().toString()));
        url.append("&uid=");
        url.append(URLEncoder.encode(uid));
        url.append("&bind_type=");
        // bind_type comes from saved preferences and defaults to an empty value.
        url.append(URLEncoder.encode(Utils.getString(this, "bind_type", "")));
        url.append("&client=");
        url.append("1");
        url.append("&v=");
        url.append(KCommand.GetVersionName(this));
        return url.toString();
    }

    private void requestVerificationCode() {
        if (!Utils.isNetConnect(getBaseContext())) return;
        if (Utils.isNull(useName.getText().toString().trim())) {
            KToast.show(this, R.string.illegal_number);
            return;
        }
        String url = getVerificationCodeUrl();
        // The countdown starts before the request is sent, whatever the result. Non-success
        // responses and parse failures set time to 0, but onError leaves the countdown running.
        goCountdown();
        GetBuilder get = OkHttpUtils.get().url(url);
        if (!TextUtils.isEmpty(Utils.getUserToken())) get.addHeader("cbAuthorization", Utils.getUserToken());
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KToast.show(KApp.getApplication(), getString(R.string.send_verification_code_fail));
            }

            @Override
            public void onResponse(String result) {
                Log.v("BindingTelephone", "result=" + result);
                try {
                    JSONObject res = new JSONObject(result);
                    // The code counts as sent only when errno equals "0#1".
                    if (res.has("errno") && res.getString("errno").equals("0#1")) {
                        KToast.show(BindingTelephoneActivity.this,
                                getString(R.string.send_verification_code_success));
                        String mobile = res.getString("mobile");
                        // The returned number is decrypted with the same privacy key used to
                        // encrypt it, then stored along with sms_type.
                        if (!TextUtils.isEmpty(mobile)) mobile = BaseUtils.desEncrypt(mobile, Crypto.getKeyForPrivacy());
                        SharedPreferencesHelper.setString(BindingTelephoneActivity.this, "operatorsMobile", mobile);
                        SharedPreferencesHelper.setString(BindingTelephoneActivity.this, "smsType", res.getString("sms_type"));
                        handler.sendEmptyMessageDelayed(SHOWSENDMESBT, 10000);
                    } else {
                        // Trace: with time at 0, the worker's next loop posts tick 0, which
                        // enables the button. time then drops to -1, the loop exits, and time is
                        // reset to 60.
                        time = 0;
                        KToast.show(BindingTelephoneActivity.this, res.getString("error"));
                    }
                } catch (Exception e) {
                    time = 0;
                    KToast.show(KApp.getApplication(), getString(R.string.send_verification_code_fail));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same signed auth fields as the bind URL, plus the encrypted number and the device
     * type.
     */
    private String getVerificationCodeUrl() {
        StringBuffer url = new StringBuffer();
        String authSecret = Const.AUTH_SECRET;
        String authKey = "1000005";
        String authTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String authNonce = Utils.getUUID(this);
        String authSignature = MD5Calculator.calculateMD5(authKey + authNonce
                + authTimestamp + authSecret);
        url.append(UrlConst.MY_URL);
        url.append("/index.php?c=sso&m=get_sms_code");
        url.append("&auth_key=");
        url.append(authKey);
        url.append("&auth_signature=");
        url.append(authSignature);
        url.append("&auth_timestamp=");
        url.append(authTimestamp);
        url.append("&auth_nonce=");
        url.append(authNonce);

        try {
            url.append("&mobile=");
            String mobile = BaseUtils.enEncrypt(useName.getText().toString(), Crypto.getKeyForPrivacy());
            url.append(URLEncoder.encode(mobile));
        } catch (Exception e) {
            e.printStackTrace();
        }

        url.append("&mobile_category=");
        url.append(URLEncoder.encode(Utils.inquireDevicesType()));
        url.append("&client=");
        url.append("1");
        url.append("&v=");
        url.append(KCommand.GetVersionName(this));
        return url.toString();
    }

    /**
     * Each call starts a new thread. The loop posts the current value and then decrements it, one
     * second apart, so a full run sends 61 ticks, from 60 down to 0.
     */
    private void goCountdown() {
        countDownThread = new Thread() {
            @Override
            public void run() {
                while (time >= 0) {
                    handler.obtainMessage(COUNTDOWNCODE, time).sendToTarget();
                    time--;
                    try {
                        // Thread.sleep is static, so this pauses the countdown thread itself and
                        // not the new Thread object.
                        Thread thisThread = new Thread();
                        thisThread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (time < 0) {
                    countDownThread.interrupt();
                    // time is -1 when the loop ends, so it is restored here for the next request.
                    time = 60;
                }
            }
        };
        countDownThread.start();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() > 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.login_btn_light);
            btnBinding.setBackgroundDrawable(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.login_btn_light);
            btnBinding.setBackgroundDrawable(drawable);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not checked, so any return for this request code starts the automatic
        // bind.
        if (requestCode == sendMessgeQuesCode) {
            isBackFromMes = true;
            i = 5;
            // The cursor is then placed after the filled-in code.
            usePassword.setText("" + randomMath);
            usePassword.setSelection(usePassword.getText().toString().length());
            myDialog = ProgressDialog.show(this, "", dialogTip + i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Trace: the dialog starts at 5, then shows 4, 3, 2, 1 once a second. When i
                    // reaches 0, about five seconds in, the bind runs with isFirst set.
                    i = i - 1;
                    if (myDialog != null) {
                        myDialog.setMessage(dialogTip + i);
                    }
                    if (i >= 1) {
                        handler.postDelayed(this, 1000);
                    } else {
                        isFirst = true;
                        bindingTelephone();
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        // Stays unclickable until a request failure or the retry makes it
                        // clickable again.
                        btnBinding.setClickable(false);
                    }
                }
            }, 1000);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}

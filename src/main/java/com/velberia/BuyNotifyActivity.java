/*
 * Collects a phone number and an SMS verification code, then registers that number with the server
 * and returns it to the caller. Tapping the code button checks the number and starts a background
 * countdown thread. The thread posts the remaining seconds to loginHandler, which disables and
 * relabels the button until the count reaches zero. The network callbacks set the shared time
 * field to 0 to end the countdown early. On confirm, the number is encrypted, the code is hashed
 * and the query is signed before the request is sent. On success the activity finishes with result
 * code 1000 and the number in the "notifyTelephone" extra.
 */
package com.velberia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.BuyNotifyLayoutBinding;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 购买成功手机号
 */
public class BuyNotifyActivity extends BaseActivity {

    private BuyNotifyLayoutBinding buyNotifyLayoutBinding;
    private String notifyTelephone;
    /**
     * Seconds left on the code button. The countdown thread and the request callbacks both change
     * it, and it is reset to 60 once a countdown runs past zero.
     */
    private int time = 60;
    private Thread countDownThread;
    /**
     * Set in onDestroy so the countdown loop stops posting to a finished activity.
     */
    private boolean isDestory = false;
    /**
     * The "what" value that marks countdown messages for loginHandler.
     */
    private final int COUNTDOWNCODE = 88;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buyNotifyLayoutBinding = DataBindingUtil.setContentView(this, R.layout.buy_notify_layout);
        // The caller may pass a number to prefill. The cursor is then moved to the end of the text
        // so typing appends to it.
        notifyTelephone = getIntent().getStringExtra("notifyTelephone");
        if(!Utils.isNull(notifyTelephone)){
            buyNotifyLayoutBinding.telephoneUsername.setText(notifyTelephone);
            buyNotifyLayoutBinding.telephoneUsername.setSelection(buyNotifyLayoutBinding.telephoneUsername.getText().length());
        }
        // Focus and the soft keyboard are requested after a 300 ms delay rather than at once. The
        // same handler's queue is cleared in onDestroy, so this runnable is dropped if the
        // activity closes first.
        loginHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                buyNotifyLayoutBinding.telephoneUsername.setFocusable(true);
                buyNotifyLayoutBinding.telephoneUsername.setFocusableInTouchMode(true);
                buyNotifyLayoutBinding.telephoneUsername.requestFocus();
                ControlSoftInput.showSoftInput(BuyNotifyActivity.this,buyNotifyLayoutBinding.telephoneUsername);
            }
        },300L);
        buyNotifyLayoutBinding.edUsepsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The confirm button is enabled only while the code field holds text.
                // confirmTelephone still rechecks the trimmed code, because whitespace alone
                // passes this test.
                if(TextUtils.isEmpty(charSequence)){
                    buyNotifyLayoutBinding.confirmButton.setEnabled(false);
                }else{
                    buyNotifyLayoutBinding.confirmButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        buyNotifyLayoutBinding.confirmButton.setOnClickListener((view)->confirmTelephone());
        buyNotifyLayoutBinding.getVerificationCode.setOnClickListener( (view)-> {
            // Hides an earlier error before a new request can show its own.
            buyNotifyLayoutBinding.errorMsg.setVisibility(View.INVISIBLE);
            requestVerificationCode();
        });
        hideTitleBottomLine();
    }

    /**
     * 请求发送验证码接口
     */
    private void requestVerificationCode() {
        // Returns with no feedback when there is no network, and no countdown starts.
        if (!Utils.isNetConnect(getBaseContext())) {
            return;
        }
        String telephone = buyNotifyLayoutBinding.telephoneUsername.getText().toString().trim();

        if (Utils.isNull(telephone)) {
            buyNotifyLayoutBinding.errorMsg.setText("手机号码格式错误");
            buyNotifyLayoutBinding.errorMsg.setVisibility(View.VISIBLE);
            return;
        }
        // The countdown begins before the request is sent, so the button is locked while the
        // request is in flight.
        goCountdown();
        String verificationCodeUrl = getVerificationCodeUrl(telephone);
        OkHttpUtils.get().url(verificationCodeUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KToast.show(BuyNotifyActivity.this, getString(R.string.send_verification_code_fail));
                // Setting time to 0 makes the loop post 0 next. The handler then re-enables the
                // button and the count resets to 60.
                time = 0;
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Success is only the exact string "0#1" in errno. Any other reply shows the
                    // server's "error" text. If that key is absent, getString throws and the catch
                    // shows the generic failure toast.
                    if (object.has("errno") && object.getString("errno").equals("0#1")) {
                        KToast.show(BuyNotifyActivity.this, getString(R.string.send_verification_code_success));
                        buyNotifyLayoutBinding.edUsepsd.requestFocus();
                    } else {
                        buyNotifyLayoutBinding.errorMsg.setText(object.getString("error"));
                        buyNotifyLayoutBinding.errorMsg.setVisibility(View.VISIBLE);
                        time = 0;
                    }
                } catch (Exception e) {
                    KToast.show(BuyNotifyActivity.this, getString(R.string.send_verification_code_fail));
                    time = 0;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 按钮倒计时
     */
    private void goCountdown() {
        countDownThread = new Thread() {
            @Override
            public void run() {
                // Starting from 60, this posts 60, 59, …, 0 (61 messages, about one per second)
                // and leaves time at -1. That value triggers the reset below.
                while (time >= 0 && !isDestory) {
                    loginHandler.obtainMessage(COUNTDOWNCODE, time).sendToTarget();
                    time--;
                    try {
                        Thread sleepThread = new Thread();
                        // Thread.sleep is static, so this pauses the countdown thread itself, not
                        // the new Thread object.
                        sleepThread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Only a countdown that ran out resets time to 60. When the loop exits because
                // isDestory was set, time stays at its last value.
                if (time < 0) {
                    countDownThread.interrupt();
                    time = 60;
                }
            }
        };
        countDownThread.start();
    }

    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWNCODE) {
                // A positive count disables the button and shows it as "Ns" in the muted colour.
                // Zero restores the enabled colour and the original label.
                if ((int) msg.obj > 0) {
                    buyNotifyLayoutBinding.getVerificationCode.setEnabled(false);
                    if (getResources() != null) {
                        buyNotifyLayoutBinding.getVerificationCode.setTextColor(getResources().getColor(R.color.color_6));
                    }
                    buyNotifyLayoutBinding.getVerificationCode.setText(msg.obj + "s");
                } else {
                    buyNotifyLayoutBinding.getVerificationCode.setEnabled(true);
                    if (getResources() != null) {
                        buyNotifyLayoutBinding.getVerificationCode.setTextColor(getResources().getColor(R.color.color_11));
                    }
                    buyNotifyLayoutBinding.getVerificationCode.setText(getResources().getString(R.string.verification_code_text));
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        isDestory = true;
        if (loginHandler != null) {
            // Passing null removes every pending countdown message and the delayed focus runnable.
            loginHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void confirmTelephone() {
        if (!Utils.isNetConnect(getBaseContext())) {
            return;
        }
        final String telephoneNum = buyNotifyLayoutBinding.telephoneUsername.getText().toString().trim();
        if (Utils.isNull(telephoneNum)) {
            buyNotifyLayoutBinding.errorMsg.setText("手机号码格式错误");
            buyNotifyLayoutBinding.errorMsg.setVisibility(View.VISIBLE);
            buyNotifyLayoutBinding.telephoneUsername.requestFocus();
            return;
        }
        // Trimmed so that a code made only of spaces is treated as empty.
        if (Utils.isNull(buyNotifyLayoutBinding.edUsepsd.getText().toString().trim())) {
            buyNotifyLayoutBinding.errorMsg.setText(R.string.verification_code_empty_text);
            buyNotifyLayoutBinding.errorMsg.setVisibility(View.VISIBLE);
            buyNotifyLayoutBinding.edUsepsd.requestFocus();
            return;
        }
        showProgressDialog();
        String url = UrlConst.MY_URL + "/index.php";
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        // Fixed key, controller and method that select the server's code-verification action.
        params.put("key", "1000001");
        params.put("c", "sso");
        params.put("m", "verifyMobileCode");
        try {
            // If encryption throws, the exception is printed and "mobile" is left out of the
            // request.
            String phone = BaseUtils.enEncrypt(telephoneNum, Crypto.getKeyForPrivacy());
            params.put("mobile", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The code is sent as its MD5 hash, not as typed.
        String code =  MD5Calculator.calculateMD5(buyNotifyLayoutBinding.edUsepsd.getText().toString().trim());
        params.put("code", code);
        // The signature covers every parameter put in so far, so it must be computed after all of
        // them and added last.
        String signatureWithPath = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signatureWithPath);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                buyNotifyLayoutBinding.errorMsg.setText(getString(R.string.change_nick_fail));
                buyNotifyLayoutBinding.errorMsg.setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("error_code") && object.optInt("error_code",-1) == 0) {
                        KToast.show(BuyNotifyActivity.this, getString(R.string.change_nick_success));
                        Intent intent = new Intent();
                        intent.putExtra("notifyTelephone",telephoneNum);
                        // Result code 1000 with the trimmed number tells the caller the binding
                        // succeeded. An error_code that is present but non-zero keeps the screen
                        // open with the server's "error" text.
                        setResult(1000,intent);
                        finish();
                    }else{
                        buyNotifyLayoutBinding.errorMsg.setText(object.getString("error"));
                        buyNotifyLayoutBinding.errorMsg.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    buyNotifyLayoutBinding.errorMsg.setText(getString(R.string.change_nick_fail));
                    buyNotifyLayoutBinding.errorMsg.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }finally {
                    // Runs on success, on an error reply and on a parse failure, so the progress
                    // dialog never stays up after a response arrives.
                    dismissProgressDialog();
                }
            }
        });

    }

    /**
     * Builds the GET URL for the SMS-code request by hand. auth_signature is MD5(appId + uuid +
     * timestamp + secret), with the timestamp in whole seconds. For example, 1700000000123 ms
     * gives "1700000000". The device UUID is also sent as auth_nonce.
     */
    private String getVerificationCodeUrl(String telephone) {
        StringBuffer sb = new StringBuffer();
        String appId = "1000005";
        String secret = Const.AUTH_SECRET;
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String uuid = Utils.getUUID(this);
        String auth_signature = MD5Calculator.calculateMD5(appId + uuid + timeStamp + secret);
        sb.append(UrlConst.MY_URL).append("/index.php?c=sso&m=get_sms_code");
        sb.append("&auth_key=").append(appId);
        sb.append("&auth_signature=").append(auth_signature);
        sb.append("&auth_timestamp=").append(timeStamp);
        sb.append("&auth_nonce=").append(uuid);
        try {
            String key = BaseUtils.enEncrypt(telephone, Crypto.getKeyForPrivacy());
            // The encrypted number is URL-encoded with the one-argument URLEncoder.encode, which
            // uses the platform default charset. If encryption fails, the mobile parameter is
            // omitted.
            sb.append("&mobile=").append(URLEncoder.encode(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("&mobile_category=").append(URLEncoder.encode(Utils.inquireDevicesType()));
        sb.append("&client=").append("1");
        sb.append("&v=").append(KCommand.GetVersionName(this));
        return sb.toString();

    }

}

/*
 * Login screen for signing in with an email address and a one-time verification code, hosted by
 * the Login activity, to which it casts getActivity() for underlined links, switching screens and
 * the actual login. Tapping "get code" builds a signed request URL, starts a background countdown
 * thread and sends the request. The thread posts the remaining seconds to a main-thread Handler
 * that updates the button. A failed response sets the shared time field to 0, which ends the
 * countdown on its next tick. The login button requires the agreement checkbox, stored under
 * "login_select_protocol", and both fields to be non-empty. A text watcher on both fields keeps
 * the buttons enabled or disabled to match.
 */
package com.velberia.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.EmailVerificationCodeLoginLayoutBinding;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;

import okhttp3.Call;

import org.json.JSONObject;

public class EmailVerificationCodeLoginFragment extends BaseFragment implements TextWatcher{

    private Thread countDownThread;
    /**
     * Seconds remaining, shared between the countdown thread and the response callback. The thread
     * resets it to 60 once it runs past zero, and failed responses set it to 0 to end the
     * countdown early.
     */
    private int time = 60;
    private final int COUNTDOWNCODE = 88;
    /**
     * Set in onDestroy; the countdown loop checks it each second and stops.
     */
    private boolean isDestory = false;

    private EmailVerificationCodeLoginLayoutBinding passwordLoginLayoutBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        passwordLoginLayoutBinding = DataBindingUtil.inflate(inflater,
                R.layout.email_verification_code_login_layout, container, false);
        return passwordLoginLayoutBinding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the stored agreement choice each time the fragment's visibility changes, so the
        // checkbox matches the value in preferences.
        if(passwordLoginLayoutBinding != null){
            passwordLoginLayoutBinding.mainStateCheckBox.setChecked(
                    SharedPreferencesHelper.getBoolean(KApp.getApplication(),"login_select_protocol",false));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordLoginLayoutBinding.tvTelephone.requestFocus();
        // isAdded() guards the casts of getActivity() to Login.
        if (isAdded()) {
            ((Login) getActivity()).addUnderline(passwordLoginLayoutBinding.mainProtocolTv, "https://activity.dictionary.example/views/privacy-mobile/");
            ((Login) getActivity()).addUnderline(passwordLoginLayoutBinding.mainServiceTv, "https://activity.dictionary.example/views/rule-mobile/");
            // The alpha value 125 dims the get-code text while no email has been entered;
            // afterTextChanged switches between this and the full color.
            passwordLoginLayoutBinding.tvGetVc.setTextColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_11, 125));
        }
        passwordLoginLayoutBinding.mainStateCheckBox.setChecked(
                SharedPreferencesHelper.getBoolean(KApp.getApplication(),"login_select_protocol",false));
        // Tapping anywhere on the agreement row toggles the checkbox and saves the new state right
        // away.
        passwordLoginLayoutBinding.mainProtocolLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordLoginLayoutBinding.mainStateCheckBox.setChecked(!passwordLoginLayoutBinding.mainStateCheckBox.isChecked());
                SharedPreferencesHelper.setBoolean(KApp.getApplication(),"login_select_protocol",passwordLoginLayoutBinding.mainStateCheckBox.isChecked());
            }
        });
        passwordLoginLayoutBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true shows a toast when the agreement is not checked; empty fields are
                // then rejected with their own toasts before the activity is asked to log in.
                if (checkSelect(true)) {
                    String phone = passwordLoginLayoutBinding.tvTelephone.getText().toString();
                    String vc = passwordLoginLayoutBinding.tvVc.getText().toString();
                    if (Utils.isNull2(phone)) {
                        KToast.show(KApp.getApplication(), "请输入邮箱号码");
                        return;
                    }
                    if (Utils.isNull2(vc)) {
                        KToast.show(KApp.getApplication(), "请输入验证码");
                        return;
                    }
                    ((Login) getActivity()).login_code = 2;
                    ((Login) getActivity()).goLogin(phone, vc);
                }
            }
        });
        // One watcher serves both fields, because afterTextChanged re-reads both of them on every
        // change.
        passwordLoginLayoutBinding.tvTelephone.addTextChangedListener(this);
        passwordLoginLayoutBinding.tvVc.addTextChangedListener(this);
        passwordLoginLayoutBinding.tvTelephoneLoginStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Login)getActivity()).showMobileLoginFragment();
            }
        });
        // checkSelect(false) hands the agreement state to the dialog without showing a warning
        // toast.
        passwordLoginLayoutBinding.tvMoreLoginStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Login)getActivity()).showOtherLoginDialog(checkSelect(false));
            }
        });
        passwordLoginLayoutBinding.tvGetVc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerificationCode(passwordLoginLayoutBinding.tvTelephone.getText().toString());
            }
        });
        // The remembered account is stored under the MD5 of a fixed key name and decoded with
        // BaseUtils.desEncrypt. When decoding succeeds, the email field is prefilled and the
        // cursor moved to the end; when it throws, the error is printed and the field stays empty.
        String encryptionResult = SharedPreferencesHelper.getStringValue(KApp.getApplication(),MD5Calculator.calculateMD5("login_account_key8"));
        if(!Utils.isNull2(encryptionResult)){
            try {
                String accountS = BaseUtils.desEncrypt(encryptionResult,Crypto.getOxfordDescryptSecret());
                if(!Utils.isNull2(accountS)){
                    passwordLoginLayoutBinding.tvTelephone.setText(accountS);
                    passwordLoginLayoutBinding.tvTelephone.setSelection(accountS.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 验证做保密协议的选择
     * @return
     */
    private boolean checkSelect(boolean isShowWaring) {
        // Returns true only when the agreement box exists and is checked. Otherwise it hides the
        // soft keyboard, shows the warning toast if asked to, and returns false.
        if (passwordLoginLayoutBinding.mainStateCheckBox != null
                && passwordLoginLayoutBinding.mainStateCheckBox.isChecked()) {
            return true;
        }
        try {
            // peekDecorView returns null when the window has no decor view yet; in that case no
            // keyboard is hidden.
            View view = getActivity().getWindow().peekDecorView();
            if (null != view) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(isShowWaring){
            KToast.show(getActivity(), "请同意隐私政策及服务条款");
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String phone = passwordLoginLayoutBinding.tvTelephone.getText().toString();
        String vc = passwordLoginLayoutBinding.tvVc.getText().toString();
        if (Utils.isNull2(phone) || Utils.isNull2(vc)) {
            passwordLoginLayoutBinding.btnLogin.setEnabled(false);
        } else {
            passwordLoginLayoutBinding.btnLogin.setEnabled(true);
        }
        if (Utils.isNull2(phone)) {
            passwordLoginLayoutBinding.tvGetVc.setEnabled(false);
            passwordLoginLayoutBinding.tvGetVc.setClickable(false);
            passwordLoginLayoutBinding.tvGetVc.setTextColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_11,125));
        } else {
            passwordLoginLayoutBinding.tvGetVc.setEnabled(true);
            passwordLoginLayoutBinding.tvGetVc.setClickable(true);
            passwordLoginLayoutBinding.tvGetVc.setTextColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_11));
        }
    }

    /**
     * Returns silently when there is no network connection. The countdown starts before the
     * request is sent, so the button is locked while the request is in flight.
     */
    private void requestVerificationCode(String phone) {
        if (!Utils.isNetConnect(KApp.getApplication())) {
            return;
        }
        if (Utils.isNull2(phone)) {
            KToast.show(KApp.getApplication(), "邮箱号码错误，请重新输入");
            return;
        }
        String url = getVerificationCodeUrl(phone);
        goCountdown();
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        // The cbAuthorization header is added only when a user token exists.
        if (!TextUtils.isEmpty(Utils.getUserToken())) {
            getBuilder.addHeader("cbAuthorization", Utils.getUserToken());
        }
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment is detached; without this
                        // guard, getActivity() and getString() would be used on a detached
                        // fragment.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // Only the exact errno string "0#1" counts as success. The returned
                            // mobile value is passed through desEncrypt with the privacy key and
                            // saved along with sms_type.
                            if (jobj.has("errno")//errno=0#1 表示发送成功
                                    && jobj.getString("errno").equals("0#1")) {
                                KToast.show(getActivity(), getString(R.string.send_verification_code_success));
                                String mobileStr = jobj.getString("mobile");
                                // An empty mobile value is saved as it is, without decoding.
                                if (!TextUtils.isEmpty(mobileStr)) {
                                    mobileStr = BaseUtils.desEncrypt(mobileStr, Crypto.getKeyForPrivacy());
                                }
                                SharedPreferencesHelper.setString(KApp.getApplication(), "operatorsMobile", mobileStr);
                                String sms_type = jobj.getString("sms_type");
                                SharedPreferencesHelper.setString(KApp.getApplication(), "smsType", sms_type);
                            } else {
                                KToast.show(getActivity(), jobj.getString("error"));
                                // Ends the countdown early. The thread's next tick sends 0, so the
                                // button is re-enabled and shows "重新获取"; time then drops to -1,
                                // the loop exits, and time is reset to 60.
                                time = 0;
                            }
                        } catch (Exception e) {
                            // Any JSON error also counts as failure, including a missing "mobile"
                            // or "sms_type" key, because getString throws when the key is absent.
                            KToast.show(getActivity(), getString(R.string.send_verification_code_fail));
                            time = 0;
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the GET URL for requesting the code. The signature is the MD5 of auth_key + nonce +
     * timestamp + secret. The timestamp is in whole seconds, so 1234567890123 ms becomes
     * "1234567890". The nonce comes from Utils.getUUID.
     */
    private String getVerificationCodeUrl(String phone) {
        StringBuffer buffer = new StringBuffer();
        String auth_key = "YOUR_AUTH_KEY";
        String secret = Const.AUTH_SECRET;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Utils.getUUID(KApp.getApplication());
        String s = auth_key + nonce + timestamp + secret;
        String signature = MD5Calculator.calculateMD5(s);
        buffer.append(UrlConst.MY_URL + "/index.php?c=sso&m=get_sms_code");
        buffer.append("&auth_key=").append(auth_key);
        buffer.append("&auth_signature=").append(signature);
        buffer.append("&auth_timestamp=").append(timestamp);
        buffer.append("&auth_nonce=").append(nonce);
        // The email is encrypted with the privacy key and then URL-encoded. If encryption throws,
        // "&mobile=" is already in the buffer, so the parameter is sent with an empty value.
        try {
            buffer.append("&mobile=");
            phone = BaseUtils.enEncrypt(phone, Crypto.getKeyForPrivacy());
            buffer.append(URLEncoder.encode(phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
        buffer.append("&mobile_category=").append(URLEncoder.encode(Utils.inquireDevicesType()));
        // client is always 1, and v carries the app's version name.
        buffer.append("&client=").append("1");
        String v = KCommand.GetVersionName(getActivity());
        buffer.append("&v=").append(v);
        return buffer.toString();
    }

    /**
     * Every call starts a new thread. Each second it posts the current value of time and then
     * decrements it, so a start at 60 posts 60 down to 0, 61 messages in about 61 seconds. Time is
     * reset to 60 only when the loop ends by running past zero, not when it stops because of
     * destruction.
     */
    private void goCountdown() {
        countDownThread = new Thread() {
            @Override
            public void run() {
                while (time >= 0 && !isDestory) {
                    mobileVcHandler.obtainMessage(COUNTDOWNCODE, time).sendToTarget();
                    time--;
                    try {
                        new Thread();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (time < 0) {
                    countDownThread.interrupt();
                    time = 60;
                }
            }
        };
        countDownThread.start();
    }

    /**
     * The Handler is built with no Looper argument, so it binds to the looper of the thread that
     * constructs the fragment. The countdown thread's messages are therefore handled on that
     * thread.
     */
    private Handler mobileVcHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == COUNTDOWNCODE) {
                // A positive value disables the button and shows the seconds left. Zero re-enables
                // it regardless of whether the email field is empty, and the retry label is set
                // only while the fragment is added.
                if ((int) message.obj > 0) {
                    passwordLoginLayoutBinding.tvGetVc.setEnabled(false);
                    passwordLoginLayoutBinding.tvGetVc.setText(message.obj + "秒");
                } else {
                    passwordLoginLayoutBinding.tvGetVc.setEnabled(true);
                    if (isAdded()) {
                    passwordLoginLayoutBinding.tvGetVc.setText("重新获取");
                    }
                }
            }
            super.handleMessage(message);
        }
    };

    @Override
    public void onDestroy() {
        // The flag stops the countdown loop within about one sleep interval. Removing pending
        // messages keeps queued ticks from updating the view after destruction.
        isDestory = true;
        if (mobileVcHandler != null) {
            mobileVcHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}

/*
 * Runs the phone-number-and-SMS-code login screen inside the Login activity, inflating a
 * data-bound layout, prefilling the last account and wiring buttons that request a code, log in,
 * or hand off to other login methods on the host activity. A code request builds a signed GET URL,
 * starts a background countdown thread that posts each remaining second to a main-thread Handler,
 * then sends the request. A failed reply zeroes the shared time field so the countdown ends early.
 * Login and third-party buttons first check the privacy-agreement checkbox, whose state is kept in
 * shared preferences. One TextWatcher on both inputs enables or disables the buttons.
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

import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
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
import com.velberia.databinding.MobileVcodeLoginLayoutBinding;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONObject;

public class MobileVerificationCodeLoginFragment extends BaseFragment implements TextWatcher {


    /**
     * Seconds left on the code countdown, shared by the countdown thread (which decrements it) and
     * the response callback (which sets it to 0 to stop early); it is put back to 60 once the loop
     * runs past zero.
     */
    private int time = 60;
    private Thread countDownThread;
    /**
     * Message what used by goCountdown and checked by the handler, so only countdown messages
     * change the button.
     */
    private final int COUNTDOWNCODE = 88;

    private MobileVcodeLoginLayoutBinding mobileVcodeLoginLayoutBinding;

    /**
     * Set in onDestroy; the countdown loop checks it each second and stops posting once the
     * fragment is gone.
     */
    private boolean isDestory = false;

    /**
     * Runs on the main thread and receives an Integer second count from the countdown thread. Any
     * count above zero keeps the get-code button disabled and shows the seconds. Zero re-enables
     * it and sets the retry text.
     */
    private Handler mobileVcHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == COUNTDOWNCODE) {
                if (((Integer) msg.obj).intValue() > 0) {
                    mobileVcodeLoginLayoutBinding.tvGetVc.setEnabled(false);
                    mobileVcodeLoginLayoutBinding.tvGetVc.setText(msg.obj + "秒");
                } else {
                    mobileVcodeLoginLayoutBinding.tvGetVc.setEnabled(true);
                    // The retry label is set only while attached, since the last message can
                    // arrive after the fragment has been removed.
                    if (isAdded()) {
                        mobileVcodeLoginLayoutBinding.tvGetVc.setText("重新获取");
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mobileVcodeLoginLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.mobile_vcode_login_layout, container, false);
        return mobileVcodeLoginLayoutBinding.getRoot();
    }


    /**
     * Re-reads the stored agreement flag when the fragment is shown or hidden again, so the
     * checkbox matches the saved value; the binding is null if the view was never created.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mobileVcodeLoginLayoutBinding != null) {
            mobileVcodeLoginLayoutBinding.mainStateCheckBox.setChecked(SharedPreferencesHelper.getBoolean(KApp.getApplication(), "login_select_protocol", false));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mobileVcodeLoginLayoutBinding.tvTelephone.requestFocus();
        if (isAdded()) {
            ((Login) getActivity()).addUnderline(mobileVcodeLoginLayoutBinding.mainProtocolTv, "https://activity.example/views/privacy-mobile/");
            ((Login) getActivity()).addUnderline(mobileVcodeLoginLayoutBinding.mainServiceTv, "https://activity.example/views/rule-mobile/");
            mobileVcodeLoginLayoutBinding.tvGetVc.setTextColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_11, 125));
        }


        // The checkbox starts from the saved flag, defaulting to unchecked, and the row click
        // below flips it and writes the new value straight back under the same key.
        mobileVcodeLoginLayoutBinding.mainStateCheckBox.setChecked(SharedPreferencesHelper.getBoolean(KApp.getApplication(), "login_select_protocol", false));
        mobileVcodeLoginLayoutBinding.mainProtocolLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileVcodeLoginLayoutBinding.mainStateCheckBox.setChecked(!mobileVcodeLoginLayoutBinding.mainStateCheckBox.isChecked());
                SharedPreferencesHelper.setBoolean(KApp.getApplication(), "login_select_protocol", mobileVcodeLoginLayoutBinding.mainStateCheckBox.isChecked());
            }
        });
        mobileVcodeLoginLayoutBinding.tvGetVc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestVerificationCode(mobileVcodeLoginLayoutBinding.tvTelephone.getText().toString());
            }
        });

        mobileVcodeLoginLayoutBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement is checked before the inputs, so an unchecked box shows only the
                // agreement toast even when the fields are empty.
                if (checkSelect(true)) {
                    String mobile = mobileVcodeLoginLayoutBinding.tvTelephone.getText().toString();
                    String vc = mobileVcodeLoginLayoutBinding.tvVc.getText().toString();

                    if (Utils.isNull2(mobile)) {
                        KToast.show(KApp.getApplication(), "请输入手机号");
                        return;
                    }
                    if (Utils.isNull2(vc)) {
                        KToast.show(KApp.getApplication(), "请输入验证码");
                        return;
                    }
                    ((Login) getActivity()).login_code = 1;
                    ((Login) getActivity()).goLogin(mobile, vc);

                }
            }
        });


        // throttleFirst passes only the first click in each two-second window, so rapid taps start
        // WeChat login once.
        RxView.clicks(mobileVcodeLoginLayoutBinding.btnWeixinLogin)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                            if (checkSelect(true)) {
                                ((Login) getActivity()).weiXinLogin();
                            }
                        }
                );
        if (isAdded()) {
            addLastLoginStyle();
        }

        mobileVcodeLoginLayoutBinding.tvMoreLoginStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Login) getActivity()).showOtherLoginDialog(checkSelect(false));
            }
        });
        // The fragment is the watcher for both inputs, so any edit to either field re-runs
        // afterTextChanged.
        mobileVcodeLoginLayoutBinding.tvTelephone.addTextChangedListener(this);
        mobileVcodeLoginLayoutBinding.tvVc.addTextChangedListener(this);

        // The last account is stored encrypted under an MD5-hashed key. It is decrypted here and
        // put in the phone field with the cursor at the end. If decryption throws or yields an
        // empty value, the field is left as it was.
        String oldLoginName = SharedPreferencesHelper.getStringValue(KApp.getApplication(), MD5Calculator.calculateMD5("login_account_key4"));
        if (!Utils.isNull2(oldLoginName)) {
            try {
                oldLoginName = BaseUtils.desEncrypt(oldLoginName, Crypto.getOxfordDescryptSecret());
                if (!Utils.isNull2(oldLoginName)) {
                    mobileVcodeLoginLayoutBinding.tvTelephone.setText(oldLoginName);
                    mobileVcodeLoginLayoutBinding.tvTelephone.setSelection(oldLoginName.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a hint row for the last login method saved under login_style_v11; -10 is the
     * missing-value default and hides nothing, leaving the row as laid out.
     */
    private void addLastLoginStyle() {
        int lastLoginType = SharedPreferencesHelper.getInt(KApp.getApplication(), "login_style_v11", -10);
        if (lastLoginType == -10) {
            return;
        }
        mobileVcodeLoginLayoutBinding.rlLastLogin.setVisibility(View.VISIBLE);
        int lastLoginIconId;
        String lastLoginDesStr;
        // Java matches the numbered cases wherever the default sits, so only values other than 0,
        // 1, 2, 3, 7 and 8 reach the SMS-code branch; for example 5 shows the SMS-code icon.
        switch (lastLoginType) {
            case 0:
                lastLoginIconId = R.drawable.library_icon_small_last_login_password;
                lastLoginDesStr = "上次使用账号密码登录";
                break;
            default://手机验证码登陆
                lastLoginIconId = R.drawable.library_icon_small_last_login_vcode;
                lastLoginDesStr = "上次使用手机验证码登录";
                break;
            case 7:
                lastLoginIconId = R.drawable.library_icon_small_last_loginwechat;
                lastLoginDesStr = "上次使用微信登录";
                break;
            case 1:
                lastLoginIconId = R.drawable.library_icon_small_last_login_qq;
                lastLoginDesStr = "上次使用QQ登录";
                break;
            case 2:
                lastLoginIconId = R.drawable.library_icon_small_last_login_weibo;
                lastLoginDesStr = "上次使用微博登录";
                break;
            case 3:
                lastLoginIconId = R.drawable.library_icon_small_last_login_xiaomi;
                lastLoginDesStr = "上次使用小米登录";
                break;
            case 8:
                lastLoginIconId = R.drawable.library_icon_small_last_login_email;
                lastLoginDesStr = "上次使用邮箱登录";
                break;
        }
        mobileVcodeLoginLayoutBinding.ivLastLoginIcon.setImageResource(lastLoginIconId);
        mobileVcodeLoginLayoutBinding.tvLastLoginDes.setText(lastLoginDesStr);

        // Tapping the hint repeats that method; lastLoginType is captured, so later preference
        // changes don't alter the action until the view is rebuilt.
        RxView.clicks(mobileVcodeLoginLayoutBinding.rlLastLogin)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // QQ, Weibo, Xiaomi and WeChat are gated on the agreement checkbox; password
                    // and email only switch fragments, and the SMS-code default just focuses the
                    // phone field and opens the keyboard.
                    switch (lastLoginType) {
                        case 3:
                            if (checkSelect(true)) {
                                ((Login) getActivity()).xiaoMiInit();
                            }
                            break;
                        case 8:
                            ((Login) getActivity()).showEmailLoginFragment();
                            break;
                        case 1:
                            if (checkSelect(true)) {
                                ((Login) getActivity()).QQInit();
                            }

                            break;
                        case 2:
                            if (checkSelect(true)) {
                                ((Login) getActivity()).WeiBoInit();
                            }
                            break;
                        case 0:
                            ((Login) getActivity()).showPasswordLoginFragment();
                            break;
                        case 7:
                            if (checkSelect(true)) {
                                ((Login) getActivity()).weiXinLogin();
                            }
                            break;
                        default:
                            mobileVcodeLoginLayoutBinding.tvTelephone.requestFocus();
                            Utils.showSoftInput(mobileVcodeLoginLayoutBinding.tvTelephone);
                            break;
                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    private void requestVerificationCode(final String phoneNumber) {
        // With no network the method returns without feedback and without starting the countdown.
        if (!Utils.isNetConnect(KApp.getApplication())) {
            return;
        }
        if (Utils.isNull2(phoneNumber)) {
            KToast.show(KApp.getApplication(), "手机号错误，请重新输入");
            return;
        }
        String url = getVerificationCodeUrl(phoneNumber);
        // The countdown starts before the request is sent, and onError leaves it alone, so a
        // transport error lets it run the full 60 seconds.
        goCountdown();
        GetBuilder getBuilider = OkHttpUtils.get().url(url);

        // The user token header is added only when a token exists, so logged-out users send the
        // request without it.
        if (!TextUtils.isEmpty(Utils.getUserToken())) {
            getBuilider.addHeader("cbAuthorization", Utils.getUserToken());
        }
        getBuilider.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobj = new JSONObject(response);
                    // Success is the errno string 0#1; any other errno shows the server's error
                    // text and sets time to 0, so the next tick posts 0 and re-enables the button.
                    if (jsonobj.has("errno") && jsonobj.getString("errno").equals("0#1")) {
                        KToast.show(getActivity(), getString(R.string.send_verification_code_success));
                        String mobileStr = jsonobj.getString("mobile");
                        if (!TextUtils.isEmpty(mobileStr)) {
                            // The returned mobile is decrypted with the privacy key before it is
                            // stored under operatorsMobile; an empty value is stored unchanged.
                            mobileStr = BaseUtils.desEncrypt(mobileStr, Crypto.getKeyForPrivacy());
                        }
                        SharedPreferencesHelper.setString(KApp.getApplication(), "operatorsMobile", mobileStr);
                        SharedPreferencesHelper.setString(KApp.getApplication(), "smsType", jsonobj.getString("sms_type"));
                    } else {
                        KToast.show(getActivity(), jsonobj.getString("error"));
                        time = 0;
                    }

                } catch (Exception e) {
                    // Any JSON or decryption failure lands here; the toast needs the fragment
                    // attached for getString, and time is zeroed to end the countdown.
                    if (isAdded()) {
                        KToast.show(getActivity(), getString(R.string.send_verification_code_fail));
                    }
                    time = 0;
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds the GET URL for the SMS-code endpoint with a signature, a timestamp in whole seconds
     * (12345678 ms becomes 12345), the device UUID as nonce, the encrypted phone, the device type,
     * client 1 and the app version name.
     */
    private String getVerificationCodeUrl(final String phoneNumber) {
        StringBuffer sb = new StringBuffer();
        String key = "1000005";
        String secret = Const.AUTH_SECRET;
        String auth_timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String auth_nonce = Utils.getUUID(KApp.getApplication());
        // The signature is the MD5 of key, nonce, timestamp and secret joined in that order;
        // changing the order or any part changes the hash.
        String auth_signature = MD5Calculator.calculateMD5(key + auth_nonce + auth_timestamp + secret);

        sb.append(UrlConst.MY_URL + "/index.php?c=sso&m=get_sms_code");
        sb.append("&auth_key=");
        sb.append(key);
        sb.append("&auth_signature=");
        sb.append(auth_signature);
        sb.append("&auth_timestamp=");
        sb.append(auth_timestamp);
        sb.append("&auth_nonce=");
        sb.append(auth_nonce);
        // The mobile= name is appended before encryption, so if encryption throws the URL still
        // carries an empty mobile parameter.
        try {
            sb.append("&mobile=");
            sb.append(URLEncoder.encode(BaseUtils.enEncrypt(phoneNumber, Crypto.getKeyForPrivacy())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mobile_category = Utils.inquireDevicesType();
        sb.append("&mobile_category=");
        sb.append(URLEncoder.encode(mobile_category));

        sb.append("&client=");
        sb.append("1");

        sb.append("&v=");
        sb.append(KCommand.GetVersionName(getActivity()));

        return sb.toString();
    }

    /**
     * Each call creates and starts a new thread that reads and writes the shared time field.
     */
    private void goCountdown() {

        countDownThread = new Thread() {
            public void run() {
                // Posts the current count and then decrements, one step a second, so starting at
                // 60 the button shows 60 down to 1, then 0 re-enables it and time ends at -1.
                while (time >= 0 && !isDestory) {
                    mobileVcHandler.obtainMessage(COUNTDOWNCODE, time).sendToTarget();
                    time--;

                    try {
                        Thread thread = new Thread();
                        thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // time is below zero only when the loop ran out rather than being stopped by
                // isDestory; resetting it to 60 readies the next request.
                if (time < 0) {
                    countDownThread.interrupt();
                    time = 60;
                }
            }
        };
        countDownThread.start();
    }

    @Override
    public void onDestroy() {
        isDestory = true;
        if (mobileVcHandler != null) {
            // Dropping queued messages keeps a pending countdown tick from touching the binding
            // after destruction.
            mobileVcHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * Returns whether the agreement box is checked; when it is not, it hides the soft keyboard
     * first and shows a toast only if asked, which the more-login-styles button skips by passing
     * false.
     */
    private boolean checkSelect(boolean isShowToast) {
        if (mobileVcodeLoginLayoutBinding.mainStateCheckBox == null || !mobileVcodeLoginLayoutBinding.mainStateCheckBox.isChecked()) {
            try {
                // peekDecorView returns null if the window has no decor yet, in which case there
                // is no window token and the keyboard step is skipped.
                View v = getActivity().getWindow().peekDecorView();
                if (null != v) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isShowToast) {
                KToast.show(getActivity(), "请同意隐私政策及服务条款");
            }
            return false;
        }
        return true;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Called after edits to either field. Login is enabled only when both the phone and the code
     * are non-empty. The get-code button follows the phone field alone, using the full theme color
     * when enabled and the same color with alpha 125 when disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String mobile = mobileVcodeLoginLayoutBinding.tvTelephone.getText().toString();
        String vc = mobileVcodeLoginLayoutBinding.tvVc.getText().toString();

        if (Utils.isNull2(mobile) || Utils.isNull2(vc)) {
            mobileVcodeLoginLayoutBinding.btnLogin.setEnabled(false);
        } else {
            mobileVcodeLoginLayoutBinding.btnLogin.setEnabled(true);
        }

        // This enables the get-code button whenever the phone is non-empty, regardless of the
        // countdown; the handler's next tick disables it again while seconds remain.
        if (!Utils.isNull2(mobile)) {
            mobileVcodeLoginLayoutBinding.tvGetVc.setEnabled(true);
            mobileVcodeLoginLayoutBinding.tvGetVc.setClickable(true);
            if (isAdded() && getActivity() != null) {
                mobileVcodeLoginLayoutBinding.tvGetVc.setTextColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_11));
            }
        } else {
            mobileVcodeLoginLayoutBinding.tvGetVc.setEnabled(false);
            mobileVcodeLoginLayoutBinding.tvGetVc.setClickable(false);
            if (isAdded()) {
                mobileVcodeLoginLayoutBinding.tvGetVc.setTextColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_11, 125));
            }
        }
    }
}

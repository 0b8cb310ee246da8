/*
 * Binds a phone number to the logged-in account, or an email address when type is "email", using a
 * two-step verification code. sendCode encrypts and signs a request for a code. On success it
 * records in sharp whether the server reports data to merge, and it starts a 60-second countdown
 * on the get-code button driven by mHandler. checkInput validates both fields. When sharp is 1 it
 * asks the user to confirm the merge in a dialog before savePassword submits; otherwise it submits
 * directly. afterTextChanged keeps the two buttons enabled only while the needed fields are
 * filled, and onCreate closes the screen at once for users who are not logged in.
 */
package com.velberia.activitys;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AccountManagementDialog;
import com.velberia.databinding.BondAccountActivityLayoutBinding;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BondAccountMobileActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = "BondAccountMobile";

    /**
     * The activity itself, kept so the network callbacks can show toasts.
     */
    private Context mContext;

    private BondAccountActivityLayoutBinding bondAccountActivityLayoutBinding;

    /**
     * Chooses between phone and email validation and request values; "mobile" maps usertype and
     * type to "0", and any other value maps them to "1".
     */
    private String type = "mobile";

    /**
     * Number of seconds the get-code button stays disabled after a code has been sent
     * successfully.
     */
    public static final int SEND_CODE_WAITTING_TIME = 60;

    /**
     * Message code for one countdown tick; afterTextChanged also checks for it to learn whether a
     * countdown is running.
     */
    public static final int SEND_CODE_TICK = 1;

    /**
     * Seconds still to show in the countdown; reset to SEND_CODE_WAITTING_TIME after each
     * successful send.
     */
    private int sendCodeCountDownSeconds = SEND_CODE_WAITTING_TIME;

    /**
     * Merge flag: 1 when the send-code reply has logcombine 1, and 0 otherwise. It is reset at
     * every send, decides whether checkInput shows the merge dialog, and adds "sharp" to the bind
     * request.
     */
    private int sharp;

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the
     * activity. The countdown ticks and the delayed finish in savePassword both run through it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEND_CODE_TICK) {
                // Each tick shows the current count, decrements it and schedules the next tick one
                // second later. Starting from 60, ticks show "60秒" down to "1秒", and the 61st
                // tick, about 60 seconds after the first, re-enables the button with the retry
                // label and schedules nothing more.
                if (sendCodeCountDownSeconds <= 0) {
                    bondAccountActivityLayoutBinding.tvGetVc.setText("重新获取");
                    bondAccountActivityLayoutBinding.tvGetVc.setEnabled(true);
                } else {
                    bondAccountActivityLayoutBinding.tvGetVc.setText(sendCodeCountDownSeconds + "秒");
                    mHandler.sendEmptyMessageDelayed(SEND_CODE_TICK, 1000);
                    sendCodeCountDownSeconds--;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // Runs before the layout is inflated; the return keeps every later setup step from
        // running, so no listeners are attached.
        if (!BaseUtils.isLogin(this)) {
            Log.d(TAG, "not login , can not bond@!");
            finish();
            return;
        }

        bondAccountActivityLayoutBinding = DataBindingUtil.setContentView(this, R.layout.bond_account_activity_layout);

        bondAccountActivityLayoutBinding.tvGetVc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        bondAccountActivityLayoutBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInput();
            }
        });

        // Both fields share this activity as their watcher, so an edit to either one re-evaluates
        // both buttons.
        bondAccountActivityLayoutBinding.tvTelephone.addTextChangedListener(this);
        bondAccountActivityLayoutBinding.tvVc.addTextChangedListener(this);

        // Starts with the same dimmed color variant that afterTextChanged applies when the number
        // field is empty.
        bondAccountActivityLayoutBinding.tvGetVc.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_11, 125));

        // tvPass skips binding by simply closing the screen.
        bondAccountActivityLayoutBinding.tvPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bondAccountActivityLayoutBinding.commonTitleBarLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests a verification code for the entered number and, on success, starts the resend
     * countdown.
     */
    private void sendCode() {
        Log.d(TAG, "send code ...");
        String url = Const.MYLOGIN_ICIBA_URL;
        String mobile = bondAccountActivityLayoutBinding.tvTelephone.getText().toString();
        // When the value fails the check for the current type, shows a toast and returns without
        // sending anything.
        if (type.equals("mobile") && Utils.isNull2(mobile)) {
            KToast.show(mContext, "请输入正确手机号");
            return;
        } else if (type.equals("email") && !Utils.isEmailAddress(mobile)) {
            KToast.show(mContext, "请输入正确邮箱");
            return;
        }

        // Clears any merge flag left from an earlier send; only a successful reply can set it
        // again.
        sharp = 0;

        StringBuilder sb = new StringBuilder();
        // The common parameters supply the "timestamp" and "auth_nonce" values that the signature
        // below reads.
        LinkedHashMap param = Utils.getCommonParams(this);

        param.put("c", "sso");
        param.put("m", "get_sms_code");
        param.put("auth_key", "1000005");
        try {
            // The number is encrypted with the privacy key, then URL-encoded. If either step
            // throws, the exception is printed and the request is still sent, without a "mobile"
            // parameter.
            mobile = URLEncoder.encode(BaseUtils.enEncrypt(mobile, Crypto.getKeyForPrivacy()));
            param.put("mobile", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("combine_note", "1");

        // Moves the common timestamp to "auth_timestamp", so the signature and the request carry
        // the same value.
        param.put("auth_timestamp", param.get("timestamp"));
        param.remove("timestamp");
        String secret = Crypto.getKey05Secret();
        // The signature is the MD5 of auth_key, auth_nonce, auth_timestamp and the secret joined
        // in that order. sb is empty, so appending to it leaves the string unchanged, and a
        // missing value would join as the text "null".
        String plasin = (String) param.get("auth_key") + (String) param.get("auth_nonce") + (String) param.get("auth_timestamp") + secret;
        String sign = MD5Calculator.calculateMD5(sb.append(plasin).toString());
        param.put("auth_signature", sign);
        OkHttpUtils.get().params(param).url(url).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                Log.w(TAG, "send code error", e);
                KToast.show(mContext, "发送验证码异常");
            }

            @Override
            public void onResponse(String json) {
                Log.d(TAG, "send code response:" + json);
                if (Utils.isNull(json)) {
                    KToast.show(mContext, "发送验证码失败, 网络请求失败.");
                    return;
                }

                try {
                    JSONObject jb = new JSONObject(json);

                    // Success requires errno to be exactly the string "0#1"; any other value takes
                    // the failure branch and shows the server's "error" text.
                    if (jb.has("errno") && jb.optString("errno").equals("0#1")) {
                        KToast.show(mContext, "发送验证码成功");

                        if (jb.optInt("logcombine") == 1) {
                            sharp = 1;
                        } else {
                            sharp = 0;
                        }

                        String bind_rules_url = jb.optString("rules_url");
                        // Falls back to Const.RULD_URL when the reply has no rules URL, then
                        // stores the result under BIND_RULES_URL.
                        if (Utils.isNull2(bind_rules_url)) {
                            bind_rules_url = Const.RULD_URL;
                        }

                        Utils.saveString(mContext, "BIND_RULES_URL", bind_rules_url);

                        // Disables the button, resets the count to 60 and sends the first tick
                        // right away, so "60秒" appears immediately.
                        bondAccountActivityLayoutBinding.tvGetVc.setEnabled(false);
                        sendCodeCountDownSeconds = SEND_CODE_WAITTING_TIME;
                        mHandler.sendEmptyMessage(SEND_CODE_TICK);
                    } else {
                        String errorTip = jb.optString("error");
                        KToast.show(mContext, "发送验证码失败." + errorTip);
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "JSONException", e);
                    KToast.show(mContext, "发送验证码错误" + e.getMessage());
                }

            }

        });

    }

    /**
     * Checks both fields and then binds, either directly or after the user confirms the merge when
     * sharp is 1.
     */
    private void checkInput() {
        Log.d(TAG, "save password ...");
        String mobile = bondAccountActivityLayoutBinding.tvTelephone.getText().toString();
        if (type.equals("mobile")) {
            if (Utils.isNull2(mobile)) {
                KToast.show(mContext, "请输入正确手机号");
                return;
            }

        } else {
            if (!Utils.isEmailAddress(mobile)) {
                KToast.show(mContext, "请输入正确邮箱");
                return;
            }

        }

        String vc = bondAccountActivityLayoutBinding.tvVc.getText().toString();
        // Utils.isNull decides whether the code counts as missing; if it does, no request is made.
        if (Utils.isNull(vc)) {
            KToast.show(mContext, "请输入验证码");
            return;
        }

        // With a merge pending, binding happens only from the dialog's confirm button; the cancel
        // listener does nothing itself.
        if (sharp == 1) {
            final AccountManagementDialog accountManagementDialog = new AccountManagementDialog();
            accountManagementDialog.makeDialog(this, "有数据即将合并！", "具体合并的数据可点击规则查看");
            accountManagementDialog.setEnterButton("绑定", new AccountManagementDialog.CommonDialogEnterListener() {
                @Override
                public void onClick(View v) {
                    savePassword();
                    accountManagementDialog.dismiss();
                }
            });
            accountManagementDialog.setCancelButton("取消", new AccountManagementDialog.CommonDialogCancelListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            savePassword();
        }
    }

    /**
     * Sends the bind request. It builds its own parameter map instead of starting from the common
     * parameters, so every auth field is added here by hand.
     */
    private void savePassword() {
        String url = UrlConst.MY_URL + "/index.php";
        String mobile = bondAccountActivityLayoutBinding.tvTelephone.getText().toString();
        String vc = bondAccountActivityLayoutBinding.tvVc.getText().toString();

        LinkedHashMap param = new LinkedHashMap();
        if (type.equals("mobile")) {
            param.put("usertype", "0");
        } else {
            param.put("usertype", "1");
        }
        param.put("c", "sacc");
        param.put("m", "vercodechangelog");
        try {
            // Encrypted and encoded as in sendCode; if that throws, the request is sent without
            // "username".
            mobile = URLEncoder.encode(BaseUtils.enEncrypt(mobile, Crypto.getKeyForPrivacy()));
            param.put("username", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        param.put("client", "1");
        // The "password" field carries the MD5 of the entered verification code.
        param.put("password", MD5Calculator.calculateMD5(vc));
        param.put("mobile_category", URLEncoder.encode(Utils.inquireDevicesType()));
        param.put("uid", Utils.getUID());
        param.put("auth_key", "1000005");
        param.put("v", Utils.getVersionName(this));
        param.put("sv", Build.VERSION.RELEASE);
        // The same UUID is sent as both nonce and uuid, and the signature below repeats
        // Utils.getUUID so that it matches auth_nonce.
        param.put("auth_nonce", Utils.getUUID(this));
        param.put("uuid", Utils.getUUID(this));
        // Seconds since the epoch, cut down by integer division; for example 12345678 ms becomes
        // "12345".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        param.put("auth_timestamp", timestamp);
        StringBuilder sb_sign = new StringBuilder();
        // Signed from the literal key, the UUID, the timestamp and Const.AUTH_SECRET, which is a
        // different secret from the one sendCode uses.
        String sing_format = "1000005" + Utils.getUUID(this) + param.get("auth_timestamp") + Const.AUTH_SECRET;
        param.put("auth_signature", MD5Calculator.calculateMD5(sb_sign.append(sing_format).toString()));

        // "sharp" is included only when the send-code reply asked for a merge and the user has
        // reached this point, which needs confirmation in the dialog.
        if (sharp == 1) {
            param.put("sharp", "1");
        }

        if (type.equals("mobile")) {
            param.put("type", "0");
        } else {
            param.put("type", "1");
        }

        OkHttpUtils.get().params(param).url(url).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                Log.w(TAG, "bond and set password error", e);
                if (type.equals("mobile")) {
                    KToast.show(mContext, "绑定手机号异常, 网络连接失败");
                } else {
                    KToast.show(mContext, "绑定邮箱异常, 网络连接失败");
                }
            }

            @Override
            public void onResponse(String json) {
                Log.d(TAG, "bond and set password response:" + json);
                if (Utils.isNull(json)) {
                    KToast.show(mContext, "发送验证码失败, 网络请求失败.");
                    return;
                }

                try {
                    JSONObject jb = new JSONObject(json);

                    // Success here needs a "code" key to be present and "error_code" to equal "0";
                    // these are different fields from the ones sendCode checks.
                    if (jb.has("code") && jb.optString("error_code").equals("0")) {
                        if (type.equals("mobile")) {
                            KToast.show(mContext, "绑定手机号成功");
                            // The "hasmobile" flag is stored only after a phone number is bound.
                            Utils.saveString(mContext, "hasmobile", "1");
                        } else {
                            KToast.show(mContext, "绑定邮箱成功");
                        }

                        // Waits 600 ms on mHandler, then hides the soft keyboard if the window has
                        // a decor view and closes the screen. Any exception while hiding the
                        // keyboard is printed, and finish still runs.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    View v = getWindow().peekDecorView();
                                    if (null != v) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                finish();

                            }
                        }, 600);
                    } else {
                        String errorTip = jb.optString("error");
                        if (type.equals("mobile")) {
                            KToast.show(mContext, "绑定手机号失败." + errorTip);
                        } else {
                            KToast.show(mContext, "绑定邮箱失败." + errorTip);
                        }
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "JSONException", e);
                    if (type.equals("mobile")) {
                        KToast.show(mContext, "绑定手机号错误" + e.getMessage());
                    } else {
                        KToast.show(mContext, "绑定邮箱错误" + e.getMessage());
                    }

                }

            }

        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after an edit to either field. The submit button is enabled only when both values pass
     * the Utils.isNull2 check.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String mobile = bondAccountActivityLayoutBinding.tvTelephone.getText().toString();
        String vc = bondAccountActivityLayoutBinding.tvVc.getText().toString();
        if (!Utils.isNull2(mobile) && !Utils.isNull2(vc)) {
            bondAccountActivityLayoutBinding.btnLogin.setEnabled(true);
        } else {
            bondAccountActivityLayoutBinding.btnLogin.setEnabled(false);
        }

        if (!Utils.isNull2(mobile)) {
            // While a countdown tick is pending, the button stays disabled even though the number
            // is filled, so typing cannot cut the countdown short.
            bondAccountActivityLayoutBinding.tvGetVc.setEnabled(!mHandler.hasMessages(SEND_CODE_TICK));
            bondAccountActivityLayoutBinding.tvGetVc.setClickable(true);
            bondAccountActivityLayoutBinding.tvGetVc.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_11));
        } else {
            bondAccountActivityLayoutBinding.tvGetVc.setEnabled(false);
            bondAccountActivityLayoutBinding.tvGetVc.setClickable(false);
            bondAccountActivityLayoutBinding.tvGetVc.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_11, 125));
        }

    }

    /**
     * Left empty, so the call in onResume does nothing for this screen.
     */
    @Override
    protected void checkResumePermission() {

    }

    @Override
    protected void onResume() {
        checkResumePermission();
        super.onResume();
    }

}

/*
 * Screen where the user enters a phone number or an email address plus a verification code, and
 * then submits both through AccountManagementViewModel.bindEmailPhone. The int extra "type"
 * selects the layout, title, prompts and result toasts: 0 and 2 use the mobile layout, and every
 * other value uses the mail layout. Tapping the send button starts a countdown thread, which posts
 * ticks to accountHandler, and also fires a signed GET request for a code. The submit outcome
 * comes back through LiveData observers registered in registObserve. The field time is shared by
 * the countdown thread and the HTTP callbacks, which set it to 0 to end the countdown early.
 */
package com.velberia.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.account.AccountManagementViewModel;
import com.velberia.account.AccountUtils;
import com.velberia.account.bean.BindThirdLoginBean;
import com.velberia.account.bean.MergedUserBindInfoListBean;
import com.velberia.account.listener.BindDialogListener;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityChangeMailBinding;
import com.velberia.databinding.ActivityChangeMobileBinding;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 修改手机号
 */
public class ChangeMobileActivity extends BaseActivity {
    /**
     * 0修改手机号 1修改邮箱
     **/
    private int type;
    private EditText etMobile;
    private EditText etNum;
    private Button btnSendNum;
    private Button btnSubmit;
    private TitleBar titleBar;
    /**
     * Counting thread from the latest goCountdown call; its run method reads this field back to
     * check for interruption.
     */
    private Thread countDownThread;

    /**
     * Runs on the main thread; every message with what 88 carries the remaining seconds as an
     * Integer in obj.
     */
    private Handler accountHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 88) {

                // A positive count keeps the button disabled and shows the seconds left; a count
                // of 0 or below re-enables it with its normal label.
                if (Integer.valueOf((Integer) msg.obj) > 0) {

                    btnSendNum.setEnabled(false);
                    btnSendNum.setTextColor(getResources().getColor(R.color.color_6));
                    btnSendNum.setText(msg.obj + "秒后重试");

                } else {
                    btnSendNum.setTextColor(getResources().getColor(R.color.color_11));

                    btnSendNum.setEnabled(true);
                    btnSendNum.setText(getResources().getString(R.string.verification_code_text));
                }
            }
            super.handleMessage(msg);
        }

    };
	/**
	 * Seconds left in the countdown; goCountdown decrements it from 60 down to -1 and then resets
	 * it to 60 for the next run.
	 */
	private int time = 60;
    private AccountManagementViewModel mAccountManagementViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no "type" extra this falls back to 0, the mobile change case.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0 || type == 2) {
            ActivityChangeMobileBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_change_mobile, null, false);
            setContentView(binding.getRoot());
        } else {
            ActivityChangeMailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_change_mail, null, false);
            setContentView(binding.getRoot());
        }
        // Both layouts must expose these ids; a missing one leaves a null view, and
        // setOnClickListener then fails.
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etNum = (EditText) findViewById(R.id.et_num);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener((View.OnClickListener) view -> {
            if (!validateData()) {
                return;
            }
            changeMobile();
        });

        btnSendNum = (Button) findViewById(R.id.btn_send_num);
        // Only emptiness is checked here; the button is disabled at once so that taps before the
        // first handler tick cannot start a second countdown.
        btnSendNum.setOnClickListener((View.OnClickListener) view -> {
            if (TextUtils.isEmpty(etMobile.getText().toString())) {
                if (type == 0 || type == 2) {
                    KToast.show(this, R.string.please_input_mobile);
                } else {
                    KToast.show(this, R.string.please_input_mail);
                }
                return;
            }
            sendValidate();
            btnSendNum.setEnabled(false);
        });

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Overrides Activity.setTitle(int), so the value is read as the screen type rather than as
        // a string resource id.
        setTitle(type);
        if (type == 2) {
            // getExtras cannot be null here, because type 2 can only have come from an extra.
            if (getIntent().getExtras().getBoolean("showtips", false)) {
                TextView tv = (TextView) findViewById(R.id.usertip);
                tv.setVisibility(View.VISIBLE);
                String tip = getIntent().getExtras().getString("tip", "");
                // When Utils.isNull2 treats the tip as absent, the layout's own tip text stays.
                if (!Utils.isNull2(tip)) {
                    tv.setText(tip);
                }
                // Adds a right-hand title bar button that opens MessageDetailActivity on
                // Const.RULD_URL.
                View view = new ButtonBuilder(this).setText(getString(R.string.accout_rule), ThemeUtil.getThemeColor(this, R.color.color_6)).build();
                view.setId(R.id.common_title_bar_right_button);
                titleBar.addOperaView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
                        intent.putExtra("url", Const.RULD_URL);
                        startActivity(intent);
                    }
                });
            }

        }
        // The view model is scoped to this activity, so its LiveData survives configuration
        // changes.
        mAccountManagementViewModel = ViewModelProviders.of(this).get(AccountManagementViewModel.class);
        registObserve();
    }

    private void registObserve() {
        // Each observer dismisses the progress dialog first, because changeMobile and the merge
        // confirmation show one before waiting for a result.
        mAccountManagementViewModel.getBindThirdLoginBeanMutableLiveData().observe(this, new Observer<BindThirdLoginBean>() {
            @Override
            public void onChanged(BindThirdLoginBean bindThirdLoginBean) {
                dismissProgressDialog();
                if (bindThirdLoginBean == null) {
                    showErrorTips(false);
                    return;
                }
                // logcombine 1 starts the merge flow, -1 shows the fail dialog, -2 shows the
                // server message or a generic failure, and any other value counts as success.
                if (bindThirdLoginBean.getLogcombine() == 1) {
                    // When bind info must be shown first, it is fetched and the flow continues in
                    // the MergedUserBindInfoListBean observer; otherwise the confirmation dialog
                    // opens directly.
                    if (bindThirdLoginBean.isNeedShowBindInfo()) {
                        mAccountManagementViewModel.mergedUserBindInfo(bindThirdLoginBean);
                    } else {
                        showBindTipsDialog(bindThirdLoginBean);
                    }
                } else if (bindThirdLoginBean.getLogcombine() == -1) {
                    showBindFailDialog(bindThirdLoginBean);
                } else if(bindThirdLoginBean.getLogcombine() == -2) {
                    if (Utils.isNull(bindThirdLoginBean.getMessage())) {
                        showErrorTips(false);
                    } else {
                        KToast.show(getApplicationContext(), bindThirdLoginBean.getMessage());
                    }
                } else {
                    showErrorTips(true);
                    // RESULT_OK tells the caller that the binding went through.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        mAccountManagementViewModel.getAccountManagementBindMutableLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bindSuccess) {
                dismissProgressDialog();
                if (bindSuccess) {
                    showErrorTips(true);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showErrorTips(false);
                }
            }
        });
        // Receives the result of mergedUserBindInfo; a null bean means the fetch failed, and the
        // user is asked to retry.
        mAccountManagementViewModel.getMergedUserBindInfoListBeanMutableLiveData().observe(this, new Observer<MergedUserBindInfoListBean>() {
            @Override
            public void onChanged(MergedUserBindInfoListBean mergedUserBindInfoListBean) {
                dismissProgressDialog();
                if (mergedUserBindInfoListBean == null) {
                    KToast.show(getApplicationContext(), "获取绑定信息失败，请重试");
                    return;
                }
                showMergedUserBindInfoDialog(mergedUserBindInfoListBean);
            }
        });

    }

    /**
     * Confirming leads into the same confirmation dialog as the direct path, using the
     * BindThirdLoginBean carried inside the list bean.
     */
    private void showMergedUserBindInfoDialog(MergedUserBindInfoListBean mergedUserBindInfoListBean) {
        AccountUtils.showMergedUserBindInfoDialog(this, mergedUserBindInfoListBean, new BindDialogListener() {
            @Override
            public void onEnterClick(View view) {
                showBindTipsDialog(mergedUserBindInfoListBean.getBindThirdLoginBean());
            }

            @Override
            public void onCancelClick(View view) {
                KToast.show(getApplicationContext(), "取消绑定");
            }
        });
    }

    /**
     * Only the confirm button calls mergeData; cancel just shows a toast, and nothing is sent.
     */
    private void showBindTipsDialog(BindThirdLoginBean bindThirdLoginBean) {
        AccountUtils.showBindTipsDialog(this, new BindDialogListener() {
            @Override
            public void onEnterClick(View view) {
                showProgressDialog(false);
                mAccountManagementViewModel.mergeData(bindThirdLoginBean);
            }

            @Override
            public void onCancelClick(View view) {
                KToast.show(getApplicationContext(), "取消绑定");
            }
        });
    }

    @Override
    public void setTitle(int type) {
        switch (type) {
            case 0:
                titleBar.setTitle(this, "手机号更换");
                break;
            case 1:
                titleBar.setTitle(this, "请输入更换后的邮箱");
                break;
            case 2:
                titleBar.setTitle(this, "请输入需要绑定的手机号码");
                break;
            case 3:
                titleBar.setTitle(this, "请输入需要绑定的邮箱");
                break;

            default:
                break;
        }
    }

    /**
     * Checks only that both fields are non-empty; it does not validate the format of the phone
     * number or email.
     */
    private boolean validateData() {
        String mobile = etMobile.getText().toString();
        String num = etNum.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            if (type == 0 || type == 2) {
                KToast.show(this, R.string.please_input_mobile);
            } else {
                KToast.show(this, R.string.please_input_mail);
            }
            return false;
        }
        if (TextUtils.isEmpty(num)) {
            KToast.show(this, R.string.please_input_verification_code);
            return false;
        }
        return true;
    }

    /**
     * The countdown starts before the request, so every failure path below sets time to 0, which
     * ends it at the next tick and re-enables the button.
     */
    private void sendValidate() {
        showProgressDialog(false);
        goCountdown();
        String mobile = etMobile.getText().toString();
        String url = UrlConst.MY_URL + "/index.php";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "sso");
        params.put("m", "get_sms_code");
        try {
            // The number is encrypted with the privacy key and then URL-encoded; if either step
            // throws, the mobile parameter is left out and the request is still sent.
            params.put("mobile", URLEncoder.encode(BaseUtils.enEncrypt(mobile, Crypto.getKeyForPrivacy())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("client", "1");
        params.put("mobile_category", URLEncoder.encode(Utils.inquireDevicesType()));
        params.put("uid", Utils.getUID());
        params.put("combine_note", "1");
        params.put("auth_key", "1000005");
        params.put("v", Utils.getVersionName(this));
        params.put("ck", Utils.getCk());
        params.put("sv", Build.VERSION.RELEASE);
        params.put("auth_nonce", Utils.getUUID(this));
        // The timestamp is in whole seconds, so 12345678 ms becomes "12345".
        params.put("auth_timestamp", "" + (System.currentTimeMillis() / 1000));
        // The signature is the MD5 of auth_key, nonce, timestamp and Const.AUTH_SECRET,
        // concatenated in that order. Utils.getUUID is called again here, so it must return the
        // same value as the auth_nonce parameter for the signature to match.
        params.put("auth_signature", MD5Calculator.calculateMD5("1000005" + Utils.getUUID(this) + params.get("auth_timestamp") + Const.AUTH_SECRET));
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {

            public void onError(Call call, Exception e, int id) {
                KToast.show(ChangeMobileActivity.this, R.string.send_verification_code_fail);
                dismissProgressDialog();
                time = 0;
            }

            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Only an errno of exactly "0#1" counts as success; any other value shows the
                    // server's error text and stops the countdown.
                    if ("0#1".equals(jsonObj.optString("errno"))) {
                        KToast.show(ChangeMobileActivity.this, R.string.send_verification_code_success);
                    } else {
                        KToast.show(ChangeMobileActivity.this, jsonObj.optString("error"));
                        time = 0;
                    }
                    dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(ChangeMobileActivity.this, R.string.send_verification_code_fail);
                    dismissProgressDialog();
                    time = 0;
                }

            }

        });
    }

    /**
     * The type is passed on so the view model can choose the operation; the outcome arrives
     * through the observers registered in registObserve.
     */
    private void changeMobile() {
        showProgressDialog(false);
        String mobile = etMobile.getText().toString();
        String num = etNum.getText().toString();
        mAccountManagementViewModel.bindEmailPhone(type, mobile, num);
    }

    /**
     * Despite its name, this shows both success and failure toasts, choosing the string pair by
     * type. An unknown type shows an empty toast.
     */
    private void showErrorTips(boolean success) {
        String tips = "";
        switch (type) {
            case 0:
                tips = getString(success ? R.string.change_mobile_success_new : R.string.change_mobile_fail_new);
                break;
            case 1:
                tips = getString(success ? R.string.change_mail_success : R.string.change_mail_fail);
                break;
            case 2:
                tips = getString(success ? R.string.bind_mobile_success : R.string.bind_mobile_fail);
                // A successful type 2 binding also stores "hasmobile" as "1" in local storage.
                if (success) {
                    Utils.saveString(this, "hasmobile", "1");
                }
                break;
            case 3:
                tips = getString(success ? R.string.bind_mail_success : R.string.bind_mail_fail);
                break;

            default:
                break;
        }
        KToast.show(getApplicationContext(), tips);
    }

    /**
     * Starting from 60, the loop posts 60, 59, down to 0 (61 ticks, one second apart), and then
     * exits when time reaches -1. If a callback sets time to 0 mid-run, the next tick posts 0,
     * which re-enables the button, and the loop ends.
     */
    private void goCountdown() {
        countDownThread = new Thread() {
            public void run() {
                while (time >= 0) {
                    accountHandler.obtainMessage(88, time).sendToTarget();
                    time--;
                    try {
                        if (!countDownThread.isInterrupted()) {
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                // Resetting time to 60 lets the next send start a full countdown.
                if (time < 0) {
                    countDownThread.interrupt();
                    time = 60;
                }

            }

        };
        countDownThread.start();
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so they do not update the button after the activity is
        // destroyed.
        if (accountHandler != null) {
            accountHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Both buttons do nothing; the dialog only shows the server's message.
     */
    private void showBindFailDialog(BindThirdLoginBean data) {
        AccountUtils.showBindFailDialog(this, data.getMessage(), new BindDialogListener() {
            @Override
            public void onEnterClick(View view) {

            }

            @Override
            public void onCancelClick(View view) {

            }
        });
    }
}

/*
 * Lets the user set a new password: two fields are kept in step so submit is enabled only while
 * both hold text, a click runs validateDate, and only if it passes does changePassword send the
 * MD5 of the password with signed query parameters. A progress dialog is shown before the request
 * and dismissed on every outcome, and the result is reported by toast, closing the screen on
 * success.
 */
package com.velberia.activitys;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityChangePasswordBinding;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity{
    private EditText etPassword;
    private EditText etConfirmPassword;
    private View btnSubmit;
	private ActivityChangePasswordBinding binding;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        etPassword = (EditText) findViewById(R.id.et_password);
        // Each watcher tests its own new text together with the other field's current text, so
        // clearing either field disables submit again.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(etConfirmPassword.getText().toString())) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        });
        etConfirmPassword = (EditText) findViewById(R.id.et_password_confirm);
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(etPassword.getText().toString())) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        });
        btnSubmit = findViewById(R.id.btn_submit);
        // Both fields are hidden from the soft keyboard before validation, and the request is sent
        // only when every check passes.
        btnSubmit.setOnClickListener((View.OnClickListener)view -> {
            ControlSoftInput.hideSoftInput(this, etConfirmPassword);
            ControlSoftInput.hideSoftInput(this, etPassword);
            if (validateDate()) {
                changePassword();
            }
        });
	}

    /**
     * 密码规则仅限8~16位，至少包含一个字母和至少一个数字
     */
    private boolean validateDate() {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears,
        // e.g. an empty confirm field reports that before any mismatch.
        String str1 = etPassword.getText().toString();
        String str2 = etConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(str1)) {
            KToast.show(this, R.string.please_input_password);
            return false;
        }
        if (TextUtils.isEmpty(str2)) {
            KToast.show(this, R.string.please_input_confirm_password);
            return false;
        }
        // Only the first field's text is measured and matched below, which is enough because both
        // texts are equal past this check.
        if (!str1.equals(str2)) {
            KToast.show(this, R.string.password_confirm_validate_fail);
            return false;
        }
        if (str1.length() < 8 || str1.length() > 16) {
            KToast.show(this, R.string.password_length_validate_fail);
            return false;
        }
        // With length already limited to 8–16, the lookaheads in effect require at least one digit
        // and one ASCII letter: "abcd1234" passes, while "abcdefgh" fails the digit lookahead.
        String regex = "^.*(?=.{8,16})(?=.*\\d+)(?=.*[A-Za-z]+).*$";
        if (!str1.matches(regex)) {
            KToast.show(this, R.string.password_format_validate_fail);
            return false;
        }
        return true;
    }

    /**
     * Sends the request and handles both callbacks; every path ends in dismissProgressDialog, so
     * the dialog opened here never stays up.
     */
    private void changePassword() {
        showProgressDialog();
        String newPassword32 = MD5Calculator.calculateMD5(etPassword.getText().toString());
        String url = UrlConst.MY_URL + "/index.php";
        // LinkedHashMap keeps insertion order when iterated.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "sso");
        params.put("m", "setuserpwd");
        params.put("uid", Utils.getUID());
        params.put("auth_key", "1000005");
        params.put("v", Utils.getVersionName(this));
        params.put("sv", Build.VERSION.RELEASE);
        params.put("auth_nonce", Utils.getUUID(this));
        params.put("ck", Utils.getCk());
        // Seconds since the epoch, e.g. 1700000000123 ms divided by 1000 gives 1700000000.
        params.put("auth_timestamp", "" + (System.currentTimeMillis() / 1000));
        // The signature is the MD5 of the literal key, the getUUID result, the timestamp and
        // Const.AUTH_SECRET concatenated; the timestamp is read back from the map so it matches
        // the value sent.
        params.put("auth_signature", MD5Calculator.calculateMD5("1000005" + Utils.getUUID(this) + params.get("auth_timestamp") + Const.AUTH_SECRET));
        // The password goes in the form body of a POST, as bindEmailPhone sends it, not in the url.
        OkHttpUtils.post().url(Utils.buildGetUrl(url, params)).addParams("password", newPassword32).build().execute(new StringCallback() {

            // A transport failure shows the generic failure message without any error code.
            public void onError(Call call, Exception e, int id) {
                KToast.show(ChangePasswordActivity.this, R.string.password_change_fail);
                dismissProgressDialog();
            }

            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // getInt throws JSONException when "error_code" is missing or not numeric,
                    // which falls into the catch below.
                    int errorCode = jsonObj.getInt("error_code");
                    if (errorCode == 0) {
                        KToast.show(ChangePasswordActivity.this, R.string.password_change_success);
                        finish();
                    } else {
                        // A nonzero code is appended after a space, e.g. code 3 shows the failure
                        // text followed by " 3", and the screen stays open so the user can retry.
                        KToast.show(ChangePasswordActivity.this, getString(R.string.password_change_fail) + " " + errorCode);
                    }
                    dismissProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    KToast.show(ChangePasswordActivity.this, R.string.password_change_fail);
                    dismissProgressDialog();
                }


            }

        });
    }
}

package com.velberia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.account.LogoutAccountDialog;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Permanently deletes the signed-in account after a second confirmation, then signs out locally
 * and tells the other screens through the local "logout" broadcast.
 */
public class LogoutAccoutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView notice = new TextView(this);
        notice.setText("注销账号后，账号下的学习记录、生词本、会员权益等所有数据将被永久删除且无法恢复。");
        root.addView(notice);

        TextView button = new TextView(this);
        button.setText("申请注销");
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> {
            // Checked before the confirmation dialog, so a signed-out user never reaches the
            // delete request.
            if (!BaseUtils.isLogin(this)) {
                KToast.show(this, "请先登录");
                return;
            }
            new LogoutAccountDialog(view -> deleteAccount()).show(getSupportFragmentManager());
        });
        root.addView(button);
        setContentView(root);
    }

    private void deleteAccount() {
        String authKey = "1000005";
        // Seconds, not milliseconds: 1234567 ms becomes "1234".
        String authTimeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String authNonce = Utils.getUUID(KApp.getApplication());
        // Signed over key, nonce, timestamp and secret joined in that order; the first three also
        // go in the query.
        String signature = MD5Calculator.calculateMD5(authKey + authNonce
                + authTimeStamp + Const.AUTH_SECRET);
        String url = UrlConst.MY_URL + "/index.php?c=sacc&m=cancelAccount"
                + "&auth_key=" + authKey + "&auth_signature=" + signature
                + "&auth_timestamp=" + authTimeStamp + "&auth_nonce=" + authNonce
                + "&ck=" + Utils.getCk();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", Utils.getUID());
        // Every callback path dismisses this dialog before doing anything else.
        showProgressDialog();
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissProgressDialog();
                        KToast.show(LogoutAccoutActivity.this, "注销失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only code 0 counts as deleted; a missing code reads as -1 and shows
                            // the server's message or the default.
                            if (json.optInt("code", -1) == 0) {
                                signOut();
                                KToast.show(LogoutAccoutActivity.this, "账号已注销");
                                finish();
                                return;
                            }
                            KToast.show(LogoutAccoutActivity.this, json.optString("message", "注销失败"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            KToast.show(LogoutAccoutActivity.this, "注销失败");
                        }
                    }
                });
    }

    /**
     * Removes the stored sign-in keys, then broadcasts "logout"; the removals come before the
     * broadcast.
     */
    private void signOut() {
        Utils.removeString(this, "v6_name");
        Utils.removeString(this, "v6_psw");
        Utils.removeString(this, "email");
        Utils.removeString(this, "uid");
        Utils.removeString(this, "avatar");
        Utils.removeString(this, "ck");
        sendLocalBroadcast(new Intent("logout"));
    }
}

/*
 * Reminder settings screen with a word-notification switch, a global push switch and a
 * daily-sentence subscription switch. The tick switch saves its state locally and calls
 * SettingFragment.submitTikNotification; the push switch posts the change to the server and
 * animates the tick row open or closed. The daily switch requires login, then either shows a copy
 * row built from the token that getDailyNotifiStatus fetches, or calls the close endpoint to turn
 * the subscription off. The token field is shared between the status request, the copy row text
 * and the copy button.
 */
package com.velberia.setting;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.ExpandRlEncapsulation;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.RemindLayoutBinding;
import com.velberia.douci.activities.TickWordMainActivity;
import com.velberia.fragment.SettingFragment;
import com.velberia.util.Utils;
import com.velberia.util.file.ClipBoardUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class RemindActivity extends BaseActivity {

    private RemindLayoutBinding remindLayoutBinding;
    /**
     * Measured height of the tick row, taken once after first layout; the push animation opens the
     * row back to this height.
     */
    private int heigth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remindLayoutBinding = DataBindingUtil.setContentView(this, R.layout.remind_layout);
        // Stored as an integer flag: 1 means on, any other value off.
        remindLayoutBinding.tickSwitch.setChecked(Utils.getInteger(mContext, "key_need_tik_notification", 0) == 1);
        remindLayoutBinding.tickSwitch.setOnCheckedChangeListener((view, isOpenNotificCation) -> {
            if (isOpenNotificCation) {
                // The permission dialog is only a prompt; the setting is submitted and saved as on
                // whatever the user does there.
                if (!Utils.checkNotificationPermission()) {
                    TickWordMainActivity.showNotificationPermissionDialog(mContext, "不用了", null);
                }
                SettingFragment.submitTikNotification(true);
                Utils.saveInteger("key_need_tik_notification", 1);
            } else {
                SettingFragment.submitTikNotification(false);
                Utils.saveInteger("key_need_tik_notification", 0);
            }
        });
        boolean isPush = Utils.getInteger(mContext, "key_global_is_allow_push", 0) == 1;
        remindLayoutBinding.messageSwitch.setChecked(isPush);
        // Wraps the tick row so ObjectAnimator can drive its height through a height property.
        ExpandRlEncapsulation otateViewWrapper = new ExpandRlEncapsulation(remindLayoutBinding.tickSwitch);
        // Posted so the measurement runs after the view is attached; if push is off, the row is
        // collapsed to zero only after its natural height is recorded.
        remindLayoutBinding.tickSwitch.post(new Runnable() {
            @Override
            public void run() {
                if (heigth == 0) {
                    remindLayoutBinding.tickSwitch.measure(0, 0);
                    heigth = remindLayoutBinding.tickSwitch.getMeasuredHeight();
                    if (!isPush) otateViewWrapper.setHeight(0);
                }
            }
        });
        remindLayoutBinding.messageSwitch.setOnCheckedChangeListener((view, isOpenPush) -> {
            if (isOpenPush) {
                // The row animates at once; the push flag is saved only when the server accepts
                // the change.
                submitGlobalPush(true);
                ObjectAnimator animator = ObjectAnimator.ofInt(otateViewWrapper, "height", 0, heigth);
                animator.setDuration(200).start();
            } else {
                submitGlobalPush(false);
                // With a single end value the animator starts from the height the wrapper
                // currently reports and closes the row to 0.
                ObjectAnimator animator = ObjectAnimator.ofInt(otateViewWrapper, "height", 0);
                animator.setDuration(200).start();
            }
        });

        // The checkbox itself takes no clicks, so every tap goes through the row's listener below,
        // which sets the checked state by hand.
        remindLayoutBinding.dailyWxSwitch.getCheckBoxView().setClickable(false);

        remindLayoutBinding.dailyWxSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to Login and the switch is forced back off.
                if (!BaseUtils.isLogin(getApplicationContext())) {
                    startActivity(new Intent(RemindActivity.this, Login.class));
                    remindLayoutBinding.dailyWxSwitch.setChecked(false);
                    return;
                }
                remindLayoutBinding.dailyWxSwitch.setChecked(!remindLayoutBinding.dailyWxSwitch.getCheckBoxView().isChecked());
                if (remindLayoutBinding.dailyWxSwitch.getCheckBoxView().isChecked()) {
                    // Without a cached token the status is fetched first, and that response
                    // decides whether the copy row shows.
                    if (Utils.isNull2(token)) {
                        getDailyNotifiStatus();
                    } else {
                        showCopyLL(true);
                    }
                } else {
                    closeDailyNotifi();
                }
            }
        });
        remindLayoutBinding.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipBoardUtils.copyText2ClipBoard(mContext, "TAG", token);
                KToast.show(mContext, R.string.daily_already_copy_to_clipboard);
            }
        });
    }

    /**
     * Subscription token from the status response; stays null until a status call returns code 0
     * with data.
     */
    private String token;

    @Override
    protected void onResume() {
        super.onResume();
        // Status is refreshed on every resume, including the return from Login; offline or
        // logged-out users see the switch off with no copy row.
        if (Utils.isNetConnect(this) && BaseUtils.isLogin(this)) {
            getDailyNotifiStatus();
        } else {
            showContant();
        }
    }

    private void showContant() {
        // Resets to the unsubscribed look; getDailyNotifiStatus calls this first and then applies
        // the server state on top.
        remindLayoutBinding.contantLl.setVisibility(View.VISIBLE);
        remindLayoutBinding.dailyWxSwitch.setChecked(false);
        remindLayoutBinding.rlCopy.setVisibility(View.GONE);
    }

    /**
     * Keeps the switch and the copy row in step: both on with the token in the text, or switch off
     * and row hidden.
     */
    private void showCopyLL(boolean isShow) {
        remindLayoutBinding.dailyWxSwitch.setChecked(isShow);
        if (isShow) {
            remindLayoutBinding.rlCopy.setVisibility(View.VISIBLE);
            remindLayoutBinding.tvCopyContant.setText("复制以下字符串" + token + "发送到「金山词霸」公众号");
        } else {
            remindLayoutBinding.rlCopy.setVisibility(View.GONE);
        }
    }

    private void closeDailyNotifi() {
        showProgressDialog(false);
        // The signature is computed over the common params and the URL, then added to the same map
        // so it is sent along with them.
        StringBuilder mURL = new StringBuilder(UrlConst.DAILY_LIST_URL + "/api/sentence-config/close");
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        String sign = Utils.getSignatureWithPath(params, mURL.toString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        OkHttpUtils.get().url(mURL.toString())
                .params(params)
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                KToast.show(mContext, "设置失败，请重试");
                // On any failure the switch is put back on, since the subscription is taken to be
                // still active.
                showCopyLL(true);
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code defaults to -1 and counts as failure; only 0 turns the copy
                    // row off.
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        showCopyLL(false);
                    } else {
                        KToast.show(mContext, "设置失败，请重试");
                        showCopyLL(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(mContext, "设置失败，请重试");
                    showCopyLL(true);
                }
            }
        });
    }

    private void getDailyNotifiStatus() {
        showProgressDialog(false);
        StringBuilder mURL = new StringBuilder(UrlConst.DAILY_LIST_URL + "/api/sentence-config/status");
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        String sign = Utils.getSignatureWithPath(params, mURL.toString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        OkHttpUtils.get().url(mURL.toString())
                .params(params)
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                showContant();
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                // Reset first, so an error code or a parse failure leaves the switch off.
                showContant();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // With code 0 but no data object this throws, and the catch below leaves
                        // the reset state in place.
                        token = data.optString("token");
                        boolean status = data.optBoolean("status");
                        if (status) {
                            showCopyLL(true);
                        } else {
                            showCopyLL(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void submitGlobalPush(boolean isOpenPush) {
        // The signature is the MD5 of key, uuid, timestamp and secret joined in that order, with
        // the time in whole seconds; for example 12345678 ms becomes 12345. The server has to
        // rebuild the same string, so neither the order nor the unit can change.
        StringBuffer sb = new StringBuffer();
        String secretKey = Const.AUTH_SECRET;
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        String uuid = Utils.getUUID(mContext);
        String smk_key = "YOUR_AUTH_KEY";
        String stringBuffer = smk_key + uuid + time + secretKey;
        String signature = MD5Calculator.calculateMD5(stringBuffer);
        // Every value, including the uuid reused as the nonce, is carried in the query string of
        // the POST URL.
        sb.append(UrlConst.MY_URL + "?c=sso&auth_key=")
                .append(smk_key).append("&auth_signature=")
                .append(signature).append("&auth_timestamp=")
                .append(time).append("&auth_nonce=")
                .append(uuid).append("&m=").append("setGetuiSwitch").append("&client=1")
                .append("&uid=").append(Utils.getUID(mContext)).append("&uuid=").append(uuid)
                .append("&getuiSwitch=").append(isOpenPush ? "1" : "0")
                .append("&ck=").append(Utils.getCk());
        OkHttpUtils.post().url(sb.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KToast.show(mContext, "设置失败，请重试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The local flag changes only on errno 0; optInt also reads a missing errno as
                    // 0.
                    if (jsonObject.optInt("errno") == 0) {
                        Utils.saveInteger("key_global_is_allow_push", isOpenPush ? 1 : 0);
                    } else {
                        KToast.show(mContext, "设置失败，请重试");
                    }
                } catch (Exception e) {
                    KToast.show(mContext, "设置失败，请重试");
                    e.printStackTrace();
                }
            }
        });
    }
}

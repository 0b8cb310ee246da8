/*
 * Shows the result of a purchase after checking it with the payment server. The check runs on
 * every onResume and shows a loading layer until the response returns. A successful reply may
 * store an encrypted VIP level locally. It then fills one of two layouts, chosen by is_bind. The
 * unbound layout shows an account name and a token, copies the token to the clipboard and offers
 * to open WeChat. The bound layout shows the course name, its expiry and a button that closes the
 * screen. Both layouts log statistics events when shown.
 */
package com.velberia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.course.CoursePlanStatisticsUtils;
import com.velberia.util.Utils;
import com.velberia.util.file.ClipBoardUtils;
import com.velberia.util.thirdparty.ThirdLaunchUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BuySuccessActivity extends BaseActivity {

    private View unBindView;
    private View bindedView;
    /**
     * Good id from the intent, kept so the statistics calls can report it.
     */
    private int bookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_success);
        setTitle("");
        unBindView = findViewById(R.id.no_bind_layout);
        bindedView = findViewById(R.id.binded_layout);
    }

    private void loadData() {
        startLoad();
        final LinkedHashMap<String, String> params = Utils.getCommonParams(this);
        // Missing extras fall back to id 0 and type -10000, and these are sent as is.
        bookId = getIntent().getIntExtra("id",0);
        params.put("good_type", getIntent().getIntExtra("type",-10000)+"");
        params.put("good_id", bookId + "");
        Utils.getUUID(this);
        int category = 11000001;
        String accessid = "1000001";
        // The signed string joins the category, the secret and several common parameters in a
        // fixed order. Any key missing from params is concatenated as the text "null".
        String all = category
                + Crypto.getOxfordDownloadSecret()
                + params.get("auth_nonce")
                + params.get("timestamp") + params.get("uuid")
                + params.get("uid") + params.get("good_id");
        params.put("signature", MD5Calculator.calculateMD5(all));
        // auth_key is added after the hash, so it is not part of the signed string.
        params.put("auth_key", accessid);
        OkHttpUtils.get().url(UrlConst.PAY2_URL + "/checkpay/payAfter").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                stopLoad();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without errno defaults to 1 and is treated as a failure, which
                    // leaves both layouts as they are.
                    int errno = object.optInt("errno", 1);
                    if (errno == 0) {
                        JSONObject message = object.getJSONObject("message");
                        //保存vip等级到本地
                        if (message.has("vip_stat")) {
                            // The VIP level is stored encrypted under the MD5 of "vip_level", not
                            // under the plain key name.
                            String keyMD5 = MD5Calculator.calculateMD5("vip_level");
                            String securityVipLevel = BaseUtils.enEncrypt(message.optString("vip_stat"), Crypto.getOxfordDescryptSecret());
                            Utils.saveString(BuySuccessActivity.this, keyMD5, securityVipLevel);
                        }
                        // A value of 0 means not yet bound, and any other value shows the bound
                        // layout. A missing is_bind throws, and the catch below only prints the
                        // error.
                        int isBind = message.getInt("is_bind");
                        if (isBind == 0) {
                            initUnBindLayout(message);
                        } else {
                            initBindLayout(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    stopLoad();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The purchase is rechecked each time the screen returns to the foreground, so the layout
        // can change from unbound to bound.
        loadData();
    }

    private void initUnBindLayout(JSONObject message) throws JSONException {
        // Event 100 logs that the unbound layout was shown. The button click below logs event 101
        // under the same name.
        CoursePlanStatisticsUtils.sendStat("buy","buy_wechat_show",100,String.valueOf(bookId),"");
        unBindView.setVisibility(View.VISIBLE);
        bindedView.setVisibility(View.INVISIBLE);
        String token = message.getString("token");
        String contactName = message.getString("contact_name");
        TextView publicAccount = (TextView) findViewById(R.id.tv_public_sign_name);
        publicAccount.setText(contactName);

        ((TextView) findViewById(R.id.tv_message_public_sign_token)).setText(getString(R.string.buy_success_message1, token));
        // The token is copied as soon as the layout is filled, with no user action needed.
        ClipBoardUtils.copyText2ClipBoard(BuySuccessActivity.this, "token", token);
        String ucenterTitle = message.getString("ucenter_title");
        TextView bottomMessage = (TextView) findViewById(R.id.tv_already_add);
        bottomMessage.setText(ucenterTitle);

        TextView goWeChat = findViewById((R.id.btn_go_wechat));
        goWeChat.setOnClickListener(v -> {
            ThirdLaunchUtils.startWxApp(BuySuccessActivity.this);
            CoursePlanStatisticsUtils.sendStat("buy","buy_wechat_show",101,String.valueOf(bookId),"");
        });

        int virtualHeight = Utils.getVirtualBarHeigh(this);
        // The tag ensures the margin shift happens only once, even though onResume reloads and
        // rebuilds this layout. For example, a 120 px navigation bar lowers topMargin by 120 / 2.4
        // = 50 px.
        if (virtualHeight > 0 && goWeChat.getTag() == null){
            goWeChat.setTag(Boolean.TRUE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) goWeChat.getLayoutParams();
            params.topMargin = (int)(params.topMargin - virtualHeight / 2.4f);
        }
    }

    private void initBindLayout(JSONObject message) throws JSONException {
        // Event 102 logs that the bound layout was shown.
        CoursePlanStatisticsUtils.sendStat("buy","buy_success_show",102,String.valueOf(bookId),"");
        unBindView.setVisibility(View.INVISIBLE);
        bindedView.setVisibility(View.VISIBLE);
        String ucenterTitle = message.getString("ucenter_title");
        TextView bottomMessage = (TextView) findViewById(R.id.tv_already_add);
        bottomMessage.setText(ucenterTitle);
        String subjectTitle = message.getString("subject_title");
        TextView myCourse = (TextView) findViewById(R.id.tv_my_course);
        myCourse.setText(subjectTitle);
        String subject = message.getString("subject");
        TextView infoTitle = (TextView) findViewById(R.id.info_title);
        infoTitle.setText(subject);
        String expire = message.getString("expire");
        TextView expireDate = (TextView) findViewById(R.id.expire_date);
        expireDate.setText(expire);
        Button go = (Button) findViewById(R.id.btn_go);
        go.setOnClickListener(v -> {
            // Adds one to a stored click counter before closing the screen.
            Utils.addIntegerTimes(getApplicationContext(), "buy_success_button_click", 1);
            finish();
        });
        String bottomMessageTxt = message.getString("bottom_text");
        TextView tvBottomMessage = (TextView) findViewById(R.id.tv_bottom_message);
        tvBottomMessage.setText(bottomMessageTxt);
    }

    private void startLoad() {
        (this.findViewById(R.id.loading_layout)).setVisibility(View.VISIBLE);
    }

    /**
     * GONE hides the loading layer and frees its space, unlike the INVISIBLE used when switching
     * between the two layouts.
     */
    private void stopLoad() {
        (this.findViewById(R.id.loading_layout)).setVisibility(View.GONE);
    }
}

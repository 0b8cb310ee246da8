/*
 * Shows a borderless tip dialog whose buttons each send one amount from PayManager.getTipValus()
 * to the pay server, then hand off to Utils.startPay. setTipInfo must run before any button is
 * tapped, because doTip reads tipId, tipUserId, tipType and mRefreshMain from the instance. doTip
 * signs a GET URL, posts the tip details, and reads the server's numeric "message" as the goods id
 * for payment. On success it copies the tip target and refresh flag into the public static fields
 * just before payment starts, and then closes the dialog.
 */
package com.velberia.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class TipDialogFragment extends DialogFragment {

    /**
     * The tipped comment id. When it is absent, doTip sends tipUserId as the content id instead.
     */
    private String tipId;
    private String tipUserId;
    /**
     * These three statics are written only in doTip's success path, so they hold the target of the
     * latest tip that reached payment and are not cleared afterwards.
     */
    public static String sTipCommentId;
    public static String sTipCommentUserId;
    private int tipType;
    public static boolean sRefreshMain;
    /**
     * Per-instance refresh flag, copied to sRefreshMain when payment starts.
     */
    private boolean mRefreshMain;
    private String iconUrl;
    private static final String TAG = "TipDialogFragment";

    public void setTipInfo(String tipId, String tipUserId, int tipType, boolean refreshMain, String iconUrl) {
        this.tipId = tipId;
        this.tipUserId = tipUserId;
        this.tipType = tipType;
        // tipType 19 always forces a refresh, whatever the caller passed; every other type keeps
        // the caller's value.
        mRefreshMain = (tipType == 19) ? true : refreshMain;
        this.iconUrl = iconUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs on every view creation, so a recreated dialog counts again under the key
        // "shang_show".
        Utils.addIntegerTimes(KApp.getApplication(), "shang_show", 1);

        View view;
        Window window = getDialog().getWindow();

        // 去掉dialog的边框
        view = inflater.inflate(R.layout.fragment_donate_dialog_layout, (ViewGroup) (window.findViewById(android.R.id.content)), false);
        // A colour of 0 is fully transparent ARGB, so only the inflated layout's own background is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));

        // Amounts are in yuan. The text guards and the click handlers check the array length, so
        // a button with no value does nothing when tapped.
        final float[] tipValus = PayManager.getInstance().getTipValus();
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView)view.findViewById(R.id.title_2)).setText(
                PayManager.getInstance().getTipTitleMessage());
        Button btn;
        btn = (Button) view.findViewById(R.id.donate_btn_1);
        // The float is concatenated directly, so 6f is labelled "6.0元" and sent to doTip as the
        // price "6.0".
        if (tipValus.length > 0) btn.setText(tipValus[0] + "元");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "btn1 clicked!");
                if (tipValus.length > 0) doTip(tipId, tipUserId, ""+tipValus[0]);
            }
        });
        btn = (Button) view.findViewById(R.id.donate_btn_2);
        // Button 2 uses index 2 and button 3 uses index 1, so each label matches its own tap. For
        // example, values {1, 5, 10} label the buttons 1.0元, 10.0元 and 5.0元.
        if (tipValus.length > 2) btn.setText(tipValus[2] + "元");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "btn2 clicked!");
                if (tipValus.length > 2) doTip(tipId, tipUserId, ""+tipValus[2]);
            }
        });
        btn = (Button) view.findViewById(R.id.donate_btn_3);
        if (tipValus.length > 1) btn.setText(tipValus[1] + "元");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "btn3 clicked!");
                if (tipValus.length > 1) doTip(tipId, tipUserId, ""+tipValus[1]);
            }
        });

        return view;
    }

    /**
     * 处理打赏
     * @param fTipId comment id
     * @param fTipUserId user id
     * @param price 价格，单位元
     */
    private void doTip(final String fTipId, final String fTipUserId, final String price) {

        try {
            String dest = Const.PAY_URL + "index.php";
            LinkedHashMap<String, String> baseParams = Utils.getCommonParams(KApp.getApplication());
            baseParams.put("c", "tip");
            baseParams.put("m", "send_tip");
            baseParams.put("auth_key", "1000001");
            // Yuan are converted to integer cents by truncating the float product, so "6.0"
            // becomes 600. A price that is not numeric throws here and is logged by the outer
            // catch, and no request is made.
            int priceCent = (int)(Float.parseFloat(price)*100);
            // The MD5 signature covers the client, auth_key, a secret from Crypto, nonce,
            // timestamp, uuid and uid, all taken from the common params. Those keys must therefore
            // already be in the map before this line, and the signature must be added before the
            // URL is built.
            baseParams.put("signature", MD5Calculator.calculateMD5(
                    baseParams.get("client")+ baseParams.get("auth_key") +
                            Crypto.getOxfordDownloadSecret()+
                            baseParams.get("auth_nonce")+
                            baseParams.get("timestamp")+
                            baseParams.get("uuid")+
                            baseParams.get("uid")));

            // The signed common params go in the query string, and the tip fields below go in the
            // POST body.
            final String fullPath = Utils.buildGetUrl(dest, baseParams);

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("content_type", "" + tipType);
            params.put("content_id", Utils.isNull2(fTipId)? fTipUserId : fTipId);
            params.put("content_uid", fTipUserId);
            params.put("price", "" + priceCent);
            // The display name falls back to the stored email when the nickname is empty.
            String nickName = Utils.getString(KApp.getApplication(), "nickname", "");
            if (Utils.isNull(nickName)) {
                nickName = Utils.getString(KApp.getApplication(), "email", "");
            }
            params.put("user_name", nickName);

            OkHttpUtils.post().url(fullPath).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On network failure the result is only logged, and the dialog stays open so
                    // the user can tap again.
                    Log.d(TAG, "send_tip_info  onError", e);
                }

                @Override
                public void onResponse(String result) {
                    Log.d(TAG, "send_tip_info  response:" + result);
                    if (Utils.isNull2(result)) {
                        Log.e(TAG, "result is null of send_tip_info");
                        return;
                    }
                    try {
                        JSONObject jb = new JSONObject(result);
                        // optInt returns 0 when "message" is missing or not numeric, and that
                        // goods id is then still passed on to payment.
                        int goodID = jb.optInt("message");
                        Log.d(TAG, "tip goodId:" + goodID);
                        sTipCommentId = fTipId;
                        sTipCommentUserId = fTipUserId;
                        sRefreshMain = mRefreshMain;

                        Utils.startPay(getActivity(), "词霸打赏", "词霸打赏",
                                price, price, goodID+"", "",
                                12);

                        // The dialog is dismissed only after startPay returns; a parse or
                        // payment-start exception skips this and leaves it open.
                        dismiss();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception when get_tip", e);
                    }
                }
            });
        } catch (Throwable t) {
            Log.e(TAG, "Throwable", t);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}

/*
 * Shows post-payment contact details fetched from the server, or a retry/settings panel when the
 * request fails. onCreateView builds the views, then requestData sends a signed GET to
 * Const.URL_VIP_MESSAGE with the purchased good's id and type. A successful response stores the
 * VIP status, fills the contact name, number and copy button, and shows or hides a coin-reward
 * row. On error, showViewForGetConentFailed swaps in the network panel; its button and onResume
 * both call requestData again. onClick copies the contact number and may open a chat app.
 */
package com.velberia.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.FCActivity;
import com.velberia.GoldMallActivity;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class PayResultFragment extends BaseFragment implements View.OnClickListener {

    private StrokeTextView copyText;
    private TextView contactName;
    private TextView contactNum;
    private RelativeLayout yd_alert_network;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private LinearLayout contantLL;
    /**
     * Created along with the fragment object, so posted work runs on the looper of the thread that
     * built it; onResponse uses it to apply the parsed response to the views.
     */
    private Handler mhandle = new Handler();
    private RelativeLayout bookSortProgressbar;
    private TextView coinText;
    private LinearLayout coinLl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.pay_result_layout, null);
        initView(view);
        requestData();
        // Adds one to the "paysuccess_wechat_show" counter each time this view is created, before
        // any response has arrived.
        Utils.addIntegerTimes(KApp.getApplication(),"paysuccess_wechat_show",1);
        return view;
    }

    private void initView(View view) {
        copyText = view.findViewById(R.id.copy_text);
        contactName = view.findViewById(R.id.contact_name);
        contactNum = view.findViewById(R.id.contact_num);
        contantLL = view.findViewById(R.id.contantLL);
        yd_alert_network = (RelativeLayout) view.findViewById(R.id.yd_alert_network);
        // The button and message text live inside the network alert panel, so they are looked up
        // from it rather than from the root view.
        mNetSettingBtn = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);

        bookSortProgressbar = view.findViewById(R.id.book_sort_progressbar);

        copyText.setOnClickListener(this);
        // Gives the contact block a rounded background in the theme's color_10, with a corner
        // radius of 15 pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_10));
        gradientDrawable.setCornerRadius(15f);
        view.findViewById(R.id.contantLLView).setBackgroundDrawable(gradientDrawable);

        coinLl = view.findViewById(R.id.coinLl);
        coinText = view.findViewById(R.id.coinText);

    }

    @Override
    public void onResume() {
        // Retries only when the failure panel is showing and the network is now connected, for
        // example after the user returns from the settings screen opened by the panel button;
        // otherwise the current content is kept.
        if(Utils.isNetConnectNoMsg(getActivity().getApplicationContext())&& yd_alert_network.getVisibility() == View.VISIBLE){
            yd_alert_network.setVisibility(View.GONE);
            bookSortProgressbar.setVisibility(View.VISIBLE);
            requestData();
        }
        super.onResume();
    }

    private void requestData() {
        // The parameters are kept in insertion order in a LinkedHashMap, and the signature is
        // appended only after every field is in place.
        LinkedHashMap<String, String> params = Utils.get100006CommonParams(getActivity(), "vip", "vip_feedback");
        params.put("payafter", "1");//支付之后的请求
        // A missing argument defaults to 0 and is sent as the string "0"; a good_type of 3 is sent
        // as "3".
        params.put("good_id", getArguments().getInt("good_Id", 0) + "");
        params.put("good_type", getArguments().getInt("good_type", 0) + "");
        Utils.append10006Signature(params);
        OkHttpUtils.get().url(Const.URL_VIP_MESSAGE)
                .params(params)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                // isAdded guards getActivity, which returns null once the fragment is detached;
                // the cast assumes the host is an FCActivity.
                if (isAdded()) {
                    ((FCActivity)getActivity()).canFinish = true;
                    showViewForGetConentFailed();
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    // post returns at once, so the finally block below sets canFinish before this
                    // runnable has parsed the response.
                    mhandle.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jobj = new JSONObject(response);
                                if (jobj.has("vip_stat")) {
                                    // The VIP status is stored under the MD5 of "vip_level", and
                                    // the value is encrypted with the secret from Crypto before it
                                    // is saved.
                                    String VIP_TYPE = MD5Calculator.calculateMD5("vip_level");
                                    Utils.saveString(getActivity(), VIP_TYPE, BaseUtils.enEncrypt(jobj.optString("vip_stat"), Crypto.getOxfordDescryptSecret()));
                                }

                                // getJSONObject throws if "message" is absent, so none of the view
                                // updates below run and the progress bar stays visible.
                                JSONObject message = jobj.getJSONObject("message");

                                contantLL.setVisibility(View.VISIBLE);
                                bookSortProgressbar.setVisibility(View.GONE);
                                // The full-width colon added here is what onClick splits on to
                                // recover the bare name; "Support" is shown as "Support：".
                                contactName.setText(message.optString("contact_name") + "：");
                                contactNum.setText(message.optString("contact_num"));
                                copyText.setText(message.optString("click"));

                                // optInt gives 0 when return_coin is missing or not a number, so
                                // the coin row is hidden in that case too. A value of 50 fills the
                                // return_coin string with "50", and tapping the row opens
                                // GoldMallActivity.
                                if(jobj.optInt("return_coin")!=0) {
                                    coinText.setText(getString(R.string.return_coin, jobj.optInt("return_coin") + ""));
                                    coinLl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), GoldMallActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }else {
                                    coinLl.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    showViewForGetConentFailed();
                } finally {
                    if (isAdded() ) {
                        ((FCActivity)getActivity()).canFinish = true;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.alert_network_btn:
                // The button's label decides what it does. The refresh label, set by
                // showViewForGetConentFailed when connected, retries the request; any other label
                // opens the system settings.
                if (mNetSettingBtn.getText().equals(
                        getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                        bookSortProgressbar.setVisibility(View.VISIBLE);
                        requestData();
                    }
                } else {
                    // The Runnable is run directly on the current thread, not posted.
                    new Runnable() {
                        @Override
                        public void run() {
                            Utils.startSettings(getActivity().getApplicationContext());
                        }
                    }.run();
                }
                break;
            case R.id.copy_text:
                // Records the copy tap under its own counter before the number is copied.
                Utils.addIntegerTimes(KApp.getApplication(),"paysuccess_wechat_clickcopy",1);
                ClipboardManager clip = Utils.getClipboard(getActivity().getApplicationContext());

                clip.setText(contactNum.getText());

                // split("：")[0] removes the colon added in onResponse, so the toast shows only the
                // contact name.
                KToast.show(getActivity().getApplicationContext(), getActivity().getString(R.string.weixin_copy_toast, contactName.getText().toString().split("：")[0]));
                // The app to open is chosen from the button label: a label containing "微信" calls
                // Utils.openWeiXin, one containing "qq" or "QQ" calls Utils.openQQ, and any other
                // label only copies the number.
                if(copyText.getText().toString().contains("微信"))
                    Utils.openWeiXin(getActivity());
                else if(copyText.getText().toString().contains("qq")||copyText.getText().toString().contains("QQ"))
                    Utils.openQQ(getActivity());

                break;
        }
    }
    /**
     * Shows the network panel in place of the content and the spinner, then sets the panel text by
     * connectivity. When connected, the button gets the refresh label that onClick treats as a
     * retry; otherwise it gets the check-settings label, which opens the settings.
     */
    private void showViewForGetConentFailed() {
        if (yd_alert_network != null) {
            yd_alert_network.setVisibility(View.VISIBLE);
        }
        if (contantLL != null) {
            contantLL.setVisibility(View.GONE);
        }
        if (bookSortProgressbar != null) {
            bookSortProgressbar.setVisibility(View.GONE);
        }
        if (Utils.isNetConnectNoMsg(getActivity().getApplicationContext())) {
            mNoNetTextView.setText(R.string.yd_no_data_refresh);
            mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            mNoNetTextView.setText(R.string.alert_network_checksetting_text);
            mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
    }
}

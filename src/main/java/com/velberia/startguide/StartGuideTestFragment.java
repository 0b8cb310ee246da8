/*
 * Final guide step: it gathers any number of exam checkboxes as a list of their tags. The enter
 * button sends the stored answers to a statistics endpoint every time, and to a profile update
 * endpoint as well when the user is logged in. Those answers are sex, year and occupation from the
 * preferences written by the earlier steps, plus the comma-joined exam tags. It then starts Main,
 * stores 1 under "first_8_4_2" and finishes the activity without waiting for either request. A
 * successful profile update removes the stored answers, while a successful statistics post sets
 * "send_userinfo_stat".
 */
package com.velberia.startguide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.UrlConst;
import com.velberia.fragment.BaseFragment;
import com.velberia.util.Const;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

public class StartGuideTestFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener{

    private Button btnEnterMain;
    private StartGuide.OnNextListener onNextListener;
    /**
     * Tags of the currently checked boxes, in the order they were checked. onCheckedChanged adds
     * and removes entries, and getTestString joins them.
     */
    private ArrayList<String> list = new ArrayList<>();
    private CheckBox cbCet4;
    private CheckBox cbCet6;
    private CheckBox cbPostgraduate;
    private CheckBox cbTofel;
    private CheckBox cbIelts;
    private CheckBox cbGre;
    private CheckBox cbOther;
    private CheckBox cbZhongkao;
    private CheckBox cbGaokao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.start_guide_test_fragment, null);
    }

    public static StartGuideTestFragment newInstance(int index) {
        StartGuideTestFragment fragment = new StartGuideTestFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getInt("index");
        cbCet4 = (CheckBox) view.findViewById(R.id.cb_cet4);
        cbCet4.setOnCheckedChangeListener(this);
        cbCet6 = (CheckBox) view.findViewById(R.id.cb_cet6);
        cbCet6.setOnCheckedChangeListener(this);
        cbPostgraduate = (CheckBox) view.findViewById(R.id.cb_postgraduate);
        cbPostgraduate.setOnCheckedChangeListener(this);
        cbTofel = (CheckBox) view.findViewById(R.id.cb_tofel);
        cbTofel.setOnCheckedChangeListener(this);
        cbIelts = (CheckBox) view.findViewById(R.id.cb_ielts);
        cbIelts.setOnCheckedChangeListener(this);
        cbGre = (CheckBox) view.findViewById(R.id.cb_gre);
        cbGre.setOnCheckedChangeListener(this);
        cbOther = (CheckBox) view.findViewById(R.id.cb_other);
        cbOther.setOnCheckedChangeListener(this);
        cbZhongkao = (CheckBox) view.findViewById(R.id.cb_zhongkao);
        cbZhongkao.setOnCheckedChangeListener(this);
        cbGaokao = (CheckBox) view.findViewById(R.id.cb_gaokao);
        cbGaokao.setOnCheckedChangeListener(this);

        btnEnterMain = (Button) view.findViewById(R.id.btn_enter_main);
        // Both requests read the stored answers synchronously while they are built, so the removal
        // in sendInfo's success callback cannot blank the statistics request. Neither request is
        // awaited before Main starts and this activity finishes.
        btnEnterMain.setOnClickListener(v -> {
            sendInfoStat();
            // A user who is not logged in only triggers the statistics request.
            if (Utils.isLogin(getActivity())) {
                sendInfo();
            }

            Intent intent = new Intent(getActivity(), Main.class);
            getActivity().startActivity(intent);

            // Written after Main is started and before this activity finishes.
            Utils.saveInteger(getActivity(), "first_8_4_2", 1);
            getActivity().finish();
        });
    }

    public void setOnNextListener(StartGuide.OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // remove(Object) drops the first equal tag: checking tags A then B and unchecking A
            // leaves [B].
            list.add((String) buttonView.getTag());
        } else {
            list.remove(((String) buttonView.getTag()));
        }
    }

    /**
     * Joins the tags with commas and no trailing separator, so [A, B] gives "A,B" and an empty
     * list gives an empty string. The result is also written to "guide_test" on every call, so
     * once or twice per press of the enter button.
     */
    private String getTestString() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (i > 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append(str);
        }
        Utils.saveString(getActivity(), "guide_test", stringBuffer.toString());
        return stringBuffer.toString();
    }

    private void sendInfo() {
        StringBuffer url = new StringBuffer();
        String auth_key = "YOUR_AUTH_KEY";
        String auth_secret = Const.AUTH_SECRET;
        // The timestamp is in whole seconds, and the device UUID serves both as the nonce and as
        // the uuid parameter.
        String auth_timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String auth_nonce = Utils.getUUID(getActivity());
        // The signature is the MD5 of key, nonce, timestamp and secret concatenated in exactly
        // that order.
        String auth_signature = MD5Calculator.calculateMD5(auth_key + auth_nonce + auth_timestamp + auth_secret);
        url.append(UrlConst.MY_URL + "/index.php?c=sso&auth_key=");
        url.append(auth_key);
        url.append("&auth_signature=");
        url.append(auth_signature);
        url.append("&auth_timestamp=");
        url.append(auth_timestamp);
        url.append("&auth_nonce=");
        url.append(auth_nonce);
        url.append("&m=");
        url.append("modify_userinfo_mobile");
        url.append("&client=1");
        url.append("&uid=");
        url.append(Utils.getUID(getActivity()));
        url.append("&uuid=");
        url.append(auth_nonce);

        // A LinkedHashMap keeps the form fields in insertion order when iterated.
        final LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // Missing preferences default to empty strings, so every field is sent even when a guide
        // step was skipped.
        param.put("ck", Utils.getString(getActivity(), "ck", ""));
        param.put("sex", Utils.getString(getActivity(), "guide_sex", ""));
        param.put("birthday", Utils.getString(getActivity(), "guide_year", ""));
        param.put("occupy", Utils.getString(getActivity(), "guide_occ", ""));
        param.put("exam", getTestString().toString());

        // On failure nothing happens, and the stored answers stay in preferences.
        OkHttpUtils.post().url(url.toString()).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response) {
                // The application context is used because this callback can arrive after the
                // activity has finished, which happens right after the request is sent.
                Utils.removeString(KApp.getApplication().getApplicationContext(), "guide_sex");
                Utils.removeString(KApp.getApplication().getApplicationContext(), "guide_sex");
                Utils.removeString(KApp.getApplication().getApplicationContext(), "guide_year");
                Utils.removeString(KApp.getApplication().getApplicationContext(), "guide_occ");
                Utils.removeString(KApp.getApplication().getApplicationContext(), "guide_test");
            }
        });
    }

    /**
     * Posts the same answers to the statistics endpoint without the login session field or a
     * signature. The request is identified by device UUID, app version name and Android release.
     */
    private void sendInfoStat() {
        StringBuffer url = new StringBuffer();
        url.append(UrlConst.DICT_MOBILE_URL + "/msg/index.php");
        url.append("?mod=");
        url.append("collect");
        url.append("&act=");
        url.append("userinfo");
        url.append("&client=1");
        url.append("&uuid=");
        url.append(Utils.getUUID(getActivity()));
        url.append("&v=" + Utils.getVersionName(getActivity()));
        url.append("&sv=android " + Build.VERSION.RELEASE);
        url.append("&remark=");

        final LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("sex", Utils.getString(getActivity(), "guide_sex", ""));
        param.put("birthday", Utils.getString(getActivity(), "guide_year", ""));
        param.put("occupy", Utils.getString(getActivity(), "guide_occ", ""));
        param.put("exam", getTestString().toString());

        OkHttpUtils.post().url(url.toString()).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response) {
                // The flag is set only when a response arrives; errors leave it unset.
                Utils.saveInteger(KApp.getApplication().getApplicationContext(), "send_userinfo_stat", 1);
            }
        });
    }
}

/*
 * Hosts the home tab's child area and swaps it between a full index fragment and a simple
 * fragment. The choice comes from a stored per-user "default_main_type" value, kept only while
 * Utils.isVip() or Utils.isNineDotNineVip() returns true. A local broadcast receiver is registered
 * in onCreate and removed in onDestroy. It lets other screens switch the mode, ask for a refresh,
 * or reset to normal on logout, and each switch is answered with a finish broadcast. Whenever the
 * main index tab is current on resume or visibility, the fragment may ask a server whether to show
 * a rating or NPS dialog.
 */
package com.velberia.main_v11.mainpagev11;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.databinding.FragmentMainContainerBinding;
import com.velberia.nps.NpsHelper;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-Fragment 容器
 */

public class MainContainerFragment extends MainBaseFragmentV11 {

    /**
     * Created in onViewCreated and reused by changeToNormal, so switching back to normal shows the
     * same instance again.
     */
    private MainIndexFragmentV11 mMainIndexFragmentV11;

    /**
     * True when the simple fragment is the one shown; set by checkPure or directly by the
     * receiver.
     */
    private boolean mIsPure;

    /**
     * Replaced with a fresh instance on every changeToSimple, unlike the index fragment.
     */
    private MainSimpleFragment mSimpleFragment;

    private DataReceiver mReceiver;

    /**
     * Handles three local actions: mode change, "fresh" and "logout".
     */
    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.velberia.cet.ACTION_CHANGE_MAIN_URI":
                    // Type 0 selects normal and 1 selects simple; any other value leaves the page
                    // as it is but still gets a finish broadcast.
                    int type = intent.getIntExtra("type", 0);
                    switch (type) {
                        case 0:
                            mIsPure = false;
                            changeToNormal();
                            break;
                        case 1:
                            mIsPure = true;
                            changeToSimple();
                            break;
                        default:
                            break;
                    }
                    // Echoes the requested type and the caller's id (-1 when the extra is absent),
                    // so the sender can match the reply to its request.
                    Intent intent1 = new Intent("com.velberia.cet.ACTION_CHANGE_MAIN_URI_FINISH");
                    intent1.putExtra("type", type);
                    intent1.putExtra("id", intent.getIntExtra("id", -1));
                    sendLocalBroadcast(intent1);
                    break;
                case "fresh":
                    // Re-reads the stored preference and VIP status before attaching the chosen
                    // fragment, so a lapsed VIP falls back to normal here.
                    checkPure();
                    getChildFragmentManager().beginTransaction().replace(R.id.container, mIsPure ? mSimpleFragment : mMainIndexFragmentV11).commitAllowingStateLoss();
                    break;
                case "logout":
                    mIsPure = false;
                    changeToNormal();
                    // Resets the stored mode for the current UID so the next checkPure starts from
                    // normal.
                    Utils.saveInteger(mContext, "default_main_type" + Utils.getUID(), 0);
                    break;
                default:
                    break;
            }
        }
    }

    private FragmentMainContainerBinding mBinding;

    public MainContainerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts keep arriving while
        // the view is torn down and rebuilt.
        IntentFilter filter = new IntentFilter("com.velberia.cet.ACTION_CHANGE_MAIN_URI");
        filter.addAction("fresh");
        filter.addAction("logout");
        mReceiver = new DataReceiver();
        registerLocalBroadcast(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcast(mReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_container, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // New child instances each time the view is created; checkPure then decides which one is
        // attached.
        mMainIndexFragmentV11 = new MainIndexFragmentV11();
        mSimpleFragment = new MainSimpleFragment();
        checkPure();
        // commitAllowingStateLoss lets the swap run even after state was saved, at the cost of the
        // change possibly being lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.container, mIsPure ? mSimpleFragment : mMainIndexFragmentV11).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onVisible share this gate: enterNps runs only when the host is Main and its
        // current tab is the main index.
        if (getActivity() instanceof Main) {
            //只有当前在首页fragment时才显示
            if (((Main) getActivity()).isCurrentFragmentMainIndex()) {
                enterNps();
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (getActivity() instanceof Main) {
            //只有当前在首页fragment时才显示
            if (((Main) getActivity()).isCurrentFragmentMainIndex()) {
                enterNps();
            }
        }
    }

    private void enterNps() {
        // Runs only when the application's isEnterTranslatePage flag is set; the single-rating
        // check takes precedence over the NPS check.
        if (KApp.getApplication().isEnterTranslatePage) {
            if (NpsHelper.isNpsSingle(getContext())) {
                requestUserShowGoodScore();
            } else if (NpsHelper.isNpsNps(getContext())) {
                requestUserShowNps();
            }
        }
    }

    private void changeToSimple() {
        mSimpleFragment = new MainSimpleFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.container, mSimpleFragment).commitAllowingStateLoss();
    }

    private void changeToNormal() {
        getChildFragmentManager().beginTransaction().replace(R.id.container, mMainIndexFragmentV11).commitAllowingStateLoss();
    }

    private void checkPure() {
        // Any stored value other than 0 asks for simple mode.
        mIsPure = Utils.getInteger(mContext, "default_main_type" + Utils.getUID(), 0) != 0;
        // Example: stored 1 but both VIP checks false gives false, and the block below then
        // rewrites the stored type to 0 and last_simple_id to -1.
        mIsPure = mIsPure ? (Utils.isVip() || Utils.isNineDotNineVip()) : mIsPure;
        if (!mIsPure) {
            Utils.saveInteger(mContext, "default_main_type" + Utils.getUID(), 0);
            Utils.saveInteger(mContext, "last_simple_id" + Utils.getUID(), -1);
        }
    }

    private void requestUserShowNps() {
        // Skips the network call when NpsHelper.isShowNpsDialog returns true.
        if (NpsHelper.isShowNpsDialog(getContext())) {
            return;
        }

        String url = UrlConst.DICT_URL + "/dictionary/nps/user";
        Map<String, String> params = Utils.getCommonParams(getContext());
        params.put("key", "1000001");
        // The signature is computed over the other params and the URL path with the secret, then
        // added last so it does not cover itself.
        String sign = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        // Errors are ignored, so a failed request simply shows nothing.
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // A missing code reads as -1 and missing data as false, so the dialog shows
                    // only for code 0 with data true.
                    int code = responseObj.optInt("code", -1);
                    if (code == 0) {
                        boolean data = responseObj.optBoolean("data", false);
                        if (data) {
                            NpsHelper.showNpsDialog(getContext(), getChildFragmentManager());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestUserShowGoodScore() {
        // Same flow as requestUserShowNps, but with a different endpoint, guard and dialog.
        if (NpsHelper.isShowGoodDialog(getContext())) {
            return;
        }

        String url = UrlConst.ZIXUN_URL + "/zixun/home/v4/isSingle";
        Map<String, String> params = Utils.getCommonParams(getContext());
        params.put("key", "1000001");
        String sign = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    int code = responseObj.optInt("code", -1);
                    // As with NPS, only code 0 with data true shows the good-score dialog.
                    if (code == 0) {
                        boolean data = responseObj.optBoolean("data", false);
                        if (data) {
                            NpsHelper.showGoodDialog(getContext(), getChildFragmentManager());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}

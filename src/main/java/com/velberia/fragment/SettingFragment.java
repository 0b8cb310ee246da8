package com.velberia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velberia.Application.KApp;
import com.velberia.activitys.AccountSecurityActivity;
import com.velberia.activitys.PushSettingActivity;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.dialog.SelectVoiceDialog;
import com.velberia.databinding.ActivitySettingBinding;
import com.velberia.feedback.activity.HelpAndFeedbackMainActivity;
import com.velberia.setting.DarkModelSettingFragment;
import com.velberia.setting.RemindActivity;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * The settings page (R.layout.activity_setting): account, notifications, lock screen, search
 * options, pronunciation, theme, cache, help and sign out.
 */
public class SettingFragment extends BaseFragment {

    private ActivitySettingBinding mBinding;

    /**
     * Tells the word-video server whether this user wants its notifications. Only sent when
     * signed in.
     */
    public static void submitTikNotification(boolean need) {
        Context context = KApp.getApplication();
        if (!BaseUtils.isLogin(context)) {
            return;
        }
        LinkedHashMap<String, String> params = Utils.getCommonParams(context);
        params.put("uid", Utils.getUID());
        params.put("notification", need ? "1" : "0");
        // The user token goes in the cbAuthorization header. A failure is only logged, and the
        // response body is ignored.
        OkHttpUtils.post().url(UrlConst.TICK_WORD_URL + "/tik/user/notification")
                .addHeader("cbAuthorization", Utils.getUserToken())
                .params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        mBinding = ActivitySettingBinding.inflate(inflater, container, false);
        initViews();
        return mBinding.getRoot();
    }

    private void initViews() {
        Context context = getContext();
        mBinding.accountSecurity.setTitleAndDes("账号与安全", "", "");
        mBinding.accountSecurity.setOnClickListener(v -> {
            if (!BaseUtils.isLogin(getContext())) {
                KToast.show(getContext(), "请先登录");
                return;
            }
            startActivity(new Intent(getContext(), AccountSecurityActivity.class));
        });

        mBinding.notificationLl.setTitle("消息推送设置");
        mBinding.notificationLl.setOnClickListener(v ->
                startActivity(new Intent(getContext(), PushSettingActivity.class)));

        mBinding.lockScreenSet.setTitle("学习提醒");
        mBinding.lockScreenSet.setOnClickListener(v ->
                startActivity(new Intent(getContext(), RemindActivity.class)));

        mBinding.autoAddSearch.setTtitle("查词自动加入生词本");
        // Both switches are stored as the strings "1" or "0", with "0" as the default. Anything
        // else that reads these keys must use the same form.
        mBinding.autoAddSearch.setChecked("1".equals(Utils.getString(context, "autoadd", "0")));
        mBinding.autoAddSearch.setOnCheckedChangeListener((buttonView, isChecked) ->
                Utils.saveString(KApp.getApplication(), "autoadd", isChecked ? "1" : "0"));

        mBinding.autoAddFloatSearch.setTtitle("开机启动划词搜索");
        mBinding.autoAddFloatSearch.setChecked("1".equals(Utils.getString(context, "autoLaunchFloat", "0")));
        mBinding.autoAddFloatSearch.setOnCheckedChangeListener((buttonView, isChecked) ->
                Utils.saveString(KApp.getApplication(), "autoLaunchFloat", isChecked ? "1" : "0"));

        mBinding.jumpToWordAnnounceSetting.setTitleAndDes("单词发音", "", "");
        mBinding.jumpToWordAnnounceSetting.setOnClickListener(v -> new SelectVoiceDialog(getContext()).show());

        mBinding.jumpToSimpleVipPage.setTitleAndDes("会员中心", "", "");
        mBinding.jumpToSimpleVipPage.setOnClickListener(v -> VIPCenter.startVipActivity(getContext()));

        mBinding.jumpThemeSetting.setTitle("深色模式");
        mBinding.jumpThemeSetting.setOnClickListener(v ->
                new DarkModelSettingFragment().show(getChildFragmentManager()));

        mBinding.clearCache.setTitle("清除缓存");
        mBinding.clearCache.setOnClickListener(v -> {
            NetCatch.clearCache(KApp.getApplication());
            KToast.show(getContext(), "缓存已清除");
        });

        mBinding.helpFeedback.setTitle("帮助与反馈");
        mBinding.helpFeedback.setOnClickListener(v ->
                startActivity(new Intent(getContext(), HelpAndFeedbackMainActivity.class)));

        mBinding.about.setTitle("关于");
        // Shows an empty string when the package info can't be read.
        mBinding.about.setDes(getVersionName(context));

        // Sign out is offered only when the user is signed in, and signOut hides the button again.
        mBinding.exitBtn.setVisibility(BaseUtils.isLogin(context) ? View.VISIBLE : View.GONE);
        mBinding.exitBtn.setOnClickListener(v -> signOut());
    }

    private String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Removes the stored credentials and profile keys and clears the login through BaseUtils. Only
     * then does it hide the button and send the local "logout" broadcast, so receivers see the
     * cleared state.
     */
    private void signOut() {
        Context context = KApp.getApplication();
        Utils.removeString(context, "v6_name");
        Utils.removeString(context, "v6_psw");
        Utils.removeString(context, "email");
        BaseUtils.exitAndClearStatistics(context);
        Utils.removeString(context, "avatar");
        Utils.removeString(context, "ck");
        mBinding.exitBtn.setVisibility(View.GONE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("logout"));
    }
}

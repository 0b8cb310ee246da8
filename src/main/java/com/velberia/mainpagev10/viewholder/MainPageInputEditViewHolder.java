/*
 * Wires the home page's fake input row so each tap leads to a translation screen. A tap on the big
 * input opens TranslateActivity directly. The camera and speech buttons first bump a usage
 * counter, then ask RxPermissions for one runtime permission. On grant, the camera path goes
 * through startCameraTakenWord to OCR and the speech path opens PreSpeechActivity. On denial, a
 * one-button dialog is shown instead.
 */
package com.velberia.mainpagev10.viewholder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.activitys.TranslateActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.databinding.ItemMainPageInputEditV11Binding;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.speechrecognize.PreSpeechActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MainPageInputEditViewHolder extends MainPageBaseViewHolder<MainContentBaseBean> {
    private ItemMainPageInputEditV11Binding mBinding;

    private Context mContext;
    private boolean mIsPosioned = false;

    private Fragment mActivity;

    public MainPageInputEditViewHolder(View itemView, Fragment activity, boolean isDarkModeTheme) {
        super(itemView, activity);
        Log.e("wwwww", "MainPageInputEditViewHolder init");
        mActivity = activity;
        // The binding is taken from the already inflated itemView, and the context used for
        // launches and dialogs comes from its root.
        mBinding = DataBindingUtil.bind(itemView);
        mContext = mBinding.getRoot().getContext();
    }

    @Override
    public void onBind(MainContentBaseBean contentBaseBean) {

        // Each onBind replaces the three click listeners, so rebinding the holder does not stack
        // them; the bean argument is not read.
        mBinding.rlBigFakeInput.setOnClickListener(v -> {
            mBinding.getRoot().getContext().startActivity(new Intent(mBinding.getRoot().getContext(), TranslateActivity.class));
        });
        mBinding.llCamera.setOnClickListener(v -> {
            checkCameraPermission();
        });
        mBinding.llSpeech.setOnClickListener(v -> {
            checkMicPermission();
        });

        // Forces pending binding work to run now rather than on the next frame.
        mBinding.executePendingBindings();

    }

    private void checkCameraPermission() {
        // The counter is bumped before the permission result arrives, so it counts taps whether or
        // not the camera is allowed.
        Utils.addIntegerTimesAsync(KApp.getApplication(), "scan-keyboard", 1);
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        // requestEachCombined emits one combined result; the three branches are granted, denied
        // but still askable (dialog with no action), and denied for good (dialog whose confirm
        // opens app settings).
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA).subscribe(permission -> {
            if (permission.granted) {
                startCameraTakenWord(false);
            } else if (permission.shouldShowRequestPermissionRationale) {
                MyDailog.makeDialogOneButton(mContext, "权限申请", "拍照翻译需要您的相机权限", null, "确定");
            } else {
                MyDailog.makeDialogOneButton(mContext, "权限申请", "拍照翻译需要您的相机权限, 点击确定去设置,然后重试", () -> {
                    Utils.showApplicationSettingInterface(mContext);
                }, "确定");
            }
        });
    }

    private void checkMicPermission() {
        Utils.addIntegerTimesAsync(KApp.getApplication(), "voice_entrance_keyboard", 1);
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        // Same three-way handling as the camera path, for the microphone permission.
        rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
            if (permission.granted) {
                mContext.startActivity(new Intent(mContext, PreSpeechActivity.class));
                EventParcel eventParcel = EventParcel.newBuilder().
                        eventName("voice_entrance_click").
                        eventType(EventType.GENERAL).
                        eventParam("where", "home").
                        eventParam("role", "your-value").
                        build();
                // The click event is logged only after the speech screen is started, so denied
                // taps are not reported here.
                KsoStatic.onEvent(eventParcel);
            } else if (permission.shouldShowRequestPermissionRationale) {
                MyDailog.makeDialogOneButton(mContext, "权限申请", "语音翻译需要您的麦克风权限", null, "确定");
            } else {
                MyDailog.makeDialogOneButton(mContext, "权限申请", "语音翻译需要您的麦克风权限, 点击确定去设置,然后重试", () -> {
                    Utils.showApplicationSettingInterface(mContext);
                }, "确定");
            }
        });
    }

    /**
     * The camera button always passes false, so a tap there bumps both "scan-keyboard" and "scan".
     */
    public void startCameraTakenWord(boolean autoTake) {
        EventParcel eventParcel = EventParcel.newBuilder().
                eventName("scan_entrance_click").
                eventType(EventType.GENERAL).
                eventParam("where", "camera").
                eventParam("role", "your-value").
                build();
        KsoStatic.onEvent(eventParcel);
        // OCR is launched with the host activity of the fragment passed to the constructor.
        com.gardanex.ocrtranslate.Utils.goToOcr(mActivity.getActivity(), autoTake);
        if (!autoTake) {
            Utils.addIntegerTimesAsync(mContext, "scan", 1);
        }
    }

}

/*
 * Shows a small centred dialog that offers to open a chat app for sharing a short video. It logs
 * one event when the dialog is built and one for each button tap. All setup happens in
 * onCreateDialog, which builds a plain Dialog from the binding, sizes its window and wires the
 * share and close buttons. Both buttons end by dismissing the dialog.
 */
package com.velberia.douci.video;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.DialogTikTokShareToWechartFriendBinding;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class TikTokShareToWeChartFriendFragment extends DialogFragment
{

    /**
     * Binding for the dialog content. It is replaced each time onCreateDialog runs.
     */
    private DialogTikTokShareToWechartFriendBinding mBinding;

    public static TikTokShareToWeChartFriendFragment newInstance() {
        return new TikTokShareToWeChartFriendFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("shortvideo_sharepop_show")
                .eventType(EventType.GENERAL)
                .build());
        Dialog dialog = new Dialog(getActivity(), R.style.TikChooseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_tik_tok_share_to_wechart_friend, null, false);
        dialog.setContentView(mBinding.getRoot());
        mBinding.llToWx.setOnClickListener(v ->
        {   KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("shortvideo_sharepop_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn","wechat").build());
            // The share tap first checks by package name that the app is installed. If it is not,
            // a toast is shown instead, and the dialog is dismissed in both cases.
            if (BaseUtils.isApkInstalled(getContext(), "com.tencent.mm")) {
                BaseUtils.openWeiXin(getActivity());
            } else {
                KToast.show(getActivity(), "微信客户端没有安装");
            }
            // dismissAllowingStateLoss does not throw if the host's state was already saved,
            // unlike dismiss.
            dismissAllowingStateLoss();
        });
        mBinding.ivClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("shortvideo_sharepop_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn","close").build());
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is fixed at 283 dp converted to pixels for the current density, e.g. 849 px at
        // density 3.0, while the height follows the content.
        params.width = PixelUtils.dip2px(getActivity(), 283);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setWindowAnimations(0); //弹框过度动画无
        return dialog;
    }
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }
}

/*
 * Shows a full-width notice that cannot be cancelled, with a title and text taken from a DataBean,
 * and records the user's choice. Title, content and id are copied into the fragment arguments and
 * read back in onCreate, so they survive the system re-creating the fragment through the empty
 * constructor. Confirm stores an agreement flag keyed by the id, while cancel clears the protocol
 * state flag and restarts NewStartActivity in a fresh task. Both buttons clear protocolChangeInfo
 * and log the choice through addStatic.
 */
package com.velberia.dialogs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.Application.KApp;
import com.velberia.MessageDetailActivity;
import com.velberia.NewStartActivity;
import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.databinding.PermissionNoticeDialogLayoutBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

import java.io.Serializable;

/**
 * 隐私协议更新提示弹窗
 */
public class PermissionNoticeDialog extends DialogFragment {

    private PermissionNoticeDialogLayoutBinding dialogA02LayoutBinding;
    public int id;


    private String title; // 重要提示的标题
    private String des; // 重要提示的内容

    /** Used when the system re-creates the dialog; title, content and id then come from the arguments. */
    public PermissionNoticeDialog() {
    }

    /**
     * data must not be null, since its fields are read directly.
     */
    public PermissionNoticeDialog(DataBean data) {
        this.title = data.title;
        this.des = data.content;
        id=data.id;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", des);
        args.putInt("id", id);
        setArguments(args);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialogA02LayoutBinding = DataBindingUtil.inflate(inflater, R.layout.alh, null, false);
        initView();
        return dialogA02LayoutBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width, gravity and 60% dimming only take effect once the modified attributes are
        // passed back through setAttributes below.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.6f;
        window.setAttributes(params);
        if (getDialog() != null) {
            // Together with setCancelable(false) in onCreate, neither an outside touch nor Back
            // closes the dialog. Only the two buttons call dismiss.
            getDialog().setCanceledOnTouchOutside(false);
            // A transparent window background lets the inflated layout's own background and shape
            // show, without the default dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the fields keep their defaults: null title and content, and id 0.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            des = getArguments().getString("content");
            id = getArguments().getInt("id");
        }
        setCancelable(false);
    }

    private void initView() {
        dialogA02LayoutBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SharedPreferencesHelper.setBoolean(KApp.getApplication(), "ciba_protocol_state", false);
               Intent intent = new Intent(getActivity(), NewStartActivity.class);
                // CLEAR_TASK works only together with NEW_TASK. Together they remove every
                // activity in the task, so NewStartActivity becomes the only one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                KApp.getApplication().protocolChangeInfo = "";
                addStatic(false);
            }
        });
        dialogA02LayoutBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key joins the prefix and the id, so id 3 gives
                // ciba_protocol_agree_state_version3, and agreeing to one version leaves the flags
                // of other ids untouched.
                SharedPreferencesHelper.setBoolean(KApp.getApplication(), "ciba_protocol_agree_state_version"+id, true);
                KApp.getApplication().protocolChangeInfo = "";
                dismiss();
                addStatic(true);
            }
        });
        // Text is set only when Utils.isNull2 rejects the value; otherwise the layout's own text
        // stays.
        if (!Utils.isNull2(title)) {
            dialogA02LayoutBinding.titleTv.setText(title);
        }
        if (!Utils.isNull2(des)) {
            dialogA02LayoutBinding.desTv.setText(des);
        }
        dialogA02LayoutBinding.tvFunctionSecrecy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy page in MessageDetailActivity without dismissing the dialog, so
                // it is still shown on return.
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                intent.putExtra("url", "https://privacy.example/policies/privacy/app");
                startActivity(intent);
            }
        });

    }
    /**
     * Logs general_privacyupdate_click as a GENERAL event, with btn set to true for confirm and
     * false for cancel.
     */
    public  void addStatic(boolean enable) {
        EventParcel.Builder builder = EventParcel.newBuilder();
        builder.eventName("general_privacyupdate_click");
        builder.eventType(EventType.GENERAL);
        builder.eventParam("btn", enable);
        KsoStatic.onEvent(builder.build());
    }
    /**
     * Implementing Serializable lets the bean travel as a Serializable extra in a Bundle or
     * Intent. The dialog copies its fields rather than keeping the bean.
     */
    public static class DataBean implements Serializable {
        // 标题
        public String title;
        // 内容
        public String content;
        // 版本id
        public int id;
    }
}

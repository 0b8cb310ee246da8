/*
 * Shows a centered, screen-wide dialog telling the user the login has expired. The confirm button
 * closes it and starts the Login activity from the given Activity, while the close icon only
 * closes it. destroySomething lets an owner tracking IDestoryable objects close a dialog that is
 * still showing.
 */
package com.velberia.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.databinding.LoginExpiredDialogLayoutBinding;
import com.velberia.interfaces.IDestoryable;
import com.velberia.util.Utils;

/**
 * 登录过期对话框，确认后跳转到登录页
 */
public class LoginExpiredDialog implements IDestoryable {

    private AlertDialog dialog;
    private static String TAG = "LoginExpiredDialog";

    /**
     * 制作一个对话框
     *
     * @param context 上下文
     * @param title   标题，为空时使用默认标题
     * @param message 内容，为空时使用默认内容
     */
    public void makeDialog(final Activity context, String title, String message) {

        // show() precedes window.setContentView so the inflated layout replaces AlertDialog's own
        // content; a new dialog replaces the field on each call.
        dialog = new AlertDialog.Builder(context, R.style.dialog).create();

        dialog.show();

        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.CENTER);


        LoginExpiredDialogLayoutBinding loginExpiredDialogLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.login_expired_dialog_layout, null, false);

        window.setContentView(loginExpiredDialogLayoutBinding.getRoot());

        int width = Utils.getScreenMetrics(context).widthPixels + 1;

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = width;
        window.setAttributes(params);

        // Title and message override the layout's text only when Utils.isNull2 rejects them;
        // otherwise the layout's own text stays.
        if (!Utils.isNull2(title)) {
            loginExpiredDialogLayoutBinding.tvTitle.setText(title);
        }


        if (!Utils.isNull2(message)) {

            loginExpiredDialogLayoutBinding.dialogMessage.setText(message);
        }

        loginExpiredDialogLayoutBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the Login activity is started, so it does not remain
                // over the screen the user returns to.
                dismiss();
                Intent intent = new Intent(context, Login.class);
                context.startActivity(intent);
            }
        });


        loginExpiredDialogLayoutBinding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * 关闭对话框
     */
    public void dismiss() {
        if (dialog == null) return;
        dialog.cancel();
    }

    /**
     * 返回对话框是否正在显示
     *
     * @return 对话框是否正在显示
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void destroySomething() throws Exception {

        // The isShowing check skips dialogs that were never made or are already closed.
        if (dialog != null && dialog.isShowing()) {
            dismiss();
        }

    }
}

/*
 * Shows a bottom-anchored login chooser whose rows report the picked method to a
 * CommonDialogEnterListener as an integer code. makeDialog creates the AlertDialog, inflates the
 * bound layout into its window, hides a row by mode, wires each row to its code, widens the window
 * and marks the row saved as last used. dismiss and isShowing act on the dialog stored by the
 * latest makeDialog call.
 */
package com.velberia.login;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.databinding.OtherLoginDialogLayoutBinding;
import com.velberia.util.Utils;

import java.util.concurrent.TimeUnit;

public class LoginDialog {

    private OtherLoginDialogLayoutBinding loginDialogLayoutBinding;//弹窗布局
    private AlertDialog dialog;//对话框
    private static String TAG = "CommonDialog";


    /**
     * 制作一个对话框
     *
     * @param context                   上下文
     * @param commonDialogEnterListener 回调接口
     * @param mode                      2 隐藏邮箱登录，3 隐藏密码登录
     */
    public void makeDialog(final Context context, final CommonDialogEnterListener commonDialogEnterListener, int mode) {
        // Each call builds a new dialog and overwrites both fields. show() runs before
        // window.setContentView so that this layout replaces the content AlertDialog installs when
        // first shown.
        dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


        //获取绑定数据
        loginDialogLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.other_login_dialog_layout, null, false);
        window.setContentView(loginDialogLayoutBinding.getRoot());

        // Any mode other than 2 or 3 keeps both the email and password rows visible.
        if (mode == 2) {
            loginDialogLayoutBinding.llEmailLogin.setVisibility(View.GONE);
        } else if (mode == 3) {
            loginDialogLayoutBinding.llPasswordLogin.setVisibility(View.GONE);
        }

        loginDialogLayoutBinding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Codes sent to the listener: 0 password, 8 email, and 1, 2, 3 for the llQqLogin,
        // llWeiboLogin and llXiaomiLogin rows; the marker switch below uses the same codes.
        loginDialogLayoutBinding.llPasswordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialogEnterListener.onClick(0);
            }
        });

        loginDialogLayoutBinding.llEmailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialogEnterListener.onClick(8);
            }
        });


        // throttleFirst passes only the first tap in each one-second window, so a quick double tap
        // calls onClick(1) once; the plain click listeners have no such limit.
        RxView.clicks(loginDialogLayoutBinding.llQqLogin).throttleFirst(
                1, TimeUnit.SECONDS)
                .subscribe(o -> commonDialogEnterListener.onClick(1));

        RxView.clicks(loginDialogLayoutBinding.llWeiboLogin).throttleFirst(
                1, TimeUnit.SECONDS)
                .subscribe(o -> commonDialogEnterListener.onClick(2));

        loginDialogLayoutBinding.llXiaomiLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialogEnterListener.onClick(3);
            }
        });

        // The width comes from Utils.getScreenMetrics plus one pixel and is applied through the
        // window attributes after the content is set.
        int width = Utils.getScreenMetrics(context).widthPixels + 1;

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);

        // 标记上次使用的登录方式
        int lastMethod = SharedPreferencesHelper.getInt(KApp.getApplication(), "login_style_v11", -10);
        // -10 is the default returned when nothing is stored under the key, so no marker is shown;
        // a stored code outside the cases below also shows none.
        if (lastMethod != -10) {

            switch (lastMethod) {
                case 0:
                    loginDialogLayoutBinding.tvPasswordLoginSign.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    loginDialogLayoutBinding.tvQqLoginSign.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    loginDialogLayoutBinding.tvWeiboLoginSign.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    loginDialogLayoutBinding.tvXiaomiLoginSign.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    loginDialogLayoutBinding.tvEmailLoginSign.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }

    }

    /**
     * 回调接口
     */
    public interface CommonDialogEnterListener {
        void onClick(int position);
    }


    /**
     * 关闭对话框
     */
    public void dismiss() {
        // Safe to call before makeDialog; it simply does nothing then.
        if (dialog == null) return;
        dialog.cancel();
    }

    /**
     * 返回对话框是否正在显示
     *
     * @return 对话框是否正在显示
     */
    public boolean isShowing() {
        // Call only after makeDialog, since dialog is first assigned there.
        return dialog.isShowing();
    }
}

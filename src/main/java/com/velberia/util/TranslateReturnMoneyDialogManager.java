/*
 * Shows a centered dialog that collects an Alipay account, name and phone number and hands them to
 * a registered listener. The dialog is created once in the constructor. Each showMenu call
 * inflates a fresh form, rebinds the three EditText fields to it, wires cancel and confirm, and
 * sets it as the dialog's content before showing it. Confirm passes the values on only when every
 * field is filled.
 */
package com.velberia.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velberia.R;
import com.velberia.ciba.ui.library.toast.KToast;

public class TranslateReturnMoneyDialogManager {

    private static final String TAG = "ReturnMoneyDialog";
    Context mContext;
    /**
     * Non-null once the constructor has run, since init creates it there.
     */
    private Dialog mDialog;

    private EditText mEtAccount;
    private EditText mEtName;
    private EditText mEtNumber;
    private OnReturnMenuItemClickListener mOnReturnMenuItemClickListener;

    public OnReturnMenuItemClickListener getOnReturnMenuItemClickListener() {
        return mOnReturnMenuItemClickListener;
    }

    public void setOnReturnMenuItemClickListener(OnReturnMenuItemClickListener onReturnMenuItemClickListener) {
        this.mOnReturnMenuItemClickListener = onReturnMenuItemClickListener;
    }

    public interface OnReturnMenuItemClickListener {
        void onOkClick(String account, String name, String phoneNumber);
    }

    public TranslateReturnMoneyDialogManager(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        // One dialog serves every showMenu call, so repeated calls replace the content view of that
        // same dialog.
        mDialog = new Dialog(mContext, R.style.loading_dialog);
    }


    public void showMenu(View anchorView) {

        // A new form is inflated on each call, so text typed during an earlier showing is not
        // kept.
        View dialog_return_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_return_money, null);

        mEtAccount = dialog_return_view.findViewById(R.id.alipay_account_et);
        mEtName = dialog_return_view.findViewById(R.id.alipay_name_et);
        mEtNumber = dialog_return_view.findViewById(R.id.alipay_phone_number_et);

        dialog_return_view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        dialog_return_view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View view) {
                String account = mEtAccount.getText().toString();
                String name = mEtName.getText().toString();
                String phoneNumber = mEtNumber.getText().toString();
                // Any empty field shows a toast and returns, leaving the dialog open for
                // correction. Values are not trimmed, so a field holding only spaces counts as
                // filled.
                if (account.isEmpty() || name.isEmpty() || phoneNumber.isEmpty()) {
                    KToast.show(mContext, "请填写完整信息");
                    return;
                }
                // The dialog closes only after a listener has received the values. With no
                // listener set, confirm leaves the dialog open.
                if (mOnReturnMenuItemClickListener != null) {
                    mOnReturnMenuItemClickListener.onOkClick(account, name, phoneNumber);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            }
        });

        performShow(dialog_return_view);
    }

    private void performShow(View anchorView) {
        if (mDialog != null) {
            // Width comes from the return_dialog_width dimension, and height wraps the form.
            mDialog.setContentView(anchorView, new ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.return_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.show();
            mDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}

/*
 * Shows a one-button dialog: the full constructor stores a title, a description, a button label
 * and a listener, onCreateView inflates the data-bound layout and initView copies the stored
 * values into it, and onStart styles the dialog window. The fields are read only once, when the
 * view is created. Pressing the button closes the dialog and then runs the listener.
 */
package com.velberia.ciba.ui.library.theme.widget.dialog;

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

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.DialogA01LayoutBinding;

public class DialogA01 extends DialogFragment {
    private String title;
    private String des;
    private String confirmBtDes;
    private View.OnClickListener confirmClickListener;
    private DialogA01LayoutBinding dialogA01LayoutBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent and is not attached. DialogFragment places the
        // returned root in its dialog, so the full width is set on the window in onStart.
        dialogA01LayoutBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_a_01_layout, null, false);
        initView();
        return dialogA01LayoutBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        // Darkens whatever is behind the dialog to 0.6 on dimAmount's scale, where 0 means no
        // dimming and 1 means fully black.
        lp.dimAmount = 0.6f;
        dialogWindow.setAttributes(lp);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initView() {
        dialogA01LayoutBinding.btnConfirm.setText(confirmBtDes);
        // dismiss runs before the listener, so the listener does not need to close the dialog
        // itself.
        dialogA01LayoutBinding.btnConfirm.setOnClickListener(view -> {
            dismiss();
            if (confirmClickListener != null) {
                confirmClickListener.onClick(view);
            }
        });
        // Title and description are set only when Utils.isNull2 returns false; otherwise the
        // layout's own text stays.
        if (!Utils.isNull2(title)) {
            dialogA01LayoutBinding.titleTv.setText(title);
        }
        if (!Utils.isNull2(des)) {
            dialogA01LayoutBinding.desTv.setText(des);
        }
    }

    public DialogA01() {
    }

    public DialogA01(String title, String des, String confirmBtDes, View.OnClickListener confirmClickListener) {
        this.title = title;
        this.des = des;
        this.confirmBtDes = confirmBtDes;
        this.confirmClickListener = confirmClickListener;
    }
}

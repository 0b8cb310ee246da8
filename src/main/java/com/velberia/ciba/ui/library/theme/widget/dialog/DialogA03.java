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
import com.velberia.ciba.ui.library.databinding.DialogA03LayoutBinding;

/**
 * Two-button dialog. Both buttons close it first and then call their optional listener.
 */
public class DialogA03 extends DialogFragment {
    private String title;
    private String des;
    private String leftBtDes;
    private String rigthBtDes;
    private View.OnClickListener leftBtOnClickListener;
    private View.OnClickListener confirmClickListener;
    private DialogA03LayoutBinding dialogA03LayoutBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the width and gravity set in onStart decide the size.
        dialogA03LayoutBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_a_03_layout, null, false);
        initView();
        return dialogA03LayoutBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This dereference happens before the getDialog() null check below.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        // 0.6 dims the screen behind the dialog to 60%.
        lp.dimAmount = 0.6f;
        dialogWindow.setAttributes(lp);
        if (getDialog() != null) {
            // Outside taps are ignored, so one of the two buttons must be used to close it.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initView() {

        // The button text is set even when it is null, unlike the title and description, which
        // keep their layout defaults.
        dialogA03LayoutBinding.btnCancel.setText(leftBtDes);
        dialogA03LayoutBinding.btnConfirm.setText(rigthBtDes);
        dialogA03LayoutBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() comes before the callback. A listener that opens another dialog will
                // therefore not have it stacked over this one.
                dismiss();
                if (leftBtOnClickListener != null) {
                    leftBtOnClickListener.onClick(view);
                }

            }
        });
        dialogA03LayoutBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(view);
                }
            }
        });

        if (!Utils.isNull2(title)) {
            dialogA03LayoutBinding.titleTv.setText(title);
        }
        if (!Utils.isNull2(des)) {
            dialogA03LayoutBinding.desTv.setText(des);
        }
    }

    /**
     * The argument order interleaves text and listener for each button: left text, left listener,
     * then right text, right listener.
     */
    public DialogA03(String title, String des, String leftBtDes, View.OnClickListener leftBtOnClickListener, String rigthBtDes, View.OnClickListener confirmClickListener) {
        this.title = title;
        this.des = des;
        this.leftBtDes = leftBtDes;
        this.rigthBtDes = rigthBtDes;
        this.leftBtOnClickListener = leftBtOnClickListener;
        this.confirmClickListener = confirmClickListener;
    }

    public DialogA03() {
    }
}

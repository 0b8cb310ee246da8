/*
 * Shows a two-button dialog with a text input. Cancel runs its listener and closes the dialog.
 * Confirm passes the input's current content to a ConfirmClickListener and leaves the dialog open,
 * so the caller decides whether to close it or show an error through setErrrHint. initView fills
 * the data-bound layout once from the constructor's fields, registers a callback so the input's
 * initState hides the error text, and then sets the hint and default text. onStart styles the
 * window as full width, centred, dimmed and not closed by outside touches.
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
import com.velberia.ciba.ui.library.databinding.DialogC01LayoutBinding;
import com.velberia.ciba.ui.library.theme.widget.edit.InputA01;

public class DialogC01 extends DialogFragment {
    private String title;
    private String des;
    private String leftBtDes;
    private String rigthBtDes;
    private View.OnClickListener leftBtOnClickListener;
    private ConfirmClickListener confirmClickListener;
    private DialogC01LayoutBinding dialogC01LayoutBinding;
    private String hintText;
    private String defaultText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is inflated without a parent. The binding field is what setErrrHint and
        // hideHintTextView later use, so those calls need the view to exist first.
        dialogC01LayoutBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_c_01_layout, null, false);
        initView();
        return dialogC01LayoutBinding.getRoot();
    }

    private void initView() {
        dialogC01LayoutBinding.btnCancel.setText(leftBtDes);
        dialogC01LayoutBinding.btnConfirm.setText(rigthBtDes);

        dialogC01LayoutBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike confirm, the listener here runs before dismiss, while the dialog is still
                // showing.
                if (leftBtOnClickListener != null) {
                    leftBtOnClickListener.onClick(view);
                }
                dismiss();
            }
        });
        dialogC01LayoutBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm never calls dismiss. The listener gets inputLl's content and the clicked
                // view, and must close the dialog itself if the input is accepted.
                if (confirmClickListener != null) {
                    confirmClickListener.confirmClick(dialogC01LayoutBinding.inputLl.getContent(), view);
                }
            }
        });
        if (!Utils.isNull2(title)) {
            dialogC01LayoutBinding.titleTv.setText(title);
        }
        if (!Utils.isNull2(des)) {
            // The description view is made visible only when there is text. Otherwise it keeps the
            // visibility given in the layout.
            dialogC01LayoutBinding.desTv.setVisibility(View.VISIBLE);
            dialogC01LayoutBinding.desTv.setText(des);
        }
        // This is registered before setHintAndDefaultText, so it is already in place for any
        // initState callback that the call triggers.
        dialogC01LayoutBinding.inputLl.setInitStateListener(new InputA01.InitStateListener() {
            @Override
            public void initState() {
                hideHintTextView();
            }
        });

        dialogC01LayoutBinding.inputLl.setHintAndDefaultText(hintText, defaultText);
    }

    /**
     * This no-argument constructor is public so the framework can re-create the fragment; callers should use the full constructor.
     */
    public DialogC01() {
    }

    public DialogC01(String title, String des, String leftBtDes, View.OnClickListener leftBtOnClickListener,
                     String rigthBtDes, ConfirmClickListener confirmClickListener,
                     String hintText, String defaultText) {
        this.title = title;
        this.des = des;
        this.leftBtDes = leftBtDes;
        this.rigthBtDes = rigthBtDes;
        this.leftBtOnClickListener = leftBtOnClickListener;
        this.confirmClickListener = confirmClickListener;
        this.hintText = hintText;
        this.defaultText = defaultText;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.6f;
        dialogWindow.setAttributes(lp);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Does nothing when Utils.isNull2 returns true for the message. Otherwise it shows the message
     * under the input and switches inputLl to its error look. It uses the binding, so call it only
     * after onCreateView, for example from the confirm listener.
     */
    public void setErrrHint(String errorMsg) {
        if (!Utils.isNull2(errorMsg)) {
            dialogC01LayoutBinding.errorTipsTv.setVisibility(View.VISIBLE);
            dialogC01LayoutBinding.errorTipsTv.setText(errorMsg);
            dialogC01LayoutBinding.inputLl.setRrrorMode();
        }
    }

    public void hideHintTextView() {
        // INVISIBLE keeps the text view's space in the layout, so hiding the error does not move
        // the buttons.
        dialogC01LayoutBinding.errorTipsTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Callback for the confirm button that delivers the input text together with the clicked view.
     */
    public interface ConfirmClickListener {
        void confirmClick(String content, View view);
    }
}

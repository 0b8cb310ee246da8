/*
 * Shows a dialog with an image, a title, a description and confirm and cancel buttons, each with
 * an optional listener. The constructor stores everything. onCreateView inflates the data-bound
 * layout and initView writes the stored values into it once. onStart then styles the dialog's
 * window. Either button dismisses the dialog first and then calls its listener, and the image is
 * replaced only when a resource id other than -1 was given.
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
import com.velberia.ciba.ui.library.databinding.DialogB01LayoutBinding;

public class DialogB01 extends DialogFragment {
    private int imageRes;
    private String title;
    private String des;
    private String confirmBtDes;
    private View.OnClickListener confirmClickListener;
    private String cancelBtDes;
    private View.OnClickListener cancelClickListener;
    private DialogB01LayoutBinding dialogB01LayoutBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated unattached with no parent, so window sizing happens in onStart
        // rather than through the layout root's params.
        dialogB01LayoutBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_b_01_layout, null, false);
        initView();
        return dialogB01LayoutBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        // Sets the dim behind the dialog to 0.6 of full black. Combined with MATCH_PARENT width
        // and CENTER gravity, the dialog spans the screen width in the vertical middle.
        lp.dimAmount = 0.6f;
        dialogWindow.setAttributes(lp);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initView() {

        dialogB01LayoutBinding.btnConfirm.setText(confirmBtDes);
        // Closing comes before the callback, so a listener that opens another dialog does so after
        // this one has started to go away.
        dialogB01LayoutBinding.btnConfirm.setOnClickListener(view -> {
            dismiss();
            if (confirmClickListener != null) {
                confirmClickListener.onClick(view);
            }
        });
        dialogB01LayoutBinding.btnCancel.setText(cancelBtDes);
        dialogB01LayoutBinding.btnCancel.setOnClickListener(view -> {
            dismiss();
            if (cancelClickListener != null) {
                cancelClickListener.onClick(view);
            }
        });

        // A title or description for which Utils.isNull2 returns true is skipped, and the layout's
        // text remains.
        if (!Utils.isNull2(title)) {
            dialogB01LayoutBinding.titleTv.setText(title);
        }
        if (!Utils.isNull2(des)) {
            dialogB01LayoutBinding.desTv.setText(des);
        }
        // -1 keeps the layout's default image
        if(imageRes!=-1) dialogB01LayoutBinding.image.setImageResource(imageRes);
    }

    public DialogB01() {
        // The no-argument path sets the sentinel explicitly. Otherwise imageRes would be 0 and
        // would be passed to setImageResource.
        this.imageRes = -1;
    }

    /**
     * Pass -1 as imageRes to keep the layout's image. Any other value is used as a drawable
     * resource id.
     */
    public DialogB01(int imageRes, String title, String des, String confirmBtDes, View.OnClickListener confirmClickListener, String cancelBtDes, View.OnClickListener cancelClickListener) {
        this.imageRes = imageRes;
        this.title = title;
        this.des = des;
        this.confirmBtDes = confirmBtDes;
        this.confirmClickListener = confirmClickListener;
        this.cancelBtDes = cancelBtDes;
        this.cancelClickListener = cancelClickListener;
    }
}

/*
 * Builds a titled message dialog with either one confirm button or a cancel and confirm pair.
 * newInstance stores the texts and the layout choice in the fragment arguments. onCreate copies
 * them into fields, and onCreateView inflates the binding and fills it through init1Button or
 * init2Button. The button handlers call any listener set through the setters, then dismiss.
 */
package com.velberia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.databinding.Dialog2ButtonCommonBinding;

public class Common2ButtonDialog extends DialogFragment {

    /**
     * Values for showType, read in onCreateView; any other value leaves the layout unfilled and
     * without click handlers.
     */
    public static final int SHOW_TYPE_ONE_BUTTON=1;
    public static final int SHOW_TYPE_TWO_BUTTON=2;

    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private int showType;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    private Dialog2ButtonCommonBinding binding;

    /**
     * Public no-argument constructor required by the fragment manager; callers should use newInstance.
     */
    public Common2ButtonDialog() {

    }

    /**
     * Puts every value in the arguments Bundle rather than in fields, so the fragment manager can
     * rebuild the dialog with the same texts.
     */
    public static Common2ButtonDialog newInstance(String title, String message, String confirmText, String cancelText, int showType) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirmText", confirmText);
        args.putString("cancelText", cancelText);
        args.putInt("showType", showType);
        Common2ButtonDialog dialog = new Common2ButtonDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance, since getArguments() is used without a null check.
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        confirmText = getArguments().getString("confirmText");
        cancelText = getArguments().getString("cancelText");
        showType = getArguments().getInt("showType");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The switch must run after inflation because both init methods write into binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_2_button_common, container, false);
        switch (showType){
            case SHOW_TYPE_ONE_BUTTON:
                init1Button();
                break;
            case SHOW_TYPE_TWO_BUTTON:
                init2Button();
                break;
        }
        return binding.getRoot();
    }

    public void init2Button(){
        binding.dialogTitle.setText(title);
        binding.dialogMessage.setText(message);
        binding.confirmButton.setText(confirmText);
        binding.cancelButton.setText(cancelText);

        // The listener runs before dismissal, so it still sees the dialog attached;
        // dismissAllowingStateLoss also works after the host state has been saved.
        binding.confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismissAllowingStateLoss();
        });

        binding.cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismissAllowingStateLoss();
        });
    }

    public void init1Button(){
        binding.dialogTitle.setText(title);
        binding.dialogMessage.setText(message);
        // The single-button form hides the cancel button and the divider, so cancelText and
        // cancelListener are never used.
        binding.cancelButton.setVisibility(View.GONE);
        binding.confirmButton.setText(confirmText);
        binding.splitLine.setVisibility(View.GONE);

        binding.confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismissAllowingStateLoss();
        });
    }

    /**
     * Listeners live only in fields, not in the arguments, so a dialog rebuilt from its arguments
     * has none until they are set again.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}

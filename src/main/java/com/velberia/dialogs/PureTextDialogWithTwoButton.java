/*
 * Shows a non-cancelable dialog whose title, content and button texts and colors come from a
 * serializable DataBean. newInstance puts the bean in the arguments, and onCreate reads it back.
 * onCreateView hands the bean to the data-binding layout and wires both buttons to call the
 * optional listener and then dismiss. onStart sizes the window to full width with a transparent
 * background and light dim.
 */
package com.velberia.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.databinding.DialogPureTextWithTwoButtonOneOfThemIsBlueBinding;

import java.io.Serializable;

public class PureTextDialogWithTwoButton extends DialogFragment {

    private DataBean mBean;

    private DialogPureTextWithTwoButtonOneOfThemIsBlueBinding mBinding;

    private OnButtonClickListener mOnNegativeButtonClickListener;

    private OnButtonClickListener mOnPositiveButtonClickListener;

    public void setOnNegativeButtonClickListener(OnButtonClickListener onNegativeButtonClickListener) {
        mOnNegativeButtonClickListener = onNegativeButtonClickListener;
    }

    public void setOnPositiveButtonClickListener(OnButtonClickListener onPositiveButtonClickListener) {
        mOnPositiveButtonClickListener = onPositiveButtonClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the "bean" argument from newInstance; getArguments() is not null-checked.
        mBean = (DataBean) getArguments().getSerializable("bean");
        // The dialog cannot be closed with back or an outside touch, so the two buttons are the
        // only exits.
        setCancelable(false);
    }

    public static PureTextDialogWithTwoButton newInstance(DataBean bean) {

        PureTextDialogWithTwoButton pureTextDialogWithTwoButton = new PureTextDialogWithTwoButton();
        Bundle bundle = new Bundle();
        // DataBean implements Serializable so it can travel in the Bundle and survive fragment
        // recreation.
        bundle.putSerializable("bean", bean);
        pureTextDialogWithTwoButton.setArguments(bundle);
        return pureTextDialogWithTwoButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_pure_text_with_two_button_one_of_them_is_blue, container, false);
        mBinding.tvCancel.setOnClickListener(v -> {
            if (mOnNegativeButtonClickListener != null) {
                mOnNegativeButtonClickListener.onButtonClick(v);
            }
            dismissAllowingStateLoss();
        });
        mBinding.tvConfirm.setOnClickListener(v -> {
            if (mOnPositiveButtonClickListener != null) {
                mOnPositiveButtonClickListener.onButtonClick(v);
            }
            dismissAllowingStateLoss();
        });
        // The bean is set after the handlers are wired, and the layout expressions read its
        // fields.
        mBinding.setBean(mBean);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Window settings go in onStart because the dialog window exists by then; width is
     * MATCH_PARENT, height WRAP_CONTENT, and dim is 0.2.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setDimAmount(0.2f);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(View view);
    }

    /**
     * The flags isCancelTextBlue and isConfirmBlue choose the blue styling for each button in the
     * bound layout.
     */
    public static class DataBean implements Serializable {
        public String title;
        public String content;
        public boolean isCancelTextBlue;
        public String cancelText;
        public boolean isConfirmBlue;
        public String confirmText;
    }
}

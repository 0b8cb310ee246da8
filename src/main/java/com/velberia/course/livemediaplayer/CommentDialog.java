/*
 * A dialog for entering a comment. onCreateDialog inflates a data-bound layout, pins the window
 * full-width to the bottom, resizes it above the soft keyboard and focuses the text field. On
 * confirm it hands the trimmed text to the registered OnCommentCommitListener, then hides the
 * keyboard and dismisses. A text watcher keeps the binding's input-enabled flag in step with
 * whether the field is empty.
 */
package com.velberia.course.livemediaplayer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.R;
import com.velberia.course.databinding.DialogCommentLayoutBinding;

public class CommentDialog extends DialogFragment {

    private DialogCommentLayoutBinding mBinding;
    private OnCommentCommitListener commentCommitListener;

    public CommentDialog() {
        super();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.BaseDialog);
        // mBinding is assigned here, so the click and text listeners below only work once
        // onCreateDialog has run.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_comment_layout, null, false);
        dialog.setContentView(mBinding.getRoot());
        Window window = dialog.getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // With adjust-resize, the window shrinks to sit above the keyboard instead of being
        // covered by it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mBinding.etComment.setFocusable(true);
        mBinding.etComment.setFocusableInTouchMode(true);
        mBinding.etComment.requestFocus();
        mBinding.tvConfirmComment.setOnClickListener(v -> {
            // Whitespace-only input is rejected with a toast and the dialog stays open. Otherwise
            // the listener gets the text with leading and trailing whitespace removed, so "  hi "
            // becomes "hi".
            if (mBinding.etComment.getText().toString().trim().isEmpty()) {
                KToast.show(getContext(), "不能发送空数据哦");
                return;
            }
            // With no listener, the comment is dropped but the dialog still closes.
            if (commentCommitListener != null) {
                commentCommitListener.commitContent(mBinding.etComment.getText().toString().trim());
            }
            ControlSoftInput.hideSoftInput(getActivity());
            dismiss();
        });
        mBinding.etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the raw text, not the trimmed one: a single space sets the flag to true,
                // while the confirm handler above still rejects that input.
                mBinding.setIsInputEnable(!s.toString().isEmpty());
            }
        });
        return dialog;
    }

    public void setCommentCommitListener(OnCommentCommitListener commentCommitListener) {
        // Kept in a plain field and read only when the user confirms.
        this.commentCommitListener = commentCommitListener;
    }

    public interface OnCommentCommitListener {
        void commitContent(String comment);
    }
}

/*
 * Shows a bottom-anchored, full-width dialog with one text field for writing a comment and a
 * confirm button. onCreateDialog builds the whole view through data binding, focuses the field and
 * wires two listeners. A text watcher toggles the binding's isInputEnable flag. The confirm click
 * passes the trimmed text to the OnCommentCommitListener set through setCommentCommitListener,
 * then closes the keyboard and the dialog.
 */
package com.velberia.livemediaplayer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.DialogCommentLayoutBinding;

public class CommentDialog extends DialogFragment {

  private DialogCommentLayoutBinding mBinding;

  /**
   * Optional; when it is null, confirmed text is discarded but the dialog still closes.
   */
  private OnCommentCommitListener commentCommitListener;

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getContext(), R.style.BaseDialog);
    mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_comment_layout, null, false);
    dialog.setContentView(mBinding.getRoot());
    Window window = dialog.getWindow();
    WindowManager.LayoutParams windowParams = window.getAttributes();
    windowParams.gravity = Gravity.BOTTOM;
    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(windowParams);
    // Adjust-resize lets the window shrink when the soft keyboard opens, so the bottom-anchored
    // field stays above it.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    mBinding.etComment.setFocusable(true);
    mBinding.etComment.setFocusableInTouchMode(true);
    mBinding.etComment.requestFocus();
    mBinding.tvConfirmComment.setOnClickListener(v -> {
      // Whitespace-only input is rejected here with a toast, and the dialog stays open.
      if (mBinding.etComment.getText().toString().trim().isEmpty()) {
        KToast.show(getContext(), "不能发送空数据哦");
      } else {
        if (commentCommitListener != null) {
          commentCommitListener.commitContent(mBinding.etComment.getText().toString().trim());
        }
        ControlSoftInput.hideSoftInput(getActivity());
        dismiss();
      }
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
        // Tests the untrimmed text, so spaces alone turn the flag on even though confirm will
        // reject them.
        mBinding.setIsInputEnable(s.toString().isEmpty() ? false : true);
      }
    });
    return dialog;
  }

  public void setCommentCommitListener(OnCommentCommitListener commitListener) {
    this.commentCommitListener = commitListener;
  }

  public interface OnCommentCommitListener {
    void commitContent(String content);
  }

}

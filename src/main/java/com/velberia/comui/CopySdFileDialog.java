/*
 * Shows a full-screen progress dialog while SdcardFileCopyTask is copying; touching outside it
 * does not cancel it. showIfNeedCopy registers this dialog as a listener on the task singleton and
 * shows it only when a copy is in progress, returning whether it did. The task then pushes
 * progress, which fills a 0–100 bar once the dialog's view exists. It also pushes success, which
 * is passed on to the caller's listener. onDestroy removes the registration.
 */
package com.velberia.comui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.CopySdFileLoadingLayoutBinding;
import com.velberia.util.OnCopySdFileListener;
import com.velberia.util.SdcardFileCopyTask;

public class CopySdFileDialog extends DialogFragment implements OnCopySdFileListener {

    private CopySdFileLoadingLayoutBinding binding;
    private SdcardFileCopyTask copyTask;
    private OnCopySdFileListener outSideListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.BaseDialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.copy_sd_file_loading_layout, null, false);
        dialog.setContentView(binding.getRoot());

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // A max of 100 matches the clamp in updateProgressBar, so each reported value is read as a
        // percentage.
        binding.copyProgressbar.setMax(100);

        //不可点击外部取消
        dialog.setCanceledOnTouchOutside(false);
        //软键盘弹出时调整布局大小
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ImageLoaderUtils.loadImage(binding.ivCopyLoading, R.drawable.copy_sd_file_loading);
        return dialog;
    }

    /**
     * Registration happens on both paths, but the outer listener is stored only when the dialog is
     * shown, so after a false return onSuccess has nothing to forward to.
     */
    public boolean showIfNeedCopy(FragmentManager manager,OnCopySdFileListener listener) {
        copyTask = SdcardFileCopyTask.getInstance();
        copyTask.registerListener(this);

        if (!copyTask.isCoping()) {
            return false;
        }
        show(manager,"sd_copy_file");

        outSideListener = listener;
        return true;
    }

    /**
     * This pairs with the registration in showIfNeedCopy; copyTask is still null if that method
     * was never called, and then there is nothing to remove.
     */
    @Override
    public void onDestroy() {
        if (copyTask != null) {
            copyTask.unRegisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onProgress(int progress) {
        updateProgressBar(progress);
    }

    private void updateProgressBar(int progress) {
        // Values above 100 are clamped, so 130 shows as 100; values below 0 pass through
        // unchanged.
        if (progress > 100) {
            progress = 100;
        }
        // binding exists only after onCreateDialog, so progress reported before the dialog is
        // created is skipped.
        if (binding == null) {
            return;
        }
        binding.copyProgressbar.setProgress(progress);
    }

    @Override
    public void onSuccess() {
        // Success is only forwarded; this method does not dismiss the dialog itself.
        if (outSideListener != null) {
            outSideListener.onSuccess();
        }
    }
}

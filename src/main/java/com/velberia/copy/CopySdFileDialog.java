/*
 * Full-screen progress dialog for the shared SdcardFileCopyTask. showIfNeedCopy registers the
 * dialog with the task and shows it only while a copy is running, keeping the caller's listener.
 * Progress callbacks move a bar whose maximum is 100, and the completion call is passed on to the
 * caller's listener. onDestroy removes the dialog from the task's listeners.
 */
package com.velberia.copy;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.R;
import com.velberia.ciba.base.databinding.CopySdFileLoadingLayoutBinding;
import com.velberia.ciba.base.utils.ImageLoaderUtils;

public class CopySdFileDialog extends DialogFragment implements OnCopySdFileListener {

    private OnCopySdFileListener outSideListener;
    private CopySdFileLoadingLayoutBinding binding;
    private SdcardFileCopyTask copyTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.CopySdFileDialog);
        // The binding is kept in a field because updateProgressBar writes to it later, from task
        // callbacks.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.copy_sd_file_loading_layout, null, false);
        final View view = binding.getRoot();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // The task publishes whole percentages, so a maximum of 100 maps them directly onto the
        // bar.
        binding.copyProgressbar.setMax(100);
        dialog.setCanceledOnTouchOutside(false);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ImageLoaderUtils.loadImage(binding.ivCopyLoading, R.drawable.copy_sd_file_loading);
        return dialog;
    }

    /**
     * Returns true only when a copy is already running. The dialog registers with the task before
     * that check, and the caller's listener is stored only in the true case.
     */
    public boolean showIfNeedCopy(FragmentManager fragmentManager, OnCopySdFileListener listener) {
        copyTask = SdcardFileCopyTask.getInstance();
        copyTask.registerListener(this);

        boolean isCoping = copyTask.isCoping();

        if (isCoping) {
            show(fragmentManager, "sd_copy_file");
            outSideListener = listener;
            return true;
        }
        return false;
    }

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

    //更新进度条
    private void updateProgressBar(int progress) {
        // Progress can arrive before onCreateDialog has inflated the layout, and those updates are
        // dropped.
        if (binding == null) {
            return;
        }
        // Values above 100 are capped; for example, 104 is drawn as 100.
        binding.copyProgressbar.setProgress(progress > 100 ? 100 : progress);
    }

    /**
     * The dialog does not dismiss itself; dismissing is left to the listener passed to
     * showIfNeedCopy.
     */
    @Override
    public void onSuccess() {
        if (outSideListener != null) {
            outSideListener.onSuccess();
        }
    }
}

package com.velberia.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ChangeBackgroundActivity;
import com.velberia.R;

/**
 * Asks whether to change the user's avatar; the picture is taken or picked, uploaded and stored on
 * the application by ChangeBackgroundActivity (avatar mode), after which the listener is told.
 */
public class ChangeHeadDialog extends DialogFragment {
    private static final String TAG = "ChangeHeadDialog";
    private static final int REQUEST_CHANGE_HEAD = 171;
    /**
     * ChangeBackgroundActivity's result once the new avatar is uploaded and set.
     */
    private static final int RESULT_HEAD_CHANGED = 182;

    private ChangeUseImageListener mChangeUseImageListener;

    public interface ChangeUseImageListener {
        void changUseImage();
    }

    public void setChangeUseImageListener(ChangeUseImageListener listener) {
        mChangeUseImageListener = listener;
    }

    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.change_header)
                .setPositiveButton("更换头像", null)
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog stays open until the avatar screen returns, so the result comes back here.
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), ChangeBackgroundActivity.class);
            intent.putExtra("mode", 0);
            startActivityForResult(intent, REQUEST_CHANGE_HEAD);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHANGE_HEAD) {
            return;
        }
        if (resultCode == RESULT_HEAD_CHANGED && mChangeUseImageListener != null) {
            mChangeUseImageListener.changUseImage();
        }
        if (resultCode != Activity.RESULT_CANCELED) {
            dismissAllowingStateLoss();
        }
    }
}

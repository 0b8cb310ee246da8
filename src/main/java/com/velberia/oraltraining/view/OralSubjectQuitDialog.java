package com.velberia.oraltraining.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velberia.databinding.DialogOralSubjectQuitLayoutBinding;
import com.velberia.oraltraining.interfaces.OnOralSubjectQuitListener;

/**
 * Asked when the user leaves the oral-training subjects before finishing: go on, quit, or start again. The choice
 * goes to the OnOralSubjectQuitListener, which also closes the dialog.
 */
public class OralSubjectQuitDialog extends DialogFragment {

    private OnOralSubjectQuitListener mQuitListener;

    public void setQuitListener(OnOralSubjectQuitListener quitListener) {
        mQuitListener = quitListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogOralSubjectQuitLayoutBinding binding = DialogOralSubjectQuitLayoutBinding.inflate(inflater, container, false);
        binding.btnDialogSubjectGo.setOnClickListener(v -> {
            if (mQuitListener != null) {
                mQuitListener.go();
            }
        });
        binding.btnDialogSubjectQuit.setOnClickListener(v -> {
            if (mQuitListener != null) {
                mQuitListener.quit();
            }
        });
        binding.btnDialogSubjectReset.setOnClickListener(v -> {
            if (mQuitListener != null) {
                mQuitListener.reset();
            }
        });
        return binding.getRoot();
    }
}

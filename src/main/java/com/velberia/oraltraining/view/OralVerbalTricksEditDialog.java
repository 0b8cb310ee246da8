package com.velberia.oraltraining.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.databinding.DialogOralVerbalTricksEditLayoutBinding;

/**
 * Edits one verbal-trick line: type 1 edits the line at position, type 2 adds a new one. Saving
 * hands position, text and type to the OnVerbalTricksEditListener.
 */
public class OralVerbalTricksEditDialog extends DialogFragment {

    public interface OnVerbalTricksEditListener {
        void onSave(int position, String content, int type);
    }

    private OnVerbalTricksEditListener mEditListener;
    private int mPosition = -1;
    private int mType;
    private String mContent = "";

    public void setEditListener(OnVerbalTricksEditListener editListener) {
        mEditListener = editListener;
    }

    public void showDialog(int position, int type, String content, FragmentManager manager, String tag) {
        mPosition = position;
        mType = type;
        mContent = content == null ? "" : content;
        show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogOralVerbalTricksEditLayoutBinding binding = DialogOralVerbalTricksEditLayoutBinding.inflate(inflater, container, false);
        binding.etDialogVerbalTricks.setText(mContent);
        binding.etDialogVerbalTricks.setSelection(mContent.length());
        binding.btnDialogVerbalTricksDismiss.setOnClickListener(v -> dismiss());
        binding.btnDialogVerbalTricksSave.setOnClickListener(v -> {
            String text = binding.etDialogVerbalTricks.getText() == null ? "" : binding.etDialogVerbalTricks.getText().toString().trim();
            // An empty line is not saved.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (mEditListener != null) {
                mEditListener.onSave(mPosition, text, mType);
            }
            dismiss();
        });
        return binding.getRoot();
    }
}

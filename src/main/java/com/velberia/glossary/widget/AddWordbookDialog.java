/*
 * Dialog that asks for a new wordbook name and hands it to OnInputConfirmCallback only after
 * validation. The view is inflated through data binding, and a live counter shows the input
 * length. Confirm checks in order for a blank name, disallowed characters, and a name that is
 * taken. On failure it shows the message in the hint view and as a toast and changes the text
 * color. On success it calls back and closes.
 */
package com.velberia.glossary.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.FragmentGlossaryAddWordbookDialogLayoutBinding;
import com.velberia.sqlite.DBManage;

public class AddWordbookDialog extends DialogFragment {

    private FragmentGlossaryAddWordbookDialogLayoutBinding binding;
    private OnInputConfirmCallback inputConfirmCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.GlossaryAddWordDialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.fragment_glossary_add_wordbook_dialog_layout, null, false);
        dialog.setContentView(binding.getRoot());

        binding.btnCancel.setOnClickListener((v) -> {
            dismissAllowingStateLoss();
        });

        // Without a callback set, confirm does nothing, not even validation.
        binding.btnConfirm.setOnClickListener((v) -> {
            if (inputConfirmCallback != null) {
                doConfirmAction();
            }
        });

        binding.editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Displays the current length against 20, for example "7/20"; this listener itself
                // does not cut longer input.
                binding.limitTv.setText(String.format("%d/20", s.length()));
            }
        });

        // The window spans the full width, is centered, and gets a transparent background so only
        // the layout's own shape shows.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * The blank check trims, but the later checks and the callback use the untrimmed text. So "
     * book" passes the first check and then fails the character pattern, because spaces are not in
     * the class. A name that matches an existing wordbook, or the local history wordbook's display
     * name, is rejected.
     */
    private void doConfirmAction() {
        String text = binding.editTv.getText().toString();
        boolean b = TextUtils.isEmpty(text.trim());
        if (b) {
            binding.errorHintTv.setText(R.string.please_input_book_name);
            updateInputTextErrorStatus();
            KToast.show(getContext(), R.string.please_input_book_name);
            return;
        }

        boolean matches = text.matches("^[A-Za-z0-9\\u4E00-\\u9FA5-_]+$");
        if (!matches) {
            binding.errorHintTv.setText(R.string.please_input_right_book_name);
            updateInputTextErrorStatus();
            KToast.show(getContext(), R.string.please_input_right_book_name);
            return;
        }

        boolean isHaveNewwordBookByName = DBManage.getInstance(getContext()).isHaveNewwordBookByName(text);
        if ( isHaveNewwordBookByName || text.equals(getContext().getString(R.string.local_history_wordbook))) {
            binding.errorHintTv.setText(R.string.newword_exists);
            updateInputTextErrorStatus();
            KToast.show(getContext(), R.string.newword_exists);
            return;
        }

        inputConfirmCallback.onConfirm(text);
        dismissAllowingStateLoss();
    }

    /**
     * Only sets the color; nothing here restores it once the input is edited.
     */
    private void updateInputTextErrorStatus() {
        binding.editTv.setTextColor(getContext().getResources().getColor(R.color.color_14));
    }

    public interface OnInputConfirmCallback {
        void onConfirm(String bookName);
    }

    public void setInputConfirmCallback(OnInputConfirmCallback inputConfirmCallback) {
        this.inputConfirmCallback = inputConfirmCallback;
    }
}

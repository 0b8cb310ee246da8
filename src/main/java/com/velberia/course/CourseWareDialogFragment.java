/*
 * Shows a URL in a small dialog with a button that copies it to the clipboard and a button that
 * closes it. newInstance puts the URL in the arguments, onCreate reads it back, and onViewCreated
 * binds it to the views and sets up both buttons.
 */
package com.velberia.course;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.databinding.DialogCourseWareBinding;

public class CourseWareDialogFragment extends DialogFragment {

    private DialogCourseWareBinding mBinding;
    private String mUrl;

    /**
     * onCreate reads "url" from the arguments bundle, so instances must be made here and not with
     * the bare constructor.
     */
    public static CourseWareDialogFragment newInstance(String url) {
        CourseWareDialogFragment fragment = new CourseWareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is read from the arguments, which the framework restores when the fragment is
        // recreated, so it survives configuration changes.
        mUrl = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_course_ware, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mBinding.tvUrl.setText(mUrl);
        mBinding.tvCopy.setOnClickListener(v -> {
            // The same URL that is shown in the dialog is copied, and a toast confirms the copy.
            BaseUtils.getClipboard(getContext()).setText(mUrl);
            KToast.show(getContext(), "复制成功");
        });
        mBinding.btnCourseWareDialogCancel.setOnClickListener(v -> dismiss());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.CourseWareDialogFragment);
        // Tapping outside the dialog closes it, in addition to the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return dialog;
    }
}

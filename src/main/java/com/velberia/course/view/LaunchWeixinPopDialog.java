package com.velberia.course.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.course.databinding.DialogWeixinPopBinding;
import com.velberia.course.model.detail.CourseDetailPopData;

/**
 * Invites the buyer of a course into its study group: the group text, the WeChat QR code and a
 * button that follows the group's jump.
 */
public class LaunchWeixinPopDialog extends DialogFragment {

    /**
     * Held only in a field, not in fragment arguments, so it is null after the system recreates
     * the dialog; the code below allows for that.
     */
    private CourseDetailPopData mData;

    public void setData(CourseDetailPopData data) {
        mData = data;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "LaunchWeixinPopDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogWeixinPopBinding binding = DialogWeixinPopBinding.inflate(inflater, container, false);
        binding.setData(mData);
        // The binding accepts null data, but the QR image is loaded only when there is data.
        if (mData != null) {
            ImageLoaderUtils.loadImage(binding.ivQr, mData.groupWeixinQrcode);
        }
        binding.btnDownloadOpen.setOnClickListener(v -> {
            IBaseModuleMigrationTempCallback callback = ApplicationDelegate.getInstance().getMigrationTempCallback();
            if (mData != null && callback != null) {
                // The empty string and 0L fill the call's last two arguments unchanged.
                callback.urlJump(mData.jumpType, mData.jumpUrl, "", 0L);
            }
            // Dismisses whether or not a jump happened; allowing state loss keeps a tap after
            // onSaveInstanceState from throwing.
            dismissAllowingStateLoss();
        });
        return binding.getRoot();
    }
}

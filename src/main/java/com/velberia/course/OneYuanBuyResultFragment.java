package com.velberia.course;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.databinding.Fragment1yuanBuyResultBinding;

/**
 * Result of a one-yuan course purchase: the steps after buying (bought, add the teacher on
 * WeChat by the QR code, study). Argument "code": the url of the WeChat QR code picture.
 */
public class OneYuanBuyResultFragment extends Fragment {

    private static final String ARG_CODE = "code";

    public static OneYuanBuyResultFragment newInstance(String code) {
        OneYuanBuyResultFragment fragment = new OneYuanBuyResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Fragment1yuanBuyResultBinding binding = Fragment1yuanBuyResultBinding.inflate(inflater, container, false);
        // code is null when the fragment was made without arguments.
        String code = getArguments() != null ? getArguments().getString(ARG_CODE) : null;
        // The purchase is done; adding the teacher is the step in progress.
        binding.guide1.setIsChecked(true);
        binding.guide2.setIsChecked(false);
        binding.guide3.setIsChecked(false);
        ImageLoaderUtils.loadImage(binding.guide2.ivQrcode, code);
        binding.guide2.tvToWx.setOnClickListener(v -> BaseUtils.openWeiXin(requireContext()));
        // The drawable is read at click time, so a save made after the picture has loaded gets its
        // bitmap.
        binding.guide2.tvSave.setOnClickListener(v -> saveQrcode(binding.guide2.ivQrcode.getDrawable()));
        // Finishing the activity returns to whatever opened the result page.
        binding.guide2.llToDetail.setOnClickListener(v -> requireActivity().finish());
        binding.executePendingBindings();
        return binding.getRoot();
    }

    /** Saves the QR code picture to the gallery, so it can be scanned from WeChat. */
    private void saveQrcode(Drawable drawable) {
        // Until the picture has loaded, the drawable is null or of another kind. There is then no
        // bitmap to save.
        if (!(drawable instanceof BitmapDrawable)) {
            KToast.show(getContext(), "二维码还没有加载完成");
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // insertImage returns the new content uri, or null when the insert fails. The title is
        // "qrcode" and the description is empty.
        String uri = MediaStore.Images.Media.insertImage(requireContext().getContentResolver(), bitmap, "qrcode", "");
        KToast.show(getContext(), uri != null ? "已保存到相册" : "保存失败");
    }
}

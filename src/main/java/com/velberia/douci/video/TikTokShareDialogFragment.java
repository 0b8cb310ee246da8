/*
 * Full-screen dialog that hosts the share panel bound as tsf. newInstance puts the video (as a
 * JSON string), a type and a position in the arguments, so they survive fragment recreation.
 * onCreateDialog parses the JSON back into TikTokListVideoData with Gson and passes that data, the
 * listeners and a close callback to the panel. The listeners are plain fields rather than
 * arguments, so they must be set before the dialog is created and are gone if the system recreates
 * the fragment.
 */
package com.velberia.douci.video;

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

import com.google.gson.Gson;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.DialogTikTokShareBinding;

public class TikTokShareDialogFragment extends DialogFragment {

    private DialogTikTokShareBinding mBinding;

    private String mData;
    private int mType;
    private int mPosition;

    public void setOnDownloadedListener(TikWordShareFrameLayout.OnDownloadedListener onDownloadedListener) {
        this.mOnDownloadedListener = onDownloadedListener;
    }

    private TikWordShareFrameLayout.OnDownloadedListener mOnDownloadedListener;

    public void setOnRemoveItemListener(TikWordShareFrameLayout.OnRemoveItemListener onRemoveItemListener) {
        this.mOnRemoveItemListener = onRemoveItemListener;
    }

    private TikWordShareFrameLayout.OnRemoveItemListener mOnRemoveItemListener;

    /**
     * videoData must be JSON for TikTokListVideoData, because onCreateDialog parses it into that
     * class.
     */
    public static TikTokShareDialogFragment newInstance(String videoData, int type, int position) {
        TikTokShareDialogFragment tikTokShareDialogFragment = new TikTokShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", videoData);
        bundle.putInt("type", type);
        bundle.putInt("position", position);
        tikTokShareDialogFragment.setArguments(bundle);
        return tikTokShareDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance.
        mData = getArguments().getString("data");
        mType = getArguments().getInt("type");
        mPosition = getArguments().getInt("position");
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TikDialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_tik_tok_share, null, false);
        dialog.setContentView(mBinding.getRoot());
        Gson gson = new Gson();
        // The listeners are read here, so their setters must run before the dialog is created.
        mBinding.tsf.setData(gson.fromJson(mData, TikTokListVideoData.class), mType, mPosition);
        // Closing the panel dismisses with state loss allowed, so it still works after
        // onSaveInstanceState.
        mBinding.tsf.setOnShareViewClosedListener(this::dismissAllowingStateLoss);
        mBinding.tsf.setOnRemoveItemListener(mOnRemoveItemListener);
        mBinding.tsf.setOnDownloadedListener(mOnDownloadedListener);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Zero clears the window's enter and exit animation.
        window.setWindowAnimations(0);
        mBinding.tsf.toggle();
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }
}

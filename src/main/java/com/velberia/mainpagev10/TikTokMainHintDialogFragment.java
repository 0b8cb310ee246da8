/*
 * Shows a full-screen, title-less dialog that places a hint image and a tappable item at a screen
 * point supplied by the caller. newInstance stores the point in the arguments, onCreate reads it
 * back, and onCreateDialog builds and positions the views. Tapping the item opens
 * TickWordMainActivity; tapping anywhere else dismisses the dialog.
 */
package com.velberia.mainpagev10;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.databinding.ItemTikTokMainHintBinding;
import com.velberia.douci.activities.TickWordMainActivity;
import com.velberia.mainpagev10.bean.MainContentSpecialChildBean;
import com.velberia.util.Utils;

public class TikTokMainHintDialogFragment extends DialogFragment {

    private ItemTikTokMainHintBinding mBinding;
    private PointF mPointF;

    /**
     * Instances must be made here, because onCreate reads the point from these arguments, which
     * also survive fragment recreation.
     */
    public static TikTokMainHintDialogFragment newInstance(PointF point) {
        Bundle args = new Bundle();
        args.putParcelable("point", point);
        TikTokMainHintDialogFragment fragment = new TikTokMainHintDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPointF = getArguments().getParcelable("point");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.QuestionChooseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.item_tik_tok_main_hint, null, false);
        View view = mBinding.getRoot();
        dialog.setContentView(view);
        // The root fills the whole window (see the MATCH_PARENT size below), so a tap outside
        // llMove closes the dialog.
        view.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        // llMove handles its own clicks, so taps on it open the activity with from=item instead of
        // reaching the root listener.
        mBinding.llMove.setOnClickListener(v -> {
            Intent intent5 = new Intent(getActivity(), TickWordMainActivity.class);
            intent5.putExtra("from", "item");
            getActivity().startActivity(intent5);
            dismissAllowingStateLoss();
        });
        MainContentSpecialChildBean bean = new MainContentSpecialChildBean();
        bean.title = "视频讲词";
        bean.layer1Res = R.drawable.library_icon_xlarge_video01;
        bean.layer2Res = R.drawable.library_icon_xlarge_video02;
        mBinding.setBean(bean);

        // With a translucent status bar, y is reduced by the bar height: a y of 500 with a 60 px
        // bar places llMove at 440.
        float y = mPointF.y;
        if (Utils.needTranslucentStatusBar()) {
            y = mPointF.y - Utils.getStatusBarHeight(getContext());
        }
        mBinding.llMove.setTranslationX(mPointF.x);
        // ivHint sits 15 dp to the right of llMove and 40 dp above it.
        mBinding.ivHint.setTranslationX(mPointF.x + Utils.dip2px(getActivity(), 15));
        mBinding.llMove.setTranslationY(y);
        mBinding.llMove.setVisibility(View.VISIBLE);
        mBinding.ivHint.setTranslationY(y - Utils.dip2px(getActivity(), 40));
        mBinding.ivHint.setVisibility(View.VISIBLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Zero turns off the window's show and hide animation.
        window.setWindowAnimations(0);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}

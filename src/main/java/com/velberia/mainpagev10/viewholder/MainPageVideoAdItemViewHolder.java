/*
 * Binds a feed advert with an inline video and sizes the video area from the screen width. The
 * video is paused when the row detaches and resumed when it reattaches. A tap on the card or its
 * detail control opens the landing page and reports a click. The close icon opens
 * MainCloseDialogFragment, and if the user confirms, the row is reported to the card listener and
 * the video is released.
 */
package com.velberia.mainpagev10.viewholder;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.databinding.ItemMainIndexVideoAdBinding;
import com.velberia.dialogs.MainCloseDialogFragment;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;
import com.velberia.util.Utils;

public class MainPageVideoAdItemViewHolder extends MainPageBaseViewHolder<MainContentAdBean> {
    private ItemMainIndexVideoAdBinding mBinding;

    public MainPageVideoAdItemViewHolder(@NonNull View itemView, LifecycleOwner owner, AbsBaseFrameLayout.IOnLittleCardClickListener onLittleCardClickListener) {
        super(itemView, owner);
        mBinding = DataBindingUtil.bind(itemView);
        // Stores the listener in the inherited field that the close flow calls.
        mOnLittleCardClosedClickListener = onLittleCardClickListener;
    }

    @Override
    public void onBind(MainContentAdBean data) {
        // Requires mADStream and its mBean to be non-null, since both are dereferenced here
        // without checks.
        mBinding.tvTag.setText(data.mADStream.mBean.tag);

        ViewGroup.LayoutParams params = mBinding.flVideoArea.getLayoutParams();
        DisplayMetrics displayMetrics = Utils.getScreenMetrics(mBinding.getRoot().getContext());
        // The area keeps a 326:183 ratio of the width minus 34 dp. For example, 1080 px at density
        // 3 gives (1080 − 102) × 183 / 326 = 549 px.
        params.height = (int)((displayMetrics.widthPixels - Utils.dip2px(KApp.getApplication(),34)) * 183f/326);
        mBinding.flVideoArea.setLayoutParams(params);
        mBinding.videoView.setData(data,mLifecycleOwner);
        mBinding.flAdTagArea.setVisibility(View.VISIBLE);
        mBinding.videoView.setOnViewStartedListener(v->{

        });
        mBinding.videoView.play();


        mBinding.tvTitle.setText(data.mADStream.mBean.title);
        mBinding.tvDescription.setText(data.mADStream.mBean.description);

        mBinding.getRoot().setOnClickListener(v -> {
            // jumpType arrives as a string, and a non-numeric value makes parseInt throw when the
            // card is tapped.
            Utils.urlJump(mBinding.getRoot().getContext(), Integer.parseInt(data.mADStream.mBean.jumpType), data.mADStream.mBean.landingPage, "", 0);
            Utils.processClickUrl(data.mADStream.mBean);
        });

        mBinding.videoView.setOnViewDetailClickListener(() -> {
            Utils.urlJump(mBinding.getRoot().getContext(), Integer.parseInt(data.mADStream.mBean.jumpType), data.mADStream.mBean.landingPage, "", 0);
            Utils.processClickUrl(data.mADStream.mBean);
        });


        // This runs on every bind, so scrolling the row back into view reports the impression
        // again.
        Utils.processShowUrl(data.getAdStream().mBean);

        mBinding.ivClose.setOnClickListener(v ->
        {
            MainCloseDialogFragment dialog = new MainCloseDialogFragment();
            // Runs only if the user confirms in the close dialog. The video is released only when
            // a listener exists to remove the row.
            dialog.setOnWhatNewDialogCloseListener(() -> {
                if (mOnLittleCardClosedClickListener != null) {
                    mOnLittleCardClosedClickListener.onClick(v, getAdapterPosition());
                    mBinding.videoView.release();
                }
            });
            // Passes the close icon's screen position and size to the dialog.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            Bundle bundle = new Bundle();
            bundle.putIntArray("location", location);
            bundle.putInt("width", v.getWidth());
            bundle.putInt("height", v.getHeight());
            bundle.putBoolean("isAd", false);
            // navigationHeight is set only when the host is Main; otherwise the key is left out.
            if (mBinding.getRoot().getContext() instanceof Main) {
                bundle.putInt("navigationHeight", 0);
            }
            dialog.setArguments(bundle);
            // Assumes the context is a FragmentActivity; any other context makes this cast throw.
            FragmentManager fm = ((FragmentActivity) mBinding.getRoot().getContext()).getSupportFragmentManager();
            dialog.show(fm, "");
        });


        mBinding.executePendingBindings();
    }

    @Override
    public void onDetached() {
        // Paired with onAttach, so an off-screen row keeps its player but stops playback.
        mBinding.videoView.doPause();
    }

    @Override
    public void onAttach() {
        mBinding.videoView.onResumed();
    }
}

/*
 * A share sheet with two tappable targets titled "分享". Its click listeners come from setters and
 * are attached when the content view is inflated.
 */
package com.velberia.ciba.ui.library.theme.widget.floatinglayer;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.databinding.ActionSheetBShare2Binding;

public class ActionSheetBShare2 extends BaseBottomFloatingLayer {

    private ActionSheetBShare2Binding binding;
    private View.OnClickListener shareWeixinFriendClickListener;
    private View.OnClickListener shareWeixinClickListener;

    @Override
    protected String getTitle() {
        return "分享";
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        // The listeners are bound here, during onCreateView. Setters called after the sheet is
        // shown do not reach the views, so call them before show. A null listener leaves the
        // target with no click handler.
        binding = DataBindingUtil.inflate(inflater, R.layout.action_sheet_b_share_2, null, false);
        binding.viewShareWeixinFriend.setOnClickListener(shareWeixinFriendClickListener);
        binding.viewShareWeixin.setOnClickListener(shareWeixinClickListener);
        return binding.getRoot();
    }

    @Override
    protected void initView(View root) {

    }

    /**
     * The close button only dismisses the sheet; nothing more happens here.
     */
    @Override
    protected void onCloseListener(View closeView) {

    }

    public void setShareWeixinListner(View.OnClickListener shareWeixinClickListener) {
        this.shareWeixinClickListener = shareWeixinClickListener;
    }

    public void setShareWeixinFriendListener(View.OnClickListener shareWeixinFriendClickListener) {
        this.shareWeixinFriendClickListener = shareWeixinFriendClickListener;
    }
}

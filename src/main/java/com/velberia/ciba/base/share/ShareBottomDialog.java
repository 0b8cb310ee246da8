/*
 * Wraps an ActionSheetBShare2 and wires its two share buttons to ShareUtils; one button passes
 * false and the other true as the second argument. Each tap shares the image at imagePath when no
 * ShareBean is set, or a webpage built from the bean otherwise, then dismisses the sheet.
 */
package com.velberia.ciba.base.share;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.ui.library.theme.widget.floatinglayer.ActionSheetBShare2;

/**
 * 分享弹窗工具类
 */
public class ShareBottomDialog {

    private Context context;
    private ActionSheetBShare2 shareDialog;
    private ShareBean shareBean;
    private String imagePath;

    public ShareBottomDialog(Context context) {
        this.context = context;
        shareDialog = new ActionSheetBShare2();
        // The listeners read shareBean and imagePath at tap time, so the setters can be called any
        // time before the user taps.
        bindView();
    }

    public Context getContext() {
        return context;
    }

    private void bindView() {
        shareDialog.setShareWeixinListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShareImage()) {
                    ShareUtils.shareImageToWeixin(getContext(), false, imagePath);
                } else {
                    ShareUtils.shareWebppageToWeixin(getContext(), false, shareBean);
                }
                shareDialog.dismiss();
            }
        });

        shareDialog.setShareWeixinFriendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShareImage()) {
                    ShareUtils.shareImageToWeixin(getContext(), true, imagePath);
                } else {
                    ShareUtils.shareWebppageToWeixin(getContext(), true, shareBean);
                }
                shareDialog.dismiss();
            }
        });
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    private boolean isShareImage() {
        // Image mode depends only on shareBean being null, not on imagePath; setting a bean
        // switches to webpage sharing until it is set back to null.
        return shareBean == null ? true : false;
    }

    public void show(FragmentManager manager) {
        shareDialog.show(manager);
    }

}

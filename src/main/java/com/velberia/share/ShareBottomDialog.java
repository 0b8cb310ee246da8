package com.velberia.share;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.ActionSheetBShare2;
import com.velberia.databinding.DialogShareBottomBinding;

/**
 * 分享到微信的弹出分享dialog。
 */
public class ShareBottomDialog {

    /**
     * Used for the ShareUtils calls made from the sheet's buttons.
     */
    private Context context;
    private DialogShareBottomBinding binding;
    /**
     * Created in the constructor and reused for every show; both share buttons dismiss it after
     * sharing.
     */
    private ActionSheetBShare2 shareDialog;
    private ShareBean shareBean;
    private String imagePath;

    /**
     * Listeners are wired once here. shareBean or imagePath may be set later, because the handlers
     * read the fields only when a button is tapped.
     */
    public ShareBottomDialog(Context activity) {
        this.context = activity;
        shareDialog = new ActionSheetBShare2();

        bindView();

    }

    public Context getContext() {
        return context;
    }

    private void bindView() {
        // Both WeChat buttons follow the same path and differ only in the boolean passed to
        // ShareUtils. Each shares either the image file or the web page, then closes the sheet.
        shareDialog.setShareWeixinListner(view -> {
            if(isShareImage()){
                ShareUtils.shareImageToWeixin(getContext(), false, imagePath);
            }else {
                ShareUtils.shareWebppageToWeixin(getContext(), false, shareBean);
            }
            shareDialog.dismiss();
        });
        shareDialog.setShareWeixinFriendListener(view -> {
            if(isShareImage()){
                ShareUtils.shareImageToWeixin(getContext(), true, imagePath);
            }else {
                ShareUtils.shareWebppageToWeixin(getContext(), true, shareBean);
            }
            shareDialog.dismiss();
        });

    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Image mode is chosen only by the absence of a bean. If both a bean and an imagePath are set,
     * the web page is shared.
     */
    private boolean isShareImage() {
        return shareBean == null;
    }

    public void show(FragmentManager fragmentManager) {
        shareDialog.show(fragmentManager);
    }
}

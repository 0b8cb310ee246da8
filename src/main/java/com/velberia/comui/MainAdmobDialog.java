package com.velberia.comui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velberia.bean.MainAdmobBean;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

/**
 * Promotion popup (the Oxford dictionary offer): the ad's picture; tapping it opens the ad's
 * page and closes the popup, tapping outside closes it.
 */
public class MainAdmobDialog {

    private MainAdmobBean mBean;
    private Dialog mDialog;

    public void setData(MainAdmobBean bean) {
        mBean = bean;
    }

    /**
     * Each call builds a new Dialog. A still-open earlier one is not dismissed, and mDialog then
     * refers only to the new one.
     */
    public void showDailog(final Context context) {
        if (mBean == null || context == null) {
            return;
        }
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        ImageLoader.getInstances().displayImage(mBean.getImgUrl(), imageView);
        mDialog = new Dialog(context);
        mDialog.setContentView(imageView);
        if (mDialog.getWindow() != null) {
            // Transparent window background so only the picture shows.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.setCanceledOnTouchOutside(true);
        // The link is read once here; a later setData does not change an open popup.
        final String url = mBean.getAdurl();
        imageView.setOnClickListener(v -> {
            // The popup closes before the page opens.
            dismiss();
            if (!TextUtils.isEmpty(url)) {
                Utils.startTransaction(context, url);
            }
        });
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

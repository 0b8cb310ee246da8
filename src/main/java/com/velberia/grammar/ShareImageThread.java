/*
 * Writes a bitmap of the certificate's main view to the same "<bookId>.png" file that saving uses,
 * on a background thread. When the write succeeds, it opens a share dialog for that file on the UI
 * thread and restores the controls and overlay. When the write fails, it only shows a failure
 * toast.
 */
package com.velberia.grammar;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ShareBitmapDailog;
import com.velberia.file.SDFile;

class ShareImageThread extends Thread {
    final GrammarCertificateActivity activity;
    final View mainView;
    final ImageView ivCache;

    ShareImageThread(GrammarCertificateActivity activity, View mainView, ImageView ivCache) {
        this.activity = activity;
        this.mainView = mainView;
        this.ivCache = ivCache;
    }

    @Override
    public void run() {
        // The off-on toggle makes getDrawingCache build a fresh bitmap of the layout as it looks
        // after the one-second delay.
        mainView.setDrawingCacheEnabled(false);
        mainView.setDrawingCacheEnabled(true);
        Bitmap oldBitmap = mainView.getDrawingCache();
        boolean result = SDFile.WriteImageFileToSDCard(activity, Const.SAVE_IMAGE_PATH, activity.bookId + ".png", oldBitmap);
        if (result){
            // The share dialog gets the path of the file just written, so sharing always uses the
            // latest save of this book's certificate.
            activity.runOnUiThread(() -> {
                new ShareBitmapDailog(activity, Const.SAVE_IMAGE_PATH + activity.bookId + ".png",
                        ConstantS.SHARE_TYPE.GRAMMAR_CERT).show();
                activity.operaView.setVisibility(View.VISIBLE);
                activity.shareView.setVisibility(View.GONE);
                ivCache.setVisibility(View.GONE);
                activity.editButton.setVisibility(View.VISIBLE);
                mainView.setDrawingCacheEnabled(false);
            });
        }else {
            KToast.show(activity, R.string.building_to_local_fail);
        }
    }
}

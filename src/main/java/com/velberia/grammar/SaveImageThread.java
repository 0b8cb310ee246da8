/*
 * Writes a bitmap of the certificate's main view to Const.SAVE_IMAGE_PATH as "<bookId>.png" on a
 * background thread. It then posts SaveImageResultRunnable to the UI thread with a success message
 * that includes the file path, or a failure message.
 */
package com.velberia.grammar;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.file.SDFile;

class SaveImageThread extends Thread {
    final GrammarCertificateActivity activity;
    final View mainView;
    final ImageView ivCache;

    SaveImageThread(GrammarCertificateActivity activity, View mainView, ImageView ivCache) {
        this.activity = activity;
        this.mainView = mainView;
        this.ivCache = ivCache;
    }

    @Override
    public void run() {
        // Turning the cache off and on again makes getDrawingCache build a new bitmap of the
        // current layout instead of returning the one captured at click time.
        mainView.setDrawingCacheEnabled(false);
        mainView.setDrawingCacheEnabled(true);
        Bitmap oldBitmap = mainView.getDrawingCache();
        String picPath = Const.SAVE_IMAGE_PATH + activity.bookId + ".png";
        boolean result = SDFile.WriteImageFileToSDCard(activity, Const.SAVE_IMAGE_PATH, activity.bookId + ".png", oldBitmap);
        // Only the success message includes the path, for example SAVE_IMAGE_PATH followed by
        // "book7.png" for bookId "book7".
        final String message = result ? activity.getResources().getString(R.string.save_to_mobile_success) + picPath : activity.getResources().getString(R.string.save_to_mobile_fail);
        activity.runOnUiThread(new SaveImageResultRunnable(this, message));
    }
}

/*
 * Operations the read module hands to its host: downloading a word book with a result callback,
 * previewing a Uri, and opening a feed screen for a user log id.
 */
package com.velberia.read;

import android.content.Context;
import android.net.Uri;

import com.velberia.bean.AddWordBookModel;
import com.velberia.interfaces.IAddWordBookResultCallback;

public interface ReadModuleMigrationTempCallback {
    void downloadWordBook(Context context, AddWordBookModel bookModel, IAddWordBookResultCallback resultCallback);
    void navigateToPreviewPage(Context context, Uri url);
    void toFeedActivity(Context context, int userLogId);
}

/*
 * Routes the read module's requests back into the app. Image preview opens ImagePreviewActivity,
 * feedback starts FeedBackActivity with the module id as an extra, and word book downloads are
 * handed to a new GlossaryDownloadBookHelper.
 */
package com.velberia.migration;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velberia.activitys.ImagePreviewActivity;
import com.velberia.bean.AddWordBookModel;
import com.velberia.feedback.activity.FeedBackActivity;
import com.velberia.interfaces.IAddWordBookResultCallback;
import com.velberia.migration.read.GlossaryDownloadBookHelper;
import com.velberia.read.ReadModuleMigrationTempCallback;

public class ReadModuleMigration implements ReadModuleMigrationTempCallback {
    @Override
    public void navigateToPreviewPage(Context context, Uri uri) {
        ImagePreviewActivity.navigate(context, uri);
    }

    @Override
    public void toFeedActivity(Context context, int FeedId) {
        Intent feedBackIntent = new Intent(context, FeedBackActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an Activity,
        // such as the application context.
        feedBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        feedBackIntent.putExtra("feedback_module_id", FeedId);
        context.startActivity(feedBackIntent);
    }

    @Override
    public void downloadWordBook(Context context, AddWordBookModel bookModel, IAddWordBookResultCallback bookResultCallback) {
        // Each call gets a fresh helper, so every download has its own progress dialog and cancel
        // flag.
        new GlossaryDownloadBookHelper().downloadWordBook(context,bookModel,bookResultCallback);
    }
}

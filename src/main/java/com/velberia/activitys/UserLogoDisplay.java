/*
 * Shows one picture, given by the pic_url extra, in an ImageView, and closes at once when no URL
 * is passed. Downloaded bitmaps go into a static map keyed by URL, which every instance shares
 * until clearImageCache empties it. A hit in that map shows the stored bitmap without any
 * download.
 */
package com.velberia.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

import java.util.HashMap;

public class UserLogoDisplay extends Activity {
    private static HashMap<String, Bitmap> imageMap = new HashMap<>();
    private static final String TAG = UserLogoDisplay.class.getSimpleName();

    private String url = null;

    public static void clearImageCache() {
        imageMap.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlogo);
        url = getIntent().getStringExtra("pic_url");
        if (Utils.isNull(url)) {
            finish();
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.user_log_img);
        if (imageMap.get(url) != null) {
            imageView.setImageBitmap(imageMap.get(url));
            imageView.setAdjustViewBounds(true);
        } else {
            Bitmap bmp = ImageLoader.getInstances().getCachedBitmap(url);
            if (bmp != null) {
                imageView.setImageBitmap(bmp);
                imageView.setAdjustViewBounds(true);
            }
            new DownloadImageTask().execute(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class DownloadImageTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            return Utils.downloadImage(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A failed download gives null and leaves the earlier image in place. A success is
            // shown and stored under the URL for later instances.
            if (result != null) {
                ImageView imageView = (ImageView) findViewById(R.id.user_log_img);
                imageView.setImageBitmap(result);
                imageView.setAdjustViewBounds(true);
                imageMap.put(url, result);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from both the application's activity list and its notify-activity
        // list.
        KApp.getApplication().removeActivity(this);
        KApp.getApplication().removeNotifyActivity(this);
    }

}

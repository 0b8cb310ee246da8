/*
 * Shows a single image in a ScaleImageView, taken either from a content URI decoded here or from a
 * URL handed to ImageLoader.
 */
package com.velberia.imageviewscale;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.imageloader.ImageLoader;

public class ScaleImageViewActivity extends BaseActivity {
    private static final String TAG = ScaleImageViewActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_scale);setTitle(R.string.picture_detail);
        Intent intent=getIntent();
        if(intent!=null){
            // The bitmap_uri extra wins when both are present, and bitmap_url is read only
            // otherwise; a null URL or an undecodable image leaves the view empty.
            if (intent.hasExtra("bitmap_uri")) {
                Bitmap bitmap = decodeUriAsBitmap(Uri.parse(intent.getStringExtra("bitmap_uri")));
                if (bitmap != null) {
                    ((ScaleImageView) (findViewById(R.id.scale_image))).setImageBitmap(bitmap);
                }
            } else if (intent.hasExtra("bitmap_url")) {
                String url=intent.getStringExtra("bitmap_url");
                if(url!=null){
                    ImageLoader.getInstances().displayImage(url, (ScaleImageView) (findViewById(R.id.scale_image)));
                }

            }
        }
    }

    /**
     * Opens the URI through the content resolver and decodes it; any exception is logged and
     * yields null, and decodeStream itself returns null for data it cannot decode.
     */
    private Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (Exception e) {
            Log.e(TAG, "Decode uri as bitmap failed", e);
            return null;
        }
        return bitmap;
    }

}

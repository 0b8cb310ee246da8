/*
 * Shows a bitmap held by the application object on a full screen and fades it in. It closes at
 * once if no bitmap is stored. A scale container gets an optional start point from the intent and
 * the image as its target.
 */
package com.velberia.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.comui.SIRelativeLayout;
import com.velberia.util.Utils;

public class SpotImageActivity extends Activity {
    private static final String TAG = "SpotImageActivity";
    private ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.clearActivityAnimation(this);
        setContentView(R.layout.spot_image_activity_layout);
        Utils.applyTransparentStatusbar(this);

        Bitmap bitmap = KApp.getApplication().getSpotImageBitmap();
        if (bitmap == null) {
            finish();
            return;
        }

        int[] loc = getIntent().getIntArrayExtra("loc");
        SIRelativeLayout scaleContainer = (SIRelativeLayout) findViewById(R.id.scale_container);
        // loc must hold exactly two values, x then y; otherwise the container keeps its default
        // location.
        if (loc != null && loc.length == 2) {
            scaleContainer.setLocation(loc[0], loc[1]);
        }

        imageView = (ImageView) findViewById(R.id.image_view);
        imageView.setImageBitmap(bitmap);
        scaleContainer.setScaleTarget(imageView);
        // Animates the image's alpha to fully opaque over 180 ms.
        imageView.animate().alpha(1).setDuration(180).start();
    }
}

package com.velberia.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one picture full screen; a tap closes it.
 */
public class ImagePreviewActivity extends Activity {

    private static final String EXTRA_URI = "image_uri";

    public static void navigate(Context context, Uri uri) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        // Starting an activity from a context that is not an activity throws without
        // FLAG_ACTIVITY_NEW_TASK, so services and the application need it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        // The view is set before the check, so a missing uri just closes the screen.
        setContentView(imageView);
        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        if (uri == null) {
            finish();
            return;
        }
        Glide.with(this).load(uri).into(imageView);
    }
}

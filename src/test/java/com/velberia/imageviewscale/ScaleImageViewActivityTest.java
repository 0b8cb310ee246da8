package com.velberia.imageviewscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The picture of a translation order opens full screen from the photo the user picked. */
@RunWith(RobolectricTestRunner.class)
public class ScaleImageViewActivityTest {

    @Test
    public void thePickedPhotoIsShownFullScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "order_photo.png");
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, and the quality argument is ignored for it.
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, ScaleImageViewActivity.class);
        // The picture goes in as a URI string, not a Uri object.
        intent.putExtra("bitmap_uri", Uri.fromFile(photo).toString());

        ScaleImageViewActivity activity = Robolectric.buildActivity(ScaleImageViewActivity.class, intent).setup().get();

        ScaleImageView shown = activity.findViewById(R.id.scale_image);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertNotNull(bitmap);
        // Matching 40 by 30 shows the picked file was decoded at full size, not replaced by a
        // default image or scaled down.
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
    }
}

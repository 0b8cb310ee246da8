package com.velberia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velberia.ciba.base.utils.Const;

import java.io.File;

/**
 * Helpers on views.
 */
public class ViewUtils {

    /**
     * Draws view into a bitmap and saves it as a png; returns the file path, or null when the
     * view has no size or the file could not be written.
     */
    public static String getViewDrawing(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so a view that has not been laid
        // out returns null before any drawing.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File dir = new File(Const.SAVE_IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Every call writes to this one path, so a new drawing replaces the previous file.
        String path = Const.SAVE_IMAGE_PATH + "view_drawing.png";
        boolean saved = Utils.savePic(bitmap, path);
        // The bitmap is never handed out, so it is freed here whether or not the save worked.
        bitmap.recycle();
        return saved ? path : null;
    }
}

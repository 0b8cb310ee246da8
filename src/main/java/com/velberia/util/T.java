package com.velberia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;

import com.velberia.ciba.base.utils.BaseUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Device facts, asset files and small bitmap helpers.
 */
public class T {

    /**
     * The SDK level as text, e.g. "30" for API 30.
     */
    public static String getCurrentapiVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getVersionName(Context context) {
        return BaseUtils.getVersionName(context);
    }

    public static String getPhoneManufacture() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Reads in to its end as UTF-8; in is left open for the caller to close.
     */
    public static String StreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    /**
     * Copies an asset into the app's files directory (once), where ReadRAMFile reads it.
     */
    public static void ResourceAssetsFile(Context context, String fileName) {
        File target = new File(context.getFilesDir(), fileName);
        // Copies only when the file is absent, so an asset changed by an app update does not
        // replace an existing copy.
        if (target.exists()) {
            return;
        }
        try {
            InputStream in = context.getAssets().open(fileName);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The asset as UTF-8 text, or "" when it cannot be opened or read.
     */
    public static String AssetsStringFile(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            String text = StreamToString(in);
            in.close();
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAssetStringFile(Context context, String fileName) {
        return AssetsStringFile(context, fileName);
    }

    /**
     * null when the asset is missing or BitmapFactory cannot decode it as an image.
     */
    public static Drawable DrawableAssetsFile(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        // No Resources are given, so the drawable is sized for the default density, not the
        // screen's.
        return new BitmapDrawable(bitmap);
    }

    public static Bitmap getRoundImage(Bitmap bitmap, int radius) {
        // ARGB_8888 keeps an alpha channel, so the cut corners can stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the bitmap only where the rounded rectangle was drawn, so the mask must be
        // drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}

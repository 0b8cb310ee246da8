package com.velberia.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.reciteword.model.ReciteShareResultModel;

import java.io.File;
import java.util.List;

/**
 * Bitmap helpers: round avatars with a dark cover, picked-picture paths, sample sizes and the
 * recite result's share picture.
 */
public class BitmapUtils {

    /**
     * The bitmap cut to a circle with a translucent black layer over it.
     */
    public static Bitmap toRoundBitmapWithBlackCover(Bitmap bitmap, Context context) {
        Bitmap round = Utils.toRoundBitmap(bitmap);
        // When no round copy comes back, null is returned and nothing is drawn.
        if (round == null) {
            return null;
        }
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 0x4d (77 of 255) is about 30% black over the picture.
        paint.setColor(Color.argb(0x4d, 0, 0, 0));
        // The circle is centred at (w/2, w/2) with radius w/2, so the bitmap is taken to be
        // square.
        float radius = round.getWidth() / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return round;
    }

    public static String parsePicturePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path, so no content query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first row is read; no row or no DATA column gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The media store URI of an image file, adding the file to the store when it is not there.
     */
    public static Uri getImageContentUri(Context context, File file) {
        String path = file.getAbsolutePath();
        // Looks for a row already holding this exact absolute path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only an existing file is added to the store; a missing one gives null.
        if (!file.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        // insert can give null when the provider creates no row.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The largest power of two that keeps the decoded image at least reqWidth by reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Example: a 4000x3000 image with a 1000x750 request gives halves 2000x1500; 1 becomes 2,
        // then 4, then 500 < 1000 stops. The result is 4, decoding to 1000x750. An image no larger
        // than the request gives 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The picture shared after reciting: the background of model with the card on it, the recited
     * words with their meanings on the card and the code picture at the bottom; it is shared to
     * the WeChat moments. The pictures of model are local files (see getSharePicture); one that
     * is missing is left out.
     */
    public static void generateShareBitmap(Context context, ReciteShareResultModel model,
                                           List<? extends IGlossaryBrowser> words) {
        // Fixed 750x1334 canvas; every position below is in these pixels.
        int width = 750;
        int height = 1334;
        Bitmap share = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(share);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        drawPicture(canvas, paint, model.getBgImg(), new android.graphics.Rect(0, 0, width, height));
        // The card has 60 px side margins, starts at y 160 and ends at y 1074, leaving room below
        // for the code picture.
        android.graphics.Rect card = new android.graphics.Rect(60, 160, width - 60, height - 260);
        drawPicture(canvas, paint, model.getCardImg(), card);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        // The first baseline is at y 240, then one row every 56 px. Rows stop once the baseline
        // passes y 1034, so at most 15 words fit.
        int y = card.top + 80;
        if (words != null) {
            for (IGlossaryBrowser word : words) {
                if (y > card.bottom - 40) {
                    break;
                }
                String mean = word.getMean() == null ? "" : word.getMean().replace("\n", " ");
                String line = word.getWord() + "  " + mean;
                // A line is cut to 550 px (card width less 40 px each side), not wrapped.
                int count = paint.breakText(line, true, card.width() - 80, null);
                canvas.drawText(line, 0, count, card.left + 40, y, paint);
                y += 56;
            }
        }
        // A 180x180 box, centred, from y 1104 to 1284.
        drawPicture(canvas, paint, model.getCodeImg(),
                new android.graphics.Rect(width / 2 - 90, height - 230, width / 2 + 90, height - 50));
        ShareUtils.shareImageBitmapToCircle(context, share);
    }

    private static void drawPicture(Canvas canvas, Paint paint, String path, android.graphics.Rect target) {
        // A missing path or a non-file draws nothing, so the share still goes out without that
        // picture.
        if (path == null || !new File(path).isFile()) {
            return;
        }
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture != null) {
            // A null source rect scales the whole picture into target. The picture is recycled
            // straight away, since it serves only this draw.
            canvas.drawBitmap(picture, null, target, paint);
            picture.recycle();
        }
    }
}

/*
 * Builds a shareable image: it downloads a QR code from qrUrl, then a background image from
 * imageUrl, into Const.CATCH_DIRECTORY. It draws titles, a white card, the user avatar, two stats,
 * bottom text and the QR code onto the background, saves the result as PNG over the downloaded
 * file, and passes that path to ShareUtils.shareImageToWeixin. Callers must call getInstance to
 * load the texts before calling shareImageToWeixin. The single shared instance keeps those texts
 * in fields that the asynchronous download callbacks read later, so a later getInstance call
 * replaces the data for any share still in progress. The outcome is reported through
 * OnShareListener.
 */
package com.velberia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import okhttp3.Call;

public class SpokenImageShareUtils {
    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    private static SpokenImageShareUtils utils;
    private String titleCn, titleEn;
    private String imageUrl;
    /**
     * A Handler built with no looper argument binds to the looper of the thread that first calls
     * getInstance, so that thread must have one; the handler runs the success callback and the
     * share call on that thread.
     */
    private Handler handler = new Handler();
    private String text1;
    private String text2;
    private String text3;
    private String shareBottomText1;
    private String shareBottomText2;
    private String qrUrl;

    private SpokenImageShareUtils() {
    }

    private void setData(String titleCn, String titleEn,
                         String imageUrl, String qrUrl,
                         String text1, String text2, String text3,
                         String shareBottomText1, String shareBottomText2) {
        this.titleCn = titleCn;
        this.titleEn = titleEn;
        this.qrUrl = qrUrl;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.imageUrl = imageUrl;
        this.shareBottomText1 = shareBottomText1;
        this.shareBottomText2 = shareBottomText2;
    }


    /**
     * Returns the shared instance after replacing all nine text, URL and QR fields with the given
     * values, so each share uses only the most recently passed values; the instance is created
     * only when none exists yet.
     */
    public static SpokenImageShareUtils getInstance(String titleCn, String titleEn,
                                                    String imageUrl, String qrUrl,
                                                    String text1, String text2, String text3,
                                                    String shareBottomText1, String shareBottomText2) {
        if (utils == null) {
            synchronized (SpokenImageShareUtils.class) {
                utils = new SpokenImageShareUtils();
            }
        }
        utils.setData(titleCn, titleEn, imageUrl, qrUrl, text1, text2, text3, shareBottomText1, shareBottomText2);
        return utils;
    }

    /**
     * Starts the chain with the QR download; the background download begins only after the QR file
     * decodes, so the QR bitmap is ready when drawing starts.
     */
    public void shareImageToWeixin(Context context, OnShareListener listener) {
        downLoadBitmapQrCode(context, qrUrl, listener);
    }


    private void downLoadBitmapQrCode(Context context, String url, OnShareListener onShareListener) {
        // The file downloads under the MD5 of the URL plus a .t suffix and is renamed to the bare
        // hash on success, so a given URL always maps to the same cache file.
        OkHttpUtils.get().url(url).build().execute(new FileResumeCallBack(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(url) + ".t") {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // A network failure stops the chain before the background image is requested.
                onShareListener.onShareFailListener();
            }

            @Override
            public void onResponse(File response) {
                File file = new File(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(url));
                response.renameTo(file);
                Bitmap bzbitmap;
                try {
                    // decodeFile returns null for an unreadable file, which makes copy throw and
                    // lands in the catch as a failure; on success, the copy gives a mutable
                    // ARGB_8888 bitmap.
                    bzbitmap = BitmapFactory.decodeFile(file.getAbsolutePath())
                            .copy(Bitmap.Config.ARGB_8888, true);
                    shareImage(context, imageUrl, bzbitmap, onShareListener);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    onShareListener.onShareFailListener();
                }
            }

            @Override
            public void inProgress(float progress, long total) {
            }
        });
    }


    private void shareImage(Context context, String imageUrl,
                            Bitmap QrCodeBitmap, OnShareListener onShareListener) {
        // Uses the same cache naming as the QR download, keyed on imageUrl.
        OkHttpUtils.get().url(imageUrl).build().execute(new FileResumeCallBack(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(imageUrl) + ".t") {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                onShareListener.onShareFailListener();
            }

            @Override
            public void onResponse(File response) {
                File file = new File(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(imageUrl));
                response.renameTo(file);
                // Decoding, drawing and PNG encoding run on a new thread rather than inside the
                // download callback.
                Thread thread = new Thread(() -> {
                    try {
                        drawTextToImage(context, file.getAbsolutePath(), QrCodeBitmap);
                        // Success and the share call are posted through handler to its thread, and
                        // they run only after the composite file has been written.
                        handler.post(() -> {
                            onShareListener.onShareSuccessListener();
                            ShareUtils.shareImageToWeixin(context, true,
                                    file.getAbsolutePath());
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failure is reported from the worker thread itself, not through handler.
                        onShareListener.onShareFailListener();
                    }
                });
                thread.start();
            }

            @Override
            public void inProgress(float progress, long total) {

            }
        });
    }

    /**
     * Takes a local file path despite the parameter name. It decodes the file, draws every layer,
     * then writes the result as PNG back over the same file, which is the path later shared. Later
     * layers paint over earlier ones, so the white card must come before the avatar and texts.
     */
    private void drawTextToImage(Context context, String imageUrl, Bitmap QrCodeBitmap) throws FileNotFoundException {
        Bitmap bitmap = BitmapFactory.decodeFile(imageUrl)
                .copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        drawMask(canvas, context);
        drawDaily(canvas, titleEn, titleCn);
        // The card is inset 42 pixels on each side and is 541 pixels tall, ending 58 pixels above
        // the bottom; for a 1080 by 1920 image that gives the rect (42, 1321, 1038, 1862).
        int left = 42;
        int right = bitmap.getWidth() - left;
        int top = bitmap.getHeight() - 58 - 541;
        int bottom = bitmap.getHeight() - 58;
        float rctRound = 35;
        RectF rectF = new RectF(left, top, right, bottom);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawRoundRect(rectF, rctRound, rctRound, paint);

        // The avatar is drawn only when the application holds a user bitmap. It is scaled into a
        // 144-pixel square at (101, 1380), a fixed position that, unlike the card, does not follow
        // the image height.
        Bitmap bit = KApp.getApplication().getUserbitmap();
        if (bit != null) {
            bit = T.getRoundImage(bit, bit.getWidth() / 2);
            canvas.drawBitmap(bit, new Rect(0, 0, bit.getWidth(), bit.getHeight()), new Rect(101, 1380, 101 + 144, 1380 + 144), null);
        }

        drawText1(canvas);
        drawText3(canvas);
        // A divider 994 pixels wide and 1 pixel high at y 1580, between the stats and the bottom
        // text.
        RectF rectF1 = new RectF(43, 1580, 43 + 994, 1580 + 1);
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(Color.parseColor("#ebebeb"));
        canvas.drawRect(rectF1, paint1);
        drawShareBottomText(canvas, context);
        drawQr(canvas, QrCodeBitmap);
        canvas.save();
        canvas.restore();

        FileOutputStream fos = new FileOutputStream(imageUrl);
        // Encoding over the downloaded file replaces the background with the composite; the bitmap
        // is recycled right after, so it cannot be drawn again.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        bitmap.recycle();

    }

    /**
     * Draws the top mask at the origin and the bottom mask with its top edge at y 1063, each at
     * its own pixel size without scaling; each resource bitmap is recycled once drawn.
     */
    private void drawMask(Canvas canvas, Context context) {
        Bitmap share_mask_top = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_mask_top);
        canvas.drawBitmap(share_mask_top, new Rect(0, 0, share_mask_top.getWidth(), share_mask_top.getHeight())
                , new Rect(0, 0, share_mask_top.getWidth(), share_mask_top.getHeight()), null);
        share_mask_top.recycle();

        Bitmap share_mask_bottom = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_mask_bottom);
        canvas.drawBitmap(share_mask_bottom, new Rect(0, 0, share_mask_bottom.getWidth(), share_mask_bottom.getHeight())
                , new Rect(0, 1063, share_mask_bottom.getWidth(), share_mask_bottom.getHeight() + 1063), null);
        share_mask_bottom.recycle();
    }

    /**
     * Draws text1 followed by a fixed suffix in bold 60-pixel text, centred in a 260-pixel box at
     * (407, 1388), with a grey 37-pixel fixed label 92 pixels lower. Each block is wrapped in save
     * and restore so that its translate does not shift later drawing.
     */
    private void drawText1(Canvas canvas) {
        canvas.save();
        TextPaint tp = new TextPaint();
        tp.setColor(Color.parseColor("#333333"));
        tp.setTextSize(60);
        tp.setAntiAlias(true);
        tp.setDither(true);
        tp.setFilterBitmap(true);
        tp.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        StaticLayout myStaticLayout = new StaticLayout(text1 + "个", tp, 260,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        canvas.translate(407, 1388);
        myStaticLayout.draw(canvas);
        canvas.restore();

        canvas.save();
        TextPaint tp1 = new TextPaint();
        tp1.setColor(Color.parseColor("#999999"));
        tp1.setTextSize(37);
        tp1.setAntiAlias(true);
        tp1.setDither(true);
        tp1.setFilterBitmap(true);
        StaticLayout myStaticLayout1 = new StaticLayout("已学话题", tp1, 260,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        canvas.translate(407, 1480);
        myStaticLayout1.draw(canvas);
        canvas.restore();
    }

    /**
     * Uses the same layout as drawText1, but for text3 with no suffix, left-aligned, and 250
     * pixels further right at x 657.
     */
    private void drawText3(Canvas canvas) {
        canvas.save();
        TextPaint tp = new TextPaint();
        tp.setColor(Color.parseColor("#333333"));
        tp.setTextSize(60);
        tp.setAntiAlias(true);
        tp.setDither(true);
        tp.setFilterBitmap(true);
        tp.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        StaticLayout myStaticLayout = new StaticLayout(text3, tp, 260,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        canvas.translate(657, 1388);
        myStaticLayout.draw(canvas);
        canvas.restore();

        canvas.save();
        TextPaint tp1 = new TextPaint();
        tp1.setColor(Color.parseColor("#999999"));
        tp1.setTextSize(37);
        tp1.setAntiAlias(true);
        tp1.setDither(true);
        tp1.setFilterBitmap(true);
        StaticLayout myStaticLayout1 = new StaticLayout("当前称号", tp1, 260,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        canvas.translate(657, 1480);
        myStaticLayout1.draw(canvas);
        canvas.restore();
    }


    /**
     * Stacks three lines inside a 650-pixel width at x 101: shareBottomText1 in grey at y 1629,
     * shareBottomText2 in bold dark text at y 1681, and a fixed blue caption at y 1761. It then
     * places the arrow bitmap at (343, 1761), level with the caption.
     */
    private void drawShareBottomText(Canvas canvas, Context context) {
        canvas.save();
        TextPaint tp1 = new TextPaint();
        tp1.setColor(Color.parseColor("#999999"));
        tp1.setTextSize(35);
        tp1.setAntiAlias(true);
        tp1.setDither(true);
        tp1.setFilterBitmap(true);
        StaticLayout myStaticLayout1 = new StaticLayout(shareBottomText1, tp1, 650,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        canvas.translate(101, 1629);
        myStaticLayout1.draw(canvas);
        canvas.restore();

        canvas.save();
        TextPaint tp2 = new TextPaint();
        tp2.setColor(Color.parseColor("#282828"));
        tp2.setTextSize(46);
        tp2.setAntiAlias(true);
        tp2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        tp2.setDither(true);
        tp2.setFilterBitmap(true);
        StaticLayout myStaticLayout2 = new StaticLayout(shareBottomText2, tp2, 650,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        canvas.translate(101, 1681);
        myStaticLayout2.draw(canvas);
        canvas.restore();

        canvas.save();
        TextPaint tp3 = new TextPaint();
        tp3.setColor(Color.parseColor("#3CA9FE"));
        tp3.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        tp3.setTextSize(35);
        tp3.setAntiAlias(true);
        tp3.setDither(true);
        tp3.setFilterBitmap(true);
        StaticLayout myStaticLayout3 = new StaticLayout("长按识别二维码", tp3, 650,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        canvas.translate(101, 1761);
        myStaticLayout3.draw(canvas);
        canvas.restore();

        Bitmap share_jiantou = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_jiantou);
        canvas.drawBitmap(share_jiantou, new Rect(0, 0, share_jiantou.getWidth(), share_jiantou.getHeight())
                , new Rect(343, 1761, share_jiantou.getWidth() + 343, share_jiantou.getHeight() + 1761), null);
    }


    /**
     * Draws titleEn in bold white at (72, 85), wrapping at 936 pixels, then titleCn below it. The
     * second translate adds to the first because there is no restore between them, so titleCn
     * starts 23 pixels under however many lines titleEn took; a 162-pixel-high titleEn layout puts
     * it at y 85 + 162 + 23 = 270.
     */
    private void drawDaily(Canvas canvas, String titleEn, String titleCn) {
        canvas.save();
        TextPaint tp = new TextPaint();
        tp.setColor(Color.parseColor("#ffffff"));
        tp.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        tp.setTextSize(69);
        tp.setAntiAlias(true);
        tp.setDither(true);
        tp.setFilterBitmap(true);
        StaticLayout myStaticLayout = new StaticLayout(titleEn, tp, 936,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        canvas.translate(72, 85);
        myStaticLayout.draw(canvas);

        TextPaint tp1 = new TextPaint();
        tp1.setColor(Color.parseColor("#ffffff"));
        tp1.setTextSize(40);
        tp1.setAntiAlias(true);
        tp1.setDither(true);
        tp1.setFilterBitmap(true);
        StaticLayout myStaticLayout1 = new StaticLayout(titleCn, tp1, 936,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        canvas.translate(0, myStaticLayout.getHeight() + 23);
        myStaticLayout1.draw(canvas);
        canvas.restore();
    }

    /**
     * Scales the QR code into a 180-pixel square at (801, 1624) and recycles it, so each share
     * needs a freshly decoded QR bitmap, which downLoadBitmapQrCode supplies.
     */
    private void drawQr(Canvas canvas, Bitmap QrCodeBitmap) {
        canvas.drawBitmap(QrCodeBitmap
                , new Rect(0, 0, QrCodeBitmap.getWidth(), QrCodeBitmap.getHeight())
                , new Rect(801, 1624, 801 + 180, 1624 + 180), null);
        QrCodeBitmap.recycle();
    }


    /**
     * Receives the outcome of shareImageToWeixin: success after the composite image is written, or
     * failure on a download, decode or drawing error.
     */
    public interface OnShareListener {
        void onShareSuccessListener();

        void onShareFailListener();
    }
}

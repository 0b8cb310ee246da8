/*
 * Builds a shareable image for a daily sentence by fetching share assets from a signed endpoint
 * and drawing text, a QR image, the date and the user's avatar onto a downloaded background.
 * getInstance keeps one shared object whose cn, en and date fields are overwritten on every call
 * and read later by the drawing methods. getImage asks the server for a background URL and a QR
 * URL, downLoadBitmapQrCode fetches and decodes the QR image, shareImage fetches the background
 * and hands drawing to a worker thread, and drawTextToImage composes the image and rewrites the
 * file in place. Network errors, a non-zero code, JSON errors and drawing errors end in
 * onDownloadFailListener, while success delivers the composed file's path.
 */
package com.velberia.daily.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.AppVersionInfo;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 生成每日一句分享图：在背景图上绘制每日一句中英文、日期、专栏名、二维码和头像
 */
public class DailyImageShareUtils {
    /**
     * The instance is created lazily, and its text fields hold whatever the most recent
     * getInstance call supplied.
     */
    private static DailyImageShareUtils utils;
    private String titleCn;
    private String titleEn;
    private String date;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the instance, so the
     * first getInstance call must come from a thread with a Looper, normally the main thread, and
     * every result posted through it runs there.
     */
    private Handler handler = new Handler();

    private DailyImageShareUtils() {
    }

    private void setData(String cn, String en, String date) {
        this.titleCn = cn;
        this.titleEn = en;
        this.date = date;
    }

    /**
     * The instance is created on first use, and the sentence texts and date are replaced on every
     * call; the drawing methods read these fields when they run, not when getImage is called.
     */
    public static DailyImageShareUtils getInstance(String cn, String en, String date) {
        if (utils == null) {
            synchronized (DailyImageShareUtils.class) {
                utils = new DailyImageShareUtils();
            }
        }
        utils.setData(cn, en, date);
        return utils;
    }


    /**
     * 请求分享背景图和二维码地址，下载后合成分享图片
     */

    public void getImage(Context context, OnShareListener listener) {
        String baseUrl = UrlConst.REPORT2_URL + "/report/report/share";
        Map<String, String> params = Utils.getCommonParams(context);
        params.put("type", "2");
        params.put("key", "1000001");
        // type and key go into the map before signing so the signature covers them, and the
        // signature itself is added last.
        params.put("signature", Utils.getSignatureWithPath(params, baseUrl, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils
                .get()
                .url(baseUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        listener.onDownloadFailListener();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing code becomes "-1", so only an explicit 0 counts as
                            // success; getJSONObject and getString throw when data, bgImg or
                            // codeImg is absent, which lands in the catch below.
                            String code = jsonObject.optInt("code", -1) + "";
                            if (code.equals("0")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String imageUrl = dataObject.getString("bgImg");
                                String qrCodeUrl = dataObject.getString("codeImg");
                                downLoadBitmapQrCode(context, qrCodeUrl, imageUrl, listener);
                            } else {
                                listener.onDownloadFailListener();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onDownloadFailListener();
                        }
                    }
                });
    }

    /**
     * The QR image is downloaded first, and the decoded bitmap and the background URL are then
     * passed to shareImage, so the background is fetched only after the QR download succeeds.
     */
    private void downLoadBitmapQrCode(final Context context, String qrCodeUrl, final String imageUrl, final OnShareListener listener) {
        OkHttpUtils.get().url(qrCodeUrl)
                .build()
                .execute(new FileCallBack(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(qrCodeUrl) + ".t") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        listener.onDownloadFailListener();
                    }

                    @Override
                    public void onResponse(File response) {
                        File qrcodeFile = new File(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(qrCodeUrl));
                        response.renameTo(qrcodeFile);
                        try {
                            // decodeFile returns null for a file it cannot decode, and the
                            // resulting NullPointerException is caught below and reported as a
                            // failure; copy with true yields a mutable ARGB_8888 bitmap.
                            Bitmap bitmap = BitmapFactory.decodeFile(qrcodeFile.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
                            shareImage(context, imageUrl, bitmap, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onDownloadFailListener();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total) {
                    }
                });
    }

    /**
     * The background is fetched into the cache directory and moved under SAVE_IMAGE_PATH, then
     * drawn on there; the QR bitmap from downLoadBitmapQrCode is consumed by drawQr during that
     * drawing.
     */
    private void shareImage(Context context, String imageUrl, Bitmap bitmapQrCode, OnShareListener listener) {
        OkHttpUtils.get().url(imageUrl)
                .build()
                .execute(new FileCallBack(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(imageUrl) + ".t") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        listener.onDownloadFailListener();
                    }

                    @Override
                    public void onResponse(File response) {
                        File dir = new File(Const.SAVE_IMAGE_PATH);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The file name hashes a fixed string, the date and the user id, so one
                        // date and user always map to the same path.
                        File targetImage = new File(Const.SAVE_IMAGE_PATH, MD5Calculator.calculateMD5("v10.4.5" + date + Utils.getUID()));
                        response.renameTo(targetImage);
                        // Decoding, drawing and PNG encoding run off the main thread; success and
                        // failure are both posted back through handler.
                        new Thread(() -> {
                            try {
                                drawTextToImage(context, targetImage.getAbsolutePath(), bitmapQrCode);
                                // The path handed to the listener is the same file that
                                // drawTextToImage rewrote, so it holds the composed image, not the
                                // raw background.
                                handler.post(() -> listener.onDownloadFinishListener(targetImage.getAbsolutePath()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.post(() -> listener.onDownloadFailListener());
                            }
                        }).start();
                    }

                    @Override
                    public void inProgress(float progress, long total) {
                    }
                });
    }

    /**
     * The background at imagePath is decoded into a mutable copy, drawn on, and written back as
     * PNG to the same path, replacing the downloaded file.
     */
    private void drawTextToImage(Context context, String imagePath, Bitmap bitmapQrCode) throws FileNotFoundException {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath).copy(Bitmap.Config.ARGB_8888, true);
        Canvas cv = new Canvas(bitmap);
        drawDaily(cv, titleEn, titleCn);
        drawQr(cv, bitmapQrCode);
        drawDate(cv, date);

        // When the application holds no user bitmap, a bundled default picture is used instead.
        Bitmap userbitmap = KApp.getApplication().getUserbitmap();
        if (userbitmap == null) {
            userbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_personal_image);
        }
        userbitmap = AppVersionInfo.getRoundImage(userbitmap, userbitmap.getWidth() / 2);
        Rect src = new Rect(0, 0, userbitmap.getWidth(), userbitmap.getHeight());
        // This is a 74 by 74 box from x 89 to 163, just left of the date text that drawDate starts
        // at x 190, and it lies inside the QR rectangle, which is why it is drawn after drawQr so
        // it stays on top.
        Rect dst = new Rect(89, 1020, 163, 1094);
        cv.drawBitmap(userbitmap, src, dst, null);
        cv.save();

        cv.restore();
        // 将内存中的图片资源写入到磁盘
        FileOutputStream fos = new FileOutputStream(imagePath);
        // PNG is lossless, so the quality value has no effect; the bitmap is recycled after
        // writing and must not be drawn again.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        bitmap.recycle();

    }

    /**
     * Draws the top mask at the canvas origin and the bottom mask starting at y 1063, each at its
     * natural size, and recycles each bitmap right after drawing it.
     */
    private void drawMask(Canvas cv, Context context) {
        Bitmap top = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_mask_top);
        Rect src0 = new Rect(0, 0, top.getWidth(), top.getHeight());
        Rect dst = new Rect(0, 0, top.getWidth(), top.getHeight());
        cv.drawBitmap(top, src0, dst, null);
        top.recycle();
        Bitmap bottom = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_mask_bottom);
        Rect src = new Rect(0, 0, bottom.getWidth(), bottom.getHeight());
        Rect dst1 = new Rect(0, 1063, bottom.getWidth(), 1063 + bottom.getHeight());
        cv.drawBitmap(bottom, src, dst1, null);
        bottom.recycle();
    }

    private void drawDate(Canvas cv, String date) {
        cv.save();
        //日期
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#333333"));
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(28);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true); //获取跟清晰的图像采样
        textPaint.setFilterBitmap(true);//过滤一些
        // The text wraps at 489 px and is drawn at whatever offset the canvas holds when draw
        // runs, so the translate has to come first.
        StaticLayout staticLayout = new StaticLayout("时间：" + formatDate(date), textPaint, 489, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // Translations add up within this save/restore pair: the date line sits at (190, 1020),
        // inside the QR area drawn earlier, and the column title follows below it.
        cv.translate(190, 1020);
        staticLayout.draw(cv);

        //专栏
        TextPaint textPaint0 = new TextPaint();
        textPaint0.setColor(Color.parseColor("#666666"));
        textPaint0.setTextSize(24);
        textPaint0.setAntiAlias(true);
        textPaint0.setDither(true); //获取跟清晰的图像采样
        textPaint0.setFilterBitmap(true);//过滤一些
        StaticLayout staticLayout0 = new StaticLayout("每日一句专栏", textPaint0, 489, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // The canvas moves down by the date layout's real height plus 3 px, so a wrapped date
        // pushes the title down instead of overlapping it.
        cv.translate(0, staticLayout.getHeight() + 3);
        staticLayout0.draw(cv);
        cv.restore();
    }

    /**
     * Expects a string that splits on '-' into at least three integer parts, and fewer parts or
     * non-numbers throw, which the worker thread reports as a failure. The month is decremented
     * because Calendar months start at 0, and parts such as 3 and 7 come back zero-padded as 03
     * and 07.
     */
    private String formatDate(String date) {
        String[] dateSplit = date.split("-");
        int year = Integer.valueOf(dateSplit[0]);
        int month = Integer.valueOf(dateSplit[1]) - 1;
        int day = Integer.valueOf(dateSplit[2]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date(calendar.getTimeInMillis())).toUpperCase();
    }


    /**
     * Stacks three blocks at x 35, all wrapping at 680 px: a bold heading at y 105, the English
     * text 46 px below the heading's height, then the Chinese text 17 px below the English block,
     * so a longer sentence pushes the later lines down.
     */
    private void drawDaily(Canvas cv, String titleEn, String titleCn) {
        cv.save();
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#ffffff"));
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(34);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true); //获取跟清晰的图像采样
        textPaint.setFilterBitmap(true);//过滤一些
        StaticLayout staticLayout1 = new StaticLayout("今天学习的内容是：", textPaint, 680, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        cv.translate(35, 105);
        staticLayout1.draw(cv);

        TextPaint textPaint0 = new TextPaint();
        textPaint0.setColor(Color.parseColor("#ffffff"));
        textPaint0.setTextSize(34);
        textPaint0.setAntiAlias(true);
        textPaint0.setDither(true); //获取跟清晰的图像采样
        textPaint0.setFilterBitmap(true);//过滤一些
        StaticLayout staticLayout0 = new StaticLayout(titleEn, textPaint0, 680, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        cv.translate(0, staticLayout1.getHeight() + 46);
        staticLayout0.draw(cv);


        TextPaint textPaint1 = new TextPaint();
        textPaint1.setColor(Color.parseColor("#ffffff"));
        textPaint1.setTextSize(34);
        textPaint1.setAntiAlias(true);
        textPaint1.setDither(true); //获取跟清晰的图像采样
        textPaint1.setFilterBitmap(true);//过滤一些
        StaticLayout staticLayout = new StaticLayout(titleCn, textPaint1, 680, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        cv.translate(0, staticLayout0.getHeight() + 17);
        staticLayout.draw(cv);

        cv.restore();
    }

    private void drawQr(Canvas cv, Bitmap bitmapQrCode) {
        Rect src4 = new Rect(0, 0, bitmapQrCode.getWidth(), bitmapQrCode.getHeight());
        // The QR bitmap is scaled into a 690 by 329 box whatever its own size, so a source with a
        // different aspect ratio is stretched to fit.
        Rect dst4 = new Rect(30, 974, 720, 974 + 329);
        cv.drawBitmap(bitmapQrCode, src4, dst4, null);
        // Recycling here means each share run needs a freshly downloaded QR bitmap.
        bitmapQrCode.recycle();
    }

    /**
     * 分享图片生成结果回调
     */
    public interface OnShareListener {
        /**
         * From the drawing step this is posted through handler; from the network steps it is
         * called directly inside the HTTP callbacks.
         */
        void onDownloadFailListener();

        /**
         * Receives the absolute path of the composed PNG, posted through handler.
         */
        void onDownloadFinishListener(String imagePath);
    }
}

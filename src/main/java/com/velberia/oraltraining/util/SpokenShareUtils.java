/*
 * Builds a shareable spoken-practice progress image in three chained asynchronous steps.
 * getShareData requests the user's share statistics from the spoken share endpoint with a signed
 * query. shareImage downloads the background image at imagePath into the cache directory.
 * drawTextToImage then paints the avatar, QR code, user name and statistics onto the image and
 * overwrites the cached file. The failure paths end in onDownloadFailListener for a network, JSON
 * or decoding failure, and success ends in onDownloadFinishListener with the final file path and
 * the statistics bean.
 */
package com.velberia.oraltraining.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.oraltraining.bean.SpokenShareBean;
import com.velberia.oraltraining.view.SpokenStatusView;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SpokenShareUtils {

    /**
     * key is added before the signature is computed, so it is part of the signed parameters;
     * signature is put in afterwards and is therefore not part of its own input.
     */
    public void getShareData(final Context context, final String imagePath, final SpokenStatusView.OnDownloadImageListener onDownloadImageListener) {
        String POST_URL = UrlConst.SPOKEN_URL + "/spoken/user/share";
        Map<String, String> params = Utils.getCommonParams(context);
        params.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(params, POST_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get()
                .url(POST_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        onDownloadImageListener.onDownloadFailListener();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A missing or non-numeric code becomes -1, which falls through to the
                            // failure call.
                            int code = obj.optInt("code", -1);
                            // When the code is not 0 or data is missing, the fail callback fires.
                            if (code == 0) {
                                JSONObject dataObj = obj.optJSONObject("data");
                                if (dataObj != null) {
                                    SpokenShareBean spokenShareBean = new SpokenShareBean();
                                    // optInt yields 0 for any missing statistic, so a partial data
                                    // object still produces an image, with zeros in the missing
                                    // places.
                                    spokenShareBean.setGainSkillPoints(dataObj.optInt("gainSkillPoints"));
                                    spokenShareBean.setInsistPunchDays(dataObj.optInt("insistPunchDays"));
                                    spokenShareBean.setTodayVerbal(dataObj.optInt("todayVerbal"));
                                    spokenShareBean.setTotalSkillPoints(dataObj.optInt("totalSkillPoints"));
                                    spokenShareBean.setTotalPunchDays(dataObj.optInt("totalPunchDays"));
                                    spokenShareBean.setTotalVerbal(dataObj.optInt("totalVerbal"));
                                    // Returning here hands the listener over to the download step;
                                    // only the fall-through reaches the failure call below.
                                    shareImage(context, imagePath, spokenShareBean, onDownloadImageListener);
                                    return;
                                }
                            }
                            onDownloadImageListener.onDownloadFailListener();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onDownloadImageListener.onDownloadFailListener();
                        }
                    }
                });

    }

    //缓存分享
    private void shareImage(final Context context, final String imagePath, final SpokenShareBean spokenShareBean, final SpokenStatusView.OnDownloadImageListener onDownloadImageListener) {
        // The image is written under the MD5 of imagePath plus a .t suffix and renamed to the bare
        // MD5 only in onResponse, so an unfinished transfer stays under the .t name.
        OkHttpUtils//
                .get()//
                .url(imagePath)//
                .build()//
                .execute(new FileResumeCallBack(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(imagePath) + ".t") {
                    @Override
                    public void inProgress(float progress, long total) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        onDownloadImageListener.onDownloadFailListener();
                    }

                    @Override
                    public void onResponse(File file) {
                        // The same imagePath always maps to the same final name, which
                        // drawTextToImage then overwrites with the painted image.
                        File nFile = new File(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(imagePath));
                        file.renameTo(nFile);
                        try {
                            // A FileNotFoundException here covers both an undecodable download and
                            // a failure to open the file for writing; either way the listener is
                            // told of the failure and the finish callback is skipped.
                            drawTextToImage(context, nFile.getAbsolutePath(), spokenShareBean);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            onDownloadImageListener.onDownloadFailListener();
                            return;
                        }
                        if (onDownloadImageListener != null) {
                            onDownloadImageListener.onDownloadFinishListener(nFile.getAbsolutePath(), spokenShareBean);
                        }
                    }
                });
    }

    private void drawTextToImage(Context context, String path, SpokenShareBean spokenShareBean) throws FileNotFoundException {
        // BitmapFactory returns null for a missing or unreadable image; turning that into
        // FileNotFoundException routes it to the caller's failure callback.
        Bitmap decoded = BitmapFactory.decodeFile(path);
        if (decoded == null) {
            throw new FileNotFoundException(path);
        }
        // Decoded bitmaps are immutable and Canvas needs a mutable one, so the image is copied as
        // a mutable ARGB_8888 bitmap before drawing.
        Bitmap bitmap = decoded.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        // The avatar file is looked up by the stored uid, which falls back to the visitor string
        // when no uid is stored.
        String sharedPreferenceUid = Utils.getString(context, "uid", context.getResources().getString(R.string.visitor));
        Bitmap roundHeadBitmap = Utils.toRoundBitmap(BitmapFactory.decodeFile(Const.LOGO_DIRECTORY + sharedPreferenceUid));
        // When no round avatar is produced, the bundled default picture is drawn instead, so the
        // avatar slot still gets an image.
        if (roundHeadBitmap == null) {
            roundHeadBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_personal_image);
        }
        Rect rect1 = new Rect(0, 0, roundHeadBitmap.getWidth(), roundHeadBitmap.getHeight());
        // The whole avatar is scaled into an 80 by 80 box from (100, 84) to (180, 164), whatever
        // its source size.
        Rect rect2 = new Rect(100, 84, 180, 164);
        canvas.drawBitmap(roundHeadBitmap, rect1, rect2, null);
        Bitmap qRBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.powerword_2weima);
        Rect rect3 = new Rect(0, 0, qRBitmap.getWidth(), qRBitmap.getHeight());
        // The QR code is scaled into a 285 by 285 square whose top-left corner is (695, 1022).
        Rect rect4 = new Rect(695, 1022, 980, 1307);
        canvas.drawBitmap(qRBitmap, rect3, rect4, null);
        Paint fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint.setColor(Color.parseColor("#999999"));
        fontPaint.setTextSize(49f);
        fontPaint.setDither(true); //获取跟清晰的图像采样
        fontPaint.setFilterBitmap(true);//过滤一些
        String name = Utils.getUserName(context);
        // Coordinates are absolute pixels in the background image, and each y value is the text
        // baseline, here 142.
        canvas.drawText(name, 207f, 142f, fontPaint);

        fontPaint.setColor(Color.parseColor("#3BA8FF"));
        fontPaint.setTextSize(156f);
        int totalPunchDays = spokenShareBean.getTotalPunchDays();
        String totalDaysStr = totalPunchDays + "";
        canvas.drawText(totalDaysStr, 99f, 587f, fontPaint);
        // The day count's drawn width at size 156 is measured now, before the paint is resized,
        // because it positions the unit character later; a count of 120 whose digits measure 86
        // each puts that character at x 99 + 258 = 357.
        int totalPunchDayWidth = getTextWidth(fontPaint,totalDaysStr);

        fontPaint.setColor(Color.parseColor("#333333"));
        fontPaint.setTextSize(61f);
        // Shown as gained over total skill points, for example 12/300.
        String getspeakLevel = spokenShareBean.getGainSkillPoints() + "/" + spokenShareBean.getTotalSkillPoints();
        canvas.drawText(getspeakLevel, 100f, 859f, fontPaint);

        String numWord = spokenShareBean.getTotalVerbal() + "个";
        canvas.drawText(numWord, 636f, 859f, fontPaint);

        // Drawn with the current 61-pixel paint, directly after the day digits because their width
        // is added to their start x of 99, and on baseline 579 rather than 587.
        canvas.drawText("天", 99 + totalPunchDayWidth, 579f, fontPaint);

        canvas.save();
        canvas.restore();

        // The painted bitmap replaces the downloaded file at the same path. PNG ignores the
        // quality argument of 100, and the stream is closed in finally even if compress throws.
        FileOutputStream fos = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);  //压缩文件
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Recycling frees the copied bitmap's pixels right away; it has to stay after compress,
        // because the bitmap can no longer be used once recycled.
        bitmap.recycle();
    }

    /**
     * Sums the per-character widths, each rounded up, so the result can be slightly larger than
     * the unrounded total; for example, widths 40.2 and 41.7 give 41 + 42 = 83. A null or empty
     * string yields 0.
     */
    public static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int)Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
}

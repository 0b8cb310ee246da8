/*
 * Builds two share-card images from a downloaded background: a poster with stats, subtitle, button
 * and QR code, and a plainer card with only the daily sentence, intro and stats.
 * downLoadBitmapQrCode fetches the QR image separately and decodes it into a mutable bitmap. The
 * poster path downloads the background into Const.CATCH_DIRECTORY under an MD5-of-URL name and
 * copies it. On a new thread it then draws over both files in place and reports the two paths.
 * Both drawings share drawDaily for the top text block, and all results and failures go only
 * through the ShareCardActivity listeners.
 */
package com.velberia.sharecard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.sharecard.activity.ShareCardActivity;
import com.velberia.sharecard.bean.ShareCardBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;

/**
 * 和记单词卡下载 工具类
 */

public class ShareCardUtils {

	/**
	 * 下载底图并生成海报与分享图
	 */
	public void getShareData(final Context context, String imageUrl, ShareCardBean shareCardBean, Bitmap sharedQrcodeBitmap, ShareCardActivity.OnDownloadImageListener onDownloadImageListener, int type) {
		// All the work happens in shareImage, including the background-thread drawing; the result
		// arrives only through the listener.
		shareImage(context, imageUrl, shareCardBean, sharedQrcodeBitmap, onDownloadImageListener, type);
	}

	/**
	 * 获取下载后的二维码数据
	 * @param context
	 * @param qrCodeImageUrl
	 * @param downloadImageQrCODEListener
	 */
	public void downLoadBitmapQrCode(final Context context, final String qrCodeImageUrl, ShareCardActivity.OnDownloadImageQrCODEListener downloadImageQrCODEListener) {
		// Rejects the URL before any request when Utils.isNull2 flags it, reporting failure at
		// once on the calling thread.
		if (Utils.isNull2(qrCodeImageUrl)) {
			if (downloadImageQrCODEListener != null) {
				downloadImageQrCODEListener.onDownloadFailListener();
			}
			return;
		}
		final String urlPath = qrCodeImageUrl;
		final ShareCardActivity.OnDownloadImageQrCODEListener onDownloadImageListener = downloadImageQrCODEListener;
		// Downloads to a temporary name ending in .t, keyed by the MD5 of the URL, so the same URL
		// always maps to the same cache file.
		OkHttpUtils.get().url(urlPath).build().execute(new FileResumeCallBack(Const.CATCH_DIRECTORY,
				MD5Calculator.calculateMD5(urlPath) + ".t") {
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				if (onDownloadImageListener != null) {
					onDownloadImageListener.onDownloadFailListener();
				}
			}

			@Override
			public void inProgress(float progress, long total) {
			}

			@Override
			public void onResponse(File response) {
				File madeFile = new File(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(urlPath));
				// The finished file is renamed to the MD5 name without the suffix, and decoding
				// reads that name.
				response.renameTo(madeFile);
				Bitmap bitmap = null;
				try {
					// copy(ARGB_8888, true) yields a mutable bitmap; if decodeFile returns null,
					// the copy call throws, which lands in the catch and is reported as a failure.
					bitmap = BitmapFactory.decodeFile(madeFile.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
				} catch (Exception e) {
					e.printStackTrace();
					if (onDownloadImageListener != null) {
						onDownloadImageListener.onDownloadFailListener();
					}
					return;
				}
				// This call runs only when the decode and copy above succeeded.
				if (onDownloadImageListener != null) {
					onDownloadImageListener.onDownloadFinishListener(bitmap);
				}
			}

		});
	}

	private void shareImage(final Context context, final String url, final ShareCardBean shareCardBean, final Bitmap bitmapQrCode,
							final ShareCardActivity.OnDownloadImageListener onDownloadImageListener, final int type) {
		// Same cache naming as the QR download: a temporary MD5(url).t, then renamed to MD5(url).
		OkHttpUtils.get().url(url).build().execute(new FileResumeCallBack(Const.CATCH_DIRECTORY,
				MD5Calculator.calculateMD5(url) + ".t") {

			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				if (onDownloadImageListener != null) {
					onDownloadImageListener.onDownloadFailListener();
				}
			}

			@Override
			public void inProgress(float progress, long total) {

			}

			@Override
			public void onResponse(File response) {
				final File madeFile = new File(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(url));
				response.renameTo(madeFile);
				final Bitmap copybitmapQrCode = bitmapQrCode;
				// 复制一份底图，用于生成分享图
				copyFile(Const.CATCH_DIRECTORY + MD5Calculator.calculateMD5(url), Const.CATCH_DIRECTORY + MD5Calculator.calculateMD5(url + "copysharefile"));
				File newMadeFile = new File(Const.CATCH_DIRECTORY, MD5Calculator.calculateMD5(url + "copysharefile"));

				final File copyShareMadeFile = newMadeFile;

				// Decoding, drawing and PNG encoding run on a new thread, so both listener
				// callbacks are invoked from that thread, not from the download callback's thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// The first call draws the poster onto the original and the second
							// draws the plain card onto the copy. If either throws, the catch
							// reports failure even when the first file was already rewritten.
							drawTextToImage1(context, madeFile.getAbsolutePath(), copybitmapQrCode, shareCardBean, type);
							drawTextToImage2(context, copyShareMadeFile.getAbsolutePath(), shareCardBean, type);
							if (onDownloadImageListener != null) {
								onDownloadImageListener.onDownloadFinishListener(madeFile.getAbsolutePath(),
										copyShareMadeFile.getAbsolutePath(), shareCardBean);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (onDownloadImageListener != null) {
								onDownloadImageListener.onDownloadFailListener();
							}
						}
					}
				}).start();
			}

		});
	}

	/**
	 * Draws the poster layer onto the image at gallaryPath and writes it back as PNG over the same
	 * file. Layout uses fixed pixel offsets from the bitmap edges. For example, with a 1920-high
	 * image grayTop is 1920 - 42 - 273 = 1605, so the white panel spans y 1245 to 1605 and the
	 * gray panel 1605 to 1878, both inset 42 px from the sides.
	 */
	private void drawTextToImage1(Context mContext, String gallaryPath,
								  Bitmap qrCodeBitmap, ShareCardBean shareCardBean,
								  int type) throws FileNotFoundException {

		// 获取资源图片。 效果图1
		Bitmap bitmap = BitmapFactory.decodeFile(gallaryPath).copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);

		// 绘制每日一句
		drawDaily(canvas, shareCardBean.getDailySentence());

		// 灰色区域的上边缘
		int grayTop = bitmap.getHeight() - 42 - 273;

		//绘制背景区域-白色区域
		RectF rectF = new RectF(42, bitmap.getHeight() - 42 - 273 - 360, bitmap.getWidth() - 42, grayTop);
		Paint backgroundDetailPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundDetailPaint1.setColor(Color.parseColor("#FFFFFF"));
		float radius = 24;
		canvas.drawRoundRect(rectF, radius, radius, backgroundDetailPaint1);

		//绘制背景区域-灰色区域
		RectF rectF1 = new RectF(42, grayTop, bitmap.getWidth() - 42, bitmap.getHeight() - 42);
		Paint backgroundDetailPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundDetailPaint2.setColor(Color.parseColor("#F0F4F8"));
		canvas.drawRoundRect(rectF1, radius, radius, backgroundDetailPaint2);

		//补齐白色区域下方的直角
		RectF rectF2 = new RectF(42, grayTop - 24, bitmap.getWidth() - 42, grayTop);
		Paint backgroundDetailPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundDetailPaint3.setColor(Color.parseColor("#FFFFFF"));
		// SRC_IN keeps the fill only where the bitmap already has alpha. On an opaque background
		// this 24 px strip squares off the rounded lower corners of the white panel.
		backgroundDetailPaint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawRect(rectF2, backgroundDetailPaint3);

		//补齐灰色区域上方的直角
		RectF rectF3 = new RectF(42, grayTop, bitmap.getWidth() - 42, grayTop + 30);
		// The same SRC_IN paint is reused in gray for a 30 px strip below grayTop, squaring off
		// the gray panel's upper corners.
		backgroundDetailPaint3.setColor(Color.parseColor("#F0F4F8"));
		canvas.drawRect(rectF3, backgroundDetailPaint3);

		// 绘制简介文字
		Paint headCanvasTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		headCanvasTextPaint.setColor(Color.parseColor("#999999"));
		String headCanvasTextPaintText = shareCardBean.getIntro();
		headCanvasTextPaint.setTextSize(36);
		// The intro is centered horizontally, with its baseline at H*6/10 + 162 using integer
		// division; for H = 1920 that is 1152 + 162 = 1314.
		canvas.drawText(headCanvasTextPaintText, (bitmap.getWidth() - headCanvasTextPaint.measureText(headCanvasTextPaintText)) / (float)2, bitmap.getHeight()*6/10 + 60 + 30 + 21 + 51, headCanvasTextPaint);

		// 数据行的上下边界
		int statTop = (bitmap.getHeight()*6/10) + 135 + 99 + 15 + 15 + 9;
		int statBottom = (bitmap.getHeight()*6/10) + 180 + 99 + 15 + 15 + 9;

		//已学习数背景
		Rect learnRect = new Rect(153, statTop, 264, statBottom);
		Paint transparentPaint = new Paint();
		transparentPaint.setColor(Color.TRANSPARENT);
		transparentPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(learnRect, transparentPaint);

		// 绘制已学习数
		Paint textPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint2.setColor(Color.parseColor("#000000"));
		Paint.FontMetrics fontMetrics2 = textPaint2.getFontMetrics();
		float halfTop = fontMetrics2.top / 2;
		float halfBottom = fontMetrics2.bottom / 2;
		// Setting baseline = centerY - (top + bottom)/2 puts the middle of the font's
		// top-to-bottom box on the rectangle's vertical center; top is negative, so the baseline
		// lands below center.
		int offY2 = (int) (learnRect.centerY() - halfTop - halfBottom);
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint2.setTextSize(51);
		String learnNum = shareCardBean.getLearnNum() + "";
		int offX = (int) textPaint2.measureText(learnNum);
		// Centered on learnRect's center x, (153 + 264)/2 = 208, with the half width truncated to
		// an int.
		canvas.drawText(learnNum, learnRect.centerX() - offX / 2, offY2, textPaint2);

		//已学习数标签
		textPaint2.setColor(Color.parseColor("#999999"));
		textPaint2.setTextSize(36);
		String textine2 = "已学习";
		int labelWidth = (int) textPaint2.measureText(textine2);
		canvas.drawText(textine2, learnRect.centerX() - labelWidth / 2, offY2 + 60, textPaint2);

		//打卡数背景
		Rect punchRect = new Rect(129, statTop, bitmap.getWidth(), statBottom);
		canvas.drawRect(punchRect, transparentPaint);
		// 绘制打卡数
		textPaint2.setColor(Color.parseColor("#000000"));
		offY2 = (int) (punchRect.centerY() - halfTop - halfBottom);
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		// The poster shows the punch total plus one, so a stored 4 renders as 5天; the plain card
		// in drawTextToImage2 shows the raw total.
		String textine3 = (shareCardBean.getTotalPunchNum() + 1) + "天";
		textPaint2.setTextSize(51);
		// Centered across the full bitmap width, not within punchRect.
		int px3 = (int) ((bitmap.getWidth() - textPaint2.measureText(textine3)) / (float)2);
		canvas.drawText(textine3, px3, offY2, textPaint2);

		//累计打卡标签
		textPaint2.setColor(Color.parseColor("#999999"));
		textPaint2.setTextSize(36);
		String textine4 = "累计打卡";
		int px = (int) ((bitmap.getWidth() - textPaint2.measureText(textine4)) / (float)2);
		canvas.drawText(textine4, px, offY2 + 60, textPaint2);

		//当前称号背景
		int titleRight = bitmap.getWidth() - 129;
		canvas.drawRect(new Rect(129, statTop, titleRight, statBottom), transparentPaint);
		// 绘制当前称号
		textPaint2.setColor(Color.parseColor("#000000"));
		offY2 = (int) (punchRect.centerY() - halfTop - halfBottom);
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		String textine5 = shareCardBean.getCurrentTitle();
		textPaint2.setTextSize(51);
		float titleWidth = textPaint2.measureText(textine5);
		// The title is right-aligned so that its end sits at titleRight, 129 px from the right
		// edge.
		canvas.drawText(textine5, (int) (titleRight - titleWidth), offY2, textPaint2);

		//当前称号标签
		textPaint2.setColor(Color.parseColor("#999999"));
		textPaint2.setTextSize(36);
		String textine6 = "当前称号";
		// Centers the label under the title: the title's center is titleRight - titleWidth/2,
		// minus half the label width. titleEnd, which is px4 + titleWidth, later bounds the QR
		// code.
		int px4 = (int) (titleRight - titleWidth / 2) - ((int) (textPaint2.measureText(textine6) / 2));
		int titleEnd = (int) (titleWidth + px4);
		canvas.drawText(textine6, px4, offY2 + 60, textPaint2);

		/**************************************开始第二个区域的添加**********************************************************/
		// 副标题与描述
		Paint textPaint8 = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint8.setColor(Color.parseColor("#666666"));
		textPaint8.setTextSize(39);

		String name = shareCardBean.getSubDesc();
		int px5 = 93;
		// The subtitle baseline is at grayTop + 90 and the description at grayTop + 150, both at x
		// = 93 inside the gray panel.
		canvas.drawText(shareCardBean.getSubTitle(), px5, grayTop + 105 - 15, textPaint8);
		textPaint8.setTextSize(36);
		textPaint8.setColor(Color.parseColor("#999999"));
		canvas.drawText(name, px5, grayTop + 150, textPaint8);

		// 长按识别二维码背景
		int buttonTop = bitmap.getHeight() - 150 + 9;
		int buttonBottom = bitmap.getHeight() - 90 + 9;
		RectF rectF4 = new RectF(px5, buttonTop, 423, buttonBottom);
		Paint backgroundDetailPaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundDetailPaint4.setColor(Color.parseColor("#3BA8FF"));
		float radius1 = 12;
		canvas.drawRoundRect(rectF4, radius1, radius1, backgroundDetailPaint4);

		// 绘制长按识别二维码
		textPaint2.setTextSize(36);
		textPaint2.setColor(Color.parseColor("#FFFFFF"));
		Paint.FontMetrics fontMetrics3 = headCanvasTextPaint.getFontMetrics();
		// Vertical centering uses headCanvasTextPaint's metrics, taken at size 36 like this text,
		// rather than textPaint2's own.
		int offY3 = (int) (rectF4.centerY() - fontMetrics3.top / 2 - fontMetrics3.bottom / 2);
		canvas.drawText("长按识别二维码", 123, offY3, textPaint2);

		// 绘制箭头
		int textLength = (int) textPaint2.measureText("长按识别二维码");
		Paint trianglePaint = new Paint();
		trianglePaint.setColor(Color.parseColor("#FFFFFF"));
		Path trianglePath = new Path();
		// The arrow is a right-pointing triangle 15 px wide and 18 px tall. Its flat side sits 15
		// px past the text end (text starts at 123) and its tip 15 px further, centered on the
		// button's midline.
		int triangleStartX = 114 + textLength + 15 + 9;
		int triangleEndX = 123 + textLength + 30;
		int midY = buttonTop + (buttonBottom - buttonTop) / 2;
		trianglePath.moveTo(triangleStartX, midY - 9);
		trianglePath.lineTo(triangleStartX, midY + 9);
		trianglePath.lineTo(triangleEndX, midY);
		trianglePath.close();
		canvas.drawPath(trianglePath, trianglePaint);

		// 绘制二维码
		if (qrCodeBitmap != null) {
			// The QR code is stretched into a box from (px4 + 30, grayTop + 39) to (titleEnd + 15,
			// H - 66): titleWidth - 15 wide and always 210 px tall, with its aspect ratio not
			// preserved. It is skipped when no QR bitmap was given.
			canvas.drawBitmap(qrCodeBitmap, new Rect(0, 0, qrCodeBitmap.getWidth(), qrCodeBitmap.getHeight()),
					new Rect(px4 + 30, grayTop + 39, titleEnd - 15 + 30, buttonBottom + 15), null);
		}

		/**************************************结束第二个区域的添加**********************************************************/

		canvas.save();
		canvas.restore();

		// Overwrites the source file with the drawn PNG, the same MD5-named path the listener
		// later reports, then recycles the bitmap.
		FileOutputStream fout = new FileOutputStream(gallaryPath);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
		bitmap.recycle();
	}

	/**
	 * Draws the plainer card onto the copied background and writes it back in place as PNG. It has
	 * the same daily sentence and stat row as the poster but a single white panel and no subtitle,
	 * button or QR code.
	 */
	private void drawTextToImage2(Context mContext, String gallaryPath,
								  ShareCardBean shareCardBean,
								  int type) throws Exception {
		// 获取资源图片。效果图2
		Bitmap bitmap = BitmapFactory.decodeFile(gallaryPath).copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);

		// 绘制每日一句
		drawDaily(canvas, shareCardBean.getDailySentence());

		// 白色区域的上边缘
		int areaTop = bitmap.getHeight() * 6 / 10 + (bitmap.getHeight() - 42 - bitmap.getHeight() * 6 / 10) / 2;

		//绘制背景区域-纯白色区域
		RectF rectF = new RectF(42, areaTop, bitmap.getWidth() - 42, bitmap.getHeight() - 42);
		Paint backgroundDetailPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundDetailPaint1.setColor(Color.parseColor("#FFFFFF"));
		float radius = 24;
		canvas.drawRoundRect(rectF, radius, radius, backgroundDetailPaint1);

		// 绘制简介文字
		Paint headCanvasTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		headCanvasTextPaint.setColor(Color.parseColor("#999999"));
		String headCanvasTextPaintText = shareCardBean.getIntro();
		headCanvasTextPaint.setTextSize(36);
		// The intro baseline is 90 px below the panel top.
		canvas.drawText(headCanvasTextPaintText, (bitmap.getWidth() - headCanvasTextPaint.measureText(headCanvasTextPaintText)) / (float)2, areaTop + 60 + 30, headCanvasTextPaint);

		// 数据行的上下边界
		int statTop = areaTop + 135 + 51;
		int statBottom = areaTop + 180 + 51;

		//已学习数背景
		Rect rect0 = new Rect(153, statTop, 264, statBottom);
		Paint transparentPaint = new Paint();
		transparentPaint.setColor(Color.TRANSPARENT);
		transparentPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rect0, transparentPaint);

		// 绘制已学习数
		Paint textPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint2.setColor(Color.parseColor("#000000"));
		Paint.FontMetrics fontMetrics2 = textPaint2.getFontMetrics();
		float halfTop = fontMetrics2.top / 2;
		float halfBottom = fontMetrics2.bottom / 2;
		int offY2 = (int) (rect0.centerY() - halfTop - halfBottom);
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint2.setTextSize(51);
		String textine = shareCardBean.getLearnNum() + "";
		int offX = (int) textPaint2.measureText(textine);
		canvas.drawText(textine, rect0.centerX() - offX / 2, offY2, textPaint2);

		//已学习数标签
		textPaint2.setColor(Color.parseColor("#999999"));
		textPaint2.setTextSize(36);
		String textine2 = "已学习";
		int labelWidth = (int) textPaint2.measureText(textine2);
		canvas.drawText(textine2, rect0.centerX() - labelWidth / 2, offY2 + 60, textPaint2);

		//打卡数背景
		Rect rect1 = new Rect(129, statTop, bitmap.getWidth(), statBottom);
		canvas.drawRect(rect1, transparentPaint);
		// 绘制打卡数
		textPaint2.setColor(Color.parseColor("#000000"));
		offY2 = (int) (rect1.centerY() - halfTop - halfBottom);
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		String textine3 = shareCardBean.getTotalPunchNum() + "天";
		textPaint2.setTextSize(51);
		int px3 = (int) ((bitmap.getWidth() - textPaint2.measureText(textine3)) / (float) 2);
		canvas.drawText(textine3, px3, offY2, textPaint2);

		//累计打卡标签
		textPaint2.setColor(Color.parseColor("#999999"));
		textPaint2.setTextSize(36);
		String textine4 = "累计打卡";
		int px = (int) ((bitmap.getWidth() - textPaint2.measureText(textine4)) / (float) 2);
		canvas.drawText(textine4, px, offY2 + 60, textPaint2);

		//当前称号背景
		int titleRight = bitmap.getWidth() - 129;
		canvas.drawRect(new Rect(129, statTop, titleRight, statBottom), transparentPaint);
		// 绘制当前称号
		textPaint2.setColor(Color.parseColor("#000000"));
		offY2 = (int) (rect1.centerY() - halfTop - halfBottom);
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		String textine5 = shareCardBean.getCurrentTitle();
		textPaint2.setTextSize(51);
		float titleWidth = textPaint2.measureText(textine5);
		canvas.drawText(textine5, (int) (titleRight - titleWidth), offY2, textPaint2);

		//当前称号标签
		textPaint2.setColor(Color.parseColor("#999999"));
		textPaint2.setTextSize(36);
		String textine6 = "当前称号";
		int px4 = (int) (titleRight - titleWidth / 2) - ((int) (textPaint2.measureText(textine6) / 2));
		canvas.drawText(textine6, px4, offY2 + 60, textPaint2);

		canvas.save();
		canvas.restore();

		FileOutputStream fout = new FileOutputStream(gallaryPath);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
		bitmap.recycle();
	}


	// 绘图每日一句的具体内容
	private void drawDaily(Canvas c, String dailySentence) {
		// The title block is drawn inside its own save/restore so that its translate to (68, 156)
		// does not move the outline. The second save, closed at the end, undoes the later
		// translates, leaving the caller's canvas matrix unchanged.
		c.save();
		final String periodic = KApp.getApplication().getResources().getString(R.string.index_day);

		TextPaint pText1 = new TextPaint();
		pText1.setColor(Color.parseColor("#ffffff"));
		pText1.setTextSize(37);
		pText1.setAntiAlias(true);
		pText1.setDither(true);
		pText1.setFilterBitmap(true);
		pText1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		float textLength = pText1.measureText(periodic);
		// The wrap width is fixed at 1080 - 86 = 994 px whatever the bitmap width; this layout's
		// height also sets the outline's height.
		StaticLayout titleLayout = new StaticLayout(periodic, pText1,
				1080 - 86, Layout.Alignment.ALIGN_NORMAL, (float) 1.0,
				(float) 0.0, true);
		c.translate(68, 156);
		titleLayout.draw(c);
		c.restore();
		c.save();

		Paint paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintRect.setColor(Color.parseColor("#b2ffffff"));
		paintRect.setDither(true);
		paintRect.setFilterBitmap(true);
		paintRect.setStyle(Paint.Style.STROKE);
		// The outline starts 25 px left of the title text (43 vs 68) and ends 29 px past its
		// measured single-line width, stroked in semi-transparent white.
		c.drawRect(43, 156, 43 + textLength + 54, titleLayout.getHeight() + 156, paintRect);

		TextPaint pText2 = new TextPaint();
		pText2.setColor(Color.parseColor("#ffffff"));
		pText2.setTextSize(69);
		pText2.setAntiAlias(true);
		pText2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		pText2.setDither(true);
		pText2.setFilterBitmap(true);
		StaticLayout dailySentenceLayout = new StaticLayout(dailySentence, pText2,
				1080 - 86, Layout.Alignment.ALIGN_NORMAL, (float) 1.0,
				(float) 0.0, true);
		// Translates accumulate from here: the sentence is drawn at (43, 265), then the
		// attribution relative to it.
		c.translate(43, 265);
		dailySentenceLayout.draw(c);
		TextPaint periodText = new TextPaint();
		periodText.setColor(Color.parseColor("#ffffff"));
		periodText.setTextSize(37);
		periodText.setAntiAlias(true);
		periodText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		periodText.setDither(true);
		periodText.setFilterBitmap(true);
		String text = "——by 金山词霸";

		StaticLayout periodLayout = new StaticLayout(text, periodText,
				1080 - 86, Layout.Alignment.ALIGN_NORMAL, (float) 1.0,
				(float) 0.0, true);
		// The gap is 21 px, so a sentence that wraps to more lines pushes the attribution down by
		// the added height.
		c.translate(0, dailySentenceLayout.getHeight() + 21); // 以每日一句的起始位置为基准，移到其下方
		periodLayout.draw(c);
		c.restore();
	}

	/**
	 * Copies in 8 KB chunks; any exception is printed and swallowed, so the caller is not told. A
	 * missing copy shows up later when drawTextToImage2 cannot decode it and shareImage reports
	 * failure.
	 */
	private static void copyFile(String oldPath, String newPath) {
		try {
			int byteread;
			InputStream inStream = new FileInputStream(oldPath); //读入原文件
			FileOutputStream fs = new FileOutputStream(newPath);
			byte[] buffer = new byte[8192];
			while ((byteread = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}

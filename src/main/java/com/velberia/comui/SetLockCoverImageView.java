/*
 * Builds an overlay bitmap filled with a mask colour and cuts a see-through hole in the shape of a
 * given path, then shows it as this ImageView's image. init() prepares one paint that is reused on
 * every show() call, and callers pass the colour and path each time.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velberia.util.Utils;

public class SetLockCoverImageView extends ImageView {

	private Paint mPaint;
	public SetLockCoverImageView(Context context) {
		super(context);
		init();
	}
	public SetLockCoverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SetLockCoverImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(Color.BLUE);
		// DST_OUT punches the path out of the mask
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	public void show(int maskColor, Path pathIn) {
		// The bitmap is screen width by screen height minus the status bar, so path coordinates
		// are read in that space; on a 1080x1920 screen with a 60 px status bar it is 1080x1860.
		Bitmap 	birmMask = Bitmap.createBitmap(
				Utils.getScreenMetrics(getContext()).widthPixels,
				Utils.getScreenMetrics(getContext()).heightPixels - Utils.getStatusBarHeight(getContext()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(birmMask);
		canvas.drawColor(maskColor);
		// Because the paint uses DST_OUT, its blue colour never appears; pixels under the path get
		// alpha zero and become transparent.
		canvas.drawPath(pathIn, mPaint);
		setImageBitmap(birmMask);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}

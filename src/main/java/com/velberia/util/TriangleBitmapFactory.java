/*
 * Draws filled right triangles with a rounded right-angle corner into ARGB_8888 bitmaps and caches
 * each one by size, radius and color.
 */
package com.velberia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.HashMap;

public class TriangleBitmapFactory {

	private HashMap<String, Bitmap> colorMap = new HashMap<>();
	public Bitmap createTriangleDrawable(int width, int height,int radius ,int color) {
		// The key is the four ints written one after another as decimal text. A hit returns the
		// same Bitmap instance given to earlier callers.
		Bitmap bitmap = colorMap.get("" + width + height+ radius+color);
		if(bitmap != null){
			return bitmap;
		}
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 根据目标图片大小创建空白图片
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(color);
		// 绘制右下角弧角
		RectF oval = new RectF(width - radius, height - radius, width, height);
		// Pie wedge from 0 to 90 degrees in the oval's bottom-right quarter, which rounds the
		// notch the path below leaves at the corner.
		canvas.drawArc(oval, 0, 90, true, paint);
		// 绘制左、上三角
		Path path = new Path();
		// Example: width 20, height 10, radius 4 gives the oval (16,6)-(20,10) and a path through
		// (0,10), (18,10), (18,8), (20,8), (20,0). radius/2 uses integer division, so radius 5
		// steps by 2.
		path.moveTo(0, height);
		path.lineTo(width - radius / 2, height);
		path.lineTo(width - radius / 2, height - radius / 2);
		path.lineTo(width, height - radius / 2);
		path.lineTo(width, 0);
		path.lineTo(0, height);
		canvas.drawPath(path, paint);
		colorMap.put("" + width + height + radius + color,bitmap);
		return bitmap;
	}
}

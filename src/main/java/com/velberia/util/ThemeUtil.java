/*
 * Static helpers that read colors and resource ids from the current theme and apply them to views.
 * They also format colors as hex strings, shrink a text size until it fits a width and look up
 * attr ids by name. Theme lookups go through getThemeResourceId, which returns -1 for a null
 * context and 0 when the attribute is not set; callers treat these values as nothing to apply.
 */
package com.velberia.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;

import java.lang.reflect.Field;

public class ThemeUtil {

	/**
	 * 从style style中获取指定的属性值
	 *
	 * @param context
	 * @param styleId
	 *            反射查找到饿属性ID
	 * @return
	 */
	public static int getThemeResourceId(Context context, int styleId) {
		if (context == null) {
			return -1;
		}
		Resources.Theme theme = context.getTheme();
		// Reads the single attribute from the theme and returns its resource id, or 0 when it is
		// unset.
		TypedArray mTypedArray = theme.obtainStyledAttributes(0,
				new int[] { styleId });
		return mTypedArray.getResourceId(0, 0);
	}

	public static int getThemeResourceId(Context context, Resources.Theme theme, int styleRId) {
		if (context == null) {
			return -1;
		}
		TypedArray mTypedArray = theme.obtainStyledAttributes(0,
				new int[]{styleRId});
		return mTypedArray.getResourceId(0, 0);
	}

	public static int getThemeColor(Context context, int styleId) {
		int resourceId = getThemeResourceId(context, styleId);
		if (resourceId == -1) {
			return -1;
		}
		return context.getResources().getColor(resourceId);
	}

	public static int getThemeColor(Context context, int styleId, int alpha) {
		int color = getThemeColor(context, styleId);
		// Only the alpha channel is replaced; a -1 result from getThemeColor is 0xFFFFFFFF, so it
		// becomes white with the given alpha.
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	public static String getThemeColorValue(Context context, int styleId, String defualtValue) {
		int color = getThemeResourceId(context, styleId);
		if (color == -1) {
			return defualtValue;
		}
		String valueString = Integer.toHexString(context.getResources().getColor(color));
		// Fully opaque colors drop the leading ff, e.g. 0xFF3366CC gives 3366cc while 0x803366CC
		// stays 803366cc. toHexString omits leading zeros, so a transparent color can give fewer
		// than six digits.
		if (valueString.length() == 8 && valueString.toLowerCase().startsWith("ff")) {
			valueString = valueString.substring(2);
		}
		return valueString;
	}

	public static String getColorStringValue(int resourceId) {
		String valueString = Integer.toHexString(resourceId);
		if (valueString.length() == 8 && valueString.toLowerCase().startsWith("ff")) {
			valueString = valueString.substring(2);
		}
		return valueString;
	}

	/**
	 * 传入主题配置ID ,即styles theme中配置 根据配置定义的属性值统一配置到view View
	 * 可以配置主题ID,填充前景色与背景色,填充fill位图，边框颜色和边框宽度
	 *
	 * @param view
	 * @param context
	 * @param attrs
	 *            如果是xml定的是已经从attr中读取到的配置
	 */
	public static void applySingleStateTheme(View view, Context context,
			AttributeSet attrs) {

		TypedArray mTypeArray = context.obtainStyledAttributes(attrs,
				R.styleable.ThemeTool);

		// Values are read by fixed index into R.styleable.ThemeTool; missing entries give -1 for
		// ids, 1 px for the stroke width and 1 for alpha.
		int backgroundColor = mTypeArray.getResourceId(19, -1);
		int fontColor = mTypeArray.getResourceId(24, -1);
		int strokeWidth = mTypeArray.getDimensionPixelSize(29, 1);
		int strokeColor = mTypeArray.getResourceId(11, -1);
		float alpha = mTypeArray.getFloat(20, 1f);
		mTypeArray.recycle();
		Drawable mDrawable = view.getBackground();
		if (mDrawable == null) {
			return;
		}

		if (backgroundColor > 0) {
			int color = context.getResources().getColor(backgroundColor);

			// Alpha is scaled from 0..1 to 0..255, e.g. 0.5 gives 127.
			mDrawable.setColorFilter(Color.argb((int) (alpha * 255),
					Color.red(color), Color.green(color), Color.blue(color)),
					PorterDuff.Mode.SRC_ATOP);
		} else {
			backgroundColor = fontColor;
		}

		if (strokeColor > 0) {
			int color = context.getResources().getColor(strokeColor);
			// setColorFilter replaces the background filter set above, so when both colors are
			// present the stroke color wins.
			mDrawable.setColorFilter(Color.argb((int) (alpha * 255),
					Color.red(color), Color.green(color), Color.blue(color)),
					PorterDuff.Mode.SRC_ATOP);
		} else {
			// Falls back to backgroundColor, which may already hold fontColor, so the stroke below
			// can use the font color when neither of the other colors is set.
			strokeColor = backgroundColor;
		}

		if (mDrawable instanceof GradientDrawable) {
			GradientDrawable g = (GradientDrawable) mDrawable;
			if (strokeColor > 0) {
				g.setStroke(strokeWidth,
						context.getResources().getColor(strokeColor));
			}
		}

	}

	/**
	 * 计算传入的字符串指定文本尺寸，最小值到最大值，屏幕计算后能适应地宽度的文本尺寸
	 *
	 * @param minTextSize
	 * @param textSize
	 * @param content
	 * @param screenWidth
	 * @return
	 */
	public static float getPropTextSize(int minTextSize, int textSize,
										String content, int screenWidth) {
		float paintsize = textSize;
		if (screenWidth < 240) {
			screenWidth = 240;
		}
		Paint paint = new Paint();
		paint.setTextSize(paintsize);
		Rect rect = new Rect();
		paint.getTextBounds(content, 0, content.length(), rect);
		float textWidth = rect.width() * KApp.getApplication().getDensity();
		// Shrinks by 1 until the density-scaled width fits or minTextSize is reached. After the
		// first step 20 px of margin is added, e.g. a width of 215 becomes 235 and fits a 240
		// screen.
		while (paintsize > minTextSize
				&& textWidth > screenWidth) {
			paintsize = paintsize - 1;
			paint.setTextSize(paintsize);
			paint.getTextBounds(content, 0, content.length(), rect);
			// 缩小后的宽度额外留出 20 的余量
			textWidth = rect.width() * KApp.getApplication().getDensity() + 20;
		}
		return paintsize;
	}

	/**
	 * 设置背景图色
	 *
	 * @param context
	 * @param view
	 * @param resId
	 */
	public static void setBackgroudColor(Context context, View view, int resId) {
		int res = getThemeResourceId(context, resId);
		// Only positive ids are applied, so a null context (-1) or an unset attribute (0) leaves
		// the view unchanged.
		if (res > 0) {
			view.setBackgroundColor(context.getResources().getColor(res));
		}
	}

	/**
	 * 设置字体颜色
	 *
	 * @param context
	 * @param view
	 * @param resId
	 */
	public static void setTextColor(Context context, TextView view, int resId) {
		int res = getThemeResourceId(context, resId);
		if (res > 0) {
			view.setTextColor(context.getResources().getColor(res));
		}
	}

	/**
	 * 取色卡设置值为十六进制值
	 *
	 * @param context
	 * @param resId
	 * @return
	 */
	public static String getColorStringValue(Context context, int resId) {
		String valueString = Integer.toHexString(context.getResources()
				.getColor(resId));
		if (valueString.length() == 8
				&& valueString.toLowerCase().startsWith("ff")) {
			valueString = valueString.substring(2);
		}
		return valueString;
	}

	public static int getResId(String pathName) {
		try {
			Class cls = Class.forName("com.velberia.R$attr");
			// getField throws when no attr has that name, so the catch returns -1; the field is
			// static, so the argument passed to getInt is ignored.
			Field field = cls.getField(pathName);

			if (field != null) {
				field.setAccessible(true);
				return field.getInt(cls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

}

/*
 * Paints a horizontal two-color gradient behind a LinearLayout's children and clips the layout,
 * gradient and children alike, to a rounded rectangle. init fixes the corner radii once from the
 * styled attributes. Each draw then rebuilds the clip path from the current size, takes colors
 * from the styled resources or else from the theme, fills the gradient, and only then lets the
 * layout draw its own content.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

public class GradientLinearLayoutWithRadius extends LinearLayout {

	Paint mPaint;
	int startColorRes = -1;
	int endColorRes = -1;
	private Path mPath;
	private float mRaii;
	private float[] mRadii;
	private RectF mRectF;
	private boolean isSpeakTest = false;

	public GradientLinearLayoutWithRadius(Context context) {
		super(context);
		init(context, null);
	}

	public GradientLinearLayoutWithRadius(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// clipPath is not hardware accelerated on older platforms
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		setWillNotDraw(false);
		// Default radius. A styled dimension at index 1 replaces it, and the int cast truncates
		// the default, so 26.6 px becomes 26 px.
		mRaii = Utils.dip2pxFloat(getContext(), 13);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientLayout);
			// Both color ids stay -1 unless they are set, and draw uses them only when both are
			// present.
			startColorRes = a.getResourceId(3, -1);
			endColorRes = a.getResourceId(0, -1);
			isSpeakTest = a.getBoolean(2, false);
			mRaii = a.getDimensionPixelSize(1, (int) mRaii);
		}
		mPath = new Path();
		// top-right corner stays square unless the speak test style is set
		mRadii = new float[] { mRaii, mRaii, 0, 0, mRaii, mRaii, mRaii, mRaii };
		if (isSpeakTest) {
			mRadii = new float[] { mRaii, mRaii, mRaii, mRaii, mRaii, mRaii, mRaii, mRaii };
		}
		mRectF = new RectF();
	}

	@Override
	public void draw(Canvas canvas) {
		mPath.reset();
		mRectF.set(0, 0, getWidth(), getHeight());
		mPath.addRoundRect(mRectF, mRadii, Path.Direction.CCW);
		// Clipping comes first so the gradient and everything super.draw paints stay inside the
		// rounded shape.
		canvas.clipPath(mPath);

		mPaint = new Paint();
		int start;
		int end;
		if (startColorRes != -1 && endColorRes != -1) {
			start = getResources().getColor(startColorRes);
			end = getResources().getColor(endColorRes);
		} else {
			start = ThemeUtil.getThemeColor(getContext(), R.attr.color_gradient_start);
			end = ThemeUtil.getThemeColor(getContext(), R.attr.color_gradient_end);
		}
		// The gradient runs left to right across the full width, and CLAMP holds the end colors
		// beyond its ends.
		mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, start, end, Shader.TileMode.CLAMP));
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mPaint);

		super.draw(canvas);
	}

}

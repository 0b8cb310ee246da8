/*
 * Draws a filled circle with a drop shadow, centred over the image content, using colours and
 * sizes from the CircleShadowTool styleable. setShadowAndBgColorRes swaps both colours and
 * requests a redraw. The fill colour is resolved into the paint when it is set, while the shadow
 * colour is resolved again on every draw.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velberia.R;

public class StylableCircleShadowView extends ImageView {

	private int mShadowColorRes;
	private int mBgColorRes;
	private int mBgRadiusWidth;
	private int mShadowRadiusWidth;

	private Paint mPaint;

	private Context mContext;

	public StylableCircleShadowView(Context context) {
		this(context, null);
	}

	public StylableCircleShadowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleShadowTool);
		mBgColorRes = array.getResourceId(0, -1);
		mShadowColorRes = array.getResourceId(2, -1);
		// The radius defaults to 1 px when the attribute is absent. The shadow width defaults to
		// -1, which makes onDraw skip the circle.
		mBgRadiusWidth = array.getDimensionPixelSize(1, 1);
		mShadowRadiusWidth = array.getDimensionPixelSize(3, -1);
		array.recycle();

		mContext = context;
		mPaint = new Paint();
		if (mBgColorRes != -1)
			mPaint.setColor(mContext.getResources().getColor(mBgColorRes));
		// The view is rendered in software so that the paint's shadow layer is drawn around the
		// circle.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Any value still at -1 skips the circle and leaves only the image.
		if (mBgColorRes == -1 || mBgRadiusWidth == -1 || mShadowColorRes == -1 || mShadowRadiusWidth == -1) {
			return;
		} else {
			// The shadow is offset downward by its own radius; for example, a 6 px shadow blurs 6
			// px and shifts 6 px down.
			mPaint.setShadowLayer(mShadowRadiusWidth, 0, mShadowRadiusWidth,
					mContext.getResources().getColor(mShadowColorRes));
			// The centre uses integer division, so a 101 px wide view centres at x = 50.
			canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, mBgRadiusWidth, mPaint);
		}
	}

	public void setShadowAndBgColorRes(int shadowColorRes, int bgColorRes) {
		mShadowColorRes = shadowColorRes;
		mBgColorRes = bgColorRes;

		if (mBgColorRes != -1)
			mPaint.setColor(mContext.getResources().getColor(mBgColorRes));

		// postInvalidate lets this setter be called from outside the UI thread as well.
		postInvalidate();
	}

}

/*
 * Draws its bitmap as a circle inside a themed ring. Measuring forces a square and derives
 * mRadius. onDraw replaces the ImageView drawing with a stroked ring plus a circle filled by a
 * BitmapShader that is scaled and centred over the image.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class StarCircleImageView extends ImageView{

	private int ranking = 1;

	private Paint     mPaint;
	private Paint mPaint11;
	private int mRadius;
	private float mScale;
	private int mViewSize = 0;

	public StarCircleImageView(Context context) {
		super(context);
		init(context, null);
	}

	public StarCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public StarCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public void init(Context context, AttributeSet attrs)
	{
		// ranking is the first attribute of the changeDalogMedal styleable, or 1 when it is
		// absent.
		final TypedArray styledAttr = context.obtainStyledAttributes(attrs, R.styleable.changeDalogMedal);
		ranking = styledAttr.getInt(0, 1);
		mPaint = new Paint();
		mPaint11 = new Paint(Paint.ANTI_ALIAS_FLAG);
		styledAttr.recycle();
	}

	/**
	 * 测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 获得控件的宽高
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// 去宽高中最小的值（保证控件为一个宽高相等的正方形）
		int min = Math.min(width, height);
		// 取半径（除2）
		mRadius = min / 2;
		// The radius is pulled in by the Utils.dip2px value for 3 so the ring's stroke stays
		// inside the view. At 100 px square with 9 px for that value, mRadius is 41 and the
		// stroke's outer edge reaches 45.5.
		mRadius = mRadius - Utils.dip2px(getContext(), 3);
		mViewSize = min / 2;
		// 设置控件的宽高为正方形
		setMeasuredDimension(min, min);
	}

	/**
	 * 绘制
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		//创建Bitmap
		Bitmap bitmap = drawableToBitmap(getDrawable());
		// Only BitmapDrawable content is drawn; otherwise nothing appears, not even the ring.
		if (bitmap == null) {
			return;
		}
		//画外圈描边圆环
		mPaint11.setStyle(Paint.Style.STROKE);
		Utils.dip2px(getContext(), 2);
		mPaint11.setColor(ThemeUtil.getThemeColor(getContext(),R.color.color_8));
		mPaint11.setStrokeWidth(Utils.dip2px(getContext(),3));
		canvas.drawCircle((getWidth()) / 2, getWidth() / 2, mRadius, mPaint11);

		canvas.save();
		//创建着色器
		BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// 计算缩放比例
		float translateX = 0.0f;	
		float translateY = 0.0f;
		// The shorter side is scaled to the diameter and the longer side is centred. A 200x300
		// bitmap with mRadius 41 scales by 0.41 and becomes 123 px tall. It is then shifted by
		// (100 - 123) / 2 = -11.5, which Math.round turns into -11.
		if(bitmap.getHeight() > bitmap.getWidth())
		{
			mScale = (mRadius * 2.0f) / bitmap.getWidth();
			translateY = (getWidth() - bitmap.getHeight() * mScale) * 0.5f;// 为了裁剪图片为正方形
		}
		else
		{
			mScale = (mRadius * 2.0f) / bitmap.getHeight();
			translateX = (getWidth() - bitmap.getWidth() * mScale) * 0.5f;
		}
		// 初始化矩阵
		Matrix matrix = new Matrix();
		// 设置矩阵的缩放比例
		matrix.setScale(mScale, mScale);
		// 设置渲染平移
		matrix.postTranslate(Math.round(translateX), Math.round(translateY));
		// 轴向取整，像素级别上的颜色计算存在手机差异（只能在特定的手机上圆形图像显示的是纯色，其他手机上不一样）
		// 通过值填充矩阵
		bitmapShader.setLocalMatrix(matrix);
		mPaint.setShader(bitmapShader);
		// 绘制圆形
		canvas.drawCircle(getWidth() / 2, getWidth() / 2, mRadius - Utils.dip2px(getContext(), 3), mPaint);
	}




	/**
	 * 将Drawable转化为Bitmap
	 */
	private Bitmap drawableToBitmap(Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable)drawable).getBitmap();
		}
		return null;
	}


}

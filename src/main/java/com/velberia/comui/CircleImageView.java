/*
 * Draws an image cropped to a circle, with a score label across its bottom edge and, for a winner,
 * a crown at one top corner. onMeasure sets the radius from the smaller measured side. onDraw
 * scales the current bitmap into a circle of that radius and then calls testOnDraw for the label
 * and the crown. State comes from setScore, setisWin, setBitmap and the XML boolean read in init,
 * and the score must be set before the first draw because testOnDraw measures it. The bitmap is
 * taken from the image drawable when that is a BitmapDrawable, and from setBitmap otherwise.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.R;
import com.velberia.util.Utils;

public class CircleImageView extends AppCompatImageView {
    private PorterDuffXfermode xfermode;
    private Paint mPaint;
    private Bitmap bitmap;
    private float mScale;
    Matrix matrix;
    private int mRadius;
    /**
     * testOnDraw compares this with 1, and only that value draws a crown.
     */
    int isWin = 0;
    public CircleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    public String mScore;
    public void setScore(String score){
        mScore = score;
    }
    /**
     * Read from the first attribute of the dialogCricleImage styleable and false by default; it
     * picks which crown image is drawn and at which corner.
     */
    private boolean isright = false;

    public void init(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.dialogCricleImage);
        mPaint = new Paint();
        isright =mTypedArray.getBoolean(0,false);
        mTypedArray.recycle();
        // 初始化画笔和变换
        mPaint = new Paint();
        matrix = new Matrix();


        xfermode = new PorterDuffXfermode(
                PorterDuff.Mode.DST_IN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算控件的最小宽高
        int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
        int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
        int mMinWidth = min;
        // Half the smaller side, so the circle fits inside the view; for example, a measured size
        // of 120 by 100 gives a radius of 50.
        mRadius = mMinWidth / 2;
    }



    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }
        // CLAMP stretches the edge pixels over any area the scaled bitmap does not cover.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shorter bitmap side is scaled to the diameter so that it fills the circle. For
        // example, radius 50 and a 200 by 300 bitmap give a scale of 0.5, making it 100 by 150,
        // and the circle shows its top-left 100 by 100.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            mScale = mRadius*2 / (float) bitmap.getWidth();
            float x = getWidth();
            float y = bitmap.getHeight();
        } else {
            mScale = mRadius*2 / (float) bitmap.getHeight();
            float x = getWidth();
            float y = bitmap.getWidth();
        }
        Matrix matrix = new Matrix();
        matrix.setScale(mScale, mScale);
        bitmapShader.setLocalMatrix(matrix);
        mPaint.setShader(bitmapShader);
        // The center and the radius are both mRadius, so the circle touches the view's top and
        // left edges.
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);

        testOnDraw(canvas);


        Log.i("debug1122344", "changeResultdIALOG  mScore " + mScore);
        Log.i("debug1122344", "changeResultdIALOG  mScore " + mScore);
    }

    public void setisWin(int isWin){
        this.isWin=isWin;
    }



    Paint paint1112 = new Paint(  Paint.ANTI_ALIAS_FLAG );

    public void testOnDraw(  Canvas canvas){

        paint1112.setStyle( Paint.Style.FILL);
        int imytop = Utils.dip2px(getContext(),18);
        int imywidth =  Utils.dip2px(getContext(),40);
        // Scores of four or more characters get a wider label.
        if(mScore.length()>=4){
            imywidth =  Utils.dip2px(getContext(),54);
        }
        int imyheight =  Utils.dip2px(getContext(),40);
        // The label is centered on x = mRadius and reaches 10dp above and below the circle's
        // bottom. For example, mRadius 60 and a label 80 pixels wide give x from 20 to 100.
        int x = mRadius - imywidth/2;
        int y =  (mRadius+mRadius) - Utils.dip2px(getContext(),10);
        int x1 = (mRadius+mRadius)- (mRadius - imywidth/2);
        int y1 = (mRadius+mRadius) + Utils.dip2px(getContext(),10);
        int textsize = Utils.dip2px(getContext(),14);
        paint1112.setTextSize(textsize);
        Paint.FontMetrics fontMetrics=paint1112.getFontMetrics();
        float mtop = fontMetrics.top;
        float mbottom = fontMetrics.bottom;
        // Puts the baseline where the middle of the font's top-to-bottom box lands on the label's
        // vertical middle; top is negative, so subtracting it moves the baseline down.
        float mbaseline= (y1-y)/2-mtop/2-mbottom/2+y;
        RectF rectF = new RectF(x,y,x1,y1);
        paint1112.setXfermode(new PorterDuffXfermode( PorterDuff.Mode.OVERLAY  ));
        paint1112.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, Utils.dip2px(getContext(),10),Utils.dip2px(getContext(),10),paint1112);

        canvas.save();
        paint1112.setColor(Color.parseColor("#666666"));

        // The text is centered on half the view width, not on mRadius.
        float textWidth=paint1112.measureText( mScore);
        canvas.drawText(mScore, this.getWidth()/2-textWidth/2, mbaseline, paint1112);
        canvas.save();
        // The right crown is centered on x = 2 * mRadius and the other on x = 0, both drawn from
        // the top of the view.
        if(isWin==1){
            if(isright){
                Bitmap bitmap1112 =BitmapFactory.decodeResource(getResources(),R.drawable.change_crown_right);
                canvas.drawBitmap(bitmap1112, mRadius+mRadius-bitmap1112.getWidth()/2, 0, paint1112);
            }else {
                Bitmap bitmap1112 =BitmapFactory.decodeResource(getResources(),R.drawable.change_crown);
                canvas.drawBitmap(bitmap1112, mRadius-mRadius-bitmap1112.getWidth()/2, 0, paint1112);
            }
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap, and other drawables go through the offset drawing
     * below.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.translate( Utils.dip2px(getContext(),8), Utils.dip2px(getContext(),13));
        canvas.save();
        Paint mPaint = new Paint( Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(bitmap, Utils.dip2px(getContext(),20), Utils.dip2px(getContext(),20), mPaint);
        drawable.setBounds( Utils.dip2px(getContext(),8),  Utils.dip2px(getContext(),13), width+ Utils.dip2px(getContext(),8),  height+ Utils.dip2px(getContext(),13));
        canvas.save();
        drawable.draw(canvas);
        return bitmap;
    }
}

/*
 * Draws a row of up to mTotalDianCount filled circles and shows one more at each step, every
 * mProgressTime milliseconds. A self-reposting Runnable advances mCurrentDianCount and
 * invalidates; onDraw turns the counter into a dot count with a modulo. Attaching to a window
 * starts the loop. It ends itself at the next tick once the view is hidden, detached or stopped,
 * clearing started so start() can run it again.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;

/**
 * 自定义View  DianDianDianLoading 加载中的圆点动画
 */

public class DianDianDianLoading extends View {
    private static final String TAG = "DianDianDianLoading";

    private int mBitmapSpace = 80;// 图像之间的间距
    private int mCurrentDianCount = 1; //1 2 3 4 5
    private int mTotalDianCount = 3; //1 2 3 4 5
    private int mDefaultRadius = 0;//默认为比较小的距离

    private int mColor = 0;

    private int mProgressTime; //每个动画向下一帧前进的时间

    private int mProgressMode = 1;//2 - 计数到总数后重新开始
    private float mCorner = 0;

    private boolean stoped = false;//是否停止动画
    private boolean detached = false;
    private int mDefaultColor;
    private Paint mPaint;
    private float mSpace = 10;
    private boolean started = false;

    /**
     * Attributes come from VolumeShow by index. Defaults are the bitmap_space dimension for
     * spacing, 3 dots, 400 ms per frame, mode 1, the bluetheme_color_18 colour, and the
     * bitmap_radius dimension for the circle radius kept in mCorner. mTotalDianCount must not be
     * 0, since onDraw takes a modulo by it.
     */
    public DianDianDianLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mBitmapSpace = getContext().getResources().getDimensionPixelOffset(R.dimen.bitmap_space);
        mDefaultRadius = getContext().getResources().getDimensionPixelOffset(R.dimen.bitmap_radius) ;
        mDefaultColor = getContext().getResources().getColor(R.color.bluetheme_color_18);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VolumeShow);//获取自定义属性和默认值

        mSpace = a.getDimensionPixelSize(8, mBitmapSpace);
        mTotalDianCount = a.getInt(0, 3);
        mProgressTime = a.getInt(7, 400);
        mProgressMode = a.getInt(6, 1);
        int colorId = a.getResourceId(9, -1);
        if(colorId != -1){
            mColor = context.getResources().getColor(colorId);
        }else {
            mColor = mDefaultColor;
        }
        mCorner = a.getDimensionPixelSize(4, mDefaultRadius);

    }

    public DianDianDianLoading(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = this.getWidth();
        float height = this.getHeight();

        mPaint.setAntiAlias(true);

        // Example with radius 5, 3 dots, spacing 10, no padding and width 100: leftWidth is 30 +
        // 20 = 50 and startX is (100 − 50) / 2 = 25, giving circle centres at 25, 45 and 65. When
        // the view is narrower than leftWidth, startX is just the left padding.
        int leftWidth = (int) (mCorner * 2 * mTotalDianCount + (mTotalDianCount - 1) * mSpace); //所有圆点的总宽度
        leftWidth = getPaddingLeft() + leftWidth;

        int startX = (int) (width - (width < leftWidth ? (int) width : leftWidth)) / 2 + getPaddingLeft();

        mPaint.setColor(mColor);
        // start() sets the counter to -1, so the first frames show 1, 2 and 3 dots (counter 0, 1,
        // 2). In mode 1 the counter keeps rising and the modulo wraps back to 1 dot. In mode 2 it
        // resets to -1 on reaching the total, and -1 % 3 + 1 is 0, so a blank frame follows the
        // full row.
        int showCount = mCurrentDianCount % mTotalDianCount + 1;
        for (int i = 0; i < showCount; i++) {
            float centerX = startX + i * (2 * mCorner + mSpace);
            float centerY = height / 2;

            canvas.drawCircle(centerX, centerY, mCorner, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        start();
    }

    /**
     * The started guard keeps a second attach or call from posting another loop while one is
     * running.
     */
    public void start() {
        if(started){
            return;
        }
        started = true;
        mCurrentDianCount = -1;
        stoped = false;
        postDelayed(job, mProgressTime);
    }

    /**
     * Only sets flags; the already posted Runnable still runs once and then ends the loop.
     */
    public void stop() {
        stoped = true;
        started = false;
    }

    Runnable job = new Runnable() {

        public void run() {

            // Every branch but the last clears started without reposting, which is how the loop
            // ends.
            if(getVisibility() != VISIBLE){
                started = false;
            }else if (stoped || detached) {
                started = false;
            } else {
                mCurrentDianCount += 1;
                if (mProgressMode == 2 && mCurrentDianCount >= mTotalDianCount) {
                    mCurrentDianCount = -1;
                }
                postInvalidate();
                postDelayed(job, mProgressTime);
            }

        }
    };
}

/*
 * Loading indicator that draws four square outlines near the corners and fills them one at a time,
 * then clears them one at a time. A Handler loop drives it: start posts update, and update turns
 * the time since mStartTime into a 0–1 progress over mAnimDuration, sets the current block's alpha
 * and reposts itself every FRAME_DURATION ms. When a block finishes, the clock resets and the next
 * step waits a further INTERVAL. stop clears all alphas and flags and sets mRunning false so that
 * update stops reposting.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class KProgressBlocks extends View {
    private static final String TAG = "KProgressBlocks";
    //Animate Settings
    private int alphaA = 0;
    private int alphaB = 0;
    private int alphaC;
    private int alphaD;

    private float mAnimProgress;
    private long mStartTime;
    private boolean mRunning = false;

    private int mAnimDuration = 400;

    private boolean mReverse = false;
    /**
     * Marks blocks that reached full alpha in the forward pass. Each update changes only the first
     * block not yet filled.
     */
    private boolean filledA;
    private boolean filledB;
    private boolean filledC;
    private boolean filledD;

    private int mWidth;
    private int mHeight;

    /**
     * Milliseconds between updates, and the extra pause after each block finishes.
     */
    public static final long FRAME_DURATION = 100;
    public static final long INTERVAL = 1000;
    
    /**
     * Handles no messages. It is used only to post and remove the updater runnables on the looper
     * of the thread that built the view.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };
    
    
    private final Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    /**
     * The start time is reset again here because the clock was reset before the pause. Without
     * this, about 1100 ms would already count as elapsed and the next block would jump straight to
     * full.
     */
    private final Runnable mUpdaterNew = new Runnable() {
        @Override
        public void run() {
            resetAnimation();
            update();
        }
    };

    private Paint mPaint = new Paint();
    private Paint mFillPaintA;
    private Paint mFillPaintB;
    private Paint mFillPaintC;
    private Paint mFillPaintD;

    public KProgressBlocks(Context context, AttributeSet attrs){
        super(context,attrs);
        // All five paints use the theme color. The outline is a 2 px stroke, and the fills differ
        // only in the alpha set in onDraw.
        int themeColor = ThemeUtil.getThemeColor(getContext(), R.color.color_9);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(themeColor);
        mPaint.setStrokeWidth(2);

        mFillPaintA = new Paint();
        mFillPaintA.setAntiAlias(true);
        mFillPaintA.setStyle(Paint.Style.FILL);
        mFillPaintA.setColor(themeColor);

        mFillPaintB = new Paint();
        mFillPaintB.setAntiAlias(true);
        mFillPaintB.setStyle(Paint.Style.FILL);
        mFillPaintB.setColor(themeColor);

        mFillPaintC = new Paint();
        mFillPaintC.setAntiAlias(true);
        mFillPaintC.setStyle(Paint.Style.FILL);
        mFillPaintC.setColor(themeColor);

        mFillPaintD = new Paint();
        mFillPaintD.setAntiAlias(true);
        mFillPaintD.setStyle(Paint.Style.FILL);
        mFillPaintD.setColor(themeColor);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = right - left;
        mHeight = bottom - top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each block is a quarter of the width, with a margin of 4/5 of a block. For width 200,
        // itemW is 50 and startX is 40, so block A spans (40,40) to (90,90) and block B starts at
        // x = 200 - 40 - 50 = 110.
        int itemW = mWidth / 4;
        int startX = itemW * 4 / 5;
        float startX1 = startX;
        float endX1 = startX + itemW;
        // The top margin reuses the horizontal offset startX, so the top row sits startX pixels
        // below the top edge.
        float startY1 = startX ;
        float endY1 = startY1 + itemW;

        //画图
        canvas.drawRect(startX1, startY1, endX1, endY1, mPaint);

        //填色
        mFillPaintA.setAlpha(alphaA);
        // The fill is drawn over the outline, so alpha 0 leaves only the outline showing.
        canvas.drawRect(startX1, startY1, endX1, endY1, mFillPaintA);

        int startX2 = mWidth - startX - itemW ;
        float endX2 = startX2 + itemW;

        canvas.drawRect(startX2, startY1, endX2, endY1, mPaint);
        mFillPaintB.setAlpha(alphaB);
        canvas.drawRect(startX2, startY1, endX2, endY1, mFillPaintB);

        // The bottom row is placed from mHeight in the same way the right column is placed from
        // mWidth.
        int startY2 = mHeight - startX - itemW ;
        float endY2 = startY2 + itemW;

        canvas.drawRect(startX1, startY2, endX1, endY2, mPaint);
        mFillPaintC.setAlpha(alphaC);
        canvas.drawRect(startX1, startY2, endX1, endY2, mFillPaintC);

        int startX4 = mWidth - startX - itemW ;
        int startY4 = mHeight - startX - itemW ;
        float endX4 = startX4 + itemW;
        float endY4 = startY4 + itemW;

        canvas.drawRect(startX4, startY4, endX4, endY4, mPaint);
        mFillPaintD.setAlpha(alphaD);
        canvas.drawRect(startX4, startY4, endX4, endY4, mFillPaintD);
    }

    private void resetAnimation() {
        mStartTime = SystemClock.uptimeMillis();
        mAnimProgress = 0.0f;
    }
    /**
     * Restarts the clock and posts the first update one frame ahead. scheduleSelf sets mRunning
     * true.
     */
    public void start() {
        resetAnimation();
        scheduleSelf(mUpdater,SystemClock.uptimeMillis()+FRAME_DURATION);
        invalidate();
    }

    public void stop() {
        mRunning = false;
        mAnimProgress = 0.0f;

        this.alphaA = 0;
        this.alphaB = 0;
        this.alphaC = 0;
        this.alphaD = 0;

        this.filledA = false;
        this.filledB = false;
        this.filledC = false;
        this.filledD = false;

        mHandler.removeCallbacks(mUpdater);
        mHandler.removeMessages(0);
        invalidate();
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Sets mRunning before posting, which is what lets each update keep rescheduling itself.
     */
    public void scheduleSelf(Runnable runnable,long when){
        mRunning = true;
        mHandler.postAtTime(runnable, when);
    }

    private void update()
    {
        // Progress is capped at 1. For example, 200 ms elapsed out of 400 gives 0.5, so the
        // current block's alpha becomes 127.
        mAnimProgress = Math.min(1.0f,(SystemClock.uptimeMillis() - mStartTime) / (float)mAnimDuration);
        if(!mReverse){
            if(!filledA) {
                alphaA = (int)(255 * mAnimProgress);
                if(alphaA == 255){
                    filledA = true;
                }
            }else if(!filledB){
                alphaB = (int)(255 * mAnimProgress);
                if(alphaB == 255){
                    filledB = true;
                }
            }else if(!filledC){
                alphaC = (int)(255 * mAnimProgress);
                if(alphaC == 255){
                    filledC = true;
                }
            }else if(!filledD){
                alphaD = (int)(255 * mAnimProgress);
                if(alphaD == 255){
                    filledD = true;
                }
            }else{
                // Once all four blocks are full, this update only switches direction. The fading
                // starts on the following updates.
                mReverse = true;
            }

        }else{
            // Blocks fade in the same A-to-D order, and the next one starts once the current alpha
            // reaches 0. The filled flag is true only at full alpha, so it clears as the block
            // fades and the forward pass can refill it.
            if(alphaA > 0) {
                alphaA = 255 - (int)(255 * mAnimProgress);
                filledA = (alphaA == 255);
            }else if(alphaB > 0){
                alphaB = 255 - (int)(255 * mAnimProgress);
                filledB = (alphaB == 255);
            }else if(alphaC > 0){
                alphaC = 255 - (int)(255 * mAnimProgress);
                filledC = (alphaC == 255);
            }else if(alphaD > 0){
                alphaD = 255 - (int)(255 * mAnimProgress);
                filledD = (alphaD == 255);
            }else{
                // Once every block is at 0, the next cycle fills them again.
                mReverse = false;
            }

        }
		// Read after the alpha step, so a stop during this update prevents any further posting.
		boolean more = mRunning;
        long touchTime = SystemClock.uptimeMillis() + FRAME_DURATION;

        boolean picFilled = false;
        // Progress near 1 means the current block has finished, so the clock restarts and the next
        // step is posted after touchTime + INTERVAL, 1100 ms from now.
        if(mAnimProgress > 0.9999f){
            picFilled = true;
            resetAnimation();
        }
        if(more){
            if(picFilled){
                scheduleSelf(mUpdaterNew, touchTime + INTERVAL);
            }else{
                scheduleSelf(mUpdater, touchTime);
            }
        }
        invalidate();
    }

}

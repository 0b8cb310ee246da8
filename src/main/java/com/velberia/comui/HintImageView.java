/*
 * Draws marker points over a scaled background image and steps through them one at a time.
 * setDataSource records the drawable's intrinsic size, and onMeasure then derives a scale and
 * offsets (dx, dy) so getAnchorX/getAnchorY can map each model's fractional position to view
 * pixels. next() and touch handling move mCurrentIndex and set a state on each model, and onDraw
 * reads that state to choose a drawing style. An infinitely repeating keyframe animation drives
 * the current point's radii and alpha. setDataSource must run after an image is set, and taps are
 * reported through IAnchorClickListener.
 */
package com.velberia.comui;

import android.annotation.SuppressLint;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.BounceInterpolator;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.MainLockScreenActivity;
import com.velberia.activitys.NewLockScreenActivity;
import com.velberia.interfaces.AnchorModel;
import com.velberia.lockscreen.LsBackgroundImageView;
import com.velberia.util.Utils;

import java.util.List;
import java.util.Timer;

/**
 * ImageView that draws anchor points over its (scaled) image.
 * <Model> must implement {@link AnchorModel}.
 */
public class HintImageView<Model extends AnchorModel> extends LsBackgroundImageView {
    /**
     * Returned by next() when the index is already on the last model, so callers can tell it apart
     * from -1, which means there is no list or it is empty.
     */
    private final static int EOF = -100;
    /**
     * Per-model states: onDraw draws STATE_CURRENT, STATE_STOP and STATE_NO_DISMISS points and
     * draws nothing for STATE_DEFAULT.
     */
    public final static int STATE_DEFAULT = 0;//恢复默认
    public final static int STATE_CURRENT = 1;//聚焦状态
    public final static int STATE_STOP = 2;//未选中
    public final static int STATE_NO_DISMISS = 3;
    /**
     * These radii are converted from dp to pixels once, at class load, through the application
     * context, so KApp must be initialised before this class is first touched.
     */
    private static final int DEFAULT_INNER_FILL_CIRCLE_RADIUS = Utils.dip2px(KApp.getApplication().getApplicationContext(), 5);//填充红点默认大小
    private static final int MAX_INNER_FILL_CIRCLE_RADIUS = Utils.dip2px(KApp.getApplication().getApplicationContext(), 7);//填充红点最大大小
    private static final int DEFAULT_MAX_OUT_VISIBLE_CIRCLE_RADIUS = Utils.dip2px(KApp.getApplication().getApplicationContext(), 25);
    private static final int MAX_OUT_EMPTY_CIRCLE_RADIUS = Utils.dip2px(KApp.getApplication().getApplicationContext(), 30);
    private static final String TAG = HintImageView.class.getSimpleName();
    private static final int CIRCLE_RADIUS = Utils.dip2px(KApp.getApplication().getApplicationContext(), 6.65f);
    public static final int STOP_CIRCLE_RADIUS = Utils.dip2px(KApp.getApplication().getApplicationContext(), 5);
    public static final int OUTER_DEFAULT_CIRCLE_RADIUS = Utils.dip2px(KApp.getApplication().getApplicationContext(), 13);
    /**
     * Margin in pixels from each screen edge: next() and checkDangerous skip non-fixed points that
     * map inside it, and the MATRIX scale type shifts the image to keep the first point out of it.
     */
    private static final float DANGEROUS_AREA = Utils.dip2pxFloat(KApp.getApplication(), 37);//危险区域
    /**
     * dx, dy and mScale map drawable pixels to view pixels; configureScaleType recomputes them on
     * every measure.
     */
    private float dx = 0;
    private float dy = 0;
    private float mScale = 1f;
    /**
     * -1 means no point is selected yet; next() pre-increments, so its first call selects index 0.
     */
    private int mCurrentIndex = -1;
    /**
     * While either flag is true, onTouchEvent passes events to the superclass without hit-testing
     * or click counting.
     */
    public boolean mIsBubbleShowing = false;
    public boolean mIsBubbleHiding = false;
    private List<Model> modelList;
    private IAnchorClickListener listener;
    private AnimatorSet animationSet;
    /**
     * outradius, outalpha and innerradius are animated by reflection through their setters, by the
     * names "outradius", "outalpha" and "innerradius", so renaming the setters stops the pulse.
     */
    private float outradius = DEFAULT_INNER_FILL_CIRCLE_RADIUS;
    private int outalpha;
    private float innerradius = DEFAULT_INNER_FILL_CIRCLE_RADIUS;
    private Paint mDashPaint;
    private Paint mNoDimissPaint;
    private BitmapDrawable mDrawable;
    private Paint mSelectedCenterPaint;
    private Paint mSelectedPaint;
    /**
     * Intrinsic drawable size captured in setDataSource; it stays 0 until then, which zeroes every
     * mapped anchor offset.
     */
    private int drawableWidth;
    private int drawableHeight;
    /**
     * View size from onSizeChanged; FIT_CENTER scaling uses it, and fixed points are placed
     * relative to its bottom-right corner.
     */
    private int mWidth;
    private int mHeight;
    /**
     * The hit radius is half this value, so a tap counts when it lands within 50 px of a point.
     */
    private int MAX_TOUCH_SLOP = 100;
    /**
     * For fixed points, switches drawing from the icon to the animated circles.
     */
    public boolean mHasGuess = false;

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public List<Model> getModelList() {
        return modelList;
    }

    public HintImageView(Context context) {
        this(context, null);
    }

    public HintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public float getOutradius() {
        return outradius;
    }

    public void setOutradius(float outradius) {
        this.outradius = outradius;
    }

    public int getOutalpha() {
        return outalpha;
    }

    public void setOutalpha(int outalpha) {
        this.outalpha = outalpha;
    }

    public float getInnerradius() {
        return innerradius;
    }

    public void setInnerradius(float innerradius) {
        this.innerradius = innerradius;
    }

    /**
     * Replaced on attach and cancelled on detach; a cancelled Timer cannot schedule again, hence
     * the fresh instance.
     */
    private Timer mTimer = new Timer();
    private int mRepeatCount = -1;

    /**
     * Shrinks the current point from the pulse's present innerradius to STOP_CIRCLE_RADIUS over
     * 100 ms. Besides driving the model's "stopCircleRadius" property by name, each update writes
     * the value through setStopPointRadius and redraws. If reset() sets the index back to -1
     * mid-animation, the listener cancels the animator.
     */
    public void showStopPoint() {
        if (mCurrentIndex < 0)
            return;
        final ObjectAnimator animator = ObjectAnimator.ofFloat(modelList.get(mCurrentIndex), "stopCircleRadius", innerradius, STOP_CIRCLE_RADIUS).setDuration(100);
        animator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            if (mCurrentIndex < 0) {
                animator.cancel();
            } else {
                modelList.get(mCurrentIndex).setStopPointRadius(value);
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * onDraw then draws the point as a filled circle of its stop radius; the index is not
     * range-checked.
     */
    public void setPointStop(int index) {
        modelList.get(index).setState(STATE_STOP);
    }

    /**
     * This state draws as a translucent outlined ring.
     */
    public void dismissPoint(int index) {
        modelList.get(index).setState(STATE_NO_DISMISS);
    }

    /**
     * Builds the paints and the pulse animation, which is created here but only started by
     * resetAnimation.
     */
    private void init() {

        mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PathEffect effect = new DashPathEffect(new float[]{10, 5}, 10);//虚线
        mDashPaint.setColor(Color.WHITE);
        mDashPaint.setStyle(Paint.Style.FILL);
        mDashPaint.setStrokeWidth(Utils.dip2px(getContext(), 1.3f));
        mNoDimissPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNoDimissPaint.setColor(Color.WHITE);
        mNoDimissPaint.setStyle(Paint.Style.STROKE);
        // 0.48 × 255 = 122.4, truncated to alpha 122.
        mNoDimissPaint.setAlpha((int) (0.48 * 255));
        mNoDimissPaint.setStrokeWidth(Utils.dip2px(getContext(), 1.3f));
        //绘制圆圈
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setColor(Color.WHITE);
        mSelectedPaint.setStrokeWidth(Utils.dip2px(getContext(), 2));
        //最小内容圆点
        mSelectedCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedCenterPaint.setStyle(Paint.Style.FILL);
        mSelectedCenterPaint.setColor(Color.WHITE);
        animationSet = new AnimatorSet();
        // Inner dot over one cycle: starts at 8 dp, dips to 3.6 px by 5%, holds to 10%, jumps to
        // 13.5 px at 20%, bounces back to 8 dp by 80% and holds; the 3.6 and 13.5 values are raw
        // pixels, not dp.
        float keyFrameValue1 = Utils.dip2pxFloat(KApp.getApplication(), 8);
        Keyframe inner1 = Keyframe.ofFloat(0f, keyFrameValue1);
        Keyframe inner2 = Keyframe.ofFloat(0.05f, 3.6f);
        Keyframe inner3 = Keyframe.ofFloat(0.1f, 3.6f);
        Keyframe inner4 = Keyframe.ofFloat(0.2f, 13.5f);
        Keyframe inner5 = Keyframe.ofFloat(0.8f, keyFrameValue1);
        inner5.setInterpolator(new BounceInterpolator());
        Keyframe inner6 = Keyframe.ofFloat(1f, keyFrameValue1);
        PropertyValuesHolder innerhold = PropertyValuesHolder.ofKeyframe("innerradius", inner1, inner2, inner3, inner4, inner5, inner6);
        float keyFrameValue2 = Utils.dip2pxFloat(KApp.getApplication(), 3);
        // Outer ring stays at 0 until 15% of the cycle, then grows to 45 dp (3 dp × 15) by 40% and
        // holds.
        Keyframe outer1 = Keyframe.ofFloat(0f, 0);
        Keyframe outer2 = Keyframe.ofFloat(0.15f, 0);
        Keyframe outer3 = Keyframe.ofFloat(0.4f, keyFrameValue2 * 15);
        Keyframe outer4 = Keyframe.ofFloat(1f, keyFrameValue2 * 15);
        PropertyValuesHolder outerholder = PropertyValuesHolder.ofKeyframe("outradius", outer1, outer2, outer3, outer4);
        // Ring alpha fades in to 255 by 10%, holds until 22%, then fades out by 40%, so the ring
        // is invisible for the rest of its growth plateau.
        PropertyValuesHolder alphaholder = PropertyValuesHolder.ofKeyframe("outalpha", Keyframe.ofInt(0f, 0), Keyframe.ofInt(0.1f, 255), Keyframe.ofInt(0.22f, 255), Keyframe.ofInt(0.4f, 0), Keyframe.ofInt(1f, 0));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, innerhold, outerholder, alphaholder);
        objectAnimator.setDuration(1800);//动画周期
        // Repeats forever from the start; only the cancel in resetAnimation or reset stops it.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // Each frame invalidates so onDraw picks up the new radii and alpha.
        objectAnimator.addUpdateListener(animation -> invalidate());
        animationSet.playTogether(objectAnimator);
        // Icon drawn for fixed points when mHasGuess is false; SRC_ATOP tints only its opaque
        // pixels white.
        mDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_lock_word_next);
        mDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTimer.cancel();
        mTimer = new Timer();
    }

    @Override
    protected void onDetachedFromWindow() {
        mTimer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    /**
     * A null list, or a view with no drawable, is ignored and leaves the previous state. The list
     * is kept by reference, so clear() later empties the caller's list. requestLayout makes
     * onMeasure recompute the scale for the new drawable size.
     */
    public void setDataSource(List<Model> list) {
        if (list == null)
            return;
        if (getDrawable() == null)
            return;
        drawableWidth = getDrawable().getIntrinsicWidth();
        drawableHeight = getDrawable().getIntrinsicHeight();
        modelList = list;
        mCurrentIndex = -1;
        requestLayout();
        invalidate();
    }

    /**
     * Returns -1 with no data and EOF when already on the last model; otherwise it advances. A
     * non-fixed point mapped inside the edge margin is skipped by recursing. For example, if the
     * margin is 111 px on a 1080 px wide screen, a point at x = 1000 exceeds 969 and is passed
     * over. If every remaining point is skipped, the recursion ends at EOF with the index on the
     * last model.
     */
    public int next() {
        if (modelList == null)
            return -1;
        if (modelList.isEmpty())
            return -1;
        if (mCurrentIndex >= modelList.size() - 1) {
            return EOF;
        }
        mCurrentIndex = mCurrentIndex + 1;
        // skip points that lie too close to the screen edges
        if (!getCurrentData().isFix()) {
            if (getCurrentAnchorX() < DANGEROUS_AREA ||
                    getCurrentAnchorX() > Utils.getScreenMetrics(getContext()).widthPixels - DANGEROUS_AREA ||
                    getCurrentAnchorY() < DANGEROUS_AREA ||
                    getCurrentAnchorY() > Utils.getScreenMetrics(getContext()).heightPixels - DANGEROUS_AREA) {
                return next();
            }
        }
        // Marks the point current, restarts the pulse from its default values, and counts a show
        // event according to the hosting activity.
        modelList.get(mCurrentIndex).setState(STATE_CURRENT);
        resetAnimation();
        invalidate();
        if (getContext() instanceof NewLockScreenActivity) {
            Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_spot_show", 1);
        } else if (getContext() instanceof MainLockScreenActivity) {
            Utils.addIntegerTimesAsync(getContext(), "picture_word_spot_show", 1);
        }
        return mCurrentIndex;
    }

    /**
     * Advances mCurrentIndex past near-edge non-fixed points with no upper bound check. Past the
     * last model, getCurrentData returns null, and the exception thrown from isFix is caught here.
     * That ends the walk with the index equal to the list size, which the caller in
     * dealWithDownAction clamps.
     */
    private void checkDangerous() {
        try {
            if (!getCurrentData().isFix()) {
                if (getCurrentAnchorX() < DANGEROUS_AREA ||
                        getCurrentAnchorX() > Utils.getScreenMetrics(getContext()).widthPixels - DANGEROUS_AREA ||
                        getCurrentAnchorY() < DANGEROUS_AREA ||
                        getCurrentAnchorY() > Utils.getScreenMetrics(getContext()).heightPixels - DANGEROUS_AREA) {
                    mCurrentIndex++;
                    checkDangerous();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setAnchorListener(IAnchorClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Depends on drawableWidth and drawableHeight from setDataSource, so the scale is only
        // meaningful after data is set.
        configureScaleType();
    }

    /**
     * Starting values for the pulse; outradius starts at 13 dp here, while the field initializer
     * uses 5 dp.
     */
    private void resetDefaultValue() {
        outradius = OUTER_DEFAULT_CIRCLE_RADIUS;
        innerradius = DEFAULT_INNER_FILL_CIRCLE_RADIUS;
        outalpha = 0;
    }


    /**
     * Cancelling first makes the keyframes restart from time zero instead of continuing mid-cycle.
     */
    private void resetAnimation() {
        if (animationSet.isStarted())
            animationSet.cancel();
        resetDefaultValue();
        animationSet.start();
    }


    /**
     * Must only be called while a list is set; it empties the caller's list, since that list is
     * held by reference.
     */
    public void clear() {
        modelList.clear();
        modelList = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (modelList == null)
            return;
        // Points with a zero or negative fraction on either axis are never drawn.
        for (Model data : modelList) {
            if (data.getLeftPosPercent() > 0 && data.getTopPosPercent() > 0) {
                if (data.getState() == STATE_CURRENT) {
                    drawSelectedView(canvas, data);
                } else if (data.getState() == STATE_STOP) {
                    drawUnSelectedView(canvas, data);
                } else if (data.getState() == STATE_NO_DISMISS) {
                    drawNoDismissView(canvas, data);
                }
            }
        }


    }

    /**
     * Derives mScale, dx and dy for the active scale type, comparing aspect ratios by
     * cross-multiplying instead of dividing. CENTER_CROP example: for a 1000×500 image in a
     * 400×400 area, 1000·400 > 400·500, so the scale is 400/500 = 0.8. That gives dx = (400 −
     * 800)/2 = −200, which centres the cropped width, and dy = 0.
     */
    private void configureScaleType() {
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        //如果缩放类型为CENTER_CROP则求出相应的缩放比例
        if (this.getScaleType() == ScaleType.CENTER_CROP) {
            //图片宽高比大于可用区域时按照高的比例进行缩放
            if (drawableWidth * availableHeight > availableWidth * drawableHeight) {
                mScale = (float) availableHeight / drawableHeight;
                //使原图能居中显示在ImageView上
                dx = (availableWidth - drawableWidth * mScale) * 0.5f;
                dy = 0;
            } else {
                //按照宽的比例进行缩放
                mScale = (float) availableWidth / drawableWidth;
                dy = (availableHeight - drawableHeight * mScale) * 0.5f;
                dx = 0;
            }
        } else if (this.getScaleType() == ScaleType.FIT_CENTER) {
            // Uses the full view size without padding. The image is scaled by height when it is
            // relatively taller: 500×1000 in 400×400 gives a scale of 0.4 and dx = (400 − 200)/2 =
            // 100.
            if (drawableHeight * mWidth > drawableWidth * mHeight) {
                mScale = (float) mHeight / drawableHeight;
                dx = (mWidth - drawableWidth * mScale) * 0.5f;
                dy = 0;
            } else {
                mScale = (float) mWidth / drawableWidth;
                dy = (mHeight - drawableHeight * mScale) * 0.5f;
                dx = 0;
            }
        } else if (this.getScaleType() == ScaleType.MATRIX) {
            if (drawableWidth * availableHeight > availableWidth * drawableHeight) {
                mScale = (float) availableHeight / drawableHeight;
                //使原图能居中显示在ImageView上
                dx = (availableWidth - drawableWidth * mScale) * 0.5f;
                dy = 0;
            } else {
                //按照宽的比例进行缩放
                mScale = (float) availableWidth / drawableWidth;
                dy = (availableHeight - drawableHeight * mScale) * 0.5f;
                dx = 0;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(mScale, mScale);
            matrix.postTranslate(Math.round(dx), Math.round(dy));
            //check position
            boolean hasData = modelList != null && !modelList.isEmpty();
            // With no data, the margin value itself is used, so neither offset changes.
            float x = hasData ? getAnchorX(modelList.get(0)) : DANGEROUS_AREA;
            float y = hasData ? getAnchorY(modelList.get(0)) : DANGEROUS_AREA;
            float xOffSet = 0;
            float yOffSet = 0;
            // Example: a first point at x = 20 with a margin of 111 gives xOffSet = 91, moving it
            // to x = 111; dx and dy absorb the shift so anchors follow the drawn image.
            if (x < DANGEROUS_AREA) {
                xOffSet = DANGEROUS_AREA - x;
            } else if (x > Utils.getScreenMetrics(getContext()).widthPixels - DANGEROUS_AREA) {
                xOffSet = Utils.getScreenMetrics(getContext()).widthPixels - DANGEROUS_AREA - x;
            }
            if (y < DANGEROUS_AREA) {
                yOffSet = DANGEROUS_AREA - y;
            } else if (y > Utils.getScreenMetrics(getContext()).heightPixels - DANGEROUS_AREA) {
                yOffSet = Utils.getScreenMetrics(getContext()).heightPixels - DANGEROUS_AREA - y;
            }
            dx = dx + xOffSet;
            dy = dy + yOffSet;
            matrix.postTranslate(xOffSet, yOffSet);
            setImageMatrix(matrix);

        } else {
            // For other scale types, mScale becomes 1 only when the drawable size is unknown
            // (negative) or equals the view size; otherwise the previous scale, dx and dy are
            // kept.
            if ((drawableWidth < 0 || drawableWidth == mWidth) && (drawableHeight < 0 || drawableHeight == mHeight)) {
                mScale = 1f;
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void drawSelectedView(Canvas canvas, AnchorModel data) {
        mSelectedPaint.setAlpha(outalpha);
        float x = getAnchorX(data);
        float y = getAnchorY(data);
        if (data.isFix()) {
            x = mWidth - Utils.dip2pxFloat(getContext(), data.getLeftPosPercent());
            y = mHeight - Utils.dip2pxFloat(getContext(), data.getTopPosPercent());
            if (mHasGuess) {
                canvas.drawCircle(x, y, outradius, mSelectedPaint);
                canvas.drawCircle(x, y, innerradius, mSelectedCenterPaint);
            } else {
                // Bounds centre the icon on the point using integer half-sizes.
                mDrawable.setBounds((int) (x - mDrawable.getIntrinsicWidth() / 2), (int) (y - mDrawable.getIntrinsicHeight() / 2), (int) (x + mDrawable.getIntrinsicWidth() / 2), (int) (y + mDrawable.getIntrinsicHeight() / 2));
                mDrawable.draw(canvas);
            }
        } else {
            canvas.drawCircle(x, y, outradius, mSelectedPaint);
            canvas.drawCircle(x, y, innerradius, mSelectedCenterPaint);
        }


    }

    @SuppressLint("WrongConstant")
    private void drawUnSelectedView(Canvas canvas, AnchorModel data) {
        float x = getAnchorX(data);
        float y = getAnchorY(data);
        // Filled white circle whose radius is set by the showStopPoint animation.
        canvas.drawCircle(x, y, data.getStopPointRadius(), mDashPaint);

    }

    private void drawNoDismissView(Canvas canvas, AnchorModel data) {
        float x = getAnchorX(data);
        float y = getAnchorY(data);
        // Outlined ring at 48% alpha.
        canvas.drawCircle(x, y, data.getStopPointRadius(), mNoDimissPaint);

    }

    /**
     * Returns null for no list or an out-of-range index; getAnchorX and getAnchorY then return 0.
     */
    private AnchorModel getCurrentData() {
        if (modelList == null || modelList.size() <= 0 || mCurrentIndex < 0 || mCurrentIndex > modelList.size() - 1) {
            return null;
        }
        return modelList.get(mCurrentIndex);
    }

    private float getCurrentAnchorX() {
        return getAnchorX(getCurrentData());
    }

    /**
     * Maps a fraction of the drawable width to view pixels. For example, a width of 1000, a
     * fraction of 0.5, a scale of 0.8 and dx = −200 give −200 + 400 = 200.
     */
    public float getAnchorX(AnchorModel modelData) {
        if (modelData == null)
            return 0;
        return dx + drawableWidth * modelData.getLeftPosPercent() * mScale;
    }

    private float getCurrentAnchorY() {
        return getAnchorY(getCurrentData());
    }

    public float getAnchorY(AnchorModel modelData) {
        if (modelData == null)
            return 0;
        return dy + drawableHeight * modelData.getTopPosPercent() * mScale;
    }

    /**
     * Stops the pulse and returns every model to STATE_DEFAULT, so nothing is drawn until next()
     * selects again; a null or empty list is left untouched.
     */
    public void reset() {
        if (modelList == null)
            return;
        if (modelList.isEmpty())
            return;
        if (animationSet != null && animationSet.isRunning()) {
            animationSet.cancel();
        }
        for (Model data : modelList) {
            data.setState(STATE_DEFAULT);
        }
        mCurrentIndex = -1;
        mIsBubbleHiding = false;
        mIsBubbleShowing = false;
        invalidate();
    }

    public interface IAnchorClickListener {
        /**
         *
         * @param index
         * @param x
         * @param y
         * @param isCurrent 当前点
         * @param isFixed 是否固定点
         */
        void onAnchorClicked(int index, float x, float y, boolean isCurrent, boolean isFixed);
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsBubbleHiding || mIsBubbleShowing) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getContext() instanceof NewLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "beauty_lockscreen_click", 1);
            } else if (getContext() instanceof MainLockScreenActivity) {
                Utils.addIntegerTimesAsync(getContext(), "picture_word_click", 1);
            }
        }
        if (listener == null) {
            return super.onTouchEvent(event);
        }

        if (dealWithDownAction(event)) {
            return true;
        }
        if (super.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * Handles every action type, not only down. It hit-tests the models in order and stops at the
     * first within 50 px, using the corner-relative position for fixed points. Touching the
     * current non-fixed point stops it right away, on any action: its state becomes STOP, the
     * pulse restarts, and the point shrinks.
     */
    private boolean dealWithDownAction(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean isCurrent = false;
        float cx = 0;
        float cy = 0;
        int findIndex = -1;
        for (int i = 0; modelList != null && i < modelList.size(); i++) {
            AnchorModel modelData = modelList.get(i);
            cx = getAnchorX(modelData);
            cy = getAnchorY(modelData);
            if (modelData.isFix()) {
                cx = mWidth - Utils.dip2pxFloat(getContext(), modelData.getLeftPosPercent());
                cy = mHeight - Utils.dip2pxFloat(getContext(), modelData.getTopPosPercent());
            }
            float x_sub = Math.abs(cx - x);
            float y_sub = Math.abs(cy - y);
            double distance = Math.sqrt(Math.pow(x_sub, 2) + Math.pow(y_sub, 2));

            if (distance < MAX_TOUCH_SLOP * 0.5f) {
                if (!modelData.isFix()) {
                    if (modelData.getState() == STATE_CURRENT) {
                        modelData.setState(STATE_STOP);
                        resetAnimation();
                        showStopPoint();
                    }
                }
                // A hit on a STATE_DEFAULT point is treated as a miss; cx and cy then still hold
                // that point's position.
                if (modelData.getState() != STATE_DEFAULT) {
                    findIndex = i;
                    isCurrent = true;
                }
                break;
            }
        }

        if (listener != null) {
            if (isCurrent) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    listener.onAnchorClicked(findIndex, cx, cy, isCurrent, (findIndex >= 0) && modelList.get(findIndex).isFix());
                return true;
            } else {
                // A miss on ACTION_UP picks what to report: with no selection, index −1 with
                // isFixed true; if the current point is still active, that point (or −1 when it is
                // fixed); if the next point is missing or fixed, −1; otherwise it advances to the
                // next point outside the margins. findIndex is −1 on this branch, so each
                // (findIndex >= 0) isFixed argument below evaluates to false.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mCurrentIndex == -1) {
                        listener.onAnchorClicked(-1, 0, 0, isCurrent, true);
                    } else if (modelList.get(getCurrentIndex()).getState() == STATE_CURRENT) {
                        if (modelList.get(getCurrentIndex()).isFix()) {
                            listener.onAnchorClicked(-1, 0, 0, isCurrent, (findIndex >= 0) && modelList.get(getCurrentIndex()).isFix());
                        } else {
                            listener.onAnchorClicked(getCurrentIndex(), getAnchorX(modelList.get(getCurrentIndex())), getAnchorY(modelList.get(getCurrentIndex())), isCurrent, (findIndex >= 0) && modelList.get(findIndex).isFix());
                        }
                    } else if (mCurrentIndex + 1 >= modelList.size() || modelList.get(mCurrentIndex + 1).isFix()) {
                        listener.onAnchorClicked(-1, 0, 0, isCurrent, (findIndex >= 0) && modelList.get(getCurrentIndex()).isFix());
                    } else {
                        //judge position
                        mCurrentIndex += 1;
                        // The advanced point is reported without its state being set here; if the
                        // walk runs past the end, the index is clamped to the last model and −1 is
                        // reported.
                        checkDangerous();
                        if (mCurrentIndex >= modelList.size()) {
                            mCurrentIndex = modelList.size() - 1;
                            listener.onAnchorClicked(-1, 0, 0, isCurrent, (findIndex >= 0) && modelList.get(getCurrentIndex()).isFix());
                        } else {
                            listener.onAnchorClicked(mCurrentIndex, getAnchorX(modelList.get(getCurrentIndex())), getAnchorY(modelList.get(getCurrentIndex())), isCurrent, (findIndex >= 0) && modelList.get(getCurrentIndex()).isFix());
                        }
                    }
                }
            }
        }

        return true;
    }
}

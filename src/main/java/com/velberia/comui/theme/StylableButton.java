/*
 * Themes a button from the ThemeTool attributes, whose color resource ids use -1 to mean unset.
 * The constructor reads the attributes, tints the compound drawables and colors the background
 * once. After that, drawableStateChanged recolors the fill, stroke and text for the disabled,
 * pressed and normal states. setSelected swaps the live normal ids for the pressed ids, and
 * restores them later from the saved copies. The "login" tag narrows the constructor's work to the
 * background fill. The "ebook" tag shifts the drawing in onDraw so the left icon and the text sit
 * centered together.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.velberia.R;

public class StylableButton extends AppCompatButton {
    private static final String TAG = "StylableButton";

    /**
     * Each color field holds a color resource id or -1. The state and constructor paths check for
     * -1 before resolving an id with getColor.
     */
    private int mStrokeColorRes = -1;
    private int mStrokeColorPressedRes = -1;
    private int mTextColorRes = -1;
    private int mTextColorPressedRes = -1;
    private int mSolidColorRes = -1;
    private int mSolidColorPressedRes = -1;
    private int mDisabledSolidColorRes = -1;
    private int mDisabledTextColorRes = -1;
    private int mDisabledStrokeColorRes = -1;

    /**
     * Normal-state ids copied after attribute reading and kept current by the setters, so
     * setSelected(false) can restore them after setSelected(true) overwrote the live ones.
     */
    private int mSolidColorResSave = -1;
    private int mStrokeColorResSave = -1;
    private int mTextColorResSave = -1;


    private int mFilterColorRes = -1;
    private int mRippleStyleResId = -1;
    private String tag = null;
    /**
     * Pixel width used by every setStroke call in this class. The constructor always replaces the
     * -1 with the attribute value, or with 1 pixel when the attribute is absent.
     */
    private int mStrokeWidth = -1;


    /**
     * Text color as it stood at the end of construction. The normal state falls back to it
     * whenever mTextColorRes is -1. For example, on a button with no text color attribute,
     * setSelected(false) restores -1 and the text returns to this color.
     */
    private int mOriginalTextColor;

    public StylableButton(Context context) {
        this(context, null);
    }

    public StylableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor passes null attrs, so every lookup below returns its
        // default and the ids stay -1.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);

        //前景图片的颜色，主要用于登录页面使用
        mFilterColorRes = mTypedArray.getResourceId(11, -1);

        //正常1状态下
        mSolidColorRes = mTypedArray.getResourceId(19,
                -1);
        mStrokeColorRes = mTypedArray.getResourceId(24,
                -1);

        //被按下状态下
        mSolidColorPressedRes = mTypedArray.getResourceId(22, -1);
        mStrokeColorPressedRes = mTypedArray.getResourceId(26, -1);

        mDisabledSolidColorRes = mTypedArray.getResourceId(5, -1);
        mDisabledStrokeColorRes = mTypedArray.getResourceId(6, -1);
        mDisabledTextColorRes = mTypedArray.getResourceId(7, -1);
        mStrokeWidth = mTypedArray.getDimensionPixelSize(29, 1);

        //标记需要特殊处理的场景
        tag = mTypedArray.getString(30);


        mTextColorPressedRes = mTypedArray.getResourceId(31, -1);
        mTextColorRes = mTypedArray.getResourceId(2, -1);


        mRippleStyleResId = mTypedArray.getResourceId(18, -1);
        mTypedArray.recycle();

        mSolidColorResSave = mSolidColorRes;
        mStrokeColorResSave = mStrokeColorRes;
        mTextColorResSave = mTextColorRes;


        // The "login" tag recolors a GradientDrawable background only when mSolidColorRes is set.
        if (tag != null && tag.equals("login")) {
            //登录页面密码按钮特殊处理
            final Drawable d = getBackground();
            if (mSolidColorRes != -1 && (d != null) && d instanceof GradientDrawable) {
                GradientDrawable bgShape = (GradientDrawable) d;
                bgShape.setColor(getResources().getColor(mSolidColorRes));
            }

        } else {
            // SRC_ATOP keeps each icon's shape and alpha but paints its visible pixels in the
            // filter color.
            if (mFilterColorRes != -1) {
                Drawable[] drawables = getCompoundDrawables();
                if (drawables != null) {
                    for (Drawable drawable : drawables) {
                        if (drawable != null) {
                            drawable.setColorFilter(getResources().getColor(mFilterColorRes), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
            }
            if (mSolidColorRes != -1) {
                // mutate() gives this view its own drawable state, so recoloring does not spread
                // to other views that share the same background resource.
                final Drawable d = getBackground() != null ? getBackground().mutate() : null;
                if ((d != null) && d instanceof GradientDrawable) {
                    GradientDrawable bgShape = (GradientDrawable) d;
                    bgShape.setColor(getResources().getColor(mSolidColorRes));
                }
                // A LayerDrawable has no single fill, so the whole stack gets a SRC_ATOP filter
                // instead. A background of any other type is left unchanged.
                if ((d != null) && d instanceof LayerDrawable) {
                    LayerDrawable bgShape = (LayerDrawable) d;
                    bgShape.setColorFilter(getResources().getColor(mSolidColorRes), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        mOriginalTextColor = getCurrentTextColor();
    }

    /**
     * Updates both the live id and its saved copy, so the color survives a later
     * setSelected(false). Nothing is redrawn until the next drawable state change.
     */
    public void setStrokeColorRes(int res) {
        mStrokeColorRes = res;
        mStrokeColorResSave = res;
    }

    /**
     * Stores only the pressed id. setSelected(true) also copies it into the live normal id.
     */
    public void setStrokeColorPressedRes(int res) {
        mStrokeColorPressedRes = res;
    }

    public void setTextColorRes(int res) {
        mTextColorRes = res;
        mTextColorResSave = res;
    }

    public void setTextColorPressedRes(int res) {
        mTextColorPressedRes = res;
    }

    public void setSolidColorRes(int res) {
        mSolidColorRes = res;
        mSolidColorResSave = res;
    }

    public void setSolidColorPressedRes(int res) {
        mSolidColorPressedRes = res;
    }

    public int getDisabledSolidColorRes() {
        return mDisabledSolidColorRes;
    }

    /**
     * The disabled ids are read only in drawableStateChanged while isEnabled() is false.
     */
    public void setDisabledSolidColorRes(int disabledSolidColorRes) {
        mDisabledSolidColorRes = disabledSolidColorRes;
    }

    public void setDisabledTextColorRes(int disabledTextColorRes) {
        mDisabledTextColorRes = disabledTextColorRes;
    }

    public void setDisabledStrokeColorRes(int disabledStrokeColorRes) {
        mDisabledStrokeColorRes = disabledStrokeColorRes;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        Drawable d = getBackground();
        if (d == null)
            return;

        // Only a StateListDrawable background whose current child is a GradientDrawable gets
        // recolored. Any other background keeps its own state colors.
        if (d instanceof StateListDrawable) {
            StateListDrawable background = (StateListDrawable) d;
            //支持一个button的展现，带着点击效果
            d = background.getCurrent();
            if (d == null || !(d instanceof GradientDrawable)) {
                return;
            }
            GradientDrawable bgShape = (GradientDrawable) d;
            // While disabled, only the disabled colors that are set get applied, and the early
            // return keeps the pressed and normal colors from overriding them.
            if (!isEnabled()) {
                if (mDisabledSolidColorRes != -1) {
                    bgShape.setColor(getResources().getColor(mDisabledSolidColorRes));
                }
                if (mDisabledTextColorRes != -1) {
                    setTextColor(getResources().getColor(mDisabledTextColorRes));
                }
                if (mDisabledStrokeColorRes != -1) {
                    bgShape.setStroke(mStrokeWidth, getResources().getColor(mDisabledStrokeColorRes));
                }

                return;
            } else {
                // The fill is set before the pressed check. If the button is pressed and
                // mSolidColorPressedRes is -1, the pressed branch leaves this normal fill showing.
                if(mSolidColorRes != -1){
                    bgShape.setColor(getResources().getColor(mSolidColorRes));
                }
            }

            if (!isPressed()) {
                //正常状态
                if (mSolidColorRes != -1) {
                    bgShape.setColor(getResources().getColor(mSolidColorRes));
                }

                if (mStrokeColorRes != -1) {
                    bgShape.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorRes));
                }

                // With no text color id, the text goes back to mOriginalTextColor, undoing any
                // pressed or disabled text color set earlier.
                if (mTextColorRes != -1) {
                    setTextColor(getResources().getColor(mTextColorRes));
                }else{
                    setTextColor(mOriginalTextColor);
                }

            } else {
                //被点击时背景色

                if (mSolidColorPressedRes != -1) {
                    bgShape.setColor(getResources().getColor(mSolidColorPressedRes));
                }
                if (mStrokeColorPressedRes != -1) {
                    bgShape.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorPressedRes));
                }
                // With no pressed text color, the text keeps the last color that was set.
                if (mTextColorPressedRes != -1) {
                    setTextColor(getResources().getColor(mTextColorPressedRes));
                }

            }
        }
    }

    /**
     * Sets the Drawables (if any) to appear to the left of,
     * above, to the right of, and below the text. Use null if you do not want
     * a Drawable there. The Drawables' bounds will be set to their
     * intrinsic bounds. If a filter color is set, it is applied to all of them.
     *
     * @param start  the left Drawable.
     * @param top    the top Drawable.
     * @param end    the right Drawable.
     * @param bottom the bottom Drawable.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        // super runs first so that getCompoundDrawables returns the new drawables. The 0 check
        // also skips the value the field holds before its initializer runs, as when a superclass
        // constructor calls this override.
        super.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
        if (mFilterColorRes != -1 && mFilterColorRes != 0) {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables != null) {
                for (Drawable drawable : drawables) {
                    if (drawable != null) {
                        drawable.setColorFilter(getResources().getColor(mFilterColorRes), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }
    }

    /**
     * The filter id is stored before the override runs, because the override reads the field. The
     * same color then becomes the text color. An id that names no color makes getColor throw
     * Resources.NotFoundException.
     */
    public void setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(Drawable left,
                                                                       Drawable top, Drawable right, Drawable bottom, int mFilterColorRes) {
        this.mFilterColorRes = mFilterColorRes;
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        setTextColor(getResources().getColor(this.mFilterColorRes));
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if (mRippleStyleResId == -1) {
            super.setOnClickListener(l);
        } else {
            super.setOnClickListener(l);
        }

    }


    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * Switches the solid, stroke and text color resources between the pressed
     * ones and the saved normal ones, then sets the view's own selected state.
     *
     * @param selected true to use the pressed colors, false to restore the normal ones
     */
    @Override
    public void setSelected(boolean selected) {
        // While the button is selected, the normal branch of drawableStateChanged draws the
        // pressed colors. If mSolidColorPressedRes is -1, mSolidColorRes becomes -1 and the fill
        // is left as it was last drawn.
        if (selected) {
            mSolidColorRes = mSolidColorPressedRes;
            mStrokeColorRes = mStrokeColorPressedRes;
            mTextColorRes = mTextColorPressedRes;
        } else {
            mSolidColorRes = mSolidColorResSave;
            mStrokeColorRes = mStrokeColorResSave;
            mTextColorRes = mTextColorResSave;
        }
        // super.setSelected refreshes the drawable state only when the value actually changes.
        // That refresh is what runs drawableStateChanged with the swapped ids.
        super.setSelected(selected);
    }

    /**
     * With native_ true, drawableStateChanged is also called directly, so the swapped ids are
     * applied even when the selected flag was unchanged and no refresh happened.
     */
    public void setSelected(boolean selected, boolean native_) {
        if (native_) {
            setSelected(selected);
            drawableStateChanged();
        } else {
            setSelected(selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //为了实现两边图标、文字的居中效果
        if ("ebook".equals(tag)) {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables != null) {
                Drawable drawable0 = drawables[0];
                if (drawable0 != null) {
                    String text = getText().toString();
                    Paint paint = getPaint();
                    float textWidth = paint.measureText(text);
                    int compoundDrawablePadding = getCompoundDrawablePadding();
                    int drawablePadding = compoundDrawablePadding;
                    float bodyWidth = textWidth + drawable0.getIntrinsicWidth() + drawablePadding;
                    // Example: width 300, text 100, icon 40 and padding 10 give a body of 150, so
                    // dx = (300 - 150) / 2 = 75.
                    float translateDx = (getWidth() - bodyWidth) / 2;
                    canvas.translate(translateDx, 0);

                }
            }

        }
        super.onDraw(canvas);
    }

}

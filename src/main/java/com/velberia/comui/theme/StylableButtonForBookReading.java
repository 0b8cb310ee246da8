/*
 * Button that recolors its shape background fill, stroke, text and compound drawables from
 * ThemeTool resource ids, with separate normal, pressed, selected and disabled colors. The
 * constructor reads all attributes, applies the normal solid fill or the drawable filter once, and
 * records the starting text color. drawableStateChanged then recolors the current child of a
 * StateListDrawable background on each state change. setSelected swaps the normal colors for the
 * pressed ones and restores them from saved copies. A string tag picks special handling: "login"
 * only fills the background, and "ebook" centers the left drawable and the text as one block when
 * drawing.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velberia.R;

public class StylableButtonForBookReading extends Button {
    private final static String TAG = "StylableButton";
    /**
     * 是否需要点击背景
     */
    private int mRippleStyleResId = -1;

    /**
     * Resource ids below all use -1 as unset; each color is applied only when it is set.
     */
    private int mFilterColorRes = -1;
    private int mSolidColorRes = -1;
    private int mStrokeColorRes = -1;
    private int mSolidColorPressedRes = -1;
    private int mStrokeColorPressedRes = -1;
    //用于区别对待的标签，如 "login" 和 "ebook"
    private String tag = null;

    /**
     * Width in pixels for every setStroke call; it is 1 when attribute 29 is absent.
     */
    private int mStrokeWidth = -1;

    private int mTextColorRes = -1;
    private int mTextColorPressedRes = -1;


    private int mDisabledSolidColorRes = -1;
    private int mDisabledStrokeColorRes = -1;
    private int mDisabledTextColorRes = -1;


    private int mSolidColorResSave = -1;
    private int mStrokeColorResSave = -1;
    private int mTextColorResSave = -1;

    /**
     * Fallback text color used in the normal state when no text color resource is set.
     */
    private int mOriginalTextColor;

    public StylableButtonForBookReading(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        // ThemeTool indices: 11 filter, 19 solid, 24 stroke, 22 and 26 pressed solid and stroke, 5
        // to 7 disabled solid, stroke and text, 29 stroke width, 30 tag, 31 pressed text, 2 text,
        // 18 ripple style.
        mFilterColorRes = a.getResourceId(11, -1);
        mSolidColorRes = a.getResourceId(19, -1);
        mStrokeColorRes = a.getResourceId(24, -1);
        mSolidColorPressedRes = a.getResourceId(22, -1);
        mStrokeColorPressedRes = a.getResourceId(26, -1);
        mDisabledSolidColorRes = a.getResourceId(5, -1);
        mDisabledStrokeColorRes = a.getResourceId(6, -1);
        mDisabledTextColorRes = a.getResourceId(7, -1);
        mStrokeWidth = a.getDimensionPixelSize(29, 1);
        tag = a.getString(30);
        mTextColorPressedRes = a.getResourceId(31, -1);
        mTextColorRes = a.getResourceId(2, -1);
        mRippleStyleResId = a.getResourceId(18, -1);
        a.recycle();

        // Copies of the normal colors, kept current by the setters and restored when
        // setSelected(false) undoes the selected-state swap.
        mSolidColorResSave = mSolidColorRes;
        mStrokeColorResSave = mStrokeColorRes;
        mTextColorResSave = mTextColorRes;

        // For "login" the compound drawables are not tinted; only a GradientDrawable background
        // gets the solid color.
        if (tag != null && tag.equals("login")) {
            Drawable tmpDrawable = getBackground();
            if(mSolidColorRes != -1 && tmpDrawable != null && tmpDrawable instanceof GradientDrawable) {
                GradientDrawable gDrawable = (GradientDrawable) tmpDrawable;
                gDrawable.setColor(getResources().getColor(mSolidColorRes));
            }
        }else {
            if (mFilterColorRes != -1) {
                Drawable drawables[] = getCompoundDrawables();
                if (drawables != null) {
                    for (Drawable drawable : drawables) {
                        if (drawable != null) {
                            drawable.setColorFilter(getResources().getColor(mFilterColorRes),
                                    PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
            }
            if (mSolidColorRes != -1) {
                Drawable tmpDrawable = getBackground();
                if(tmpDrawable != null && tmpDrawable instanceof GradientDrawable) {
                    GradientDrawable gDrawable = (GradientDrawable) tmpDrawable;
                    gDrawable.setColor(getResources().getColor(mSolidColorRes));
                }
                // A LayerDrawable has no setColor, so the solid color is laid over all its layers
                // as a SRC_ATOP filter.
                if (tmpDrawable != null && tmpDrawable instanceof LayerDrawable) {
                    LayerDrawable lDrawable = (LayerDrawable) tmpDrawable;
                    lDrawable.setColorFilter(getResources().getColor(mSolidColorRes), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        // None of the steps above change the text color, so this is the color from the layout.
        mOriginalTextColor = getCurrentTextColor();
    }

    public StylableButtonForBookReading(Context context) {
        this(context, null);
    }

    /**
     * Normal-color setters update both the live value and the saved copy, so a later
     * setSelected(false) restores the new value. No setter redraws; the change shows at the next
     * drawable state change.
     */
    public void setStrokeColorRes(int strokeColorRes) {
        this.mStrokeColorRes = strokeColorRes;
        this.mStrokeColorResSave = strokeColorRes;
    }

    /**
     * Pressed setters change only the live value, and setSelected(true) copies the value into the
     * normal fields only when it is called.
     */
    public void setStrokeColorPressedRes(int strokeColorPressedRes) {
        this.mStrokeColorPressedRes = strokeColorPressedRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.mTextColorRes = textColorRes;
        this.mTextColorResSave = textColorRes;
    }

    public void setTextColorPressedRes(int textColorPressedRes) {
        this.mTextColorPressedRes = textColorPressedRes;
    }

    public void setSolidColorRes(int solidColorRes){
        this.mSolidColorRes = solidColorRes;
        this.mSolidColorResSave = solidColorRes;
    }

    public void setSolidColorPressedRes(int solidColorPressedRes){
        this.mSolidColorPressedRes = solidColorPressedRes;
    }

    /**
     * 获取禁用状态下的背景颜色
     */
    public int getDisabledSolidColorRes() {
        return mDisabledSolidColorRes;
    }

    /**
     * 设置禁用状态下的背景颜色
     */
    public void setDisabledSolidColorRes(int disabledSolidColorRes) {
        this.mDisabledSolidColorRes = disabledSolidColorRes;
    }

    /**
     * 设置禁用状态下的字体颜色
     */
    public void setDisabledTextColorRes(int disabledTextColorRes) {
        this.mDisabledTextColorRes = disabledTextColorRes;
    }

    /**
     * 设置禁用状态下的边框颜色
     */
    public void setDisabledStrokeColorRes(int disabledStrokeColorRes) {
        this.mDisabledStrokeColorRes = disabledStrokeColorRes;
    }


    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a StateListDrawable background is recolored, and only when its current child is a
        // GradientDrawable.
        Drawable tmpDrawable = getBackground();
        if (tmpDrawable == null) return;
        if(!(tmpDrawable instanceof StateListDrawable)) return;

        StateListDrawable slDrawable = (StateListDrawable) tmpDrawable;
        //所有状态下边框粗细一致
        Drawable currentDrawable = slDrawable.getCurrent();
        // Colors are written into the child drawable for the current state, so each state's child
        // keeps the last colors set on it.
        if (currentDrawable != null && currentDrawable instanceof GradientDrawable) {
            GradientDrawable gDrawable = (GradientDrawable) currentDrawable;
            // Disabled comes before both pressed and normal: after the disabled colors are applied
            // the method returns. A disabled color that is unset leaves that part as it was.
            if (!isEnabled()) {
                if (mDisabledSolidColorRes != -1) {
                    gDrawable.setColor(getResources().getColor(mDisabledSolidColorRes));
                }
                if (mDisabledTextColorRes != -1) {
                    setTextColor(getResources().getColor(mDisabledTextColorRes));
                }
                if (mDisabledStrokeColorRes != -1) {
                    gDrawable.setStroke(mStrokeWidth, getResources().getColor(mDisabledStrokeColorRes));
                }
                return;
            }
            if (mSolidColorRes != -1) {
                gDrawable.setColor(getResources().getColor(mSolidColorRes));
            }
            if (!isPressed()) {
                if (mSolidColorRes != -1) {
                    gDrawable.setColor(getResources().getColor(mSolidColorRes));
                }
                if (mStrokeColorRes != -1) {
                    gDrawable.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorRes));
                }
                // Example: with mTextColorRes at -1, releasing a press restores mOriginalTextColor
                // and undoes a pressed text color.
                if (mTextColorRes != -1) {
                    setTextColor(getResources().getColor(mTextColorRes));
                }else{
                    setTextColor(mOriginalTextColor);
                }
            } else {
                // A pressed color that is unset leaves that part of the child or the text as it
                // was.
                if (mSolidColorPressedRes != -1) {
                    gDrawable.setColor(getResources().getColor(mSolidColorPressedRes));
                }
                if (mStrokeColorPressedRes != -1) {
                    gDrawable.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorPressedRes));
                }
                if (mTextColorPressedRes != -1) {
                    setTextColor(getResources().getColor(mTextColorPressedRes));
                }
            }
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // The 0 check covers calls made from the superclass constructor, which run before field
        // initializers set -1, while the field still holds 0.
        if (mFilterColorRes == -1 || mFilterColorRes == 0) {
            return;
        }
        Drawable drawables[] = getCompoundDrawables();
        if (drawables != null) {
            for (Drawable drawable : drawables) {
                if (drawable != null)
                    drawable.setColorFilter(getResources().getColor(mFilterColorRes),
                            PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * colorRes also becomes the text color and remains the filter for drawables set later; it must
     * be a real color resource, or getColor throws.
     */
    public void setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(Drawable left, Drawable top, Drawable right, Drawable bottom,
                                                                       int colorRes) {
        this.mFilterColorRes = colorRes;
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        setTextColor(getResources().getColor(mFilterColorRes));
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
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Swaps the normal colors for the pressed ones (and back), then sets the view's own selected
     * state.
     */
    @Override
    public void setSelected(boolean selected) {
        // Example: with normal solid A and pressed solid B, setSelected(true) makes the normal
        // color B, so the unpressed selected button shows B, and setSelected(false) restores A
        // from mSolidColorResSave. A pressed color of -1 turns the normal one into -1, and that
        // part is left untouched while selected.
        if (selected) {
            mSolidColorRes = mSolidColorPressedRes;
            mStrokeColorRes = mStrokeColorPressedRes;
            mTextColorRes = mTextColorPressedRes;
        } else {
            mSolidColorRes = mSolidColorResSave;
            mStrokeColorRes = mStrokeColorResSave;
            mTextColorRes = mTextColorResSave;
        }
        super.setSelected(selected);
    }

    /**
     * 设置选中状态，refreshNow 为 true 时立即刷新绘制状态
     */
    public void setSelected(boolean selected, boolean refreshNow) {
        // View.setSelected refreshes the drawable state only when the selected flag changes, so
        // refreshNow forces the swapped colors to apply even on a repeated call.
        if (refreshNow) {
            this.setSelected(selected);
            drawableStateChanged();
        } else {
            this.setSelected(selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For "ebook" the canvas is shifted right by half of the width left over after the
        // drawable, its padding and the text. Example: a width of 300 with text 100, drawable 40
        // and padding 10 gives a body of 150 and a shift of 75 pixels.
        if("ebook".equals(tag)){
            Drawable[] drawables = getCompoundDrawables();
            if (drawables != null) {
                // Only the left drawable is measured; when it is null, nothing is shifted.
                Drawable drawable = drawables[0];
                if (drawable != null) {
                    // Measures the whole text as a single line with the button's own paint.
                    float textWidth = getPaint().measureText(getText().toString());
                    int drawablePadding = getCompoundDrawablePadding();
                    int drawableWidth = 0;
                    drawableWidth = drawable.getIntrinsicWidth();
                    float bodyWidth = textWidth + drawableWidth + drawablePadding;
                    canvas.translate((getWidth() - bodyWidth) / 2, 0);
                }
            }
        }
        super.onDraw(canvas);
    }
}

/*
 * Button that recolors its background shape, stroke, text and compound drawables from color
 * resource ids read from ThemeTool XML attributes, where -1 means unset. The constructor applies
 * the normal fill and the icon filter once. After that, drawableStateChanged repaints the current
 * item of a selector background on each state change, choosing disabled, normal or pressed colors.
 * setSelected swaps the normal color fields for the pressed ones, or back to the saved copies, so
 * a selected button is drawn with pressed colors through the same drawableStateChanged path. The
 * color setters only store ids, so nothing is repainted until the next drawable state change.
 */
package com.velberia.ciba.ui.library.theme.widget;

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

import androidx.appcompat.widget.AppCompatButton;

import com.velberia.ciba.ui.library.R;

@Deprecated
public class StylableButton extends AppCompatButton{
    private static final String TAG = "StylableButton";
    /**
     * 过滤色
     */
    private int mFilterColorRes = -1;
    /**
     * 填充色
     */
    private int mSolidColorRes = -1;
    /**
     * 边框色
     */
    private int mStrokeColorRes = -1;
    /** 填充色 */
    private int mSolidColorPressedRes = -1;
    /** 边框色 */
    private int mStrokeColorPressedRes = -1;

    /**
     * Read from the tag attribute. With "login" the constructor colors the background differently,
     * and with "ebook" onDraw centers the text and the left icon together.
     */
    private String tag = null;

    /**
     * Stroke width in pixels, used by every setStroke call. The constructor reads it with a
     * default of 1 when the attribute is absent.
     */
    private int mStrokeWidth = -1;

    private int mTextColorRes = -1;
    private int mTextColorPressedRes = -1;

    private int mDisabledSolidColorRes = -1;
    private int mDisabledStrokeColorRes = -1;
    private int mDisabledTextColorRes = -1;

    /**
     * Copies of the normal colors, taken in the constructor and kept current by the setters, so
     * setSelected(false) can restore them after setSelected(true) has overwritten the normal
     * fields with the pressed ones.
     */
    private int mSolidColorResSave = -1;
    private int mStrokeColorResSave = -1;
    private int mTextColorResSave = -1;

    private int mRippleStyleResId = -1;

    /**
     * Text color in effect right after the superclass applied the XML attributes.
     * drawableStateChanged falls back to it in the normal state when no default text color id is
     * set.
     */
    private int mOriginalTextColor;


    public StylableButton(Context context) {
        this(context, null);
    }

    public StylableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every id defaults to -1, and the code below treats -1 as "leave this part as it is".
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mFilterColorRes = typedArray.getResourceId(R.styleable.ThemeTool_filterColor, -1);

        mSolidColorRes = typedArray.getResourceId(R.styleable.ThemeTool_solidColor, -1);
        mStrokeColorRes = typedArray.getResourceId(R.styleable.ThemeTool_strokeColor, -1);

        mSolidColorPressedRes = typedArray.getResourceId(R.styleable.ThemeTool_solidColorPressed, -1);
        mStrokeColorPressedRes = typedArray.getResourceId(R.styleable.ThemeTool_strokeColorPressed, -1);

        mDisabledSolidColorRes = typedArray.getResourceId(R.styleable.ThemeTool_disableSolidColor, -1);
        mDisabledStrokeColorRes = typedArray.getResourceId(R.styleable.ThemeTool_disableStrokeColor, -1);
        mDisabledTextColorRes = typedArray.getResourceId(R.styleable.ThemeTool_disableTextColor, -1);

        mStrokeWidth =  typedArray.getDimensionPixelSize(R.styleable.ThemeTool_strokeWidth, 1);
        tag = typedArray.getString(R.styleable.ThemeTool_tag);
        mTextColorPressedRes = typedArray.getResourceId(R.styleable.ThemeTool_textColorPressed, -1);
        mTextColorRes = typedArray.getResourceId(R.styleable.ThemeTool_defalutTextColor, -1);
        mRippleStyleResId = typedArray.getResourceId(R.styleable.ThemeTool_rippleStype, -1);

        typedArray.recycle();
        mSolidColorResSave = mSolidColorRes;
        mStrokeColorResSave = mStrokeColorRes;
        mTextColorResSave = mTextColorRes;


        // With tag "login" only the solid color is applied, and only when set; the filter color is
        // skipped for them.
        if(tag != null && tag.equals("login")){
            Drawable drawable = getBackground();
            if(mSolidColorRes != -1 && drawable != null) {
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable)drawable).setColor(getResources().getColor(mSolidColorRes));
                }
            }
        }else {
            // Tints all compound drawables so the icons follow the filter color from the start.
            // setCompoundDrawablesWithIntrinsicBounds repeats this for icons that are set later.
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
                // mutate() gives this view its own drawable state, so the new color does not reach
                // other views that loaded the same background resource.
                Drawable drawable = getBackground() != null ? getBackground().mutate() : null;
                if (drawable != null) {
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setColor(getResources().getColor(mSolidColorRes));
                    }
                }
                // A layer-list background has no setColor, so the solid color is laid over it as
                // an SRC_ATOP color filter instead.
                if (drawable != null) {
                    if (drawable instanceof LayerDrawable) {
                        ((LayerDrawable) drawable).setColorFilter(getResources().getColor(mSolidColorRes), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }

        mOriginalTextColor = getCurrentTextColor();
    }

    /**
     * 设置描边颜色
     * @param strokeColorRes 边框颜色的资源id
     */
    public void setStrokeColorRes(int strokeColorRes) {
        this.mStrokeColorRes = strokeColorRes;
        this.mStrokeColorResSave = strokeColorRes;
    }

    /**
     * 设置描边颜色（按压）
     * @param strokeColorRes 边框颜色的资源id
     */
    public void setStrokeColorPressedRes(int strokeColorRes) {
        this.mStrokeColorPressedRes = strokeColorRes;
    }

    /**
     * 设置字体颜色
     * @param textColor 字体颜色的资源id
     */
    public void setTextColorRes(int textColor) {
        this.mTextColorRes = textColor;
        this.mTextColorResSave = textColor;
    }

    /**
     * 设置字体颜色（按压）
     * @param textColor 字体颜色的资源id
     */
    public void setTextColorPressedRes(int textColor) {
        this.mTextColorPressedRes = textColor;
    }

    /** 设置填充颜色 */
    public void setSolidColorRes(int solidColorRes) {
        this.mSolidColorRes = solidColorRes;
        this.mSolidColorResSave = solidColorRes;
    }

    /** 设置填充颜色（按压） */
    public void setSolidColorPressedRes(int solidColorPressedRes) {
        this.mSolidColorPressedRes = solidColorPressedRes;
    }

    public int getDisabledSolidColorRes() {
        return mDisabledSolidColorRes;
    }

    public void setDisabledSolidColorRes(int disabledSolidColorRes) {
        this.mDisabledSolidColorRes = disabledSolidColorRes;
    }

    public void setDisabledTextColorRes(int disabledTextColorRes) {
        this.mDisabledTextColorRes = disabledTextColorRes;
    }

    public void setDisabledStrokeColorRes(int disabledStrokeColorRes) {
        this.mDisabledStrokeColorRes = disabledStrokeColorRes;
    }

    //支持 selector：按压 & 不按压 两种效果
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a StateListDrawable background is handled. The colors are written into the drawable
        // the selector shows for the current state, so each state item is recolored when it
        // becomes current.
        Drawable drawable = getBackground();
        if (drawable == null){
            return;
        }
        if(!(drawable instanceof StateListDrawable)){
            return;
        }

        StateListDrawable stateList = (StateListDrawable)drawable;
        //获取按钮当前状态下显示的图片资源
        Drawable current = stateList.getCurrent();
        // Items of any other type, such as bitmaps or layer lists, are left untouched.
        if (current != null && (current instanceof GradientDrawable)) {
            GradientDrawable shapDrawable = (GradientDrawable) current;
            // 按钮不可用
            if(!isEnabled()) {
                // 填充色
                if (mDisabledSolidColorRes != -1) {
                    shapDrawable.setColor(getResources().getColor(mDisabledSolidColorRes));
                }

                // 文字颜色
                if (mDisabledTextColorRes != -1) {
                    // The disabled text color is set only here. Once the view is enabled again,
                    // the unpressed branch resets the text to the default id or to
                    // mOriginalTextColor.
                    setTextColor(getResources().getColor(mDisabledTextColorRes));
                }

                // 边框颜色
                if (mDisabledStrokeColorRes != -1) {
                    shapDrawable.setStroke(mStrokeWidth, getResources().getColor(mDisabledStrokeColorRes));
                }
            } else {
                // This runs before the pressed check so that, when no pressed fill id is set, a
                // pressed button still shows the normal fill rather than whatever color the item
                // last held.
                if (mSolidColorRes != -1) {
                    shapDrawable.setColor(getResources().getColor(mSolidColorRes));
                }
                // 未按压
                if(!isPressed()){

                    // 填充色
                    if (mSolidColorRes != -1) {
                        shapDrawable.setColor(getResources().getColor(mSolidColorRes));
                    }

                    // 边框颜色
                    if (mStrokeColorRes != -1) {
                        shapDrawable.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorRes));
                    }

                    // 文字颜色
                    if (mTextColorRes != -1) {
                        setTextColor(getResources().getColor(mTextColorRes));
                    } else {
                        setTextColor(mOriginalTextColor);
                    }

                } else {
                    // 填充色
                    if (mSolidColorPressedRes != -1) {
                        shapDrawable.setColor(getResources().getColor(mSolidColorPressedRes));
                    }

                    // 边框颜色
                    if (mStrokeColorPressedRes != -1) {
                        shapDrawable.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorPressedRes));
                    }

                    // 文字颜色
                    if (mTextColorPressedRes != -1) {
                        // With no pressed text id, the text keeps the color it already had,
                        // normally the one set by the last unpressed pass.
                        setTextColor(getResources().getColor(mTextColorPressedRes));
                    }
                }
            }
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
            Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Unlike the constructor, this check also treats 0 as unset. The filter is reapplied to
        // each non-null icon because new drawables arrive without it.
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

    public void setCompoundDrawablesWithIntrinsicBoundsWithFilterColor(Drawable left, Drawable top,
            Drawable right, Drawable bottom, int filterColorRes) {
        // The filter id must be stored before the call below, because the overridden
        // setCompoundDrawablesWithIntrinsicBounds reads it to tint the new icons. The text then
        // takes the same color.
        mFilterColorRes = filterColorRes;
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        setTextColor(getResources().getColor(mFilterColorRes));
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (mRippleStyleResId == -1) {
            super.setOnClickListener(onClickListener);
        } else {
            super.setOnClickListener(onClickListener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelected(boolean selected) {
        // Example: with a pressed fill set and a pressed text id of -1, selecting makes
        // mTextColorRes -1. The next unpressed pass then shows mOriginalTextColor instead of the
        // default text color, and deselecting copies the saved ids back.
        if (selected) {
            mSolidColorRes = mSolidColorPressedRes;
            mStrokeColorRes = mStrokeColorPressedRes;
            mTextColorRes = mTextColorPressedRes;
        } else {
            mSolidColorRes = mSolidColorResSave;
            mStrokeColorRes = mStrokeColorResSave;
            mTextColorRes = mTextColorResSave;
        }
        // The fields are swapped before calling super because View.setSelected refreshes the
        // drawable state when the value changes. That refresh runs drawableStateChanged with the
        // new ids.
        super.setSelected(selected);
    }

    public void setSelected(boolean selected,boolean refreshDrawableState) {
        if (refreshDrawableState){
            setSelected(selected);
            // Repaints even when the selection did not change, a case in which super.setSelected
            // does not refresh the drawable state.
            drawableStateChanged();
        }else {
            setSelected(selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ("ebook".equals(tag)){
            Drawable[] drawables = getCompoundDrawables();
            if(drawables != null){
                // Index 0 of getCompoundDrawables is the left drawable; without one, nothing is
                // shifted.
                Drawable drawable = drawables[0];
                if(drawable != null){
                    // 将文字与左侧图标整体水平居中
                    float length = getPaint().measureText(getText().toString());
                    int padding = getCompoundDrawablePadding();
                    length = length + drawable.getIntrinsicWidth() + padding;
                    // The text, padding and left icon are centered as one block. For example, a
                    // width of 300, text of 100, an icon of 24 and padding of 8 give a block of
                    // 132 and a shift of 84 pixels.
                    canvas.translate((getWidth() - length) / 2, 0);
                }
            }
        }
        super.onDraw(canvas);
    }
}

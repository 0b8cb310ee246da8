/*
 * Back-button mask: a RelativeLayout that inflates back_view and gives its back_background image a
 * color filter and an alpha chosen by a style read from XML. The dark style uses back_dark_color
 * and back_dark_alpha, and the light style uses the matching light resources. Colors resolve
 * through ThemeUtil and alphas through dimen resources, so both follow resources rather than
 * constants in code.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * 功能描述：自定义返回键，就是个蒙版，可以统一返回键的透明度，
 * 如果还需要调整返回键颜色，请把这个返回键作为容器，然后添加返回键到容器中
 */
public class BackView extends RelativeLayout{

    /**
     * 深色背景，图标为白色
     */
    private final static int BACK_STYLE_DARK = 0;

    /**
     * 浅色背景，图标为深色
     */
    private final static int BACK_STYLE_LIGHT = 1;

    /**
     * Used when the XML gives no style attribute.
     */
    private int backStyle = BACK_STYLE_DARK;

    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BackViewStyle);
        // Reads the first attribute of BackViewStyle, keeping the dark default when it is absent;
        // this must happen before init(), which switches on the value.
        backStyle = typedArray.getInt(0, backStyle);
        typedArray.recycle();
        init();
    }

    private void init(){
        // Inflated without a parent, so layout params on the XML root are dropped, and then added
        // as a child; findViewById below searches this view's own subtree.
        View bgView = LayoutInflater.from(getContext()).inflate(R.layout.back_view, null);
        addView(bgView);
        ImageView background = (ImageView) findViewById(R.id.back_background);

        TypedValue typedValue = new TypedValue();

        // A value other than 0 or 1 matches no case, so no filter or alpha is applied here.
        switch (backStyle) {
            case BACK_STYLE_DARK: {
                background.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.back_dark_color));
                // getFloat only makes sense if the dimen resource holds a plain float such as 0.5,
                // which then becomes the image alpha.
                getResources().getValue(R.dimen.back_dark_alpha, typedValue, true);
                background.setAlpha(typedValue.getFloat());
            }
            break;
            case BACK_STYLE_LIGHT: {
                background.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.back_light_color));
                getResources().getValue(R.dimen.back_light_alpha, typedValue, true);
                background.setAlpha(typedValue.getFloat());
            }
            break;
        }
    }
}

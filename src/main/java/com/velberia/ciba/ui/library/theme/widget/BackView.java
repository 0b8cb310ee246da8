/*
 * A RelativeLayout that reads a back style from the BackViewStyle attributes, dark (0) by default
 * or light (1), and then inflates the back_view layout into itself.
 */
package com.velberia.ciba.ui.library.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velberia.ciba.ui.library.R;

public class BackView extends RelativeLayout {

    private static final int BACK_STYLE_DARK = 0;
    private static final int BACK_STYLE_LIGHT = 1;

    private int backStyle = BACK_STYLE_DARK;

    public BackView(Context context) {
        this(context,null);
    }

    public BackView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public BackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.BackViewStyle);
        // When the attribute is missing, the field keeps its initial value, BACK_STYLE_DARK.
        backStyle = typedArray.getInt(R.styleable.BackViewStyle_back_style,backStyle);
        typedArray.recycle();
        init();
    }

    private void init(){
        // The layout is inflated with no parent and then added, so the root's XML layout params
        // are dropped and addView gives the child default params.
        View curView = LayoutInflater.from(getContext()).inflate(R.layout.back_view,null);
        addView(curView);

        // findViewById searches this view's children, so the lookup only works after addView.
        ImageView backImg = (ImageView) findViewById(R.id.back_background);
        TypedValue typedValue = new TypedValue();

    }
}

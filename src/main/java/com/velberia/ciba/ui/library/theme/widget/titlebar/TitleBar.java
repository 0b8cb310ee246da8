/*
 * A title-bar view built on BaseTitleBar. init reads the titleText and isTranslucent XML
 * attributes, applies the transparent mode and then sets the title. Setting a title with an
 * Activity context also makes the back button finish that Activity. The transparent mode decides
 * the title text color here, so tvTitle has to be found before that override runs.
 */
package com.velberia.ciba.ui.library.theme.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velberia.ciba.ui.library.R;

public class TitleBar extends BaseTitleBar {

    private TextView tvTitle;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Stays empty when the view is created without attributes. With attributes it is replaced
        // by titleText, which is null if that attribute is not set.
        String title = "";

        tvTitle = findViewById(R.id.tv_title);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            title = ta.getString(R.styleable.TitleBar_titleText);
            boolean transparent = ta.getBoolean(R.styleable.TitleBar_isTranslucent, false);
            //设置是否透明模式
            setTransparentMode(transparent);
            ta.recycle();
        }

        setTitle(context, title);

    }

    /**
     * When context is an Activity, each call replaces the back listener with one that finishes it.
     * With any other context the current back listener is left unchanged.
     */
    public void setTitle(Context context, String title) {
        if (context instanceof Activity) {
            setOnBackClickListener(view -> ((Activity) context).finish());
        }
        tvTitle.setText(title);
    }

    public void setTitle(Context context, CharSequence title) {
        if (context instanceof Activity) {
            setOnBackClickListener(view -> ((Activity) context).finish());
        }

        tvTitle.setText(title);
    }

    /**
     * Resolves the string resource and goes through the String overload, so the back button is
     * wired the same way.
     */
    public void setTitle(Context context, int stringResId) {
        setTitle(context, context.getString(stringResId));
    }

    public void setTitleAlpha(float alpha) {
        tvTitle.setAlpha(alpha);
    }

    public void setBackColorFilter(int color) {
        ivBack.setColorFilter(color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_bar;
    }

    @Override
    public void setTransparentMode(boolean transparentMode) {
        super.setTransparentMode(transparentMode);

        if (transparentMode) {
            tvTitle.setTextColor(getContext()
                    .getResources()
                    .getColor(R.color.color_9));
        } else {
            tvTitle.setTextColor(getContext()
                    .getResources()
                    .getColor(R.color.color_3));
        }
    }
}

/*
 * Base for explanation panels that fill themselves from a data object of type T. Every constructor
 * leads to the three-argument one, which builds the layout first and then the animators.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velberia.reciteword.interfaces.OnMediaPlayClickCallback;

public abstract class ExplainLayout<T> extends FrameLayout {

    public ExplainLayout(Context context) {
        this(context, null);
    }

    public ExplainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExplainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These hooks run inside the superclass constructor, before any subclass field
        // initializer, so a view a subclass assigns here is kept only if its field has no
        // initializer.
        initialLayout(context);
        initialAnimators();
    }

    public abstract void initialLayout(Context context);

    public abstract void initialAnimators();

    public abstract void showWithAnimation();

    public abstract void hideWithAnimation();

    public abstract void inflateViewsContent(T data);

    public abstract void setMediaPlayClickCallback(OnMediaPlayClickCallback callback);
}

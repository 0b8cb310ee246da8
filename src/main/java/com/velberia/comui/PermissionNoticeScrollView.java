/*
 * A ScrollView whose height can be capped by a layout attribute. Content shorter than the cap
 * wraps, and longer content scrolls inside the cap.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.velberia.R;

public class PermissionNoticeScrollView extends ScrollView {

    private int maxHeight;

    public PermissionNoticeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs){
        int[] attrsArray = new int[] {
                R.attr.uq /* index 0 */
        };
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        // The attribute's value is read as a layout dimension. If it is absent, the field's
        // initial 0 is kept and means no cap.
        maxHeight = ta.getLayoutDimension(0, maxHeight);  /* default value 0 */
        ta.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(maxHeight > 0){
            // AT_MOST lets the view be smaller than maxHeight but never taller. A value of 0, or a
            // negative one such as match_parent or wrap_content, leaves the parent's spec
            // untouched.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

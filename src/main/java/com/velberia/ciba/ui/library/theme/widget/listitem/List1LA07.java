/*
 * Builds a list row from one data-binding layout that holds a title, an image and a check mark.
 * The three-argument constructor reads the title and image from XML attributes and releases the
 * attribute array. It then inflates and fills the layout, and the other constructors delegate to
 * it. After construction, setTitle and setImage can replace the content, and setSelected shows or
 * hides the check mark along with the standard selected state.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List1lA07LayoutBinding;

/**
 * 自定义带图片的item
 */
public class List1LA07 extends FrameLayout {

    /**
     * Set once during construction; every later method reaches the title, image and check views
     * through it.
     */
    private List1lA07LayoutBinding list1lA07LayoutBinding;

    public List1LA07(Context context) {
        this(context, null);
    }

    public List1LA07(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List1LA07(Context context, AttributeSet attrs,
                     int defStyleRes) {
        super(context, attrs, defStyleRes);
        // The third constructor argument is the default style attribute both here and in super, so
        // theme defaults for CommonList apply as well.
        TypedArray tintTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonList, defStyleRes, 0);
        String title = tintTypedArray.getString(R.styleable.CommonList_ui_title_text);
        Drawable drawable = null;
        // Without the attribute the drawable stays null, and initContentView then sets a null
        // drawable, so the image view shows nothing.
        if(tintTypedArray.hasValue(R.styleable.CommonList_ui_image_res)) {
             drawable = tintTypedArray.getDrawable(R.styleable.CommonList_ui_image_res);
        }
        // The array can be recycled before inflation because the title and drawable have already
        // been copied out.
        tintTypedArray.recycle();
        initContentView(context, title, drawable);
    }

    private void initContentView(Context context, String title, Drawable drawable) {
        list1lA07LayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.list_1l_a_07_layout,
                this,true);
        if(!Utils.isNull2(title)) {
            setTitle(title);
        }
        list1lA07LayoutBinding.imageIv.setImageDrawable(drawable);
    }

    public void setTitle(String title) {
        if(!Utils.isNull2(title)) {
            list1lA07LayoutBinding.titleTv.setText(title);
        }
    }
    
    public void setImage(int res) {
        // -1 means no resource, and the current image is kept.
        if (res != -1) {
            list1lA07LayoutBinding.imageIv.setImageResource(res);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE rather than GONE keeps the check mark's space, so the row does not shift when
        // selection changes.
        if (selected){
            list1lA07LayoutBinding.ivCheck.setVisibility(VISIBLE);
        } else {
            list1lA07LayoutBinding.ivCheck.setVisibility(INVISIBLE);
        }
    }
}

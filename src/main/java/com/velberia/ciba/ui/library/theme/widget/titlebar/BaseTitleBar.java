/*
 * Provides the shared frame of a title bar: a base layout with a back button and an operation
 * area, into which each subclass inflates its own layout named by getLayoutId. Every constructor
 * runs init, which sets a fullscreen light status bar on the host activity, pads the bar below the
 * status bar when requested, and prepares a close button that finishes the activity. The close
 * button stays out of the view tree until setBackStyle adds it to the operation area.
 * setTransparentMode, addOperaView and the listener setters all act on views found in init.
 */
package com.velberia.ciba.ui.library.theme.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;

/**
 * 标题栏基类
 *
 * <p>
 *
 * <p>用于实现标题栏通用的样式和功能<br>
 * <li>1.显示 返回按钮或关闭按钮 </li>
 * <li>2.支持全屏布局，状态栏的透明和颜色展示 </li>
 * <li>3.返回按钮事件</li>
 * <li>4.关闭按钮事件 </li>
 * </p>
 */
public abstract class BaseTitleBar extends RelativeLayout {

    /**
     * Back button from base_title_bar; it is protected so subclasses can reach it, and it is
     * tinted by setTransparentMode and the tint setters.
     */
    protected ImageView ivBack;
    /**
     * 操作区域
     */
    public LinearLayout llOpearLayout;

    /**
     * 默认关闭按钮
     */
    private ImageView ivClose;

    public BaseTitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public BaseTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BaseTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Runs from the base constructors before any subclass field initializer or constructor body.
     * Overrides therefore must not rely on subclass fields set elsewhere, and getLayoutId must
     * return its value without them.
     */
    protected void init(Context context, AttributeSet attrs) {
        // Only an Activity context gives access to the window; on API 23 and later the decor is
        // laid out behind the status bar and the status bar icons are drawn dark.
        if (context instanceof Activity){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = ((Activity) context).getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        //获取标题布局
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        //获取子布局
        LayoutInflater.from(context).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.content), true);
        // needFullScreen defaults to true, so an inflated bar gets a top padding equal to the
        // status bar height unless the attribute is false; a bar built in code with null attrs
        // gets no such padding.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.BaseTitleBar);
            if (typedArray.getBoolean(R.styleable.BaseTitleBar_needFullScreen,true)){
                int statusBarHeight = Utils.getStatusBarHeight(getContext());
                setPadding(getPaddingLeft(),statusBarHeight,getPaddingRight(),getPaddingBottom());
            }
            typedArray.recycle();
        }
        ivBack = findViewById(R.id.btn_back);
        llOpearLayout = findViewById(R.id.opera_area);
        // Created here but not attached; setBackStyle adds it to the operation area only for
        // STYLE_CLOSE and STYLE_BOTH.
        ivClose = new ImageView(context);
        // A 38 dp square; at a density of 3.0 this is 114 px, with any fraction dropped by the int
        // cast.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,38, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        ivClose.setLayoutParams(params);
        ivClose.setScaleType(ImageView.ScaleType.CENTER);
        ivClose.setImageResource(R.drawable.library_icon_navbar_50_close);
        // The default close action finishes the host activity; setOnCloseClickListener replaces
        // it.
        ivClose.setOnClickListener(v -> {
            if (context instanceof Activity){
                ((Activity) context).finish();
            }
        });
        setBackgroundColor(getContext().getResources().getColor(R.color.color_10));
    }
    /**
     * Translucent mode clears the background and tints both back and close with color_9; opaque
     * mode restores color_10 and tints them with color_3.
     */
    public void setTransparentMode(boolean isTranslucent){

        if (isTranslucent){
            setBackgroundColor(0);
            ivBack.setColorFilter(getContext().getResources().getColor(R.color.color_9));
            ivClose.setColorFilter(getContext().getResources().getColor(R.color.color_9));
            return;
        }else {
            setBackgroundColor(getContext().getResources().getColor(R.color.color_10));
            ivBack.setColorFilter(getContext().getResources().getColor(R.color.color_3));
            ivClose.setColorFilter(getContext().getResources().getColor(R.color.color_3));
        }
    }

    public void setBackTintLight(){
        ivBack.setColorFilter(getContext().getResources().getColor(R.color.color_9));
    }

    public void setBackTintDark(){
        ivBack.setColorFilter(getContext().getResources().getColor(R.color.color_3));
    }

    /**
     * @param views 添加到操作区域的视图
     */
    public void addOperaView(View ... views){
        // Each view must have no layout params yet or LinearLayout.LayoutParams, since any other
        // type fails the cast. Each view gets a 7 dp left margin, image views are tinted color_3,
        // and views are added in argument order after any earlier ones.
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (lp == null){
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            lp.leftMargin = Utils.dpToPx(7, getContext());
            view.setLayoutParams(lp);
            if (view instanceof ImageView){
                ((ImageView) view).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_3)));
            }
            llOpearLayout.addView(view,lp);
        }
    }

    public void setOnBackClickListener(View.OnClickListener listener){
        ivBack.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener){
        ivClose.setOnClickListener(listener);
    }
    /**
     * @param titleBarStyle 标题栏样式，控制关闭按钮 和返回按钮的显示
     */
    public void setBackStyle(TitleBarStyle titleBarStyle) {
        // STYLE_BACK detaches the close button. The getParent checks keep the close button from
        // being added twice, which would throw because a view can have only one parent.
        switch (titleBarStyle) {
            case STYLE_BACK:
                llOpearLayout.removeView(ivClose);
                ivBack.setVisibility(VISIBLE);
                ivBack.setImageResource(R.drawable.library_icon_navbar_50_back);
                break;
            case STYLE_CLOSE:
                ivBack.setVisibility(GONE);
                if (ivClose.getParent() == null){
                    llOpearLayout.addView(ivClose);
                }
                break;
            case STYLE_BOTH:
                ivBack.setVisibility(VISIBLE);
                ivBack.setImageResource(R.drawable.library_icon_navbar_50_back);
                if (ivClose.getParent() == null){
                    llOpearLayout.addView(ivClose);
                }
                break;
            default:
        }
    }

    /**
     * Chooses which of the back and close buttons setBackStyle shows.
     */
    public enum TitleBarStyle {
        STYLE_BACK,
        STYLE_CLOSE,
        STYLE_BOTH,
    }

    /**
     * Names the layout inflated into the content container of base_title_bar; it is called during
     * the base constructor.
     */
    public abstract int getLayoutId();

}

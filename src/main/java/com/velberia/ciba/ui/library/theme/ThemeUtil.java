/*
 * Static color helpers for theming. They resolve color resources, replace their alpha, turn colors
 * into hex strings, tint a view's background from layout attributes, and look up color ids by name
 * through reflection. Both getThemeResourceId overloads return the id they are given, so every
 * color is read straight from the context's current resources.
 */
package com.velberia.ciba.ui.library.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velberia.ciba.ui.library.R;

import java.lang.reflect.Field;

@Deprecated
public class ThemeUtil {
    /**
     * 获取每款皮肤下的主题色
     *
     * @param context
     * @param colorResId
     * @return
     */
    public static int getThemeColor(Context context, int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    /**
     * 获取每款皮肤下的主题色（带透明度
     * @param context
     * @param colorResId
     * @param alpha 透明度0-255
     * @return
     */
    public static int getThemeColor(Context context, int colorResId,int alpha){
        // The RGB channels of the resource color are kept and only the alpha is replaced; for
        // example, alpha 128 on 0xFF3366CC gives 0x803366CC.
        int color = getThemeColor(context, colorResId);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
    
    /**
     * 获取每款皮肤下的主题色值
     *
     * @param context
     * @param colorResId
     * @return
     */
    public static String getThemeColorValue(Context context, int colorResId, String theme) {
        int color = context.getResources().getColor(colorResId);
        String colorValue = Integer.toHexString(color);
        // The alpha byte is dropped only when it is fully opaque: 0xFF3366CC becomes "3366cc",
        // while 0x803366CC stays "803366cc". toHexString leaves out leading zeros, so an alpha of
        // 0x0F or less gives fewer than eight digits, and the string is returned as is.
        if (colorValue.length() == 8 && colorValue.toLowerCase().startsWith("ff")) {
            colorValue = colorValue.substring(2);
        }
        return colorValue;
    }

    /**
     * 获取每款皮肤下的主题色值
     *
     * @param context
     * @param
     * @return
     */
    public static String getColorStringValue(Context context, int color) {
        int c = context.getResources().getColor(color);
        String colorValue = Integer.toHexString(c);
        // Same trimming as getThemeColorValue: an opaque color loses its "ff" prefix.
        if (colorValue.length() == 8 && colorValue.toLowerCase().startsWith("ff")) {
            colorValue = colorValue.substring(2);
        }
        return colorValue;
    }


    /**
     * 获取每款皮肤下的主题色值
     *
     * @param
     * @return
     */
    public static String getColorStringValue(int color) {
        String colorValue = Integer.toHexString(color);
        // This overload takes the ARGB value itself, so no resource lookup happens.
        if (colorValue.length() == 8 && colorValue.toLowerCase().startsWith("ff")) {
            colorValue = colorValue.substring(2);
        }
        return colorValue;
    }

    /**
     * Reads the ThemeTool attributes from attrs and tints the view's current background. A view
     * with no background is left alone. SRC_ATOP paints the tint only where the background already
     * has pixels, so shape and transparency are kept.
     */
    public static void applySingleStateTheme(View view, Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);

        int solidColorResId = ta.getResourceId(R.styleable.ThemeTool_solidColor, -1);
        int strokeColorResId = ta.getResourceId(R.styleable.ThemeTool_strokeColor, -1);
        // The stroke width is 1 px when the attribute is missing.
        int strokeWidth = ta.getDimensionPixelSize(R.styleable.ThemeTool_strokeWidth, 1);
        int filterColorResId = ta.getResourceId(R.styleable.ThemeTool_filterColor, -1);
        // The alpha is a fraction from 0 to 1. It defaults to 1.0, which becomes 255 below.
        float solidColorAlpha =  ta.getFloat(R.styleable.ThemeTool_solidColorAlpha,1.0f);
        ta.recycle();


        Drawable bgDrawable = view.getBackground();
        if (bgDrawable == null) {
            return;
        }


        // Resource ids are positive, so the -1 default fails this test whenever the attribute is
        // missing.
        if (solidColorResId > 0) {
            int solidColor = context.getResources().getColor(solidColorResId);
            // Truncation: 0.5 gives (int)127.5, which is 127.
            int colorAlpha = (int)(solidColorAlpha * 255);
            int alphaSolidColor = Color.argb(colorAlpha,Color.red(solidColor),Color.green(solidColor),Color.blue(solidColor));
            bgDrawable.setColorFilter(alphaSolidColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Without a solid color, the stroke color takes its place so it can feed the stroke
            // fallback below.
            solidColorResId = strokeColorResId;
        }
        // A drawable holds one color filter, so a filter color set here replaces the solid tint.
        // It uses the same solidColorAlpha.
        if (filterColorResId > 0) {
            int filterColor = context.getResources().getColor(filterColorResId);
            int colorAlpha = (int)(solidColorAlpha * 255);
            int alphaFilterColor = Color.argb(colorAlpha,Color.red(filterColor),Color.green(filterColor),Color.blue(filterColor));
            bgDrawable.setColorFilter(alphaFilterColor, PorterDuff.Mode.SRC_ATOP);
        } else { // use solid color.
            // The stroke color is chosen in this order: filterColor first, then solidColor, then
            // strokeColor.
            filterColorResId = solidColorResId;
        }

        // Only GradientDrawable backgrounds get a stroke. Its color is the resolved resource color
        // at that resource's own alpha, not solidColorAlpha.
        if (bgDrawable instanceof GradientDrawable && filterColorResId > 0 ) {
            ((GradientDrawable) bgDrawable).setStroke(strokeWidth, context.getResources().getColor(filterColorResId));
        }

    }

    /**
     * set skin text color.
     *
     * @param tv
     * @param textColorResId
     */
    public static void setTextColor(Context context, TextView tv, int textColorResId) {
        // getThemeResourceId returns the id unchanged, so any positive id is read as a color
        // resource. Ids of zero or less leave the text color as it is.
        int id = getThemeResourceId(context, textColorResId);
        if (id > 0) {
            int color = context.getResources().getColor(id);
            tv.setTextColor(color);
        }
    }

    /**
     * 直接返回传入的资源Id
     *
     * @param context
     * @param id
     * @return
     */
    public static int getThemeResourceId(Context context, Resources.Theme theme, int id) {
        return id;
    }

    /**
     * 直接返回传入的资源Id
     *
     * @param context
     * @param id
     * @return
     */
    public static int getThemeResourceId(Context context, int id) {
        return id;
    }

    /**
     * 根据颜色名称获取R.color中的资源Id，找不到时返回-1
     *
     * @param color
     * @return
     */
    public static int getResId(String color) {
        // -1 is returned when the R$color class or the field cannot be found, or when reading the
        // field fails. The exception is printed and swallowed.
        int id = -1;
        try {
            //通过反射 获取R中id值
            Class clazz = Class.forName("com.velberia.ciba.ui.library.R$color");
            // getField matches only public fields. It throws NoSuchFieldException for an unknown
            // name, which ends up in the catch block.
            Field field = clazz.getField(color);
            if (field != null) {
                field.setAccessible(true);
                //通过反射 获取对应的id
                id = field.getInt(clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}

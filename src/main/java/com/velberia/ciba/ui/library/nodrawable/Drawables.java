package com.velberia.ciba.ui.library.nodrawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.View;

/**
 * Builds a view background from data binding attributes instead of drawable XML files: one shape
 * (or a given drawable) for the normal state and one for each of the checkable, checked, enabled,
 * focused, pressed and selected states. A state without any value set gets no entry.
 */
public class Drawables {

    /**
     * Static helpers only.
     */
    private Drawables() {
    }

    /**
     * Each state takes the same 28 shape values in the same order, and the seven drawables come
     * last. A drawable given for a state takes the place of its shape values.
     */
    public static void setViewBackground(View view,
            int shapeNormal,
            Integer solidColorNormal,
            int strokeColorNormal,
            float strokeWidthNormal,
            float dashWidthNormal,
            float dashGapNormal,
            float radiusNormal,
            float radiusLTNormal,
            float radiusLBNormal,
            float radiusRTNormal,
            float radiusRBNormal,
            Integer startColorNormal,
            Integer centerColorNormal,
            Integer endColorNormal,
            int gradientTypeNormal,
            int gradientOrientationNormal,
            Float centerXNormal,
            Float centerYNormal,
            float gradientRadiusNormal,
            float widthNormal,
            float heightNormal,
            float insetLeftNormal,
            float insetTopNormal,
            float insetRightNormal,
            float insetBottomNormal,
            float paddingLeftNormal,
            float paddingTopNormal,
            float paddingRightNormal,
            float paddingBottomNormal,
            int shapeCheckable,
            Integer solidColorCheckable,
            int strokeColorCheckable,
            float strokeWidthCheckable,
            float dashWidthCheckable,
            float dashGapCheckable,
            float radiusCheckable,
            float radiusLTCheckable,
            float radiusLBCheckable,
            float radiusRTCheckable,
            float radiusRBCheckable,
            Integer startColorCheckable,
            Integer centerColorCheckable,
            Integer endColorCheckable,
            int gradientTypeCheckable,
            int gradientOrientationCheckable,
            Float centerXCheckable,
            Float centerYCheckable,
            float gradientRadiusCheckable,
            float widthCheckable,
            float heightCheckable,
            float insetLeftCheckable,
            float insetTopCheckable,
            float insetRightCheckable,
            float insetBottomCheckable,
            float paddingLeftCheckable,
            float paddingTopCheckable,
            float paddingRightCheckable,
            float paddingBottomCheckable,
            int shapeChecked,
            Integer solidColorChecked,
            int strokeColorChecked,
            float strokeWidthChecked,
            float dashWidthChecked,
            float dashGapChecked,
            float radiusChecked,
            float radiusLTChecked,
            float radiusLBChecked,
            float radiusRTChecked,
            float radiusRBChecked,
            Integer startColorChecked,
            Integer centerColorChecked,
            Integer endColorChecked,
            int gradientTypeChecked,
            int gradientOrientationChecked,
            Float centerXChecked,
            Float centerYChecked,
            float gradientRadiusChecked,
            float widthChecked,
            float heightChecked,
            float insetLeftChecked,
            float insetTopChecked,
            float insetRightChecked,
            float insetBottomChecked,
            float paddingLeftChecked,
            float paddingTopChecked,
            float paddingRightChecked,
            float paddingBottomChecked,
            int shapeEnabled,
            Integer solidColorEnabled,
            int strokeColorEnabled,
            float strokeWidthEnabled,
            float dashWidthEnabled,
            float dashGapEnabled,
            float radiusEnabled,
            float radiusLTEnabled,
            float radiusLBEnabled,
            float radiusRTEnabled,
            float radiusRBEnabled,
            Integer startColorEnabled,
            Integer centerColorEnabled,
            Integer endColorEnabled,
            int gradientTypeEnabled,
            int gradientOrientationEnabled,
            Float centerXEnabled,
            Float centerYEnabled,
            float gradientRadiusEnabled,
            float widthEnabled,
            float heightEnabled,
            float insetLeftEnabled,
            float insetTopEnabled,
            float insetRightEnabled,
            float insetBottomEnabled,
            float paddingLeftEnabled,
            float paddingTopEnabled,
            float paddingRightEnabled,
            float paddingBottomEnabled,
            int shapeFocused,
            Integer solidColorFocused,
            int strokeColorFocused,
            float strokeWidthFocused,
            float dashWidthFocused,
            float dashGapFocused,
            float radiusFocused,
            float radiusLTFocused,
            float radiusLBFocused,
            float radiusRTFocused,
            float radiusRBFocused,
            Integer startColorFocused,
            Integer centerColorFocused,
            Integer endColorFocused,
            int gradientTypeFocused,
            int gradientOrientationFocused,
            Float centerXFocused,
            Float centerYFocused,
            float gradientRadiusFocused,
            float widthFocused,
            float heightFocused,
            float insetLeftFocused,
            float insetTopFocused,
            float insetRightFocused,
            float insetBottomFocused,
            float paddingLeftFocused,
            float paddingTopFocused,
            float paddingRightFocused,
            float paddingBottomFocused,
            int shapePressed,
            Integer solidColorPressed,
            int strokeColorPressed,
            float strokeWidthPressed,
            float dashWidthPressed,
            float dashGapPressed,
            float radiusPressed,
            float radiusLTPressed,
            float radiusLBPressed,
            float radiusRTPressed,
            float radiusRBPressed,
            Integer startColorPressed,
            Integer centerColorPressed,
            Integer endColorPressed,
            int gradientTypePressed,
            int gradientOrientationPressed,
            Float centerXPressed,
            Float centerYPressed,
            float gradientRadiusPressed,
            float widthPressed,
            float heightPressed,
            float insetLeftPressed,
            float insetTopPressed,
            float insetRightPressed,
            float insetBottomPressed,
            float paddingLeftPressed,
            float paddingTopPressed,
            float paddingRightPressed,
            float paddingBottomPressed,
            int shapeSelected,
            Integer solidColorSelected,
            int strokeColorSelected,
            float strokeWidthSelected,
            float dashWidthSelected,
            float dashGapSelected,
            float radiusSelected,
            float radiusLTSelected,
            float radiusLBSelected,
            float radiusRTSelected,
            float radiusRBSelected,
            Integer startColorSelected,
            Integer centerColorSelected,
            Integer endColorSelected,
            int gradientTypeSelected,
            int gradientOrientationSelected,
            Float centerXSelected,
            Float centerYSelected,
            float gradientRadiusSelected,
            float widthSelected,
            float heightSelected,
            float insetLeftSelected,
            float insetTopSelected,
            float insetRightSelected,
            float insetBottomSelected,
            float paddingLeftSelected,
            float paddingTopSelected,
            float paddingRightSelected,
            float paddingBottomSelected,
            Drawable drawableNormal,
            Drawable drawableCheckable,
            Drawable drawableChecked,
            Drawable drawableEnabled,
            Drawable drawableFocused,
            Drawable drawablePressed,
            Drawable drawableSelected) {
        Drawable normal = pick(drawableNormal, createShape(shapeNormal, solidColorNormal, strokeColorNormal, strokeWidthNormal, dashWidthNormal, dashGapNormal, radiusNormal, radiusLTNormal, radiusLBNormal, radiusRTNormal, radiusRBNormal, startColorNormal, centerColorNormal, endColorNormal, gradientTypeNormal, gradientOrientationNormal, centerXNormal, centerYNormal, gradientRadiusNormal, widthNormal, heightNormal, insetLeftNormal, insetTopNormal, insetRightNormal, insetBottomNormal, paddingLeftNormal, paddingTopNormal, paddingRightNormal, paddingBottomNormal));
        Drawable checkable = pick(drawableCheckable, createShape(shapeCheckable, solidColorCheckable, strokeColorCheckable, strokeWidthCheckable, dashWidthCheckable, dashGapCheckable, radiusCheckable, radiusLTCheckable, radiusLBCheckable, radiusRTCheckable, radiusRBCheckable, startColorCheckable, centerColorCheckable, endColorCheckable, gradientTypeCheckable, gradientOrientationCheckable, centerXCheckable, centerYCheckable, gradientRadiusCheckable, widthCheckable, heightCheckable, insetLeftCheckable, insetTopCheckable, insetRightCheckable, insetBottomCheckable, paddingLeftCheckable, paddingTopCheckable, paddingRightCheckable, paddingBottomCheckable));
        Drawable checked = pick(drawableChecked, createShape(shapeChecked, solidColorChecked, strokeColorChecked, strokeWidthChecked, dashWidthChecked, dashGapChecked, radiusChecked, radiusLTChecked, radiusLBChecked, radiusRTChecked, radiusRBChecked, startColorChecked, centerColorChecked, endColorChecked, gradientTypeChecked, gradientOrientationChecked, centerXChecked, centerYChecked, gradientRadiusChecked, widthChecked, heightChecked, insetLeftChecked, insetTopChecked, insetRightChecked, insetBottomChecked, paddingLeftChecked, paddingTopChecked, paddingRightChecked, paddingBottomChecked));
        Drawable enabled = pick(drawableEnabled, createShape(shapeEnabled, solidColorEnabled, strokeColorEnabled, strokeWidthEnabled, dashWidthEnabled, dashGapEnabled, radiusEnabled, radiusLTEnabled, radiusLBEnabled, radiusRTEnabled, radiusRBEnabled, startColorEnabled, centerColorEnabled, endColorEnabled, gradientTypeEnabled, gradientOrientationEnabled, centerXEnabled, centerYEnabled, gradientRadiusEnabled, widthEnabled, heightEnabled, insetLeftEnabled, insetTopEnabled, insetRightEnabled, insetBottomEnabled, paddingLeftEnabled, paddingTopEnabled, paddingRightEnabled, paddingBottomEnabled));
        Drawable focused = pick(drawableFocused, createShape(shapeFocused, solidColorFocused, strokeColorFocused, strokeWidthFocused, dashWidthFocused, dashGapFocused, radiusFocused, radiusLTFocused, radiusLBFocused, radiusRTFocused, radiusRBFocused, startColorFocused, centerColorFocused, endColorFocused, gradientTypeFocused, gradientOrientationFocused, centerXFocused, centerYFocused, gradientRadiusFocused, widthFocused, heightFocused, insetLeftFocused, insetTopFocused, insetRightFocused, insetBottomFocused, paddingLeftFocused, paddingTopFocused, paddingRightFocused, paddingBottomFocused));
        Drawable pressed = pick(drawablePressed, createShape(shapePressed, solidColorPressed, strokeColorPressed, strokeWidthPressed, dashWidthPressed, dashGapPressed, radiusPressed, radiusLTPressed, radiusLBPressed, radiusRTPressed, radiusRBPressed, startColorPressed, centerColorPressed, endColorPressed, gradientTypePressed, gradientOrientationPressed, centerXPressed, centerYPressed, gradientRadiusPressed, widthPressed, heightPressed, insetLeftPressed, insetTopPressed, insetRightPressed, insetBottomPressed, paddingLeftPressed, paddingTopPressed, paddingRightPressed, paddingBottomPressed));
        Drawable selected = pick(drawableSelected, createShape(shapeSelected, solidColorSelected, strokeColorSelected, strokeWidthSelected, dashWidthSelected, dashGapSelected, radiusSelected, radiusLTSelected, radiusLBSelected, radiusRTSelected, radiusRBSelected, startColorSelected, centerColorSelected, endColorSelected, gradientTypeSelected, gradientOrientationSelected, centerXSelected, centerYSelected, gradientRadiusSelected, widthSelected, heightSelected, insetLeftSelected, insetTopSelected, insetRightSelected, insetBottomSelected, paddingLeftSelected, paddingTopSelected, paddingRightSelected, paddingBottomSelected));
        // With no state other than normal set, the background is set directly, without a
        // ProxyDrawable.
        if (checkable == null && checked == null && enabled == null && focused == null && pressed == null && selected == null) {
            if (normal != null) {
                view.setBackground(normal);
            }
            // If nothing at all is set, the view's current background is left in place, not
            // cleared.
            return;
        }
        ProxyDrawable proxy = new ProxyDrawable();
        if (checkable != null) {
            proxy.addState(new int[]{android.R.attr.state_checkable}, checkable);
        }
        if (checked != null) {
            proxy.addState(new int[]{android.R.attr.state_checked}, checked);
        }
        if (enabled != null) {
            proxy.addState(new int[]{android.R.attr.state_enabled}, enabled);
        }
        if (focused != null) {
            proxy.addState(new int[]{android.R.attr.state_focused}, focused);
        }
        if (pressed != null) {
            proxy.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null) {
            proxy.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            // the single state 0 marks the origin drawable (see ProxyDrawable) and matches any state
            proxy.addState(new int[]{0}, normal);
        }
        view.setBackground(proxy);
    }

    /**
     * The given drawable always wins. The shape is used only when none is given.
     */
    private static Drawable pick(Drawable given, Drawable shape) {
        return given != null ? given : shape;
    }

    /**
     * Returns null when neither a fill, a stroke nor a gradient is set, so the state is left out.
     */
    private static Drawable createShape(int shape, Integer solidColor, int strokeColor, float strokeWidth, float dashWidth, float dashGap, float radius, float radiusLT, float radiusLB, float radiusRT, float radiusRB, Integer startColor, Integer centerColor, Integer endColor, int gradientType, int gradientOrientation, Float centerX, Float centerY, float gradientRadius, float width, float height, float insetLeft, float insetTop, float insetRight, float insetBottom, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom) {
        // A gradient needs a start or end color. A center color alone does not start one.
        boolean hasGradient = startColor != null || endColor != null;
        // A stroke color with zero width, or radii, size, insets or padding alone, still give no
        // shape.
        if (solidColor == null && strokeWidth <= 0 && !hasGradient) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (hasGradient) {
            // A single gradient color fills both ends, so an end color alone gives a flat two-stop
            // gradient of that color.
            int start = startColor != null ? startColor : endColor;
            int end = endColor != null ? endColor : start;
            // The center color becomes the middle stop only when a gradient exists.
            int[] colors = centerColor != null ? new int[]{start, centerColor, end} : new int[]{start, end};
            drawable.setColors(colors);
            drawable.setGradientType(gradientType);
            drawable.setOrientation(toOrientation(gradientOrientation));
            if (centerX != null || centerY != null) {
                // A missing coordinate falls back to 0.5, the middle. A centerX of 0.2 alone gives
                // (0.2, 0.5).
                drawable.setGradientCenter(centerX != null ? centerX : 0.5f, centerY != null ? centerY : 0.5f);
            }
            if (gradientRadius > 0) {
                drawable.setGradientRadius(gradientRadius);
            }
        } else if (solidColor != null) {
            drawable.setColor(solidColor);
        }
        if (strokeWidth > 0) {
            // The width is truncated to whole pixels: 1.7 draws 1 px, and 0.5 passes the check but
            // draws 0 px. A dash width of 0 draws a solid line.
            drawable.setStroke((int) strokeWidth, strokeColor, dashWidth, dashGap);
        }
        if (radiusLT > 0 || radiusLB > 0 || radiusRT > 0 || radiusRB > 0) {
            // Any corner radius overrides the single radius, and corners not set become square.
            // The order is top-left, top-right, bottom-right, bottom-left, each as an x and y
            // pair. A radiusLT of 8 alone gives {8,8,0,0,0,0,0,0}.
            drawable.setCornerRadii(new float[]{radiusLT, radiusLT, radiusRT, radiusRT, radiusRB, radiusRB, radiusLB, radiusLB});
        } else if (radius > 0) {
            drawable.setCornerRadius(radius);
        }
        if (width > 0 || height > 0) {
            // -1 leaves that dimension without an intrinsic size. A width of 48 and a height of 0
            // give setSize(48, -1).
            drawable.setSize((int) (width > 0 ? width : -1), (int) (height > 0 ? height : -1));
        }
        // GradientDrawable.setPadding exists only from API 29, so padding values are dropped on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && (paddingLeft > 0 || paddingTop > 0 || paddingRight > 0 || paddingBottom > 0)) {
            drawable.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);
        }
        if (insetLeft > 0 || insetTop > 0 || insetRight > 0 || insetBottom > 0) {
            // With insets, the result is an InsetDrawable rather than a GradientDrawable, so code
            // that checks for GradientDrawable, as in StylableTextView, will not find the shape.
            return new InsetDrawable(drawable, (int) insetLeft, (int) insetTop, (int) insetRight, (int) insetBottom);
        }
        return drawable;
    }

    /**
     * The orientation is in degrees counter-clockwise from left-to-right, as in gradient XML.
     */
    private static GradientDrawable.Orientation toOrientation(int angle) {
        // Angles are normalized first: -90 becomes 270 (TOP_BOTTOM) and 405 becomes 45. Angles
        // that are not multiples of 45, such as 30, fall back to LEFT_RIGHT.
        switch (((angle % 360) + 360) % 360) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}

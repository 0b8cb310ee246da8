package com.velberia;

/**
 * Colours of the title bar of the ad landing page hosted by KingSoftActivity.
 */
public class ActionBarColorTheme {

    /**
     * Colours are packed ARGB ints. The leading ff makes each one fully opaque, and the background
     * is opaque white.
     */
    public static final ActionBarColorTheme ACTION_BAR_WHITE_THEME =
            new ActionBarColorTheme(0xff6a6a6a, 0xff2f2f2f, 0xff3e77ef, 0xffffffff);

    private final int closeColor;
    private final int titleColor;
    private final int progressColor;
    private final int backgroundColor;

    public ActionBarColorTheme(int closeColor, int titleColor, int progressColor, int backgroundColor) {
        this.closeColor = closeColor;
        this.titleColor = titleColor;
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
    }

    public int getCloseColor() {
        return closeColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}

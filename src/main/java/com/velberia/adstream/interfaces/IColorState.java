package com.velberia.adstream.interfaces;

/**
 * Theme colors an ad view is drawn with (normal or night).
 */
public interface IColorState {

    /**
     * A getter added here must be implemented by every color state in use.
     */
    int getTextColor();

    int getBackgroundColor();

    int getCloseIconColor();

    int getDownloadIconColor();

    int getStrokeColor();

    int getTagTextColor();

    int getTagStrokeColor();

    int getSplitColor();

    int getTitleTextColor();

    int getSinglePicTagStrokeColor();

    int getTextColorForNormalStyle();
}

package com.velberia.comui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the pager page transformers: it resets each page to a plain state (no rotation,
 * scale or offset, visible only while on screen) and then lets the subclass apply its effect in
 * {@link #onTransform(View, float)}.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param page     the page to change
     * @param position the page's position from the centre: 0 is the current page, -1 one page to
     *                 the left, 1 one page to the right
     */
    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        // The reset must run first, so that onTransform starts from a plain page on every frame
        // whatever the previous frame left.
        onPreTransform(page, position);
        onTransform(page, position);
        onPostTransform(page, position);
    }

    /** Whether pages off screen are hidden. */
    protected boolean hideOffscreenPages() {
        return true;
    }

    /** Whether the default paging offset is kept; false cancels it so the page stays put. */
    protected boolean isPagingEnabled() {
        return false;
    }

    protected void onPreTransform(View page, float position) {
        final float width = page.getWidth();
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        // Cancels the pager's scroll. At position 0.5 on a 1080px page, the page moves back 540px
        // and stays over the centre.
        page.setTranslationX(isPagingEnabled() ? 0f : -width * position);
        if (hideOffscreenPages()) {
            // A page a whole page or more from the centre is fully transparent.
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
            page.setEnabled(false);
        } else {
            page.setEnabled(true);
            page.setAlpha(1f);
        }
    }

    protected void onPostTransform(View page, float position) {
    }
}

package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * White bottom area of a lock-screen card that slides up into view and back down.
 */
public class LsCardRelativeLayout extends RelativeLayout {

    private static final long DURATION = 300;

    public LsCardRelativeLayout(Context context) {
        super(context);
    }

    public LsCardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LsCardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startShowAnimi() {
        // Cancelling drops a running hide's end action, so it cannot set INVISIBLE after this
        // show.
        animate().cancel();
        setVisibility(VISIBLE);
        // Before layout the height is 0, so the card only fades in place.
        setTranslationY(getHeight());
        setAlpha(0f);
        animate().translationY(0).alpha(1f).setDuration(DURATION).withEndAction(null).start();
    }

    public void startHideAnimi() {
        animate().cancel();
        animate().translationY(getHeight()).alpha(0f).setDuration(DURATION)
                .withEndAction(() -> setVisibility(INVISIBLE)).start();
    }
}

/*
 * A RelativeLayout that handles the back key before the input method sees it, and keeps a failing
 * child draw from breaking the frame. A back press first closes the trial hint layout when it is
 * showing. Otherwise, on key-up only, it asks the registered callback. A true result from either
 * path consumes the event, and everything else goes on to the normal pre-IME dispatch.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TranslateFragmentLayout extends RelativeLayout {
    /**
     * Assigned from outside; while it is null, the hint step is skipped and back presses go
     * straight to the callback check.
     */
    public OxfordTrialHintRelativeLayout mTrialHintRelativeLayout;
    /**
     * Stays null until setBackpressedPreImeCallback is called, and then the back key only reaches
     * the hint check.
     */
    private BackpressedPreIme callback = null;

    private static final String TAG = "TranslateFragmentLayout";

    private Paint mPaint = new Paint();
    private int mAlpha = 0;
    private Rect mRect = null;
    private Bitmap mBitmap = null;


    public TranslateFragmentLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public interface BackpressedPreIme {
        boolean onBackpressedPreIme();
    }

    public void setBackpressedPreImeCallback(BackpressedPreIme c) {
        this.callback = c;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event){
        Log.d(TAG, "dispatchKeyEventPreIme()  keycode:" + event.getKeyCode() + ", event.action:" + event.getAction() + ", callback:" + callback);

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The hint closes on any back action, so both the down and the up events are consumed
            // here, while the callback below runs only on ACTION_UP.
            if (mTrialHintRelativeLayout != null && mTrialHintRelativeLayout.isShow()) {
                mTrialHintRelativeLayout.close();
                Log.d(TAG, "dispatchKeyEventPreIme: mTrialHintRelativeLayout.close()...");
                return true;
            } else if (callback != null && event.getAction() == KeyEvent.ACTION_UP) {
                // When the callback returns false, the key falls through to the default dispatch
                // below.
                if (callback.onBackpressedPreIme()) {
                    Log.d(TAG, "dispatchKeyEventPreIme: callback.onBackpressedPreIme ...");
                    return true;
                }
            }
        }


        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        try {
            // A child that throws while drawing is logged and skipped by returning false, so the
            // rest of the layout still draws.
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception", e);
            return false;
        }
    }
}

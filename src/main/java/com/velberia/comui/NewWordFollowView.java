/*
 * Floating tab that slides in from the right edge, hides itself five seconds later, and opens the
 * word reading screen with the public words and types lists when clicked. init measures the view,
 * parks it off-screen and sets the click action. show and hide only post messages; handleMessage
 * then runs realShow or realHide, which drive a 300 ms translationX animation.
 */
package com.velberia.comui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;

import java.util.ArrayList;

public class NewWordFollowView extends LinearLayout implements Handler.Callback {
    public static final int MSG_SHOW = 1000;
    public static final int MSG_HIDE = 2000;
    public boolean isShow;
    /**
     * Bound to this view as its callback, so MSG_SHOW and MSG_HIDE reach handleMessage.
     */
    public Handler handler;
    public ArrayList<String> words = new ArrayList<String>();
    public ArrayList<String> types = new ArrayList<String>();
    private Path mPath;
    private RectF mRectF;
    private Paint mPaint;

    public NewWordFollowView(Context context) {
        super(context);
        handler = new Handler(this);
        initDefault();
    }

    public NewWordFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(this);
        initDefault();
    }

    public void init(){
        // Measures with a very large at-most width so getMeasuredWidth is known before layout;
        // that width is how far the view is pushed to the right while hidden.
        measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), 0);
        setVisibility(LinearLayout.VISIBLE);
        if (!isShow) {
            setTranslationX(getMeasuredWidth());
        }
        // A click records a counter, opens reading with the current lists, slides the tab out and
        // logs a click event.
        setOnClickListener(v -> {
            Utils.addIntegerTimesAsync(getContext(), "queryresult_spaek_develop_click", 1);
            WordReadingTool.startWordReadingActivity(getContext(), words, types);
            hide();
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("queryresult_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("btn", "readafter")
                    .build());
        });
    }

    private void initDefault() {
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        mPaint.setStyle(Paint.Style.FILL);

        mRectF = new RectF();
        mPath = new Path();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW:
                realShow();
                break;
            case MSG_HIDE:
                realHide();
                break;
        }
        return true;
    }

    public void show() {
        handler.sendEmptyMessage(MSG_SHOW);
    }

    public void hide() {
        // Drops any pending hide, including the five-second one, so only one hide runs.
        if (isShow) {
            handler.removeMessages(MSG_HIDE);
            handler.sendEmptyMessage(MSG_HIDE);
        }
    }

    public void realShow() {
        Utils.addIntegerTimesAsync(getContext(), "queryresult_spaek_develop_show", 1);
        // Cancels an earlier pending hide, so the new five-second timer is the only one.
        handler.removeMessages(MSG_HIDE);
        ObjectAnimator.ofFloat(this, "translationX", new float[]{
                getMeasuredWidth(), 0
        }).setDuration(300).start();
        isShow = true;
        handler.sendEmptyMessageDelayed(MSG_HIDE, 5000);
    }

    public void realHide() {
        // Measured again so the slide-out distance matches the current content width.
        measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), 0);
        ObjectAnimator.ofFloat(this, "translationX", new float[]{
                0, getMeasuredWidth()
        }).setDuration(300).start();
        isShow = false;
    }

    @Override
    public void draw(Canvas canvas) {
        mPath.reset();

        mRectF.set(0, 0, getWidth(), getHeight());

        // Half the height gives a semicircular left end, so a height of 40 gives a radius of 20.
        // The radii pairs run top-left, top-right, bottom-right, bottom-left, so the right side
        // stays square.
        int cornerRadius = getHeight() / 2;

        mPath.addRoundRect(mRectF, new float[]{
                cornerRadius, cornerRadius,  0,  0,  0,  0, cornerRadius, cornerRadius
        }, Path.Direction.CCW);

        canvas.drawPath(mPath, mPaint);

        // The background path is drawn before super.draw, so the children render on top of it.
        super.draw(canvas);
    }
}

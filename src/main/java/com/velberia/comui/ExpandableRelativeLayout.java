/*
 * A RelativeLayout that shows a child TextView clamped to a collapsed line count and, when its
 * child ImageView is clicked, rotates the image and grows or shrinks the text one line at a time.
 * After inflation, initLayout finds both children by id and registers a pre-draw listener that
 * records the text's full line count once, before clamping it. A click starts the rotation
 * animation and calls toggle, which runs a worker thread that sends line counts to a Handler; the
 * Handler applies each one to the TextView. The isShow flag is shared by setStatus, onClick and
 * the worker thread, which flips it after its last step.
 */
package com.velberia.comui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;

public class ExpandableRelativeLayout extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ExpandableLayout";
    private TextView sectionDirectionTextTv;
    private ImageView expandIv;
    /**
     * Set after the first pre-draw pass has captured the unclamped line count, so later passes do
     * not read back the clamped count.
     */
    boolean hasMesure = false;
    /**
     * directionsLines holds the full measured line count and is the upper bound for expanding;
     * defaultMaxLines is the collapsed height.
     */
    int directionsLines = 20, defaultMaxLines = 2;
    /**
     * True while collapsed, so the next click expands; the worker thread in toggle flips it only
     * after sending its last step.
     */
    private boolean isShow = true;

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        // Reads the integer at index 4 of the ThemeTool styleable, falling back to 2 when the
        // attribute is absent.
        defaultMaxLines = typedArray.getInteger(4, 2);
        typedArray.recycle();
        Log.d(TAG, "defaultmaxlines:" + defaultMaxLines);
    }

    /**
     * Jumps straight to the expanded or collapsed height without animating; only the collapse
     * branch resets the icon rotation.
     */
    public void setStatus(boolean isExtend) {
        if (isExtend) {
            sectionDirectionTextTv.setMaxLines(directionsLines);
            isShow = false;
        } else {
            sectionDirectionTextTv.setMaxLines(defaultMaxLines);
            isShow = true;
            expandIv.setRotation(0f);
        }
    }

    private void initLayout() {
        sectionDirectionTextTv = findViewById(R.id.expandtv);
        expandIv = findViewById(R.id.expandiv);
        // The listener is never removed, so it runs before every draw, but only the first pass
        // measures.
        sectionDirectionTextTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMesure) {
                    //measure
                    directionsLines = sectionDirectionTextTv.getLineCount();
                    sectionDirectionTextTv.setMaxLines(defaultMaxLines);
                    hasMesure = true;
                    // The icon is hidden only when the text is shorter than the collapsed height:
                    // with defaultMaxLines 2, a 1-line text hides it and a 2-line text keeps it.
                    if (directionsLines <= defaultMaxLines - 1) {
                        expandIv.setVisibility(GONE);
                    }
                    Log.d(TAG, "directionsLines:" + directionsLines);
                }
                return true;
            }
        });
        expandIv.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children can be found by id only once inflation has finished.
        initLayout();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.expandiv) {
            if (isShow) {
                // Collapsed turns the icon from 0 to -180 degrees and expanded turns it back, over
                // 200 ms, while toggle changes the text height.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(expandIv, "rotation", 0f, -180f);
                objectAnimator.setDuration(200).start();
            } else {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(expandIv, "rotation", -180f, 0f);
                objectAnimator.setDuration(200).start();
            }
            toggle();
        }
    }

    private void toggle() {
        Log.d(TAG, "toggle isShow:" + isShow + ",  directionsLines:" + directionsLines + ", defaultMaxLines:" + defaultMaxLines);

        // A Handler created this way binds to the thread that calls toggle, which is the click's
        // thread, so each setMaxLines runs there while the worker thread only sleeps and sends.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int i = msg.what;
                sectionDirectionTextTv.setMaxLines(i);
                sectionDirectionTextTv.postInvalidate();
            }
        };
        if (null != showMoreThread) {
            handler.removeCallbacks(showMoreThread);
        }
        showMoreThread = new Thread() {
            public void run() {
                // Expanding sends one count every 20 ms; with defaultMaxLines 2 and
                // directionsLines 5 it sends 3, 4, 5, 6 and stops once i is 6.
                if (isShow) {
                    int i = defaultMaxLines;
                    while (true) {
                        if (i > directionsLines) {
                            break;
                        }
                        Message msg = new Message();
                        msg.what = ++i;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();

                        }
                    }
                    isShow = false;
                } else {
                    // Collapsing from directionsLines 5 with defaultMaxLines 2 sends 4, 3, 2 and
                    // stops once i drops below 3.
                    int i = directionsLines;
                    while (true) {
                        if (i < defaultMaxLines + 1) {
                            break;
                        }
                        Message msg = new Message();
                        msg.what = --i;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isShow = true;
                }
                super.run();
            }
        };
        showMoreThread.start();
    }

    private Thread showMoreThread;
}

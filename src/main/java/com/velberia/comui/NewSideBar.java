/*
 * Draws a vertical index bar of labels and turns touches into label selections. setNavigationData
 * supplies the labels and a map of text for the preview TextView, and resizes the view to fit
 * them. onDraw splits the height into equal slots with the chosen slot drawn bold and tinted.
 * dispatchTouchEvent maps the touch Y to a slot, notifies the listener, shows the preview and
 * clears the selection again on release.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

import java.util.HashMap;
import java.util.Set;

public class NewSideBar extends View {

    private Context mContext;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Static, so every NewSideBar instance shares and overwrites the same label array.
     */
    public static String[] b = new String[] {};
    /**
     * Index of the highlighted label, or -1 when none is highlighted.
     */
    public int choose = -1;
    private Paint paint = new Paint();
    public TextView mTextDialog;
    private int singleHeight;
    private float downY;
    private Handler handler = new Handler();
    private HashMap<String, String> showWordMap = new HashMap<>();

    public NewSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 为SideBar设置显示字母的TextView
     *
     * @param textView
     */
    public void setTextView(TextView textView) {
        mTextDialog = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int alllength = getHeight() - mContext.getResources().getDimensionPixelSize(R.dimen.tc);// 获取对应高度
        int width = getWidth(); // 获取对应宽度;
        if (b != null && b.length > 0) {
            // The height minus a bottom margin is split evenly across the labels. For example, 300
            // px of usable height and 10 labels gives 30 px per slot.
            singleHeight = alllength / b.length; // 获取每一个字母的高度
            for (int i = 0; i < b.length; i++) {
                ThemeUtil.getThemeResourceId(mContext, R.color.dm);
                paint.setColor(mContext.getResources().getColor(R.color.dm));
                paint.setAntiAlias(true);
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, mContext.getResources().getDisplayMetrics()));
                // 选中的状态
                if (i == choose) {
                    paint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.de));
                    paint.setFakeBoldText(true); // 设置字体为粗体
                }
                float xPos = width / 2 - paint.measureText(b[i]) / 2;
                // This is the text baseline at the bottom of slot i, so with 30 px slots label 2
                // is drawn at y = 90.
                float yPos = singleHeight * i + singleHeight;
                canvas.drawText(b[i], xPos, yPos, paint);
                // The paint is reset so the selected color and bold style do not carry over to
                // later labels.
                paint.reset();// 重置画笔
            }
        }
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Position is computed from the full height, unlike onDraw which subtracts a margin, so
        // hit slots and drawn slots differ slightly. With b empty there are no slots, so the
        // event is consumed without selecting anything.
        if (b.length == 0) {
            return true;
        }
        // The slot comes from the fraction of the full height. With height 400, 10 labels and y =
        // 135, the slot is (int)(0.3375 × 10) = 3.
        final int currentpos = (int) (y / getHeight() * b.length);// 获取当前触摸的位置
        float worldMove;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down event only records the start point. Nothing is selected until the finger
                // moves or lifts.
                downY = event.getY();
                break;
            default:
                worldMove = Math.abs(event.getY() - downY);
                // A move selects only after the finger has travelled at least one slot height
                // (integer division, 40 px for 400 px and 10 labels) from the down point, and only
                // when the slot changed.
                if (worldMove >= getHeight() / b.length) {
                    if (oldChoose != currentpos) {
                        if (currentpos >= 0 && currentpos < b.length) {
                            if (listener != null) {
                                listener.onTouchingLetterChanged(b[currentpos]);
                            }
                            if (mTextDialog != null) {
                                mTextDialog.setText(showWordMap.get(b[currentpos]));
                                mTextDialog.setVisibility(View.VISIBLE);
                            }
                            choose = currentpos;
                            invalidate(); // 刷新
                        }
                    }

                }
                break;

            case MotionEvent.ACTION_UP:
                worldMove = Math.abs(event.getY() - downY);
                // 抬手取消选中
                if (worldMove < getHeight() / b.length) {
                    if (oldChoose != currentpos) {
                        if (currentpos >= 0 && currentpos < b.length) {
                            if (listener != null) {
                                listener.onTouchingLetterChanged(b[currentpos]);
                            }
                            if (mTextDialog != null) {
                                mTextDialog.setText(showWordMap.get(b[currentpos]));
                                mTextDialog.setVisibility(View.VISIBLE);
                            }
                            choose = currentpos;
                            invalidate();
                            // After 300 ms the highlight is cleared and the preview hidden, so a
                            // tap flashes its label briefly.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    choose = -1;
                                    invalidate();
                                    if (mTextDialog != null) {
                                        mTextDialog.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }, 300);
                        }
                    }
                } else {
                    // A lift after a longer drag clears the highlight and hides the preview at
                    // once.
                    choose = -1;
                    invalidate();
                    if (mTextDialog != null) {
                        mTextDialog.setVisibility(View.INVISIBLE);
                    }
                }

                break;
        }

        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public void setNavigationData(HashMap<String, Integer> nevigationMap, HashMap<String, String> showWordMap) {
        if (nevigationMap != null && nevigationMap.size() > 0) {
            Set<String> keys = nevigationMap.keySet();
            // Labels follow the HashMap key iteration order, not the order the entries were put
            // in.
            b = keys.toArray(new String[keys.size()]);
            // The height is one dimension per label plus the bottom margin, so the view must
            // already have layout params when this is called.
            getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.on) * b.length + mContext.getResources().getDimensionPixelSize(R.dimen.tc);
            invalidate();
        }
        // The preview map is replaced even when the navigation map is null or empty and the labels
        // are left unchanged.
        this.showWordMap = showWordMap;
    }
}

/*
 * Bottom bar of the word-recite screen with four buttons: next, unknown, easy/delete and detail. A
 * styled boolean read at construction selects special mode, which sets the first label of the next
 * button and stops it from toggling. All four buttons share one DoubleClickListener, and its
 * single-click path forwards to the ISpecialReciteClickListener given through
 * setControllerClickListener. Other methods relabel or re-icon the next button, enable or disable
 * all buttons, and measure the easy or next button into a RookieGuideModel for an on-screen guide.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.reciteword.interfaces.ISpecialReciteClickListener;
import com.velberia.speechrecognize.DoubleClickListener;
import com.velberia.util.Utils;

public class ReciteBottomControllerLayout extends FrameLayout {


    /**
     * Stays null until setControllerClickListener is called, and clicks before then only update
     * the label.
     */
    private ISpecialReciteClickListener listener;
    private ImageButton btn_next;
    private ImageButton btn_detail;
    private ImageButton btn_easy;
    private ImageButton btn_unknown;
    private TextView tv_glossary_recite_next;
    /**
     * Written only in the constructor, before init runs, so init and every later click see its
     * final value.
     */
    private boolean isSpecialRecite = false;


    public ReciteBottomControllerLayout(Context context) {
        this(context, null);
    }

    public ReciteBottomControllerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteBottomControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.reciteFrameLayout);
            // Reads the boolean at index 1 of the reciteFrameLayout styleable, defaulting to
            // false, and the TypedArray is recycled straight after.
            isSpecialRecite = typedArray.getBoolean(1, false);
            typedArray.recycle();
        }

        // Must come after the attribute read, because init picks the starting label from
        // isSpecialRecite.
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below search this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.recite_bottom_controller_layout, this);
        btn_next = view.findViewById(R.id.btn_glossary_recite_next);
        btn_detail = view.findViewById(R.id.btn_glossary_recite_detail_shiyi);
        btn_easy = view.findViewById(R.id.btn_glossary_recite_easy);
        btn_unknown = view.findViewById(R.id.btn_glossary_recite_unknown);
        tv_glossary_recite_next = view.findViewById(R.id.tv_glossary_recite_next);
        if (isSpecialRecite) {
            tv_glossary_recite_next.setText("不确定");
        } else {
            tv_glossary_recite_next.setText("下一个");
        }
        btn_next.setOnClickListener(doubleClickListener);
        btn_unknown.setOnClickListener(doubleClickListener);
        btn_easy.setOnClickListener(doubleClickListener);
        btn_detail.setOnClickListener(doubleClickListener);

    }

    /**
     * As a field initializer it runs right after super() and before the constructor body, so it is
     * already non-null when init attaches it to the buttons.
     */
    private DoubleClickListener doubleClickListener = new DoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {

        }

        @Override
        public void onSingleClick(View v) {
            // The label updates below run even when no listener is set.
            switch (v.getId()) {
                case R.id.btn_glossary_recite_easy:
                    if (listener != null) {
                        listener.onEasyOrDeleteClick(v);
                    }
                    break;
                case R.id.btn_glossary_recite_next:
                    if (listener != null) {
                        listener.onNextClick(v);
                    }
                    // In non-special mode the label toggles. After "next" it reads 不确定, and after
                    // "unknown" it returns to 下一个.
                    if (!isSpecialRecite) {
                        tv_glossary_recite_next.setText("不确定");
                    }
                    break;
                case R.id.btn_glossary_recite_unknown:
                    if (listener != null) {
                        listener.onUnknownClick(v);
                    }
                    if (!isSpecialRecite) {
                        tv_glossary_recite_next.setText("下一个");
                    }
                    break;
                case R.id.btn_glossary_recite_detail_shiyi:
                    if (listener != null) {
                        listener.onDetailClick(v);
                    }
                    break;
            }
        }
    };

    /**
     * Only checked=true changes the button, giving it a green background and a delete icon, while
     * false leaves its current images as they are.
     */
    public void setEasyOrDeleteText(String text, boolean checked) {
        if (checked) {
            btn_easy.setBackgroundResource(R.drawable.shape_corner_glossary_icon_green);
            btn_easy.setImageResource(R.drawable.icon_glossary_delete);
        }
    }

    /**
     * Overrides the label whatever the mode, and the next click on next or unknown may replace it
     * again in non-special mode.
     */
    public void setNextText(String text) {
        tv_glossary_recite_next.setText(text);
    }

    /**
     * Enables or disables all four buttons together, including detail.
     */
    public void enableControllButton(boolean enable) {
        btn_easy.setEnabled(enable);
        btn_next.setEnabled(enable);
        btn_detail.setEnabled(enable);
        btn_unknown.setEnabled(enable);
    }

    /**
     * Used for the final item, setting the complete icon and the 完成 label.
     */
    public void changeToCompleteIcon() {
        btn_next.setImageResource(R.drawable.icon_glossary_complete);
        tv_glossary_recite_next.setText("完成");
    }

    /**
     * Restores the next icon and always sets 不确定, in special and non-special mode alike.
     */
    public void changeToNextIcon() {
        btn_next.setImageResource(R.drawable.icon_glossary_next);
        tv_glossary_recite_next.setText("不确定");
    }

    /**
     * Measures the easy button against a large AT_MOST bound to get its own wrapped size. Y is the
     * window position minus the status bar height, so a button at window y 1800 with a 72 px
     * status bar gives a model y of 1728, and the corner radius is 9 dp in pixels.
     */
    public RookieGideView.RookieGuideModel getEasyLocationInWindow(String content) {
        int[] location = new int[2];
        btn_easy.measure(MeasureSpec.makeMeasureSpec(536870912, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(536870912, MeasureSpec.AT_MOST));
        int width = btn_easy.getMeasuredWidth();
        int height = btn_easy.getMeasuredHeight();
        btn_easy.getLocationInWindow(location);
        RookieGideView.RookieGuideModel model = new RookieGideView.RookieGuideModel();
        model.setShape(2);
        model.setRadius(Utils.dip2px(getContext(), 9.0F));
        model.setY(location[1] - Utils.getStatusBarHeight(getContext()));
        model.setX(location[0]);
        model.setWidth(width);
        model.setHeight(height);
        model.setContent(content);
        return model;
    }

    /**
     * Same computation as getEasyLocationInWindow, applied to the next button.
     */
    public RookieGideView.RookieGuideModel getNextLocationInWindow(String content) {
        int[] location = new int[2];
        btn_next.measure(MeasureSpec.makeMeasureSpec(536870912, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(536870912, MeasureSpec.AT_MOST));
        int width = btn_next.getMeasuredWidth();
        int height = btn_next.getMeasuredHeight();
        btn_next.getLocationInWindow(location);
        RookieGideView.RookieGuideModel model = new RookieGideView.RookieGuideModel();
        model.setShape(2);
        model.setRadius(Utils.dip2px(getContext(), 9.0F));
        model.setY(location[1] - Utils.getStatusBarHeight(getContext()));
        model.setX(location[0]);
        model.setWidth(width);
        model.setHeight(height);
        model.setContent(content);
        return model;
    }

    /**
     * Replaces any earlier listener, and passing null stops all forwarding.
     */
    public void setControllerClickListener(ISpecialReciteClickListener listener) {
        this.listener = listener;
    }
}

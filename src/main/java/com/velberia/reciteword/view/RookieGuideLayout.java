/*
 * Steps through a list of guide models, highlighting each target while placing a hint text and an
 * arrow anchor next to it. setGuideModels shows the first model; each click on the highlight view
 * shows the next, and after the last it hides the overlay and calls the done callback.
 * setGuideModel measures the hint and anchor and requests layout. onLayout then places them above
 * or below the target, depending on which half of the view the target's y falls in, clamped to the
 * horizontal margins.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.Utils;

import java.util.List;

public class RookieGuideLayout extends FrameLayout implements View.OnClickListener {
    private ImageView iv_rookie_anchor;
    private TextView tv_rookie_guide;
    private RookieGideView rookieGideView;
    // 提示内容与目标之间的间距
    private int content_bottom_margin = 0;
    /**
     * Minimum gap between the hint and the left and right edges; set to 12dp in init.
     */
    private int horizontal_margin = 0;
    // 内容的宽高 供快速计算出内容摆放位置使用
    private int contentWidth, contentHeight;
    private int centerX;
    private RookieGideView.RookieGuideModel model;
    private int mHeight;
    private int mWidth;
    /**
     * Index of the next model to show, not the one on screen. It stays -1 until setGuideModels
     * receives a non-empty list.
     */
    private int currentIndex = -1;
    private List<RookieGideView.RookieGuideModel> modelList;
    private IClickGuideDoneCallback doneCallback;
    private final int MIN_SLAP = 20;

    public RookieGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RookieGuideLayout(Context context) {
        this(context, null);
    }

    public RookieGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The new height is kept because checkAnchorOrientation compares the target's y against half
     * of it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.rookie_guide_layout, this);
        rookieGideView = (RookieGideView) rootView.findViewById(R.id.rookie_view);
        tv_rookie_guide = (TextView) rootView.findViewById(R.id.tv_rookie_guide);
        iv_rookie_anchor = (ImageView) rootView.findViewById(R.id.iv_rookie_anchor);

        content_bottom_margin = Utils.dip2px(context, 10);
        horizontal_margin = Utils.dip2px(context, 12);

        rookieGideView.setOnClickListener(this);
    }

    /**
     * A null or empty list is stored but nothing is shown; the first click then hides the overlay
     * and reports done.
     */
    public void setGuideModels(List<RookieGideView.RookieGuideModel> modelList) {
        this.modelList = modelList;
        if (modelList != null && modelList.size() > 0) {
            currentIndex = 0;
            setGuideModel(this.modelList.get(currentIndex));
            currentIndex += 1;
        }
    }

    /**
     * The model must not be null, since getContent is read right away. Measuring against a 1<<29
     * AT_MOST bound lets both views take their natural size, which the layout methods need before
     * onLayout runs. requestLayout then triggers that pass.
     */
    public void setGuideModel(RookieGideView.RookieGuideModel model) {
        this.model = model;
        tv_rookie_guide.setText(model.getContent());
        tv_rookie_guide.measure(MeasureSpec.makeMeasureSpec(1 << 29, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(1 << 29, MeasureSpec.AT_MOST));
        iv_rookie_anchor.measure(MeasureSpec.makeMeasureSpec(1 << 29, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(1 << 29, MeasureSpec.AT_MOST));

        contentWidth = tv_rookie_guide.getMeasuredWidth();
        contentHeight = tv_rookie_guide.getMeasuredHeight();
        rookieGideView.setCurrentShapeModel(model);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (model != null) {
            checkAnchorOrientation();
        }
    }

    /**
     * Shape 4 is centred on cx; any other shape on x plus half its width. For example, x 100 and
     * width 60 give centerX 130. A target with y at or above mHeight/2 gets its hint below,
     * otherwise above; for example, with mHeight 1600, y 800 goes below.
     */
    private void checkAnchorOrientation() {
        if (model.getShape() == 4) {
            centerX = (int) model.getCx();
        } else {
            centerX = (int) (model.getX() + (model.getWidth() / 2));
        }

        if (model.getY() <= (mHeight / 2)) {
            layoutHintBelowOfTarget();
        } else {
            layoutHintTopOfTarget();
        }
    }

    /**
     * 布局内容在目标的顶部
     */

    private void layoutHintTopOfTarget() {
        int left = centerX - contentWidth / 2;
        int top = (int) (model.getY() - content_bottom_margin);

        int right = getWidth() - horizontal_margin;
        if (left + contentWidth > right) {
            tv_rookie_guide.layout(right - contentWidth, top - contentHeight, right, top);
        } else if (left < horizontal_margin) {
            tv_rookie_guide.layout(horizontal_margin, top - contentHeight, contentWidth + horizontal_margin, top);
        } else {
            tv_rookie_guide.layout(left, top - contentHeight, left + contentWidth, top);
        }
        iv_rookie_anchor.setRotationX(180);
        int anchorWidth = iv_rookie_anchor.getMeasuredWidth();
        int anchorHeight = iv_rookie_anchor.getMeasuredHeight();
        int anchorLeft = centerX - anchorWidth / 2;

        int anchorTop = top - 2;
        iv_rookie_anchor.layout(anchorLeft, anchorTop, anchorLeft + anchorWidth, anchorTop + anchorHeight);

    }

    /**
     * 布局内容在目标的下部
     */

    private void layoutHintBelowOfTarget() {
        int left = centerX - contentWidth / 2;
        int top = (int) (model.getY() + model.getHeight() + content_bottom_margin);
        int right = getWidth() - horizontal_margin;

        if (left + contentWidth > right) {
            tv_rookie_guide.layout(right - contentWidth, top, right, top + contentHeight);
        } else if (left < horizontal_margin) {
            tv_rookie_guide.layout(horizontal_margin, top, contentWidth + horizontal_margin, top + contentHeight);
        } else {
            tv_rookie_guide.layout(left, top, left + contentWidth, top + contentHeight);
        }
        int anchorWidth = iv_rookie_anchor.getMeasuredWidth();
        int anchorHeight = iv_rookie_anchor.getMeasuredHeight();
        int anchorLeft = centerX - anchorWidth / 2;
        int anchorTop = top - anchorHeight + 2;

        iv_rookie_anchor.setRotationX(0);
        iv_rookie_anchor.layout(anchorLeft, anchorTop, anchorLeft + anchorWidth, anchorTop + anchorHeight);

    }

    @Override
    public void onClick(View v) {
        if (modelList != null && modelList.size() > 0 && currentIndex <= modelList.size() - 1) {
            setGuideModel(modelList.get(currentIndex));
            currentIndex++;
        } else {
            this.setVisibility(GONE);
            if (doneCallback != null) {
                doneCallback.guideClickDone();
            }
        }
    }

    /**
     * Keeps only one callback; a later call replaces the earlier one.
     */
    public void setGuideDoneCallback(IClickGuideDoneCallback callback) {
        this.doneCallback = callback;
    }

    public interface IClickGuideDoneCallback {
        void guideClickDone();
    }
}

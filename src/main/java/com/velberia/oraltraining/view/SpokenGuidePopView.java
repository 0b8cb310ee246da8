/*
 * Places a guide bubble, made of a text child and an anchor image found by id after inflation, so
 * that the anchor sits under the text at the x,y of the guide model. While a model is set,
 * onMeasure lays both children out itself and onLayout skips the FrameLayout pass. With no model,
 * normal frame layout applies. setGuideModel fills the text and requests a new layout, and taps on
 * the text go to the optional listener.
 */
package com.velberia.oraltraining.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.reciteword.view.RookieGideView;

public class SpokenGuidePopView extends FrameLayout {

    private float centerX; // target center of x

    private TextView tv_content;
    private ImageView iv_anchor;

    private RookieGideView.RookieGuideModel model;
    private int contentRightMargin;
    private OnGuideContentClickListener contentClickListener;

    public SpokenGuidePopView(Context context) {
        super(context);
    }

    public SpokenGuidePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpokenGuidePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (model == null) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are placed here, and onLayout() skips FrameLayout's own layout pass while a
        // model is set, because that pass would move them back.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (model == null) {
            return;
        }
        centerX = model.getX();
        int contentMeasureHeight = tv_content.getMeasuredHeight();
        int contentMeasureWidth = tv_content.getMeasuredWidth();

        int anchorMeasureWidth = iv_anchor.getMeasuredWidth();
        int anchorMeasureHeight = iv_anchor.getMeasuredHeight();

        // The anchor is centred on the target x; centerX 200 with a 30px anchor gives anchorLeft
        // 185.
        int anchorLeft = (int) (centerX - anchorMeasureWidth/2);

        // The content is centred on the anchor's centre, so a 120px-wide content gets contentLeft
        // 185 + 15 - 60 = 140.
        int contentLeft = anchorLeft + anchorMeasureWidth / 2 - contentMeasureWidth / 2;
        // Content is raised by its own height plus the anchor height so that the anchor, placed
        // under the content, touches the target y.
        int contentTop = (int) model.getY() - anchorMeasureHeight - contentMeasureHeight;
        int contentBottom = contentTop + contentMeasureHeight;
        int contentRight = contentLeft + contentMeasureWidth;

        // If the content would pass the right edge less the margin, it is shifted left to end
        // there at the same width; the anchor keeps its place over the target.
        if (contentRight > getMeasuredWidth() - contentRightMargin) {
            contentRight = getMeasuredWidth() - contentRightMargin;
            contentLeft = contentRight - contentMeasureWidth;
        }

        tv_content.layout(contentLeft, contentTop, contentRight, contentBottom);
        iv_anchor.layout(anchorLeft, contentBottom, anchorLeft + anchorMeasureWidth,contentBottom + anchorMeasureHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout, since onMeasure and setGuideModel use these
        // children directly.
        tv_content = (TextView) findViewById(R.id.tv_guide_text);
        iv_anchor = (ImageView) findViewById(R.id.iv_guide_anchor);
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentClickListener != null){
                    contentClickListener.onClick();
                }
            }
        });
    }

    public void setGuideModel(final RookieGideView.RookieGuideModel model) {
        this.model = model;
        tv_content.setText(model.getContent());
        requestLayout();
    }

    public void setContentClickListener(OnGuideContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public interface OnGuideContentClickListener{
        void onClick();
    }
}

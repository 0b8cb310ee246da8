/*
 * Builds a row of tab labels from a list of tab beans. It inflates one TextView per bean and
 * styles each tab as selected or unselected from the colors and text size that bean carries.
 * addViews rebuilds the children and picks which tab starts selected. changeStatus applies a style
 * and records the selected view in oldTextView, which each click uses to unselect the previous
 * tab. A ClickListener set beforehand is told which bean was tapped.
 */
package com.velberia.mvpfornewlearnword.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.glossary.bean.AuthoritySecondTabBean;

import java.util.ArrayList;

public class NewWordTabLayout extends LinearLayout {

    private ClickListener clickListener;

    /**
     * Margin in pixels applied to each tab's left and right sides; it defaults to 10 and may be
     * replaced from XML attributes in init.
     */
    int TEXT_HEIGTH_MARGIN = 10;
    /**
     * Read from XML alongside the other margin, with a default of 10 pixels.
     */
    int TEXT_WIDTH_MARGIN = 10;
    /**
     * Kept so addViews can inflate the tab views.
     */
    private Context context;

    public NewWordTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public NewWordTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NewWordTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Reads the two margins from the EbookLabelViewElement styleable at indexes 0 and 1, keeping
     * 10 pixels when an attribute is absent. With null attrs, as when the view is created in code,
     * the defaults stay. The TypedArray is recycled once it has been read.
     */
    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.EbookLabelViewElement);
            TEXT_HEIGTH_MARGIN = a.getDimensionPixelSize(0, 10);
            TEXT_WIDTH_MARGIN = a.getDimensionPixelSize(1,
                    10);
            a.recycle();
        }
    }

    /**
     * Must be set before addViews, because click handlers are only attached to tabs built while a
     * listener is present.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The last tab that changeStatus styled as selected; the click handler unselects it before
     * selecting the new tab.
     */
    private TextView oldTextView;

    /**
     * Replaces all tabs with one tab per bean, each inflated from resId, whose root must be a
     * TextView or the cast fails. If isCustomSelect is set, the tab whose bean id equals position
     * starts selected: ids 3, 5, 7 with position 5 select the second tab, and no match selects
     * none. Otherwise the first tab starts selected. A null or empty list hides the whole layout.
     */
    public void addViews(ArrayList<AuthoritySecondTabBean> mList, int resId, boolean isCustomSelect, int position) {
        // Clearing first lets repeated calls rebuild the row instead of appending to it.
        removeAllViews();
        if (mList != null && mList.size() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // One params object is shared by every tab, and only the left and right margins are
            // set.
            params.setMargins(TEXT_HEIGTH_MARGIN, 0, TEXT_HEIGTH_MARGIN, 0);
            for (int i = 0; i < mList.size(); i++) {
                AuthoritySecondTabBean bean = mList.get(i);
                TextView tv = (TextView) View.inflate(context, resId, null);
                tv.setText(bean.tabName);
                tv.setLayoutParams(params);
                Drawable background = tv.getBackground();
                if (isCustomSelect) {
                    if (position == bean.id) {
                        changeStatus(true, bean, tv);
                    } else
                        changeStatus(false, bean, tv);
                } else {
                    if (i == 0) {
                        changeStatus(true, bean, tv);
                    } else
                        changeStatus(false, bean, tv);
                }
                if (clickListener != null) {
                    // The bean and tv are captured per iteration, so each handler reports and
                    // restyles its own tab.
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs before the styles change. The previous tab is
                            // restyled with the clicked tab's unselected values, then the clicked
                            // tab is selected, which also makes it the new oldTextView.
                            clickListener.onClickListener(bean);
                            if (oldTextView != null) {
                                changeStatus(false, bean, oldTextView);
                            }
                            changeStatus(true, bean, tv);
                        }
                    });
                }
                addView(tv);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Styles tv as selected or unselected from bean, where any bean field equal to -1 leaves that
     * property unchanged. Only StrokeTextView instances are touched. Fill and stroke change only
     * when the background is a GradientDrawable, and the stroke is drawn 1 pixel wide. The text
     * size, in pixels, is the same in both states.
     */
    public void changeStatus(boolean clickStatus, AuthoritySecondTabBean bean, TextView tv) {
        Drawable background = tv.getBackground();
        if (tv instanceof StrokeTextView && clickStatus) {
            if (bean.clickTextColor != -1) {
                tv.setTextColor(bean.clickTextColor);
            }
            if (bean.clickSolidColor != -1 && background != null && background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(bean.clickSolidColor);
            }
            if (bean.clickStrokeColor != -1 && background != null && background instanceof GradientDrawable) {
                ((GradientDrawable) background).setStroke(1, bean.clickStrokeColor);
            }
            if (bean.textSize != -1) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, bean.textSize);
            }
            // Remembered so the next click can unselect this tab.
            oldTextView = tv;
        } else if (tv instanceof StrokeTextView && !clickStatus) {
            if (bean.textColor != -1) {
                tv.setTextColor(bean.textColor);
            }
            if (bean.solidColor != -1 && background != null && background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(bean.solidColor);
            }
            if (bean.strokeColor != -1 && background != null && background instanceof GradientDrawable) {
                ((GradientDrawable) background).setStroke(1, bean.strokeColor);
            }
            if (bean.textSize != -1) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, bean.textSize);
            }
        }
    }

    /**
     * Receives the bean of the tapped tab, before the tab styles are updated.
     */
    public interface ClickListener {
        void onClickListener(AuthoritySecondTabBean bean);
    }
}

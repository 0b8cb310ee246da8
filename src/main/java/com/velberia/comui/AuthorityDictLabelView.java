/*
 * Lays out tag TextViews in rows, starting a new row when the running width passes the available
 * width. addViews fills the view from AuthoritySecondTabBean items, one inflated TextView per
 * bean, and addState styles each tag as selected or unselected using the bean's colours, where -1
 * means keep the current value. In the first overload one tag is selected at a time: the first
 * child starts selected, and oldTextView tracks the last selected view. In the second overload
 * each bean's isClicked flag toggles on its own. onMeasure and onLayout repeat the same wrapping
 * walk; the measure pass produces the total height and the layout pass places each child.
 */
package com.velberia.comui;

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

public class AuthorityDictLabelView extends ViewGroup {

    public interface ClickListener {
        public void onClickListener(AuthoritySecondTabBean bean);
    }

    private Context context;
    private ClickListener clickListener;
    private TextView oldTextView;
    /**
     * Subtracted from the offered width in onMeasure, so it also reduces the measured width and
     * therefore the width that onLayout wraps within.
     */
    private int SIDE_MARGIN = 10; //左边距
    private int TEXT_WIDTH_MARGIN = 10; // margin宽度
    private int TEXT_HEIGTH_MARGIN = 10; // margin高度

    public AuthorityDictLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reads two attributes by index from EbookLabelViewElement: index 0 is the vertical gap
        // and index 1 is the horizontal gap, each defaulting to 10px.
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.EbookLabelViewElement);
        TEXT_HEIGTH_MARGIN = ta.getDimensionPixelSize(0, 10);
        TEXT_WIDTH_MARGIN = ta.getDimensionPixelSize(1, 10);
    }

    /**
     * curx is the running right edge of the row, including one trailing gap per child. With a
     * width of 300, a gap of 10 and three children 120 wide, curx becomes 130, then 260, then 390;
     * that passes 300, so the third child starts row 2 and curx resets to 130. Children are placed
     * at curx - width - gap, giving 0..120 and 130..250 on row 1 and 0..120 on row 2.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int width = r - l;
        int curLine = 1; //已经多少行
        int curx = 0; // 当前坐标
        int cury = 0;
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) getChildAt(i);
            int textwidth = child.getMeasuredWidth();
            int textheigth = child.getMeasuredHeight();
            curx += TEXT_WIDTH_MARGIN + textwidth;
            // The i != 0 check keeps a too-wide first child on row 1 instead of leaving row 1
            // empty.
            if (curx > width) {
                curx = textwidth + TEXT_WIDTH_MARGIN;
                if (i != 0) {
                    curLine++;
                }
            }
            // Row n's bottom is n*(h+gap)-gap, using the current child's height h; with h=40 and
            // gap=10, row 2 spans 50..90. Rows only line up if all tags are the same height.
            if (curLine == 1) {
                cury = textheigth;
            } else {
                cury = curLine * (textheigth + TEXT_HEIGTH_MARGIN) - TEXT_HEIGTH_MARGIN;
            }

            //考虑获取这个布局的中是否有超过最大宽度
            if (textwidth >= width) {
                // A tag at least as wide as the container keeps its first laid-out line minus
                // three characters and adds "...", then spans the full width. This needs the
                // child's text layout to exist and that line to hold at least three characters.
                int index = child.getLayout().getLineEnd(0);
                String newText = child.getText().subSequence(0, index - 3) + "...";
                child.setText(newText);
                child.layout(0, cury - textheigth, width, cury);
            } else {
                child.layout(curx - textwidth - TEXT_WIDTH_MARGIN, cury - textheigth, curx - TEXT_WIDTH_MARGIN, cury);
            }
        }
    }

    /**
     * Single-select version; a layoutId of -1 uses the default tag layout.
     */
    public void addViews(ArrayList<AuthoritySecondTabBean> list, int layoutId) {
        removeAllViews();
        if (list != null && list.size() > 0) {
            int i = 0;
            for (final AuthoritySecondTabBean bean : list) {
                final TextView ev;
                if (layoutId == -1) {
                    ev = (TextView) View.inflate(context, R.layout.ebook_lable_textview, null);
                } else {
                    ev = (TextView) View.inflate(context, layoutId, null);
                }
                ev.setText(bean.tabName);
                ev.getBackground();
                // The first tag is styled selected, which also makes it oldTextView when it is a
                // StrokeTextView.
                if (i == 0) {
                    addState(true, bean, ev);
                } else {
                    addState(false, bean, ev);
                }

                // Click handlers are attached only if setClickListener was called before addViews.
                if (clickListener != null) {
                    ev.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Notifies the listener first, then styles the previous view as
                            // unselected using this bean's colours, then selects the tapped view.
                            clickListener.onClickListener(bean);
                            if (oldTextView != null) {
                                addState(false, bean, oldTextView);
                            }
                            addState(true, bean, ev);
                        }
                    });
                }
                addView(ev);
                i++;
            }
        } else {
            // A null or empty list hides the whole view. Neither overload sets it visible again,
            // so the caller must do that after a later non-empty list.
            setVisibility(View.GONE);
        }
    }

    /**
     * @param isAll 为true时全部标签显示为未选中状态
     */
    public void addViews(ArrayList<AuthoritySecondTabBean> list, int layoutId, final boolean isAll) {
        removeAllViews();
        if (list != null && list.size() > 0) {
            // One params object is shared by every tag; its left and right margins use the
            // vertical gap value.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(TEXT_HEIGTH_MARGIN, 0, TEXT_HEIGTH_MARGIN, 0);
            for (final AuthoritySecondTabBean bean : list) {
                final TextView ev;
                ev = (TextView) View.inflate(context, layoutId, null);
                ev.setText(bean.tabName);
                ev.setLayoutParams(params);
                ev.getBackground();

                // The initial look follows bean.isClicked. isAll then forces an unselected look
                // without changing the flag.
                if (bean.isClicked) {
                    addState(true, bean, ev);
                } else {
                    addState(false, bean, ev);
                }

                if (isAll) {
                    addState(false, bean, ev);
                }

                if (clickListener != null) {
                    ev.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag and the styling toggle before the listener runs, so the
                            // listener sees the new isClicked value.
                            if (bean != null) {
                                if (bean.isClicked) {
                                    bean.isClicked = false;
                                    addState(false, bean, ev);
                                } else {
                                    bean.isClicked = true;
                                    addState(true, bean, ev);
                                }
                            }
                            clickListener.onClickListener(bean);
                        }
                    });
                }
                addView(ev);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - SIDE_MARGIN;
        int childCount = getChildCount();
        int curLine = 1; //已经多少行
        int curx = 0; // 当前坐标
        int cury = 0;
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) getChildAt(i);
            // A spec of 0 is UNSPECIFIED, so each tag is measured at its natural size whatever the
            // width.
            child.measure(0, 0);
            int textwidth = child.getMeasuredWidth();
            int textheigth = child.getMeasuredHeight();
            curx += TEXT_WIDTH_MARGIN + textwidth;
            if (curx > width) {
                // As in onLayout, the wrapped x here includes the gap, so the two passes wrap at
                // the same children.
                curx = textwidth + TEXT_WIDTH_MARGIN;
                if (i != 0) {
                    curLine++;
                }
            }
            // Height is rows*(h+gap) and includes a trailing gap: two rows of 40 with a gap of 10
            // give 100, while onLayout ends the last row at 90.
            cury = curLine * (textheigth + TEXT_HEIGTH_MARGIN);
        }
        // With no children the view measures 0 high; the measured width is always the offered size
        // minus SIDE_MARGIN.
        setMeasuredDimension(width, cury);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only StrokeTextView tags are restyled; other views are left as they are and never become
     * oldTextView. Solid and stroke colours apply only to a GradientDrawable background, and the
     * stroke is 1dp wide.
     */
    private void addState(boolean isSelect, AuthoritySecondTabBean bean, TextView textView) {
        Drawable drawable = textView.getBackground();
        if (textView instanceof StrokeTextView) {
            if (isSelect) {
                if (bean.clickTextColor != -1) {
                    textView.setTextColor(bean.clickTextColor);
                }
                if (bean.clickSolidColor != -1 && drawable != null && drawable instanceof GradientDrawable) {
                    ((GradientDrawable)drawable).setColor(bean.clickSolidColor);
                }
                if (bean.clickStrokeColor != -1 && drawable != null && drawable instanceof GradientDrawable) {
                    ((GradientDrawable)drawable).setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics()), bean.clickStrokeColor);
                }
                if (bean.textSize != -1) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bean.textSize);
                }
                oldTextView = textView;
            } else {
                if (bean.textColor != -1) {
                    textView.setTextColor(bean.textColor);
                }
                if (bean.solidColor != -1 && drawable != null && drawable instanceof GradientDrawable) {
                    ((GradientDrawable)drawable).setColor(bean.solidColor);
                }
                if (bean.strokeColor != -1 && drawable != null && drawable instanceof GradientDrawable) {
                    ((GradientDrawable)drawable).setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics()), bean.strokeColor);
                }
                if (bean.textSize != -1) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bean.textSize);
                }
            }
        }
    }

}

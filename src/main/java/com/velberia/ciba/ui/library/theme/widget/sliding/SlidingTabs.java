/*
 * A horizontally scrolling tab strip bound to a ViewPager. It builds one inflated tab per adapter
 * page and dims the titles of unselected tabs. It also keeps the current tab in view and draws a
 * short, rounded indicator line that slides between tabs as pages scroll. setViewPager waits for
 * the first global layout before it registers its PageListener and builds the tabs, because sizing
 * needs the strip's width. PageListener feeds currentPosition and currentPositionOffset to
 * dispatchDraw and scrollToChild. The isScroll flag, cleared by long tab-click jumps, stops the
 * strip from following until the pager goes idle.
 */
package com.velberia.ciba.ui.library.theme.widget.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velberia.ciba.ui.library.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 滑动指示器
 */
public class SlidingTabs extends HorizontalScrollView {

    /**
     * This is the scroll view's only child. It holds the tab views in page order, so a child index
     * equals a page index.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;

    /**
     * Maps a tab index to a drawable resource for that tab's label icon. The map is read each time
     * the tabs are rebuilt.
     */
    private Map<Integer,Integer> tipsIconMap = new HashMap<>();

    private int tabCount;

    /**
     * The page the indicator is drawn from. Page scrolling and restored state both update it.
     */
    private int currentPosition = 0;
    /**
     * The last tab that onPageSelected styled as selected.
     */
    private int oldPosition = 0;
    /**
     * How far (0 to 1) the pager has moved from currentPosition toward the next page. dispatchDraw
     * uses it to slide the indicator.
     */
    private float currentPositionOffset = 0f;

    private Paint rectPaint;

    private int indicatorColor;
    private int tabTextColor;

    private int indicatorHeight;
    /**
     * Fixed indicator length in pixels. When it is positive, the line is centred on the tab
     * instead of spanning the whole tab.
     */
    private int indicatorWidth;
    private int indicatorMarginBt;

    /**
     * This starts at 0 dp, so dispatchDraw skips the underline unless the value changes.
     */
    private int underlineHeight;
    private int underlineColor = 0xFF00FF00;

    /**
     * Side padding on the strip. Drawing adds it back, because tab left and right edges are
     * relative to the container.
     */
    private int paddingLR;

    /**
     * The number of pixels kept visible to the left of the target tab when scrolling.
     */
    private static final int SCROLL_OFFSET = 52;
    private final PageListener pageListener = new PageListener();

    /**
     * The last scroll position applied; it avoids repeating scrollTo with the same value.
     */
    private int lastScrollX = 0;
    /**
     * A tab click that jumps farther than the visible width clears this flag. scrollToChild does
     * nothing while it is false.
     */
    private boolean isScroll = true;
    

    public SlidingTabs(Context context) {
        this(context, null);
    }

    public SlidingTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Fill-viewport lets the container stretch to at least the viewport width.
        setFillViewport(true);
        setWillNotDraw(false);

        // These sizes are converted from dp to whole pixels once, at construction, using the
        // display metrics.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics());
        indicatorMarginBt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
        paddingLR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        indicatorColor = getContext().getResources().getColor(R.color.color_11);
        tabTextColor = getContext().getResources().getColor(R.color.color_3);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        setPadding(paddingLR, 0, paddingLR, 0);
    }

    public void setViewPager(final ViewPager pager) {
        this.pager = pager;
        oldPosition = pager.getCurrentItem();

        // A pager without an adapter fails at once. An empty adapter returns before the listener
        // is registered, so no tabs are built.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        int count = pager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Setup waits for a layout pass so that getWidth is known for updateTabStyles and tab
        // positions are known for scrollToChild. The listener removes itself, so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                pager.addOnPageChangeListener(pageListener);
                notifyDataSetChanged();
                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });

    }

    /** The same as {@link #setViewPager(ViewPager)}, under the name TabLayout uses. */
    public void setupWithViewPager(ViewPager pager) {
        setViewPager(pager);
    }

    /**
     * Rebuilds every tab from the adapter titles. setViewPager must have been called first,
     * because this reads pager.
     */
    public void notifyDataSetChanged() {

        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        if (tabCount == 0) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            // Each page title must be non-null, since toString is called on it.
            addTextTab(i, pager.getAdapter().getPageTitle(i).toString());
        }
        updateTabStyles();
    }

    private void addTextTab(final int position, String title) {
        // The tab is inflated without a parent, so its layout params are set explicitly: wrap
        // width and full height.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.slidingtabs_item, null, false);
        tabView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_text);
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        // updateTabStyles replaces this size with text_size_6 after all tabs are added.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ImageView labelView = tabView.findViewById(R.id.iv_label);
        // The icon is shown only for indices in tipsIconMap. Other tabs keep the label visibility
        // from the layout.
        if (tipsIconMap.containsKey(position)){
            labelView.setVisibility(View.VISIBLE);
            labelView.setImageResource(tipsIconMap.get(position));
        }

        addTab(position, tabView);
    }

    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        // The click measures the horizontal distance between the target tab and the current tab.
        // If it is wider than the visible width, isScroll is cleared and the strip stays put.
        // onPageScrollStateChanged sets it back at idle.
        tabView.setOnClickListener(v -> {
            isScroll = true;
            //跳转距离超过可见宽度时，不跟随页面滑动滚动标签栏
            try {
                int swing = Math.abs(tabsContainer.getChildAt(position).getLeft() - tabsContainer.getChildAt(pager.getCurrentItem()).getLeft());
                if (swing > getMyWidth()) {
                    isScroll = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pager.setCurrentItem(position);
        });
        tabsContainer.addView(tabView, position);

    }

    private void updateTabStyles() {
        // Measuring unconstrained gives the natural total width of all tabs.
        this.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        int widthAverage = 0;
        // If the tabs fit, each narrower tab is widened to an equal share. Example: 1000 px
        // visible over 4 tabs gives 250 px, so a 180 px tab becomes 250 px and a 300 px tab is
        // unchanged.
        if (this.getMeasuredWidth() < getMyWidth()) {
            widthAverage = getMyWidth() / tabCount;
        }
        for (int i = 0; i < tabCount; i++) {
            View tab = tabsContainer.getChildAt(i);
            int width = tab.getMeasuredWidth();
            if (widthAverage != 0) {
                if (width < widthAverage) {
                    tab.getLayoutParams().width = widthAverage;
                }
            }

            if (tab.findViewById(R.id.tv_text) != null) {
                TextView tab_text = (TextView) tab.findViewById(R.id.tv_text);
                tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize((R.dimen.text_size_6)));
                // The selected tab is fully opaque and the others sit at 0.45 alpha; both use the
                // same color.
                if (pager.getCurrentItem() == i) {
                    tab_text.setTextColor(tabTextColor);
                    tab_text.setAlpha(1.0f);
                } else {
                    tab_text.setTextColor(tabTextColor);
                    tab_text.setAlpha(0.45f);
                }
            }
        }
    }

    /**
     * Scrolls so that the tab's left edge plus offset sits SCROLL_OFFSET px from the left.
     * Example: left 400 and offset 60 give scrollX 408.
     */
    private void scrollToChild(int position, int offset) {
        if (!isScroll) {
            return;
        }
        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest scrolls to exactly 0 rather than -52.
        if (position > 0 || offset > 0) {
            newScrollX -= SCROLL_OFFSET;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the indicator is painted over the tabs.
        super.dispatchDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // draw indicator line
        rectPaint.setColor(indicatorColor);

        // default: line below current tab
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // A right edge at or below 0 means the tabs are not laid out yet. The frame skips the line
        // and asks for another draw.
        if (lineRight <= 0) {
            postInvalidate();
            return;
        }
        // If the label icon shows, both edges shift left by half the icon width. The span is then
        // shrunk evenly on both sides to indicatorWidth. Example: tab 100–220 with a 20 px icon
        // becomes 90–210, and with a 33 px indicator the line runs 133.5–166.5.
        if (indicatorWidth > 0) {
            View view_label = currentTab.findViewById(R.id.iv_label);
            // Every tab layout must contain iv_label, since its visibility is read here without a
            // null check.
            if (view_label.getVisibility() != View.GONE) {
                lineLeft = lineLeft - view_label.getWidth() / (float) 2;
                lineRight = lineRight - view_label.getWidth() / (float) 2;
            }
            float myMarging = ((lineRight - lineLeft - indicatorWidth) / (float) 2);
            lineLeft += myMarging;
            lineRight -= myMarging;
        }

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {

            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            float nextTabLeft = nextTab.getLeft();
            float nextTabRight = nextTab.getRight();

            if (indicatorWidth > 0) {
                View view_label = nextTab.findViewById(R.id.iv_label);
                if (view_label.getVisibility() != View.GONE) {
                    nextTabLeft = nextTabLeft - view_label.getWidth() / (float) 2;
                    nextTabRight = nextTabRight - view_label.getWidth() / (float) 2;
                }

                float myMarging = ((nextTabRight - nextTabLeft - indicatorWidth) / (float) 2);
                nextTabLeft += myMarging;
                nextTabRight -= myMarging;
            }

            lineLeft += (nextTabLeft - lineLeft) * currentPositionOffset;
            lineRight += (nextTabRight - lineRight) * currentPositionOffset;
        }
        rectPaint.setStrokeCap(Paint.Cap.ROUND);
        rectPaint.setStrokeWidth(indicatorHeight);
        rectPaint.setColor(indicatorColor);
        // paddingLR maps container coordinates into this view's coordinates. The stroke centre
        // sits half the indicator height plus the bottom margin above the bottom edge. Round caps
        // extend each end by half the stroke width.
        canvas.drawLine(lineLeft + paddingLR, height - indicatorHeight / (float) 2 - indicatorMarginBt,
                lineRight + paddingLR, height - indicatorHeight / (float) 2 - indicatorMarginBt, rectPaint);

        // draw underline
        if (underlineHeight > 0) {
            rectPaint.setColor(underlineColor);
            rectPaint.setStrokeWidth(1);
            rectPaint.setStrokeCap(Paint.Cap.BUTT);
            // The underline spans the full container width, shifted by the same padding.
            canvas.drawRect(paddingLR, height - underlineHeight, tabsContainer.getWidth() + paddingLR, height, rectPaint);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must come from onSaveInstanceState. Only currentPosition is restored.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    /**
     * Carries currentPosition along with the scroll view's own state. The int must be written and
     * read in the same order.
     */
    static class SavedState extends BaseSavedState {
        int currentPosition;
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public SavedState(Parcelable superState) {
            super(superState);
        }
        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: offset 0.25 on a 200 px tab moves the scroll target 50 px past that tab's
            // left edge.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest, the strip snaps to the selected tab and following is then turned back on.
            // After a long click jump, the snap is skipped because isScroll is still false when
            // scrollToChild runs.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
                isScroll = true;
            }
        }

        @Override
        public void onPageSelected(int position) {

            // The selected style moves from oldPosition to the new tab. Both must exist as
            // children.
            if (position != oldPosition) {
                View oldTabView = tabsContainer.getChildAt(oldPosition);
                View newTabView = tabsContainer.getChildAt(position);

                if (oldTabView.findViewById(R.id.tv_text) != null && newTabView.findViewById(R.id.tv_text) != null) {

                    TextView newTabText = (TextView) newTabView.findViewById(R.id.tv_text);
                    TextView oldTabText = (TextView) oldTabView.findViewById(R.id.tv_text);

                    newTabText.setAlpha(1.0f);
                    oldTabText.setAlpha(0.45f);

                    newTabText.setTextColor(tabTextColor);
                    oldTabText.setTextColor(tabTextColor);
                }

                oldPosition = position;
            }
        }
    }

    /**
     * This derives from getWidth, so it is 0 or negative before the first layout.
     */
    private int getMyWidth() {
        return getWidth() - paddingLR * 2;
    }

    /**
     * Takes a color resource id and resolves it. No redraw is requested here.
     */
    public void setIndicatorColor(int color) {
        this.indicatorColor = getContext().getResources().getColor(color);
    }

    /**
     * Takes a color resource id. Titles pick it up on the next rebuild or page selection.
     */
    public void setTabTextColor(int color) {
        this.tabTextColor = getContext().getResources().getColor(color);
    }

    /**
     * Rebuilds all tabs so the icon shows, so setViewPager must already have been called.
     */
    public void showTipsIcon(int tabIndex,int iconResource) {
        tipsIconMap.put(tabIndex,iconResource);
        notifyDataSetChanged();
    }

    /**
     * Hides the icon in place without a rebuild. INVISIBLE keeps the space it took, and tabIndex
     * must name an existing tab.
     */
    public void hideTipsIcon(int tabIndex) {
        tipsIconMap.remove(tabIndex);
        View ll = tabsContainer.getChildAt(tabIndex);
        ImageView view_label = ll.findViewById(R.id.iv_label);
        if (view_label.getVisibility() == View.VISIBLE) {
            view_label.setVisibility(View.INVISIBLE);
        }
    }
}

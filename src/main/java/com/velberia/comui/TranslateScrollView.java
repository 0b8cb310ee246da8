/*
 * A vertical scroll container that collapses a header of height mHeaderHeight above a pager of
 * lists, and passes vertical drags between itself and the list on the current page.
 * dispatchTouchEvent locks each gesture as horizontal, which is left to the pager, or vertical. It
 * scrolls this view while the header is partly shown, lets the inner list scroll once the header
 * is fully hidden, and on release snaps to fully open or fully collapsed. onScrollChanged fades
 * the header and shifts the bottom view in proportion to the scroll, while onMeasure schedules a
 * delayed resize so the pager or list fills the space below. The setters must wire the lists,
 * pager and header first, or these paths skip them.
 */
package com.velberia.comui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.interfaces.ScrollViewListener;

public class TranslateScrollView extends ScrollView {
    private ListView mListView;
    private TranslateListView mNormaListView;
    private TranslateListView mCollinsListView;
    private AnimatedExpandableListView mOxAnimatedExpandableListView;
    private View mResultAreaView;
    private View mBottomView;
    private View mOxListViewParentView;
    private View mHeaderView;

    /**
     * Direction lock for the current gesture, cleared on down and up; once vertical is set, the
     * horizontal test is skipped until release.
     */
    private boolean mMoveHorizontal = false;
    private boolean mMoveVertical = false;
    private float mLastMotionY = -1;
    private float mLastMotionX = -1;
    /**
     * Set when a downward drag from the collapsed position starts scrolling this view with the
     * list at its top; later moves below mHeaderHeight keep scrolling this view until up.
     */
    private boolean mTouchState = false;
    /**
     * Scroll distance at which the header counts as fully collapsed; it starts at 146 pixels and
     * is replaced by the result area's top during measure once that top is nonzero.
     */
    private int mHeaderHeight = 146;
    private HeaderView headerView;
    private TranslateViewPager viewPager;
    private GestureDetector mGestureDetector;
    /**
     * Starts false, so drag steering, fling and over-scroll handling stay off until
     * setScrollEnable(true) runs on a newer SDK.
     */
    private boolean scrollEnable = false;
    private boolean isChinese = false;
    private ScrollViewListener scrollViewListener = null;

    private static final int MSG_UPDATE_VIEWPAGER_HEIGHT = 1;
    private static final int MOVE_LENGTH = 1;
    /**
     * Fling speed in pixels per second; a downward fling faster than this opens the header at
     * once.
     */
    private static final int FLING_VECILITY = 3000;

    /**
     * 根据滑动距离来判定结束状态
     */
    private int mStartScrollY;
    
    private static String TAG = "TranslateScrollView";
    
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		if(msg.what == MSG_UPDATE_VIEWPAGER_HEIGHT) {
    			updateViewPagerHeight(msg.arg1);
    		}
    	};
    };

    public TranslateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TranslateScrollView(Context context) {
        super(context);
        init(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    private void init(Context context) {
        // 滚动到底部的时候，消除边角上的阴影
        setFadingEdgeLength(0);
        // 隐藏滚动条
        setVerticalScrollBarEnabled(false);
        // Positive velocityY means the finger moves down, and then the header is reopened
        // immediately even mid-way; returning false leaves the event for other handling.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!isTranslateScrollEnabled())
                    return false;

                if (velocityY > FLING_VECILITY) {
                    scrollToEnd(false, true);
                }
                return false;
            }
        });
    }

    public void setListView(TranslateListView view) {
        mNormaListView = view;
        mNormaListView.setScrollView(this);
        // The normal list also serves as the current list whenever no pager is set.
        mListView = mNormaListView;
    }

    public void setOxListView(AnimatedExpandableListView oxAnimatedExpandableListView, View headerView) {
        mOxAnimatedExpandableListView = oxAnimatedExpandableListView;
        mOxAnimatedExpandableListView.setScrollView(this);
        mHeaderView = headerView;
    }

    public void setOxListViewParent(View view) {
        mOxListViewParentView = view;
    }

    public void setCollinsView(TranslateListView collinsView) {
        mCollinsListView = collinsView;
        mCollinsListView.setScrollView(this);
    }

    public void setBottomView(View bottomView) {
        mBottomView = bottomView;
    }

    public void setResultAreaView(View resultAreaView) {
        mResultAreaView = resultAreaView;
    }

    public void setHeaderView(View headerViewParent) {
        if (headerViewParent != null && headerViewParent instanceof HeaderView) {
            // Anything other than a HeaderView is ignored, leaving the previous header in place.
            headerView = (HeaderView)headerViewParent;
        }
    }

    public void setViewPager(TranslateViewPager viewPager) {
    	this.viewPager = viewPager;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 keeps the view from jumping to bring a focused or resized child on screen,
        // so only the header logic moves the scroll.
        return 0;
    }

    /**
     * 对标头动画进行处理
     */
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }

        // Runs after the listener, on every scroll change, with the current scrollY.
        animateHeader(y, oldY);

        if (mBottomView != null) {
            int yNow = getScrollY();
            if (yNow >= 0)
            {
                // The bottom view moves by the same fraction of its own height as the scroll is of
                // mHeaderHeight, computed in integers before the float conversion: scroll 73,
                // header 146 and bottom height 100 give 7300 / 146 = 50.
                float translationY = (yNow * mBottomView.getHeight()) / mHeaderHeight;
                mBottomView.setTranslationY(translationY);
            }
        }

        // Marks the current list's scroll state true on every scroll change; a new down gesture,
        // or a touch while steering is off, resets it to false.
        setListViewScrollState(true);
    }

    private void animateHeader(int y, int oldY) {
        int yNow = getScrollY();
        // Alpha falls linearly from 1 at scroll 0 to 0 at mHeaderHeight; for example, scroll 73
        // with header 146 gives 0.5.
        float headerAlpha = 1f - yNow / (float)(mHeaderHeight);
        if(headerView != null) {
            View view=headerView.findViewById(R.id.si_search_text);
            if (view != null) {
                // Focus is dropped from the search text as soon as the header starts moving.
                view.clearFocus();
            }
            headerView.animate(mHeaderHeight, headerAlpha, yNow);


        }
    }

    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        // Over-scroll effects are suppressed whenever custom scrolling is off or the soft keyboard
        // is up.
        if (!isTranslateScrollEnabled()) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Height from the parent's spec, used as the space that the pager or list below the header
    	// must fill.
    	int windowHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resizing only runs when custom scrolling is on or the Chinese flag is set.
        if(!isTranslateScrollEnabled() && !isChinese){
        	return;
		}

        if (mResultAreaView != null && mResultAreaView.getTop() != 0) {
            mHeaderHeight = mResultAreaView.getTop();
        } 
        
        // Measure never resizes children itself; it posts a delayed update, so layout params
        // change outside the measure pass.
        requestUpdate(windowHeight);
    }
    
    private void requestUpdate(int windowHeight) {
		// Only the latest height is kept: measures within the 40 ms delay (1000 / 25) replace the
		// queued message, so the resize runs once after measuring settles.
		if(uiHandler.hasMessages(MSG_UPDATE_VIEWPAGER_HEIGHT)) {
			uiHandler.removeMessages(MSG_UPDATE_VIEWPAGER_HEIGHT);
		}
		
		Message msg = Message.obtain();
		msg.what = MSG_UPDATE_VIEWPAGER_HEIGHT;
		msg.arg1 = windowHeight;
		uiHandler.sendMessageDelayed(msg, 1000/25);
	}
    
    /**
     * With a pager, it is sized to the window height minus its own top, and the mOx list, or its
     * parent when set, to that height minus mHeaderView's height. For example, window 1800, pager
     * top 300 and header 200 give 1500 and 1300. Without a pager, the normal list gets the window
     * height minus its top minus mHeaderHeight.
     */
    private void updateViewPagerHeight(int windowHeight) {
    	if (viewPager != null) {
            // The cast requires the pager's parent to be a LinearLayout, just as the branch below
            // requires a RelativeLayout parent for the normal list.
            LinearLayout.LayoutParams vpLayoutParams =  (LinearLayout.LayoutParams) viewPager.getLayoutParams();

            int vph = windowHeight - viewPager.getTop();
            // requestLayout is called only when a height actually changes, because each layout
            // measures again and posts another update; an unconditional call would repeat without
            // end.
            if (vpLayoutParams.height != vph) {
                vpLayoutParams.height = vph;

                viewPager.requestLayout();
            }


            if (mOxAnimatedExpandableListView != null) {
                int elvHeight = vph;

                if (mHeaderView != null) {
                    elvHeight -= mHeaderView.getHeight();
                }

                if (mOxListViewParentView != null) {
                    if (mOxListViewParentView.getLayoutParams().height != elvHeight) {
                        mOxListViewParentView.getLayoutParams().height = elvHeight;
                        mOxListViewParentView.requestLayout();
                    }
                } else {
                    if (mOxAnimatedExpandableListView.getLayoutParams().height != elvHeight) {
                        mOxAnimatedExpandableListView.getLayoutParams().height = elvHeight;
                        mOxAnimatedExpandableListView.requestLayout();
                    }
                }

            }
        } else if (mNormaListView != null){
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mNormaListView.getLayoutParams();
            int listViewHeight = windowHeight - mNormaListView.getTop() - mHeaderHeight;
            if (params1.height != listViewHeight) {
                params1.height = listViewHeight;
                mNormaListView.requestLayout();
            }
        }
	}

    private boolean isTranslateScrollEnabled() {
        // Custom scrolling is also off while the application reports the soft keyboard as shown.
        return scrollEnable && !KApp.getApplication().isSoftInputShown();
    }

    public boolean onInterceptTouchEvent(MotionEvent models) {
        // Never intercepts; all steering happens in dispatchTouchEvent, which calls scrollBy or
        // onTouchEvent itself.
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event, even when the custom handling below is off, so
        // flings are detected in every state.
        mGestureDetector.onTouchEvent(ev);
        // When steering is off, or the content fits on one screen, the event takes the normal path
        // with the pager free to swipe.
        if (!isTranslateScrollEnabled() || !isScrollEnable()) {
            setListViewScrollState(false);
            setViewPagerScrollEnable(true);
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setListViewScrollState(false);
                setViewPagerScrollEnable(true);
                mMoveHorizontal = false;
                mMoveVertical = false;

                mLastMotionY = ev.getRawY();
                mLastMotionX = ev.getRawX();

                // The scroll at touch-down is kept so that release can tell which way the gesture
                // moved the header.
                mStartScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                float motionY = ev.getRawY();
                float deltaY = motionY - mLastMotionY;
                mLastMotionY = motionY;

                float motionX = ev.getRawX();
                float deltaX = motionX - mLastMotionX;
                mLastMotionX = motionX;

                // 判断滑动最大值的方向
                if (!mMoveVertical && (mMoveHorizontal || Math.abs(deltaX) > Math.abs(deltaY))) {
                    // Horizontal wins when the move's x change beats its y change before any
                    // vertical lock; it then stays horizontal for the whole gesture, and events go
                    // the normal path to the pager.
                    mMoveHorizontal = true;
                    setViewPagerScrollEnable(true);

                    return super.dispatchTouchEvent(ev);
                }
                // Vertical locks only once the y change beats the x change by more than
                // MOVE_LENGTH (1 px): deltaX 3 with deltaY 4 stays undecided and falls to normal
                // scrolling, while deltaY 5 locks vertical.
                if (!mMoveVertical && Math.abs(deltaY) - Math.abs(deltaX) <= MOVE_LENGTH) {
                    setViewPagerScrollEnable(true);
                    break;
                }
                mMoveVertical = true;
                // Once vertical is locked, the pager may not swipe sideways for the rest of the
                // gesture.
                setViewPagerScrollEnable(false);

                // Header fully collapsed: a downward drag with the current list at its very top
                // (first child's top at the padding edge) scrolls this view to reopen the header,
                // otherwise the list keeps the event; upward drags always go to the list.
                if (getScrollY() >= mHeaderHeight) {
                    if (deltaY > 0) {
                        if (viewPager != null) {
        					mListView = getCurrentShowListView();
        				}
                        if (mListView != null && mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0) != null
                                && mListView.getChildAt(0).getTop() == mListView.getPaddingTop()) {
                            mTouchState = true;
                            // With the finger moving down, deltaY is positive, so scrollY drops by
                            // the same amount.
                            scrollBy(0, (int)-deltaY);

                            return super.dispatchTouchEvent(ev);
                        }
                        if (mListView != null && mListView.getChildAt(0) != null) {
                            return super.dispatchTouchEvent(ev);
                        }
                    } else {
                    	// 滑动到下方
                        return super.dispatchTouchEvent(ev);
                    }
                } else if (mTouchState) {
                	// 还没滑动到上方 touch 事件分发给自己滚动
                    scrollBy(0, (int)-deltaY);
                    // The event still goes to the children after this view has scrolled.
                    return super.dispatchTouchEvent(ev);
                }
                // Moves that fall through reach onTouchEvent below, so the ScrollView's own drag
                // scrolling moves a partly open header.
                break;
            case MotionEvent.ACTION_UP:
                mTouchState = false;
                mMoveHorizontal = false;
                mMoveVertical = false;
                setViewPagerScrollEnable(true);
                break;
            default:
                break;
        }

        try {
            // Called directly because interception is off; an exception thrown inside is logged
            // and the dispatch goes on.
            onTouchEvent(ev);
        } catch (Exception e) {
            Log.w(TAG, "Exception", e);
        }
        // Children get the event after this view has handled it, and their result is ignored in
        // favour of returning true.
        super.dispatchTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_UP) {
        	// On release the header snaps in the direction of travel: scrolled further than at
        	// down collapses it to mHeaderHeight, and otherwise it opens to 0.
        	if (getScrollY() > mStartScrollY) {
        		scrollToEnd(true,false);
        	} else {
        		scrollToEnd(false,false);
        	}
        }

        return true;
    }

    public void scrollToEnd(boolean scrollToDown, boolean rightNow) {
    	// Unless rightNow is set, nothing happens when the view is already at either end; a
    	// position in between animates to the chosen end.
    	if (!rightNow && (getScrollY() == 0 || getScrollY() == mHeaderHeight)) {
    		return;
    	}
    	if (scrollToDown) {
    		smoothScrollTo(getScrollX(), mHeaderHeight);
    	} else {
    		smoothScrollTo(getScrollX(), 0);
    	}
    }

    public View getBottomView() {
        return mBottomView;
    }

    public int getHeaderViewHeight() {
        return mHeaderHeight;
    }

    public void setMoveVertical() {
        mMoveVertical = true;
    }

    private void setViewPagerScrollEnable(boolean enable)
    {
        if (viewPager != null) {
			viewPager.setScroEnable(enable);
        }
    }

    public void setScrollEnable(boolean enable) {
        // On SDK 15 and below, custom scrolling stays off whatever is requested.
        if (Build.VERSION.SDK_INT <= 15) { // 低版本禁用滚动效果
            scrollEnable = false;
        } else {
            scrollEnable = enable;
        }

    }
    
    private boolean isScrollEnable() {
        boolean scrollEnable = true;

        // 内容不够一屏时不启用滚动
        int scrollY = getScrollY();
        // At scroll 0, if the current list already shows its last item, the content fits and
        // steering is disabled for this event.
        if (scrollY == 0) {
        	if (viewPager != null) {
    			mListView = getCurrentShowListView();
    		}
            if (mListView != null && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                scrollEnable = false;
            } 
        }
        return scrollEnable;
    }
    
    private void setListViewScrollState(boolean scrollState) {
    	// With a pager, mListView is first refreshed to the list on the current page; the move
    	// handler and isScrollEnable do the same before using it.
    	if (viewPager != null) {
			mListView = getCurrentShowListView();
		}
    	if (mListView != null) {
            if(mListView instanceof TranslateListView){
                TranslateListView translateListView=(TranslateListView) mListView;
                translateListView.setScrollState(scrollState);
            }else if(mListView instanceof AnimatedExpandableListView){
                AnimatedExpandableListView animatedExpandableListView=(AnimatedExpandableListView) mListView;
                animatedExpandableListView.setScrollState(scrollState);
            }

    	}
    }

    public void setChinese(boolean chinese) {
        isChinese = chinese;

    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // A child that throws while drawing is logged and skipped, so the rest of the view still
        // draws.
        try {
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception", e);
        }
        return false;
    }
    
    /**
     * Detaches the normal and mOx lists from this view and nulls the references to them, to the
     * bottom, result and header views, to the pager and to the gesture detector.
     */
    public void destroy() {
        if (mBottomView != null) {
        	mBottomView = null;
        }
        if (mNormaListView != null) {
        	mNormaListView.setScrollView(null);
        	mNormaListView = null;
        }
        if (mOxAnimatedExpandableListView != null) {
            mOxAnimatedExpandableListView.setScrollView(null);
            mOxAnimatedExpandableListView = null;
        }
        if (mHeaderView != null) {
            mHeaderView = null;
        }
        if (mListView != null) {
        	mListView = null;
        }
        if (mResultAreaView != null) {
        	mResultAreaView = null;
        }
        if (viewPager != null) {
        	viewPager = null;
        }
        if (headerView != null) {
        	headerView = null;
        }
        if (mGestureDetector != null) {
        	mGestureDetector = null;
        }
    }

    /**
     * Page 0 maps to the normal list, page 1 to the mOx list and page 2 to the collins list; any
     * other page, or no pager, gives null.
     */
    private ListView getCurrentShowListView() {
        if (viewPager != null) {
            int item =viewPager.getCurrentItem();
            if(item == 0)
                return mNormaListView;
            else if(item == 1)
                return mOxAnimatedExpandableListView;
            else if(item == 2)
                return mCollinsListView;
        }
        return null;
    }
}

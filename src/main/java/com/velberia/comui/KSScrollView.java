/*
 * ScrollView that contains a tab view holding a TranslateViewPager, plus a KSCourseListView. On
 * each gesture it locks onto horizontal or vertical movement and scrolls itself by hand in
 * dispatchTouchEvent. It also sizes the pager to fill the space below the tab view. The public
 * scrollTo does nothing, so only myScrollTo moves the content. The pager, list and tab view come
 * in through setters, and each use is skipped while the matching field is null.
 */
package com.velberia.comui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class KSScrollView extends ScrollView {

    private static final String TAG = KSScrollView.class.getSimpleName();

    private static final int MSG_UPDATE_VIEWPAGER_HEIGHT = 1;
    private static final int MOVE_LENGTH = 1;

    /**
     * The scroll offset at which the header is fully scrolled away. onMeasure replaces it with the
     * tab view's top.
     */
    private int mHeaderHeight = 146; // 锁定距离

    private int mStartScrollY;

    /** 水平移动的标志位 */
    private boolean mMoveHorizontal = false;
    /** 上下滑动的标志位 */
    private boolean mMoveVertical = false;

    /**
     * Raw screen coordinates of the previous event, used to get per-move deltas.
     */
    private float mLastMotionY = -1;
    private float mLastMotionX = -1;

    private KSCourseListView mListView;
    private TranslateViewPager mViewPager;
    private View mTableView;

    private boolean mTouchState = false;

    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_VIEWPAGER_HEIGHT) {
                updateViewPagerHeight(msg.arg1);
            }
        }
    };

    public KSScrollView(Context context) {
        super(context);
    }

    public KSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts. All routing and scrolling happens in dispatchTouchEvent instead.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the list's flag so a tap can click an item. onScrollChanged
                // sets the flag again if this view moves.
                setListViewScrollState(false);
                setViewPagerScrollEnable(true);
                mMoveHorizontal = false;
                mMoveVertical = false;
                mLastMotionY = ev.getRawY();
                mLastMotionX = ev.getRawX();
                mStartScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getRawY();
                float moveLengthY = currentY - mLastMotionY;
                mLastMotionY = currentY;

                float currentX = ev.getRawX();
                float moveLengthX = currentX - mLastMotionX;
                mLastMotionX = currentX;

                // 在上下滑动的时候查看是不是横向滑动
                if (!mMoveVertical && (mMoveHorizontal || Math.abs(moveLengthX) > Math.abs(moveLengthY))) {
                    mMoveHorizontal = true;
                    setViewPagerScrollEnable(true);
                    return super.dispatchTouchEvent(ev);
                } else if (mMoveVertical
                        || (Math.abs(moveLengthY) - Math.abs(moveLengthX)) > MOVE_LENGTH) {
                    mMoveVertical = true;
                    setViewPagerScrollEnable(false);
                    // 判断意向是否锁定
                    if (getScrollY() >= mHeaderHeight) {
                        if (moveLengthY > 0) {
                            mTouchState = true;
                            // Scrolls by -dy: a finger moving down 10 px reduces the scroll offset
                            // by 10.
                            myScrollTo(getScrollX(), getScrollY() + (int) -moveLengthY);
                        }
                        return super.dispatchTouchEvent(ev);
                    } else if (mTouchState) {
                        myScrollTo(getScrollX(), getScrollY() + (int) -moveLengthY);
                        return super.dispatchTouchEvent(ev);
                    }
                } else {
                    setViewPagerScrollEnable(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                mTouchState = false;
                mMoveHorizontal = false;
                mMoveVertical = false;
                setViewPagerScrollEnable(true);
                break;
        }
        // Every other event goes to this view's own onTouchEvent and then to the children, and
        // true is returned. Exceptions from onTouchEvent are logged and dropped.
        try {
            onTouchEvent(ev);
        } catch (Exception e) {
            Log.w(TAG, "Exception", e);
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is read from the spec before the tab view's top is added to it.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTableView != null) {
            height += mTableView.getTop();
            mHeaderHeight = mTableView.getTop();
        }
        // The pager height is updated only while scrolled to the top.
        if (getScrollY() == 0) {
            requestUpdate(height);
        }
    }

    /**
     * Empty on purpose, so scroll requests from the framework or other callers have no effect. Use
     * myScrollTo to move.
     */
    @Override
    public void scrollTo(int x, int y) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int preScrollY = getScrollY(); // 刷新前保存当前的ScrollY
        super.onLayout(changed, l, t, r, b); // 刷新后就自动置0
        // The offset is restored through myScrollTo because the overridden scrollTo ignores
        // requests.
        myScrollTo(0, preScrollY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any scroll marks the list so that the ACTION_UP ending this gesture will not click an
        // item.
        setListViewScrollState(true);
    }

    public void setContentViewPager(TranslateViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setListView(KSCourseListView listView){
        mListView = listView;
    }

    /**
     * @param view
     * 			内部包含ViewPager
     */
    public void setTableView(View view) {
        mTableView = view;
    }

    private void requestUpdate(int height){
        // Drops any queued update so the latest height wins after 40 ms. Several measures within
        // that window produce a single resize.
        if(uiHandler.hasMessages(MSG_UPDATE_VIEWPAGER_HEIGHT)){
            uiHandler.removeMessages(MSG_UPDATE_VIEWPAGER_HEIGHT);
        }
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE_VIEWPAGER_HEIGHT;
        msg.arg1 = height;
        uiHandler.sendMessageDelayed(msg, 40);
    }

    private void updateViewPagerHeight(int height){
        if(mViewPager != null) {
            RelativeLayout.LayoutParams viewPagerParam = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            // Height 1000 with the pager's top at 200 gives 800. Layout is requested only when the
            // value changes, which stops a repeated measure–resize loop. The pager's parent must
            // use RelativeLayout params.
            int viewPagerH = height - mViewPager.getTop();
            if(viewPagerParam.height != viewPagerH){
                viewPagerParam.height = viewPagerH;
                mViewPager.requestLayout();
            }
        }
    }

    public void myScrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    private void setViewPagerScrollEnable(boolean enable) {
        if (mViewPager != null) {
            mViewPager.setScroEnable(enable);
        }
    }

    private void setListViewScrollState(boolean state) {
        if (mListView != null) {
            mListView.setScrollState(state);
        }
    }
}
